/*
 * Computes the haversine distance in metres between two points given in degrees, with longitude
 * before latitude in the arguments; it keeps no state.
 */
package com.torbetro.guangdongyaoxie.utils;

/**
 * 经纬度计算
 */
public class GPSUtils {

    // 地球平均半径（米）
    private static final double EARTH_RADIUS = 6371000;

    /**
     * 两点间的球面距离（haversine）
     *
     * @return 距离，单位米
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double latDiff = radLat1 - radLat2;
        double lngDiff = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Example: two points on the equator one degree of longitude apart give an angle of about
        // 0.01745 rad, which is about 111,195 m.
        double angle = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(latDiff / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(lngDiff / 2), 2)));
        return angle * EARTH_RADIUS;
    }
}
