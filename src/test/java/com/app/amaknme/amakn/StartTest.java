package com.app.amaknme.amakn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Manage.AmaknDBInterface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    BackEnd backEnd;

    @Before
    public void startBackEnd() throws Exception {
        backEnd = BackEnd.start().useAsProxy();
    }

    @After
    public void stopBackEnd() {
        backEnd.stop();
    }

    @Test
    public void onlineSplashFillsTheCacheAndSplashTwoOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashTwo.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.getSharedPreferences("Online", 0).getBoolean("is_online", false));

        AmaknDBInterface db = new AmaknDBInterface(splash);
        assertEquals(7, db.getAllPlaces().size());
        assertEquals(3, db.getalloffers().size());
        assertEquals("[UAE, Egypt]", db.getAllCountries().toString());

        SplashTwo two = Robolectric.buildActivity(SplashTwo.class, next).setup().get();
        Spinner countries = (Spinner) two.findViewById(R.id.countries);
        assertEquals(2, countries.getAdapter().getCount());
        countries.setSelection(1);
        two.findViewById(R.id.english).performClick();
        SharedPreferences lang = two.getSharedPreferences("Lang_Preference", Context.MODE_PRIVATE);
        assertEquals("english", lang.getString("Lang", null));
        assertEquals("Egypt", lang.getString("country", null));
        Intent home = shadowOf(two).getNextStartedActivity();
        assertEquals(ShowPlacemenue.class.getName(), home.getComponent().getClassName());
        assertTrue(two.isFinishing());

        ShowPlacemenue menu = Robolectric.buildActivity(ShowPlacemenue.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button restaurants = (Button) menu.findViewById(R.id.resturants);
        assertNotNull(restaurants);
        assertEquals("Restaurants", restaurants.getText().toString());
    }

    @Test
    public void offlineSplashOpensSplashTwoAfterThreeSeconds() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashTwo.class.getName(), next.getComponent().getClassName());
        assertFalse(splash.getSharedPreferences("Online", 0).getBoolean("is_online", true));
        assertTrue(new AmaknDBInterface(splash).getAllCountries().isEmpty());
    }
}
