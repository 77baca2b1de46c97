/*
 * Builds an alert dialog around a single text field, and nothing happens until the user presses
 * send; cancel closes it with no callback. On send, the trimmed text becomes the mail body, a
 * subject is built from the feedback title, sender name and optional star count, and EmailUtils
 * passes both to a mail app. The callback then gets either the hand-off or an error string from
 * resources.
 */
package com.velrator.feedback.library;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.velrator.utils.email.EmailUtils;
import com.velrobex.ukcalendar.hijri.R;

/**
 * Asks the user for feedback text and sends it to the recipient through the device's e-mail
 * client (onViaEmailClient); the API key, sender address and progress dialog are not used.
 */
public class FeedbackSender {

    public static void sendFeedback(Context context, String apiKey, String senderEmail, String senderName,
                                    String recipientEmail, FeedbackCallback callback, ProgressDialog progressDialog) {
        // Rating 0 keeps the star count out of the subject.
        sendFeedback(context, apiKey, senderEmail, senderName, recipientEmail, 0, callback, progressDialog);
    }

    /** stars > 0 adds the rating to the subject. */
    public static void sendFeedback(final Context context, String apiKey, String senderEmail, final String senderName,
                                    final String recipientEmail, final int stars, final FeedbackCallback callback,
                                    ProgressDialog progressDialog) {
        // A new field for each call, captured by the click listener so that each dialog reads only
        // its own text.
        final EditText input = new EditText(context);
        input.setHint(R.string.feedback_hint);
        new AlertDialog.Builder(context)
                .setTitle(R.string.feedback)
                .setView(input)
                .setPositiveButton(R.string.feedback_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming makes whitespace-only input count as empty; the dialog still
                        // closes, since builder buttons dismiss it after the click.
                        String text = input.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            callback.onError(context.getString(R.string.feedback_empty));
                            return;
                        }
                        // Example: feedback title T, sender name N and stars 4 give "T - N (4
                        // stars)"; with stars 0 the part in brackets is left off.
                        String subject = context.getString(R.string.feedback) + " - " + senderName
                                + (stars > 0 ? " (" + stars + " stars)" : "");
                        // False means no app accepted the mailto intent; that is reported with the
                        // feedback_no_email_app text.
                        if (EmailUtils.sendEmail(context, subject, text, recipientEmail)) {
                            callback.onViaEmailClient();
                        } else {
                            callback.onError(context.getString(R.string.feedback_no_email_app));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
