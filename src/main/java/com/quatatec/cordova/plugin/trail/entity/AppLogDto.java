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
    /**
     * Held as the enum constant itself, not its numeric code.
     */
    private AppLogCode Code; // 日志分类

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String _nCompanyName) {
        this.CompanyName = _nCompanyName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String _nUserName) {
        this.UserName = _nUserName;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String _nUserType) {
        this.UserType = _nUserType;
    }

    public String getDispatchNo() {
        return DispatchNo;
    }

    public void setDispatchNo(String _nDispatchNo) {
        this.DispatchNo = _nDispatchNo;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String _nDeviceType) {
        this.DeviceType = _nDeviceType;
    }

    public String getPlatformType() {
        return PlatformType;
    }

    public void setPlatformType(String _nPlatformType) {
        this.PlatformType = _nPlatformType;
    }

    public LogLevel getLevel() {
        return Level;
    }

    public void setLevel(LogLevel _nLevel) {
        this.Level = _nLevel;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String _nContent) {
        this.Content = _nContent;
    }

    public AppLogCode getCode() {
        return Code;
    }

    public void setCode(AppLogCode _nCode) {
        this.Code = _nCode;
    }

    /**
     * Builds the key by plain string concatenation with no separator, so platform "P" with
     * TRAIL_SDK_SEND_LOCATION_FAIL gives "PTRAIL_SDK_SEND_LOCATION_FAIL".
     */
    public static String getSharedPreferencesKey(String platformType, AppLogCode logCode) {
        // The enum adds its constant name, so renaming a constant changes the key; a null argument
        // becomes the text "null" instead of throwing.
        return platformType + logCode;
    }
}
