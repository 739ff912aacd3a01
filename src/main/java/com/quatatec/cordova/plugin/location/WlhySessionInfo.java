/*
 * A bean that fastjson fills from the session JSON, both when JS passes it and when the send alarm
 * receiver reads it back from the preference stored under a waybill number. Its getters and
 * setters are the path that parsing and the waybill calls go through.
 */
package com.quatatec.cordova.plugin.location;

/**
 * The session that JS passes as the first argument of start, pause, restart and stop. The app
 * secret and sender code start empty, so that auth falls back to the stored values when JS
 * leaves them out.
 */
public class WlhySessionInfo {

    /**
     * Where the logs are posted; the example points it at MockWebServer's /api/AppLog path.
     */
    private String remoteUrl;
    private String token;
    private String companyName;
    private String platformType;
    private String userName;
    /**
     * The example passes "driver".
     */
    private String userType;
    private String deviceType;
    private String wlhyAppSecurity = "";
    private String enterpriseSenderCode = "";
    /**
     * The example passes "闽A12345".
     */
    private String vehicleNumber;
    private String driverName;
    /**
     * May be empty, as in the example session.
     */
    private String remark;

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getToken() {
        return token;
    }

    /**
     * Before each alarm send, the stored token is put here when one is stored.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getWlhyAppSecurity() {
        return wlhyAppSecurity;
    }

    public void setWlhyAppSecurity(String wlhyAppSecurity) {
        this.wlhyAppSecurity = wlhyAppSecurity;
    }

    public String getEnterpriseSenderCode() {
        return enterpriseSenderCode;
    }

    public void setEnterpriseSenderCode(String enterpriseSenderCode) {
        this.enterpriseSenderCode = enterpriseSenderCode;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
