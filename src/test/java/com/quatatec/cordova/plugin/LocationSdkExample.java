/*
 * Runs the plugin's JavaScript-facing actions in sequence through CordovaHost: init, getPosition
 * with a granted permission and a simulated GPS fix, getRegion, start, two firings of the send
 * alarm, then pause, restart and stop. It ends by printing every request the mock log server
 * recorded. Each answer is awaited before the next exec, so the calls reach the plugin strictly in
 * that order.
 */
package com.quatatec.cordova.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;

import com.quatatec.cordova.plugin.location.WlhyApiWrapper;
import com.quatatec.cordova.plugin.location.WlhyShippingNoteInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The example: the calls that a Cordova app's JavaScript makes, through Cordova's own host, with a
 * MockWebServer on this machine as the log server. Each message that Cordova hands back to JS is
 * printed. Run it with: mvn -q test -Dtest=LocationSdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSdkExample {

    private CordovaHost host;

    @Test
    public void run() throws Exception {
        // AMap prints a stack trace for each call to its servers, which can't be reached here.
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        MockWebServer logServer = new MockWebServer();
        // Ten canned successes are queued before any call, and each request the server gets takes
        // the next one.
        for (int i = 0; i < 10; i++) {
            logServer.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\"}"));
        }
        host = new CordovaHost();
        String session = "{\"remoteUrl\":\"" + logServer.url("/api/AppLog") + "\",\"token\":\"token-1\","
                + "\"companyName\":\"Example Freight\",\"platformType\":\"app\",\"userName\":\"driver01\","
                + "\"userType\":\"driver\",\"deviceType\":\"Robolectric\",\"vehicleNumber\":\"闽A12345\","
                + "\"driverName\":\"张三\",\"remark\":\"\"}";
        String waybills = "[{\"shippingNoteNumber\":\"YD0001\",\"serialNumber\":\"0000\",\"startCountrySubdivisionCode\":\"350100\","
                + "\"endCountrySubdivisionCode\":\"310000\"},{\"shippingNoteNumber\":\"YD0002\",\"serialNumber\":\"0000\","
                + "\"startCountrySubdivisionCode\":\"350100\",\"endCountrySubdivisionCode\":\"440300\"}]";
        // The cordova.exec arguments: the session object first, then the waybill array.
        String args = "[" + session + "," + waybills + "]";

        // init records the privacy consent that AMap needs before getPosition can create a client.
        call("init", "[\"\"]");

        String id = host.exec("getPosition", "[]");
        System.out.println("-> getPosition []\n   permission asked: "
                + String.join(",", shadowOf(host.activity).getLastRequestedPermission().requestedPermissions));
        // Granting releases the pending getPosition. The fix is set afterwards, and answer() feeds
        // it on each pass until the answer arrives.
        host.answerPermissionRequest(true);
        host.gps = new Location(LocationManager.GPS_PROVIDER);
        host.gps.setLatitude(48.8566);
        host.gps.setLongitude(2.3522);
        host.gps.setAccuracy(5);
        System.out.println("<- " + host.answer(id));
        call("getRegion", "[]");
        // With gps cleared, answer() stops feeding fixes during the waybill calls.
        host.gps = null;

        call("start", args);
        // Dividing the millisecond interval by 60000 gives minutes, e.g. 120000 ms prints 2.
        System.out.println("   send alarm every " + host.sendAlarm().getIntervalMs() / 60000 + " min");
        for (int i = 1; i <= 2; i++) {
            host.fireSendAlarm();
            System.out.print("   send alarm fired (" + i + "), alreadySendCount:");
            // A new wrapper reads the waybills back from the cache, so the counts printed show
            // what each firing stored.
            for (WlhyShippingNoteInfo info : new WlhyApiWrapper(host.activity).getWlhyShippingNoteInfos()) {
                System.out.print(" " + info.getShippingNoteNumber() + "=" + info.getAlreadySendCount());
            }
            System.out.println();
        }
        call("pause", args);
        call("restart", args);
        call("stop", args);

        RecordedRequest request;
        // takeRequest returns null after two seconds without a request, which ends the loop once
        // every recorded request has been printed.
        while ((request = logServer.takeRequest(2, TimeUnit.SECONDS)) != null) {
            System.out.println("log server got " + request.getMethod() + " " + request.getPath()
                    + " (" + request.getHeader("Authorization") + "): " + request.getBody().readUtf8());
        }
        logServer.shutdown();
    }

    /**
     * Prints the call and the raw message that Cordova hands back, e.g. "S01 LocationSdk3 {...}".
     */
    private void call(String action, String args) throws Exception {
        System.out.println("-> " + action + " " + args);
        System.out.println("<- " + host.answer(host.exec(action, args)));
    }
}
