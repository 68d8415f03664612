// Stand-in for Google Mobile Ads (AdMob; an ad service, not rebuilt here): a load answers on the
// main looper, with no fill unless the system property admob.ads.fill is "true".
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Not in the SDK: fill comes from a system property.
     */
    static boolean fills() {
        return "true".equals(System.getProperty("admob.ads.fill"));
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
