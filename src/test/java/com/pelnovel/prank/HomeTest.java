/*
 * Tests the prank HomeActivity menu with no chart available. Each button must start its screen,
 * the more-apps button must pick whichever of its two addresses can be handled, and notification
 * extras must route to AnotherActivity.
 */
package com.pelnovel.prank;

import static com.pelnovel.prank.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home menu, offline (no chart). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() {
        offline();
    }

    @Test
    public void menuButtonsOpenTheirScreensAndBackOpensHub() {
        HomeActivity home = start(HomeActivity.class);
        // The frames button's background animation must already be running once the screen is up.
        assertTrue(((AnimationDrawable) home.framesImage.getBackground()).isRunning());
        // Pairs each button with the screen it must start; the scanner and frames buttons both
        // lead to the scanner.
        Object[][] buttons = {{home.scannerImage, MainActivity.class}, {home.framesImage, MainActivity.class},
                {home.realFakeImage, IdentifyActivity.class},
                {home.moneyFrameImage, com.pelnovel.prank.moneyphotoframes.HomeActivity.class},
                {home.appHubImage, com.pelnovel.prank.json.MainActivity.class}};
        for (Object[] button : buttons) {
            ((View) button[0]).performClick();
            started((Class<?>) button[1]);
        }
        home.rateAppImage.performClick();
        assertView("market://details?id=com.pelnovel.prank", next());
        // The menu must have subscribed to the news topic by the time it is shown.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("news"));
        // Back does not simply close the menu: it must open the hub and finish.
        home.onBackPressed();
        started(com.pelnovel.prank.json.MainActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void moreAppsOpensStoreSearchOrWebPageWithoutStore() {
        // Robolectric then refuses to start an intent that no activity resolves, which is what
        // makes the fallback observable.
        shadowOf(app()).checkActivities(true);
        String web = "https://play.google.com/store/apps/developer?id=Sample+Studio";
        String store = "market://search?q=pub:Sample+Studio";
        // Only the web address resolves at first, so the tap must fall back to it. Once the store
        // search resolves too, the same tap must open that instead.
        handle(web);
        HomeActivity home = start(HomeActivity.class);
        home.moreAppsImage.performClick();
        assertView(web, next());
        handle(store);
        home.moreAppsImage.performClick();
        assertView(store, next());
    }

    private static void handle(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "example.viewer";
        info.activityInfo.name = "Viewer";
        // Registers a made-up viewer for exactly this ACTION_VIEW intent, which makes that URI
        // resolvable.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void notificationExtrasOpenAnotherActivityOnlyWhenTrue() {
        // The AnotherActivity extra must be the string True; the image and package_name extras are
        // passed through to the ad screen.
        Intent intent = new Intent(app(), HomeActivity.class).putExtra("AnotherActivity", "True")
                .putExtra("image", "file:///ad.png").putExtra("package_name", "example.ad");
        HomeActivity home = start(HomeActivity.class, intent);
        Intent another = started(AnotherActivity.class);
        assertEquals("file:///ad.png", another.getStringExtra("image"));
        assertTrue(home.isFinishing());
        // The banner tap must use the package from the extras, not any house-ad value.
        start(AnotherActivity.class, another).findViewById(R.id.banner).performClick();
        assertView("market://details?id=example.ad", next());

        // Any other value of the extra must start nothing.
        start(HomeActivity.class, intent.putExtra("AnotherActivity", "False"));
        assertNull(next());
    }
}
