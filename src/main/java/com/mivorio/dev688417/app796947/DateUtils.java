package com.mivorio.dev688417.app796947;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes and reads the feed's update stamps, in UTC as "yyyy-MM-dd HH:mm:ss".
 */
public final class DateUtils {
    private DateUtils() {
    }

    /**
     * A new formatter on each call, since SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat format() {
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // UTC keeps stamps comparable across device time zones.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String getCurrentDateString() {
        return format().format(new Date());
    }

    /**
     * The date of a stamp, or null when it is not one.
     */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return format().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
