package com.app.amaknme.amakn;

/**
 * One row of a place list: title, distance label, place id, logo URL and position.
 */
public class CategoryItem
{
    private String text1;
    private String text2;
    private long placeid;
    private String imageurl;
    private double latitude;
    private double longitude;

    public String getText1() { return text1; }
    public void setText1(String text1) { this.text1 = text1; }
    public String getText2() { return text2; }
    public void setText2(String text2) { this.text2 = text2; }
    public long getPlaceid() { return placeid; }
    public void setPlaceid(long placeid) { this.placeid = placeid; }
    public String getImageurl() { return imageurl; }
    public void setImageurl(String imageurl) { this.imageurl = imageurl; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
}
