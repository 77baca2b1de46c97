package com.velrobex.yunocalendar.layout;

// Note:
/*
Months with 31 days:
July
January
May
October
December
March
August
 */

/*
* Months with 30 days:
April
September
June
November*/

/*
The exception is February, which
usually has 28 days.
*
* - February will have an extra day on leap years.
 */

public class CalendarRowCalculator {

    /**
     * Gives the number of week rows for a month grid of cellCount cells, always 4 to 6. For
     * example, 35 cells take 5 rows.
     */
    public static int getRowCount(int cellCount) {

        if (cellCount > 35) {
            // 36 to 42 cells take 6 weeks
            return 6;
        } else if (cellCount > 28) {
            // 29 to 35 cells take 5 rows
            return 5;
        } else {
            // 28 or lower will produce 4 rows.
            return 4;
        }
    }
}
