/*
 * Mutable record for one log entry: who sent it (company, user, user type), which dispatch it
 * concerns, the device and platform, a level, a code and a JSON text body. LocationHttpManager
 * fills it from the session, serializes it with fastjson through these getters, and uses
 * getSharedPreferencesKey to decide where the serialized copy is stored.
 */
package com.quatatec.cordova.plugin.location;

public class AppLogDto {
    /**
     * 公司名称
     */
    private String CompanyName ;
    /**
     * 用户名
     */
    private String UserName ;
    /**
     * 用户类型
     */
    private String UserType ;
    /**
     * 运单号
     */
    private String DispatchNo ;
    /**
     * 设备类型，主要获取设备和平台
     */
    private String DeviceType ;
    /**
     * 平台类型:小程序（applet） app(安卓),h5 aios(苹果)
     */
    private String PlatformType ;
    /**
     * 日志级别：信息1，警告2，异常3
     */
    private LogLevel Level;
    /**
     * 日志内容字符串，转换为json 存储
     */
    private String Content ;
    /**
     * 日志代码
     */
    private AppLogCode Code;


    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getDispatchNo() {
        return DispatchNo;
    }

    public void setDispatchNo(String dispatchNo) {
        DispatchNo = dispatchNo;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getPlatformType() {
        return PlatformType;
    }

    public void setPlatformType(String platformType) {
        PlatformType = platformType;
    }

    public LogLevel getLevel() {
        return Level;
    }

    public void setLevel(LogLevel level) {
        Level = level;
    }

    /**
     * Holds JSON text produced by LocationHttpManager.getContentJsonStr, with lastSendTime, count
     * and msg fields.
     */
    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public AppLogCode getCode() {
        return Code;
    }

    public void setCode(AppLogCode code) {
        Code = code;
    }


    //获取sharedPreferences 的key
    public static String getSharedPreferencesKey(String pDispatchno,AppLogCode pCode){
        // Concatenates the dispatch number with the code's enum name, e.g. D01 and USER_INIT give
        // D01USER_INIT, and a null dispatch number gives nullUSER_INIT. One stored record exists
        // per pair, and saving again replaces it.
        return pDispatchno + pCode;
    }
}
