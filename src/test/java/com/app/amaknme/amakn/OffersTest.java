package com.app.amaknme.amakn;

import static com.app.amaknme.amakn.PlacesTest.hasBitmap;
import static com.app.amaknme.amakn.PlacesTest.latestDialogTitle;
import static com.app.amaknme.amakn.PlacesTest.resIdOf;
import static com.app.amaknme.amakn.PlacesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Manage.Connector;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class OffersTest extends AppTest {

    @Before
    public void cache() {
        sync();
        choose("english", "UAE");
    }

    static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(((offeritem) list.getAdapter().getItem(i)).title).append(';');
        }
        return titles.toString();
    }

    static ListView offersList(showoffers host) {
        return (ListView) host.getSupportFragmentManager().findFragmentByTag("offers").getView();
    }

    @Test
    public void drawerOffersListsTheCachedOffersAndAsksGuestsToRegister() throws Exception {
        ShowPlacemenue menu = start(ShowPlacemenue.class, new Intent());
        idle();
        ((ListView) menu.findViewById(R.id.navigation_drawer)).performItemClick(null, 2, 2);
        idle();
        ShowOffersFragment offers = (ShowOffersFragment) menu.getSupportFragmentManager().findFragmentById(R.id.container);
        ListView list = (ListView) offers.getView().findViewById(R.id.offerslist);
        assertEquals("Coffee Morning;Market Sale;Grill Week;", titles(list));
        waitFor(() -> offers.images.get(2) != null);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Grill Week details", ((TextView) row.findViewById(R.id.offerDescription)).getText().toString());
        assertTrue(hasBitmap((ImageView) row.findViewById(R.id.offerlogo)));
        View recycled = list.getAdapter().getView(0, list.getAdapter().getView(2, null, list), list);
        assertFalse(hasBitmap((ImageView) recycled.findViewById(R.id.offerlogo)));
        row.findViewById(R.id.offerlike).performClick();
        assertEquals("you are not a member", latestDialogTitle());
        list.performItemClick(row, 2, 0);
        Intent details = next(menu);
        assertEquals(OfferDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(1L, details.getLongExtra("offer_id", -1));

        menu.getSupportFragmentManager().beginTransaction().detach(offers).commitNow();
        menu.getSupportFragmentManager().beginTransaction().attach(offers).commitNow();
        assertEquals(offers.images.size(), offers.Urls.size());
    }

    @Test
    public void offersButtonListTogglesLikesOnTheServerAndStartsItsIntents() {
        long user = signIn("omar");
        showoffers host = start(showoffers.class, new Intent());
        ListView list = offersList(host);
        assertEquals("Coffee Morning;Market Sale;Grill Week;", titles(list));
        View row = list.getAdapter().getView(1, null, list);
        ImageView like = (ImageView) row.findViewById(R.id.offerlike);
        assertEquals(R.drawable.likehand, resIdOf(like));
        like.performClick();
        assertEquals(Arrays.asList(3L), new Connector(app).getAllLikesOffer(user));
        assertEquals(R.drawable.likeblue, resIdOf(like));
        like.performClick();
        assertTrue(new Connector(app).getAllLikesOffer(user).isEmpty());
        assertEquals(R.drawable.likehand, resIdOf(like));

        row.findViewById(R.id.offershare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(host).getAction());
        row.findViewById(R.id.offerlocation).performClick();
        Intent location = next(host);
        assertEquals(ShowLocation.class.getName(), location.getComponent().getClassName());
        assertEquals(30.0477, location.getDoubleExtra("Latitude", 0), 1e-9);
        assertEquals(31.2623, location.getDoubleExtra("Longitude", 0), 1e-9);

        offline();
        like.performClick();
        assertEquals("No Internet Connection", latestDialogTitle());
    }

    @Test
    public void guestLikeOnTheOffersButtonListAsksToRegister() {
        showoffers host = start(showoffers.class, new Intent());
        ListView list = offersList(host);
        list.getAdapter().getView(0, null, list).findViewById(R.id.offerlike).performClick();
        assertEquals("you are not a member", latestDialogTitle());
    }

    @Test
    public void offerDetailsShowsTheOfferAndTogglesItsLike() throws Exception {
        long user = signIn("omar");
        Connector server = new Connector(app);
        server.LikeOffer(user, 1);
        OfferDetails details = start(OfferDetails.class, new Intent().putExtra("offer_id", 1L));
        assertEquals("Grill Week", text(details, R.id.offerdetailtitle));
        assertEquals("Grill Week details", text(details, R.id.offerdetailDesc));
        waitFor(() -> hasBitmap((ImageView) details.findViewById(R.id.offerdetaillogo)));
        ImageView like = (ImageView) details.findViewById(R.id.offerlike);
        assertEquals(R.drawable.likeblue, resIdOf(like));
        like.performClick();
        assertTrue(server.getAllLikesOffer(user).isEmpty());
        assertEquals(R.drawable.likehand, resIdOf(like));
        like.performClick();
        assertEquals(Arrays.asList(1L), server.getAllLikesOffer(user));

        details.findViewById(R.id.offertwitter).performClick();
        assertEquals(Uri.parse("https://twitter.com/offer1"), next(details).getData());
        details.findViewById(R.id.offerface).performClick();
        assertEquals(Uri.parse("https://www.facebook.com/offer1"), next(details).getData());
        details.findViewById(R.id.offeremail).performClick();
        assertEquals(Uri.parse("mailto:offers@example.com"), next(details).getData());
        details.findViewById(R.id.offerphone).performClick();
        assertEquals(Uri.parse("tel:045550701"), next(details).getData());
        details.findViewById(R.id.offershare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(details).getAction());
        details.findViewById(R.id.offerlocation).performClick();
        assertEquals(25.2048, next(details).getDoubleExtra("Latitude", 0), 1e-9);
        details.findViewById(R.id.offerdetailsback).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void arabicOfferDetailsAndGuestLike() {
        choose("arabic", "UAE");
        OfferDetails details = start(OfferDetails.class, new Intent().putExtra("offer_id", 2L));
        assertEquals("صباح القهوة", text(details, R.id.offerdetailtitle));
        details.findViewById(R.id.offerlike).performClick();
        assertEquals("you are not a member", latestDialogTitle());
    }
}
