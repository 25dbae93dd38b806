/*
 * Fragment version of the category menu. It inflates the same mainpreview layout and carries the
 * same click methods, which open ShowCategory with the same int ids, or open showoffers, using the
 * host activity as context.
 */
package com.app.amaknme.amakn;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MainPreviewFragment extends Fragment {


    ViewGroup rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only requests a garbage collection before inflating; the runtime may ignore it.
        System.gc();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing container still lets the layout's root parameters apply.
        rootview = (ViewGroup)inflater.inflate(R.layout.mainpreview, container,false);
        return rootview;
    }


    /**
     * getActivity() supplies the Intent context and is null while the fragment is detached, so
     * these methods work only while it is attached.
     */
    public void resturants(View view) {
        Intent i = new Intent(getActivity(), ShowCategory.class);
        i.putExtra("id", 1);
        startActivity(i);
    }

    public void travels(View view) {
        Intent i = new Intent(getActivity(), ShowCategory.class);
        i.putExtra("id", 6);
        startActivity(i);
    }

    public void shopping(View view) {
        Intent i = new Intent(getActivity(), ShowCategory.class);
        i.putExtra("id", 5);
        startActivity(i);
    }

    public void concerts(View view) {
        Intent i = new Intent(getActivity(), ShowCategory.class);
        i.putExtra("id", 8);
        startActivity(i);
    }

    public void exhibition(View view) {
        Intent i = new Intent(getActivity(), ShowCategory.class);
        i.putExtra("id", 7);
        startActivity(i);
    }

    public void hotels(View view) {
        Intent i = new Intent(getActivity(), ShowCategory.class);
        i.putExtra("id", 3);
        startActivity(i);
    }

    public void coffees(View view) {
        Intent i = new Intent(getActivity(), ShowCategory.class);
        i.putExtra("id", 2);
        startActivity(i);
    }

    public void Public(View view) {
        Intent i = new Intent(getActivity(), ShowCategory.class);
        i.putExtra("id", 9);
        startActivity(i);
    }

    public void buty(View view) {
        Intent i = new Intent(getActivity(), ShowCategory.class);
        i.putExtra("id", 4);
        startActivity(i);
    }

    public void offers(View view) {
        Intent intent = new Intent(getActivity(), showoffers.class);
        startActivity(intent);
    }

}
