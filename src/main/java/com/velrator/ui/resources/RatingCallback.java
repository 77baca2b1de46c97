package com.velrator.ui.resources;

@SuppressWarnings("unused")
public interface RatingCallback {

    void onStarSelected(int rating);

    /**
     * Receives a string resource id, not the text itself; resolve it before display.
     */
    void onMessageChanged(int stringResId);

    void onConfirm();

    void onCancel();

}
