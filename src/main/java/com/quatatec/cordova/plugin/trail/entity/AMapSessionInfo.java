package com.quatatec.cordova.plugin.trail.entity;

import com.quatatec.cordova.plugin.location.WlhySessionInfo;

/**
 * The session that the trail uploads are made for: the same session that JS passes to the
 * waybill calls (token, platformType, userName, userType, deviceType).
 */
public class AMapSessionInfo extends WlhySessionInfo {
}
