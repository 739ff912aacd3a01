/*
 * Stand-in for the ministry freight-location SDK's ServerResponse (the SDK is not served here):
 * the log server's JSON answer.
 */
package com.hdgq.locationlib.http.model;

public class ServerResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ServerResponse{code=" + code + ", msg=" + msg + "}";
    }
}
