/*
 * Scan screen: it shows the loaded photo with a running frame animation, then opens ResultActivity
 * after four seconds and closes itself. A volume key pressed during that time writes the same
 * verdict into both the camera and the gallery flag, and marks the scan so that
 * ResultActivity.skipScanCount is true. Subclasses change only loadPhoto.
 */
package com.pelnovel.prank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

/**
 * Scans the camera photo: shows it under a scanning animation, then opens ResultActivity. A volume
 * key during the scan picks the verdict: up genuine, down fake.
 */
public class ImageActivity extends Activity {
    /**
     * The verdict for a camera scan: true genuine, false fake.
     */
    public static boolean cameraVerdictGenuine = false;
    /**
     * Created with the activity on the main thread, so the delayed result runs on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Finishes after starting the result, so going back from the result does not return to a
     * finished scan.
     */
    private final Runnable showResult = new Runnable() {
        public void run() {
            startActivity(new Intent(ImageActivity.this, ResultActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan);
        // Cleared at the start of every scan, so a key press from an earlier scan does not carry
        // over.
        ResultActivity.skipScanCount = false;
        ((ImageView) findViewById(R.id.photo)).setImageBitmap(loadPhoto());
        ((AnimationDrawable) ((ImageView) findViewById(R.id.scanning)).getDrawable()).start();
        // The only window in which onKeyDown can still choose the verdict.
        handler.postDelayed(showResult, 4000);
    }

    /**
     * Decodes temp.png with inSampleSize 4, so each side shrinks by four: an 80x40 photo becomes a
     * 20x10 bitmap. The result is null when the file is missing or cannot be decoded.
     */
    Bitmap loadPhoto() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        return BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temp.png", options);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys are consumed (true is returned), so the system volume does not change
        // during a scan. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            cameraVerdictGenuine = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
            // Both flags get the same value, so the choice holds whichever picture ResultActivity
            // ends up showing.
            AnimationActivity.galleryVerdictGenuine = cameraVerdictGenuine;
            ResultActivity.skipScanCount = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending result, so a scan left before four seconds never starts
        // ResultActivity from a destroyed activity.
        handler.removeCallbacks(showResult);
        super.onDestroy();
    }
}
