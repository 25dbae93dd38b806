/*
 * Lists the places the signed-in user has liked, each with its distance from the device. onCreate
 * reads a location once through GPS and makes a Connector; onResume then reloads the liked ids,
 * fetches each place, builds rows in setListData, sets a CategoryAdapter and starts
 * LoadCategoryImages to fill in row images. Tapping a row opens the Arabic or English place
 * screen, chosen by the saved language.
 */
package com.app.amaknme.amakn;

import Manage.Connector;
import Manage.GPS;
import Manage.Place;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class ShowPlacesLikes extends Activity
{
    ListView mylist;

    /**
     * arrayList, images and Urls are parallel lists: index i in each refers to arr.get(i).
     */
    ArrayList<CategoryItem> arrayList;
    ArrayList<Place>arr;
    ArrayList<Bitmap> images ;
    ArrayList<String>Urls=new ArrayList<String>();
    Location l;
    private GoogleMap mMap;
    String query;
    TextView searchte;
    String lang;
    String country;
    GPS gps;
    LocationManager locationManager;
    Connector con;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_places_likes);
        mylist=(ListView)findViewById(R.id.placeLikesList);
  		locationManager=(LocationManager)getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
  		gps=new GPS(locationManager);
  		// Read only in onCreate, so each onResume measures distances from this same location.
  		l=gps.getLocation();
      con=new Connector(this);

  
}
    /**
     * Rebuilds all three lists from arr, so arr, l, gps and lang must be set first. Example: a
     * GetDistance result of 12.8 is cut to 12 by the int cast and shown as "12Km" in English.
     */
    public void setListData()
    {
arrayList= new ArrayList<CategoryItem>();
images=new ArrayList<Bitmap>();
Urls=new ArrayList<String>();
    for (int i=0;i<arr.size();i++)
    {
    	CategoryItem item=new CategoryItem();
    	LatLng a=new LatLng(l.getLatitude(), l.getLongitude());
    	LatLng b=new LatLng(arr.get(i).latitude, arr.get(i).longitude);
    	int d=(int)gps.GetDistance(a,b);
    	
		 if(lang.equals("arabic"))
		 {
			 item.setText1(arr.get(i).title_ar);
			 item.setText2(d+"كم");
		 }
		 else
		 {
		 item.setText1(arr.get(i).title_en);
		 item.setText2(d+"Km");
		 }
    	
        item.setPlaceid(arr.get(i).place_id);
       
      
    	item.setImageurl(arr.get(i).logo_upload);
        item.setLatitude(arr.get(i).latitude);
        item.setLongitude(arr.get(i).longitude);
         arrayList.add(item);
        
         
         
         // A null slot per row is a placeholder for LoadCategoryImages to fill, matched to the URL
         // at the same index.
         images.add(null);
          Urls.add(item.getImageurl()); 
        
  	    
    }

}

    @Override
    protected void onResume()
    {
        super.onResume();
        SharedPreferences sharedpreferences=getSharedPreferences("Lang_Preference", Context.MODE_PRIVATE);
  	    lang=sharedpreferences.getString("Lang", "arabic");
  	    country=sharedpreferences.getString("country", "UAE");
          // Redone on every resume, so likes removed on another screen disappear when the user
          // comes back.
          long accountid=getSharedPreferences("User", Context.MODE_PRIVATE).getLong("id",-1);
          ArrayList<Long>ids=con.getAllLikesPlace(accountid);
          arr=new ArrayList<Place>();
          if(ids!=null)
          {
              for(int i=0;i<ids.size();i++)
              {
                  Place p=con.GetPlaceById(ids.get(i));
                  // Places the server does not return are skipped, so arr can be shorter than ids;
                  // clicks index arr, which matches the rows.
                  if(p!=null)
                  {
                      arr.add(p);
                  }
              }
          }
          if(arr!=null&&arr.size()>0)
          {
              if(arr!=null)
              {
                  setListData();

                  
                  CategoryAdapter adapter=new CategoryAdapter(ShowPlacesLikes.this, arrayList,images,getResources());
                  mylist.setAdapter(adapter);
                  
                 
             	 LoadCategoryImages task=new LoadCategoryImages();
             	// The fields are set before start so that the loader works on the same lists the
             	// adapter shows.
             	task.views=images;task.Urls=Urls;task.listView=mylist;task.activity=ShowPlacesLikes.this;
             	task.start();
                  
              }
              mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() 
              {
            		   @Override
       				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            		   {
            			   // lang is read at click time, holding the value from the latest
            			   // onResume.
            			   if(lang.equals("arabic"))
            			   {
            				      Intent i=new Intent(getApplicationContext(),ShowArabicPlace.class);
           			              i.putExtra("id",arr.get(position).place_id);
           			              startActivity(i);
            			   }
            			   else
            			   {
            				   Intent i=new Intent(getApplicationContext(),ShowEnPlace.class);
          			              i.putExtra("id",arr.get(position).place_id);
          			              startActivity(i);
            			   }
       				}
              });

          }
          else
          {
              // Rows shown before no longer match arr, so they go.
              mylist.setAdapter(null);
              Toast.makeText(getApplicationContext(), "Check connection to internet", Toast.LENGTH_LONG).show();        
          }

    }
}
