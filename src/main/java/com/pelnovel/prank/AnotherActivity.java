/*
 * Reuses FullScreenAd's banner screen, but takes the image and package from the starting intent's
 * extras instead of the house-ad values.
 */
package com.pelnovel.prank;

/**
 * The ad of a notification: the image and package_name it is started with, shown as FullScreenAd
 * shows the house ad.
 */
public class AnotherActivity extends FullScreenAd {
    @Override
    void show(String image, String packageName) {
        super.show(getIntent().getStringExtra("image"), getIntent().getStringExtra("package_name"));
    }
}
