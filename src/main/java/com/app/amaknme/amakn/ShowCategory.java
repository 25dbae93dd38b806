/*
 * Lists the places of one category for the preferred country, nearest first, over a map centred on
 * the user. onCreate reads the language and country preferences, gets the current location, and
 * loads the category's places from the local database. It then drops any place whose category or
 * country does not match and sorts the rest by distance. setListData turns each place into a
 * CategoryItem. It keeps CustomListViewValuesArr, Urls and images in the same order, so one index
 * means one place. onResume hands the image slots and URLs to LoadCategoryImages.
 */
package com.app.amaknme.amakn;

import Manage.AmaknDBInterface;
import Manage.Connector;
import Manage.GPS;
import Manage.Place;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class ShowCategory extends FragmentActivity
{
	/**
	 * Urls, images and CustomListViewValuesArr grow together in setListData, so index i in each
	 * refers to the same place.
	 */
	ArrayList<String> Urls=new ArrayList<String>();
	int category_id;
	ArrayList<Place> arrayList=new ArrayList<Place>();
	String lang,country;
	CategoryAdapter adapter;
	Location location;
	ArrayList<Bitmap> images=new ArrayList<Bitmap>();
	ListView list;
	private GoogleMap mMap;
	GPS gps;
	LocationManager locationManager;
	
	/**
	 * Set to this activity in onCreate and passed to CategoryAdapter.
	 */
	public ShowCategory CustomListView = null;
    public ArrayList<CategoryItem> CustomListViewValuesArr =new ArrayList<CategoryItem>();   
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.category);
        SharedPreferences sharedpreferences = getSharedPreferences("Lang_Preference", Context.MODE_PRIVATE);
		lang=sharedpreferences.getString("Lang", "arabic");
		country=sharedpreferences.getString("country", "UAE");
		Log.v("itemCoun", country);
        // The category id from the "id" extra, defaulting to 1. It is compared
        // against each place's category_id below.
        category_id=getIntent().getIntExtra("id", 1);

        CustomListView=this;
        locationManager = (LocationManager) this.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        gps=new GPS(locationManager);
        // This single location is used both to centre the map and for every distance below.
        location=gps.getLocation();
        setUpMapIfNeeded();
        
        AmaknDBInterface db=new AmaknDBInterface(this);
        arrayList=db.getplacesbyCatid(category_id,country);
        // Removing at i shifts the next place into slot i, so i-- makes it checked too. For [A
        // match, B no, C match], B is removed at i=1, i goes back to 0, and the next pass checks C
        // at 1.
        for(int i=0;i<arrayList.size();i++)
        {
        	if(arrayList.get(i).category_id!=category_id || !country.equals(arrayList.get(i).country_title_en))
        	{
        		arrayList.remove(i);
        		i--;
        	}
        }
        
		if(arrayList!=null && arrayList.size()>0)
        {
        	Log.v("testA7A", arrayList.toString());
        	Connector cc=new Connector(this);
			setListData();
            // The count comes from the built items, which is one per place that passed the filter.
            Toast.makeText(getApplicationContext(), CustomListViewValuesArr.size()+" place in this Category", Toast.LENGTH_LONG).show();
		    list=(ListView)findViewById(R.id.CategoryList);
		    Resources res =getResources();
		    adapter = new CategoryAdapter( CustomListView, CustomListViewValuesArr,images,res );
		    list.setAdapter(adapter);
		    // The offline alert comes after the list is set, so names and distances still show and
		    // only the images are affected.
		    if(!cc.isOnline())
		    {
		    	ShowAlert();
		    }
		    //set event on one of item in list
	        list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	        {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
	            {
	                // position indexes the items in their sorted order, the same order the adapter
	                // shows.
	                CategoryItem tempValues = CustomListViewValuesArr.get(position);
	                if(lang.equals("arabic"))
	                {
	                    Intent i=new Intent(getApplicationContext(),ShowArabicPlace.class);
	                    i.putExtra("id", tempValues.getPlaceid());
	                    startActivity(i);
	                }
	                else
	                {
	                    Intent i=new Intent(getApplicationContext(),ShowEnPlace.class);
	                    i.putExtra("id", tempValues.getPlaceid());
	                    startActivity(i);
	                }
	            }
	        });
       }
       else
       {
    	   Toast.makeText(getApplicationContext(), "no places to show in this Category", Toast.LENGTH_LONG).show();
       }
	      
    }
	private void setUpMapIfNeeded() 
	{
        // getMap can return null while the map is not ready; then no camera move or marker
        // happens.
        if (mMap == null) 
        {
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            if (mMap != null) 
            {
                setUpMap();
            }
        }
    }
	private void setUpMap() 
	{  
	       // Zoom level 14 around the user's position, with a "you are here" marker at the same
	       // point.
	       mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),location.getLongitude()), 14.0f));
	       mMap.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).title("you are here"));
	}
	
	public void setListData()
    {
        if(arrayList!=null)
        {
        	//sort places by distance from the user
        	for(int i=0;i<arrayList.size();i++)
	        {
        		for(int j=0;j<arrayList.size()-1;j++)
        		{
        			LatLng userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        			LatLng placeLatLng = new LatLng(arrayList.get(j).latitude, arrayList.get(j).longitude);
        			int distance1 =(int)gps.GetDistance(userLatLng, placeLatLng);
        			LatLng placeLatLng1 = new LatLng(arrayList.get(j+1).latitude, arrayList.get(j+1).longitude);
        			int distance2 =(int)gps.GetDistance(userLatLng, placeLatLng1);
        			if(distance2<distance1)
        			{
        				Place temp=arrayList.get(j);
        				arrayList.set(j, arrayList.get(j+1));
        				arrayList.set(j+1, temp);
        			}
        		}
        	}
	        for(int i=0;i<arrayList.size();i++)
	        {
	        	final CategoryItem item = new CategoryItem();
	        	LatLng userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
	        	LatLng placeLatLng = new LatLng(arrayList.get(i).latitude, arrayList.get(i).longitude);
	        	int distance =(int)gps.GetDistance(userLatLng, placeLatLng);
	        	if(lang.equals("arabic"))
		        {
	        		item.setText1(arrayList.get(i).title_ar);
		            // The distance is labelled with the Arabic or English kilometre suffix
		            // depending on the language preference.
		            item.setText2(distance+"كم");
		        }
	        	else
	        	{
	        		item.setText1(arrayList.get(i).title_en);
		            item.setText2(distance+"Km");
	        	}
	        	
	        	item.setPlaceid(arrayList.get(i).place_id);
	            item.setImageurl(arrayList.get(i).logo_upload);
	            item.setLatitude(arrayList.get(i).latitude);
	            item.setLongitude(arrayList.get(i).longitude);
		        // A null slot per item keeps images the same length and order as the items, ready
		        // to be filled later.
		        images.add(null);
	            Urls.add(item.getImageurl());
	            //add the item to the list values
	            CustomListViewValuesArr.add(item);
		    }
	    }
    }
	public void ShowAlert() 
	{	 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("No Internet Connection")
		.setMessage("please open wifi or mobile data to be able to show Images")
		.setPositiveButton("wifi", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) 
		    {
		       startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
		        dialog.dismiss();
		    }
		 })
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int which) 
		    {
		        dialog.cancel();
		    }
		});
		builder.show();
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
	    // Runs on every resume, including the first after onCreate, and each time it starts a new
	    // task over the same lists.
	    LoadCategoryImages task = new LoadCategoryImages();
	    task.views=images;
	    task.Urls=Urls;
	    task.listView=list;
	    task.activity=this;
	    task.start();
	}
}
