// Stand-in for the Baidu location SDK's BDLocation (the Baidu SDK is not served by Maven Central):
// one location fix with its result type and, when an address was requested, the city.
package com.baidu.location;

public class BDLocation {
    /** The positioning server failed. */
    public static final int TypeServerError = 167;
    /** No usable positioning source (no GPS, network or permission). */
    public static final int TypeCriteriaException = 62;

    private int locType;
    private String city;
    private String cityCode;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        locType = other.locType;
        city = other.city;
        cityCode = other.cityCode;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
