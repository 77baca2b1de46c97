/*
 * Static lookups on resources, theme attributes and the window: colours through ContextCompat,
 * theme colours through a styled array with one attribute, the default display's pixel width, and
 * drawable ids by resource name.
 */
package com.velrator.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

/** View helpers: colours, theme colours, screen width, drawable ids by name. */
public class ViewUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int getAccentColor(Context context) {
        // Reads the AppCompat colorAccent attribute from the context's theme; it gives 0 when the
        // theme does not define it.
        return getThemeColor(context, android.support.v7.appcompat.R.attr.colorAccent);
    }

    public static int getPrimaryColor(Context context) {
        return getThemeColor(context, android.support.v7.appcompat.R.attr.colorPrimary);
    }

    private static int getThemeColor(Context context, int attr) {
        // With one attribute requested, its value sits at index 0, and the default 0 (transparent)
        // is returned when it is unset.
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            // The finally block recycles the TypedArray even if getColor throws.
            a.recycle();
        }
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getDrawableId(Context context, String name) {
        // Returns 0 when this package has no drawable of that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
