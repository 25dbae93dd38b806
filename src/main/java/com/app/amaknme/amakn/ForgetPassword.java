/*
 * Screen that asks for an e-mail address. When the field is filled and the device is online, it
 * hands the address to Connector.ForgetPassword and shows a toast; an empty field gets an inline
 * error instead.
 */
package com.app.amaknme.amakn;

import Manage.Connector;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class ForgetPassword extends Activity {

    Button send;
    TextView email;
    Connector c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        setContentView(R.layout.activity_forget_password);

        send=(Button)findViewById(R.id.forgetsubmit);
        email=(TextView)findViewById(R.id.forget_email);
        c=new Connector(this);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(email.getText().toString() !=null && !email.getText().toString().equals(""))
                {
                    // Connectivity is checked first so the request is sent only when online; the
                    // "check your email" toast appears right after the call without looking at its
                    // outcome.
                    if(c.isOnline())
                    {
                        c.ForgetPassword(email.getText().toString());
                        Toast.makeText(getApplicationContext(),"check your email",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"check Internet Connection",Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    email.setError("enter email");
                }
            }
        });

    }
}
