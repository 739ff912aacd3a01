/*
 * Tests AMapHttpManager's two posts against a MockWebServer: the stored location points and an app
 * log entry. Each test queues a body with code 7 and makes the call with a JsonCallBack that keeps
 * the parsed ServerResponse. received() then waits for both the request and that callback. The
 * callback arrives through the main looper, which Robolectric runs only when it is idled, so
 * received() has to pump the looper. Checking for the 7 afterwards shows the body was parsed from
 * this server's answer.
 */
package com.quatatec.cordova.plugin.trail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hdgq.locationlib.http.model.ServerResponse;
import com.lzy.okgo.model.Response;
import com.quatatec.cordova.plugin.trail.callback.JsonCallBack;
import com.quatatec.cordova.plugin.trail.entity.AMapSessionInfo;
import com.quatatec.cordova.plugin.trail.entity.AppLogCode;
import com.quatatec.cordova.plugin.trail.entity.LogLevel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AMapHttpManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds the callback's result. A final one-element array can be written from inside the
     * anonymous callback.
     */
    private final ServerResponse[] answered = new ServerResponse[1];

    private final JsonCallBack callback = new JsonCallBack() {
        @Override
        public void onSuccess(Response<ServerResponse> response) {
            answered[0] = response.body();
        }
    };

    /**
     * Only token and platform type are set, because those are the only session fields the
     * assertions read.
     */
    private AMapSessionInfo session() {
        AMapSessionInfo session = new AMapSessionInfo();
        session.setToken("token-1");
        session.setPlatformType("app");
        return session;
    }

    private RecordedRequest received() throws Exception {
        // Waits up to five seconds for the post and returns null if none arrives.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Runs up to 100 rounds of a 10 ms sleep followed by an idle of the main looper, about one
        // second in total. This gives the answer, which comes back on OkHttp's thread, time to be
        // posted to the main looper and then run.
        for (int i = 0; i < 100 && answered[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7, answered[0].getCode());
        return request;
    }

    /**
     * Each test instance gets its own server, and shutting it down after each test releases its
     * port.
     */
    @After
    public void shutdown() throws Exception {
        server.shutdown();
    }

    @Test
    public void sendLocationInfoPostsTheKeptPointsNewestFirst() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":7}"));
        // Stores two points oldest first (time 1, then time 2). commit writes synchronously, so
        // the points are in place before the call reads them.
        context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).edit().putString(Constants.LOCATION_INFOS,
                "[{\"latitude\":26.07,\"longitude\":119.29,\"time\":1},{\"latitude\":26.08,\"longitude\":119.30,\"time\":2}]")
                .commit();
        AMapHttpManager.sendLocationInfo(context, server.url("/trail").toString(), session(), "", callback);

        RecordedRequest request = received();
        assertEquals("Bearer token-1", request.getHeader("Authorization"));
        assertEquals(context.getPackageName(), request.getHeader("App-Package-Name"));
        JSONArray points = JSON.parseObject(request.getBody().readUtf8()).getJSONArray("points");
        // The body is expected to reverse the stored order: time 2 first, then time 1.
        assertEquals(2, points.getJSONObject(0).getLongValue("time"));
        assertEquals(1, points.getJSONObject(1).getLongValue("time"));
    }

    @Test
    public void sendLocationInfoWithNoPointsPostsAnEmptyList() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":7}"));
        AMapHttpManager.sendLocationInfo(context, server.url("/trail").toString(), session(), "", callback);
        // With nothing stored, points is still expected in the body, as an empty array rather than
        // left out.
        assertEquals(0, JSON.parseObject(received().getBody().readUtf8()).getJSONArray("points").size());
    }

    @Test
    public void saveToAppLogPostsTheEntry() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":7}"));
        AMapHttpManager.saveToAppLog(context, server.url("/log").toString(), session(), "no fix",
                AppLogCode.TRAIL_SDK_GET_LOCATION_FAIL, LogLevel.Error, callback);

        // The enum constants are expected as their names, the message as content, and the
        // session's platform type copied in.
        JSONObject entry = JSON.parseObject(received().getBody().readUtf8());
        assertEquals("TRAIL_SDK_GET_LOCATION_FAIL", entry.getString("code"));
        assertEquals("Error", entry.getString("level"));
        assertEquals("no fix", entry.getString("content"));
        assertEquals("app", entry.getString("platformType"));
    }
}
