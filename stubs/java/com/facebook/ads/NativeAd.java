// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here).
// With fill it gives placeholder content of its own.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public enum MediaCacheFlag {
        ALL
    }

    public static class Image {
        private final int width, height;

        Image(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag flag) {
        Loader.answer(this, listener);
    }

    /**
     * Fixed placeholder texts and image sizes, not content served by the SDK.
     */
    public String getAdTitle() {
        return "Sample ad";
    }

    public String getAdBody() {
        return "A placeholder native ad";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public Image getAdIcon() {
        return new Image(50, 50);
    }

    public Image getAdCoverImage() {
        return new Image(1200, 628);
    }

    /**
     * Does nothing here; the SDK loads the image into the view.
     */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
    }

    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }

    public void destroy() {
        listener = null;
    }
}
