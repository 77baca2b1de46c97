// Stand-in for the outside runtime-permission library com.permission.manager (not served by any registry):
// asks through ActivityCompat and hands each result to the callback of its request.
package com.permission.manager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * Asks for runtime permissions from the current activity and hands each result to the listener
 * of its request. Activities pass themselves in with setActivity and forward
 * onRequestPermissionsResult here.
 */
public class PermissionManager {

    public interface PermissionResultListener {
        void onResult(boolean granted);
    }

    private static PermissionManager instance;

    private WeakReference<Activity> activity = new WeakReference<>(null);
    private final SparseArray<PermissionResultListener> listeners = new SparseArray<>();
    private int nextRequestCode = 7100;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** Returns false when no activity is there to ask from. */
    public boolean requestPermissions(Activity from, String[] permissions, PermissionResultListener listener) {
        Activity host = from != null ? from : activity.get();
        if (host == null) {
            return false;
        }
        int requestCode = nextRequestCode++;
        listeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(host, permissions, requestCode);
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultListener listener = listeners.get(requestCode);
        if (listener == null) {
            return;
        }
        listeners.remove(requestCode);
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        listener.onResult(granted);
    }
}
