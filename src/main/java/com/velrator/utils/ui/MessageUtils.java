package com.velrator.utils.ui;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user as toasts. */
public class MessageUtils {

    public static void showToast(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
