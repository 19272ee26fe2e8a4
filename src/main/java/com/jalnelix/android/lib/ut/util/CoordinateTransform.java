/*
 * Shifts a longitude/latitude pair by a computed offset when it lies inside a fixed rectangle, and
 * returns it unchanged otherwise. wgs84ToGcj02 checks the rectangle, gets raw offsets from
 * transformLat and transformLng, then scales them to degrees; the result is a new two-element
 * array ordered longitude, latitude.
 */
package com.jalnelix.android.lib.ut.util;

import com.android.internal.util.Predicate;

/**
 * WGS84到GCJ-02坐标系转换
 *      WGS84：GPS获取的坐标，是一切经纬度的基础坐标
 *      GCJ-02：国家测绘局加密的偏移坐标
 */

public class CoordinateTransform {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * 将WGS84坐标系的经纬度转换成GCJ-02坐标系的经纬度
     * @param lng  经度
     * @param lat  纬度
     * @return 转换后的经纬度
     */
    public static double[] wgs84ToGcj02(double lng, double lat) {
        double[] gps = new double[]{lng, lat};
        // Points outside the rectangle skip the whole block, e.g. (0, 0) comes back as {0, 0}.
        if (!isOutOfChina(lng, lat)) {
            try {
                double dLat = transformLat(lng - 105.0D, lat - 35.0D);
                double dLng = transformLng(lng - 105.0D, lat - 35.0D);
                // Latitude in radians drives a factor that both axes share in their scaling.
                double radLat = lat / 180.0D * Math.PI;
                double magic = Math.sin(radLat);
                magic = 1.0D - 0.006693421622965943D * magic * magic;
                double sqrtMagic = Math.sqrt(magic);
                // Each raw offset is multiplied by 180 and divided by an axis-specific length
                // times pi, which turns it into degrees before it is added to the input.
                dLat = dLat * 180.0D / (6378245.0D * (1 - 0.006693421622965943D) / (magic * sqrtMagic) * Math.PI);
                dLng = dLng * 180.0D / (6378245.0D / sqrtMagic * Math.cos(radLat) * Math.PI);
                gps[0] = lng + dLng;
                gps[1] = lat + dLat;
            } catch (Exception e) {
            }
        }
        return gps;
    }

    /**
     * Takes boxed Double values, so primitive arguments are autoboxed; a coordinate on or inside
     * all four bounds counts as inside.
     */
    private static boolean isOutOfChina(Double lng, Double lat) {
        return lng < 72.004D || lng > 137.8347D || lat < 0.8293D || lat > 55.8271D;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0D + 2.0D * x + 3.0D * y + 0.2D * y * y + 0.1D * x * y + 0.2D * Math.sqrt(Math.abs(x));
        ret += (20.0D * Math.sin(6.0D * x * Math.PI) + 20.0D * Math.sin(2.0D * x * Math.PI)) * 2.0D / 3.0D;
        ret += (20.0D * Math.sin(y * Math.PI) + 40.0D * Math.sin(y / 3.0D * Math.PI)) * 2.0D / 3.0D;
        ret += (160.0D * Math.sin(y / 12.0D * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0D)) * 2.0D / 3.0D;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0D + x + 2.0D * y + 0.1D * x * x + 0.1D * x * y + 0.1D * Math.sqrt(Math.abs(x));
        ret += (20.0D * Math.sin(6.0D * x * Math.PI) + 20.0D * Math.sin(2.0D * x * Math.PI)) * 2.0D / 3.0D;
        ret += (20.0D * Math.sin(x * Math.PI) + 40.0D * Math.sin(x / 3.0D * Math.PI)) * 2.0D / 3.0D;
        ret += (150.0D * Math.sin(x / 12.0D * Math.PI) + 300.0D * Math.sin(x / 30.0D * Math.PI)) * 2.0D / 3.0D;
        return ret;
    }

}
