package com.quatatec.cordova.plugin.location;

import android.content.Context;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hdgq.locationlib.listener.OnGetLocationResultListener;

/**
 * Takes one fix through AMap and hands it to the listener.
 */
public class AMapLocationHelper {

    /**
     * 单次定位。The client gets the main looper, since callers may run on a thread without one.
     * The client is stopped and destroyed after its answer.
     */
    public static void getLocation(Context context, final OnGetLocationResultListener listener) {
        final AMapLocationClient client;
        try {
            // AMap refuses to create a client before the privacy consent that init records.
            client = new AMapLocationClient(Looper.getMainLooper(), context.getApplicationContext());
        } catch (Exception e) {
            listener.onFailure("-1", "定位初始化异常:" + e.getMessage());
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.stopLocation();
                client.onDestroy();
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    listener.onGetLocationSuccess(location);
                } else {
                    listener.onFailure(String.valueOf(location.getErrorCode()), location.getErrorInfo());
                }
            }
        });
        client.startLocation();
    }
}
