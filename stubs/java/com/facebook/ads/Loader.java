// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here).
// Every load answers on the main looper: no fill unless the system property facebook.ads.fill is "true".
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class Loader {
    static void answer(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("true".equals(System.getProperty("facebook.ads.fill"))) {
                listener.onAdLoaded(ad);
            } else {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
