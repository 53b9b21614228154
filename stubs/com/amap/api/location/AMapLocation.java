// Stand-in for the AMap location SDK (com.amap.api.location), a device service: a fix with its
// address, or an error code (0 is success).
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    public static final int ERROR_CODE_NO_PERMISSION = 12;
    public static final int ERROR_CODE_NO_FIX = 13;

    private int errorCode;
    private String province;
    private String city;
    private String district;
    private String street;

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode) {
        super("amap");
        this.errorCode = errorCode;
    }

    /** Takes the names of a Geocoder address; a city-level municipality has no locality, so its province stands. */
    void setAddress(Address found) {
        province = found.getAdminArea();
        city = found.getLocality() != null ? found.getLocality() : found.getAdminArea();
        district = found.getSubLocality();
        street = found.getThoroughfare();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    /** Android's Geocoder has no city code. */
    public String getCityCode() {
        return null;
    }
}
