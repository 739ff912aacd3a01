/*
 * Checks the send alarm end to end. Two inits schedule a single alarm at the requested interval,
 * and start caches two waybills of which only one is due. Each firing sends that one: the first
 * success log is posted, and the second is merged into a kept log instead. stop then posts that
 * kept log and removes it.
 */
package com.quatatec.cordova.plugin.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.cordova.plugin.CordovaHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SendAlarmTest {

    @Test
    public void theAlarmSendsDueWaybillsAndStopPostsTheMergedSendLog() throws Exception {
        MockWebServer logServer = new MockWebServer();
        logServer.enqueue(new MockResponse().setBody("{\"code\":0}"));
        CordovaHost host = new CordovaHost();
        host.answer(host.exec("init", "[\"3\"]"));
        // The second init must not add a second alarm, which mIsStart prevents within the process.
        host.answer(host.exec("init", "[\"3\"]"));
        assertEquals(1, host.scheduledAlarms().size());
        // init's "3" is minutes: 3 × 60 × 1000 = 180000 ms.
        assertEquals(3 * 60 * 1000L, host.sendAlarm().getIntervalMs());

        // YD0002 is next due in an hour.
        host.answer(host.exec("start", "[" + WaybillJobsTest.session(logServer) + ",[{\"shippingNoteNumber\":\"YD0001\","
                + "\"serialNumber\":\"0000\"},{\"shippingNoteNumber\":\"YD0002\",\"serialNumber\":\"0000\",\"interval\":3600}]]"));
        host.fireSendAlarm();
        WlhyApiWrapper wrapper = new WlhyApiWrapper(host.activity);
        // Only the due waybill was sent, so the counts of both waybills sum to 1.
        assertEquals(1, wrapper.getWlhyShippingNoteInfos().stream().mapToInt(WlhyShippingNoteInfo::getAlreadySendCount).sum());
        RecordedRequest log = logServer.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no send log", log);
        JSONObject sent = JSON.parseObject(log.getBody().readUtf8());
        assertEquals("YD0001", sent.getString("dispatchNo"));
        // The count in the log's content is how many sends the entry covers, 1 after the first
        // firing.
        assertEquals(1, JSON.parseObject(sent.getString("content")).getIntValue("count"));

        host.fireSendAlarm();
        for (WlhyShippingNoteInfo info : wrapper.getWlhyShippingNoteInfos()) {
            // After the second firing, YD0001 has 2 sends and YD0002, still not due, has 0.
            assertEquals(info.getShippingNoteNumber(), "YD0001".equals(info.getShippingNoteNumber()) ? 2 : 0,
                    info.getAlreadySendCount());
        }
        String key = AppLogDto.getSharedPreferencesKey("YD0001", AppLogCode.LOCATION_SDK_SEND_SUCCESS);
        String kept = SharedPreferencesUtils.getString(host.activity, key, null);
        // The kept log now counts both sends, though nothing more was posted.
        assertEquals(2, JSON.parseObject(JSON.parseObject(kept).getString("content")).getIntValue("count"));
        assertNull("a merged log is not posted", logServer.takeRequest(1, TimeUnit.SECONDS));

        // A new response is queued for the post that stop makes.
        logServer.enqueue(new MockResponse().setBody("{\"code\":0}"));
        host.answer(host.exec("stop", "[" + WaybillJobsTest.session(logServer) + "," + WaybillJobsTest.WAYBILLS + "]"));
        sent = JSON.parseObject(logServer.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        // The posted log carries the merged count of 2.
        assertEquals(2, JSON.parseObject(sent.getString("content")).getIntValue("count"));
        assertNull("stop drops the kept log", SharedPreferencesUtils.getString(host.activity, key, null));
        logServer.shutdown();
    }
}
