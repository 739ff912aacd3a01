/*
 * Cordova plugin that routes JavaScript calls to a shipping-note SDK wrapper and to AMap location
 * lookups. init saves the send interval, configures WlhyApiWrapper from the web view's preferences
 * and starts the location alarm; getPosition and getRegion check fine-location permission, asking
 * for it first when missing, and answer with coordinates or an administrative address; start,
 * pause, restart and stop parse a session and shipping notes from the arguments and forward them
 * to the wrapper. Because permission answers arrive later in onRequestPermissionResult, execute
 * saves its callback and arguments in fields for that method to reuse. The static context and
 * package name set in initialize are needed by every action.
 */
package com.quatatec.cordova.plugin.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnGetLocationResultListener;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PermissionHelper;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSdk extends CordovaPlugin {

    /**
     * Action names as sent from JavaScript; execute compares action against each.
     */
    private static final String LOCATION_SDK_INIT = "init";
    private static final String LOCATION_SDK_GET_POSITION = "getPosition";
    private static final String LOCATION_SDK_GET_REGION = "getRegion";
    private static final String LOCATION_SDK_START = "start";
    private static final String LOCATION_SDK_PAUSE = "pause";
    private static final String LOCATION_SDK_RESTART = "restart";
    private static final String LOCATION_SDK_STOP = "stop";

    /**
     * Preference names read from the web view's preferences during init.
     */
    private static final String WLHY_APP_SECURITY = "wlhyAppSecurity";
    private static final String ENTERPRISE_SENDER_CODE = "enterpriseSenderCode";

    private static final String TAG = "LocationSdkPlugin";

    private CordovaWebView mMainWebView;
    /**
     * Static and set in initialize, so execute depends on initialize having run; shared by every
     * instance of the plugin.
     */
    private static Context mContext;
    private static String mPackageName;
    private CordovaPreferences mPref;
    private String[] permissions = { Manifest.permission.ACCESS_FINE_LOCATION};
    private static final int GET_POSITION_REQUEST_CODE = 1;
    private static final int GET_REGION_REQUEST_CODE = 2;
    /**
     * Overwritten by every execute call, so a permission answer is delivered to the most recent
     * call, and an earlier call still waiting for it gets no result.
     */
    private CallbackContext cCtx;
    private JSONArray requestArgs;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        mContext = cordova.getContext();
        // Taken from the Java package of the context's class, which can differ from the
        // application ID that getPackageName returns.
        mPackageName = mContext.getClass().getPackage().getName();
        mMainWebView = webView;
        mPref = mMainWebView.getPreferences();
    }

    /**
     * 部委SDK插件执行方法
     * @param action 方法名
     * @param args 参数
     * @param callbackContext 回调
     */
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        this.cCtx = callbackContext;
        this.requestArgs = args;

        Log.d(TAG, " action code:" + action);


        //部委sdk操作
        WlhyApiWrapper wlhyApiWrapper = new WlhyApiWrapper(mContext);

        if (LOCATION_SDK_INIT.equals(action)) {
            // Falls back to 2 when the first argument is empty; a non-numeric value makes
            // Integer.valueOf throw out of execute, and an empty args array makes getString throw
            // JSONException.
            int interval = 2;//默认间隔时间
            String sInterval = args.getString(0);
            if (!TextUtils.isEmpty(sInterval)) {
                interval = Integer.valueOf(sInterval);
            }

            String secret = mPref.getString(WLHY_APP_SECURITY, null);
            String code = mPref.getString(ENTERPRISE_SENDER_CODE, null);
            // Drops the first four characters, e.g. ABCD1234 becomes 1234; a missing preference
            // leaves code null and throws NullPointerException, and a value shorter than four
            // characters throws StringIndexOutOfBoundsException.
            String eCode = code.substring(4);
            wlhyApiWrapper.setWlhyParams(mPackageName, secret, eCode);
            // Stored in the shared config preferences so the interval outlives this call.
            SharedPreferencesUtils.saveInt(mContext, SharedPreferencesUtils.SEND_INTERVAL, interval);

            wlhyApiWrapper.init(new OnResultListener() {
                @Override
                public void onSuccess(List<ShippingNoteInfo> data) {
                    callbackContext.success();
                }

                @Override
                public void onFailure(String errorNo, String errorInfo) {
                    // Failure also resolves through success, with a message such as E1(info)!, so
                    // JavaScript must inspect the value to tell the outcomes apart.
                    callbackContext.success(String.format("%s(%s)!", errorNo, errorInfo));
                }
            });

            // Runs only while LocationAlarmManagerUtils.mIsStart is false; the AMap privacy flags
            // are set before the alarm is started.
            if(!LocationAlarmManagerUtils.mIsStart){
                AMapLocationClient.updatePrivacyShow(mContext.getApplicationContext(), true,true);
                AMapLocationClient.updatePrivacyAgree(mContext.getApplicationContext(), true);
                LocationAlarmManagerUtils.startAlarm(mContext);
            }

            return true;
        } else if (LOCATION_SDK_GET_POSITION.equals(action)){
            // Returns true at once; the result is sent later by onRequestPermissionResult, where
            // the request code selects position or region.
            if(!hasPermisssion()) {
                requestPermissions(GET_POSITION_REQUEST_CODE);
            } else {
                getLocation(true, args, callbackContext);
            }
            return true;
        } else if (LOCATION_SDK_GET_REGION.equals(action)){
            if(!hasPermisssion()) {
                requestPermissions(GET_REGION_REQUEST_CODE);
            } else {
                getLocation(false, args, callbackContext);
            }
            return true;
        } else {
            // The remaining actions need two arguments: the session JSON and a JSON array of
            // shipping notes.
            if (args.length() < 2) {
                callbackContext.error("部委SDK接口参数不对");
                return false;
            }

            WlhySessionInfo sessionInfo = null;
            WlhyShippingNoteInfo[] shippingInfos = null;
            //解析参数为json
            try {
                // fastjson parses both; malformed text becomes an error result, and a null result
                // from either is reported by the check below.
                sessionInfo = JSON.parseObject(args.getString(0), WlhySessionInfo.class);
                shippingInfos = JSON.parseObject(args.getString(1), WlhyShippingNoteInfo[].class);
            } catch (Exception e) {
                callbackContext.error("部委SDK出现异常:" + e.getMessage());
                return false;
            }

            if (sessionInfo == null || shippingInfos == null) {
                callbackContext.error("未获取到传递给部委SDK的运单数据");
                return false;
            }

            switch (action) {
                case LOCATION_SDK_START:
                    wlhyApiWrapper.start(sessionInfo, shippingInfos, buildListener(callbackContext));
                    break;
                case LOCATION_SDK_PAUSE:
                    wlhyApiWrapper.pause(sessionInfo, shippingInfos, buildListener(callbackContext));
                    break;
                case LOCATION_SDK_RESTART:
                    wlhyApiWrapper.restart(sessionInfo, shippingInfos, buildListener(callbackContext));
                    break;
                case LOCATION_SDK_STOP:
                    wlhyApiWrapper.stop(sessionInfo, shippingInfos, buildListener(callbackContext));
                    break;
                default:
                    // An unknown action gets an ERROR result whose message is the INVALID_ACTION
                    // status name, while execute still returns true.
                    PluginResult r = new PluginResult(PluginResult.Status.ERROR, PluginResult.Status.INVALID_ACTION.toString());
                    r.setKeepCallback(false);
                    callbackContext.sendPluginResult(r);
                    break;
            }

            return true;
        }
    }

    /**
     * Success is reported with code 0 and failure with the wrapper's errorNo; both carry the
     * returned shipping notes through buildJson.
     */
    private OnWlhyResultListener buildListener(final CallbackContext callbackContext) {
        return new OnWlhyResultListener() {
            @Override
            public void onSuccess(String msg, List<WlhyShippingNoteInfo> data) {
                callbackContext.success(buildJson("0", msg, data));
            }

            @Override
            public void onFailure(String errorNo, String errorInfo, List<WlhyShippingNoteInfo> data) {
                callbackContext.error(buildJson(errorNo, errorInfo, data));
            }
        };
    }

    /**
     * True only when every entry in permissions is granted, here just fine location.
     */
    @Override
    public boolean hasPermisssion() {
        for(String p : permissions)
        {
            if(!PermissionHelper.hasPermission(this, p))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public void requestPermissions(int requestCode)
    {
        PermissionHelper.requestPermissions(this, requestCode, permissions);
    }

    /**
     * 获取位置
     *
     * @param isPosition 为true的话返回位置 为false返回行政区域
     */
    public void getLocation(final boolean isPosition, final JSONArray args, final CallbackContext callbackContext){
        // Runs the lookup on Cordova's thread pool rather than on the thread that called execute.
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                AMapLocationHelper.getLocation(mContext, buildLocationListener(isPosition, callbackContext));
            }
        });
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) throws JSONException
    {
        // A single denial sends ILLEGAL_ACCESS_EXCEPTION to the saved callback and stops; an empty
        // grantResults array skips the loop and still looks up the location.
        for(int r:grantResults)
        {
            if(r == PackageManager.PERMISSION_DENIED)
            {
                Log.d(TAG, "Permission Denied!");
                PluginResult result = new PluginResult(PluginResult.Status.ILLEGAL_ACCESS_EXCEPTION);
                this.cCtx.sendPluginResult(result);
                return;
            }
        }
        switch(requestCode)
        {
            case GET_POSITION_REQUEST_CODE:
                getLocation(true, this.requestArgs, this.cCtx);
                break;
            case GET_REGION_REQUEST_CODE:
                getLocation(false, this.requestArgs, this.cCtx);
                break;
            default:
                break;
        }
    }

    /**
     * isPosition chooses PositionInfo, with bearing reported as heading, or RegionAddress, with
     * the AMap adcode as district code; either is converted through Gson into an org.json object
     * and sent once, since keepCallback is false.
     */
    private OnGetLocationResultListener buildLocationListener(final boolean isPosition, final CallbackContext callbackContext) {
        return new OnGetLocationResultListener() {
            @Override
            public void onGetLocationSuccess(AMapLocation location) {
                Object data = null;
                if (isPosition) {
                    PositionInfo positionInfo = new PositionInfo();
                    positionInfo.setLongitude(location.getLongitude());
                    positionInfo.setLatitude(location.getLatitude());
                    positionInfo.setAccuracy(location.getAccuracy());
                    positionInfo.setSpeed(location.getSpeed());
                    positionInfo.setAltitude(location.getAltitude());
                    positionInfo.setHeading(location.getBearing());
                    positionInfo.setPlatform("android");
                    data = positionInfo;
                } else {
                    RegionAddress regionAddress = new RegionAddress();
                    regionAddress.setProvinceName(location.getProvince());
                    regionAddress.setCityCode(location.getCityCode());
                    regionAddress.setCityName(location.getCity());
                    regionAddress.setDistrictCode(location.getAdCode());
                    regionAddress.setDistrictName(location.getDistrict());
                    regionAddress.setDetail(location.getAddress());
                    regionAddress.setPlatform("android");
                    data = regionAddress;
                }

                PluginResult r;
                try {
                    Gson gson = new Gson();
                    r = new PluginResult(PluginResult.Status.OK, new JSONObject(gson.toJson(data)));
                } catch (Exception e) {
                    // A conversion failure is sent as an ERROR result carrying the exception
                    // message.
                    r = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
                }
                r.setKeepCallback(false);
                callbackContext.sendPluginResult(r);
            }

            @Override
            public void onFailure(String errorNo, String errorInfo) {
                callbackContext.error(String.format("%s(%s)!", errorNo, errorInfo));
            }
        };
    }

    /**
     * Fills defaults before building {code, message, data}: empty errorNo becomes 987654, empty
     * errorInfo the fixed SDK error text, and null data an empty array. Success also passes
     * through here, so an empty success message gets that same text. Returns null if the JSON
     * cannot be built.
     */
    private JSONObject buildJson(String errorNo, String errorInfo, List<WlhyShippingNoteInfo> data) {
        if (TextUtils.isEmpty(errorNo)) {
            errorNo = "987654";
        }

        if (TextUtils.isEmpty(errorInfo)) {
            errorInfo = "部委SDK执行出现错误";
        }
        
        if (data == null) {
            data = new ArrayList<WlhyShippingNoteInfo>();
        }
            
        JSONObject jObject = new JSONObject();
        try{
            jObject.put("code", errorNo);
            jObject.put("message", errorInfo);
            jObject.put("data", new JSONArray(JSON.toJSONString(data)));
            return jObject;
        } catch (Exception e) {
            return null;
        }
        
    }
}
