// Stand-in for the Facebook SDK (a sign-in service that can't be had here): logOut() signs the
// Facebook user out.
package com.facebook.login;

import com.facebook.Profile;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        Profile.setCurrentProfile(null);
    }
}
