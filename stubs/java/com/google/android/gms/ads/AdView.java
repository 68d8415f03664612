// Stand-in for Google Mobile Ads (AdMob; an ad service, not rebuilt here): a load answers on the
// main looper, with no fill unless the system property admob.ads.fill is "true".
// A filled banner holds one placeholder view until it is destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Fills only from the property and calls no listener; the SDK fetches over the
            // network.
            if (AdRequest.fills() && getChildCount() == 0) {
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                addView(placeholder);
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
