/*
 * Shows the signed-in user's profile with how many offers and places they have liked, and leads to
 * the lists of those likes. onCreateView only inflates the layout, and the rest runs in onResume.
 * The counts are therefore fetched again each time the screen comes back into view, for example
 * after the user unlikes something on a likes screen. A user with no stored id gets a register
 * prompt instead of the profile.
 */
package com.app.amaknme.amakn;

import Manage.Connector;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ProfileFragment extends Fragment {


    /**
     * Kept from onCreateView so onResume can find the profile views; onResume relies on
     * onCreateView having run first.
     */
    ViewGroup rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = (ViewGroup)inflater.inflate(R.layout.profile, container, false);
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        // -1 means no user id was stored, the default passed to getLong.
        Long id = sharedpreferences.getLong("id", -1);
        String usname = sharedpreferences.getString("username", "new user");
        Connector Con = new Connector(getActivity());
        TextView username = (TextView) rootview.findViewById(R.id.profilename);
        TextView likesnum = (TextView) rootview.findViewById(R.id.profileplacetext);
        TextView offernum = (TextView) rootview.findViewById(R.id.profileofferstext);
        LinearLayout offers = (LinearLayout) rootview.findViewById(R.id.profileofferlayout);
        LinearLayout likes = (LinearLayout) rootview.findViewById(R.id.profileplacelayout);
        // Without a stored id the profile is not filled; the dialog either opens sign-up or sends
        // the user back to the places screen.
        if (id == -1) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("you are not a member").setMessage("please register to be able to show your profile")
                    .setPositiveButton("Register", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity().getApplicationContext(), SignMethod.class));
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Cancel also finishes the host activity, so it is removed from the
                            // back stack and Back does not return to the unfilled profile.
                            startActivity(new Intent(getActivity().getApplicationContext(), ShowPlacemenue.class));
                            getActivity().finish();
                        }
                    });
            builder.show();
        } else {
            username.setText("Welcome " + usname);


            if (id != -1) {
                ArrayList<Long> off = Con.getAllLikesOffer(id);
                ArrayList<Long> pla = Con.getAllLikesPlace(id);

                // A null list from Connector counts as zero, so the text always shows a number;
                // with three liked offers it reads "you have 3 Liked offer. tab to view".
                int offerCount = 0;
                if (off != null) {
                    offerCount = off.size();
                }
                int placeCount = 0;
                if (pla != null) {
                    placeCount = pla.size();
                }
                offernum.setText("you have " + offerCount + " Liked offer. tab to view");
                likesnum.setText("you have " + placeCount + " Liked place. tab to view");
            }

            // Tapping either section opens its likes list; the listeners are set again on each
            // resume, and each one only starts an activity.
            offers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), ShowOffersLikes.class);
                    startActivity(i);
                }
            });

            likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), ShowPlacesLikes.class);
                    startActivity(i);
                }
            });


        }
    }
}
