/*
 * Holds one place as filled by getAllPlaces and GetPlaceById, which read 28 JSON keys into these
 * 28 fields. The service's "id" key becomes place_id. The toString method writes the same fields
 * out as a quoted value list for use in a query.
 */
package Manage;

public class Place
{
    public long place_id;
    public String title_ar;
    public String title_en;
    public long category_id;
    public long kitchen_id;
    public String details_ar;
    public String details_en;
    public double latitude;
    public double longitude;
    public String work_hours;
    public String phone;
    public String website;
    public String facebook;
    public String twitter;
    public String logo_upload;
    public String image_upload_1;
    public String image_upload_2;
    public String image_upload_3;
    public String image_upload_4;
    public int country;
    public String member_type_en;
    public String category_title_en;
    public String category_title_ar;
    public String category_image;
    public String kitchen_title_en;
    public String kitchen_title_ar;
    public String country_title_en;
    public String country_title_ar;

    /**
     * Renders all 28 fields in declaration order as comma-separated SQL-style values. Ids,
     * coordinates and country are written bare; every string is wrapped in single quotes with
     * inner quotes doubled, e.g. a kitchen title Chef's Table becomes 'Chef''s Table'. Any null
     * string field makes replaceAll throw NullPointerException, so a Place must be fully filled
     * before this is called.
     */
    @Override
    public String toString() {

        String title_e = title_en.replaceAll("'", "''");
        String det_e = details_en.replaceAll("'", "''");
        String cat= category_title_en.replaceAll("'","''");
        String kit = kitchen_title_en.replaceAll("'","''");
        String query = String.valueOf(place_id) + "," +
                "'" + title_ar.replaceAll("'", "''") + "'" + "," +
                "'" + title_e + "'" + "," +
                String.valueOf(category_id) + "," +
                String.valueOf(kitchen_id) + "," +
                "'" + details_ar.replaceAll("'", "''") + "'" + "," +
                "'" + det_e + "'" + "," +
                String.valueOf(latitude) + "," +
                String.valueOf(longitude) + "," +
                "'" + work_hours.replaceAll("'", "''") + "'" + "," +
                "'" + phone.replaceAll("'", "''") + "'" + "," +
                "'" + website.replaceAll("'", "''") + "'" + "," +
                "'" + facebook.replaceAll("'", "''") + "'" + "," +
                "'" + twitter.replaceAll("'", "''") + "'" + "," +
                "'" + logo_upload.replaceAll("'", "''") + "'" + "," +
                "'" + image_upload_1.replaceAll("'", "''") + "'" + "," +
                "'" + image_upload_2.replaceAll("'", "''") + "'" + "," +
                "'" + image_upload_3.replaceAll("'", "''") + "'" + "," +
                "'" + image_upload_4.replaceAll("'", "''") + "'" + "," +
                String.valueOf(country) + "," +
                "'" + member_type_en.replaceAll("'", "''") + "'" + "," +
                "'" + cat + "'" + "," +
                "'" + category_title_ar.replaceAll("'", "''") + "'" + "," +
                "'" + category_image.replaceAll("'", "''") + "'" + "," +
                "'" + kit + "'" + "," +
                "'" + kitchen_title_ar.replaceAll("'", "''") + "'" + "," +
                "'" + country_title_en.replaceAll("'", "''") + "'" + "," +
                "'" + country_title_ar.replaceAll("'", "''") + "'";
        return query;

    }

    public Place() {

        super();
    }

}
