/*
 * Stand-in for the ministry freight-location SDK (com.hdgq.locationlib), which no registry serves
 * here. It keeps the waybills' state in memory, as its callers expect, and never calls out.
 */
package com.hdgq.locationlib;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocationOpenApi {

    private static final String AUTH_FAILED = "100001";
    private static final String NOT_AUTHORISED = "888888";
    private static final String NOT_RUNNING = "100002";

    private static Application application;
    private static boolean authorised;
    /** Every waybill held, by number and serial number; the paused ones are also in paused. */
    private static final Map<String, ShippingNoteInfo> waybills = new LinkedHashMap<>();
    private static final Set<String> paused = new HashSet<>();

    public static void init(Application app) {
        application = app;
    }

    /**
     * Authorisation in this stub only checks that init ran, that the three values are non-empty
     * and that the environment is debug or release. The real SDK verifies the credentials with its
     * own platform.
     */
    public static void auth(Context context, String appId, String appSecurity, String enterpriseSenderCode,
                            String environment, OnResultListener listener) {
        authorised = application != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecurity)
                && !TextUtils.isEmpty(enterpriseSenderCode)
                && ("debug".equals(environment) || "release".equals(environment));
        if (authorised) {
            listener.onSuccess(running());
        } else {
            listener.onFailure(AUTH_FAILED, application == null ? "SDK not initialised" : "auth refused");
        }
    }

    public static void start(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] infos, OnResultListener listener) {
        change("start", vehicleNumber, driverName, infos, listener);
    }

    public static void pause(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] infos, OnResultListener listener) {
        change("pause", vehicleNumber, driverName, infos, listener);
    }

    public static void restart(Context context, String vehicleNumber, String driverName, String remark,
                               ShippingNoteInfo[] infos, OnResultListener listener) {
        change("restart", vehicleNumber, driverName, infos, listener);
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] infos, OnResultListener listener) {
        change("stop", vehicleNumber, driverName, infos, listener);
    }

    /** Counts one more sent position on each given waybill, which must be held and running. */
    public static void send(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] infos, OnSendResultListener listener) {
        List<ShippingNoteInfo> given = Arrays.asList(infos);
        if (!authorised) {
            listener.onFailure(NOT_AUTHORISED, "not authorised", given);
            return;
        }
        for (ShippingNoteInfo info : infos) {
            String key = key(info);
            if (!waybills.containsKey(key) || paused.contains(key)) {
                listener.onFailure(NOT_RUNNING, "waybill not running: " + key, given);
                return;
            }
        }
        for (ShippingNoteInfo info : infos) {
            ShippingNoteInfo held = waybills.get(key(info));
            held.setAlreadySendCount(held.getAlreadySendCount() + 1);
        }
        listener.onSuccess(running());
    }

    private static void change(String action, String vehicleNumber, String driverName, ShippingNoteInfo[] infos,
                               OnResultListener listener) {
        if (!authorised) {
            listener.onFailure(NOT_AUTHORISED, "not authorised");
            return;
        }
        for (ShippingNoteInfo info : infos) {
            String key = key(info);
            switch (action) {
                case "start":
                    info.setVehicleNumber(vehicleNumber);
                    info.setDriverName(driverName);
                    waybills.put(key, info);
                    paused.remove(key);
                    break;
                case "pause":
                    if (waybills.containsKey(key)) {
                        paused.add(key);
                    }
                    break;
                case "restart":
                    paused.remove(key);
                    break;
                default:
                    waybills.remove(key);
                    paused.remove(key);
                    break;
            }
        }
        listener.onSuccess(running());
    }

    private static List<ShippingNoteInfo> running() {
        List<ShippingNoteInfo> list = new ArrayList<>();
        for (Map.Entry<String, ShippingNoteInfo> entry : waybills.entrySet()) {
            if (!paused.contains(entry.getKey())) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

    private static String key(ShippingNoteInfo info) {
        return info.getShippingNoteNumber() + "/" + info.getSerialNumber();
    }
}
