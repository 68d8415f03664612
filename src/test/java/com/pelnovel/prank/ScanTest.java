/*
 * Runs whole scans from the scanner to ResultActivity. Activity results play the camera and the
 * gallery, and the test clock jumps over the four-second scan. Later tests check the verdict
 * stamps, the picture shown, sharing and the result screen's buttons.
 */
package com.pelnovel.prank;

import static com.pelnovel.prank.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** Scans from the scanner, with the camera and the gallery played by activity results. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    File photo;

    /** The device's media provider, as far as a camera intent's file URI needs it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Stands in for the media provider, so the media store calls made during a scan get an
         * answer.
         */
        public boolean onCreate() {
            return true;
        }

        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Answers every call with a file URI for the path given as arg.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Registers the provider under the media store authority, so calls to that authority reach
        // this class.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Gives every media source a 200 ms duration and no preparation delay, so the stamp sound
        // can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // An 80x40 PNG used as the gallery pick and as the image the camera writes.
        photo = png(File.createTempFile("photo", ".png"), 80, 40);
    }

    @After
    public void noFill() {
        System.clearProperty("admob.ads.fill");
    }

    /** One scan from the scanner to the result, with a volume key pressed during it if key > 0. */
    ResultActivity scan(boolean camera, int key) throws Exception {
        MainActivity scanner = start(MainActivity.class);
        scanner.findViewById(camera ? R.id.camera : R.id.gallery).performClick();
        Intent request = next();
        Intent result = new Intent().setData(Uri.fromFile(photo));
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            // Plays the camera by writing the 80x40 PNG to the path the scanner asked for, which
            // is temp.png.
            png(new File(request.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath()), 80, 40);
        } else {
            assertEquals("image/*", request.getType());
        }
        shadowOf(scanner).receiveResult(request, Activity.RESULT_OK, result);
        Class<? extends ImageActivity> type = camera ? ImageActivity.class : AnimationActivity.class;
        // A camera result must start ImageActivity and a gallery result AnimationActivity; both
        // are handled through the shared ImageActivity type.
        ImageActivity scan = follow(type);
        if (key > 0) {
            // Pressed while the scan screen is current, before its four-second timer runs.
            scan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        // Moves the main looper four seconds on, so the delayed showResult runs without a real
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return follow(ResultActivity.class);
    }

    static boolean stamped(ImageView stamp) {
        // A stamp counts only when it is both visible and animating.
        return stamp.isShown() && ((AnimationDrawable) stamp.getDrawable()).isRunning();
    }

    static void assertVerdict(boolean genuine, ResultActivity result) {
        assertEquals(genuine, stamped(result.genuineImage));
        assertEquals(!genuine, stamped(result.fakeImage));
    }

    static Bitmap shown(ResultActivity result) {
        return ((BitmapDrawable) result.resultImage.getDrawable()).getBitmap();
    }

    @Test
    public void cameraScanShowsPhotoTurnedWithStampAndSound() throws Exception {
        ResultActivity result = scan(true, 0);
        assertTrue(MainActivity.scanMode);
        // Expected size is a quarter of each side of the 80x40 photo, with width and height
        // swapped.
        assertEquals(10, shown(result).getWidth());
        assertEquals(20, shown(result).getHeight());
        assertVerdict(false, result);
        assertNotNull(result.stampSound);
    }

    @Test
    public void galleryScanShowsChosenImage() throws Exception {
        ResultActivity result = scan(false, 0);
        assertEquals(Uri.fromFile(photo), MainActivity.selectedImageUri);
        // The copy in temp.png must be exactly as long as the picked file.
        assertEquals(photo.length(), new File(Environment.getExternalStorageDirectory(), "temp.png").length());
        assertEquals(40, shown(result).getWidth());
        assertVerdict(false, result);
    }

    @Test
    public void verdictsCycleUnlessVolumeKeyChooses() throws Exception {
        // The expected verdicts depend on this exact order of scans; a volume key fixes the
        // verdict of its own scan.
        assertVerdict(false, scan(true, 0));
        assertVerdict(true, scan(false, 0));
        assertVerdict(false, scan(true, 0));
        assertVerdict(true, scan(true, KeyEvent.KEYCODE_VOLUME_UP));
        assertVerdict(false, scan(false, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertVerdict(false, scan(true, 0));
        assertVerdict(true, scan(true, 0));
    }

    @Test
    public void cancelledPickStaysAndNoPhotoStartsNoStamp() {
        MainActivity scanner = start(MainActivity.class);
        scanner.findViewById(R.id.gallery).performClick();
        // A cancel with null data must start nothing and leave the scanner open.
        shadowOf(scanner).receiveResult(next(), Activity.RESULT_CANCELED, null);
        assertNull(next());
        assertFalse(scanner.isFinishing());

        // Without temp.png, the result screen must show no stamp.
        new File(Environment.getExternalStorageDirectory(), "temp.png").delete();
        ResultActivity result = start(ResultActivity.class);
        assertFalse(((AnimationDrawable) result.fakeImage.getDrawable()).isRunning());
        assertFalse(((AnimationDrawable) result.genuineImage.getDrawable()).isRunning());
    }

    @Test
    public void shareSavesResultAndOffersIt() throws Exception {
        ResultActivity result = scan(true, 0);
        result.shareButton.performClick();
        // The file name carries the current date in MM-dd-yyyy form under external storage.
        File saved = new File(Environment.getExternalStorageDirectory(),
                "Fake_Money_" + new SimpleDateFormat("MM-dd-yyyy").format(new Date()) + ".jpeg");
        assertTrue(saved.length() > 0);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser must wrap a share intent whose stream is the saved file.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void resultStoreButtonsAndAdMobFallbacks() throws Exception {
        ResultActivity.adShown = false;
        // With AdMob fill set, the result screen must fall back to AdMob, show the ad and place
        // one child in the banner container.
        System.setProperty("admob.ads.fill", "true");
        ResultActivity result = scan(true, 0);
        assertTrue(ResultActivity.adShown);
        assertEquals(1, result.googleBanner.getChildCount());
        result.rateButton.performClick();
        assertView("http://play.google.com/store/apps/details?id=com.pelnovel.prank", next());
        result.appsButton.performClick();
        assertView("market://search?q=pub:Sample+Studio", next());
    }
}
