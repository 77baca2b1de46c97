/*
 * Converts dp to pixels by screen density, rounded: 10 dp at density 1.5 gives 15.
 */
package com.velrator.util.display;

import android.content.Context;

/** Unit conversion for the display. */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
