/*
 * Shows one place's details in English. onCreate reads the place id from the launching intent and
 * the user id from the "User" preferences. It then loads the place from the local database and the
 * user's liked place ids and the place's features through Connector, and fills the text views at
 * once. After a 500 ms delay on the UI thread it marks the like icon, looks up the image views and
 * builds the feature views. It then starts a worker thread that downloads the logo and four
 * gallery images one after another and posts them back to the UI thread. The click handlers all
 * read the place loaded in onCreate, and like keeps the local ids list in step with the server
 * calls so the icon toggles on each tap.
 */
package com.app.amaknme.amakn;

import Manage.AmaknDBInterface;
import Manage.Connector;
import Manage.Feature;
import Manage.Food;
import Manage.Place;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.InputStream;
import java.util.ArrayList;

public class ShowEnPlace extends Activity
{
    /**
     * Filled by the worker thread started in onCreate; each stays null when its download fails or
     * is skipped.
     */
    Bitmap logoBitmap , image1Bitmap , image2Bitmap , image3Bitmap , image4Bitmap ;
    TextView title1 , place_type , food_type , kitchen_type , work_hours , phone , description;
    ImageView logo1 , like1 , image1 , image2 , image3 , image4 ;
    /**
     * Tracks whether dropList is shown; only show_feature and hide change it.
     */
    boolean is_show_feature;
    long user_id , place_id;
    Place place;
    /**
     * Ids of the places this user liked; may be null, which SetLike and like both handle.
     */
    ArrayList<Long> ids;
    AmaknDBInterface amaknDBInterface;
    Connector connector;
    LinearLayout list_of_features , linear_food , linear_kitchen , dropList;
    ArrayList<Feature> features;
    Context mContext;
    ViewFlipper mViewFlipper;
    Activity context;

    public ShowEnPlace()
    {
        // Both ids are replaced in onCreate before any method reads them.
        user_id = 34;
        place_id = 7;
        features = new ArrayList<>();
        is_show_feature = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_english_place);
        context = this;
        Intent intent = getIntent();
        // Falls back to 3 when the intent carries no "id" extra.
        place_id = intent.getLongExtra("id" , 3);

        SharedPreferences sharedpreferences = getSharedPreferences("User", Context.MODE_PRIVATE);
        // -1 means no user is stored; like treats that as not registered and shows the register
        // dialog.
        user_id = sharedpreferences.getLong("id" , -1);

        mContext = this;
        mViewFlipper = (ViewFlipper) findViewById(R.id.enview_flipper);
        // The images inside the flipper rotate every 5000 ms from the start.
        mViewFlipper.setFlipInterval(5000);
        mViewFlipper.setAutoStart(true);
        mViewFlipper.startFlipping();

        amaknDBInterface = new AmaknDBInterface(this);
        connector = new Connector(this);
        ids = connector.getAllLikesPlace(user_id);
        features = connector.GetFeatureById(place_id);
        Log.v("error" , place_id+"");
        // The (int) cast keeps only the low 32 bits of the id, so an id above the int range would
        // look up a different value. SetTitle, SetDec and SetWorkHours_Phone read this place right
        // away, so it must not be null.
        place = amaknDBInterface.getplacebyid((int)place_id);
        SetTitle();
        SetDec();
        SetWorkHours_Phone();
        // The like and features buttons work before the delayed block below.
        like1 = (ImageView) findViewById(R.id.en_show_like);
        dropList = (LinearLayout)findViewById(R.id.en_show_dropList);
        // The Handler is created on the UI thread, so the delayed runnable also runs there and may
        // touch views.
        Handler handler= new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // SetLogo and SetImages must run before the worker thread below, because its UI
                // runnable writes into logo1 and image1 to image4.
                SetLike();
                SetLogo();
                SetImages();
                SetFeatures();

