/*
 * Shows one offer loaded from the local database using the "offer_id" extra. It shows the title
 * and details in Arabic or English according to "Lang_Preference", downloads a logo in the
 * background, and offers buttons for location, sharing, Facebook, Twitter, e-mail, phone and
 * liking. The ids list caches the offer ids the stored user has liked, fetched from Connector in
 * onCreate. like() updates that list on each add or remove so the thumb icon matches it. Most
 * handlers read offer, which onCreate sets only when an id arrived.
 */
package com.app.amaknme.amakn;

import Manage.AmaknDBInterface;
import Manage.Connector;
import Manage.Offer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class OfferDetails extends Activity {
    Typeface custom_font_h;
    ImageView logo,twitter,face ,phone,email,like,back;
    TextView Title,Des;
    Offer offer;
    ArrayList<Long> ids;
    long personid;
    /**
     * Receives every activity result through onActivityResult so that Facebook SDK components can
     * handle their responses.
     */
    private CallbackManager callbackManager;

    Connector connector;

    ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        // The SDK is initialised before CallbackManager.Factory.create() is used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.offer_details);
        custom_font_h = Typeface.createFromAsset(getAssets(), "fonts/GE_SS_Two_Medium.otf");

        Title=(TextView)findViewById(R.id.offerdetailtitle);
        Des=(TextView)findViewById(R.id.offerdetailDesc);
        logo = (ImageView) findViewById(R.id.offerdetaillogo);
        back=(ImageView)findViewById(R.id.offerdetailsback);

        like=(ImageView)findViewById(R.id.offerlike);


        face=(ImageView)findViewById(R.id.offerface);
        phone=(ImageView)findViewById(R.id.offerphone);
        twitter=(ImageView)findViewById(R.id.offertwitter);
        email=(ImageView)findViewById(R.id.offeremail);
        Title.setTypeface(custom_font_h);
        Des.setTypeface(custom_font_h);

        Intent intent = getIntent();
        // -1 means no offer id was passed; in that case nothing below is loaded and offer stays
        // null.
        long id = intent.getLongExtra("offer_id", -1);
        // -1 is the guest value that LogIn replaces and LogoutFragment restores.
        personid = getSharedPreferences("User", Context.MODE_PRIVATE).getLong("id", -1);
        SharedPreferences pref = getSharedPreferences("Lang_Preference", Context.MODE_PRIVATE);
        // Any value other than "arabic" selects the English texts.
        String lang = pref.getString("Lang", "arabic");
        connector = new Connector(this);
        AmaknDBInterface DB = new AmaknDBInterface(this);
        if (id != -1) {
            offer = DB.getofferbyid((int) id);
            Log.v("testOffer", "" + offer.id);
            if (lang.equals("arabic")) {
                Title.setText(offer.title_ar);
                Des.setText(offer.details_ar);
            } else {
                Title.setText(offer.title_en);
                Des.setText(offer.details_en);

            }
            // ids may be null; the like handler then creates the list on the first like.
            ids = connector.getAllLikesOffer(personid);
            // id is a long, so contains boxes it to a Long, which matches the list's element type.
            if (ids != null && ids.contains(id)) {
                like.setImageResource(R.drawable.likeblue);
            }
            // run() is called directly, so this block runs on the current thread and only starts
            // the task; the download happens in the AsyncTask's background step, and the bitmap is
            // set in onPostExecute.
            new Thread() {
                public void run() {
                    try {
                        OfferDetails.DownloadImageTask d = new OfferDetails.DownloadImageTask(logo);
                        d.execute(new String[]{offer.image});
                    } catch (Exception e) {
                        Log.e("error ","offer logo");
                    }
                }
            }.run();
        }

    }
    public void ShowLocation(View view){
        Intent intent=new Intent(this,ShowLocation.class);
        intent.putExtra("Latitude",offer.latitude);
        intent.putExtra("Longitude",offer.longitude);
        startActivity(intent);
    }
    public void Post(View view){
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The shared text is a fixed link and contains nothing from this offer.
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "http://www.placeshare.example/" );
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Amakn");
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Forwarding is required for the callback manager to deliver results to its registered
        // callbacks.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Behaves like pressing Back: the base handling finishes this activity.
     */
    public void Back(View view){
        super.onBackPressed();
    }

    public void gotoface(View v) {
        // An empty string skips the link; the try swallows failures such as no installed app being
        // able to open it.
        if (!offer.facebook.equals("")) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.facebook));
                startActivity(browserIntent);
            } catch (Exception e) {

            }
        }
    }

    public void gototwitter(View v) {
        if (!offer.twitter.equals("")) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.twitter));
                startActivity(browserIntent);
            } catch (Exception e) {

            }
        }
    }

    /**
     * The address is opened with ACTION_VIEW as a URI, so the stored value must be a URI form,
     * such as a mailto: link, for an app to handle it.
     */
    public void gotoemail(View v) {
        if (!offer.email.equals("")) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.email));
                startActivity(browserIntent);
            } catch (Exception e) {

            }
        }
    }

    public void callnum(View v) {
        try {
            // ACTION_CALL dials directly and needs the CALL_PHONE permission; a SecurityException
            // or any other failure is swallowed.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + offer.phone));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void like(View V) {
        // The user id is read again here instead of using personid, so the check sees the current
        // login state; a guest (-1) gets a register dialog instead of a like.
        long id = getSharedPreferences("User", Context.MODE_PRIVATE).getLong("id", -1);
        if (id == -1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("you are not a member").setMessage("please register to be able to like offers")
                    .setPositiveButton("Register", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getApplicationContext(), SignMethod.class));
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            builder.show();
        } else if (!connector.isOnline()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Internet Connection").setMessage("please open wifi or mobile data to be able to make likes")
                    .setPositiveButton("wifi", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            builder.show();
        } else {
            // The like toggles. If ids is null or lacks this offer, the like is sent, the icon
            // turns blue and the id is recorded; if the id is present, the like is removed and the
            // icon is reset. For example, a first tap adds the id and shows likeblue, and a second
            // tap removes it and shows likehand.
            if (ids == null) {
                connector.LikeOffer(personid, offer.id);
                like.setImageResource(R.drawable.likeblue);
                ids = new ArrayList<>();
                ids.add(Long.valueOf(offer.id));
            } else if (!ids.contains(offer.id)) {
                connector.LikeOffer(personid, offer.id);
                like.setImageResource(R.drawable.likeblue);
                ids.add(Long.valueOf(offer.id));
            } else {
                Log.v("testids", personid + " " + offer.id);
                connector.RemoveLikeOffer(personid, offer.id);
                like.setImageResource(R.drawable.likehand);
                ids.remove(Long.valueOf(offer.id));
            }
        }

    }
    /**
     * Downloads the bitmap at urls[0] off the UI thread and sets it on the ImageView given to the
     * constructor; a failed download yields null, which clears the image.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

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

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }
}
