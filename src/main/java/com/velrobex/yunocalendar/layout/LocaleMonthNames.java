/*
 * Returns the full month names for the locale LocaleHelper picks, taken from DateFormatSymbols.
 */
package com.velrobex.yunocalendar.layout;

import android.content.Context;

import com.velrobex.yunocalendar.holidays.LocaleHelper;

import java.text.DateFormatSymbols;

public class LocaleMonthNames {
//    Localised Month Names
    public static String[] getLocalizedMonths(Context context){
        DateFormatSymbols symbols;
        symbols = new DateFormatSymbols(LocaleHelper.getLocale(context));
        // Index the result with Calendar.MONTH values, 0 for the first month.
        return symbols.getMonths();

    }
}
