/*
 * Drives the start-up path: the first splash fills the local database with places, offers and
 * countries when the back end answers, and then opens the second splash. The second splash saves
 * the chosen language and country and opens the home menu. Other cases check that a failing server
 * leaves the earlier cache intact, and that offline the splash still moves on after three seconds
 * with an empty cache and the online flag false.
 */
package com.app.amaknme.amakn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Manage.AmaknDBInterface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.Spinner;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void onlineSplashFillsTheCacheAndSplashTwoOpensHome() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // A second of idle time lets the splash finish its sync before SplashTwo is launched and
        // is_online is stored.
        idleFor(1000);
        Intent next = next(splash);
        assertEquals(SplashTwo.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.getSharedPreferences("Online", 0).getBoolean("is_online", false));

        AmaknDBInterface db = new AmaknDBInterface(splash);
        // The cache holds seven places, three offers and two countries, in the order UAE then
        // Egypt.
        assertEquals(7, db.getAllPlaces().size());
        assertEquals("Palm Grill", db.getplacebyid(2).title_en);
        assertEquals(3, db.getalloffers().size());
        assertEquals("[UAE, Egypt]", db.getAllCountries().toString());

        SplashTwo two = start(SplashTwo.class, next);
        Spinner countries = (Spinner) two.findViewById(R.id.countries);
        assertEquals(2, countries.getAdapter().getCount());
        // The second country is selected before the language button, so Egypt is the country
        // stored.
        countries.setSelection(1);
        two.findViewById(R.id.english).performClick();
        SharedPreferences lang = two.getSharedPreferences("Lang_Preference", Context.MODE_PRIVATE);
        assertEquals("english", lang.getString("Lang", null));
        assertEquals("Egypt", lang.getString("country", null));
        Intent home = next(two);
        assertEquals(ShowPlacemenue.class.getName(), home.getComponent().getClassName());
        // SplashTwo finishes itself once it opens the menu.
        assertTrue(two.isFinishing());

        ShowPlacemenue menu = start(ShowPlacemenue.class, home);
        idle();
        assertEquals("Restaurants", ((Button) menu.findViewById(R.id.resturants)).getText().toString());
    }

    @Test
    public void splashKeepsTheCachedPlacesAndOffersWhenTheServerFails() {
        // The cache is filled first and the back end then stopped, so the splash's own sync fails
        // and must leave those rows in place.
        sync();
        backEnd.stop();
        SplashActivity splash = start(SplashActivity.class, new Intent());
        idleFor(1000);
        assertEquals(SplashTwo.class.getName(), next(splash).getComponent().getClassName());
        AmaknDBInterface db = new AmaknDBInterface(splash);
        assertEquals(7, db.getAllPlaces().size());
        assertEquals(3, db.getalloffers().size());
    }

    @Test
    public void splashTwoKeepsArabic() {
        sync();
        SplashTwo two = start(SplashTwo.class, new Intent());
        // With no selection change, the first country, UAE, is stored.
        two.findViewById(R.id.arabic).performClick();
        SharedPreferences lang = two.getSharedPreferences("Lang_Preference", Context.MODE_PRIVATE);
        assertEquals("arabic", lang.getString("Lang", null));
        assertEquals("UAE", lang.getString("country", null));
    }

    @Test
    public void offlineSplashOpensSplashTwoAfterThreeSeconds() {
        offline();
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // At 2.9 seconds nothing has launched yet; the next 100 ms cross the three-second mark.
        idleFor(2900);
        assertNull(next(splash));
        idleFor(100);
        assertEquals(SplashTwo.class.getName(), next(splash).getComponent().getClassName());
        assertFalse(splash.getSharedPreferences("Online", 0).getBoolean("is_online", true));
        assertTrue(new AmaknDBInterface(splash).getAllCountries().isEmpty());
    }
}
