/*
 * Builds a new SimpleDateFormat on every call, so no formatter is shared between threads.
 * Locale.US keeps names and digits independent of the device locale.
 */
package cn.com.zennerio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** The date in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm". */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
