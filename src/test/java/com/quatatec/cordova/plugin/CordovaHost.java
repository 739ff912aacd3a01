package com.quatatec.cordova.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Xml;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.ExposedJsApi;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWebView;
import org.xmlpull.v1.XmlPullParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Does the host's part with Cordova's own classes: an activity, CordovaInterfaceImpl, a
 * CordovaWebViewImpl on SystemWebViewEngine configured from the app's config.xml, and the
 * _cordovaNative bridge that the app's JavaScript calls.
 */
public class CordovaHost {

    public final AppCompatActivity activity;
    private final CordovaInterfaceImpl cordova;
    private final ExposedJsApi bridge;
    private final int bridgeSecret;
    private final List<String> received = new ArrayList<>();
    private int callbackId;
    /** Where the device is: while set, a fresh GPS fix is fed on each pass of answer(). */
    public Location gps;

    public CordovaHost() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        ConfigXmlParser config = new ConfigXmlParser();
        XmlPullParser xml = Xml.newPullParser();
        xml.setInput(CordovaHost.class.getResourceAsStream("/config.xml"), "UTF-8");
        config.parse(xml);
        cordova = new CordovaInterfaceImpl(activity);
        SystemWebViewEngine engine = new SystemWebViewEngine(activity, config.getPreferences());
        CordovaWebViewImpl webView = new CordovaWebViewImpl(engine);
        webView.init(cordova, config.getPluginEntries(), config.getPreferences());
        cordova.onCordovaInit(webView.getPluginManager());

        // cordova.js opens the bridge with a prompt from the app's page.
        WebView view = (WebView) engine.getView();
        ShadowWebView shadow = shadowOf(view);
        JsPromptResult result = new JsPromptResult(answered -> { });
        shadow.getWebChromeClient().onJsPrompt(view, "https://localhost/", "", "gap_init:0", result);
        bridgeSecret = Integer.parseInt(result.getStringResult());
        bridge = (ExposedJsApi) shadow.getJavascriptInterface("_cordovaNative");
    }

    /** cordova.exec(success, error, "LocationSdk", action, args): returns the call's callback id. */
    public String exec(String action, String argsJson) throws Exception {
        String id = "LocationSdk" + (++callbackId);
        unpack(bridge.exec(bridgeSecret, "LocationSdk", action, id, argsJson));
        return id;
    }

    /**
     * The message that Cordova hands back to JS for this call, e.g. "S01 LocationSdk1 {...}"
     * (status 1 = OK); waits up to 30 s of the main looper's time for it.
     */
    public String answer(String id) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (String message : received) {
                if (message.startsWith(id + " ", 4)) {
                    received.remove(message);
                    return message;
                }
            }
            if (gps != null) {
                Location fix = new Location(gps);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
            unpack(bridge.retrieveJsMessages(bridgeSecret, false));
        }
        throw new AssertionError("no answer to " + id + "; received " + received);
    }

    /** What an answer carries after its status and callback id: a JSON value, or s + text. */
    public static String payload(String message) {
        return message.substring(message.indexOf(' ', 4) + 1);
    }

    /** The user answers the last permission request; CordovaActivity hands the answer on. */
    public void answerPermissionRequest(boolean grant) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        cordova.onRequestPermissionResult(request.requestCode, request.requestedPermissions, results);
    }

    private ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    public List<ShadowAlarmManager.ScheduledAlarm> scheduledAlarms() {
        return alarmManager().getScheduledAlarms();
    }

    /** The scheduled send alarm. */
    public ShadowAlarmManager.ScheduledAlarm sendAlarm() {
        return scheduledAlarms().get(0);
    }

    /** The system fires the send alarm; its broadcast is delivered on the main thread. */
    public void fireSendAlarm() {
        alarmManager().fireAlarm(sendAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Splits an encoded batch ("<length> <message>..."). */
    private void unpack(String encoded) {
        while (encoded != null && !encoded.isEmpty()) {
            int space = encoded.indexOf(' ');
            int end = space + 1 + Integer.parseInt(encoded.substring(0, space));
            received.add(encoded.substring(space + 1, end));
            encoded = encoded.substring(end);
        }
    }
}
