/*
 * Holds one offer filled by getOfferById or getAllOffers. Neither of them sets place_id, so it
 * stays 0 unless a caller assigns it. The toString method turns the fields into a quoted value
 * list.
 */
package Manage;

public class Offer {
    public long id;
    public long place_id;
    public long likes;
    public String title_ar;
    public String title_en;
    public String image;
    public String details_ar;
    public String details_en;
    public String phone;
    public String email;
    public String facebook;
    public String twitter;
    public String view_at;
    public String hidden_at;
    public double latitude;
    public double longitude;

    /**
     * Renders all 16 fields in declaration order as a comma-separated list of SQL-style values.
     * Numbers are written bare; strings are wrapped in single quotes with each inner quote
     * doubled, e.g. Joe's becomes 'Joe''s'. Every string field must be non-null, or replaceAll
     * throws NullPointerException. An Offer returned by getOfferById for an empty array has all
     * strings null.
     */
    @Override
    public String toString() {
        String title_e = title_en.replaceAll("'", "''");
        String dec = details_en.replaceAll("'", "''");
        String query = String.valueOf(id) + "," +
                String.valueOf(place_id) + "," +
                String.valueOf(likes) + "," +
                "'" + title_ar.replaceAll("'", "''") + "'" + "," +
                "'" + title_e + "'" + "," +
                "'" + image.replaceAll("'", "''") + "'" + "," +
                "'" + details_ar.replaceAll("'", "''") + "'" + "," +
                "'" + dec + "'" + "," +
                "'" + phone.replaceAll("'", "''") + "'" + "," +
                "'" + email.replaceAll("'", "''") + "'" + "," +
                "'" + facebook.replaceAll("'", "''") + "'" + "," +
                "'" + twitter.replaceAll("'", "''") + "'" + "," +
                "'" + view_at.replaceAll("'", "''") + "'" + "," +
                "'" + hidden_at.replaceAll("'", "''") + "'" + "," +
                latitude + "," +
                longitude;

        return query;

    }

    public Offer() {
    }
}
