/*
 * Feeds a list view with category rows: each row shows two texts and an optional picture from a
 * CategoryItem, plus a location icon that opens ShowLocation with that item's coordinates. Item
 * data and bitmaps arrive as two lists read by the same position. getView reuses recycled rows
 * through a ViewHolder kept in each row's tag. When the item list is empty, the adapter still
 * reports one row, which getView fills with a "No Data" label.
 */
package com.app.amaknme.amakn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList data;
    /**
     * Static, so every adapter instance shares one inflater, and each new constructor call
     * replaces it.
     */
    private static LayoutInflater inflater = null;
    public Resources res;
    CategoryItem tempValues = null;
    ViewHolder holder;
    ArrayList<Bitmap> images=new ArrayList<>();
    int i = 0;

    /*************
     * CategoryAdapter Constructor
     *****************/
    CategoryAdapter(Activity A, ArrayList arr,ArrayList imm,Resources R) {

        /********** Take passed values **********/
        activity = A;
        // arr must hold CategoryItem objects, since getView casts each element; imm is read by
        // position in step with arr and may be shorter than it or hold nulls.
        data = arr;
        res = R;
        images=imm;

        /***********  Layout inflator to call external xml layout () ***********/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /******** What is the size of Passed Arraylist Size ************/
    public int getCount() {

        // With 0 items this returns 1, and that single row never reaches data.get because getView
        // takes the placeholder branch first.
        if (data.size() <= 0)
            return 1;
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {

        public TextView text1;
        public TextView text2;
        public ImageView image;
        public ImageView Loc;

    }

    /****** Depends upon data size called for each row , Create each ListView row *****/
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        Log.e("CustomAdapter", "=====Row button clicked===== " + position);
        // Only a freshly inflated row has its child views looked up; a recycled convertView
        // already carries the ViewHolder it was tagged with in this branch.
        if (convertView == null) {

            /****** Inflate category_item.xml file for each row *******/
            vi = inflater.inflate(R.layout.category_item, null);

            /****** View Holder Object to contain category_item.xml file elements ******/

            holder = new ViewHolder();
            holder.text1 = (TextView) vi.findViewById(R.id.itemtext1);
            holder.text2 = (TextView) vi.findViewById(R.id.itemtext2);
            holder.image = (ImageView) vi.findViewById(R.id.itemimage);
            holder.Loc = (ImageView) vi.findViewById(R.id.placelocation);

            vi.setTag(holder);

        } else {

            holder = (ViewHolder) vi.getTag();
        }

        if (data == null || data.size() == 0) {

            holder.text1.setText("No Data");

        } else {

            /***** Get each Model object from Arraylist ********/
            tempValues = (CategoryItem) data.get(position);

            /************  Set Model values in Holder elements ***********/
            holder.text1.setText(tempValues.getText1());
            holder.text2.setText(tempValues.getText2());
            // Bitmaps may not be loaded yet, so the index is checked against the image list and
            // null entries are skipped; a row without a bitmap leaves the ImageView as it is.
            if(position<images.size() && images.get(position)!=null){
                holder.image.setImageBitmap(images.get(position));
            }
            i = position;
            // The listener captures position and reads the item again at click time, so it uses
            // whatever sits at that index in data when tapped.
            holder.Loc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ShowLocation.class);
                    intent.putExtra("Latitude",((CategoryItem) data.get(position)).getLatitude());
                    intent.putExtra("Longitude",((CategoryItem) data.get(position)).getLongitude());
                    activity.startActivity(intent);

                }
            });
        }
        return vi;
    }

    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * Downloads the first URL and decodes it into a bitmap; any failure, such as a bad URL or
         * a network error, is logged and null is returned.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }


    }
}
