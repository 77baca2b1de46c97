// Stand-in for play-services-ads com.google.ads.mediation.admob.AdMobAdapter (not served by any registry):
// only its class is used, as the key of the network extras in an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
