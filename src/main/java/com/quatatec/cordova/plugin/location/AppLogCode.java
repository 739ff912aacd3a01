/*
 * Fixed set of log codes, each pairing a number with a label for plugin events such as user
 * initialization and SDK init, start, stop and send outcomes; AppLogDto carries one per record.
 */
package com.quatatec.cordova.plugin.location;

public enum  AppLogCode {
    /**
     * 000 未定义
     */
    Undefined(0,"未定义"),
    /**
     * 100 用户初始化
     */
    USER_INIT(100,"用户初始化"),
    /**
     * 200 部委SDK Init操作成功
     */
    LOCATION_SDK_INIT_SUCCESS(200,"部委SDK Init操作成功"),
    /**
     * 501 部委SDK Init操作失败
     */
    LOCATION_SDK_INIT_FAIL(501,"部委SDK Init操作失败"),
    /**
     * 202 部委SDK start操作成功
     */
    LOCATION_SDK_START_SUCCESS(202,"部委SDK start操作成功"),
    /**
     * 503 部委SDK START调用失败
     */
    LOCATION_SDK_START_FAIL(503,"部委SDK START调用失败"),
    /**
     * 204 部委SDK stop操作成功
     */
    LOCATION_SDK_STOP_SUCCESS(204,"部委SDK stop操作成功"),
    /**
     * 505 部委SDK stop操作失败
     */
    LOCATION_SDK_STOP_FAIL(505,"部委SDK stop操作失败"),
    /**
     * 205 部委SDK send操作成功
     */
    LOCATION_SDK_SEND_SUCCESS(205,"部委SDK send操作成功"),
    /**
     * 506 部委SDK send操作失败
     */
    LOCATION_SDK_SEND_FAIL(506,"部委SDK send操作失败");


    private String nName;
    private int nCode;
    /**
     * String concatenation of a constant yields its enum name, not nCode or nName, since toString
     * is not overridden.
     */
    private AppLogCode(int pCode, String pName) {
        nCode = pCode;
        nName = pName;
    }
}
