/*
 * Shows one place's details from the local database, chosen by the long "id" extra, in the
 * language saved in preferences, with a logo, an image slider and a like toggle. onCreate loads
 * place first, then fills the text views, starts four slider downloads into images and one logo
 * download, and marks the like icon from the server's list of liked ids. The slideright and
 * slideleft buttons share index to walk through images. like reads the stored user id, then asks
 * the user to register or to go online, or toggles the like through Connector. Other buttons open
 * links, dial the phone or pass coordinates to ShowLocation.
 */
package com.app.amaknme.amakn;

import Manage.AmaknDBInterface;
import Manage.Connector;
import Manage.Place;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class ShowPlace extends Activity
{
	ImageView logo;
	ImageButton left;
	ImageButton right;
	Place place;
	ImageSwitcher imslider;
	/**
	 * Filled by DownloadImageTask in completion order; downloads start in onCreate, so the list
	 * can still grow while the slider buttons are in use.
	 */
	ArrayList<Bitmap> images=new ArrayList<Bitmap>();
	TextView name;
	TextView placedesc;
	TextView placecateg;
	TextView workinghours;
	TextView placetel;
	ImageView face;
	ImageView twitter;
	ImageView email;
    /**
     * Liked-place ids are fetched for this id; -1 is what getLong returns when no user is stored.
     */
    long personid=-1;
    ImageView likeicon;

    Connector connector;
    /**
     * Last list of liked place ids from the server; both onCreate and like treat null as nothing
     * liked yet.
     */
    ArrayList<Long>ids;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		System.gc();
		setContentView(R.layout.show_place);
		Intent intent=getIntent();        
		logo=(ImageView)findViewById(R.id.placelogo);
        left=(ImageButton)findViewById(R.id.left);
        right=(ImageButton)findViewById(R.id.right);
        imslider =(ImageSwitcher)findViewById(R.id.imslider);
        likeicon=(ImageView)findViewById(R.id.likeplace);
        name=(TextView)findViewById(R.id.placename);
        placedesc=(TextView)findViewById(R.id.placedesc);
        placecateg=(TextView)findViewById(R.id.placecategory);
        workinghours=(TextView)findViewById(R.id.workinghours);
        placetel=(TextView)findViewById(R.id.placetelephone);
        face=(ImageView)findViewById(R.id.placeface);
        twitter=(ImageView)findViewById(R.id.placetwitter);
        email=(ImageView)findViewById(R.id.placeface);
        AmaknDBInterface DB=new AmaknDBInterface(this);
      // Read as a long, so the starter must put a long extra; with no extra the default 3 is used.
      // The value is narrowed to int for getplacebyid.
      long id=intent.getLongExtra("id", 3);
      // place must be loaded here, before setviews, loadImages, the logo task and the like check,
      // because each of them reads its fields.
      place=DB.getplacebyid((int)id);
        
      // The factory must be set before any setImageDrawable on imslider, because the switcher
      // builds its child views from it; each view scales its image with FIT_CENTER.
      imslider.setFactory(new ViewSwitcher.ViewFactory() 
	    {
	        public View makeView() 
	        {
	  
	            ImageView myView = new ImageView(getApplicationContext());
	            myView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	            return myView;
	        }
	    });
      SharedPreferences shared=getSharedPreferences("User", Context.MODE_PRIVATE);
      personid=shared.getLong("id", -1);
      connector=new Connector(this);
      // Only switches the icon to the selected state; when ids is null or lacks this place, the
      // layout's default icon stays.
      ids= connector.getAllLikesPlace(personid);
      if(ids!=null)
      {
          if(ids.contains(place.place_id))
          {
              likeicon.setImageResource(R.drawable.favoriteselect);
          }
      }
    setviews();
	loadImages();

    // An AsyncTask runs only once, so each download gets its own task; a null bitmap from a failed
    // download leaves the logo view empty.
    DownloadImageTaskTwo d=new DownloadImageTaskTwo(logo);
    d.execute(place.logo_upload);
		
	
	
	}


 /**
  * Dialog for a visitor with no stored user id; Register opens SignMethod and finishes this screen
  * so back does not return to it, Cancel just closes the dialog.
  */
 public void showAlert1()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("you are not a member").setMessage("please register to be able to like places")
                .setPositiveButton(
                        "Register", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                Intent signactivity=new Intent(getApplicationContext(),SignMethod.class);
                                startActivity(signactivity);
                                finish();

                            }
                        }
                )
                .setNegativeButton(
                        "Cancel",new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.cancel();
                            }
                        }
                );
        alert.show();
    }
	/**
	 * Shown by like when Connector reports no connection; the wifi button opens the system Wi-Fi
	 * settings and dismisses the dialog.
	 */
	public void ShowAlert()
	{
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("No Internet Connection").setMessage("please open wifi or mobile data to be able to make likes")
              .setPositiveButton("wifi",new DialogInterface.OnClickListener() 
            		  {
	               public void onClick(DialogInterface dialog, int which) 
	               {
	                   startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
	                                 dialog.dismiss();
	               }
            		  }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
            				  {
	               public void onClick(DialogInterface dialog, int which) 
	               {
	                           dialog.cancel();
	               }
				   });	      builder.show();
	 }
