/*
 * Holds the region found for the device's fix, for the getRegion answer. It has setters only, so
 * its fields leave the object only through reflection-based serialization.
 */
package com.quatatec.cordova.plugin.location;

/**
 * The region that getRegion answers; Gson writes its fields as the JSON that JS receives.
 */
public class RegionAddress {

    private String provinceName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    private String detail;
    /**
     * "android" in this plugin's answers, as LocationQueryTest asserts.
     */
    private String platform;

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
