/*
 * Category menu screen whose public methods take a View, the signature that layout onClick
 * handlers use. Each category method opens ShowCategory with a different integer "id" extra, and
 * offers opens showoffers with no extras.
 */
package com.app.amaknme.amakn;

import Manage.Place;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class MainPreview extends Activity {

    // Declare Variables
    private ArrayList<Place> arraylist;

    /**
     * Only sets the layout; all navigation happens in the click methods below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainpreview);

    }

    /**
     * Puts an int extra, so a reader must use getIntExtra to get it back; across the nine category
     * methods the values 1 to 9 each appear once.
     */
    public void resturants(View view) {
        Intent i = new Intent(this, ShowCategory.class);
        i.putExtra("id", 1);
        startActivity(i);
    }

    public void travels(View view) {
        Intent i = new Intent(this, ShowCategory.class);
        i.putExtra("id", 6);
        startActivity(i);
    }

    public void shopping(View view) {
        Intent i = new Intent(this, ShowCategory.class);
        i.putExtra("id", 5);
        startActivity(i);
    }

    public void concerts(View view) {
        Intent i = new Intent(this, ShowCategory.class);
        i.putExtra("id", 8);
        startActivity(i);
    }

    public void exhibition(View view) {
        Intent i = new Intent(this, ShowCategory.class);
        i.putExtra("id", 7);
        startActivity(i);
    }

    public void hotels(View view) {
        Intent i = new Intent(this, ShowCategory.class);
        i.putExtra("id", 3);
        startActivity(i);
    }

    public void coffees(View view) {
        Intent i = new Intent(this, ShowCategory.class);
        i.putExtra("id", 2);
        startActivity(i);
    }

    public void Public(View view) {
        Intent i = new Intent(this, ShowCategory.class);
        i.putExtra("id", 9);
        startActivity(i);
    }

    public void buty(View view) {
        Intent i = new Intent(this, ShowCategory.class);
        i.putExtra("id", 4);
        startActivity(i);
    }

    public void offers(View view) {
        Intent intent = new Intent(this, showoffers.class);
        startActivity(intent);
    }
}
