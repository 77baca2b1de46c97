/*
 * Sets a starting alpha and lets the view's ViewPropertyAnimator fade it to fully opaque, calling
 * an optional callback when the animation ends.
 */
package com.velrator.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Small view animations. */
public class ViewAnimationHelper {

    public interface AnimationCallback {
        void onComplete();
    }

    /** Fades the view in from startAlphaPercent to full over durationMs, then calls back. */
    public static void animate(View view, int startAlphaPercent, long durationMs, final AnimationCallback callback) {
        // Percent to alpha: 30 becomes 0.3f, and 100 makes the fade invisible.
        view.setAlpha(startAlphaPercent / 100f);
        // setListener replaces any listener set earlier on this view's animator.
        view.animate().alpha(1f).setDuration(durationMs).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A null callback means a fade only.
                if (callback != null) callback.onComplete();
            }
        });
    }
}
