/*
 * Logs the user out as soon as its view is requested. It signs out of Facebook when needed, resets
 * the stored login state, restarts the app at SplashActivity and finishes the host activity.
 */
package com.app.amaknme.amakn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

/**
 * A simple {@link Fragment} subclass.
 */
public class LogoutFragment extends Fragment {

    ViewGroup rootview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.gc();
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        SharedPreferences prefs = sharedpreferences;
        // A stored Password of "empty", which is also the default when the key is absent, is taken
        // to mean a Facebook account, so only then is the Facebook SDK initialised and logged out.
        if(prefs.getString("Password", "empty").equals("empty"))
        {
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            LoginManager.getInstance().logOut();
        }
        sharedpreferences = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("id","0");
        editor.commit();
        editor = prefs.edit();
        editor.putString("email","");
        editor.putString("username", "");
        editor.putString("facebook_url", "");
        editor.putString("mobile", "");
        editor.putString("Password", "");
        editor.putString("sex", "");
        // -1 is the guest id that OfferDetails.like checks for before allowing a like.
        editor.putLong("id", -1);
        editor.putInt("age", 0);
        editor.commit();
        Intent i = new Intent(getActivity().getApplicationContext(),SplashActivity.class);
        getActivity().startActivity(i);
        getActivity().finish();
        // rootview is never assigned, so this returns null and the fragment has no view.
        return rootview;
    }

}
