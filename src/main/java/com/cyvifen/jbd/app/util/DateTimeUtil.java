/*
 * Formats a Unix-seconds string in the device's default time zone; null or non-numeric input
 * throws NumberFormatException.
 */
package com.cyvifen.jbd.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /** unix 秒 → yyyy-MM-dd HH:mm:ss */
    public static String getUnixLongDate(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