public void gotoface(View v)
{
	// An empty facebook string means there is no link, so nothing happens; the catch swallows a
	// failure to start a viewer, such as no app handling the URI.
	if(!place.facebook.equals(""))
	{
		try
		{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(place.facebook));
			startActivity(browserIntent);
		}
		catch(Exception e)
		{
			
		}
	}
}
public void gototwitter(View v)
{
	// Same rule as gotoface, applied to the twitter link.
	if(!place.twitter.equals(""))
	{
	try
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(place.twitter));
		startActivity(browserIntent);
	}
	catch(Exception e)
	{
		
	}
	}
}

/**
 * Opens place.website in a viewer when it is non-empty; unlike gotoface there is no catch, so an
 * error from startActivity is not swallowed.
 */
public void copyemail(View v)
{
	if(!place.website.equals(""))
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(place.website));
		startActivity(browserIntent);
	}
}
public void setviews()
{
	// Any stored value other than "arabic" selects the English fields, and with nothing stored
	// Arabic is used; both branches prefix each value with spaces and a fixed label.
	SharedPreferences shared=getSharedPreferences("Lang_Preference", Context.MODE_PRIVATE);
	String lang=shared.getString("Lang","arabic");
	if(lang.equals("arabic"))
	{
		name.setText("   "+place.title_ar);
		placedesc.setText("   "+place.details_ar);
		placecateg.setText("   نوع المكان :"+place.category_title_ar);
		workinghours.setText("   ساعات العمل"+place.work_hours);
		placetel.setText("   ت: "+place.phone);

	}
	else
	{
		name.setText("   "+place.title_en);
		placedesc.setText("   "+place.details_en);
		placecateg.setText("  Category "+place.category_title_en);
		workinghours.setText("   working hours : "+place.work_hours);
		placetel.setText("   Tel: "+place.phone);

	}
}
/**
 * ACTION_CALL places the call directly instead of opening the dialer, and the catch swallows
 * errors such as a denied call permission.
 */
