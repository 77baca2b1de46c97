/*
 * Builds and shows an alert dialog in one call; each dialog closes when any of its buttons is
 * pressed.
 */
package com.velrator.utils.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Plain information and confirmation dialogs. */
public class DialogUtils {

    /**
     * OK has no listener, so pressing it only closes the dialog.
     */
    public static void showInfoDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Title, message and button labels are string resource ids; either listener may be null, and
     * then that button just closes the dialog.
     */
    public static void showConfirmDialog(Context context, int title, int message, int positive, int negative,
                                         DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .show();
    }
}
