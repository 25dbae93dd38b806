/*
 * Defines the on-device SQLite database named Amakn, at schema version 1, which holds cached
 * place, offer and country tables. Android calls onCreate when the database is first opened and
 * does not yet exist. It calls onUpgrade when the version passed to the constructor rises. The
 * upgrade drops all three tables and rebuilds them empty.
 */
package Manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AmaknDBHelper extends SQLiteOpenHelper {

	private static String DataBaseName = "Amakn";

	public AmaknDBHelper(Context context) {
		// Android compares this version 1 with the stored version, and raising it runs onUpgrade,
		// which wipes every cached row.
		super(context, DataBaseName, null, 1);
	}

	/**
	 * Column order matters because AmaknDBInterface reads place rows by position, from place_id at
	 * 0 to country_title_ar at 27. Reordering or inserting a column shifts every later field.
	 */
	private static String createTablePlace = "CREATE TABLE IF NOT EXISTS place("
			+ "place_id INTEGER PRIMARY KEY," + "title_ar TEXT,"
			+ "title_en TEXT," + "category_id INTEGER,"
			+ " kitchen_id INTEGER," + "details_ar TEXT,"
			+ "details_en TEXT," + "latitude REAL," + "longitude REAL,"
			+ "work_hours TEXT," + "phone TEXT," + "website TEXT,"
			+ "facebook TEXT," + "twitter TEXT," + "logo_upload TEXT,"
			+ "image_upload_1 TEXT," + "image_upload_2 TEXT,"
			+ "image_upload_3 TEXT," + "image_upload_4 TEXT," + "country INTEGER,"
			+ "member_type_en TEXT," + "category_title_en TEXT,"
			+ "category_title_ar TEXT," + "category_image TEXT,"
			+ "kitchen_title_en TEXT," + "kitchen_title_ar TEXT," +"country_title_en TEXT," + "country_title_ar TEXT);";
	
	String createofferTable="CREATE TABLE IF NOT EXISTS offer(id INTEGER PRIMARY KEY,place_id INTEGER,likes INTEGER,title_ar TEXT,title_en TEXT,image TEXT,details_ar TEXT,details_en TEXT,phone TEXT,email TEXT,facebook TEXT,twitter TEXT,view_at TEXT,hidden_at TEXT,latitude REAL,longitude REAL);";
	
	String createTableCountry="CREATE TABLE IF NOT EXISTS country (country_name TEXT PRIMARY KEY);";

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL(createTablePlace);
		db.execSQL(createofferTable);
		db.execSQL(createTableCountry);
		
		Log.e("DB","Created");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(AmaknDBHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS "+"place"+";");
		db.execSQL("DROP TABLE IF EXISTS "+"offer"+";");
		db.execSQL("DROP TABLE IF EXISTS "+"country"+";");

		onCreate(db);

	}

}
