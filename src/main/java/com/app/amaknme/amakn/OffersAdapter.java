/*
 * Fills a list with offer rows and lets the signed-in user like, locate and share each offer. The
 * constructor reads the user id from the "User" preferences and fetches that user's liked offer
 * ids once through Connector into Likes. getView then draws each row from data, the parallel
 * images list and Likes. A like tap writes the change through Connector and updates Likes in
 * place, so later redraws show the new state without a fresh fetch. Rows are recycled through
 * ViewHolder, so every field and listener is set again on each call.
 */
package com.app.amaknme.amakn;

import Manage.Connector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;

import java.util.ArrayList;

public class OffersAdapter extends BaseAdapter
{

	Activity activity;
	/**
	 * Offer rows, cast to offeritem by position; images is looked up by the same positions and
	 * Likes by offer id.
	 */
	ArrayList data;
	ArrayList Datasource;
	/**
	 * Each instance inflates with an inflater from its own activity.
	 */
	private LayoutInflater inflater=null;
	public Resources res;
	offeritem tempValues=null;
	/**
	 * Bitmaps by row position; the list reference is the caller's, so entries filled in later show
	 * on the next redraw.
	 */
	ArrayList<Bitmap>images;
	/**
	 * Offer ids the user has liked; it may be null, which both the row drawing and the like
	 * handler allow for.
	 */
	ArrayList<Long>Likes=new ArrayList<Long>();
	Connector c;
	long id;
	private CallbackManager callbackManager;
	/*************  OffersAdapter Constructor *****************/
	OffersAdapter(Activity act, ArrayList items,ArrayList imageList,Resources resources)
	{
        /********** Take passed values **********/
        activity = act;
        data=items;
		res = resources;
		images=imageList;

        /***********  Layout inflator to call external xml layout () **********************/
        inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		c=new Connector(activity);
		SharedPreferences sharedpreferences=activity.getSharedPreferences("User", Context.MODE_PRIVATE);
		// A missing id reads as -1, the value the like handler treats as not signed in.
		id= sharedpreferences.getLong("id", -1);
		Likes=c.getAllLikesOffer(id);
	}

	public int getCount() {

        return data.size();
	}

	public Object getItem(int position) {
        return data.get(position);
    }

	public long getItemId(int position) {
        return 0;
    }

/********* Create a holder Class to contain inflated xml file elements *********/
    public static class ViewHolder{

