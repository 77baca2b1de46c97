/*
 * Shows one local image file full screen in a zoomable PhotoView, with buttons to close and to
 * share. onCreate inflates the layout, reads the file path from the intent extra "imageFilePath"
 * and only then wires the views, since setupViews hands that path to Glide. The share button does
 * not send the image itself: it logs an analytics event and opens a chooser with a text message
 * built from string resources.
 */
package com.velrobex.yunocalendar.interactive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.activity.BaseSignInActivity;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.model.NcUser;

import java.io.File;

/**
 * This Activity is for showing full screen image.
 * Zoom is possible too.
 */
public class FullScreenImageActivity extends BaseSignInActivity {

    PhotoView photoView;

    String imageFilePath;


    @Override
    protected String getLogTag() {
        return "FullScreenImageActivity";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);

        // Must run before setupViews, which builds a File from imageFilePath; without extras the
        // field is left unset.
        readImageFilePath();

        setupViews();
    }


    @Override
    protected void onUserUpdated(NcUser user) {
        // Currently doing nothing.
    }


    // Reads the path of the image to show from the intent extras.
    private void readImageFilePath() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imageFilePath = extras.getString("imageFilePath");
        }

    }



    private void setupViews() {
        photoView = (PhotoView) findViewById(R.id.photo_view);
        Glide.with(this)
                .load(new File(imageFilePath))
                .into(photoView);

        findViewById(R.id.icon_text_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close delegates to back navigation, so it behaves exactly like the system back
                // button.
                onBackPressed();
            }
        });

        findViewById(R.id.icon_text_view_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsHelper.logEvent(context, "FullScreenImage Share", "Event: FullScreenImage Share");

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The type is text/plain because only EXTRA_TEXT is attached; no image stream is
                // added to the intent.
                sendIntent.setType("text/plain");
                // The share_message string is formatted with the dynamic_link string as its
                // argument.
                String shareBody = getString(R.string.share_message, getString(R.string.dynamic_link));
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sendIntent, getString(R.string.share_dialog_title)));
            }
        });
    }



}
