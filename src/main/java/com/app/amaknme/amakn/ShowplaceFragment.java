/*
 * Fragment that inflates the show_place layout without attaching it to container and keeps the
 * root view as rootview; it puts no data into the views.
 */
package com.app.amaknme.amakn;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ShowplaceFragment extends Fragment
{
    ViewGroup rootview;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootview=(ViewGroup)inflater.inflate(R.layout.show_place, container, false);

        return rootview;
    }
}
