/*
 * Stand-in for the ministry freight-location SDK's location listener (the SDK is not served here).
 */
package com.hdgq.locationlib.listener;

import com.amap.api.location.AMapLocation;

public interface OnGetLocationResultListener {

    void onGetLocationSuccess(AMapLocation location);

    void onFailure(String errorCode, String errorMsg);
}
