/*
 * Reads the device's last known position through the Android location service and returns it as
 * text or as a GeoLocation. Each getter calls getLastKnownLocation, which yields null when no
 * provider or no stored fix exists, and passes that null on.
 */
package com.talrilix.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.talrilix.geocode.GeoLocation;

/**
 * LocationUtils
 */
public class LocationUtils {

    /**
     * Created from the first Context passed in and reused for every later call, whatever context
     * is given then.
     */
    private static LocationManager locationManager;

    /**
     * 将位置信息转换为string
     *
     * @param location 位置信息
     * @return 位置信息string
     */
    public static String locationToString(Location location) {
        // Produces "latitude,longitude", e.g. 31.2 and 121.5 give "31.2,121.5"; a null location
        // yields null.
        return location != null ? new StringBuilder().append(location.getLatitude()).append(",")
                .append(location.getLongitude()).toString() : null;
    }

    /**
     * 获取最近一次定位的位置信息
     *
     * @param context Context
     * @return 最近一次定位的位置信息的string
     */
    public static String getLastKnownLocationAsString(Context context) {
        Location location = getLastKnownLocation(context);
        return locationToString(location);
    }

    /**
     * 获取最近一次定位的位置信息
     *
     * @param context Context
     * @return GeoLocation
     */
    public static GeoLocation getLastKnownGeoLocation(Context context) {
        Location location = getLastKnownLocation(context);
        return (location != null) ? (new GeoLocation(location.getLatitude(), location.getLongitude())) : null;
    }

    /**
     * 获取最近一次定位的位置信息
     *
     * @param context Context
     * @return Location
     */
    public static Location getLastKnownLocation(Context context) {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        Criteria criteria = new Criteria();
        // An empty Criteria with enabledOnly false picks from all providers, disabled ones
        // included, and a provider with no stored fix gives a null location.
        String bestProvider = locationManager.getBestProvider(criteria, false);
        Location location = null;
        if (bestProvider != null) {
            location = locationManager.getLastKnownLocation(bestProvider);
        }
        return location;
    }
}
