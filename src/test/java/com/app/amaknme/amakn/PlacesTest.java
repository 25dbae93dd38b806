/*
 * Robolectric tests drive the place screens (category list, English and Arabic place pages, the
 * slider page, the map page and search) by starting each activity with an intent, clicking its
 * views and checking texts, images, visibility and the intents launched next. Every test starts
 * after the @Before step has called sync() and placed the device at the Dubai point, so row
 * distances are measured from there. Static helpers build place intents, read bitmaps and drawable
 * resource ids, fetch the map from its fragment and walk a screen's link buttons. next(...) is
 * taken once per launched intent, in click order, so the order of clicks and reads must match.
 */
package com.app.amaknme.amakn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Manage.Connector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PlacesTest extends AppTest {
    /**
     * Point handed to locateAt before each test; the 0Km row for Palm Grill and the first camera
     * target on the category map are both checked against it.
     */
    static final double DUBAI_LAT = 25.2048, DUBAI_LNG = 55.2708;

    @Before
    public void cacheAndLocate() {
        // The cache is filled before the location is set, so screens that read places or compute
        // distances find both ready when a test starts them.
        sync();
        locateAt(DUBAI_LAT, DUBAI_LNG);
    }

    static Intent placeIntent(Class<? extends Activity> screen, long id) {
        // Names the screen by class name inside the app package and puts the place id as a long
        // under "id", the type the place screens are read back with.
        return new Intent().setClassName("com.app.amaknme.amakn", screen.getName()).putExtra("id", id);
    }

    static int resIdOf(ImageView view) {
        // Uses the Robolectric shadow to get the resource id the drawable was created from, so
        // like icons can be compared with R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static boolean hasBitmap(ImageView view) {
        // False for a resource placeholder, an empty view or a null bitmap; the waits below use
        // this to tell when a downloaded image has been set.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    static GoogleMap mapOf(android.support.v4.app.FragmentActivity activity) {
        // The cast assumes the fragment under R.id.map is a SupportMapFragment.
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    static String latestDialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no AlertDialog has been shown yet, so a missing dialog fails the equality
        // check rather than throwing.
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void categoryListsThatCountrysPlacesNearestFirst() throws Exception {
        // English and UAE are chosen first, so category 3 lists only UAE places, sorted by
        // distance from the Dubai point: 0, 19, then 122 Km.
        choose("english", "UAE");
        ShowCategory category = start(ShowCategory.class, new Intent().putExtra("id", 3));
        // The toast carries the row count for the category.
        assertEquals("3 place in this Category", ShadowToast.getTextOfLatestToast());
        // Each row is joined as title and distance so the whole order is checked in one string.
        String[] rows = new String[category.CustomListViewValuesArr.size()];
        for (int i = 0; i < rows.length; i++) {
            CategoryItem item = category.CustomListViewValuesArr.get(i);
            rows[i] = item.getText1() + " " + item.getText2();
        }
        assertEquals("[Palm Grill 0Km, Marina House 19Km, Corniche Diner 122Km]", Arrays.toString(rows));
        // The map centres on the device location, and its first marker is the user's own position.
        GoogleMap map = mapOf(category);
        assertEquals(DUBAI_LAT, map.getCameraTarget().latitude, 1e-9);
        assertEquals("you are here", map.getMarkers().get(0).getTitle());

        ListView list = (ListView) category.findViewById(R.id.CategoryList);
        // Waits for the third row's image, so the rows built by getView below already carry their
        // bitmaps.
        waitFor(() -> category.images.get(2) != null);
        // A null convertView makes the adapter build a fresh row for position 1, the Marina House
        // row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Marina House", ((TextView) row.findViewById(R.id.itemtext1)).getText().toString());
        assertTrue(hasBitmap((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.itemimage)));
        // The location button inside a row launches ShowLocation with that row's coordinates,
        // 25.08 and 55.14 for Marina House.
        row.findViewById(R.id.placelocation).performClick();
        Intent location = next(category);
        assertEquals(ShowLocation.class.getName(), location.getComponent().getClassName());
        assertEquals(25.08, location.getDoubleExtra("Latitude", 0), 1e-9);
        assertEquals(55.14, location.getDoubleExtra("Longitude", 0), 1e-9);

        // Clicking the whole row opens the English place screen with the id of its place, 3.
        list.performItemClick(row, 1, 1);
        Intent place = next(category);
        assertEquals(ShowEnPlace.class.getName(), place.getComponent().getClassName());
        assertEquals(3L, place.getLongExtra("id", -1));
    }

    @Test
    public void arabicCategoryUsesArabicTitlesAndScreen() {
        // With Arabic and Egypt chosen, the same category id gives a single Egyptian place whose
        // title and distance are both in Arabic.
        choose("arabic", "Egypt");
        ShowCategory category = start(ShowCategory.class, new Intent().putExtra("id", 3));
        assertEquals(1, category.CustomListViewValuesArr.size());
        assertEquals("مطبخ النيل", category.CustomListViewValuesArr.get(0).getText1());
        assertTrue(category.CustomListViewValuesArr.get(0).getText2().endsWith("كم"));
        ListView list = (ListView) category.findViewById(R.id.CategoryList);
        // The click passes a null view, so the item handler must work from the position alone; it
        // opens the Arabic screen with place id 6.
        list.performItemClick(null, 0, 0);
        Intent place = next(category);
        assertEquals(ShowArabicPlace.class.getName(), place.getComponent().getClassName());
        assertEquals(6L, place.getLongExtra("id", -1));
    }

    @Test
    public void emptyCategoryToastsAndListsNothing() {
        choose("english", "Egypt");
        // Category 6 has no place in Egypt: the screen toasts instead of listing and the backing
        // list stays empty.
        ShowCategory category = start(ShowCategory.class, new Intent().putExtra("id", 6));
        assertEquals("no places to show in this Category", ShadowToast.getTextOfLatestToast());
        assertTrue(category.CustomListViewValuesArr.isEmpty());
    }

    @Test
    public void englishPlaceShowsDetailsFeaturesImagesAndLinks() throws Exception {
        // Place 2 is Palm Grill, the place sitting at the Dubai point.
        ShowEnPlace place = start(ShowEnPlace.class, placeIntent(ShowEnPlace.class, 2));
        assertEquals("Palm Grill", text(place, R.id.en_show_title));
        assertEquals("Restaurants", text(place, R.id.en_show_place_Type1));
        assertEquals("Palm Grill description", text(place, R.id.en_show_description));
        assertEquals("Working hours : 10:00 - 24:00", text(place, R.id.en_show_work_hours));
        assertEquals("045550101", text(place, R.id.en_show_phone));
        // Food types are joined with " -" between items.
        assertEquals("Grills -Salads -Desserts", text(place, R.id.en_show_Food_Type1));
        assertEquals("Lebanese", text(place, R.id.en_show_kitchen_Type1));
        assertEquals(View.VISIBLE, place.findViewById(R.id.en_show_Linear_Food).getVisibility());

        // Feature icons are checked with downloads held back first, so the rest of the screen is
        // shown to appear without them.
        LinearLayout icons = featureIconsArriveLater(place, R.id.enlist_of_features);
        LinearLayout dropList = (LinearLayout) place.findViewById(R.id.en_show_dropList);
        assertEquals(2, icons.getChildCount());
        assertTrue(hasBitmap((ImageView) icons.getChildAt(0)));
        // In the English drop list, the third row holds the Parking label as its second child.
        assertEquals("Parking", ((TextView) ((LinearLayout) dropList.getChildAt(2)).getChildAt(1)).getText().toString());
        // The features button toggles the drop list, visible then gone; the hide button closes it
        // from the open state.
        place.findViewById(R.id.en_show_features).performClick();
        assertEquals(View.VISIBLE, dropList.getVisibility());
        place.findViewById(R.id.en_show_features).performClick();
        assertEquals(View.GONE, dropList.getVisibility());
        place.findViewById(R.id.en_show_features).performClick();
        place.findViewById(R.id.en_show_hide).performClick();
        assertEquals(View.GONE, dropList.getVisibility());

        // Logo plus four gallery images; the wait watches only the fourth and then expects every
        // other one to have landed already.
        int[] images = {R.id.en_show_logo, R.id.enimage1, R.id.enimage2, R.id.enimage3, R.id.enimage4};
        waitFor(() -> hasBitmap((ImageView) place.findViewById(R.id.enimage4)));
        for (int id : images) {
            assertTrue(hasBitmap((ImageView) place.findViewById(id)));
        }
        // The logo keeps a width of 32 pixels once shown.
        assertEquals(32, ((BitmapDrawable) ((ImageView) place.findViewById(R.id.en_show_logo)).getDrawable()).getBitmap().getWidth());

        // The handle "palmgrill" and latitude 25.2048 both belong to place 2.
        assertLinks(place, R.id.en_show_twitter, R.id.en_show_website, R.id.en_show_facebook, R.id.en_show_call,
                R.id.en_show_share, R.id.en_show_location, "palmgrill", 25.2048);
    }

    @Test
    public void arabicPlaceShowsArabicDetails() throws Exception {
        // The same place 2 on the Arabic screen, so the texts come from its Arabic fields.
        ShowArabicPlace place = start(ShowArabicPlace.class, placeIntent(ShowArabicPlace.class, 2));
        assertEquals("مشويات النخلة", text(place, R.id.ar_show_title));
        assertEquals("مطاعم", text(place, R.id.ar_show_place_Type1));
        assertEquals("مشاوي -سلطات -حلويات", text(place, R.id.ar_show_Food_Type1));
        assertEquals("لبناني", text(place, R.id.ar_show_kitchen_Type1));
        assertEquals("ساعات العمل : 10:00 - 24:00", text(place, R.id.ar_show_work_hours));
        featureIconsArriveLater(place, R.id.list_of_features);
        LinearLayout dropList = (LinearLayout) place.findViewById(R.id.ar_show_dropList);
        // In the Arabic drop list the label is the row's first child rather than its second, and
        // the second row is read.
        assertEquals("واي فاي", ((TextView) ((LinearLayout) dropList.getChildAt(1)).getChildAt(0)).getText().toString());
        // Opened by the features button and closed by the hide button, as on the English screen.
        place.findViewById(R.id.ar_show_features).performClick();
        assertEquals(View.VISIBLE, dropList.getVisibility());
        place.findViewById(R.id.ar_show_hide).performClick();
        assertEquals(View.GONE, dropList.getVisibility());
        assertLinks(place, R.id.ar_show_twitter, R.id.ar_show_website, R.id.ar_show_facebook, R.id.ar_show_call,
                R.id.ar_show_share, R.id.ar_show_location, "palmgrill", 25.2048);
    }

    @Test
    public void placeWithoutFoodsOrKitchenHidesThoseRows() {
        // Place 3 has no food types, so the food row is gone while its kitchen row still shows.
        ShowEnPlace place = start(ShowEnPlace.class, placeIntent(ShowEnPlace.class, 3));
        assertEquals(View.GONE, place.findViewById(R.id.en_show_Linear_Food).getVisibility());
        assertEquals("Seafood", text(place, R.id.en_show_kitchen_Type1));
        // Place 5 has no kitchen type, so that row is hidden instead.
        ShowEnPlace hotel = start(ShowEnPlace.class, placeIntent(ShowEnPlace.class, 5));
        assertEquals(View.GONE, hotel.findViewById(R.id.en_show_Linear_Kitchen_type).getVisibility());
    }

    @Test
    public void likingAPlaceAsksGuestsToRegisterAndOfflineUsersForWifi() {
        // No user is signed in yet.
        ShowEnPlace guest = start(ShowEnPlace.class, placeIntent(ShowEnPlace.class, 2));
        // idleFor(500) lets the screen's delayed block run before the like button is clicked.
        idleFor(500);
        guest.findViewById(R.id.en_show_like).performClick();
        assertEquals("you are not a member", latestDialogTitle());
        // The dialog's positive button leads the guest to SignMethod.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(SignMethod.class.getName(), next(guest).getComponent().getClassName());

        // A signed-in user who has gone offline gets the connection dialog instead of the
        // membership one.
        signIn("mona");
        ShowArabicPlace place = start(ShowArabicPlace.class, placeIntent(ShowArabicPlace.class, 2));
        offline();
        place.findViewById(R.id.ar_show_like).performClick();
        assertEquals("No Internet Connection", latestDialogTitle());
    }

    @Test
    public void likeTogglesOnTheServerOnBothPlaceScreens() {
        // signIn returns the user id that the server queries below are keyed on.
        long user = signIn("mona");
        // A separate Connector reads likes straight from the back end, so each click is checked on
        // the server and not only on the icon.
        Connector server = new Connector(app);
        ShowEnPlace en = start(ShowEnPlace.class, placeIntent(ShowEnPlace.class, 2));
        idleFor(500);
        ImageView like = (ImageView) en.findViewById(R.id.en_show_like);
        // First click likes place 2 and selects the icon; the second click removes the like and
        // restores the plain icon.
        like.performClick();
        assertEquals(Arrays.asList(2L), server.getAllLikesPlace(user));
        assertEquals(R.drawable.favoriteselect, resIdOf(like));
        like.performClick();
        assertTrue(server.getAllLikesPlace(user).isEmpty());
        assertEquals(R.drawable.favorite, resIdOf(like));

        // Liking place 4 through the Connector beforehand makes the Arabic screen start in the
        // liked state.
        server.LikePlace(user, 4);
        ShowArabicPlace ar = start(ShowArabicPlace.class, placeIntent(ShowArabicPlace.class, 4));
        ImageView arLike = (ImageView) ar.findViewById(R.id.ar_show_like);
        assertEquals(R.drawable.favoriteselect, resIdOf(arLike));
        arLike.performClick();
        assertTrue(server.getAllLikesPlace(user).isEmpty());
        // Unliked on the Arabic screen the icon is likewhite, not the English screen's favorite.
        assertEquals(R.drawable.likewhite, resIdOf(arLike));
        arLike.performClick();
        assertEquals(Arrays.asList(4L), server.getAllLikesPlace(user));
    }

    @Test
    public void showPlaceShowsTextsSlidesImagesAndOpensItsLocation() throws Exception {
        choose("english", "UAE");
        long user = signIn("mona");
        ShowPlace place = start(ShowPlace.class, placeIntent(ShowPlace.class, 2));
        // ShowPlace pads its texts with leading spaces, which the assertions keep exactly.
        assertEquals("   Palm Grill", text(place, R.id.placename));
        assertEquals("  Category Restaurants", text(place, R.id.placecategory));
        assertEquals("   working hours : 10:00 - 24:00", text(place, R.id.workinghours));
        assertEquals("   Tel: 045550101", text(place, R.id.placetelephone));
        // Four slider images and the logo bitmap must both be in before the slider is stepped.
        waitFor(() -> place.images.size() == 4 && hasBitmap((ImageView) place.findViewById(R.id.placelogo)));
        assertNotNull(slide(place));
        // Stepping right and then left keeps a bitmap in the slider each time.
        place.findViewById(R.id.right).performClick();
        assertNotNull(slide(place));
        place.findViewById(R.id.left).performClick();

        ImageView like = (ImageView) place.findViewById(R.id.likeplace);
        like.performClick();
        assertEquals(Arrays.asList(2L), new Connector(app).getAllLikesPlace(user));
        assertEquals(R.drawable.favoriteselect, resIdOf(like));
        like.performClick();
        assertTrue(new Connector(app).getAllLikesPlace(user).isEmpty());

        // Place 2 lies at the Dubai point, so its location intent carries 25.2048 and 55.2708.
        place.findViewById(R.id.placelocation).performClick();
        Intent location = next(place);
        assertEquals(ShowLocation.class.getName(), location.getComponent().getClassName());
        assertEquals(25.2048, location.getDoubleExtra("Latitude", 0), 1e-9);
        assertEquals(55.2708, location.getDoubleExtra("Longitude", 0), 1e-9);
        // Facebook, Twitter, website and phone each start a view intent whose data is built from
        // the place's handle or number.
        place.findViewById(R.id.placeface).performClick();
        assertEquals(Uri.parse("https://www.facebook.com/palmgrill"), next(place).getData());
        place.findViewById(R.id.placetwitter).performClick();
        assertEquals(Uri.parse("https://twitter.com/palmgrill"), next(place).getData());
        place.findViewById(R.id.placewebsite).performClick();
        assertEquals(Uri.parse("http://www.palmgrill.example"), next(place).getData());
        place.findViewById(R.id.placetelephone).performClick();
        assertEquals(Uri.parse("tel:045550101"), next(place).getData());
    }

    @Test
    public void showPlaceSlidesThroughASingleImage() throws Exception {
        // Place 7 has exactly one slider image.
        ShowPlace place = start(ShowPlace.class, placeIntent(ShowPlace.class, 7));
        waitFor(() -> place.images.size() == 1);
        // After every click, in either direction and past both ends, the slider must show that
        // same single bitmap.
        for (int id : new int[] {R.id.right, R.id.right, R.id.left, R.id.left, R.id.right}) {
            place.findViewById(id).performClick();
            assertSame(place.images.get(0), slide(place));
        }
    }

    @Test
    public void showLocationCentresTheMapOnItsExtrasWithAMarker() {
        // Cairo coordinates passed as extras; no place id is involved.
        ShowLocation location = start(ShowLocation.class,
                new Intent().putExtra("Latitude", 30.0444).putExtra("Longitude", 31.2357));
        GoogleMap map = mapOf(location);
        assertEquals(30.0444, map.getCameraTarget().latitude, 1e-9);
        assertEquals(31.2357, map.getCameraTarget().longitude, 1e-9);
        // Only the place marker is added on this screen, and it sits at the extras' position.
        assertEquals(1, map.getMarkers().size());
        assertEquals(31.2357, map.getMarkers().get(0).getPosition().longitude, 1e-9);
    }

    @Test
    public void searchMatchesArabicOrEnglishTitles() {
        choose("english", "UAE");
        ShowPlacemenue menu = start(ShowPlacemenue.class, new Intent());
        // idle() lets the menu build its drawer before position 3 is clicked to show search in
        // R.id.container.
        idle();
        ((ListView) menu.findViewById(R.id.navigation_drawer)).performItemClick(null, 3, 3);
        idle();
        SearchFragment search = (SearchFragment) menu.getSupportFragmentManager().findFragmentById(R.id.container);
        TextView query = (TextView) search.getView().findViewById(R.id.Searchquery);
        View submit = search.getView().findViewById(R.id.Searchsubmit);

        // Submitting an empty query sets a "required" error on the field.
        submit.performClick();
        assertEquals("required", query.getError().toString());

        // An English fragment matches Palm Grill, at 0Km from the device.
        query.setText("Grill");
        submit.performClick();
        assertEquals(1, search.arrayList.size());
        assertEquals("Palm Grill", search.arrayList.get(0).getText1());
        assertEquals("0Km", search.arrayList.get(0).getText2());

        // An Arabic query matches the Arabic title, but the row shows the English title because
        // English is the chosen language.
        query.setText("النيل");
        submit.performClick();
        assertEquals(1, search.arrayList.size());
        assertEquals("Nile Kitchen", search.arrayList.get(0).getText1());
        ((ListView) search.getView().findViewById(R.id.SearchList)).performItemClick(null, 0, 0);
        // The row opens the English place screen for place 6.
        Intent place = next(menu);
        assertEquals(ShowEnPlace.class.getName(), place.getComponent().getClassName());
        assertEquals(6L, place.getLongExtra("id", -1));

        // With no match the screen toasts and the list has no rows.
        query.setText("Pyramid");
        submit.performClick();
        assertEquals("no places founded", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows((ListView) search.getView().findViewById(R.id.SearchList)));
    }

    /**
     * Runs a place screen's delayed block while downloads are held back: the block must not wait for
     * the feature icons, which arrive once the downloads go on. Returns the icon strip.
     */
    static LinearLayout featureIconsArriveLater(Activity place, int strip) throws InterruptedException {
        // The latch holds downloads back until counted down; only the first icon is checked while
        // they are held.
        CountDownLatch slow = slowNetwork();
        idleFor(500);
        LinearLayout icons = (LinearLayout) place.findViewById(strip);
        assertFalse("the screen waited for the feature icons", hasBitmap((ImageView) icons.getChildAt(0)));
        slow.countDown();
        // After release the wait watches the last child, so every icon has its bitmap when the
        // strip is returned.
        waitFor(() -> hasBitmap((ImageView) icons.getChildAt(icons.getChildCount() - 1)));
        return icons;
    }

    /** The bitmap that the slider holds; null before it is given one. */
    static Bitmap slide(ShowPlace place) {
        // Returns the first slider child with any drawable; the cast expects that drawable to be a
        // BitmapDrawable.
        for (int i = 0; i < place.imslider.getChildCount(); i++) {
            if (((ImageView) place.imslider.getChildAt(i)).getDrawable() != null) {
                return ((BitmapDrawable) ((ImageView) place.imslider.getChildAt(i)).getDrawable()).getBitmap();
            }
        }
        return null;
    }

    static int rows(ListView list) {
        // A list with no adapter counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the link views of a place screen and checks the intents they start. */
    static void assertLinks(Activity place, int twitter, int website, int facebook, int call, int share, int location,
            String name, double latitude) {
        place.findViewById(twitter).performClick();
        assertEquals(Uri.parse("https://twitter.com/" + name), next(place).getData());
        place.findViewById(website).performClick();
        assertEquals(Uri.parse("http://www." + name + ".example"), next(place).getData());
        place.findViewById(facebook).performClick();
        Intent face = next(place);
        // Facebook opens as a VIEW intent on the page URL.
        assertEquals(Intent.ACTION_VIEW, face.getAction());
        assertEquals(Uri.parse("https://www.facebook.com/" + name), face.getData());
        place.findViewById(call).performClick();
        Intent dial = next(place);
        // The call button dials directly with ACTION_CALL.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        place.findViewById(share).performClick();
        // Sharing goes through the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, next(place).getAction());
        place.findViewById(location).performClick();
        Intent map = next(place);
        assertEquals(ShowLocation.class.getName(), map.getComponent().getClassName());
        assertEquals(latitude, map.getDoubleExtra("Latitude", 0), 1e-9);
        // No further intent is left after the six clicks, and none of them closed the screen.
        assertNull(next(place));
        assertFalse(place.isFinishing());
    }
}
