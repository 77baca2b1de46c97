/*
 * One method per feedback outcome; FeedbackSender in this code calls only onViaEmailClient and
 * onError.
 */
package com.velrator.feedback.library;

/** Outcome of FeedbackSender.sendFeedback. */
public interface FeedbackCallback {
    void onAnonymousSuccess();

    void onNonAnonymousSuccess(String email);

    void onAnonymousError(String error);

    void onViaEmailClient();

    void onError(String error);
}
