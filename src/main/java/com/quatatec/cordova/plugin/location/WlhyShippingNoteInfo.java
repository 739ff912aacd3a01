package com.quatatec.cordova.plugin.location;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

/**
 * A waybill as JS passes it and as it is cached. absoluteSendTime is when it is next due to be
 * sent ("yyyy-MM-dd HH:mm:ss"); unset means at once.
 */
public class WlhyShippingNoteInfo extends ShippingNoteInfo {

    private String absoluteSendTime;

    public String getAbsoluteSendTime() {
        return absoluteSendTime;
    }

    public void setAbsoluteSendTime(String absoluteSendTime) {
        this.absoluteSendTime = absoluteSendTime;
    }
}
