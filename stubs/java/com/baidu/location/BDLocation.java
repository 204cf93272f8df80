/*
 * Stand-in for the Baidu location SDK's BDLocation: one report of LocationClient, either a fix
 * (TypeGpsLocation / TypeNetWorkLocation) or TypeNone when no fix could be had.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String street;

    BDLocation(int locType, double latitude, double longitude, String street) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.street = street;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The street, or null when none was looked up or found. */
    public String getStreet() {
        return street;
    }
}
