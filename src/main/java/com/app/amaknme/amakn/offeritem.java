/*
 * Plain data holder with public fields and a no-argument constructor, filled in field by field.
 */
package com.app.amaknme.amakn;

public class offeritem
{
    public long id;

    public String title;
    public String Des;
    public String logourl;
    public double latitude;
    public double longitude;


    public offeritem () {

    }
}
