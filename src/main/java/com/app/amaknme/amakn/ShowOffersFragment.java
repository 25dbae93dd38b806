/*
 * Lists every offer stored in the local database, sorted by their view_at strings, with title and
 * details in Arabic or English depending on the "Lang_Preference" setting. setListData builds
 * three lists kept in step by index: the offer items, a null bitmap slot for each, and each logo
 * URL. The adapter and a LoadCategoryImages thread both receive the same images list, and the
 * thread also gets the URLs and the list view. Tapping a row opens OfferDetails with that row's
 * offer id.
 */
package com.app.amaknme.amakn;

import Manage.AmaknDBInterface;
import Manage.Connector;
import Manage.Offer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.InputStream;
import java.util.ArrayList;

public class ShowOffersFragment extends Fragment
{
     ArrayList<offeritem> data;
     OffersAdapter adapter;
    ViewGroup rootview;
     ArrayList<Bitmap>images ;
     /**
      * The initial list is replaced in setListData before any use.
      */
     ArrayList<String >Urls=new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         rootview= (ViewGroup) inflater.inflate(R.layout.offerslist,container,false);

        ListView list=(ListView)rootview.findViewById(R.id.offerslist);
        // Must run before the adapter is built, because setListData replaces data, images and
        // Urls. The adapter and the task must then get these new instances.
        setListData();
        Resources res=getResources();
        adapter = new OffersAdapter(getActivity(), data,images, res);
        list.setAdapter(adapter);
        LoadCategoryImages task=new LoadCategoryImages();
        task.views=images;
        task.Urls=Urls;
        task.listView=list;
        task.activity=getActivity();
        task.start();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent(getActivity(),OfferDetails.class);
                i.putExtra("offer_id",data.get(position).id);
                startActivity(i);
            }
        });
        return rootview;
    }


    void setListData()
    {
        this.data=new ArrayList<>();

        ArrayList<offeritem> temp=new ArrayList<>();
        this.images=new ArrayList<>();
        this.Urls=new ArrayList<>();
        Connector connector=new Connector(getActivity());
        AmaknDBInterface DB=new AmaknDBInterface(getActivity());
        ArrayList<Offer> arrayList=DB.getalloffers();
        SharedPreferences pref = getActivity().getSharedPreferences("Lang_Preference", Context.MODE_PRIVATE);
        // "arabic" is the default when nothing is stored; any other stored value selects the
        // English texts.
        String lang=pref.getString("Lang","arabic");
        // Bubble sort: each pass swaps neighbours when Compare returns true, which leaves the
        // offers in ascending view_at order. For example, "b" before "a" is swapped to "a","b".
        // Equal values also swap, which does not change the final order.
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
            // A null slot per offer keeps images aligned by index with data and Urls.
            images.add(null);
            Urls.add(item.logourl);
            data.add(item);
        }

    }
    /**
     * True when, at the first index where they differ, the character of s is above that of s1, so
     * equal strings give true. Reads s1 at every index of s, so s1 must be at least as long. For
     * example, ("b2","a1") and ("b1","a9") give true and ("a9","b1") gives false.
     */
    public boolean Compare( String s,String s1)
    {
        // Starts true so that when no differing character is found (equal strings, or s a prefix
        // of s1) the result is true.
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
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap>
    {
        @Override
        protected Bitmap doInBackground(String... urls)
        {
            // Returns null rather than throwing when the URL cannot be opened or decoded.
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try
            {
                InputStream in = new java.net.URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
            catch (Exception e)
            {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }
    }

}
