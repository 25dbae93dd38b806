// Stand-in for Google's map library (a renderer backed by Google's servers and the Play services
// app): the map's view is a plain grey placeholder, and getMap() hands out the fragment's one
// GoogleMap.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View placeholder = new View(getActivity());
        placeholder.setBackgroundColor(Color.rgb(0xCF, 0xD8, 0xDC));
        return placeholder;
    }

    public GoogleMap getMap() {
        return map;
    }
}
