/*
 * Drives AMapHttpManager directly, without Cordova. It seeds three trail points in the trail
 * preferences, then posts them and one warning log entry to a MockWebServer. For each recorded
 * request it prints the method, path, the Authorization and App-Package-Name headers and the body.
 */
package com.quatatec.cordova.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.hdgq.locationlib.http.model.ServerResponse;
import com.lzy.okgo.model.Response;
import com.quatatec.cordova.plugin.trail.AMapHttpManager;
import com.quatatec.cordova.plugin.trail.Constants;
import com.quatatec.cordova.plugin.trail.callback.JsonCallBack;
import com.quatatec.cordova.plugin.trail.entity.AMapSessionInfo;
import com.quatatec.cordova.plugin.trail.entity.AppLogCode;
import com.quatatec.cordova.plugin.trail.entity.LogLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The trail uploads as a library call: three kept points and one log entry posted to a
 * MockWebServer on this machine. Run it with: mvn -q test -Dtest=TrailUploadExample
 */
@RunWith(RobolectricTestRunner.class)
public class TrailUploadExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        // Two responses are queued in the order of the two posts: the trail upload first, then the
        // log entry.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"points saved\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"log saved\"}"));
        // commit() writes at once, so the points are stored before sendLocationInfo reads them;
        // their times are 30 000 ms apart in epoch milliseconds.
        context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).edit().putString(Constants.LOCATION_INFOS,
                "[{\"latitude\":26.0745,\"longitude\":119.2965,\"time\":1797501600000},"
                + "{\"latitude\":26.0751,\"longitude\":119.2970,\"time\":1797501630000},"
                + "{\"latitude\":26.0760,\"longitude\":119.2978,\"time\":1797501660000}]").commit();
        AMapSessionInfo session = new AMapSessionInfo();
        session.setToken("token-1");
        session.setPlatformType("app");
        session.setUserName("driver01");
        // Both posts share this callback, and only its onSuccess is overridden.
        JsonCallBack callback = new JsonCallBack() {
            @Override
            public void onSuccess(Response<ServerResponse> response) {
                System.out.println("callback got " + response.body());
            }
        };

        AMapHttpManager.sendLocationInfo(context, server.url("/api/trail").toString(), session, "", callback);
        // Waits up to five seconds for the upload to reach the server.
        print(server.takeRequest(5, TimeUnit.SECONDS));
        // The log entry goes to a separate path with a message, a code and a level of Warning.
        AMapHttpManager.saveToAppLog(context, server.url("/api/AppLog").toString(), session, "GPS off",
                AppLogCode.TRAIL_SDK_GET_LOCATION_FAIL, LogLevel.Warning, callback);
        print(server.takeRequest(5, TimeUnit.SECONDS));
        server.shutdown();
    }

    private static void print(RecordedRequest request) throws Exception {
        System.out.println(request.getMethod() + " " + request.getPath() + "\nAuthorization: "
                + request.getHeader("Authorization") + "\nApp-Package-Name: " + request.getHeader("App-Package-Name")
                + "\n" + request.getBody().readUtf8());
        // The pause gives the response time to come back; idling the main looper then runs any
        // callback queued there, so its output appears before the next step.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
