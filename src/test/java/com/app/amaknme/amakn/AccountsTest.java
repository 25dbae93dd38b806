package com.app.amaknme.amakn;

import static com.app.amaknme.amakn.PlacesTest.latestDialogTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Manage.Connector;
import Manage.Person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Profile;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountsTest extends AppTest {

    SharedPreferences user() {
        return app.getSharedPreferences("User", Context.MODE_PRIVATE);
    }

    static String opened(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void facebookLoginRegistersNewUsersAndFindsKnownOnes() {
        SignMethod sign = start(SignMethod.class, new Intent());
        sign.findViewById(R.id.login_button).performClick();
        assertNull(next(sign));

        Profile.setCurrentProfile(new Profile("fb100", "Sara"));
        sign.findViewById(R.id.login_button).performClick();
        Person registered = new Connector(app).getUserByUrl("fb100");
        assertEquals("Sara", registered.username);
        assertEquals(registered.id, user().getLong("id", -1));
        assertEquals("fb100", app.getSharedPreferences("Login", 0).getString("id", null));
        assertEquals(ShowPlacemenue.class.getName(), opened(sign));
        assertTrue(sign.isFinishing());

        user().edit().clear().commit();
        SignMethod again = start(SignMethod.class, new Intent());
        assertEquals(registered.id, user().getLong("id", -1));
        assertEquals(ShowPlacemenue.class.getName(), opened(again));

        app.getSharedPreferences("Login", 0).edit().clear().commit();
        new Connector(app).Add_User("Omar", "omar@mail.example", "050", "empty", "40", "male", "fb200");
        SignMethod known = start(SignMethod.class, new Intent());
        Profile.setCurrentProfile(new Profile("fb200", "Omar Facebook"));
        known.findViewById(R.id.login_button).performClick();
        assertEquals("Omar", user().getString("username", null));
        assertEquals(new Connector(app).getUserByUrl("fb200").id, user().getLong("id", -1));
        assertEquals(ShowPlacemenue.class.getName(), opened(known));
    }

    @Test
    public void signMethodLinksOpenLogInAndSignUp() {
        SignMethod sign = start(SignMethod.class, new Intent());
        sign.findViewById(R.id.alreadyhaveaccount).performClick();
        assertEquals(LogIn.class.getName(), opened(sign));
        SignMethod other = start(SignMethod.class, new Intent());
        other.findViewById(R.id.signmethodEmail).performClick();
        assertEquals(SignUp.class.getName(), opened(other));
    }

    @Test
    public void logInChecksThePasswordOnTheServer() {
        new Connector(app).Add_User("lina", "lina@mail.example", "050", "secret123", "25", "female", "www.facebook.com");
        LogIn login = start(LogIn.class, new Intent());
        type(login, R.id.LoginEmail, "lina@mail.example");
        type(login, R.id.LoginPassword, "wrong");
        login.findViewById(R.id.LoginLogin).performClick();
        assertEquals("error", error(login, R.id.LoginEmail));
        assertEquals("error", error(login, R.id.LoginPassword));
        assertEquals(-1, user().getLong("id", -1));

        type(login, R.id.LoginPassword, "secret123");
        login.findViewById(R.id.LoginLogin).performClick();
        assertEquals(1, user().getLong("id", -1));
        assertEquals("lina", user().getString("username", null));
        assertFalse(user().getAll().containsValue("secret123"));
        assertEquals(ShowPlacemenue.class.getName(), opened(login));

        LogIn links = start(LogIn.class, new Intent());
        links.findViewById(R.id.LoginForget).performClick();
        assertEquals(ForgetPassword.class.getName(), opened(links));
        links.findViewById(R.id.Logindonthaveacc).performClick();
        assertEquals(SignMethod.class.getName(), opened(links));
    }

    @Test
    public void signUpChecksItsFieldsThenAddsAndLogsInTheUser() {
        SignUp signUp = start(SignUp.class, new Intent());
        signUp.findViewById(R.id.signsubmit).performClick();
        assertEquals("required", error(signUp, R.id.signUsername));
        type(signUp, R.id.signUsername, "karim adel");
        type(signUp, R.id.signEmail, "karim@mail.example");
        type(signUp, R.id.signMobile, "0501234567");
        type(signUp, R.id.signPassword, "short");
        signUp.findViewById(R.id.signsubmit).performClick();
        assertEquals("at Least 8", error(signUp, R.id.signPassword));
        assertNull(next(signUp));

        type(signUp, R.id.signPassword, "longenough");
        type(signUp, R.id.signAge, "31");
        signUp.findViewById(R.id.signmale).performClick();
        signUp.findViewById(R.id.signsubmit).performClick();
        Person added = new Connector(app).Login("karim@mail.example", "longenough");
        assertEquals("karim adel", added.username);
        assertFalse(user().getAll().containsValue("longenough"));
        assertEquals("male", added.sex);
        assertEquals(31, added.age);
        assertEquals(added.id, user().getLong("id", -1));
        assertEquals(ShowPlacemenue.class.getName(), opened(signUp));
    }

    @Test
    public void forgetPasswordSendsTheEmailToTheServer() throws Exception {
        new Connector(app).Add_User("lina", "lina@mail.example", "050", "secret123", "25", "female", "www.facebook.com");
        ForgetPassword forget = start(ForgetPassword.class, new Intent());
        forget.findViewById(R.id.forgetsubmit).performClick();
        assertEquals("enter email", error(forget, R.id.forget_email));
        type(forget, R.id.forget_email, "lina@mail.example");
        forget.findViewById(R.id.forgetsubmit).performClick();
        assertEquals("check your email", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !backEnd.passwordResets().isEmpty());
        assertEquals(Arrays.asList("lina@mail.example"), backEnd.passwordResets());
    }

    ShowPlacemenue openProfile() {
        ShowPlacemenue menu = start(ShowPlacemenue.class, new Intent());
        idle();
        ((ListView) menu.findViewById(R.id.navigation_drawer)).performItemClick(null, 1, 1);
        idle();
        return menu;
    }

    @Test
    public void profileAsksGuestsToRegister() {
        ShowPlacemenue menu = openProfile();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(SignMethod.class.getName(), opened(menu));

        ShowPlacemenue other = openProfile();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(ShowPlacemenue.class.getName(), opened(other));
        assertTrue(other.isFinishing());
    }

    @Test
    public void profileCountsTheUsersLikesAndListsThem() {
        sync();
        choose("english", "UAE");
        locateAt(25.2048, 55.2708);
        long id = signIn("huda");
        Connector server = new Connector(app);
        server.LikeOffer(id, 1);
        server.LikeOffer(id, 2);
        server.LikePlace(id, 3);
        ShowPlacemenue menu = openProfile();
        assertEquals("Welcome huda", PlacesTest.text(menu, R.id.profilename));
        assertEquals("you have 2 Liked offer. tab to view", PlacesTest.text(menu, R.id.profileofferstext));
        assertEquals("you have 1 Liked place. tab to view", PlacesTest.text(menu, R.id.profileplacetext));

        menu.findViewById(R.id.profileofferlayout).performClick();
        Intent offersIntent = next(menu);
        assertEquals(ShowOffersLikes.class.getName(), offersIntent.getComponent().getClassName());
        ActivityController<ShowOffersLikes> offersScreen = Robolectric.buildActivity(ShowOffersLikes.class, offersIntent).setup();
        ShowOffersLikes offers = offersScreen.get();
        ListView offerList = (ListView) offers.findViewById(R.id.offerLikesList);
        assertEquals("Coffee Morning;Grill Week;", OffersTest.titles(offerList));
        offerList.getAdapter().getView(0, null, offerList).findViewById(R.id.offerlocation).performClick();
        assertEquals(25.0, next(offers).getDoubleExtra("Latitude", 0), 1e-9);
        offerList.performItemClick(null, 1, 0);
        Intent details = next(offers);
        assertEquals(OfferDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(1L, details.getLongExtra("offer_id", -1));
        offersScreen.pause().resume();
        assertEquals(offers.images.size(), offers.Urls.size());

        menu.findViewById(R.id.profileplacelayout).performClick();
        ActivityController<ShowPlacesLikes> placesScreen = Robolectric.buildActivity(ShowPlacesLikes.class, next(menu)).setup();
        ShowPlacesLikes places = placesScreen.get();
        assertEquals(1, places.arrayList.size());
        assertEquals("Marina House", places.arrayList.get(0).getText1());
        assertEquals("19Km", places.arrayList.get(0).getText2());
        ((ListView) places.findViewById(R.id.placeLikesList)).performItemClick(null, 0, 0);
        Intent place = next(places);
        assertEquals(ShowEnPlace.class.getName(), place.getComponent().getClassName());
        assertEquals(3L, place.getLongExtra("id", -1));
        server.RemoveLikePlace(id, 3);
        placesScreen.pause().resume();
        assertEquals(0, PlacesTest.rows((ListView) places.findViewById(R.id.placeLikesList)));
    }

    @Test
    public void interruptedLikesLookupGivesNull() {
        CountDownLatch slow = slowNetwork();
        Thread.currentThread().interrupt();
        assertNull(new Connector(app).getAllLikesOffer(1));
        slow.countDown();
    }

    @Test
    public void logoutClearsTheUserAndLogsOutOfFacebook() {
        user().edit().putLong("id", 5).putString("username", "sara").putString("Password", "empty").commit();
        app.getSharedPreferences("Login", 0).edit().putString("id", "fb100").commit();
        Profile.setCurrentProfile(new Profile("fb100", "Sara"));
        ShowPlacemenue menu = start(ShowPlacemenue.class, new Intent());
        idle();
        ((ListView) menu.findViewById(R.id.navigation_drawer)).performItemClick(null, 5, 5);
        idle();
        assertEquals(-1, user().getLong("id", 0));
        assertEquals("", user().getString("username", null));
        assertEquals("0", app.getSharedPreferences("Login", 0).getString("id", null));
        assertNull(Profile.getCurrentProfile());
        assertEquals(SplashActivity.class.getName(), opened(menu));
        assertTrue(menu.isFinishing());
    }
}
