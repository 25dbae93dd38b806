/*
 * Wraps calls to a remote JSON web service: each method builds a request address from a fixed
 * base, the key and the encoded arguments, passes it to a new Connection through execute, reads
 * the reply text with get(), and maps it onto the plain holders Food, Person, Place, Feature and
 * Offer. No state is shared between calls except the Context, which is used for Toast messages and
 * the connectivity check. Failures inside the try blocks are caught rather than thrown. Most
 * methods then log or toast and return null, so callers must null-check results. The like, unlike
 * and password methods only send the request and never read a reply.
 */
package Manage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Connector {
    /**
     * Used for Toast messages on failure paths and for the connectivity service lookup in
     * isOnline.
     */
    Context context;

    public Connector(Context context) {
        this.context = context;
    }


    /**
     * Returns the food entries for one place, one Food per element of the returned JSON array. An
     * empty array gives an empty list. Any failure, including a missing key in any element, gives
     * null; this method only logs and shows no Toast.
     */
    public ArrayList<Food> getFoodType(long place_id) {
        ArrayList<Food> list = null;
        Food food;
        // The id goes into the path as its decimal text, e.g. 42 becomes "/42/", ahead of the key
        // query string.
        String Url = "http://service.example/app/admin/api/get_food_place_byid/" + String.valueOf(place_id) + "/?key=API_KEY_PLACEHOLDER";
        Connection connection = new Connection();
        connection.execute(Url);
        try {
            list = new ArrayList<>();
            // get() supplies the reply text for the request started by execute on the line above,
            // so execute must come first on the same Connection.
            String Json = connection.get();
            JSONArray jsonArray = new JSONArray(Json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                food = new Food();
                food.food_title_ar = object.getString("food_title_ar");
                food.food_title_en = object.getString("food_title_en");
                food.place_id = object.getLong("place_id");
                list.add(food);


            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" before it is
            // logged.
            Log.v("test", String.valueOf(e.getMessage()));
            // Entries parsed before the failure are discarded, so the caller sees either the full
            // list or null.
            list = null;
        }
        return list;

    }

    /**
     * Expects at least seven values in this order: name, email, mobile, password, age, sex and
     * Facebook address. Fewer values throw ArrayIndexOutOfBoundsException before the try block, so
     * that exception reaches the caller.
     */
    public boolean Add_User(String... info) {
        boolean built = true;
        String Url = "http://service.example/app/admin/api/addUser?key=API_KEY_PLACEHOLDER&";
        Url += "&user_name=" + Uri.encode(info[0]);
        Url += "&email=" + Uri.encode(info[1]);
        Url += "&mobile=" + Uri.encode(info[2]);
        Url += "&password=" + Uri.encode(info[3]);
        Url += "&age=" + Uri.encode(info[4]);
        Url += "&sex=" + Uri.encode(info[5]);
        Url += "&facebook_url=" + Uri.encode(info[6]);
        Connection connection = new Connection();
        connection.execute(Url);
        try {
            String json = connection.get();
            Log.v("test",json);
            // Success is judged only by whether the reply text contains the substring "ok"
            // anywhere. A null reply throws inside the try and is reported as false.
            if (!json.contains("ok")) {
                built = false;
            }
        } catch (Exception e) {
            built = false;
            // A failed request returns false and also shows a Toast, so the caller need not show
            // its own connection message.
            Toast.makeText(context, "check connection to internet", Toast.LENGTH_LONG).show();
        }
        return built;

    }

    /**
     * Returns the matching user or null. Unlike the list methods, the reply here must be a single
     * JSON object, not an array.
     */
    public Person Login(String email, String password) {
        Person p;
        String url = "http://www.service.example/app/admin/api/confirmUserLogin?key=API_KEY_PLACEHOLDER";
        url += "&email=" + Uri.encode(email);
        url += "&password=" + Uri.encode(password);
        Connection connection = new Connection();
        connection.execute(url);
        try {
            String json = connection.get();
            // Every key read below must be present with a convertible type; a missing one throws
            // and the whole result becomes null.
            JSONObject jsonObject = new JSONObject(json);
            p = new Person();
            p.id = jsonObject.getLong("id");
            p.username = jsonObject.getString("user_name");
            p.Email = jsonObject.getString("email");
            p.mobile = jsonObject.getString("mobile");
            p.Password = jsonObject.getString("password");
            p.age = jsonObject.getInt("age");
            p.sex = jsonObject.getString("sex");
            p.facebook_url = jsonObject.getString("facebook_url");
        } catch (Exception ex) {
            Log.v("test", String.valueOf(ex.getMessage()));
            p = null;
        }
        return p;

    }

    /**
     * Sends the request and returns at once without reading the reply, so the caller cannot tell
     * whether it succeeded.
     */
    public void ForgetPassword(String email) {
        String Url = "http://www.service.example/app/admin/api/ForgotPassword?key=API_KEY_PLACEHOLDER&&email=" + Uri.encode(email);
        Connection connection = new Connection();
        connection.execute(Url);
    }

    /**
     * Returns every place in the reply array, in reply order, or null with a Toast on any failure.
     */
    public ArrayList<Place> getAllPlaces() {
        ArrayList<Place> list = null;
        Place place;
        String UrlPlaces = "http://www.service.example/app/admin/index.php/api/getPlaces?key=API_KEY_PLACEHOLDER";
        list = new ArrayList<>();

        Connection connection = new Connection();
        connection.execute(UrlPlaces);

        try {
            String Json = connection.get();
            JSONArray jsonArray = new JSONArray(Json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                place = new Place();
                // The service's "id" key is stored as place_id; "place_id" itself is not read
                // here.
                place.place_id = object.getLong("id");
                place.title_ar = object.getString("title_ar");
                place.title_en = object.getString("title_en");
                place.category_id = object.getLong("category_id");
                place.kitchen_id = object.getLong("kitchen_id");
                place.details_ar = object.getString("details_ar");
                place.details_en = object.getString("details_en");
                place.latitude = object.getDouble("latitude");
                place.longitude = object.getDouble("longitude");
                place.work_hours = object.getString("work_hours");
                place.phone = object.getString("phone");
                place.website = object.getString("website");
                place.facebook = object.getString("facebook");
                place.twitter = object.getString("twitter");
                place.logo_upload = object.getString("logo_upload");
                place.image_upload_1 = object.getString("image_upload_1");
                place.image_upload_2 = object.getString("image_upload_2");
                place.image_upload_3 = object.getString("image_upload_3");
                place.image_upload_4 = object.getString("image_upload_4");
                // country is read as an int, while the country titles come from separate string
                // keys further down.
                place.country = object.getInt("country");
                place.member_type_en = object.getString("member_type_en");
                place.category_title_en = object.getString("category_title_en");
                place.category_title_ar = object.getString("category_title_ar");
                place.category_image = object.getString("category_image");
                place.kitchen_title_en = object.getString("kitchen_title_en");
                place.kitchen_title_ar = object.getString("kitchen_title_ar");
                place.country_title_en = object.getString("country_title_en");
                place.country_title_ar = object.getString("country_title_ar");

                list.add(place);
            }

        } catch (Exception ex) {
            Toast.makeText(context, "check connection to internet", Toast.LENGTH_LONG).show();
            // One bad element anywhere discards the whole list, not just that element.
            list = null;
        }
        return list;
    }

    /**
     * Returns the English country titles in reply order. This list is never null.
     */
    public ArrayList<String> getCountries() {
        ArrayList<String> names = new ArrayList<>();
        String UrlCountry = "http://www.service.example/app/admin/api/get_all_country?key=API_KEY_PLACEHOLDER";
        Connection connection = new Connection();
        connection.execute(UrlCountry);

        try {
            String Json = connection.get();
            JSONArray jsonArray = new JSONArray(Json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String n = object.getString("title_en");
                names.add(n);
            }
        } catch (Exception ex) {
            // On failure the titles added before the error are kept, so a partial list can come
            // back along with the Toast.
            Toast.makeText(context, "check connection to internet", Toast.LENGTH_LONG).show();
        }
        return names;
    }

    /**
     * Parses the reply as an array and fills a Place from its elements.
     */
    public Place GetPlaceById(long id) {
        Place place ;
        String Urlpl = "http://www.service.example/app/admin/api/getPlaceById/"+String.valueOf(id)+"/?key=API_KEY_PLACEHOLDER";
        Connection connection = new Connection();
        connection.execute(Urlpl);
        // Starting from null means an empty reply array returns null with no Toast.
        place=null;

        try {

            String Json  = connection.get();
            JSONArray jsonArray = new JSONArray(Json);

            // Each element overwrites place with a new object, so with several elements only the
            // last one is returned.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                place=new Place();
                place.place_id = object.getLong("id");
                place.title_ar = object.getString("title_ar");
                place.title_en = object.getString("title_en");
                place.category_id = object.getLong("category_id");
                place.kitchen_id = object.getLong("kitchen_id");
                place.details_ar = object.getString("details_ar");
                place.details_en = object.getString("details_en");
                place.latitude = object.getDouble("latitude");
                place.longitude = object.getDouble("longitude");
                place.work_hours = object.getString("work_hours");
                place.phone = object.getString("phone");
                place.website = object.getString("website");
                place.facebook = object.getString("facebook");
                place.twitter = object.getString("twitter");
                place.logo_upload = object.getString("logo_upload");
                place.image_upload_1 = object.getString("image_upload_1");
                place.image_upload_2 = object.getString("image_upload_2");
                place.image_upload_3 = object.getString("image_upload_3");
                place.image_upload_4 = object.getString("image_upload_4");
                place.country = object.getInt("country");
                place.member_type_en = object.getString("member_type_en");
                place.category_title_en = object.getString("category_title_en");
                place.category_title_ar = object.getString("category_title_ar");
                place.category_image = object.getString("category_image");
                place.kitchen_title_en = object.getString("kitchen_title_en");
                place.kitchen_title_ar = object.getString("kitchen_title_ar");
                place.country_title_en = object.getString("country_title_en");
                place.country_title_ar = object.getString("country_title_ar");
            }
        } catch (Exception ex) {
            Toast.makeText(context, "check connection to internet", Toast.LENGTH_LONG).show();
            place = null;
        }

        return place;
    }

    /**
     * Returns the features of one place in reply order, or null with a Toast if anything fails.
     */
    public ArrayList<Feature> GetFeatureById(long place_id) {
        ArrayList<Feature> list =null ;
        Feature feature;
        String placefeatureurl = "http://www.service.example/app/admin/index.php/api/get_feature_place_byid/" + String.valueOf(place_id) + "/?key=API_KEY_PLACEHOLDER";
        list = new ArrayList<>();
        Connection connection = new Connection();
        connection.execute(placefeatureurl);
        try {
            String json_feature = connection.get();
            JSONArray jsonArray = new JSONArray(json_feature);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                feature = new Feature();
                feature.feature_title_ar = object.getString("feature_title_ar");
                feature.feature_title_en = object.getString("feature_title_en");
                feature.feature_image = object.getString("feature_image");
                list.add(feature);
            }
        } catch (Exception ex) {
            Toast.makeText(context, "check connection to internet", Toast.LENGTH_LONG).show();
            list = null;
        }
        return list;
    }

    /**
     * Returns one offer parsed from a reply array, or null with a Toast on failure.
     */
    public Offer getOfferById(long id) {
        Offer offer = null;
        String Url = "http://www.service.example/app/admin/api/get_offer_byid/" + String.valueOf(id) + "/?key=API_KEY_PLACEHOLDER";
        Connection connection = new Connection();
        connection.execute(Url);
        try {
            String Json = connection.get();
            JSONArray jsonArray = new JSONArray(Json);
            // The Offer is created before the loop. An empty array therefore returns an Offer with
            // null strings and zero numbers rather than null, and several elements leave the last
            // element's values.
            offer = new Offer();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                offer.title_ar = object.getString("title_ar");
                offer.title_en = object.getString("title_en");
                offer.details_ar = object.getString("details_ar");
                offer.details_en = object.getString("details_en");
                offer.image = object.getString("image");
                offer.phone = object.getString("phone");
                offer.email = object.getString("email");
                offer.facebook = object.getString("facebook");
                offer.twitter = object.getString("twitter");
                offer.view_at = object.getString("view_at");
                offer.hidden_at = object.getString("hidden_at");
                offer.id = object.getLong("id");
                offer.likes = object.getLong("likes");
                // optDouble returns 0 when the key is missing or not numeric, so coordinates are
                // optional here, unlike in getAllOffers.
                offer.latitude = object.optDouble("latitude", 0);
                offer.longitude = object.optDouble("longitude", 0);
            }
        } catch (Exception ex) {
            Toast.makeText(context, "check connection to internet", Toast.LENGTH_LONG).show();
            Log.v("test",String.valueOf(ex.getMessage()));
            offer = null;
        }
        return offer;
    }

    /**
     * Returns all offers in reply order. Every key, including latitude and longitude, is required,
     * and any failure gives null with a Toast.
     */
    public ArrayList<Offer> getAllOffers() {
        String Url = "http://www.service.example/app/admin/api/get_all_offers?key=API_KEY_PLACEHOLDER";
        Connection connection = new Connection();
        connection.execute(Url);
        ArrayList<Offer> list = new ArrayList<>();
        Offer offer;
        try {
            String Json = connection.get();
            JSONArray jsonArray = new JSONArray(Json);
            for (int i = 0; i < jsonArray.length(); i++) {
                offer = new Offer();
                JSONObject object = jsonArray.getJSONObject(i);
                offer.title_ar = object.getString("title_ar");
                offer.title_en = object.getString("title_en");
                offer.details_ar = object.getString("details_ar");
                offer.details_en = object.getString("details_en");
                offer.image = object.getString("image");
                offer.phone = object.getString("phone");
                offer.email = object.getString("email");
                offer.facebook = object.getString("facebook");
                offer.twitter = object.getString("twitter");
                offer.view_at = object.getString("view_at");
                offer.hidden_at = object.getString("hidden_at");
                offer.id = object.getLong("id");
                offer.likes = object.getLong("likes");
                offer.latitude = object.getDouble("latitude");
                offer.longitude = object.getDouble("longitude");

                list.add(offer);
            }
        } catch (Exception ex) {
            Toast.makeText(context, "check connection to internet", Toast.LENGTH_LONG).show();
            Log.v("test",String.valueOf(ex.getMessage()));
            list = null;
        }
        return list;
    }


    /**
     * Looks up the user linked to the given Facebook address. The result has three forms: a filled
     * Person, a Person whose facebook_url is "empty" when nobody matches, or null when the request
     * or parsing fails.
     */
    public Person getUserByUrl(String url) {

        Person p;

        // url is placed in the path without Uri.encode, so it is sent exactly as passed.
        String Url = "http://service.example/app/admin/api/getUserByFace/" + url + "/?key=API_KEY_PLACEHOLDER";
        Connection connection = new Connection();
        connection.execute(Url);

        try {
            String Json = connection.get();
            JSONArray jsonArray = new JSONArray(Json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                p = new Person();
                p.id = jsonObject.getLong("id");
                p.username = jsonObject.getString("user_name");
                p.Email = jsonObject.getString("email");
                p.mobile = jsonObject.getString("mobile");
                p.Password = jsonObject.getString("password");
                p.age = jsonObject.getInt("age");
                p.sex = jsonObject.getString("sex");
                p.facebook_url = jsonObject.getString("facebook_url");
                // Returns on the first element, so any later elements are ignored.
                return p;
            }

            // No user is linked to this address
            p = new Person();
            // Reached only for an empty reply array. Callers tell "no user" apart by this marker
            // value; the other fields keep their defaults, e.g. id 0.
            p.facebook_url = "empty";
        } catch (Exception ex) {
            Log.v("test", String.valueOf(ex.getMessage()));
            p = null;
        }

        return p;
    }

    /**
     * Sends the like request and returns without reading the reply. RemoveLikePlace, LikeOffer and
     * RemoveLikeOffer below follow the same pattern with their own path segments.
     */
    public void LikePlace(long user_id, long place_id) {
        String Url = "http://service.example/app/admin/api/add_place_like/" + String.valueOf(user_id) + "/" + String.valueOf(place_id) + "/?key=API_KEY_PLACEHOLDER";
        Connection connection = new Connection();
        connection.execute(Url);

    }

    /**
     * Sends the unlike request and returns without reading the reply; the user id comes before the
     * place id in the path, as in LikePlace.
     */
    public void RemoveLikePlace(long user_id, long place_id) {
        String Url = "http://service.example/app/admin/api/delete_place_like/" + String.valueOf(user_id) + "/" + String.valueOf(place_id) + "/?key=API_KEY_PLACEHOLDER";
        Connection connection = new Connection();
        connection.execute(Url);

    }

    public void LikeOffer(long user_id, long offer_id) {
        String Url = "http://service.example/app/admin/api/add_offer_like/" + String.valueOf(user_id) + "/" + String.valueOf(offer_id) + "/?key=API_KEY_PLACEHOLDER";
        // The full request address is logged before the request is sent.
        Log.v("test",Url);
        Connection connection = new Connection();
        connection.execute(Url);
    }

    public void RemoveLikeOffer(long user_id, long offer_id) {
        String Url = "http://service.example/app/admin/api/delete_offer_like/" + String.valueOf(user_id) + "/" + String.valueOf(offer_id) + "/?key=API_KEY_PLACEHOLDER";
        Connection connection = new Connection();
        connection.execute(Url);
    }

    /**
     * Returns the ids of the places the user has liked, taken from the place_id key of each
     * element. It returns null with a Toast on failure.
     */
    public ArrayList<Long> getAllLikesPlace(long user_id) {
        String Url = "http://service.example/app/admin/api/get_user_like_place_byid/" + String.valueOf(user_id) + "/?key=API_KEY_PLACEHOLDER";
        Connection connection = new Connection();
        connection.execute(Url);
        ArrayList<Long> list = new ArrayList<>();
        try {
            String json = connection.get();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                long placeId = object.getLong("place_id");

                list.add(placeId);

            }

        } catch (Exception ex) {
            Toast.makeText(context, "Check connection to internet", Toast.LENGTH_LONG).show();

            list = null;
        }
        return list;
    }

    /**
     * Returns the ids of the offers the user has liked, taken from each element's offer_id key, or
     * null on failure.
     */
    public ArrayList<Long> getAllLikesOffer(long user_id) {
        String Url = "http://service.example/app/admin/api/get_user_like_offer_byid/" + String.valueOf(user_id) + "/?key=API_KEY_PLACEHOLDER";
        Connection connection = new Connection();
        connection.execute(Url);
        ArrayList<Long> list = new ArrayList<>();
        try {
            String json = connection.get();
            JSONArray jsonArray = new JSONArray(json);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                long offerId = object.getLong("offer_id");

                list.add(offerId);
            }
            // Logs each collected id; this happens inside the try, after parsing has succeeded.
            for (int i=0 ; i<list.size() ; i++)
                Log.v("test",String.valueOf(list.get(i)));
        } catch (Exception exception) {
            Log.v("test getAllOffers",String.valueOf(exception.getMessage()));
            Toast.makeText(context, "Check connection to internet", Toast.LENGTH_LONG).show();
            list = null;
        }
        return list;
    }

    /**
     * Checks the device's active network through ConnectivityManager.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null and thus false; a network that is still connecting already
        // counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


}
