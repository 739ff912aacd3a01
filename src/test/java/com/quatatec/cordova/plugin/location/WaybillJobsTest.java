/*
 * Drives the location plugin's waybill actions end to end through CordovaHost and reads the
 * plugin's answers back as strings. Each test runs init first, because start called before init is
 * expected to fail (see WrongCallsTest). The session argument points remoteUrl at a MockWebServer,
 * so the log that stop posts can be captured and its path and Authorization header checked.
 * Besides the answers, the tests look at what the calls leave in SharedPreferences and in the
 * waybill cache that WlhyApiWrapper reads.
 */
package com.quatatec.cordova.plugin.location;

import static com.quatatec.cordova.plugin.CordovaHost.payload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quatatec.cordova.plugin.CordovaHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class WaybillJobsTest {

    /**
     * Two waybills that share the serial number "0000". Each action gets them as the second
     * element of its argument array, after the session.
     */
    static final String WAYBILLS = "[{\"shippingNoteNumber\":\"YD0001\",\"serialNumber\":\"0000\"},"
            + "{\"shippingNoteNumber\":\"YD0002\",\"serialNumber\":\"0000\"}]";

    /**
     * Builds the session argument. remoteUrl points at the mock server's /api/AppLog, where stop
     * is expected to post its log, and token-1 is what the Authorization header must carry as a
     * Bearer token.
     */
    static String session(MockWebServer logServer) {
        return "{\"remoteUrl\":\"" + logServer.url("/api/AppLog") + "\",\"token\":\"token-1\",\"userName\":\"driver01\","
                + "\"vehicleNumber\":\"闽A12345\",\"driverName\":\"张三\"}";
    }

    /**
     * Joins the waybill numbers with single spaces: both waybills give "YD0001 YD0002". trim drops
     * the trailing space, and an empty array gives "".
     */
    private static String numbers(JSONArray waybills) throws Exception {
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < waybills.length(); i++) {
            numbers.append(waybills.getJSONObject(i).getString("shippingNoteNumber")).append(' ');
        }
        return numbers.toString().trim();
    }

    @Test
    public void initStoresTheIntervalAndTheWlhyParams() throws Exception {
        CordovaHost host = new CordovaHost();
        // Called with an empty-string argument, init is expected to answer success with the string
        // OK and to store a send interval of 2. The params are read back as three parts joined by
        // '|'.
        assertEquals("S01 LocationSdk1 sOK", host.answer(host.exec("init", "[\"\"]")));
        assertEquals(2, SharedPreferencesUtils.getInt(host.activity, SharedPreferencesUtils.SEND_INTERVAL, 0));
        assertEquals("androidx.appcompat.app|example-app-secret|91350100MA0000001X",
                new WlhyApiWrapper(host.activity).getWlhyParams());

        // A second init with "5" is expected to overwrite the stored interval.
        host.answer(host.exec("init", "[\"5\"]"));
        assertEquals(5, SharedPreferencesUtils.getInt(host.activity, SharedPreferencesUtils.SEND_INTERVAL, 0));
    }

    @Test
    public void waybillCallsAnswerTheWaybillsAndStopPostsItsLog() throws Exception {
        MockWebServer logServer = new MockWebServer();
        // One queued answer covers the single log post that stop is expected to make.
        logServer.enqueue(new MockResponse().setBody("{\"code\":0}"));
        CordovaHost host = new CordovaHost();
        host.answer(host.exec("init", "[\"\"]"));
        String both = "[" + session(logServer) + "," + WAYBILLS + "]";

        // Each row holds the action, the expected message and the expected numbers in data. pause
        // expects no numbers and restart expects both again, because data lists only the waybills
        // still running.
        String[][] calls = {{"start", "启运执行成功", "YD0001 YD0002"}, {"pause", "部委SDK暂停执行成功", ""},
                {"restart", "部委SDK重新开始执行成功", "YD0001 YD0002"}};
        for (String[] call : calls) {
            String answer = host.answer(host.exec(call[0], both));
            // Passing the answer as the assertion message shows the whole answer if the check
            // fails.
            assertTrue(answer, answer.startsWith("S01 "));
            JSONObject result = new JSONObject(payload(answer));
            assertEquals("0", result.getString("code"));
            assertEquals(call[1], result.getString("message"));
            // The action name is the assertion message, so a failure names the call that broke.
            assertEquals(call[0], call[2], numbers(result.getJSONArray("data")));
        }
        WlhyApiWrapper wrapper = new WlhyApiWrapper(host.activity);
        // After start, a preference keyed by the shipping note number is expected to exist for the
        // waybill.
        assertNotNull(SharedPreferencesUtils.getString(host.activity, "YD0001", null));

        // Stops only YD0001 and leaves YD0002 running.
        String first = "[" + session(logServer) + ",[{\"shippingNoteNumber\":\"YD0001\",\"serialNumber\":\"0000\"}]]";
        JSONObject stopped = new JSONObject(payload(host.answer(host.exec("stop", first))));
        assertEquals("0", stopped.getString("code"));
        assertEquals("YD0001", numbers(stopped.getJSONArray("data")));
        // Read through the wrapper, the cache must now hold YD0002 alone. Only YD0001's preference
        // is expected to be removed.
        List<WlhyShippingNoteInfo> cached = wrapper.getWlhyShippingNoteInfos();
        assertEquals(1, cached.size());
        assertEquals("YD0002", cached.get(0).getShippingNoteNumber());
        assertNull(SharedPreferencesUtils.getString(host.activity, "YD0001", null));
        assertNotNull(SharedPreferencesUtils.getString(host.activity, "YD0002", null));

        // The log post is asynchronous, so this waits up to five seconds. A null result means no
        // request arrived.
        RecordedRequest log = logServer.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no stop log", log);
        assertEquals("/api/AppLog", log.getPath());
        assertEquals("Bearer token-1", log.getHeader("Authorization"));
        logServer.shutdown();
    }
}
