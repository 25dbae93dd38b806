/*
 * Background thread that downloads each URL in Urls, stores the decoded bitmap at the same index
 * in views, then asks listView on the UI thread to redraw. There is no constructor, so the caller
 * must set activity, Urls and views, and optionally listView, before start().
 */
package com.app.amaknme.amakn;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ListView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class LoadCategoryImages extends Thread {
    Activity activity;
    ArrayList<String> Urls;
    ArrayList<Bitmap> views;
    ListView listView;

    @Override
    public void run() {
        for (int i = 0; i < Urls.size(); i++) {
            try {
                InputStream in = new URL(Urls.get(i)).openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // set replaces an existing slot, so views needs at least Urls.size() entries; a
                // failure at index i leaves that slot unchanged.
                views.set(i, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listView != null)
                    listView.invalidateViews();

            }
        });
    }

}
