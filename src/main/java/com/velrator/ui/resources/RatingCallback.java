package com.velrator.ui.resources;

@SuppressWarnings("unused")
public interface RatingCallback {

    void onStarSelected(int rating);

    /**
     * Receives the star count of a rating below the store threshold.
     */
    void onMessageChanged(int stars);

    void onConfirm();

    void onCancel();

}
