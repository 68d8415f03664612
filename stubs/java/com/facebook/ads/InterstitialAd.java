// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Loader.answer(this, listener);
    }

    public boolean show() {
        // Returns true even when nothing loaded; the SDK then returns false.
        listener.onInterstitialDisplayed(this);
        return true;
    }

    public void destroy() {
    }
}
