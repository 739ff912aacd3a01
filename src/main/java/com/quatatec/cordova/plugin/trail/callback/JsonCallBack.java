package com.quatatec.cordova.plugin.trail.callback;

import com.quatatec.cordova.plugin.location.LocationJsonCallBack;

/**
 * The callback of the trail uploads: the same server answer as the location logs.
 */
public abstract class JsonCallBack extends LocationJsonCallBack {
}
