/*
 * Sends malformed or premature calls to the plugin and checks each error answer. The cases are a
 * missing waybill argument, an unparseable session, a "null" session, an unknown action, and start
 * before init. Every answer is expected to begin with F09.
 */
package com.quatatec.cordova.plugin.location;

import static com.quatatec.cordova.plugin.CordovaHost.payload;
import static org.junit.Assert.assertEquals;

import com.quatatec.cordova.plugin.CordovaHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** No init runs in this class: the stored wlhy params stay unset. */
@RunWith(RobolectricTestRunner.class)
public class WrongCallsTest {

    /**
     * This session has only remoteUrl and token. None of these tests expects a log to reach that
     * URL.
     */
    private static final String SESSION = "{\"remoteUrl\":\"http://localhost:9/log\",\"token\":\"t\"}";
    private static final String WAYBILL = "[{\"shippingNoteNumber\":\"YD0001\",\"serialNumber\":\"0000\"}]";

    @Test
    public void badArgumentsReachTheErrorCallback() throws Exception {
        CordovaHost host = new CordovaHost();
        // status 9 = ERROR
        assertEquals("F09 LocationSdk1 s部委SDK接口参数不对", host.answer(host.exec("start", "[" + SESSION + "]")));
        // "{not json" cannot be parsed, so an exception message is expected. Only the text up to
        // the first colon is compared, because the exception's own text follows it.
        String answer = host.answer(host.exec("start", "[\"{not json\"," + WAYBILL + "]"));
        assertEquals("F09 LocationSdk2 s部委SDK出现异常:", answer.substring(0, answer.indexOf(':') + 1));
        // The number after LocationSdk rises with each call on the same host, so this answer is
        // the third. A session given as the string "null" gets its own message.
        assertEquals("F09 LocationSdk3 s未获取到传递给部委SDK的运单数据",
                host.answer(host.exec("pause", "[\"null\"," + WAYBILL + "]")));
    }

    @Test
    public void unknownActionAnswersInvalidAction() throws Exception {
        CordovaHost host = new CordovaHost();
        // "resume" is not an action the plugin handles, even though the arguments are valid.
        assertEquals("F09 LocationSdk1 sINVALID_ACTION", host.answer(host.exec("resume", "[" + SESSION + "," + WAYBILL + "]")));
    }

    @Test
    public void startBeforeInitFailsWithCodeMinusOne() throws Exception {
        CordovaHost host = new CordovaHost();
        // No init has stored the params, so start is expected to fail with code -1 inside a JSON
        // payload.
        String answer = host.answer(host.exec("start", "[" + SESSION + "," + WAYBILL + "]"));
        assertEquals("F09 ", answer.substring(0, 4));
        JSONObject result = new JSONObject(payload(answer));
        assertEquals("-1", result.getString("code"));
        assertEquals("Invalid wlhyParams: null", result.getString("message"));
    }
}
