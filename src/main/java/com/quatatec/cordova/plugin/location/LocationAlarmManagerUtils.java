package com.quatatec.cordova.plugin.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Schedules the send alarm: a repeating broadcast to LocationAlarmReceiver every SEND_INTERVAL
 * minutes.
 */
public class LocationAlarmManagerUtils {

    /**
     * Set once the alarm is scheduled, so that init schedules it only once per process.
     */
    public static boolean mIsStart;

    public static void startAlarm(Context context) {
        int interval = SharedPreferencesUtils.getInt(context, SharedPreferencesUtils.SEND_INTERVAL, 2);
        long intervalMillis = interval * 60 * 1000L;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, LocationAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + intervalMillis, intervalMillis, pendingIntent);
        mIsStart = true;
    }
}
