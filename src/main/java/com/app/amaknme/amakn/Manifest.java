/*
 * Holds the app's custom Maps receive permission name as a string constant.
 */
package com.app.amaknme.amakn;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.app.amaknme.amakn.permission.MAPS_RECEIVE";
    }
}
