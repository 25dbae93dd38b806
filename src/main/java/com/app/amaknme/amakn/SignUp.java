/*
 * Collects sign-up details, checks them in Valid, creates the account through Connector and then
 * logs in with the same e-mail and password. A non-null Person from that login is copied into the
 * "User" preferences and ShowPlacemenue opens. A null result shows a connection message and leaves
 * the form as it was. Gender comes from the radio group listener, not from a read at submit time,
 * so it stays empty until a choice is made.
 */
package com.app.amaknme.amakn;

import Manage.Connector;
import Manage.Person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

public class SignUp extends Activity
{

    EditText Email;
    EditText UserName;
    EditText Password;
    EditText Phone;
    EditText Age;
    RadioGroup Gender;
    /**
     * Empty until a radio button is checked; Valid treats the empty string as a missing gender.
     */
    String SGender="";
    RadioButton f,m;


    Button Submit;

    String SMail;
    String SUserName;
    String SPassword;
    String SPhone;
    String SAge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();

        setContentView(R.layout.signup);

        Email=(EditText)findViewById(R.id.signEmail);
        UserName=(EditText)findViewById(R.id.signUsername);
        Password=(EditText) findViewById(R.id.signPassword);
        Phone=(EditText)findViewById(R.id.signMobile);
        Age=(EditText) findViewById(R.id.signAge);
        Submit=(Button)findViewById(R.id.signsubmit);
        Gender=(RadioGroup)findViewById(R.id.signradiogroup);

        Gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the female button counts as male.
                if(checkedId==R.id.signfemale){SGender="female";}
                else{SGender="male";}
                Log.v("test",SGender);
            }
        });


        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The fields are copied into the S* strings before Valid runs, since Valid
                    // reads those strings and not the views.
                    SMail= Email.getText().toString();
                    SUserName=UserName.getText().toString();
                    SPassword=Password.getText().toString();
                    SPhone=Phone.getText().toString();
                    SAge=Age.getText().toString();
                if (Valid()) {

                    Connector connector = new Connector(getApplicationContext());
                    connector.Add_User(SUserName, SMail, SPhone, SPassword, SAge, SGender,
                            "www.facebook.com");
                    // Logging in right after adding returns the stored record, including its
                    // server id; a null result, whatever its cause, shows the connection toast.
                    Person temp = connector.Login(SMail, SPassword);
                    if (temp != null) {
                        SharedPreferences sharedpreferences =getSharedPreferences("User", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedpreferences.edit();
                        editor.putString("email",temp.Email);
                        editor.putString("username",temp.username);
                        editor.putString("facebook_url",temp.facebook_url);
                        editor.putString("mobile",temp.mobile);
                        // The password is not kept: any value but "empty" marks an e-mail account.
                        editor.putString("Password","");
                        editor.putString("sex",temp.sex);
                        editor.putLong("id",temp.id);
                        editor.putInt("age", temp.age);
                        editor.commit();

                        Intent i=new Intent(getApplicationContext(),ShowPlacemenue.class);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(),"check connection to internet",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


    }

    /**
     * Checks fields in a fixed order, marks only the first failure and returns false. For example,
     * an empty username and a 5-character password show only the username error. Password needs at
     * least 8 characters; the other fields need only be non-empty, and age is not checked to be a
     * number.
     */
    public boolean Valid()
    {
if(SUserName.length()==0){UserName.setError("required");}
else if (SMail.length()==0){Email.setError("required");}
else if(SPhone.length()==0){Phone.setError("required");}
else if(SPassword.length()<8){Password.setError("at Least 8");}
else if (SAge.length()==0){Age.setError("required");}
else if (SGender.length()==0){((RadioButton)findViewById(R.id.signfemale)).setError("required");}
else{return true;}
        return false;

    }

    /**
     * Back always returns to the sign-in choice screen, not to whatever lies below in the stack,
     * and closes this form.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(SignUp.this, SignMethod.class);
        startActivity(intent);
        finish();
    }
}
