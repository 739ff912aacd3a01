/*
 * Base OkGo callback that reads the whole response body as text and maps it to ServerResponse with
 * fastjson; subclasses handle the outcome, and a missing body converts to null.
 */
package com.quatatec.cordova.plugin.location;

import com.alibaba.fastjson.JSONObject;
import com.hdgq.locationlib.http.model.ServerResponse;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class LocationJsonCallBack extends AbsCallback<ServerResponse> {

    @Override
    public ServerResponse convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();

        if (body == null) return null;
        String s = body.string();
        return JSONObject.parseObject(s, ServerResponse.class);
    }
}
