/*
 * Turns one Gregorian day into a Chinese lunar date through ICU's ChineseCalendar, then spells
 * that date in Chinese for calendar cells. toLunar reads ICU's era, year, month, leap and day
 * fields into a LunarDate. LunarDate has no setters and builds its text from the two shared tables
 * DIGITS and MONTHS.
 */
package com.velrobex.yunocalendar.util.layout.lunar;

import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.TimeZone;

import java.util.Calendar;

/**
 * Converts Gregorian dates to Chinese lunar dates, using ICU's astronomical Chinese calendar
 * (new moons and solar terms reckoned in China time).
 */
public class LunarConverter {

    /**
     * Index 0 to 9 holds one to ten; getDayString indexes it by the day's offset within its
     * ten-day band.
     */
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * Indexed by month - 1, so month 11 spells 冬 and month 12 spells 腊.
     */
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    /**
     * The lunar date of the day that solar shows (its year, month and day fields).
     */
    public static LunarDate toLunar(Calendar solar) {
        // Both calendars use GMT, so a GMT-noon instant maps back to the same civil day whatever
        // the default zone is; only the year, month and day fields of solar are read, never its
        // zone or time of day.
        ChineseCalendar chinese = new ChineseCalendar(TimeZone.GMT_ZONE);
        com.ibm.icu.util.GregorianCalendar noon = new com.ibm.icu.util.GregorianCalendar(TimeZone.GMT_ZONE);
        // Clears the current-time fields that the constructor set, so seconds and milliseconds are
        // zero.
        noon.clear();
        // Noon keeps the instant well away from either day boundary; both Calendar APIs count
        // months from 0, so the month passes through unchanged.
        noon.set(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH), solar.get(Calendar.DAY_OF_MONTH), 12, 0);
        chinese.setTimeInMillis(noon.getTimeInMillis());
        // ICU counts 60-year cycles in ERA and years 1 to 60 in YEAR. For example, era 78, year 35
        // gives (77 * 60 + 35) - 2637 = 2018. ICU's MONTH starts at 0, hence the + 1.
        return new LunarDate((chinese.get(ChineseCalendar.ERA) - 1) * 60 + chinese.get(ChineseCalendar.YEAR) - 2637,
                chinese.get(ChineseCalendar.MONTH) + 1,
                chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1,
                chinese.get(ChineseCalendar.DAY_OF_MONTH));
    }

    /**
     * A Chinese lunar date: the lunar year (numbered as the Gregorian year it mostly falls in),
     * month 1-12 with its leap flag, and day 1-30.
     */
    public static class LunarDate {
        private int year;
        private int month;
        private boolean leapMonth;
        private int day;

        public LunarDate(int year, int month, boolean leapMonth, int day) {
            this.year = year;
            this.month = month;
            this.leapMonth = leapMonth;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public boolean isLeapMonth() {
            return leapMonth;
        }

        public int getDay() {
            return day;
        }

        /**
         * The day in Chinese, e.g. 初一, 十五, 廿三, 三十.
         */
        public String getDayString() {
            // Days 1 to 10 give 初一 to 初十; a day of 0 or below throws at the array index.
            if (day <= 10) {
                return "初" + DIGITS[day - 1];
            } else if (day < 20) {
                // Days 11 to 19 map to DIGITS[0..8], giving 十一 to 十九.
                return "十" + DIGITS[day - 11];
            } else if (day == 20) {
                return "二十";
            } else if (day < 30) {
                // Days 21 to 29 use 廿; for example, day 23 reads DIGITS[2] and gives 廿三.
                return "廿" + DIGITS[day - 21];
            }
            // Every remaining day, which means 30 and anything above it, prints as 三十.
            return "三十";
        }

        /**
         * The month in Chinese, e.g. 正月, 闰四月, 腊月.
         */
        public String getMonthString() {
            // A month outside 1 to 12 throws; a leap month gains the 闰 prefix, as in 闰四月.
            return (leapMonth ? "闰" : "") + MONTHS[month - 1] + "月";
        }

        /**
         * What a calendar cell shows: the month on its first day, else the day.
         */
        public String getLabel() {
            return day == 1 ? getMonthString() : getDayString();
        }

        /**
         * The month and day, e.g. 八月十五.
         */
        public String getDisplayName() {
            return getMonthString() + getDayString();
        }

        @Override
        public boolean equals(Object o) {
            // Also rejects null, because instanceof is false for null.
            if (!(o instanceof LunarDate)) {
                return false;
            }
            LunarDate other = (LunarDate) o;
            return year == other.year && month == other.month && leapMonth == other.leapMonth && day == other.day;
        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals. For example, 2018, month 8, not leap, day 15
            // gives ((26234 + 8) * 2 + 0) * 31 + 15 = 1627019.
            return ((year * 13 + month) * 2 + (leapMonth ? 1 : 0)) * 31 + day;
        }
    }
}
