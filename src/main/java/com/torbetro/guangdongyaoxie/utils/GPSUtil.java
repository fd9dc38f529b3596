/*
 * Returns the last known device location without asking for a new fix. It tries the GPS provider
 * first, then the network provider, and returns null when neither has one. Each getInstance call
 * builds a new wrapper around the application-level location service, so no state is shared
 * between calls.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 系统定位：取 GPS 或网络定位的最近一次位置
 */
public class GPSUtil {

    private final LocationManager mLocationManager;

    private GPSUtil(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 每次取当前应用的定位服务
     */
    public static GPSUtil getInstance(Context context) {
        return new GPSUtil(context);
    }

    /**
     * 调用方已确认定位权限
     *
     * @return 位置，没有时为 null
     */
    @SuppressLint("MissingPermission")
    public Location showLocation() {
        Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }
}
