/*
 * Stand-in for the outside location SDK (no registry serves it): one position as LocationClient
 * reports it, taken from an android.location.Location.
 */
package com.baidu.location;

public class BDLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final String mAddrStr;

    BDLocation(double latitude, double longitude, String addrStr) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddrStr = addrStr;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * The first address line the Geocoder gives for the position, or null when the option did not
     * ask for an address or none was found.
     */
    public String getAddrStr() {
        return mAddrStr;
    }
}
