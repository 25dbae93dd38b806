/*
 * Holds one place feature, with its two titles and image, filled by GetFeatureById.
 */
package Manage;

public class Feature {
    public String feature_title_en;
    public String feature_title_ar;
    public String feature_image;

    public Feature() {
        super();
    }

}
