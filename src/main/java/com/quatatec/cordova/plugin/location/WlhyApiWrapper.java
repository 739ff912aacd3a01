/*
 * Wraps the LocationOpenApi location-upload SDK. Each operation (start, send, pause, restart,
 * stop) first goes through checkOrSetAuth, which calls auth only when needed, then calls the
 * matching SDK method and forwards the outcome to the caller's listener. Credentials come from a
 * "|"-joined string in shared preferences, and non-empty values in the session info override them
 * per call. Static fields hold the last successful auth time and app security, so every instance
 * shares one auth state. Successful SDK results are converted to WlhyShippingNoteInfo and cached
 * as a JSON map; start and stop also keep per-note session copies, and send and stop record
 * outcomes through SaveToAppLog.
 */
package com.quatatec.cordova.plugin.location;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.http.model.ServerResponse;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.LOG;

public class WlhyApiWrapper {

    /**
     * Shared-preferences key for the cached note map, stored as JSON and keyed by shipping note
     * number plus serial number.
     */
    private final static String WLHY_SHIPPING_NOTE_INFOS_KEY = "WlhyShippingNoteInfos";
    /**
     * Shared-preferences key for the "appId|appSecurity|enterpriseSenderCode" string that
     * setWlhyParams writes and auth splits.
     */
    private final static String WLHY_PARAMS_KEY = "WlhyParams";

    /**
     * Static, so it is shared by all instances. Null means checkOrSetAuth must authorize. It is
     * set when auth succeeds and cleared when auth fails or start reports code 888888.
     */
    private static String WLHY_LAST_AUTH_TIME;
    /**
     * App security used by the last successful auth. If the session's value differs from it,
     * checkOrSetAuth re-authorizes even when the last auth is recent.
     */
    private static String WLHY_LAST_APPSECURITY = "";
    private static final String TAG = "WlhyApiWrapper";

    private final static String BUILD_TYPE_DEBUG = "debug";
    private final static String BUILD_TYPE_RELEASE = "release";
    /**
     * Passed to every SDK call. init casts its application context to Application.
     */
    private Context mContext;

    public WlhyApiWrapper(Context context) {
        mContext = context;
    }

    /**
     * 调用部委api授权
     */
    protected void auth(OnResultListener listener, WlhySessionInfo sessionInfo) {
        // The cached params must split into exactly three parts, so "id|sec|code" gives appId
        // "id". Every validation failure reports code "-1" and returns without calling the SDK.
        String wlhyParams = getWlhyParams();

        if (TextUtils.isEmpty(wlhyParams)) {
            LOG.e(TAG, "Invalid wlhyParams: null");
            listener.onFailure("-1", "Invalid wlhyParams: null");
            return;
        }

        // split takes a regex, so the pipe is escaped. String.split drops trailing empty strings,
        // so "id|sec|" yields two parts and fails the length check.
        String[] params = wlhyParams.split("\\|");
        if (params.length != 3) {
            LOG.e(TAG, "Invalid wlhyParams Length");
            listener.onFailure("-1", "Invalid wlhyParams Length");
            return;
        }
        String appId = params[0];
        // Session values take precedence. A cached part is used only when the matching session
        // value is empty.
        String appSecurity = sessionInfo.getWlhyAppSecurity();
        if (appSecurity.isEmpty()) {
            appSecurity = params[1];
        }
        String enterpriseSenderCode = sessionInfo.getEnterpriseSenderCode();
        if (enterpriseSenderCode.isEmpty()) {
            enterpriseSenderCode = params[2];
        }
        String buildType = BUILD_TYPE_RELEASE;
        // appSecurity 不写入日志
        LOG.d(TAG, String.format("appId:%s, appSecurity:%s, enterpriseSenderCode:%s. environment: %s", appId, "******", enterpriseSenderCode, buildType));
        // These checks run after the fallback, so an empty value here means neither the session
        // nor the cache supplied one.
        if (appId.isEmpty()) {
            LOG.e(TAG, "Invalid appId: null");
            listener.onFailure("-1", "Invalid appId: null");
            return;
        }
        if (appSecurity.isEmpty()) {
            LOG.e(TAG, "Invalid appSecurity: null");
            listener.onFailure("-1", "Invalid appSecurity: null");
            return;
        }
        if (enterpriseSenderCode.isEmpty()) {
            LOG.e(TAG, "Invalid enterpriseSenderCode: null");
            listener.onFailure("-1", "Invalid enterpriseSenderCode: null");
            return;
        }
        if (!buildType.equals(BUILD_TYPE_DEBUG) && !buildType.equals(BUILD_TYPE_RELEASE)) {
            String errorMsg = "Invalid environment: " + buildType;
            LOG.e(TAG, errorMsg);
            listener.onFailure("-1", errorMsg);
            return;
        }
        // Only exceptions thrown synchronously by the SDK call end up here. Asynchronous results
        // reach the caller's listener, which is passed straight through.
        try {
            LocationOpenApi.auth(mContext, appId, appSecurity, enterpriseSenderCode, buildType, listener);
        } catch (Exception e) {
            LOG.e(TAG, e.getMessage());
            listener.onFailure("-1", "部委Auth异常信息:" + e.getMessage());
        }
    }

