/*
 * Looks up a one-line place name for a coordinate on a new background thread, then hands the
 * result to a CacheManager observer on the UI thread. The observer always receives a string. It is
 * the first address line when one is found. It falls back to "lng,lat" when no geocoder is
 * present, the lookup returns nothing or the lookup throws. The observer's error methods are never
 * called.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.utils.http.CacheManager;

import java.util.List;
import java.util.Locale;

/**
 * 逆地理编码：由经纬度取地名
 */
public class GoogleGeographyQuery {

    /**
     * 在后台线程查询，结果回到主线程；查不到地名时回传 "经度,纬度"
     */
    public void getGPSName(Context context, final double lng, final double lat,
                           final CacheManager.SingleBeanResultObserver<String> observer) {
        // The worker thread keeps the application context, not the caller's context.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = null;
                if (Geocoder.isPresent()) {
                    try {
                        // Geocoder takes latitude first, which is the reverse of this method's
                        // parameter order; only one result is requested.
                        List<Address> list = new Geocoder(appContext, Locale.CHINA).getFromLocation(lat, lng, 1);
                        if (list != null && list.size() > 0 && list.get(0).getMaxAddressLineIndex() >= 0) {
                            name = list.get(0).getAddressLine(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Example: lng 113.26 and lat 23.13 with no address found give "113.26,23.13".
                final String result = name != null ? name : lng + "," + lat;
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        observer.result(result);
                    }
                });
            }
        }).start();
    }
}
