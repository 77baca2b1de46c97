// Stand-in for play-services-ads com.google.android.gms.ads.reward.RewardItem (not served by any registry).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
