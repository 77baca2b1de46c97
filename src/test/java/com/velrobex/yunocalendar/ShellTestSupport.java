/*
 * Helpers that advance Robolectric's main looper. idle moves the looper clock forward and runs the
 * tasks that fall due. waitForStart polls up to 600 times for an activity started by the given
 * one: about 30 s of real sleep plus 30 s of looper time before it fails.
 */
package com.velrobex.yunocalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until the activity starts another one (background preloads post back). */
public final class ShellTestSupport {
    private ShellTestSupport() {
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started by " + activity.getClass().getSimpleName());
    }
}
