/*
 * Uploads stored location points and app log records to a server as JSON over HTTP POST with OkGo.
 * Each request carries a Bearer token from the session and the app's package name as headers, and
 * is sent once with no retry. The result goes to the caller's JsonCallBack. Each body is built by
 * a private helper that fills a DTO, converts it through fastjson into an org.json object, and
 * falls back to an empty object if that fails.
 */
package com.quatatec.cordova.plugin.trail;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hdgq.locationlib.http.model.ServerResponse;
import com.lzy.okgo.OkGo;
import com.quatatec.cordova.plugin.trail.callback.JsonCallBack;
import com.quatatec.cordova.plugin.trail.entity.AMapLocationInfo;
import com.quatatec.cordova.plugin.trail.entity.AMapLocationInfoRequest;
import com.quatatec.cordova.plugin.trail.entity.AMapSessionInfo;
import com.quatatec.cordova.plugin.trail.entity.AppLogCode;
import com.quatatec.cordova.plugin.trail.entity.AppLogDto;
import com.quatatec.cordova.plugin.trail.entity.LogLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AMapHttpManager {
    public static void sendLocationInfo(Context context, String url, AMapSessionInfo info, String content, JsonCallBack callback) {
        OkGo.<ServerResponse>post(url)
                .headers("Authorization", "Bearer " + info.getToken())
                .headers("App-Package-Name", context.getPackageName())
                .upJson(getSendJson(context, info, content))
                .retryCount(0)
                .execute(callback);
    }

    /**
     * If an exception is thrown before execute, it is only logged and the callback is never
     * invoked.
     */
    public static void saveToAppLog(Context context, String url, AMapSessionInfo info, String content, AppLogCode appLogCode, LogLevel logLevel, JsonCallBack callback) {
        try {
            OkGo.<ServerResponse>post(url)
                    .headers("Authorization", "Bearer " + info.getToken())
                    .headers("App-Package-Name", context.getPackageName())
                    .upJson(getAppLogJson(context, info, content, appLogCode, logLevel))
                    .retryCount(0)
                    .execute(callback);
        } catch (Exception ex) {
            // String.valueOf turns a null message into the text "null" so Log.e still gets a
            // string.
            Log.e("LocationHttpManager", String.valueOf(ex.getMessage()));
        }
    }

    private static JSONObject getSendJson(Context context, AMapSessionInfo info, String content) {
        // 将Object对象转换成json字符串
        try {
            List<AMapLocationInfo> list = new ArrayList<>();
            // Copying into a new list lets the reverse below reorder only this copy, not the
            // collection from Constants.
            list.addAll(Constants.getLocationInfos(context));
            // Stored points [A, B, C] are sent as [C, B, A].
            Collections.reverse(list);
            AMapLocationInfoRequest point = new AMapLocationInfoRequest();
            point.setPoints(list);
            // fastjson serializes the DTO to text, which is parsed into the org.json type that
            // upJson accepts.
            JSONObject jsonObject = new JSONObject(JSON.toJSON(point).toString());
            Log.e("jsonObject", jsonObject.toString());
            return jsonObject;
        } catch (Exception ex) {
            ex.printStackTrace();
            // The empty object is still posted, so the request goes out with body {}.
            return new JSONObject();
        }
    }

    private static JSONObject getAppLogJson(Context context, AMapSessionInfo info, String content, AppLogCode appLogCode, LogLevel logLevel) {
        // 将Object对象转换成json字符串
        try {
            // The log record copies platform, user and device fields from the session, alongside
            // the given code, level and text.
            AppLogDto appLog = new AppLogDto();
            appLog.setCode(appLogCode);
            appLog.setLevel(logLevel);
            appLog.setPlatformType(info.getPlatformType());
            appLog.setUserName(info.getUserName());
            appLog.setUserType(info.getUserType());
            appLog.setDeviceType(info.getDeviceType());
            appLog.setContent(content);
            JSONObject jsonObject = new JSONObject(JSON.toJSON(appLog).toString());
            Log.i("jsonObject", jsonObject.toString());
            return jsonObject;
        } catch (Exception ex) {
            ex.printStackTrace();
            return new JSONObject();
        }
    }
}
