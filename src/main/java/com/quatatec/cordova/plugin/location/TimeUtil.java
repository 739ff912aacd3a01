/*
 * Formats and compares wall-clock times in the one pattern used for cached send times. Each call
 * builds its own SimpleDateFormat, because that class keeps mutable state and is not thread-safe.
 */
package com.quatatec.cordova.plugin.location;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as "yyyy-MM-dd HH:mm:ss" text, e.g. "2026-12-17 10:00:00".
 */
public class TimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurTimeStr() {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
    }

    /**
     * 当前时间加上interval秒
     */
    public static String getCurTimeByIntervalStr(int interval) {
        // interval * 1000L is computed as a long, so a large count of seconds does not overflow
        // int; e.g. 3600 gives the time one hour ahead.
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(System.currentTimeMillis() + interval * 1000L));
    }

    /**
     * 两个时间相差的秒数，to晚于from时为正
     */
    public static long calDateDifferent(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        try {
            // E.g. from "2026-12-17 10:00:00" to "2026-12-17 09:58:30" gives -90.
            return (format.parse(to).getTime() - format.parse(from).getTime()) / 1000;
        } catch (ParseException e) {
            // A malformed string comes out as an unchecked exception, so callers such as the send
            // alarm receiver need no throws clause.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
