/*
 * Shows one place's details in Arabic. onCreate reads the place id from the intent and the user id
 * from the "User" preferences. It loads the place from the local database and the user's likes and
 * the place's features through Connector, then fills the title, type, description, hours and phone
 * at once. About half a second later it builds the feature rows and starts a background thread
 * that downloads the logo and the four gallery images, then sets them on the UI thread. The
 * View-taking handlers all read the loaded place, so they rely on onCreate's lookup having
 * succeeded.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class ShowArabicPlace extends Activity 
{
	/**
	 * Serves likes, features, food types and the online checks; amaknDBInterface serves only the
	 * place lookup.
	 */
	Connector connector;
	LinearLayout list_of_features;
	Activity context;
	AmaknDBInterface amaknDBInterface;
	Place place;
	/**
	 * Written by the download thread and read on the UI thread. Each stays null until its download
	 * succeeds, and a null bitmap leaves its view empty.
	 */
	Bitmap image1Bitmap,image2Bitmap,image3Bitmap,image4Bitmap,logoBitmap;
	ImageView image1,image2,image3,image4,logo1,like1;
	TextView title1,place_type,description,phone,work_hours,kitchen_type,food_type;
	LinearLayout linear_food,linear_kitchen,dropList;
	Typeface custom_font_h,custom_font_b;
	ArrayList<Feature> features=new ArrayList<Feature>();
	/**
	 * Both initial values are replaced in onCreate. user_id becomes -1 when no user is stored,
	 * which like() treats as a guest.
	 */
	long user_id=34,place_id=7;
    ArrayList<String> foodList;
    /**
     * Mirrors whether dropList is shown; show_feature and hide keep the two in step.
     */
    boolean is_show_feature=false;
    /**
     * Ids of places this user has liked; null when getAllLikesPlace returns null, in which case
     * like() creates the list on the first like.
     */
    ArrayList<Long> ids;
	Context mContext;
	ViewFlipper mViewFlipper;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.show_arabic_place);
	    context=this;
	    custom_font_h = Typeface.createFromAsset(getAssets(), "fonts/GE_SS_Two_Medium.otf");
		custom_font_b = Typeface.createFromAsset(getAssets(), "fonts/GESSTwoLight.otf");
		
		// Falls back to 3 when the launching intent carries no "id" extra.
		place_id=getIntent().getLongExtra("id", 3);
		user_id=getSharedPreferences("User", Context.MODE_PRIVATE).getLong("id", -1);
		
		//initialize connection with database
		amaknDBInterface=new AmaknDBInterface(this);
		connector=new Connector(this);
		// Loaded before the like icon check further down, which needs it.
		ids=connector.getAllLikesPlace(user_id);
		features=connector.GetFeatureById(place_id);
		mContext=this;
		mViewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		// Shows each child for 5000 ms, starting right away.
		mViewFlipper.setFlipInterval(5000);
		mViewFlipper.setAutoStart(true);
		mViewFlipper.startFlipping();
		
		//get place by id
		place=amaknDBInterface.getplacebyid((int)place_id);
				
		SetTitle();
		SetDec();
		SetWorkHours_Phone();
        // like1 and dropList are found here, before the delayed post, because SetFeatures adds
        // rows to dropList and like() updates like1.
        like1=(ImageView)findViewById(R.id.ar_show_like);
        dropList=(LinearLayout)findViewById(R.id.ar_show_dropList);

		//mark the place as liked if the user already liked it
        if(ids!=null)
		if(ids.contains(place_id))
		{
			like1.setImageResource(R.drawable.favoriteselect);
		}
		// The Handler is created on the main thread, so the runnable runs there after 500 ms.
		// SetImages runs before the thread starts because the thread's final UI post sets image1
		// to image4.
		Handler handler =new Handler();
		handler.postDelayed(new Runnable() {
		@Override
		public void run() 
		{
			SetImages();
			SetFeatures();
			new Thread(new Runnable() 
			{
				@Override
				public void run() 
				{
					logo1=(ImageView)findViewById(R.id.ar_show_logo);
					// Online state is checked separately for the logo and the gallery; if the
					// second check fails, nothing is posted to the UI, not even a logo that did
					// download.
					if(connector.isOnline())
					{
						DownloadImageTask task=new DownloadImageTask();
						task.execute(place.logo_upload);
						try 
						{
							// get() blocks this worker thread, not the UI, until the download
							// ends; any failure leaves logoBitmap null.
							logoBitmap=task.get();
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
					if(connector.isOnline())
					{
						DownloadImageTask task=new DownloadImageTask();
						try 
						{
							// The four downloads run one after another, each waiting for the one
							// before. An exception skips the remaining ones, so earlier bitmaps
							// stay set and later ones stay null.
							task.execute(place.image_upload_1);
							image1Bitmap= task.get();
							DownloadImageTask task1=new DownloadImageTask();
							task1.execute(place.image_upload_2);
							image2Bitmap= task1.get();
							DownloadImageTask task2=new DownloadImageTask();
							task2.execute(place.image_upload_3);
							image3Bitmap= task2.get();
							DownloadImageTask task3=new DownloadImageTask();
							task3.execute(place.image_upload_4);
							image4Bitmap= task3.get();
						} 
						catch (Exception e) 
						{
							Log.v("error", e.getMessage());
						}
						
						// Views may only be changed on the UI thread, so the bitmaps are applied
						// through this post.
						context.runOnUiThread(new Runnable() 
						{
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
		},500);
	}
	public void SetTitle()
	{
		title1=(TextView)findViewById(R.id.ar_show_title);
		title1.setText(place.title_ar);
	    title1.setTypeface(custom_font_h);
	    
	    //set text for place type
	    place_type=(TextView)findViewById(R.id.ar_show_place_Type1);
	    place_type.setTypeface(custom_font_b);
	    place_type.setText(place.category_title_ar);
	    TextView place_type2=(TextView)findViewById(R.id.ar_show_place_Type2);
	    place_type2.setTypeface(custom_font_b);
	    TextView other=(TextView)findViewById(R.id.ar_text_other);
	    other.setTypeface(custom_font_b);
		
	    // Only categories 3 and 4 show the food and kitchen sections; other categories leave them
	    // as the layout declares.
	    if(place.category_id==3 || place.category_id==4)
	    {
	    	linear_food=(LinearLayout)findViewById(R.id.ar_show_Linear_Food);
	    	linear_kitchen=(LinearLayout)findViewById(R.id.ar_show_Linear_Kitchen_type);
    		linear_food.setVisibility(LinearLayout.VISIBLE);
    		linear_kitchen.setVisibility(LinearLayout.VISIBLE);
   			TextView food_type2=(TextView)findViewById(R.id.ar_show_Food_Type2);
   			food_type=(TextView)findViewById(R.id.ar_show_Food_Type1);
   			ArrayList<Food> arr=connector.getFoodType(place_id);
		    String stype="";
		    // When arr is null, both sections stay visible with their layout text and no fonts are
		    // applied to them.
		    if(arr!=null)
		    {
		    	Log.v("testss", arr.size()+" ");
		    	// Joins all but the last title with " -" and then appends the last one, so titles
		    	// A, B, C give "A -B -C" and a single title gives just "A".
		    	for(int i=0;i<arr.size()-1;i++)
		    	{
		    		stype+=arr.get(i).food_title_ar+" -";
		    	}
		    	if(arr.size()!=0)
		    	stype+=arr.get(arr.size()-1).food_title_ar;
		    	
		    	// An empty list leaves stype empty, so the whole food row is hidden rather than
		    	// shown blank.
		    	if(stype.equals(""))
		    	{
		    		linear_food.setVisibility(LinearLayout.GONE);
		    	}
		    	else
		    		food_type.setText(stype);
		    	food_type.setTypeface(custom_font_b);
		    	food_type2.setTypeface(custom_font_b);
		    	kitchen_type=(TextView)findViewById(R.id.ar_show_kitchen_Type1);
		    	TextView kitchen_type2=(TextView)findViewById(R.id.ar_show_kitchen_Type2);
		    	kitchen_type2.setTypeface(custom_font_b);
		    	kitchen_type.setTypeface(custom_font_b);
		    	//set Text for kitchen type
		    	
		    	if(place.kitchen_title_ar.equals(""))
		    	{
		    		linear_kitchen.setVisibility(LinearLayout.GONE);
		    	}
		    	else
		    		kitchen_type.setText(place.kitchen_title_ar);
		    }
	    }
	}
	public void SetWorkHours_Phone()
	{
		//set Text for work hours
	    work_hours=(TextView)findViewById(R.id.ar_show_work_hours);
	    // The hours are appended after the text the layout already gives this view, so that text
	    // acts as a label.
	    String s=work_hours.getText().toString();
	    s+=place.work_hours;
	    work_hours.setText(s);
	    work_hours.setTypeface(custom_font_b);
	    
	    //set text for phone
	    phone=(TextView)findViewById(R.id.ar_show_phone);
	    phone.setText(place.phone);
	    phone.setTypeface(custom_font_b);
	}
	
	public void SetImages()
	{
		image1=(ImageView)findViewById(R.id.image1);
	    image2=(ImageView)findViewById(R.id.image2);
	    image3=(ImageView)findViewById(R.id.image3);
	    image4=(ImageView)findViewById(R.id.image4);
	}
	public void SetDec()
	{
		//set Text for description
	    description=(TextView)findViewById(R.id.ar_show_description);
	    description.setTypeface(custom_font_h);
	    description.setText(place.details_ar);
	}
	public void SetFeatures()
	{
		list_of_features=(LinearLayout)findViewById(R.id.list_of_features);
		if(features!=null)
		{
			// Each feature adds two views: a bare icon in the list_of_features row and a
			// title-plus-icon row in dropList.
			for(int i=0;i<features.size();i++)
		   	{
				ImageView image=new ImageView(this);
				LinearLayout linearLayout=new LinearLayout(this);
				ImageView imageView=new ImageView(this);
				TextView textView=new TextView(this);
				// This feature's icon is downloaded without holding the UI thread, and both icons
				// get it when it arrives. A failed download leaves bitmap null and the icons blank.
				new DownloadImageTask()
				{
					@Override
					protected void onPostExecute(Bitmap bitmap)
					{
						image.setImageBitmap(bitmap);
						imageView.setImageBitmap(bitmap);
					}
				}.execute(features.get(i).feature_image);
				
				// This params object is shared by both icons: 50 by 60 pixels with 7 pixel margins
				// on every side.
				LayoutParams params=new LayoutParams(50,60);
				params.setMargins(7, 7, 7, 7);
				image.setLayoutParams(params);
				
				list_of_features.addView(image);
				
				textView.setText(features.get(i).feature_title_ar);
				imageView.setLayoutParams(params);
				
				LayoutParams params1=new LayoutParams(LayoutParams.MATCH_PARENT,60);
				textView.setTextColor(Color.parseColor("#C6C7CA"));
				textView.setTextSize(15);
				textView.setPadding(0, 0, 10, 0);
				textView.setTypeface(custom_font_b);
				textView.setGravity(Gravity.CENTER);
				
				textView.setLayoutParams(params1);
				
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setGravity(Gravity.END);
				linearLayout.addView(textView);
				linearLayout.addView(imageView);
				LayoutParams lin_par=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				linearLayout.setLayoutParams(lin_par);
				// These rows only become visible when show_feature opens dropList.
				dropList.addView(linearLayout);
				
		   	}
		}
	}
	
	/**
	 * A guest (user_id -1) gets the register dialog and an offline user gets the Wi-Fi dialog.
	 * Otherwise the like is toggled through Connector, and the icon and ids are updated to match.
	 */
	public void like(View v)
	{
		
		if(user_id==-1)
		{
			showAlert1();
		}
		else if(!connector.isOnline())
		{
			ShowAlert();
		}
		else
		{
			// With no loaded list this can only be a first like, so a new list is created holding
			// this place.
			if(ids==null)
			{
				connector.LikePlace(user_id, place.place_id);
				like1.setImageResource(R.drawable.favoriteselect);
				ids=new ArrayList<Long>();
				ids.add(Long.valueOf(place.place_id));
			}
			else if(ids!=null)
			{
				// Already liked means this tap removes the like and restores the white icon.
				if(!ids.contains(place.place_id))
				{
					connector.LikePlace(user_id, place.place_id);
					like1.setImageResource(R.drawable.favoriteselect);
					ids.add(Long.valueOf(place.place_id));
				}
				else
				{
					connector.RemoveLikePlace(user_id, place.place_id);
					like1.setImageResource(R.drawable.likewhite);
					ids.remove(Long.valueOf(place.place_id));
				}
			}
		}
		
	}
	public void getlocation(View v)
	{
		Intent i=new Intent(this,ShowLocation.class);
		// Hands the place's coordinates to ShowLocation under the keys it reads.
		i.putExtra("Latitude", place.latitude);
		i.putExtra("Longitude", place.longitude);
		Log.v("test", place.latitude+"");
		startActivity(i);
	}

	public void gotoTwitter(View view) 
	{
		// An empty link does nothing, and any exception while opening the browser is swallowed,
		// leaving the screen unchanged. gotoWebsite and gotoFace follow the same pattern.
		if(!place.twitter.equals("")){
	        try 
	        {			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(place.twitter));
	        	 startActivity(browserIntent);} 
	        catch (Exception e) 
	        {
	        }
	      }
	}
	public void gotoWebsite(View view)
	{
		if(!place.website.equals("")){
	        try {
	          Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(place.website));
	          startActivity(browserIntent);
	        } catch (Exception e) {
	        }
	      }
	}
	public void gotoFace(View view) {
	      if(!place.facebook.equals("")){
	        try {
	          Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(place.facebook));
	          startActivity(browserIntent);
	        } catch (Exception e) {
	        }
	      }
	}
	
	public void CallNumber(View view)
	{
		if(!place.phone.equals("")){
	        try {
	          // ACTION_CALL places the call directly instead of opening the dialer; any failure to
	          // start it is ignored.
	          Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+place.phone));
	          startActivity(intent);
	        } catch (Exception e) {
	        }
	      }
	}
	public void show_feature(View view)
	{
		// Each tap flips dropList between shown and gone.
		if(!is_show_feature)
		{
			dropList.setVisibility(LinearLayout.VISIBLE);
			is_show_feature=true;
		}
		else
		{
			dropList.setVisibility(LinearLayout.GONE);
			is_show_feature=false;
		}
	}
	public void Share(View view) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// The shared text is the same fixed link for every place, not one specific to this place.
		String shareBody = "http://www.placeguide.example/";
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Amakn");
		startActivity(Intent.createChooser(sharingIntent, "Share using"));
	}
	

	public void hide(View view)
	{
			// Also clears the flag, so the next show_feature tap opens the list again.
			dropList.setVisibility(LinearLayout.GONE);
			is_show_feature=false;
	}
	
	/**
	 * Loads one image from a URL on a background thread. Any failure is logged and yields a null
	 * bitmap, which callers pass straight to their views.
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
                InputStream in = new URL(urldisplay).openStream();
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
	public void showAlert1() 
	{	 
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("you are not a member")
				.setMessage("please register to be able to like places")
				.setPositiveButton("Register", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) 
				    {
				    	// finish() closes this screen so going back from sign-in does not return
				    	// here.
				    	startActivity(new Intent(getApplicationContext(),SignMethod.class));
				    	finish();
				    }
				 })
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
				{
				    public void onClick(DialogInterface dialog, int which) 
				    {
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
		.setPositiveButton("wifi", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) 
		    {
		       // Opens the system Wi-Fi settings so the user can connect, then closes the dialog.
		       startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
		        dialog.dismiss();
		    }
		 })
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int which) 
		    {
		        dialog.cancel();
		    }
		});
		builder.show();
	}
}
