/*
 * Wraps the Amakn SQLite database as a local cache of places, offers and country names. Each
 * update method replaces a whole table: it deletes every row, compacts the file with VACUUM and
 * then inserts the given list. The read methods query the same single writable handle and copy
 * each row into Place or Offer objects by column position. Reads therefore return whatever the
 * last update stored, and before any update the tables are empty.
 */
package Manage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class AmaknDBInterface {

	private AmaknDBHelper Helper;
	/**
	 * Opened once in the constructor and shared by every method; opening it is what makes the
	 * helper create the tables on first use.
	 */
	private SQLiteDatabase mydatabase;

	public AmaknDBInterface(Context con) {
		Helper = new AmaknDBHelper(con);
		mydatabase = Helper.getWritableDatabase();
	}

	/**
	 * Replaces the place table with the list. A null list leaves stored rows untouched, while an
	 * empty list clears the table. No transaction wraps the work, so if insertOrThrow fails, for
	 * instance when two places share a place_id (the primary key), it throws SQLException and the
	 * rows inserted before it stay.
	 */
	public void updatePlaces(ArrayList<Place> arr) {
		if (arr != null) {
			mydatabase.delete("place", null, null);
			// Compacts the database file after the delete has freed its pages.
			mydatabase.execSQL("vacuum");
			for (int i = 0; i < arr.size(); i++) {
				Place p = arr.get(i);
				ContentValues v = new ContentValues();
				v.put("place_id", p.place_id);
				v.put("title_ar", p.title_ar);
				v.put("title_en", p.title_en);
				v.put("category_id", p.category_id);
				v.put("kitchen_id", p.kitchen_id);
				v.put("details_ar", p.details_ar);
				v.put("details_en", p.details_en);
				v.put("latitude", p.latitude);
				v.put("longitude", p.longitude);
				v.put("work_hours", p.work_hours);
				v.put("phone", p.phone);
				v.put("website", p.website);
				v.put("facebook", p.facebook);
				v.put("twitter", p.twitter);
				v.put("logo_upload", p.logo_upload);
				v.put("image_upload_1", p.image_upload_1);
				v.put("image_upload_2", p.image_upload_2);
				v.put("image_upload_3", p.image_upload_3);
				v.put("image_upload_4", p.image_upload_4);
				v.put("country", p.country);
				v.put("member_type_en", p.member_type_en);
				v.put("category_title_en", p.category_title_en);
				v.put("category_title_ar", p.category_title_ar);
				v.put("category_image", p.category_image);
				v.put("kitchen_title_en", p.kitchen_title_en);
				v.put("kitchen_title_ar", p.kitchen_title_ar);
				v.put("country_title_en", p.country_title_en);
				v.put("country_title_ar", p.country_title_ar);
				mydatabase.insertOrThrow("place", null, v);
			}
		}
	}
	/**
	 * Returns places whose category_id equals catid and whose English country title equals country
	 * exactly. The integer is written into the SQL text, while the country is bound as a
	 * parameter. String.valueOf turns a null country into the text "null", so it then matches only
	 * rows holding that word. No match yields an empty list.
	 */
	public ArrayList<Place> getplacesbyCatid(int catid,String country){
		String q="select * from place where category_id ="+catid+" and country_title_en =?;";
		Cursor resultSet=mydatabase.rawQuery(q, new String[]{String.valueOf(country)});
		ArrayList<Place> places=new ArrayList<Place>();;
		while (resultSet.moveToNext()) {
			
			Place p=new Place();
			// Indexes follow the column order of the CREATE TABLE in AmaknDBHelper, which select *
			// returns: 0 is place_id, 7 and 8 are latitude and longitude, 26 is country_title_en
			// and 27 is country_title_ar.
			p.place_id=resultSet.getInt(0);
			p.title_ar=resultSet.getString(1);
			p.title_en=resultSet.getString(2);
			p.category_id=resultSet.getInt(3);
			p.kitchen_id=resultSet.getInt(4);
			p.details_ar=resultSet.getString(5);
			p.details_en=resultSet.getString(6);
			p.latitude=resultSet.getDouble(7);
			p.longitude=resultSet.getDouble(8);
			p.work_hours=resultSet.getString(9);
			p.phone=resultSet.getString(10);
			p.website=resultSet.getString(11);
			p.facebook=resultSet.getString(12);
			p.twitter=resultSet.getString(13);
			p.logo_upload=resultSet.getString(14);
			p.image_upload_1=resultSet.getString(15);
			p.image_upload_2=resultSet.getString(16);
			p.image_upload_3=resultSet.getString(17);
			p.image_upload_4=resultSet.getString(18);
			p.country=resultSet.getInt(19);
			p.member_type_en=resultSet.getString(20);
			p.category_title_en=resultSet.getString(21);
			p.category_title_ar=resultSet.getString(22);
			p.category_image=resultSet.getString(23);
			p.kitchen_title_en=resultSet.getString(24);
			p.kitchen_title_ar=resultSet.getString(25);
			p.country_title_en=resultSet.getString(26);
			p.country_title_ar=resultSet.getString(27);
			places.add(p);
			
		}
		resultSet.close();
		return places;
		}
	/**
	 * Copies every cached place in the order the query yields them, since no ORDER BY is given; an
	 * empty table yields an empty list.
	 */
	public ArrayList<Place> getAllPlaces(){
		String q="select * from place ;";
		Cursor resultSet=mydatabase.rawQuery(q, null);
		ArrayList<Place> places=new ArrayList<Place>();;
		while (resultSet.moveToNext()) {
			
			Place p=new Place();
			p.place_id=resultSet.getInt(0);
			p.title_ar=resultSet.getString(1);
			p.title_en=resultSet.getString(2);
			p.category_id=resultSet.getInt(3);
			p.kitchen_id=resultSet.getInt(4);
			p.details_ar=resultSet.getString(5);
			p.details_en=resultSet.getString(6);
			p.latitude=resultSet.getDouble(7);
			p.longitude=resultSet.getDouble(8);
			p.work_hours=resultSet.getString(9);
			p.phone=resultSet.getString(10);
			p.website=resultSet.getString(11);
			p.facebook=resultSet.getString(12);
			p.twitter=resultSet.getString(13);
			p.logo_upload=resultSet.getString(14);
			p.image_upload_1=resultSet.getString(15);
			p.image_upload_2=resultSet.getString(16);
			p.image_upload_3=resultSet.getString(17);
			p.image_upload_4=resultSet.getString(18);
			p.country=resultSet.getInt(19);
			p.member_type_en=resultSet.getString(20);
			p.category_title_en=resultSet.getString(21);
			p.category_title_ar=resultSet.getString(22);
			p.category_image=resultSet.getString(23);
			p.kitchen_title_en=resultSet.getString(24);
			p.kitchen_title_ar=resultSet.getString(25);
			p.country_title_en=resultSet.getString(26);
			p.country_title_ar=resultSet.getString(27);
			places.add(p);
			
		}
		resultSet.close();
		return places;
	}
	
	/**
	 * Returns the place with this id, or null when none is stored; place_id is the primary key, so
	 * at most one row can match and only the first is read.
	 */
	public Place getplacebyid(int place_id){
		Place p=null;
		String q="select * from place where place_id ="+place_id+";";
		Cursor resultSet=mydatabase.rawQuery(q, null);
		if (resultSet.moveToNext()) {
			
			p=new Place();
			p.place_id=resultSet.getInt(0);
			p.title_ar=resultSet.getString(1);
			p.title_en=resultSet.getString(2);
			p.category_id=resultSet.getInt(3);
			p.kitchen_id=resultSet.getInt(4);
			p.details_ar=resultSet.getString(5);
			p.details_en=resultSet.getString(6);
			p.latitude=resultSet.getDouble(7);
			p.longitude=resultSet.getDouble(8);
			p.work_hours=resultSet.getString(9);
			p.phone=resultSet.getString(10);
			p.website=resultSet.getString(11);
			p.facebook=resultSet.getString(12);
			p.twitter=resultSet.getString(13);
			p.logo_upload=resultSet.getString(14);
			p.image_upload_1=resultSet.getString(15);
			p.image_upload_2=resultSet.getString(16);
			p.image_upload_3=resultSet.getString(17);
			p.image_upload_4=resultSet.getString(18);
			p.country=resultSet.getInt(19);
			p.member_type_en=resultSet.getString(20);
			p.category_title_en=resultSet.getString(21);
			p.category_title_ar=resultSet.getString(22);
			p.category_image=resultSet.getString(23);
			p.kitchen_title_en=resultSet.getString(24);
			p.kitchen_title_ar=resultSet.getString(25);
			p.country_title_en=resultSet.getString(26);
			p.country_title_ar=resultSet.getString(27);
		}
		resultSet.close();
		return p;
	}
	
	//offers
	
	public void Updateoffers(ArrayList<Offer> offers ){
		// Follows the same replace-all rule as updatePlaces: null changes nothing, an empty list
		// clears the offers, and a repeated id makes insertOrThrow throw after earlier rows are
		// already written.
		if (offers!=null) {
			mydatabase.delete("offer", null, null);
			mydatabase.execSQL("vacuum");
			for (int i = 0; i < offers.size(); i++) {
				Offer o = offers.get(i);
				ContentValues v = new ContentValues();
				v.put("id", o.id);
				v.put("place_id", o.place_id);
				v.put("likes", o.likes);
				v.put("title_ar", o.title_ar);
				v.put("title_en", o.title_en);
				v.put("image", o.image);
				v.put("details_ar", o.details_ar);
				v.put("details_en", o.details_en);
				v.put("phone", o.phone);
				v.put("email", o.email);
				v.put("facebook", o.facebook);
				v.put("twitter", o.twitter);
				v.put("view_at", o.view_at);
				v.put("hidden_at", o.hidden_at);
				v.put("latitude", o.latitude);
				v.put("longitude", o.longitude);
				mydatabase.insertOrThrow("offer", null, v);
			}
		}
	}
	/**
	 * Reads offer columns by position, from id at 0 to longitude at 15, matching the offer table's
	 * declared order; changing either side alone scrambles the fields.
	 */
	public ArrayList<Offer> getalloffers(){
		String q="select * from offer ;";
		Cursor resultSet=mydatabase.rawQuery(q, null);
		ArrayList<Offer> offers=new ArrayList<Offer>();;
		while (resultSet.moveToNext()) {
			
			Offer o=new Offer();
			o.id=resultSet.getInt(0);
			o.place_id=resultSet.getInt(1);
			o.likes=resultSet.getInt(2);
			o.title_ar=resultSet.getString(3);
			o.title_en=resultSet.getString(4);
			o.image=resultSet.getString(5);
			o.details_ar=resultSet.getString(6);
			o.details_en=resultSet.getString(7);
			o.phone=resultSet.getString(8);
			o.email=resultSet.getString(9);
			o.facebook=resultSet.getString(10);
			o.twitter=resultSet.getString(11);
			o.view_at=resultSet.getString(12);
			o.hidden_at=resultSet.getString(13);
			o.latitude=resultSet.getDouble(14);
			o.longitude=resultSet.getDouble(15);
			offers.add(o);
			
			
		}
		resultSet.close();
		return offers;
	}
	
	
	/**
	 * Returns null when no offer has this id; id is the primary key, so at most one row is read.
	 */
	public Offer getofferbyid(int id) {
		Offer o=null;
		String q="select * from offer where id = "+id+";";
		Cursor resultSet=mydatabase.rawQuery(q, null);
		if (resultSet.moveToNext()) {
			o=new Offer();
			o.id=resultSet.getInt(0);
			o.place_id=resultSet.getInt(1);
			o.likes=resultSet.getInt(2);
			o.title_ar=resultSet.getString(3);
			o.title_en=resultSet.getString(4);
			o.image=resultSet.getString(5);
			o.details_ar=resultSet.getString(6);
			o.details_en=resultSet.getString(7);
			o.phone=resultSet.getString(8);
			o.email=resultSet.getString(9);
			o.facebook=resultSet.getString(10);
			o.twitter=resultSet.getString(11);
			o.view_at=resultSet.getString(12);
			o.hidden_at=resultSet.getString(13);
			o.latitude=resultSet.getDouble(14);
	        o.longitude=resultSet.getDouble(15);
		}
		resultSet.close();
		return o;
	}
	/**
	 * Returns the stored country names from column 0, country_name, in no guaranteed order; the
	 * list is empty until UpdateCountries has stored some.
	 */
	public ArrayList<String>getAllCountries(){
		String Q="Select * from country;";
		Cursor resultset=mydatabase.rawQuery(Q, null);
		ArrayList<String> countreies=new ArrayList<String>();
		while (resultset.moveToNext()) {
			
			countreies.add(resultset.getString(0));
			
		}
		resultset.close();
		return countreies;
	}
	
	/**
	 * Replaces the country list. A null list leaves it unchanged, and an empty list clears it.
	 */
	public void UpdateCountries(ArrayList<String> c){
		if (c!=null) {
			mydatabase.delete("country", null, null);
			mydatabase.execSQL("vacuum");
			for (int i = 0; i < c.size(); i++) {
				
				// country_name is the primary key, so a duplicate name makes execSQL throw
				// SQLException after the earlier names are already inserted; a null element is
				// stored as the text "null" through String.valueOf.
				mydatabase.execSQL("INSERT INTO country (country_name) VALUES (?);", new Object[]{String.valueOf(c.get(i))});
				
			}
			
		}
		
	}

}
