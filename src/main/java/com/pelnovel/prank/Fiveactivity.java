/*
 * Shows a screen that tries to load a native ad first and falls back to a banner ad. onCreate
 * hides the banner and starts the native load. The listener then takes one of two paths. On
 * success it fills the inflated ad unit through populateNativeAd and reveals its container. On
 * error it checks connectivity with isNetworkAvailable and only then shows and requests the
 * banner. Both ads are kept in fields so onDestroy can release them.
 */
package com.pelnovel.prank;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Fiveactivity extends AppCompatActivity{
    /**
     * Kept in a field so the listener can tell this ad from any other one and so onDestroy can
     * release it; it is created in loadNativeAd.
     */
    private NativeAd nativeAd;
    /**
     * Inflated ad layout that populateNativeAd fills with ad data and registers for clicks.
     */
    private LinearLayout adUnitView;
    private RelativeLayout adContainer;
    AdView bannerAdView;
    /**
     * Static, so every instance shares it; it is rewritten only when the native ad fails.
     */
    public static boolean isNetworkConnected = false;
    private RelativeLayout adFbLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_fiveactivity);
        bannerAdView=(AdView)findViewById(R.id.adView);
        // The banner stays hidden unless the native ad fails while some network is connected.
        bannerAdView.setVisibility(View.GONE);
        loadNativeAd();
    }

    @Override
    protected void onDestroy() {
        // Releases both ads, so neither keeps this activity or its listener once it is gone.
        nativeAd.destroy();
        bannerAdView.destroy();
        super.onDestroy();
    }



    //NATIVE ADS..................
    private void loadNativeAd() {
        adContainer = (RelativeLayout) findViewById(R.id.ad_container);
        // Inflated with attachToRoot false and then added by hand, so the unit gets adContainer's
        // layout params but is added only once.
        adUnitView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ad_unit, adContainer, false);
        adContainer.addView(adUnitView);
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Any exception from the connectivity check or the banner request is printed
                // instead of ending the activity.
                try {
                    isNetworkConnected = isNetworkAvailable();
                    if (isNetworkConnected) {
                        bannerAdView.setVisibility(View.VISIBLE);
                        final AdRequest request = new AdRequest.Builder().build();
                        bannerAdView.loadAd(request);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one this activity holds.
                if (nativeAd == null || nativeAd != ad) {
                    return;

                }

                try {
                    adFbLayout = (RelativeLayout) findViewById(R.id.adfblay);
                    adFbLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Drops any earlier registration before the views are refilled; populateNativeAd
                // registers the unit again as its last step.
                nativeAd.unregisterView();
                populateNativeAd(nativeAd, adUnitView, Fiveactivity.this);
                // The listener only looks at ACTION_DOWN and always returns false, so touches are
                // never consumed and clicks still reach the ad.
                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            switch (v.getId()) {
                                case R.id.native_ad_call_to_action:

                                    break;
                            }


                        }
                        return false;
                    }
                });

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        // Starts the load; the result arrives through the listener above, and ALL asks the library
        // to cache the ad's media along with it.
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }


    /**
     * Kept across calls so the media layout gets only one choices view, even if populateNativeAd
     * runs again.
     */
    private AdChoicesView adChoicesView;

    public void populateNativeAd(NativeAd nativeAd, View view, Context context) {
        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = (ImageView) view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) view.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) view.findViewById(R.id.native_ad_media);
        Button nativeAdCallToAction = (Button)view.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setBackgroundResource(R.drawable.ad_btn);
        final RelativeLayout mediaLayout = (RelativeLayout) view.findViewById(R.id.media);
        // Set the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        // Download and display the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Download and display the cover image.
        int imageWidth = 1;
        int imageHeight = 1;

        NativeAd.Image coverImage = nativeAd.getAdCoverImage();
        imageWidth = coverImage.getWidth();
        imageHeight = coverImage.getHeight();
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;

        // The screen width is used until the view has been laid out and reports a width above
        // zero.
        if (view.getWidth() > 0) {
            width = view.getWidth();
        }

        // Scales the cover to the available width, capped at a third of the screen. For example, a
        // width of 1080 and a 1200x628 cover give 1080/1200*628 = 565, and a 1920-pixel screen
        // caps at 640, so the height is 565.
        int mediaHeight = Math.min((int) ((double) width / imageWidth * imageHeight), displayMetrics.heightPixels / 3);
        nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(width, mediaHeight));
        nativeAdMedia.setNativeAd(nativeAd);


        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(this, nativeAd);
            // Inserted at index 1, so mediaLayout must already hold at least one child.
            mediaLayout.addView(adChoicesView, 1);

        }
        nativeAd.registerViewForInteraction(view);
    }



    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the manager or
     * its network list is null, or when no network is connected.
     */
    public boolean isNetworkAvailable()
    {

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected= false;

        if (cm != null)
        {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null)
            {
                for (int i=0; i<netInfo.length;i++)
                {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        connected = true;break;
                    }
                }
            }
        }
        return connected;
    }

}