    /**
     * 调用部委SDK，判断当前是否需要重新授权
     *
     * @param alwaysReset true-不判断，一定会重新调用oauth重置；false-根据时间判断是否需要oauth重置
     */
    protected void checkOrSetAuth(final OnResultListener listener, final WlhySessionInfo sessionInfo, boolean alwaysReset) {

        // Captured before auth starts, so the success callback records the security that was
        // actually used for this authorization.
        final String currentAppSecurity = sessionInfo.getWlhyAppSecurity();
        String curTimeStr = TimeUtil.getCurTimeStr();
        // Stays 0 when no previous auth time exists. That case re-authorizes anyway through the
        // empty check below.
        long calDateDifferent = 0;
        if (!TextUtils.isEmpty(WLHY_LAST_AUTH_TIME)) {
            calDateDifferent = TimeUtil.calDateDifferent(WLHY_LAST_AUTH_TIME, curTimeStr);
        }
        // Re-authorizes when forced, when never authorized, when the difference is 7200 or more,
        // or when the security changed. Example: with alwaysReset false, the same security and a
        // difference of 3600, the else branch runs and no SDK auth happens.
        if (alwaysReset || TextUtils.isEmpty(WLHY_LAST_AUTH_TIME) || calDateDifferent >= 7200 || !WLHY_LAST_APPSECURITY.equals(currentAppSecurity)) {
            //7200s超过2个小时了，需要重新调用oauth
            auth(new OnResultListener() {
                @Override
                public void onFailure(String code, String msg) {
                    // After a failure, the next call re-authorizes whatever the elapsed time.
                    WLHY_LAST_AUTH_TIME = null;//授权失败，重置授权时间
                    listener.onFailure(code, msg);
                    Log.e(TAG, String.format("checkOrSetAuth 回调失败：%s(%s)!", code, msg));
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    // State is updated before the caller's listener runs, so any operation started
                    // from that listener sees the new auth.
                    WLHY_LAST_AUTH_TIME = TimeUtil.getCurTimeStr();
                    WLHY_LAST_APPSECURITY = currentAppSecurity;
                    listener.onSuccess(list);
                    Log.i(TAG, "checkOrSetAuth 回调成功!");
                }
            }, sessionInfo);
        } else {
            // A skipped auth reports success with a null list, so callers must not depend on the
            // list argument.
            listener.onSuccess(null);
        }
    }

    /**
     * 调用部委SDK，初始化部委SDK
     */
    protected void init(OnResultListener listener) {
        try {
            // A failed cast or a failed SDK init is reported as code "-1" instead of being thrown.
            LocationOpenApi.init((Application) mContext.getApplicationContext());
            listener.onSuccess(null);
        } catch (Exception e) {
            listener.onFailure("-1", "部委SDK初始化异常信息:" + e.getMessage());
        }
    }

