package Manage;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

/**
 * Reads the device's position from the location providers and measures distances in kilometres.
 */
public class GPS {
    LocationManager locationManager;

    public GPS(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    /**
     * The newest last known fix of the enabled providers. Without any fix it returns a location at
     * 0,0, because every caller reads it at once.
     */
    public Location getLocation() {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best != null ? best : new Location(LocationManager.PASSIVE_PROVIDER);
    }

    public double GetDistance(LatLng from, LatLng to) {
        float[] meters = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, meters);
        return meters[0] / 1000.0;
    }
}
