/*
 * Drives getPosition and getRegion through the Cordova bridge. A position query before init fails
 * with AMap's init error, and after init it answers the simulated GPS coordinates. In the second
 * test a denied location permission ends the call with Cordova's illegal-access status.
 */
package com.quatatec.cordova.plugin.location;

import static com.quatatec.cordova.plugin.CordovaHost.payload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;

import com.quatatec.cordova.plugin.CordovaHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationQueryTest {

    @Test
    public void positionAndRegionAnswerTheDevicesFixAfterInit() throws Exception {
        CordovaHost host = new CordovaHost();
        // With the permission granted up front, no permission prompt holds up the queries.
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host.gps = new Location(LocationManager.GPS_PROVIDER);
        host.gps.setLatitude(48.8566);
        host.gps.setLongitude(2.3522);
        // AMap refuses a client before the privacy consent that init records.
        String refused = host.answer(host.exec("getPosition", "[]"));
        // The payload s-1(... is the message text built from the "-1" code and the message that
        // AMapLocationHelper passes to onFailure when the client cannot be created.
        assertTrue(refused, refused.startsWith("F09 LocationSdk1 s-1(定位初始化异常"));

        host.answer(host.exec("init", "[\"\"]"));
        String answer = host.answer(host.exec("getPosition", "[]"));
        assertTrue(answer, answer.startsWith("S01 "));
        JSONObject position = new JSONObject(payload(answer));
        // The coordinates come back unchanged from the simulated fix, so a tolerance of 1e-9
        // holds.
        assertEquals(48.8566, position.getDouble("latitude"), 1e-9);
        assertEquals(2.3522, position.getDouble("longitude"), 1e-9);
        assertEquals("android", position.getString("platform"));

        JSONObject region = new JSONObject(payload(host.answer(host.exec("getRegion", "[]"))));
        assertEquals("android", region.getString("platform"));
        assertTrue(region.has("provinceName") && region.has("districtCode") && region.has("detail"));
    }

    @Test
    public void deniedPermissionAnswersIllegalAccessWithoutAFix() throws Exception {
        CordovaHost host = new CordovaHost();
        // No permission was granted, so the call asks for ACCESS_FINE_LOCATION first and waits.
        String id = host.exec("getRegion", "[]");
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(host.activity).getLastRequestedPermission().requestedPermissions[0]);
        host.answerPermissionRequest(false);
        // status 3 = ILLEGAL_ACCESS_EXCEPTION
        assertEquals("F03 " + id + " sIllegal access", host.answer(id));
    }
}
