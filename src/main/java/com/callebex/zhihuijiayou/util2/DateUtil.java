package com.callebex.zhihuijiayou.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them: "yyyy-MM-dd HH:mm:ss" (times it sends), "yyyy-MM-dd HH:mm"
 * (appointment times the app sends), "yyyy-MM-dd" (a day).
 */
public class DateUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private static final String DAY = "yyyy-MM-dd";

    /**
     * Uses the time zone of the given format, which by default is the device's.
     */
    public static String format(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /** An appointment time: "yyyy-MM-dd HH:mm". */
    public static String format(long millis) {
        // A new SimpleDateFormat on every call, because instances are not safe to share between
        // threads.
        return format(millis, new SimpleDateFormat(MINUTE, Locale.CHINA));
    }

    /** Today: "yyyy-MM-dd". */
    public static String currentDate() {
        return format(System.currentTimeMillis(), new SimpleDateFormat(DAY, Locale.CHINA));
    }

    /** Milliseconds of a server time ("yyyy-MM-dd HH:mm:ss", or a shorter form); 0 if it is none. */
    public static long parse(String text) {
        if (text == null) return 0;
        // Longest pattern first: parsing ignores trailing text, so the day pattern would also
        // accept a full time and drop the hour and minute.
        for (String pattern : new String[]{DATE_TIME, MINUTE, DAY}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        // Null text or text that matches no pattern both give 0, the same value as the epoch.
        return 0;
    }
}
