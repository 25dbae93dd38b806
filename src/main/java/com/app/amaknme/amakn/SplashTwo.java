package com.app.amaknme.amakn;

import Manage.AmaknDBInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Asks for the country, from the cached ones, and the language, and keeps both in
 * "Lang_Preference" for every list and detail screen.
 */
public class SplashTwo extends Activity
{
    Spinner countries;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_two);
        countries = (Spinner) findViewById(R.id.countries);
        countries.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                new AmaknDBInterface(this).getAllCountries()));
    }

    public void arabic(View view)
    {
        choose("arabic");
    }

    public void english(View view)
    {
        choose("english");
    }

    /**
     * With no cached country the key is left out, and the screens fall back to their default.
     */
    void choose(String lang)
    {
        SharedPreferences.Editor editor = getSharedPreferences("Lang_Preference", Context.MODE_PRIVATE).edit();
        editor.putString("Lang", lang);
        editor.putString("country", (String) countries.getSelectedItem());
        editor.commit();
        startActivity(new Intent(this, ShowPlacemenue.class));
        finish();
    }
}
