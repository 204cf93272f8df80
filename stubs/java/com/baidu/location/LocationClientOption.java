/*
 * Stand-in for the Baidu location SDK's LocationClientOption: how LocationClient looks for a fix.
 */
package com.baidu.location;

public class LocationClientOption {
    String coorType;
    int scanSpan;
    boolean isNeedAddress;
    boolean openGps;

    /** Kept for the caller; the stand-in reports the device's own (WGS84) coordinates. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between reports while started; below 1000 the client reports once per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether a fix also looks up its street through the platform's Geocoder. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /** Whether the GPS provider is asked as well as the network one. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
