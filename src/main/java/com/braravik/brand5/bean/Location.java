/*
 * Carries a coordinate pair and three address strings. The static format and parse methods convert
 * it to and from org.json objects using the same five keys, with lat and lon holding latitude and
 * longitude.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

import org.json.JSONObject;

/**
 * 代表地址
 */
public class Location implements IJsonSeriable {
    public double latitude;
    public double longitude;
    public String country;
    public String city;
    public String address;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * If location is null or a put throws (for example on a NaN coordinate), the exception is
     * swallowed and the object built so far is returned; a null address, city or country leaves
     * that key out.
     */
    public static JSONObject format(Location location) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("lat", location.latitude);
            ret.put("lon", location.longitude);
            ret.put("address", location.address);
            ret.put("city", location.city);
            ret.put("country", location.country);
        }
        catch (Exception err) {
        }
        return ret;
    }
    /**
     * Missing keys give NaN for the coordinates and an empty string for the text fields, so a null
     * city sent through format and then parse comes back as an empty string.
     */
    public static Location parse(JSONObject location) {
        Location ret = new Location();
        ret.latitude = location.optDouble("lat");
        ret.longitude = location.optDouble("lon");
        ret.address = location.optString("address");
        ret.city = location.optString("city");
        ret.country = location.optString("country");
        return ret;
    }

    /**
     * Builds the toString text, with each value in square brackets and null fields printed as
     * null.
     */
    public String dump() {
        StringBuilder sb = new StringBuilder();
        sb.append("latitude:[").append(latitude).append("],");
        sb.append("longitude:[").append(longitude).append("],");
        sb.append("country:[").append(country).append("],");
        sb.append("city:[").append(city).append("],");
        sb.append("address:[").append(address).append("]");
        return sb.toString();
    }

    @Override
    public String toString() {
        return dump();
    }
}
