/*
 * Scans a gallery image instead of a camera photo. It keeps ImageActivity's scan screen, timer and
 * volume-key handling, and changes only how the picture is loaded.
 */
package com.pelnovel.prank;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;

/**
 * Scans the image chosen from the gallery as ImageActivity scans a camera photo.
 */
public class AnimationActivity extends ImageActivity {
    /**
     * The verdict for a gallery scan: true genuine, false fake.
     */
    public static boolean galleryVerdictGenuine = false;

    /**
     * Decodes the whole image from MainActivity.selectedImageUri without down-sampling, so that
     * URI must be set before this screen starts. It returns null when the URI cannot be opened.
     */
    @Override
    Bitmap loadPhoto() {
        try {
            return BitmapFactory.decodeStream(getContentResolver().openInputStream(MainActivity.selectedImageUri));
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
