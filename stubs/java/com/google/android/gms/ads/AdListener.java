// Stand-in for Google Mobile Ads (AdMob; an ad service, not rebuilt here): a load answers on the
// main looper, with no fill unless the system property admob.ads.fill is "true".
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
