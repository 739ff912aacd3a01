package com.quatatec.cordova.plugin.location;

import java.util.List;

/**
 * The answer of a waybill call (start, pause, restart, stop) with the waybills it concerns.
 */
public interface OnWlhyResultListener {

    void onSuccess(String msg, List<WlhyShippingNoteInfo> data);

    void onFailure(String errorNo, String errorInfo, List<WlhyShippingNoteInfo> data);
}
