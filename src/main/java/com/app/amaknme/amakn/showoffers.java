package com.app.amaknme.amakn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The home screen's offers button: hosts the offers list (ShowOffersFragment) and the dialogs that
 * OffersAdapter shows on a like.
 */
public class showoffers extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showoffers);
    }

    /**
     * Registration prompt for likes. Register opens SignMethod and finishes this activity.
     */
    public void showAlert1()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("you are not a member").setMessage("please register to be able to like offers")
                .setPositiveButton("Register", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        startActivity(new Intent(getApplicationContext(), SignMethod.class));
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
        alert.show();
    }

    /**
     * Offline prompt. "wifi" opens the system Wi-Fi settings.
     */
    public void ShowAlert()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No Internet Connection").setMessage("please open wifi or mobile data to be able to make likes")
                .setPositiveButton("wifi", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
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