    /**
     * 启动部委定位上传sdk
     */
    protected void start(final WlhySessionInfo sessionInfo, final WlhyShippingNoteInfo[] shippingNoteInfos,
                         final OnWlhyResultListener listener) {
        try {
            // Only a non-empty token overwrites the stored one. An empty token leaves the
            // previously saved token in place.
            if (!TextUtils.isEmpty(sessionInfo.getToken())) {
                //将前端传过来的token保存到sp中
                SharedPreferencesUtils.saveString(mContext, SharedPreferencesUtils.TOKEN, sessionInfo.getToken());
            }
            // Start passes alwaysReset true, so the SDK start always follows a fresh auth.
            checkOrSetAuth(new OnResultListener() {
                @Override
                public void onFailure(String code, String msg) {
                    listener.onFailure(code, msg, null);
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    OnResultListener resultListener = new OnResultListener() {
                        @Override
                        public void onFailure(String code, String msg) {
                            // For this failure code, the stored auth time is cleared so the next
                            // operation must authorize again.
                            if (code.equals("888888")) {
                                WLHY_LAST_AUTH_TIME = null;//重置授权时间，下次重新Auth
                            }
                            // On failure the caller receives the currently cached notes, not a
                            // list from the SDK.
                            List<WlhyShippingNoteInfo> noteInfos = getWlhyShippingNoteInfos();
                            listener.onFailure(code, msg, noteInfos);
                        }

                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            try {
                                // The SDK's returned list replaces the whole cache rather than
                                // being merged into it.
                                List<WlhyShippingNoteInfo> wlhyShippingNoteInfos = ConvertToLocal(list);
                                setWlhyShippingNoteInfos(wlhyShippingNoteInfos);
                                listener.onSuccess("启运执行成功", wlhyShippingNoteInfos);

                                // Stores a JSON copy of the session under each returned note
                                // number. Stop removes these entries.
                                for (ShippingNoteInfo item : list) {
                                    String key = item.getShippingNoteNumber();
                                    String sessionInfoStr = JSON.toJSONString(sessionInfo);
                                    SharedPreferencesUtils.saveString(mContext, key, sessionInfoStr);
                                }
                            } catch (Exception e) {
                                // Conversion, caching or storage errors are reported with a null
                                // list.
                                listener.onFailure("-1", "启运成功，但尝试获取部委缓存的运单列表出错:" + e.getMessage(), null);
                            }
                        }
                    };

                    // The SDK takes vehicle number, driver name and remark from the session, plus
                    // the caller's notes.
                    LocationOpenApi.start(mContext, sessionInfo.getVehicleNumber(), sessionInfo.getDriverName(),
                            sessionInfo.getRemark(), shippingNoteInfos, resultListener);
                }
            }, sessionInfo, true);
        } catch (Exception e) {
            // Catches only exceptions thrown on this call's own stack. Errors inside later
            // callbacks are handled by the try blocks in those callbacks.
            listener.onFailure("-1", "部委Start异常信息:" + e.getMessage(), null);
        }
    }

    /**
     * 发送部委定位
     */
    protected void send(final WlhySessionInfo sessionInfo, final WlhyShippingNoteInfo[] shippingNoteInfos, final OnResultListener listener) {
        try {
            // Send passes alwaysReset false, so it reuses an auth that is still recent and
            // unchanged.
            checkOrSetAuth(new OnResultListener() {
                @Override
                public void onFailure(String code, String msg) {
                    listener.onFailure(code, msg);
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {

                    OnSendResultListener resultListener = new OnSendResultListener() {
                        @Override
                        public void onFailure(String code, String msg, List<ShippingNoteInfo> list) {
                            // Takes the first note number in the SDK's failure list to key the app
                            // log entry.
                            String shippingNoteNumber = list.get(0).getShippingNoteNumber();
                            listener.onFailure(code, msg);
                            String errorMsg = String.format("Send 失败：%s(%s)", code, msg);
                            Log.e(TAG, errorMsg);
                            // pass is false, so when a cached log entry exists for this note and
                            // code, the message is appended locally instead of uploaded.
                            SaveToAppLog(mContext, sessionInfo, shippingNoteNumber, AppLogCode.LOCATION_SDK_SEND_FAIL, errorMsg, false);
                        }

                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            try {
                                // Caching works the same way as in start: the converted SDK list
                                // replaces the cache.
                                List<WlhyShippingNoteInfo> wlhyShippingNoteInfos = ConvertToLocal(list);
                                setWlhyShippingNoteInfos(wlhyShippingNoteInfos);
                                // Unlike start, pause and restart, the caller receives the SDK's
                                // own ShippingNoteInfo list rather than the converted one.
                                listener.onSuccess(list);
                                Log.i(TAG, "Send 成功");

                                // A success is logged only under the first note of the returned
                                // list.
                                String shippingNoteNumber = list.get(0).getShippingNoteNumber();
                                SaveToAppLog(mContext, sessionInfo, shippingNoteNumber, AppLogCode.LOCATION_SDK_SEND_SUCCESS, "Send 成功", false);

                            } catch (Exception e) {
                                listener.onFailure("-1", "发送成功, 但尝试获取部委缓存的运单列表出错:" + e.getMessage());
                            }
                        }
                    };
                    Log.i("Send", "发送到监测平台");
                    LocationOpenApi.send(mContext, sessionInfo.getVehicleNumber(), sessionInfo.getDriverName(),
                            sessionInfo.getRemark(), shippingNoteInfos, resultListener);
                }
            }, sessionInfo, false);

        } catch (Exception e) {
            listener.onFailure("-1", "部委Send异常信息:" + e.getMessage());
        }

    }

    /**
     * 部委API SDK，暂停定位上传
     */
    protected void pause(final WlhySessionInfo sessionInfo, final WlhyShippingNoteInfo[] shippingNoteInfos, final OnWlhyResultListener listener) {
        try {
            // Pause forces a fresh auth, as start does.
            checkOrSetAuth(new OnResultListener() {
                @Override
                public void onFailure(String code, String msg) {
                    listener.onFailure(code, msg, null);
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    OnResultListener resultListener = new OnResultListener() {
                        @Override
                        public void onFailure(String code, String msg) {
                            // Failures report the cached notes, and nothing is logged.
                            List<WlhyShippingNoteInfo> noteInfos = getWlhyShippingNoteInfos();
                            listener.onFailure(code, msg, noteInfos);
                        }

                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            try {
                                // On success, the cache is replaced with the converted SDK list.
                                List<WlhyShippingNoteInfo> wlhyShippingNoteInfos = ConvertToLocal(list);
                                setWlhyShippingNoteInfos(wlhyShippingNoteInfos);
                                listener.onSuccess("部委SDK暂停执行成功", wlhyShippingNoteInfos);
                            } catch (Exception e) {
                                listener.onFailure("-1", "尝试获取部委缓存的运单列表出错:" + e.getMessage(), null);
                            }
                        }
                    };

                    LocationOpenApi.pause(mContext, sessionInfo.getVehicleNumber(), sessionInfo.getDriverName(),
                            sessionInfo.getRemark(), shippingNoteInfos, resultListener);
                }
            }, sessionInfo, true);
        } catch (Exception e) {
            listener.onFailure("-1", "部委pause异常信息:" + e.getMessage(), null);
        }

    }

    /**
     * 重新开始部委定位上传，一般在paused状态后会使用
     */
    protected void restart(final WlhySessionInfo sessionInfo, final WlhyShippingNoteInfo[] shippingNoteInfos, final OnWlhyResultListener listener) {
        try {
            // Restart follows the same flow as pause, including the forced auth. Only the SDK
            // method and the success message differ.
            checkOrSetAuth(new OnResultListener() {
                @Override
                public void onFailure(String code, String msg) {
                    listener.onFailure(code, msg, null);
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    OnResultListener resultListener = new OnResultListener() {
                        @Override
                        public void onFailure(String code, String msg) {
                            List<WlhyShippingNoteInfo> noteInfos = getWlhyShippingNoteInfos();
                            listener.onFailure(code, msg, noteInfos);
                        }

                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            try {
                                List<WlhyShippingNoteInfo> wlhyShippingNoteInfos = ConvertToLocal(list);
                                setWlhyShippingNoteInfos(wlhyShippingNoteInfos);
                                listener.onSuccess("部委SDK重新开始执行成功", wlhyShippingNoteInfos);
                            } catch (Exception e) {
                                listener.onFailure("-1", "尝试获取部委缓存的运单列表出错:" + e.getMessage(), null);
                            }
                        }
                    };

                    LocationOpenApi.restart(mContext, sessionInfo.getVehicleNumber(), sessionInfo.getDriverName(),
                            sessionInfo.getRemark(), shippingNoteInfos, resultListener);
                }
            }, sessionInfo, true);
        } catch (Exception e) {
            listener.onFailure("-1", "部委Restart异常信息:" + e.getMessage(), null);
        }

    }

    /**
     * 部委SDK，停止定位上传
     */
    protected void stop(final WlhySessionInfo sessionInfo, final WlhyShippingNoteInfo[] shippingNoteInfos, final OnWlhyResultListener listener) {
        try {
            // Stop passes alwaysReset false, so a recent auth is reused.
            checkOrSetAuth(new OnResultListener() {
                @Override
                public void onFailure(String code, String msg) {
                    listener.onFailure(code, msg, null);
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> noteInfos) {
                    OnResultListener resultListener = new OnResultListener() {
                        @Override
                        public void onFailure(String code, String msg) {
                            // A failure is logged under the first note of the caller's array with
                            // pass true. That uploads the message and clears the cached log entry,
                            // the same as the success path.
                            List<WlhyShippingNoteInfo> wlhyShippingNoteInfos = getWlhyShippingNoteInfos();
                            listener.onFailure(code, msg, wlhyShippingNoteInfos);
                            String shippingNoteNumber = shippingNoteInfos[0].getShippingNoteNumber();
                            SaveToAppLog(mContext, sessionInfo, shippingNoteNumber, AppLogCode.LOCATION_SDK_SEND_SUCCESS, "停止 Send", true);
                        }

                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            try {
                                // Unlike the other operations, stop works from the caller's notes
                                // rather than the SDK's returned list. Only those notes are
                                // removed from the cache.
                                List<WlhyShippingNoteInfo> wlhyShippingNoteInfos = Arrays.asList(shippingNoteInfos);
                                removeWlhyShippingNoteInfos(wlhyShippingNoteInfos);
                                listener.onSuccess("部委SDK停止执行成功", wlhyShippingNoteInfos);

                                // Deletes the per-note session copies that start saved.
                                for (WlhyShippingNoteInfo item : wlhyShippingNoteInfos) {
                                    String key = item.getShippingNoteNumber();
                                    SharedPreferencesUtils.remove(mContext, key);
                                }

                                // pass is true, so the log is uploaded and the local cached entry
                                // for this note and code is deleted.
                                String shippingNoteNumber = wlhyShippingNoteInfos.get(0).getShippingNoteNumber();
                                SaveToAppLog(mContext, sessionInfo, shippingNoteNumber, AppLogCode.LOCATION_SDK_SEND_SUCCESS, "停止 Send", true);
                            } catch (Exception e) {
                                listener.onFailure("-1", "送达成功, 但尝试获取部委缓存的运单列表出错:" + e.getMessage(), null);
                            }
                        }
                    };

                    LocationOpenApi.stop(mContext, sessionInfo.getVehicleNumber(), sessionInfo.getDriverName(),
                            sessionInfo.getRemark(), shippingNoteInfos, resultListener);
                }
            }, sessionInfo, false);
        } catch (Exception e) {
            listener.onFailure("-1", "部委stop异常信息:" + e.getMessage(), null);
        }
    }


    /**
     * 添加运单列表到缓存中
     */
    public void setWlhyShippingNoteInfos(List<WlhyShippingNoteInfo> shippingNoteInfos) {
        // A null or empty list saves null, which clears the cache.
        if (shippingNoteInfos != null && shippingNoteInfos.size() > 0) {
            Map<String, WlhyShippingNoteInfo> map = new HashMap<>();
            for (WlhyShippingNoteInfo item : shippingNoteInfos) {
                // The key is the note number concatenated with the serial number, so "N1" and "2"
                // give "N12"; a null serial becomes the text "null". When two items share a key,
                // the first one is kept.
                String key = item.getShippingNoteNumber() + item.getSerialNumber();
                if (!map.containsKey(key)) {
                    map.put(key, item);
                }
            }

            // The new map overwrites whatever was cached before.
            String jsonString = JSON.toJSONString(map);
            SharedPreferencesUtils.saveString(mContext, WLHY_SHIPPING_NOTE_INFOS_KEY, jsonString);
        } else {
            SharedPreferencesUtils.saveString(mContext, WLHY_SHIPPING_NOTE_INFOS_KEY, null);
        }
    }

    /**
     * 获取缓存中部委运单列表
     */
    public List<WlhyShippingNoteInfo> getWlhyShippingNoteInfos() {
        List<WlhyShippingNoteInfo> wlhyShippingNoteInfos = new ArrayList<>();
        // Returns an empty list when nothing is cached.
        String jsonString = SharedPreferencesUtils.getString(mContext, WLHY_SHIPPING_NOTE_INFOS_KEY, null);
        if (!TextUtils.isEmpty(jsonString)) {
            // Each map value is parsed as a nested JSON object, hence the cast before converting
            // it back to a WlhyShippingNoteInfo.
            Map<String, Object> map = JSON.parseObject(jsonString, Map.class);
            for (String key : map.keySet()) {
                wlhyShippingNoteInfos.add(JSON.toJavaObject((JSONObject) map.get(key), WlhyShippingNoteInfo.class));
            }
        }
        return wlhyShippingNoteInfos;
    }

    /**
     * 删除缓存中部委运单列表
     */
    public void removeWlhyShippingNoteInfos(List<WlhyShippingNoteInfo> shippingNoteInfos) {
        // A null or empty input leaves the cache untouched.
        if (shippingNoteInfos != null && shippingNoteInfos.size() > 0) {
            Map<String, Object> map = new HashMap<>();
            String jsonString = SharedPreferencesUtils.getString(mContext, WLHY_SHIPPING_NOTE_INFOS_KEY, null);
            if (!TextUtils.isEmpty(jsonString)) {
                Map<String, Object> tempMap = JSON.parseObject(jsonString, Map.class);
                // Copies the stored entries into a fresh map, which is then edited and saved.
                for (String key : tempMap.keySet()) {
                    if (!map.containsKey(key)) {
                        map.put(key, tempMap.get(key));
                    }
                }
            }
            for (WlhyShippingNoteInfo item : shippingNoteInfos) {
                // Uses the same key rule as setWlhyShippingNoteInfos, so an entry is removed only
                // when both its note number and serial number match.
                String key = item.getShippingNoteNumber() + item.getSerialNumber();
                if (map.containsKey(key)) {
                    map.remove(key);
                }
            }
            // A map that ends up empty is saved as "{}" rather than null, and
            // getWlhyShippingNoteInfos reads that back as an empty list.
            String newJsonString = JSON.toJSONString(map);
            SharedPreferencesUtils.saveString(mContext, WLHY_SHIPPING_NOTE_INFOS_KEY, newJsonString);
        }
    }

    /**
     * 保存部委AppId、AppSecurity、EnterpriseSenderCode到缓存中
     */
    public void setWlhyParams(String appId, String appSecurity, String enterpriseSenderCode) {
        // Joined with '|', the separator auth splits on. A value that itself contains '|' changes
        // the part count, and auth then rejects the params.
        SharedPreferencesUtils.saveString(mContext, WLHY_PARAMS_KEY,
                appId + '|' + appSecurity + '|' + enterpriseSenderCode);

    }

    /**
     * 获取缓存中部委AppId、AppSecurity、EnterpriseSenderCode
     */
    public String getWlhyParams() {
        // Returns null when nothing is stored, and auth reports that as invalid params.
        return SharedPreferencesUtils.getString(mContext, WLHY_PARAMS_KEY, null);
    }

    /**
     * 定位运单model转换
     */
    public static List<WlhyShippingNoteInfo> ConvertToLocal(List<ShippingNoteInfo> shippingNoteInfos) {
        //将部委的model属性转换到本地model
        List<WlhyShippingNoteInfo> wlhyShippingNoteInfos = new ArrayList<>();
        // A null or empty input returns a new empty list.
        if (shippingNoteInfos == null || shippingNoteInfos.size() <= 0) {
            return wlhyShippingNoteInfos;
        }

        for (ShippingNoteInfo item : shippingNoteInfos) {
            WlhyShippingNoteInfo obj = new WlhyShippingNoteInfo();
            // Copies the fields one by one. SDK fields that are not set here are not carried into
            // the local model.
            obj.setShippingNoteNumber(item.getShippingNoteNumber());
            obj.setSerialNumber(item.getSerialNumber());
            obj.setInterval(item.getInterval());
            obj.setSendCount(item.getSendCount());
            obj.setAlreadySendCount(item.getAlreadySendCount());
            obj.setDriverName(item.getDriverName());
            obj.setVehicleNumber(item.getVehicleNumber());

            obj.setStartCountrySubdivisionCode(item.getStartCountrySubdivisionCode());
            obj.setStartLatitude(item.getStartLatitude());
            obj.setStartLongitude(item.getStartLongitude());
            obj.setStartLocationText(item.getStartLocationText());

            obj.setEndCountrySubdivisionCode(item.getEndCountrySubdivisionCode());
            obj.setEndLatitude(item.getEndLatitude());
            obj.setEndLongitude(item.getEndLongitude());
            obj.setEndLocationText(item.getEndLocationText());

            // Only a positive interval gets an absolute send time, which TimeUtil derives from the
            // interval. Otherwise that field is left unset.
            if (item.getInterval() > 0) {
                obj.setAbsoluteSendTime(TimeUtil.getCurTimeByIntervalStr(item.getInterval()));
            }
            wlhyShippingNoteInfos.add(obj);
        }

        return wlhyShippingNoteInfos;
    }


    /**
     * Keeps at most one cached log entry per note number and code. With pass false and a cached
     * entry, the message is merged into that entry's content locally. Otherwise the message is
     * uploaded through LocationHttpManager, and when pass is true the cached entry is deleted
     * afterwards.
     */
    private void SaveToAppLog(Context context, WlhySessionInfo sessionInfo, String shippingNoteNumber, AppLogCode code, String msg, boolean pass) {
        String key = AppLogDto.getSharedPreferencesKey(shippingNoteNumber, code);
        String appLogDtoJsonStr = SharedPreferencesUtils.getString(context, key, "");
        // With pass true, the upload branch always runs, even when a cached entry exists.
        if (!TextUtils.isEmpty(appLogDtoJsonStr) && !pass) {
            JSONObject jo = JSONObject.parseObject(appLogDtoJsonStr);
            AppLogDto dto = JSON.toJavaObject(jo, AppLogDto.class);
            String newContent = LocationHttpManager.getContentJsonStr(dto.getContent(), msg, false);
            dto.setContent(newContent);
            Log.i("LogAppContent", newContent);
            // The entry is saved again under a key rebuilt from the dto's own dispatch number and
            // code.
            SharedPreferencesUtils.saveString(context, AppLogDto.getSharedPreferencesKey(dto.getDispatchNo(), dto.getCode()), JSONObject.toJSONString(dto));

        } else {
            // The upload result goes to SaveToAppLogCallback, which only logs it.
            LocationHttpManager.saveToAppLog(context, sessionInfo, shippingNoteNumber, code, msg, LogLevel.Info, pass, new SaveToAppLogCallback());
            if (pass) {
                //pass 时删除本地缓存的日志
                SharedPreferencesUtils.remove(context, key);
            }
        }
    }

    /**
     * Only writes the response message or the exception message to the log. The original caller is
     * not notified.
     */
    private class SaveToAppLogCallback extends LocationJsonCallBack {

        @Override
        public void onSuccess(Response<ServerResponse> response) {
            Log.i("SaveAppLog", response.message());
        }

        @Override
        public void onError(Response<ServerResponse> response) {
            // The base error handling runs before the exception message is logged.
            super.onError(response);
            Log.e("SaveAppLog", response.getException().getMessage());
        }
    }


}
