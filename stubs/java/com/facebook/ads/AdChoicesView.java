// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here).
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdChoicesView extends RelativeLayout {
    /**
     * Ignores the ad and stays empty, unlike the SDK.
     */
    public AdChoicesView(Context context, NativeAd ad) {
        super(context);
    }
}
