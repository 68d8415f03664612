/*
 * Tests the launcher path. Splash behaves differently on first and later launches according to the
 * isFirst flag in the moreapps preferences. The intro pages, the indicator and the start button
 * lead to the home menu and set the appOpen flag in MyPref that later launches check.
 */
package com.pelnovel.prank;

import static com.pelnovel.prank.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app as the launcher starts it: splash, then intro, then the home menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    static Splash launch() throws ClassNotFoundException {
        // Resolves the launcher activity from the manifest rather than naming it, so the test also
        // checks that Splash is the launcher entry.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return (Splash) start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
    }

    @After
    public void noFill() {
        // Every test may set the AdMob fill property, so it is cleared after each one.
        System.clearProperty("admob.ads.fill");
    }

    @Test
    public void firstLaunchShowsLetsGoPrivacyAndTerms() throws Exception {
        Splash splash = launch();
        assertEquals(View.VISIBLE, splash.letsGoButton.getVisibility());
        splash.privacyView.performClick();
        assertView("http://www.studio.example/privacy-policy.html", next());
        splash.termsView.performClick();
        assertView("http://www.studio.example/terms-and-conditions.html", next());
        splash.letsGoButton.performClick();
        // Lets go must store isFirst as false; the check reads it with a default of true, so a
        // missing value fails.
        assertFalse(app().getSharedPreferences("moreapps", Context.MODE_PRIVATE).getBoolean("isFirst", true));
        started(SampleCirclesDefault.class);
    }

    @Test
    public void laterLaunchOpensIntroOrHomeAfterThreeSeconds() throws Exception {
        // A later launch is simulated by storing isFirst as false before Splash starts.
        app().getSharedPreferences("moreapps", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
        Splash splash = launch();
        assertEquals(View.GONE, splash.letsGoButton.getVisibility());
        assertEquals(View.GONE, splash.privacyView.getVisibility());
        // Nothing may start right away; the next screen comes only after the three-second wait.
        assertNull(next());
        // Waits in real time past the three seconds before checking what Splash started.
        Thread.sleep(3500);
        started(SampleCirclesDefault.class);

        // With appOpen set, the same launch must skip the intro and go to the home menu.
        app().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("appOpen", true).commit();
        launch();
        Thread.sleep(3500);
        started(HomeActivity.class);
    }

    @Test
    public void introPagesFollowIndicatorAndStartOpensHome() {
        SampleCirclesDefault intro = start(SampleCirclesDefault.class);
        String[] pages = app().getResources().getStringArray(R.array.intro_pages);
        // The page count is fixed in ScreenPagerAdapter, so this holds only while intro_pages has
        // exactly that many entries.
        assertEquals(pages.length, intro.pager.getAdapter().getCount());
        assertEquals(pages[0], ((TextView) intro.pager.getChildAt(0)).getText().toString());
        // Moving the pager must reach the indicator through onPageSelected.
        intro.pager.setCurrentItem(2);
        assertEquals(2, ((CirclePageIndicator) intro.indicator).currentPage);
        intro.startButton.performClick();
        assertTrue(app().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("appOpen", false));
        started(HomeActivity.class);
    }

    @Test
    public void introFacebookNoFillFallsBackToAdMob() {
        // Cleared before the start, because the flag is static and could already be true from an
        // earlier test.
        SampleCirclesDefault.adShown = false;
        // Only the AdMob fill is enabled, so the ad that is shown must come from the fallback.
        System.setProperty("admob.ads.fill", "true");
        start(SampleCirclesDefault.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SampleCirclesDefault.adShown);
    }
}
