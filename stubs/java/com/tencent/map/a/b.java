package com.tencent.map.a;

/**
 * Stand-in for the Tencent location SDK's (obfuscated, not served by any registry) location result:
 * b() is the latitude, c() the longitude.
 */
public class b {

    private final double latitude;
    private final double longitude;

    public b(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double b() {
        return latitude;
    }

    public double c() {
        return longitude;
    }
}
