/*
 * Formats a date with a new SimpleDateFormat for the given pattern and locale on each call.
 */
package com.velrator.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting. */
public class DateUtil {

    public static String formatDate(Date date, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(date);
    }
}
