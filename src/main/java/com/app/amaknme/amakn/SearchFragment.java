/*
 * Searches stored places by title and lists the matches with their distance from the device.
 * onCreateView reads the language from "Lang_Preference", takes one GPS fix and wires up the
 * search button and the row clicks. A search loads all places from AmaknDBInterface into arr and
 * drops those whose titles do not contain the query. It then builds the row models with
 * setListData and starts LoadCategoryImages with the same images list the adapter draws from. arr
 * is kept after the search because a row tap maps its position back to arr to find the place id.
 */
package com.app.amaknme.amakn;

import Manage.AmaknDBInterface;
import Manage.Connector;
import Manage.GPS;
import Manage.Place;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class SearchFragment extends Fragment {


    Connector con;
    AmaknDBInterface amaknDBInterface;
    /**
     * Matched places, in the same order as the rows built from them.
     */
    ArrayList<Place> arr;
    String lang;
    ArrayList<CategoryItem> arrayList;
    /**
     * Row bitmaps by position, replaced by setListData on each search.
     */
    ArrayList<Bitmap> images = new ArrayList<>();
    /**
     * Logo urls by row position, parallel to images.
     */
    ArrayList<String> Urls = new ArrayList<>();
    TextView searchte;
    String query;
    ListView mylist;
    GPS gps;
    /**
     * Device position from a single GPS read when the view is created; every later search measures
     * distances from it.
     */
    Location l;
    LocationManager locationManager;
    ViewGroup rootview;
    String country;
    private GoogleMap mMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = (ViewGroup)inflater.inflate(R.layout.searchfragment,container,false);
        searchte = (TextView) rootview.findViewById(R.id.Searchquery);
        mylist = (ListView) rootview.findViewById(R.id.SearchList);
        Button search = (Button) rootview.findViewById(R.id.Searchsubmit);



        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("Lang_Preference", Context.MODE_PRIVATE);
        // lang chooses the row title, the distance suffix and which place screen a tap opens; it
        // defaults to "arabic".
        lang = sharedpreferences.getString("Lang", "arabic");
        country = sharedpreferences.getString("country", "UAE");
        locationManager =
                (LocationManager) getActivity().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        gps = new GPS(locationManager);
        l = gps.getLocation();

         con = new Connector(getActivity());
         amaknDBInterface = new AmaknDBInterface(getActivity());

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query = searchte.getText().toString();
                // An empty query sets an error on the field instead of searching.
                if (query != null && !query.equals("")) {
                    arr = amaknDBInterface.getAllPlaces();
                    // Getting no places at all from the local store is reported as a connection
                    // problem.
                    if (arr != null && arr.size() > 0) {
                        if (arr != null) {
                            for (int i = 0; i < arr.size(); i++) {

                                // A place stays only if the query is an exact, case-sensitive
                                // substring of its Arabic or English title.
                                if (!(arr.get(i).title_ar.contains(query))&&
                                        !(arr.get(i).title_en.contains(query))){

                                    Log.v("testRemove",""+arr.get(i).title_ar);
                                    arr.remove(arr.get(i));

                                    // Removing shifts the next place into slot i, so i steps back
                                    // to test it: with [A,B,C] and A removed, i goes to -1, the
                                    // loop raises it to 0, and B is checked.
                                    i--;
                                }
                            }
                            if (arr != null && arr.size() != 0) {
                                // setListData must run before the adapter is built, since it swaps
                                // in new arrayList and images lists, and the adapter and the task
                                // must hold those same lists.
                                setListData();
                                CategoryAdapter adapter = new CategoryAdapter(getActivity(), arrayList, images, getResources());
                                mylist.setAdapter(adapter);
                                // The task gets the images list the adapter holds, the urls at
                                // matching positions and the list view.
                                LoadCategoryImages task = new LoadCategoryImages();
                                task.views = images;
                                task.Urls = Urls;
                                task.listView = mylist;
                                task.activity = getActivity();
                                task.start();
                            } else {
                                // The rows of an earlier search no longer match arr, so they go.
                                mylist.setAdapter(null);
                                Toast.makeText(getActivity(), "no places founded", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Check connection to internet", Toast.LENGTH_LONG).show();
                    }
                } else
                    searchte.setError("required");
            }
        });


        mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes arr directly, which works because the rows were built from arr
                // in order and nothing reorders arr afterwards.
                if (lang.equals("arabic")) {
                    Intent i = new Intent(getActivity(), ShowArabicPlace.class);
                    i.putExtra("id", arr.get(position).place_id);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getActivity(), ShowEnPlace.class);
                    i.putExtra("id", arr.get(position).place_id);
                    startActivity(i);
                }

            }
        });
        return rootview;
    }

    public void setListData() {
        if (arr != null) {
            // New lists are made each time, so no rows from an earlier search remain.
            arrayList = new ArrayList<CategoryItem>();
            images = new ArrayList<Bitmap>();
            Urls = new ArrayList<String>();

            for (int i = 0; i < arr.size(); i++) {
                final CategoryItem item = new CategoryItem();

                /******* Firstly take data in model object ******/
                LatLng a = new LatLng(l.getLatitude(), l.getLongitude());
                LatLng b = new LatLng(arr.get(i).latitude, arr.get(i).longitude);
                // The cast drops the fraction, so a distance of 12.8 becomes 12 before the unit is
                // added.
                int d = (int) gps.GetDistance(a, b);
                if (lang.equals("arabic")) {
                    item.setText1(arr.get(i).title_ar);
                    item.setText2(d + "كم");
                } else {
                    item.setText1(arr.get(i).title_en);
                    item.setText2(d + "Km");
                }
                item.setPlaceid(arr.get(i).place_id);
                item.setImageurl(arr.get(i).logo_upload);
                item.setLatitude(arr.get(i).latitude);
                item.setLongitude(arr.get(i).longitude);


                /****** Take Model Object in ArrayList **********/
                arrayList.add(item);
                // A null keeps images the same length as arrayList until a logo arrives, so each
                // row's bitmap stays at its own position.
                images.add(null);
                Urls.add(item.getImageurl());

            }


        }
    }
}
