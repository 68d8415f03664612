/*
 * Money photo frames screen: one button opens an image picker, and the picked image is decoded at
 * full size into the framed_photo view. A cancelled pick or another request code leaves the view
 * as it was.
 */
package com.pelnovel.prank.moneyphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelnovel.prank.R;

import java.io.FileNotFoundException;

/**
 * Money photo frames: a photo picked from the gallery shows inside a money frame.
 */
public class HomeActivity extends Activity {
    static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frames);
        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick can deliver null data, so the result code is checked before data is
        // touched.
        if (requestCode == PICK && resultCode == RESULT_OK) {
            try {
                ((ImageView) findViewById(R.id.framed_photo)).setImageBitmap(BitmapFactory
                        .decodeStream(getContentResolver().openInputStream(data.getData())));
            } catch (FileNotFoundException e) {
                // An image that cannot be opened is only logged, and the previous picture stays.
                e.printStackTrace();
            }
        }
    }
}