                // The downloads run on a separate thread because get() blocks until each task
                // finishes; calling it on the UI thread would freeze the screen.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(connector.isOnline())
                        {
                            DownloadImageTask downloadimage = new DownloadImageTask();
                            downloadimage.execute(place.logo_upload);
                            try
                            {
                                // doInBackground catches its own errors and returns null, so a
                                // failed download leaves logoBitmap null rather than throwing
                                // here.
                                logoBitmap = downloadimage.get();
                            }
                            catch (Exception e)
                            {
                                Log.v("error" , e.getMessage());
                            }
                        }

                        // Connectivity is checked again, and only this branch posts the bitmaps.
                        // The logo is therefore shown only when this second check also passes.
                        if(connector.isOnline())
                        {
                            DownloadImageTask downloadimage ;
                            // One try covers all four images: an exception from any get() skips
                            // the downloads after it, leaving those bitmaps null.
                            try
                            {
                                downloadimage = new DownloadImageTask();
                                downloadimage.execute(place.image_upload_1);
                                image1Bitmap = downloadimage.get();

                                downloadimage = new DownloadImageTask();
                                downloadimage.execute(place.image_upload_2);
                                image2Bitmap = downloadimage.get();

                                downloadimage = new DownloadImageTask();
                                downloadimage.execute(place.image_upload_3);
                                image3Bitmap = downloadimage.get();

                                downloadimage = new DownloadImageTask();
                                downloadimage.execute(place.image_upload_4);
                                image4Bitmap = downloadimage.get();
                            }
                            catch (Exception e)
                            {
                                Log.v("error" , e.getMessage());
                            }
                            // Views may only be changed on the UI thread. setImageBitmap with a
                            // null bitmap leaves that view without an image.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    logo1.setImageBitmap(logoBitmap);
                                    image1.setImageBitmap(image1Bitmap);
                                    image2.setImageBitmap(image2Bitmap);
                                    image3.setImageBitmap(image3Bitmap);
                                    image4.setImageBitmap(image4Bitmap);
                                }
                            });
                        }

                    }
                }).start();
            }
        }, 500);
    }

    public void SetTitle()
    {
        title1 = (TextView)findViewById(R.id.en_show_title);
        Log.v("error" , place.title_en);
        title1.setText(place.title_en);
        place_type = (TextView)findViewById(R.id.en_show_place_Type1);

        TextView place_typeComma = (TextView)findViewById(R.id.en_show_place_Type2);
        place_type.setText(place.category_title_en);
        TextView or = (TextView)findViewById(R.id.en_other);

        // Only categories 3 and 4 show the food and kitchen rows; for others those rows keep
        // whatever visibility the layout gives them.
        if(place.category_id == 3 || place.category_id == 4)
        {
            linear_food = (LinearLayout) findViewById(R.id.en_show_Linear_Food);
            linear_kitchen = (LinearLayout) findViewById(R.id.en_show_Linear_Kitchen_type);

            linear_food.setVisibility(LinearLayout.VISIBLE);
            linear_kitchen.setVisibility(LinearLayout.VISIBLE);

            food_type = (TextView)findViewById(R.id.en_show_Food_Type1);
            TextView food_typeComma = (TextView)findViewById(R.id.en_show_Food_Type2);
            kitchen_type = (TextView)findViewById(R.id.en_show_kitchen_Type1);
            TextView kitchen_typeComma = (TextView)findViewById(R.id.en_show_kitchen_Type2);
            ArrayList<Food> arr = connector.getFoodType(place_id);
            String stype = "";
            // When the list is null, both rows stay visible with their layout text, and the
            // kitchen field is not checked.
            if(arr == null)
            {
                Log.v("testss" ,"A7A");
            }
            else {
                Log.v("testss" , arr.size()+" ");
                // Joins the food names with " -" between them and none after the last. For
                // example, ["Pizza","Pasta","Salad"] gives "Pizza -Pasta -Salad", and a single
                // name gives just that name.
                for(int i = 0 ; i < arr.size()-1 ; i++)
                {
                    stype += arr.get(i).food_title_en+" -";
                }

                if(arr.size() != 0)
                    stype += arr.get(arr.size()-1).food_title_en;

                // An empty list leaves stype empty: the loop runs zero times and the size check
                // skips the last name, so the food row is hidden.
                if(stype.equals(""))
                {
                    linear_food.setVisibility(LinearLayout.GONE);
                }
                else
                {
                    food_type.setText(stype);
                }

                if(place.kitchen_title_en.equals(""))
                {
                    linear_kitchen.setVisibility(LinearLayout.GONE);
                }
                else
                {
                    kitchen_type.setText(place.kitchen_title_en);
                }
            }
        }
    }

    public void SetLike()
    {
        // Only switches to the selected icon. When ids is null or lacks this place, the icon is
        // left as the layout sets it.
        if(ids != null)
        {
            // The long place_id is boxed to a Long, so it matches the Long values in ids.
            if (ids.contains(place_id))
            {
                like1.setImageResource(R.drawable.favoriteselect);
            }
        }
    }

    public void SetWorkHours_Phone()
    {
        work_hours = (TextView)findViewById(R.id.en_show_work_hours);
        // Appends to the label already in the view, for example "Work hours" becomes "Work hours :
        // 9-5". Calling this again would append a second time.
        String s = work_hours.getText().toString();
        s += " : "+place.work_hours;
        work_hours.setText(s);

        phone = (TextView)findViewById(R.id.en_show_phone);
        phone.setText(place.phone);
    }


    public void SetLogo()
    {
        // Only looks up the view; the worker thread in onCreate sets its bitmap later.
        logo1 = (ImageView) findViewById(R.id.en_show_logo);
    }


    public void Share(View view)
    {
        // Shares fixed text through the system chooser; nothing about this place is included.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "http://www.sharedplaces.example/";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Amakn");
        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    public void SetImages()
    {
        // Only looks up the four gallery views; the worker thread sets their bitmaps once the
        // downloads finish.
        image1 = (ImageView) findViewById(R.id.enimage1);
        image2 = (ImageView) findViewById(R.id.enimage2);
        image3 = (ImageView) findViewById(R.id.enimage3);
        image4 = (ImageView) findViewById(R.id.enimage4);
    }

    public void SetDec()
    {
        description = (TextView)findViewById(R.id.en_show_description);
        description.setText(place.details_en);
    }

    /**
     * Each feature is drawn twice: an icon in the horizontal strip, and an icon-plus-title row in
     * the drop-down list. Both views get one downloaded bitmap and use the same 50x60 params. Calling
     * this again appends another copy of every feature.
     */
    public void SetFeatures()
    {
        // Feature icons go into this strip, and feature rows go into dropList, which onCreate
        // looked up before this runs.
        list_of_features = (LinearLayout)findViewById(R.id.enlist_of_features);
        if(features != null)
        {
            for (int i = 0; i < features.size(); i++) {
                ImageView image = new ImageView(this);
                LinearLayout linearLayout = new LinearLayout(this);
                ImageView imageView = new ImageView(this);
                TextView textView = new TextView(this);
                // The icon is downloaded without holding the UI thread; both icons get it when it
                // arrives. If the download fails, b is null and both icons stay empty.
                new DownloadImageTask() {
                    @Override
                    protected void onPostExecute(Bitmap b) {
                        image.setImageBitmap(b);
                        imageView.setImageBitmap(b);
                    }
                }.execute(features.get(i).feature_image);

                // 50 x 60 is in pixels, not dp, so the icons look smaller on denser screens.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50, 60);
                params.setMargins(7, 7, 7, 7);
                image.setLayoutParams(params);
                list_of_features.addView(image);

                textView.setText(features.get(i).feature_title_en);

                imageView.setLayoutParams(params);

                // The title fills the rest of the row at the same 60 px height as the icon.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60);
                textView.setTextColor(Color.parseColor("#C6C7CA"));
                textView.setTextSize(15);
                textView.setPadding(0, 0, 10, 0);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params1);

                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.addView(imageView);
                linearLayout.addView(textView);
                LinearLayout.LayoutParams lin_par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(lin_par);
                dropList.addView(linearLayout);
            }
        }
    }

    public void like(View v)
    {
        // Checks run in order: no stored user, then no connection, then the like toggle. So an
        // offline guest sees the register dialog, not the connection dialog.
        if(user_id == -1)
        {
            showAlert1();
        }
        else if (!connector.isOnline())
        {
            ShowAlert();
        }
        else if(ids == null)
        {
            // A null ids means no likes were loaded, so a new list is started with this place. The
            // next tap then reaches the remove branch.
            connector.LikePlace(user_id , place.place_id);
            like1.setImageResource(R.drawable.favoriteselect);
            ids = new ArrayList<>();
            ids.add(Long.valueOf(place.place_id));
        }
        else if(!ids.contains(place.place_id))
        {
            connector.LikePlace(user_id , place.place_id);
            like1.setImageResource(R.drawable.favoriteselect);
            ids.add(Long.valueOf(place.place_id));
        }
        else
        {
            connector.RemoveLikePlace(user_id , place.place_id);
            like1.setImageResource(R.drawable.favorite);
            // Long.valueOf makes this call remove(Object), which removes the id by value. A
            // primitive argument would select remove(int) and remove by index instead.
            ids.remove(Long.valueOf(place.place_id));
        }
    }

    public void getlocation(View v)
    {
        // ShowLocation receives the coordinates as the "Latitude" and "Longitude" extras.
        Intent i = new Intent(this, ShowLocation.class);
        i.putExtra("Latitude", place.latitude);
        i.putExtra("Longitude", place.longitude);
        Log.v("test", ""+ place.latitude);
        startActivity(i);
    }

    public void gotoTwitter(View view)
    {
        // An empty link does nothing. The catch absorbs failures such as no app handling the URI,
        // so the tap then does nothing.
        if(!place.twitter.equals(""))
        {
            try
            {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(place.twitter));
                startActivity(browserIntent);
            }
            catch (Exception e){}
        }
    }

    public void gotoWebsite(View view)
    {
        if(!place.website.equals(""))
        {
            try
            {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(place.website));
                startActivity(browserIntent);
            }
            catch (Exception e){}
        }
    }

    public void gotoFace(View view)
    {

        if(!place.facebook.equals(""))
        {
            try
            {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(place.facebook));
                startActivity(browserIntent);
            }
            catch (Exception e){ }

        }
    }

    public void CallNumber(View view)
    {
        // ACTION_CALL dials directly and needs the call permission. Without it startActivity
        // throws, and the catch absorbs that silently.
        if(!place.phone.equals(""))
        {
            try
            {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + place.phone));
                startActivity(callIntent);
            }
            catch (Exception e){}
        }
    }

    /**
     * is_show_feature mirrors dropList visibility. dropList is assigned in onCreate, and SetFeatures
     * fills it after the 500 ms delay.
     */
    public void show_feature(View view)
    {
        if(!is_show_feature)
        {
            dropList.setVisibility(LinearLayout.VISIBLE);
            is_show_feature = true;
        }
        else
        {
            dropList.setVisibility(LinearLayout.GONE);
            is_show_feature = false;
        }
    }

    public void hide(View view)
    {
        // Always hides the list and resets the flag, so the next show_feature call shows the list
        // again.
        dropList.setVisibility(LinearLayout.GONE);
        is_show_feature = false;
    }

    public void showAlert1()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("you are not a member")
                .setMessage("please register to be able to like places")
                .setPositiveButton("Register", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // finish() closes this screen, so going back from registration does not
                        // return here.
                        startActivity(new Intent(getApplicationContext(), SignMethod.class));
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    public void ShowAlert()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No Internet Connection")
                .setMessage("please open wifi or mobile data to be able to make likes")
                .setPositiveButton("wifi", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Opens the Wi-Fi settings; this screen stays open, so the user can come
                        // back and tap like again.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Fetches the URL given as the first argument and decodes it as a bitmap. It returns null when
     * the URL is null or malformed, the fetch fails, or the data is not an image.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap>
    {
        @Override
        protected Bitmap doInBackground(String... urls)
        {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try
            {
                InputStream in = new java.net.URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
            catch (Exception e)
            {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }
    }
}
