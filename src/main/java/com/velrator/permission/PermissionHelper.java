/*
 * Checks runtime permissions with ContextCompat. For calendar read access it either reports a
 * grant at once or asks through PermissionManager's singleton, turning its boolean result into
 * onGranted or onDenied. The caller receives the outcome only through the callback.
 */
package com.velrator.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.permission.manager.PermissionManager;

/** Checks and requests runtime permissions; requests go through PermissionManager. */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Every permission must be granted; a null context gives false, and an empty array gives true
     * because no check can fail.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestCalendarPermission(Context context, final PermissionCallback callback) {
        String[] permissions = new String[]{Manifest.permission.READ_CALENDAR};
        // Already granted means no prompt and an immediate onGranted.
        if (hasPermissions(context, permissions)) {
            callback.onGranted();
            return;
        }
        // A context that is not an Activity is passed as null, and PermissionManager decides what
        // to do with it; its return value says whether the request was made.
        boolean asked = PermissionManager.getInstance().requestPermissions(context instanceof Activity ? (Activity) context : null, permissions,
                new PermissionManager.PermissionResultListener() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }
                });
        // A request that could not be made is reported at once as a denial.
        if (!asked) {
            callback.onDenied();
        }
    }
}
