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

    @Override
    public String toString() {

        String title_e = title_en.replaceAll("'", "''");
        String det_e = details_en.replaceAll("'", "''");
        String cat= category_title_en.replaceAll("'","''");
        String kit = kitchen_title_en.replaceAll("'","''");
        String query = String.valueOf(place_id) + "," +
                "'" + title_ar + "'" + "," +
                "'" + title_e + "'" + "," +
                String.valueOf(category_id) + "," +
                String.valueOf(kitchen_id) + "," +
                "'" + details_ar + "'" + "," +
                "'" + det_e + "'" + "," +
                String.valueOf(latitude) + "," +
                String.valueOf(longitude) + "," +
                "'" + work_hours + "'" + "," +
                "'" + phone + "'" + "," +
                "'" + website + "'" + "," +
                "'" + facebook + "'" + "," +
                "'" + twitter + "'" + "," +
                "'" + logo_upload + "'" + "," +
                "'" + image_upload_1 + "'" + "," +
                "'" + image_upload_2 + "'" + "," +
                "'" + image_upload_3 + "'" + "," +
                "'" + image_upload_4 + "'" + "," +
                String.valueOf(country) + "," +
                "'" + member_type_en + "'" + "," +
                "'" + cat + "'" + "," +
                "'" + category_title_ar + "'" + "," +
                "'" + category_image + "'" + "," +
                "'" + kit + "'" + "," +
                "'" + kitchen_title_ar + "'" + "," +
                "'" + country_title_en + "'" + "," +
                "'" + country_title_ar + "'";
        return query;

    }

    public Place() {

        super();
    }

}
