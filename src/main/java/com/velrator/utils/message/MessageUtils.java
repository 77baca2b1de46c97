/*
 * Shows a string resource to the user as a short toast through the given context.
 */
package com.velrator.utils.message;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user as toasts. */
public class MessageUtils {

    public static void showMessage(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
