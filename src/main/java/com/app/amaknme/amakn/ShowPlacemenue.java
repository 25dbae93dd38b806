/*
 * Main menu screen: a navigation drawer swaps fragments into R.id.container, and layout buttons
 * open ShowCategory with a fixed id or open showoffers. Drawer positions 0 to 5 each map to one
 * fragment, while onSectionAttached maps section numbers 1 to 5 to a title kept in mTitle, which
 * restoreActionBar puts on the action bar. PlaceholderFragment reports its section number to this
 * activity when it is attached. The two alert methods offer registration or the Wi-Fi settings.
 */
package com.app.amaknme.amakn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ShowPlacemenue extends ActionBarActivity 
implements NavigationDrawerFragment.NavigationDrawerCallbacks
{

    /**
     * Found in the layout by R.id.navigation_drawer; it must be found before setUp is called on it
     * in onCreate.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Starts as the activity title and is changed only by onSectionAttached.
     */
    private CharSequence mTitle;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_placemenue);

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
        // Closed after setUp so the screen opens with the content visible and the drawer hidden at
        // the start edge.
        DrawerLayout drawer=(DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
    }
    
    @Override
    public void onBackPressed()
    {
    	super.onBackPressed();
    }

    /**
     * Called through the drawer callback interface; each call builds a new fragment, and replace
     * removes whatever fragment was in the container. Example: position 2 puts a new
     * ShowOffersFragment in place of the current one.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) 
    {
        // update the main content by replacing fragments
    	
        Fragment obj = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        switch(position)
        {
        
        case 0:
        		
        		obj=new MainPreviewFragment();
        		break;
        case 1:
        	
    		obj=new ProfileFragment();
    		break;
        case 2:
        	 obj=new ShowOffersFragment();
 			break;
        case 3:
	    		obj=new SearchFragment();
	    		break;
        case 4:
    		obj=new AboutUs();
    		break;
        case 5:
        	obj=new LogoutFragment();
    		break;
        }
                // commit schedules the replacement rather than running it at once; obj is null for
                // any position outside 0 to 5.
                fragmentManager.beginTransaction()
                .replace(R.id.container, obj).commit();
        
    }
    /**
     * Same dialog as in ShowPlace, with a message about offers; Register opens SignMethod and
     * finishes this menu.
     */
    public void showAlert1()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("you are not a member").setMessage("please register to be able to like offers")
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
     * Same Wi-Fi dialog as in ShowPlace; the wifi button opens the system Wi-Fi settings.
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
    /**
     * Each category button passes its own fixed number as the "id" extra; the literal is an int,
     * so it is stored as an int extra and reads back only through getIntExtra, not getLongExtra.
     */
    public void resturants(View view)
    {
    	Intent i=new Intent(this,ShowCategory.class);
    	i.putExtra("id", 3);
    	startActivity(i);
    }
    
    public void travels(View view)
    {
    	Intent i=new Intent(this,ShowCategory.class);
    	i.putExtra("id", 7);
    	startActivity(i);
    }
    public void shopping(View view)
    {
    	Intent i=new Intent(this,ShowCategory.class);
    	i.putExtra("id", 8);
    	startActivity(i);
    }
    public void concerts(View view)
    {
    	Intent i=new Intent(this,ShowCategory.class);
    	i.putExtra("id", 5);
    	startActivity(i);
    }
    public void exhibition(View view)
    {
    	Intent i=new Intent(this,ShowCategory.class);
    	i.putExtra("id", 11);
    	startActivity(i);
    }
    public void hotels(View view)
    {
    	Intent i=new Intent(this,ShowCategory.class);
    	i.putExtra("id", 6);
    	startActivity(i);
    }
    public void coffees(View view)
    {
    	Intent i=new Intent(this,ShowCategory.class);
    	i.putExtra("id", 4);
    	startActivity(i);
    }
    public void Public(View view)
    {
    	Intent i=new Intent(this,ShowCategory.class);
    	i.putExtra("id", 10);
    	startActivity(i);
    }
    public void buty(View view)
    {
    	Intent i=new Intent(this,ShowCategory.class);
    	i.putExtra("id", 9);
    	startActivity(i);
    }
    /**
     * Opens showoffers with no extras.
     */
    public void offers(View view)
    {
    	Intent intent=new Intent(this,showoffers.class);
    	startActivity(intent);
    }

    /**
     * Numbers outside 1 to 5 leave mTitle unchanged; this numbering starts at 1, while drawer
     * positions start at 0.
     */
    public void onSectionAttached(int number) 
    {
        switch (number) 
        {
            case 1:
                mTitle = "amakn";
                break;
            case 2:
                mTitle = "profile";
                break;
            case 3:
                mTitle = "offers";
                break;
            case 4:
                mTitle = "search";
                break;
            case 5:
                mTitle = "about us";
                break;
        }
    }

    /**
     * Shows whatever mTitle holds when called, so the bar reflects the latest onSectionAttached;
     * standard mode drops any tab or list navigation.
     */
    public void restoreActionBar() 
    {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }


    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment
    {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /** Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) 
        {
            // The number goes into arguments rather than a field so that it survives the system
            // recreating the fragment.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * A public no-argument constructor is needed because the system recreates fragments
         * through it.
         */
        public PlaceholderFragment() 
        {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) 
        {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            View rootView = inflater.inflate(R.layout.fragment_show_placemenue, container, false);
            return rootView;
        }

        @Override
        public void onAttach(Activity activity) 
        {
            // The cast requires the host to be ShowPlacemenue, and getArguments is non-null only
            // for instances made with newInstance.
            super.onAttach(activity);
            ((ShowPlacemenue) activity).onSectionAttached(
                    getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

}
