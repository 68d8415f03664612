/*
 * Static information screen: it only inflates the identify layout and has no logic of its own.
 */
package com.pelnovel.prank;

import android.app.Activity;
import android.os.Bundle;

/**
 * How to tell a real note from a fake: the checks of the string-array checks.
 */
public class IdentifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identify);
    }
}
