/*
 * Holds one app log entry as a mutable bean: who logged it (company, user, user type, dispatch
 * number), the device and platform, a severity level, free-text content and a category code. A
 * static helper builds a string key from a platform and a category.
 */
package com.quatatec.cordova.plugin.trail.entity;

/**
 * APP日志
 *
 */
public class AppLogDto {
    private String CompanyName; // 公司名称
    private String UserName;
    private String UserType;
    private String DispatchNo;
    private String DeviceType; // 设备型号
    private String PlatformType; // 操作系统类型
    private LogLevel Level; // 日志级别
    private String Content; // 日志内容
    private AppLogCode Code; // 日志分类

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        this.CompanyName = companyName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        this.UserType = userType;
    }

    public String getDispatchNo() {
        return DispatchNo;
    }

    public void setDispatchNo(String dispatchNo) {
        this.DispatchNo = dispatchNo;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        this.DeviceType = deviceType;
    }

    public String getPlatformType() {
        return PlatformType;
    }

    public void setPlatformType(String platformType) {
        this.PlatformType = platformType;
    }

    public LogLevel getLevel() {
        return Level;
    }

    public void setLevel(LogLevel level) {
        this.Level = level;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public AppLogCode getCode() {
        return Code;
    }

    public void setCode(AppLogCode code) {
        this.Code = code;
    }

    /**
     * Joins the platform with the code's constant name, because AppLogCode does not override
     * toString; e.g. "Android" with TRAIL_SDK_SEND_LOCATION_FAIL gives
     * "AndroidTRAIL_SDK_SEND_LOCATION_FAIL". A null argument becomes the text "null" instead of
     * throwing.
     */
    public static String getSharedPreferencesKey(String platformType, AppLogCode logCode) {
        return platformType + logCode;
    }
}
