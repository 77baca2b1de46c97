// Stand-in for play-services-ads com.google.ads.mediation.admob.AdMobAdapter (an ad service, not rebuilt here):
// only its class is used, as the key of the network extras in an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
