/*
 * App hub screen: for each category in HomeActivity.categories it adds a name header, followed by
 * one inflated row per app. A row tap opens the app's own url for web apps, and otherwise the
 * store details page of its package. The list is built once, in onCreate, so it reflects the
 * categories as they are at that moment.
 */
package com.pelnovel.prank.json;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.t;
import com.pelnovel.prank.HomeActivity;
import com.pelnovel.prank.R;

/**
 * The app hub: lists HomeActivity.categories, each name with its apps. A tap on an app opens its
 * url when it is a web app, else its store page.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hub);
        LinearLayout list = (LinearLayout) findViewById(R.id.hub_list);
        // Requires HomeActivity.categories to be non-null, and every category's app list to be
        // non-null too.
        for (ChartCategory category : HomeActivity.categories) {
            TextView name = new TextView(this);
            name.setText(category.getName());
            name.setTextSize(20);
            // Headers and rows go into the same LinearLayout in order, so 2 categories with 3 apps
            // in total give 5 children: header, row, row, header, row.
            list.addView(name);
            for (final PrankApp app : category.getApps()) {
                // Inflated against the list without attaching, so the row gets its layout
                // parameters and is added only after it is set up.
                View row = getLayoutInflater().inflate(R.layout.hub_app, list, false);
                ((TextView) row.findViewById(R.id.app_name)).setText(app.getName());
                t.a(getApplicationContext()).a(app.getImage()).a((ImageView) row.findViewById(R.id.app_image));
                row.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The web flag alone decides the target: a web app with a null url gets no
                        // store fallback.
                        String url = app.isWeb() ? app.getUrl()
                                : "market://details?id=" + app.getPackageName();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
                list.addView(row);
            }
        }
    }
}
