/*
 * Checks WlhyApiWrapper directly against the Robolectric application. The first test covers its
 * waybill cache, which keys entries by number and serial. The second covers start's early failure
 * when the stored params are incomplete.
 */
package com.quatatec.cordova.plugin.location;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WlhyApiWrapperTest {

    private final WlhyApiWrapper wrapper = new WlhyApiWrapper(RuntimeEnvironment.getApplication());

    /**
     * Builds a waybill with only number, serial and sent count set. The count works as a marker to
     * tell duplicates apart.
     */
    private static WlhyShippingNoteInfo waybill(String number, String serial, int sendCount) {
        WlhyShippingNoteInfo info = new WlhyShippingNoteInfo();
        info.setShippingNoteNumber(number);
        info.setSerialNumber(serial);
        info.setAlreadySendCount(sendCount);
        return info;
    }

    @Test
    public void theCacheKeysWaybillsByNumberAndSerial() {
        // The first and third waybills share YD0001/0000, so only two entries are expected. The
        // surviving counts are 1 and 2, so the earlier duplicate is kept and the one with count 3
        // is dropped.
        wrapper.setWlhyShippingNoteInfos(Arrays.asList(waybill("YD0001", "0000", 1), waybill("YD0001", "0001", 2),
                waybill("YD0001", "0000", 3)));
        List<Integer> counts = new ArrayList<>();
        for (WlhyShippingNoteInfo info : wrapper.getWlhyShippingNoteInfos()) {
            counts.add(info.getAlreadySendCount());
        }
        // The list is sorted because the cache's order is not part of what is checked.
        counts.sort(null);
        assertEquals(Arrays.asList(1, 2), counts);

        // The probe's count of 0 differs from the cached one, so removal has to match on number
        // and serial alone. YD0001/0000 is expected to remain.
        wrapper.removeWlhyShippingNoteInfos(Arrays.asList(waybill("YD0001", "0001", 0)));
        assertEquals("0000", wrapper.getWlhyShippingNoteInfos().get(0).getSerialNumber());
        assertEquals(1, wrapper.getWlhyShippingNoteInfos().size());

        // Setting an empty list is expected to clear the cache.
        wrapper.setWlhyShippingNoteInfos(new ArrayList<WlhyShippingNoteInfo>());
        assertEquals(0, wrapper.getWlhyShippingNoteInfos().size());
    }

    @Test
    public void authNeedsAllThreeStoredParams() {
        // A sender code of exactly four characters leaves nothing after init drops them.
        wrapper.setWlhyParams("com.example", "secret", "");
        // The one-element array lets the anonymous listener record its outcome. The assertion
        // right after start expects the listener to have run before start returns.
        final String[] failure = new String[1];
        WlhySessionInfo session = new WlhySessionInfo();
        // The session carries a sender code, yet failure is still expected. The failing check is
        // therefore on the stored params, not on the session's value.
        session.setEnterpriseSenderCode("91350100MA0000001X");
        wrapper.start(session, new WlhyShippingNoteInfo[]{waybill("YD0001", "0000", 0)}, new OnWlhyResultListener() {
            @Override
            public void onSuccess(String msg, List<WlhyShippingNoteInfo> data) {
                failure[0] = "success";
            }

            @Override
            public void onFailure(String errorNo, String errorInfo, List<WlhyShippingNoteInfo> data) {
                failure[0] = errorNo + " " + errorInfo;
            }
        });
        assertEquals("-1 Invalid wlhyParams Length", failure[0]);
    }
}
