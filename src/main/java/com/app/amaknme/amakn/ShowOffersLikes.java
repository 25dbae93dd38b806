/*
 * Shows the offers the current user has liked, in the same sorted, language-dependent row format
 * used for all offers. onCreate only finds the list view and sets the click listener. onResume
 * rebuilds the data on each return to the screen: it fetches the liked offer ids, loads each offer
 * through Connector, sorts them by view_at, and hands the lists to a new adapter and a
 * LoadCategoryImages thread. Tapping a row opens OfferDetails with that row's offer id.
 */
package com.app.amaknme.amakn;

import Manage.Connector;
import Manage.Offer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class ShowOffersLikes extends Activity
{
    ArrayList<offeritem> data;
    OffersAdapter adapter;
    ListView list;

     ArrayList<Bitmap> images;
    ArrayList<String >Urls=new ArrayList<String >();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_offers_likes);
        list=(ListView) findViewById(R.id.offerLikesList);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent(getApplicationContext(),OfferDetails.class);
                // data is built in onResume, which always runs before the user can tap a row.
                i.putExtra("offer_id",data.get(position).id);
                startActivity(i);
            }
        });
    }
    void setListData()
    {
        SharedPreferences sharedpreferences = getSharedPreferences("User", Context.MODE_PRIVATE);
        // With no stored user the id is -1, and that value is passed on to getAllLikesOffer
        // unchanged.
        long id = sharedpreferences.getLong("id" , -1);
        SharedPreferences pref = getSharedPreferences("Lang_Preference", MODE_PRIVATE);
        String lang=pref.getString("Lang","arabic");
        data=new ArrayList<>();
        images=new ArrayList<>();
        Urls=new ArrayList<>();
        ArrayList<Offer>arrayList=new ArrayList<>();
        Connector connector=new Connector(this);
        ArrayList<Long> ids = connector.getAllLikesOffer(id);
        // A null ids list leaves arrayList empty, so an empty list is shown.
        if(ids != null)
        {
            for (int i = 0; i < ids.size(); i++)
            {
                Offer o = connector.getOfferById(ids.get(i).longValue());
                // Offers that cannot be loaded are skipped, so row positions count only the offers
                // found.
                if(o != null)
                    arrayList.add(o);
            }
        }
        // Sorts ascending by view_at in the same way as the all-offers list: ("b","a") is swapped
        // to ("a","b").
        for(int i=0;i<arrayList.size();i++)
        {
            for(int j=0;j<arrayList.size()-1;j++)
            {
                if(Compare(arrayList.get(j).view_at ,arrayList.get(j+1).view_at))
                {
                    Offer t=arrayList.get(j);
                    arrayList.set(j,arrayList.get(j+1));
                    arrayList.set(j+1,t);
                }
            }
        }
        Log.v("test","arraylist");
        for (int i=0;i<arrayList.size();i++)
        {
            offeritem item=new offeritem();
            if (lang.equals("arabic"))
            {
                item.Des = arrayList.get(i).details_ar;
                item.title = arrayList.get(i).title_ar;
            }
            else {
                item.Des = arrayList.get(i).details_en;
                item.title = arrayList.get(i).title_en;
            }
            item.id=arrayList.get(i).id;
            item.logourl=arrayList.get(i).image;
            item.latitude=arrayList.get(i).latitude;
            item.longitude=arrayList.get(i).longitude;
            // A null slot keeps images aligned by index with data and Urls for the adapter and the
            // loader thread.
            images.add(null);
            Urls.add(item.logourl);
            data.add(item);

        }
    }
    /**
     * True when, at the first index where they differ, the character of s is above that of s1; s1
     * must be at least as long as s. For example, ("b2","a1") and ("b1","a9") give true.
     */
    public  boolean Compare( String s,String s1)
    {
        // Equal strings, or s being a prefix of s1, leave the result true.
        boolean z=true;
        for(int i=0;i<s.length();i++)
        {
            if(s.charAt(i)!=s1.charAt(i))
            {
                z= s.charAt(i)>s1.charAt(i);
                break;
            }
        }
        return z;
    }
    @Override
    protected void onResume()
    {
        super.onResume();

        // Rebuilding on every resume means likes removed in OfferDetails are gone when the user
        // comes back here.
        setListData();
        Resources res=getResources();
        adapter = new OffersAdapter(this, data,images, res);
        list.setAdapter(adapter);
        // A new loader thread starts on each resume, using that resume's images and Urls lists.
        LoadCategoryImages task=new LoadCategoryImages();
        task.views=images;
        task.Urls=Urls;
        task.listView=list;
        task.activity=this;
        task.start();
    }
}
