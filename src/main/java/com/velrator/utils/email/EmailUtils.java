/*
 * Builds a mailto SENDTO intent so that only mail apps answer it, fills in recipient, subject and
 * body extras, and reports whether an app took it.
 */
package com.velrator.utils.email;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands an e-mail to the device's e-mail app. */
public class EmailUtils {

    /** Returns false when no e-mail app is installed. */
    public static boolean sendEmail(Context context, String subject, String body, String to) {
        // The address is URI-encoded into the mailto link and is also set in EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(to)));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // Starting an activity from a context that is not an activity requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // No app handles mailto.
            return false;
        }
    }
}
