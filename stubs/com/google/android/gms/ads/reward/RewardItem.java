// Stand-in for play-services-ads com.google.android.gms.ads.reward.RewardItem (an ad service, not rebuilt here).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
