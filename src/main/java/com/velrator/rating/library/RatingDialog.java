/*
 * Places a whole-star RatingBar in a padded frame inside an alert dialog, then routes the user's
 * pick, the negative button or a cancel to one RatingCallback method each. Picking a star
 * dismisses the dialog itself. openMarket stands apart: it tries a market: link for this package
 * and, failing that, the store's web URL.
 */
package com.velrator.rating.library;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.velrobex.ukcalendar.hijri.R;

/**
 * Asks for a star rating. At least the configured threshold goes to onStarSelected (the caller
 * opens the store), fewer stars to onMessageChanged (the caller asks for feedback); "No, thanks"
 * is onConfirm and cancelling is onCancel.
 */
public class RatingDialog {
    private final Context context;
    private final RatingConfig config;

    public RatingDialog(Context context, RatingConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Each call builds a fresh bar and dialog, so calling it twice shows two dialogs.
     */
    public void show(Context context) {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(config.numStars);
        // Step 1 allows whole stars only, so the listener sees values such as 3.0 or 4.0.
        ratingBar.setStepSize(1);
        FrameLayout frame = new FrameLayout(context);
        // dp to pixels, truncated by the int cast: 10 dp at density 2.625 gives 26.25, stored as
        // 26.
        int padding = (int) (config.paddingDp * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // Built with create rather than show so the rating listener below can refer to the dialog
        // and dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.rate_us)
                .setView(frame)
                .setNegativeButton(R.string.rating_no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        config.callback.onConfirm();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        config.callback.onCancel();
                    }
                })
                .create();
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // Skips changes made by code and a zero rating, so only a user's pick of at least
                // one star closes the dialog.
                if (!fromUser || rating < 1) {
                    return;
                }
                // Dismissing is not cancelling, so onCancel is not called on this path.
                dialog.dismiss();
                // With whole steps, rounding only turns the float into an int; 4.0 becomes 4.
                int stars = Math.round(rating);
                if (stars >= config.storeThreshold) {
                    config.callback.onStarSelected(stars);
                } else {
                    config.callback.onMessageChanged(stars);
                }
            }
        });
        dialog.show();
    }

    /** Opens this app's store page: the store app, or the store web page when there is none. */
    public static void openMarket(Context context) {
        String packageName = context.getPackageName();
        // NEW_TASK lets this start from a context that is not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no app handles market links; this second start throws in turn if
            // nothing can open a web URL.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
