/*
 * Scanner entry screen with a camera button and a gallery button. Each button records the mode in
 * scanMode and asks another app for an image. The camera writes straight into temp.png and
 * ImageActivity scans it. A gallery image is first copied byte for byte into temp.png, then
 * AnimationActivity scans it from its URI. The static fields are the state those later screens
 * read.
 */
package com.pelnovel.prank;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The scanner. A camera app writes its photo to temp.png and ImageActivity scans it; a gallery
 * image is kept in selectedImageUri, copied to temp.png and scanned by AnimationActivity.
 */
public class MainActivity extends Activity {
    /**
     * Request codes that onActivityResult uses to tell the two flows apart.
     */
    static final int CAMERA = 1, GALLERY = 2;
    /**
     * True for a camera scan, false for a gallery scan; ResultActivity picks the picture by it.
     */
    public static boolean scanMode;
    /**
     * Set only after a successful gallery pick; AnimationActivity decodes from it.
     */
    public static Uri selectedImageUri;
    /**
     * Set by HomeActivity when it opens FullScreenAd.
     */
    public static boolean fullScreenAdPending;
    /**
     * Fixed path in external storage that the camera flow, the gallery copy and
     * ImageActivity.loadPhoto all share.
     */
    File tempFile = new File(Environment.getExternalStorageDirectory() + "/temp.png");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner);
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                scanMode = true;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes its full-size image to this file URI, which is why the
                // camera result's data intent is never read.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(intent, CAMERA);
            }
        });
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                scanMode = false;
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), GALLERY);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture starts nothing and leaves the scanner open. Its data intent
        // can be null, so it must not be read before this check.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CAMERA) {
            // The photo is already in temp.png, so there is nothing to copy.
            startActivity(new Intent(this, ImageActivity.class));
            return;
        }
        selectedImageUri = data.getData();
        // ResultActivity shows nothing without temp.png, so the chosen image is copied there.
        try {
            InputStream in = getContentResolver().openInputStream(selectedImageUri);
            FileOutputStream out = new FileOutputStream(tempFile);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports no more bytes. A 20000-byte image is
            // written as 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            // A failed copy is only logged, and the scan still starts below.
            e.printStackTrace();
        }
        // Started for any result code other than CAMERA that reaches this point, after the copy
        // has finished or failed.
        startActivity(new Intent(this, AnimationActivity.class));
    }
}
