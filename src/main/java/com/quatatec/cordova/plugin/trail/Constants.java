/*
 * Names the private preferences file and the key under which trail points are kept as a single
 * JSON array, and reads that array back.
 */
package com.quatatec.cordova.plugin.trail;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quatatec.cordova.plugin.trail.entity.AMapLocationInfo;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static final String SP_NAME = "trail";
    /**
     * The trail points, a JSON list, oldest first.
     */
    public static final String LOCATION_INFOS = "AMapLocationInfos";

    /**
     * A missing or empty value gives a new empty ArrayList rather than null, so callers can loop
     * over the result without a null check.
     */
    public static List<AMapLocationInfo> getLocationInfos(Context context) {
        String json = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(LOCATION_INFOS, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(json, AMapLocationInfo.class);
    }
}
