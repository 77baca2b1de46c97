/*
 * Thin wrappers over SimpleDateFormat and Calendar. Each call makes its own formatter, so no
 * formatter is shared between threads.
 */
package com.velrator.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting, parsing and day arithmetic. */
public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        // Uses the device locale, so month and day names follow the user's language.
        return formatDate(date, pattern, Locale.getDefault());
    }

    public static String formatDate(Date date, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    /** The date for the text in the pattern, or null when it does not parse. */
    public static Date parseDate(String text, String pattern) {
        try {
            // Parsing always uses Locale.US, unlike formatDate, so names written in another locale
            // may not parse and give null.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The same instant one day earlier. */
    public static Date subtractDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Works in the default time zone on calendar days: across a daylight-saving change the
        // result is not exactly 24 hours earlier.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return cal.getTime();
    }
}
