/*
 * Uploads one application log record to the session's remote URL as a JSON POST through OkGo,
 * adding a bearer token from the session and the app's package name as headers. saveToAppLog
 * builds the body through getSendJson, which either assembles a new record from the session and
 * stores its JSON in SharedPreferences under the dispatch-and-code key, or, when pfromCache is
 * true, reloads the record last stored under that key so it can be resent. getContentJsonStr
 * builds the record's content object.
 */
package com.quatatec.cordova.plugin.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONObject;

public class LocationHttpManager {

    /**
     * 日志上传
     *
     * @param pDispatchno 运单号
     * @param pCode       日志代码
     * @param pContent    日志内容
     * @param pLevel      日志级别
     * @param pfromCache  是否从缓存里获取log信息
     */
    public static void saveToAppLog(Context pContext, WlhySessionInfo pSessionInfo, String pDispatchno, AppLogCode pCode, String pContent, LogLevel pLevel, boolean pfromCache, LocationJsonCallBack callBack) {
        // Any exception while reading the session or building and enqueueing the request is only
        // logged, so callBack is not invoked in that case.
        try {

            String url = pSessionInfo.getRemoteUrl();

            //header
            PostRequest postRequest = OkGo.post(url)
                    .headers("Authorization", "Bearer " + pSessionInfo.getToken())
                    .headers("App-Package-Name", pContext.getPackageName());


            JSONObject json = getSendJson(pContext, pSessionInfo, pDispatchno, pCode, pContent, pLevel, pfromCache);
            // With retryCount(0) a failed upload goes to callBack once and is not resent by OkGo.
            postRequest.upJson(json)
                    .retryCount(0)      //不重试
                    .execute(callBack);

        } catch (Exception ex) {
            Log.e("LocationHttpManager", ex.getMessage());
        }
    }

    /**
     * 获取发送到后台的json数据
     */
    private static JSONObject getSendJson(Context pContext, WlhySessionInfo pSessionInfo, String pDispatchno, AppLogCode pCode, String pContent, LogLevel pLevel, boolean pfromCache) {

        JSONObject jsonObject = null;

        try {
            String key = AppLogDto.getSharedPreferencesKey(pDispatchno, pCode);

            if (!pfromCache) {
                AppLogDto dto = new AppLogDto();
                dto.setCode(pCode);
                dto.setDispatchNo(pDispatchno);
                dto.setLevel(pLevel);
                dto.setCompanyName(pSessionInfo.getCompanyName());
                dto.setPlatformType(pSessionInfo.getPlatformType());
                dto.setUserName(pSessionInfo.getUserName());
                dto.setUserType(pSessionInfo.getUserType());
                dto.setDeviceType(pSessionInfo.getDeviceType());

                //获取内容
                String content = getContentJsonStr(dto.getContent(), pContent, pfromCache);
                dto.setContent(content);

                // fastjson serializes the dto, and the text is reparsed into an org.json
                // JSONObject, the type passed to upJson.
                String jsonStr = JSON.toJSON(dto).toString();
                jsonObject = new JSONObject(jsonStr);
                //存储到SharedPreferences中
                String jsonObjectStr = jsonObject.toString();
                Log.i("jsonObject", jsonObjectStr);
                // Overwrites any earlier record for the same key, so the cache keeps only the
                // latest send per dispatch and code.
                SharedPreferencesUtils.saveString(pContext, key, jsonObjectStr);
            }
            else {
                //从Sp获取
                String jsonObjectStr = SharedPreferencesUtils.getString(pContext, key, "");
                jsonObject = new JSONObject(jsonObjectStr);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            jsonObject = new JSONObject();
        }


        return jsonObject;
    }


    /**
     * Returns pContentStr unchanged when pfromCache is true. Otherwise it parses pContentStr (or
     * starts empty), sets lastSendTime, increments count and replaces msg: {"count":2,"msg":"a"}
     * with message b becomes count 3 and msg b. A parsed object without count reads 0 through
     * getIntValue, so its count becomes 1.
     */
    public static String getContentJsonStr(String pContentStr, String pMessage, boolean pfromCache) {
        String contentStr = pContentStr;
        if (!pfromCache) {
            Boolean isFirst = false;
            com.alibaba.fastjson.JSONObject contentJson = null;
            if (TextUtils.isEmpty(contentStr)) {
                isFirst = true;
                contentJson = new com.alibaba.fastjson.JSONObject();

            } else {
                contentJson = com.alibaba.fastjson.JSONObject.parseObject(contentStr);
            }
            //拼接结果
            contentJson.put("lastSendTime", TimeUtil.getCurTimeStr());
            int oldcount = 1;
            if (isFirst) {
                oldcount = 1;
            } else {
                oldcount = contentJson.getIntValue("count");
                oldcount = oldcount + 1;
            }
            contentJson.put("count", oldcount);
            //增加msg 的内容
            contentJson.put("msg", pMessage);
            contentStr = contentJson.toJSONString();
            return contentStr;
        } else {
            return contentStr;
        }

    }


}
