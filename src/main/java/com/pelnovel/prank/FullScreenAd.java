/*
 * Full-screen ad screen: it shows a banner image, and a tap opens the store listing of a package.
 * onCreate passes the HomeActivity ad fields to show, and subclasses override show to supply other
 * values.
 */
package com.pelnovel.prank;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.a.a.t;

/**
 * The house ad: shows HomeActivity.adBanner; a tap opens the store page of
 * HomeActivity.adPackageName.
 */
public class FullScreenAd extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_screen);
        // Reads the static HomeActivity fields at creation, so they must already be filled before
        // this activity is started.
        show(HomeActivity.adBanner, HomeActivity.adPackageName);
    }

    /**
     * Hands the image string and the banner view to the t chain. It then makes the banner open the
     * store details URI for packageName with a plain ACTION_VIEW intent.
     */
    void show(String image, final String packageName) {
        ImageView banner = (ImageView) findViewById(R.id.banner);
        t.a(getApplicationContext()).a(image).a(banner);
        banner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            }
        });
    }
}
