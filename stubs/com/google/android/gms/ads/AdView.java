// Stand-in for play-services-ads com.google.android.gms.ads.AdView (an ad service, not rebuilt here):
// a banner view usable from layout XML; loading shows a plain placeholder instead of a served ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private TextView banner;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the banner placeholder; no ad network is contacted. */
    public void loadAd(AdRequest request) {
        // Only a null request is checked; the real AdView throws IllegalStateException when the ad
        // size or ad unit ID is unset.
        if (request == null) {
            throw new IllegalArgumentException("AdRequest must not be null");
        }
        if (banner == null) {
            banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
