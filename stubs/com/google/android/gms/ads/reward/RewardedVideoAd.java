// Stand-in for play-services-ads com.google.android.gms.ads.reward.RewardedVideoAd (an ad service, not rebuilt here):
// loading succeeds at once without a network; show() plays nothing and uses up the loaded ad.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private boolean loaded;

    public RewardedVideoAd() {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // No listener is told; the real ad reports loading to its listener.
        loaded = adUnitId != null && request != null;
    }

    public void show() {
        loaded = false;
    }
}
