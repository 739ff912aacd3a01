/*
 * On each firing of the send alarm, reads the cached waybills from WlhyApiWrapper, passes over
 * those whose send time is still ahead or that have no stored session, and sends each remaining
 * one through WlhyApiWrapper.send. The session is parsed from the JSON stored under the waybill's
 * shippingNoteNumber and, when a token is stored, carries that token in place of its own. The
 * results are only logged.
 */
package com.quatatec.cordova.plugin.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.List;

/**
 * On each send alarm, sends every cached waybill that is due, with the session that start kept
 * under its number and the newest token.
 */
public class LocationAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "LocationAlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        WlhyApiWrapper wlhyApiWrapper = new WlhyApiWrapper(context);
        String token = SharedPreferencesUtils.getString(context, SharedPreferencesUtils.TOKEN, null);
        String now = TimeUtil.getCurTimeStr();
        for (WlhyShippingNoteInfo info : wlhyApiWrapper.getWlhyShippingNoteInfos()) {
            String sendTime = info.getAbsoluteSendTime();
            // calDateDifferent(sendTime, now) is negative while now is earlier than sendTime, e.g.
            // sendTime "2026-12-17 10:05:00" at now "2026-12-17 10:00:00" gives -300, so the
            // waybill waits for a later firing.
            if (!TextUtils.isEmpty(sendTime) && TimeUtil.calDateDifferent(sendTime, now) < 0) {
                continue;   //未到发送时间
            }
            String sessionInfoStr = SharedPreferencesUtils.getString(context, info.getShippingNoteNumber(), null);
            if (TextUtils.isEmpty(sessionInfoStr)) {
                continue;
            }
            WlhySessionInfo sessionInfo = JSON.parseObject(sessionInfoStr, WlhySessionInfo.class);
            // A token stored after start replaces the one kept in the session, so each send
            // carries the newest token.
            if (!TextUtils.isEmpty(token)) {
                sessionInfo.setToken(token);
            }
            final String shippingNoteNumber = info.getShippingNoteNumber();
            // Each waybill goes alone in a one-element array, so each answer is logged under the
            // single shippingNoteNumber captured for it.
            wlhyApiWrapper.send(sessionInfo, new WlhyShippingNoteInfo[]{info}, new OnResultListener() {
                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    Log.i(TAG, "Send " + shippingNoteNumber + " 成功");
                }

                @Override
                public void onFailure(String code, String msg) {
                    Log.e(TAG, String.format("Send %s 失败：%s(%s)", shippingNoteNumber, code, msg));
                }
            });
        }
    }
}
