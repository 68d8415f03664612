/*
 * Helpers shared by the screen tests. start brings an activity up through create, start and
 * resume, with a given intent or a plain one for its class. next and started read the intents that
 * screens have started, and follow joins them to open the launched screen with the intent it was
 * sent. offline empties the shadow connectivity manager, png writes a blank image for pickers, and
 * waitFor runs the main looper until a condition holds.
 */
package com.pelnovel.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Starts screens as the app starts them and follows what they start. */
class TestSupport {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and makes the activity visible, so its
        // views are laid out and any work posted while starting has had a chance to run.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    static Intent next() {
        // Each call takes the oldest started intent off Robolectric's list and returns null once
        // the list is empty.
        return shadowOf(app()).getNextStartedActivity();
    }

    static Intent started(Class<?> type) {
        Intent intent = next();
        // Only the class name is compared, so the intent must name an explicit component; an
        // implicit intent has a null component, and this line then throws.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T follow(Class<T> type) {
        // The new activity receives exactly the intent that was captured, extras included.
        return start(type, started(type));
    }

    static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network info and the network list are cleared, so neither
        // getActiveNetworkInfo nor a scan of all networks finds a connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
    }

    static File png(File file, int width, int height) throws IOException {
        // A fresh TYPE_INT_RGB image is all black; ImageIO overwrites any content the file already
        // had.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Runs the main looper while background work (chart, Picasso) goes on, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds: each moves the looper clock 250 ms and sleeps 50 ms for background
        // threads, so this gives up after about 25 s of looper time and 5 s of real time, then
        // fails below.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
