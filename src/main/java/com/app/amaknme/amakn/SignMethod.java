/*
 * Shows the sign-in choices and sends the user to ShowPlacemenue once a server account is found
 * for them. onCreate reads the id saved under "Login"; if it is not "0", it looks that user up
 * through Connector, copies the returned Person into the "User" preferences and leaves. Otherwise
 * the Facebook login button's callback looks the user up by profile id. If the server answers with
 * facebook_url "empty", it registers the user with placeholder fields, then stores the "User"
 * fields and the "Login" id. onActivityResult must forward results to callbackManager, or that
 * callback never runs.
 */
package com.app.amaknme.amakn;

import Manage.Connector;
import Manage.Person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignMethod extends Activity
{

    AccessToken accessToken;
    /**
     * Shared by the login button registration and onActivityResult, which hands every returned
     * result to it.
     */
    CallbackManager callbackManager;
    /**
     * Profile id saved by an earlier login, or "0" when none was stored; anything but "0" triggers
     * the automatic sign-in below.
     */
    String haslog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        setContentView(R.layout.signmethod);


        //get sharedpreferences values
        final SharedPreferences loginPreferences =getSharedPreferences("Login", Context.MODE_PRIVATE);
        // "id" under "Login" is written only after a successful Facebook login further down, so
        // the default "0" means no earlier login on this device.
        haslog=loginPreferences.getString("id", "0");



        //log the key hashes of the application signatures
        try {
            // Logs a Base64 SHA digest of each signing certificate of the named package; a missing
            // package or digest algorithm is ignored and startup goes on.
            PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo(
                    "com.example.tryitonjewelry",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest for each signature, so each logged value covers one certificate
                // only.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("KeyHash:", Base64.encodeToString(md.digest(),
                        Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }


        //always i need user to log out if he enter the application
        LoginManager.getInstance().logOut();


        //if he is logged in before automatically he will go to the home page


        if(!haslog.equals("0")) {
            Log.v("test",haslog);
            // The lookup returns its Person directly; a null result, or one whose facebook_url is
            // "empty", is shown as a connection problem and the screen stays for a manual login.
            Connector connector=new Connector(getApplicationContext());
            Person temp = connector.getUserByUrl(haslog);
            if (temp == null || temp.facebook_url.equals("empty")) {
                Toast.makeText(SignMethod.this, "Check connection to internet", Toast.LENGTH_LONG).show();
            } else {
                SharedPreferences sharedpreferences = getSharedPreferences("User", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("email", temp.Email);
                editor.putString("username", temp.username);
                editor.putString("facebook_url", temp.facebook_url);
                editor.putString("mobile", temp.mobile);
                // "empty" marks an account without an e-mail password, matching the Facebook path
                // below.
                editor.putString("Password", "empty");
                editor.putString("sex", temp.sex);
                editor.putLong("id", temp.id);
                editor.putInt("age", temp.age);
                // commit() writes synchronously, so the next screen reads the new "User" values
                // when it starts.
                editor.commit();

                Intent intent = new Intent(getApplicationContext(), ShowPlacemenue.class);
                startActivity(intent);
                // finish() does not return from onCreate, so the login button and its callback
                // below are still set up.
                finish();
            }
        }

        LoginButton loginButton = (LoginButton) findViewById(R.id.login_button);

        // Replaces the instance made at the top of onCreate; the button registers on this one, and
        // onActivityResult uses the same field.
        callbackManager = CallbackManager.Factory.create();

        // Callback registration
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The profile id, not a link, is used as the facebook_url key for the server
                // lookup and for the saved "Login" id.
                accessToken = loginResult.getAccessToken();
                Profile profile = Profile.getCurrentProfile();
                Log.v("test",""+profile.getId()+"\n"+profile.getName()+"\n");
                profile.getLinkUri().toString();

                // Example: a profile id "123" is sent to getUserByUrl, saved as facebook_url and
                // stored as the "Login" id.
                String face_url=profile.getId();
                String username=profile.getName();


                Connector connector = new Connector(getApplicationContext());
                Person temp = connector.getUserByUrl(face_url);

                // null means the server could not be reached; a Person whose facebook_url is
                // "empty" means it answered but has no such user.
                if (temp == null) {
                    Toast.makeText(SignMethod.this.getApplicationContext(), "check connection to internet", Toast.LENGTH_LONG).show();
                } else {
                    //user is not registered yet
                    if (temp.facebook_url.equals("empty")) {
                        Log.v("test","null");
                        //need to add the email in the local shared preferences
                        connector.Add_User(username, "empty@y.com", "empty", "empty",
                                "0", "empty", face_url);


                        // Read back to get the server-assigned id; if the record still reports
                        // "empty", nothing is stored and the screen stays.
                        temp = connector.getUserByUrl(face_url);
                        if (temp == null || temp.facebook_url.equals("empty")) {
                            Toast.makeText(SignMethod.this.getApplicationContext(), "check connection to internet", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Placeholder values are written directly, not taken from temp; only id
                        // comes from the server record.
                        SharedPreferences sharedpreferences = getSharedPreferences("User", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("email", "empty@y.com");
                        editor.putString("username", username);
                        editor.putString("facebook_url", face_url);
                        editor.putString("mobile", "empty");
                        editor.putString("Password", "empty");
                        editor.putString("sex", "empty");
                        editor.putLong("id", temp.id);
                        editor.putInt("age", 0);
                        editor.commit();
                        // Saving the profile id under "Login" is what lets the next launch skip
                        // this screen through the check in onCreate.
                        SharedPreferences.Editor editor1 = loginPreferences.edit();
                        editor1.putString("id", face_url);
                        editor1.commit();
                        Log.v("test11", loginPreferences.getString("id", "0"));

                        Intent intent = new Intent(SignMethod.this.getApplicationContext(), ShowPlacemenue.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // A second lookup for the same id; a null here stops before any preference
                        // is written.
                        temp = connector.getUserByUrl(face_url);
                        if (temp == null) {
                            Toast.makeText(SignMethod.this.getApplicationContext(), "check connection to internet", Toast.LENGTH_LONG).show();
                            return;
                        }
                        SharedPreferences sharedpreferences = getSharedPreferences("User", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("email", temp.Email);
                        editor.putString("username", temp.username);
                        editor.putString("facebook_url", temp.facebook_url);
                        editor.putString("mobile", temp.mobile);
                        editor.putString("Password", "empty");
                        editor.putString("sex", temp.sex);
                        editor.putLong("id", temp.id);
                        editor.putInt("age", temp.age);
                        editor.commit();
                        SharedPreferences.Editor editor1 = loginPreferences.edit();
                        editor1.putString("id", face_url);
                        editor1.commit();
                        Log.v("test11", loginPreferences.getString("id", "0"));

                        Intent intent = new Intent(SignMethod.this.getApplicationContext(), ShowPlacemenue.class);
                        startActivity(intent);
                        finish();
                    }
                }

            }

            // Cancelling leaves the screen as it is, with no message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                // Every login error is reported as a connection problem.
                Toast.makeText(SignMethod.this.getApplicationContext(), "check connection to internet", Toast.LENGTH_LONG).show();
            }
        });
        LinearLayout ll=(LinearLayout)findViewById(R.id.signmethodEmail);
        TextView sign=(TextView)findViewById(R.id.alreadyhaveaccount);
        // Opens the e-mail LogIn screen; calling finish() first still lets the new screen start
        // and drops this one from the back stack.
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),LogIn.class);
                finish();
                startActivity(i);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the login activity's result on to callbackManager, which calls the registered
        // onSuccess, onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes a View so it can serve as a click handler; opens the e-mail sign-up form and closes
     * this screen.
     */
    public void SignUpWithEmail(View v)
    {
        Intent i=new Intent(getApplicationContext(),SignUp.class);
        finish();
        startActivity(i);
    }
}
