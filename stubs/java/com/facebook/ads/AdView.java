// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here).
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Sends no network request, unlike the SDK; Loader answers instead.
     */
    public void loadAd() {
        Loader.answer(this, listener);
    }

    public void destroy() {
        listener = null;
    }
}
