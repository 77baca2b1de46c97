/*
 * Settings object that RatingDialog, in the same package, reads directly through package-private
 * final fields.
 */
package com.velrator.rating.library;

import com.velrator.ui.resources.RatingCallback;

/**
 * How the rating dialog looks and decides: number of stars, padding around them (dp), and the
 * least stars that send the user to the store (fewer ask for feedback instead).
 */
public class RatingConfig {
    final int numStars;
    final int paddingDp;
    /**
     * Compared with the whole stars chosen: with threshold 4 and 5 stars, ratings 4 and 5 go to
     * onStarSelected and 1 to 3 go to onMessageChanged.
     */
    final int storeThreshold;
    final RatingCallback callback;

    public RatingConfig(int numStars, int paddingDp, int storeThreshold, RatingCallback callback) {
        this.numStars = numStars;
        this.paddingDp = paddingDp;
        this.storeThreshold = storeThreshold;
        this.callback = callback;
    }
}
