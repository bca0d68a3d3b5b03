/*
 * Formats a date as year-month-day with 24-hour hours:minutes, using a new formatter on each call.
 */
package com.briraria.android.frameworkbase.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    public static String getDateTimeStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
