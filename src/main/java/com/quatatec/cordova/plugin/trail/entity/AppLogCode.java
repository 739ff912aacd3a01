/*
 * Lists the two app log categories; each pairs a numeric code with a readable name.
 */
package com.quatatec.cordova.plugin.trail.entity;

public enum AppLogCode {
    TRAIL_SDK_GET_LOCATION_FAIL(507, "Trail SDK 获取 Location 失败"),
    TRAIL_SDK_SEND_LOCATION_FAIL(508, "Trail SDK 发送 Location 失败");

    private int nCode;
    private String nName;

    private AppLogCode(int code, String name) {
        this.nCode = code;
        this.nName = name;
    }
}