public void callnum(View v)
{

	try {
		Intent dial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+place.phone));
		startActivity(dial);
	}
	catch (Exception e)
	{

	}

}
  public void like(View v)
  {
      // The user id is reread on each tap, so a sign-in made after onCreate passes the -1 check;
      // the Connector calls below use personid as read in onCreate.
      SharedPreferences shared=getSharedPreferences("User", Context.MODE_PRIVATE);
      long id=shared.getLong("id", -1);
      connector=new Connector(this);
      if(id==-1)
      {

          showAlert1();

      }
      else
      {
          // Checked only after the registration check, so an unregistered user gets the register
          // dialog even when offline.
          if(!connector.isOnline())
          {
              ShowAlert();
          }
          else
          {
              // The liked list is refetched before deciding, so the toggle follows the server
              // rather than the icon. Example: with ids [4, 9] and place 9, the else branch
              // removes the like and shows the plain icon; with ids null, the place is liked.
              ids= connector.getAllLikesPlace(personid);

              if (ids==null)
              {
                  connector.LikePlace(personid, place.place_id);
                  likeicon.setImageResource(R.drawable.favoriteselect);
                  // ids is refetched after each change, here and in the branches below, so it
                  // matches the server again.
                  ids=connector.getAllLikesPlace(personid);
              }
              else
              {
                  if(!ids.contains(place.place_id))
                  {
                      connector.LikePlace(personid,place.place_id);
                      likeicon.setImageResource(R.drawable.favoriteselect);
                      ids=connector.getAllLikesPlace(personid);
                  }
                  else
                  {
                      connector.RemoveLikePlace(personid,place.place_id);
                      likeicon.setImageResource(R.drawable.favorite);
                      ids=connector.getAllLikesPlace(personid);
                  }
              }
          }

      }
  }

	  /**
	   * Downloads one bitmap and puts it into the given ImageView; onCreate uses it for the logo.
	   */
	  private class DownloadImageTaskTwo extends AsyncTask<String, Void, Bitmap> 
	  {
	      ImageView bmImage;

	      public DownloadImageTaskTwo(ImageView bmImage)
	      {
	          this.bmImage = bmImage;
	      }

	      protected Bitmap doInBackground(String... urls) 
	      {
	          // Only the first URL is read; a bad URL or a network or decode error is logged and
	          // leaves bitmap null.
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

	      protected void onPostExecute(Bitmap result) 
	      {
	          // Runs on the main thread, so setting the view is allowed here; a null result leaves
	          // the view empty.
	          bmImage.setImageBitmap(result);
	      }
	  }
    /**
     * Four independent downloads append to images as they finish, so the list order follows
     * completion, not image_upload_1..4. onPostExecute runs on the main thread only after this
     * method returns, so the check below sees only bitmaps added before this call; the first
     * download to finish shows its image.
     */
    public void loadImages()
    {    	

        	try
        	{
        		
           	// All four tasks share the images list; a URL that fails to download or decode adds
           	// nothing.
           	DownloadImageTask d=new DownloadImageTask(images);
           	d.execute(place.image_upload_1);
          DownloadImageTask d1=new DownloadImageTask(images);
           	d1.execute(place.image_upload_2);
          DownloadImageTask d2=new DownloadImageTask(images);
          	d2.execute(place.image_upload_3);
           	DownloadImageTask d3=new DownloadImageTask(images);
           	d3.execute(place.image_upload_4);
        	if(images!=null&&images.size()>0)
     		{
     		Drawable x=new BitmapDrawable(images.get(0));
     		imslider.setImageDrawable(x);
     		}
        	}
        	catch(Exception e)
        	{
        		// Only exceptions thrown while starting the tasks reach here; download failures
        		// are handled inside each task.
        		Log.e("imslide", "inloading images");
        	}

    }

      private class DownloadImageTask extends AsyncTask<String, Void, Bitmap>
    {

        /**
         * The same list object as the activity's images, so additions are seen by the slider
         * buttons.
         */
        ArrayList<Bitmap> arr;
       /**
        * Stays null when the download or decode fails, and that null is returned.
        */
       Bitmap m;
        public DownloadImageTask( ArrayList<Bitmap> arr)
        {
            this.arr=arr;

        }

        protected Bitmap doInBackground(String... urls)
        {
            String urldisplay = urls[0];
            try
            {
                InputStream in = new URL(urldisplay).openStream();
               m = BitmapFactory.decodeStream(in);
               in.close();
            }
            catch (Exception e)
            {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return m;
        }

        protected void onPostExecute(Bitmap result)
        {
// Failed downloads are dropped, so the list holds only decoded images and can hold fewer than
// four.
if(result!=null)
{
    arr.add(result);
    // The first image to arrive is the slider's initial image.
    if(arr.size()==1)
    {
        imslider.setImageDrawable(new BitmapDrawable(result));
    }
}


        }
    }

  /**
   * Position shared by slideright and slideleft. Example with three images and index 0: three
   * right taps show 0, 1 and 2 and leave index 3; a fourth right tap resets it and shows 0; a left
   * tap at index 3 instead shows 2 and leaves index 1.
   */
  int index=0;
    /**
     * Shows the image at index and then moves index forward. index is reset to 0 first when it
     * has moved past either end.
     */
    public void slideright(View v)
     {

     if(images!=null&&images.size()>0)
     {
         if(index<0||index>=images.size())
         {
             index=0;
         }
         Drawable x=new BitmapDrawable(images.get(index));
         imslider.setImageDrawable(x);
         index++;
     }


      }

    /**
     * Shows the image at index and then moves index back. An index past either end is first moved
     * to the last position.
     */
    public void slideleft(View v)
    {

        if(images!=null&&images.size()>0)
        {
            if(index<0||index>=images.size())
            {
                index=images.size()-1;
            }
            Drawable x=new BitmapDrawable(images.get(index));
            imslider.setImageDrawable(x);
            index--;
        }


    }

/**
 * Passes the coordinates to ShowLocation as the "Latitude" and "Longitude" extras.
 */
public void getlocation(View v)
{
	Intent i=new Intent(ShowPlace.this,ShowLocation.class);
	i.putExtra("Latitude", place.latitude);

	i.putExtra("Longitude", place.longitude);
	startActivity(i);
}

}
