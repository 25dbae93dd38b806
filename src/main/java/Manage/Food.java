/*
 * Holds one food entry of a place, filled by getFoodType.
 */
package Manage;

public class Food {
    public long place_id;
    public String food_title_en;
    public String food_title_ar;

    public Food() { super(); }
}
