/*
 * Robolectric tests that open the app's screens and check what they show: the checks list, the
 * money frame's photo picker, and the ad screen with its native ad or banner. Each test opens
 * screens through TestSupport: start brings an activity up to resumed, and follow opens the screen
 * that the last click launched, using the intent that click sent. Ad fill is switched on per test
 * with the facebook.ads.fill and admob.ads.fill system properties, which the ad stubs read.
 * offline() removes every network before a screen starts.
 */
package com.pelnovel.prank;

import static com.pelnovel.prank.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Real or fake, money photo frames and the native ad screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * System properties outlive a test in the same JVM, so both fills are cleared after each test;
     * otherwise a later test would get ads it never asked for.
     */
    @After
    public void noFill() {
        System.clearProperty("facebook.ads.fill");
        System.clearProperty("admob.ads.fill");
    }

    @Test
    public void realOrFakeListsTheChecks() {
        offline();
        start(HomeActivity.class).realFakeImage.performClick();
        ListView checks = follow(IdentifyActivity.class).findViewById(R.id.checks);
        // The list has one row per entry of the checks string array, so the counts must match.
        assertEquals(app().getResources().getStringArray(R.array.checks).length, checks.getCount());
    }

    @Test
    public void moneyFrameShowsPickedPhotoAndStaysEmptyOnCancel() throws Exception {
        offline();
        start(HomeActivity.class).moneyFrameImage.performClick();
        // This class has the same simple name as the app's HomeActivity but sits in another
        // package, so the full name tells follow which screen the click must have started.
        Activity frames = follow(com.pelnovel.prank.moneyphotoframes.HomeActivity.class);
        ImageView photo = frames.findViewById(R.id.framed_photo);
        frames.findViewById(R.id.pick).performClick();
        Intent pick = next();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick with null data must leave the frame empty; this is checked before any
        // photo has ever been set.
        shadowOf(frames).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(photo.getDrawable());
        frames.findViewById(R.id.pick).performClick();
        // A 40 by 40 PNG in a temp file is sent back as a file Uri, as a gallery pick would be;
        // next() reads the new pick intent from the second click.
        File picked = png(File.createTempFile("photo", ".png"), 40, 40);
        shadowOf(frames).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void nativeAdFillsItsUnit() {
        // Set before the screen starts, so the native load it makes is filled.
        System.setProperty("facebook.ads.fill", "true");
        Fiveactivity screen = start(Fiveactivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adfblay).getVisibility());
        assertEquals("Sample ad", ((TextView) screen.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Install", ((TextView) screen.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        DisplayMetrics metrics = app().getResources().getDisplayMetrics();
        // The media height keeps the cover's 1200 by 628 ratio at screen width, capped at a third
        // of the screen height; for 320 by 470 pixels, 320*628/1200 = 167 and 470/3 = 156, so 156
        // is expected.
        assertEquals(Math.min(metrics.widthPixels * 628 / 1200, metrics.heightPixels / 3),
                screen.findViewById(R.id.native_ad_media).getLayoutParams().height);
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void noNativeFillShowsBannerOnlyOnlineUntilLeft() {
        // Only AdMob fills here; the native load gets no fill, and the network is still up.
        System.setProperty("admob.ads.fill", "true");
        // Built through a controller so the test can later drive pause, stop and destroy itself.
        ActivityController<Fiveactivity> screen = Robolectric.buildActivity(Fiveactivity.class).setup();
        AdView banner = screen.get().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        screen.pause().stop().destroy();
        // Leaving the screen destroys the banner, which drops its placeholder view.
        assertEquals(0, banner.getChildCount());
        offline();
        // With no network the banner stays gone, even though the AdMob fill is still on.
        assertEquals(View.GONE, start(Fiveactivity.class).findViewById(R.id.adView).getVisibility());
    }
}
