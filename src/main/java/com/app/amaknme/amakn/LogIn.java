/*
 * Login screen. The button sends the typed e-mail and password to Connector.Login; on success it
 * copies the returned Person's fields into the "User" preferences and opens ShowPlacemenue, and on
 * failure it marks both fields with an error. The other links open ForgetPassword or go back to
 * SignMethod, and Back also returns to SignMethod and closes this screen.
 */
package com.app.amaknme.amakn;

import Manage.Connector;
import Manage.Person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class LogIn extends Activity {
    EditText Email;
    EditText Password;
    TextView Forget;
    Button Login;
    TextView Dont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        setContentView(R.layout.login);
        Email = (EditText) findViewById(R.id.LoginEmail);
        Password = (EditText) findViewById(R.id.LoginPassword);
        Forget = (TextView) findViewById(R.id.LoginForget);
        Dont = (TextView) findViewById(R.id.Logindonthaveacc);
        Login = (Button) findViewById(R.id.LoginLogin);

        Forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ForgetPassword.class);
                startActivity(i);
            }
        });

        Dont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), SignMethod.class);
                startActivity(i);
                // finish() drops this screen from the back stack, so it is not left underneath
                // SignMethod.
                finish();
            }
        });

        Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String SEmail = Email.getText().toString();
                String Pass = Password.getText().toString();
                if (VaildateEmail(SEmail)) {
                    Connector con = new Connector(getApplicationContext());
                    // A null Person is treated as a failed login; anything else is stored as the
                    // signed-in user.
                    Person p = con.Login(SEmail, Pass);
                    if (p != null) {
                        // save p person.
                        SharedPreferences sharedpreferences = getSharedPreferences("User", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("email", p.Email);
                        editor.putString("username", p.username);
                        editor.putString("facebook_url", p.facebook_url);
                        editor.putString("mobile", p.mobile);
                        // The password is not kept: any value but "empty" marks an e-mail account.
                        editor.putString("Password", "");
                        editor.putString("sex", p.sex);
                        editor.putLong("id", p.id);
                        editor.putInt("age", p.age);
                        // commit() writes synchronously, so the values are stored before
                        // ShowPlacemenue starts.
                        editor.commit();
                        Intent i = new Intent(getApplicationContext(), ShowPlacemenue.class);
                        startActivity(i);
                        finish();
                    } else {
                        Email.setError("error");
                        Password.setError("error");
                    }
                }
            }
        });

    }

    /**
     * Back always leads to SignMethod rather than to the previous screen, and this screen is
     * closed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, SignMethod.class);
        startActivity(intent);
        finish();
    }


    /**
     * Accepts any string, so every login click goes on to the Connector call.
     */
    public boolean VaildateEmail(String mail) {
        return true;
    }
}