		public  ImageView Like;
        public  TextView offerTitle;
		public TextView offerDescription;
		public  ImageView location;
        public  ImageView  image;
		public ImageView share;
    }

/*********		Depends upon data size called for each row , Create each ListView row *****************/
	public View getView(final int position, View convertView, ViewGroup parent)
	{

        View vi = convertView;
        ViewHolder holder;


		Log.e("CustomAdapter","=====Row button clicked====="+" "+position);

        // A null convertView means there is no row to reuse, so a fresh row is inflated and its
        // views are looked up once and kept in the tag; a reused row gets its holder back from the
        // tag.
        if(convertView==null)

        {

            /****** Inflate offer_item.xml file for each row ( Defined below ) *******/
            vi = inflater.inflate(R.layout.offer_item, parent, false);

            /****** View Holder Object to contain offer_item.xml file elements ******/

			holder = new ViewHolder();
			holder.offerTitle =(TextView) vi.findViewById(R.id.offertitle);
			holder.offerDescription=(TextView)vi.findViewById(R.id.offerDescription);

            holder.image=(ImageView)vi.findViewById(R.id.offerlogo);
			holder.location=(ImageView)vi.findViewById(R.id.offerlocation);
			holder.share=(ImageView)vi.findViewById(R.id.offershare);
			holder.Like=(ImageView)vi.findViewById(R.id.offerlike);

            /************  Set holder with LayoutInflater ************/
            vi.setTag( holder );

        }
        else
            holder=(ViewHolder)vi.getTag();

        if(data.size()<=0)
        {
            holder.offerTitle.setText("No Data");

        }
        else
        {
        	/***** Get each Model object from Arraylist ********/
            tempValues = ( offeritem ) data.get( position );

			holder.offerTitle.setText( tempValues.title );
			holder.offerDescription.setText(tempValues.Des);
			// images can be shorter than data or hold nulls until bitmaps arrive, so both checks
			// guard the lookup. A recycled view is cleared first, so it never keeps another offer's
			// picture.
			holder.image.setImageBitmap(null);
			if(position<images.size()){
				if(images.get(position)!=null){

					holder.image.setImageBitmap(images.get(position));

				}
			}
			// Matching is by offer id rather than position, so the icon follows the offer itself.
			if(Likes!=null && Likes.contains(((offeritem) data.get(position)).id)){

				Log.v("test","Like!=null and true");
				holder.Like.setImageResource(R.drawable.likeblue);

			}
			else {
				// recycled rows may still show the liked icon
				holder.Like.setImageResource(R.drawable.likehand);
			}

			// Listeners are set again on every call because a recycled row still holds the ones
			// bound to its old position.
			holder.location.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					Intent i=new Intent(activity,ShowLocation.class);
					i.putExtra("Latitude",((offeritem) data.get(position)).latitude);
					i.putExtra("Longitude",((offeritem) data.get(position)).longitude);
					activity.startActivity(i);
				}
			});

			holder.Like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Long id;
					SharedPreferences sharedpreferences = activity.getSharedPreferences("User", Context.MODE_PRIVATE);

					// The id is read again at tap time rather than taken from the field, so it
					// reflects what is stored when the user taps.
					id=sharedpreferences.getLong("id",-1);

					// Not signed in: the host may be either screen, so each cast is tried, and the
					// one that does not fit throws a ClassCastException that is swallowed.
					if(id==-1){
						try {
							((showoffers) activity).showAlert1();
						}catch (Exception ex){

						}

						try {
							((ShowPlacemenue) activity).showAlert1();
						}catch (Exception ex){

						}

					}


					else if(!c.isOnline()){
						// Offline: the same two-host pattern, showing the connection alert
						// instead.
						try {

							((showoffers) activity).ShowAlert();

						}catch (Exception ex){

						}

						try {


							((ShowPlacemenue) activity).ShowAlert();

						}catch (Exception ex){

						}
					}
					else if(data!=null){

						// With no list loaded, the like is written and the whole list is fetched
						// again rather than added to a null list.
						if(Likes==null){
							Log.v("test","Like==null");
							((ImageView)v).setImageResource(R.drawable.likeblue);

							c.LikeOffer(id,((offeritem)data.get(position)).id);
							Likes=c.getAllLikesOffer(id);
						}
						else if(!Likes.contains(((offeritem)data.get(position)).id)){
							// Not yet liked: the icon, the stored like and the local list all
							// change together, so a redraw of this row keeps the blue icon.
							Log.v("test","Like contains false and id"+((offeritem)data.get(position)).id);
							((ImageView)v).setImageResource(R.drawable.likeblue);

							c.LikeOffer(id,((offeritem)data.get(position)).id);
							Likes.add(((offeritem)data.get(position)).id);
						}
						else {
							// Already liked: the like is undone in the same three places.
							Log.v("test","else");
							((ImageView)v).setImageResource(R.drawable.likehand);
							c.RemoveLikeOffer(id,((offeritem)data.get(position)).id);
							Likes.remove(((offeritem)data.get(position)).id);
						}
					}
				}
			});
			// Sharing sends a fixed text and subject through the system chooser; nothing from the
			// offer itself is included.
			holder.share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					String shareBody = "http://www.offers.example/";
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Amakn");
					activity.startActivity(Intent.createChooser(sharingIntent, "Share using"));

				}
			});
        }
        return vi;
	}


}
