/*
 * Shows the splash layout and, after a delay, opens SplashTwo, recording in "Online" under
 * "is_online" whether the device was online. When online it waits one second, then fetches places,
 * offers and countries through Connector and writes each list into AmaknDBInterface before storing
 * true. When offline it waits three seconds and stores false.
 */
package com.app.amaknme.amakn;

import Manage.AmaknDBInterface;
import Manage.Connector;
import Manage.Offer;
import Manage.Place;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

public class SplashActivity extends Activity {

    AmaknDBInterface amaknDBInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        setContentView(R.layout.splash);

        final Connector connector = new Connector(this);

        // Checked once at start; the result picks both the delay and whether the local database is
        // refreshed.
        if(connector.isOnline())
        {
            amaknDBInterface = new AmaknDBInterface(this);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    SharedPreferences splashPreferences = getSharedPreferences("Online", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = splashPreferences.edit();

                    // These fetches run inside the posted Runnable on the main thread, so
                    // SplashTwo opens only after all three lists are written.
                    ArrayList<Place> clonedplaces=connector.getAllPlaces();
                    ArrayList<Offer> clonedOffers= connector.getAllOffers();
                    ArrayList<String> clonedcountries=connector.getCountries();

                    amaknDBInterface.updatePlaces(clonedplaces);
                    amaknDBInterface.Updateoffers(clonedOffers);
                    amaknDBInterface.UpdateCountries(clonedcountries);


                    editor.putBoolean("is_online", true);
                    editor.commit();
                    Intent i = new Intent(getApplicationContext(), SplashTwo.class);
                    startActivity(i);
                    finish();
                }
            }, 1000);
        }
        else
        {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences splashPreferences = getSharedPreferences("Online", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = splashPreferences.edit();

                    Intent i = new Intent(getApplicationContext(), SplashTwo.class);
                    startActivity(i);
                    finish();
                    // finish() and startActivity only queue work, so this commit still completes
                    // before the Runnable returns.
                    editor.putBoolean("is_online", false);
                    editor.commit();
                }
            }, 3000);
        }
    }
}
