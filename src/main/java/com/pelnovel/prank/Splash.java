/*
 * Launch screen that routes using two preferences: "isFirst" in "moreapps" and "appOpen" in
 * "MyPref". On the first launch it shows a lets-go button and privacy and terms links; the button
 * clears "isFirst" and opens SampleCirclesDefault. On later launches those views are hidden, and a
 * background thread waits 3 seconds and then opens SampleCirclesDefault, or HomeActivity once
 * "appOpen" is set. The static flags are shared with other screens; ResultActivity sets
 * resultVisited.
 */
package com.pelnovel.prank;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Splash extends Activity {

	/**
	 * Static, so other screens read and set these for the life of the process; appOpened mirrors
	 * the stored "appOpen" each time this screen is created.
	 */
	static Boolean appOpened = false, resultVisited = false;

	SharedPreferences prefs;

	TextView privacyView, termsView;
	Button letsGoButton;

	// More apps prefs
	SharedPreferences moreAppsPrefs;
	SharedPreferences.Editor moreAppsEditor;
	boolean firstLaunch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
		appOpened = prefs.getBoolean("appOpen", false);

		letsGoButton = (Button) findViewById(R.id.letsgo);
		privacyView = (TextView) findViewById(R.id.privacy);
		termsView = (TextView) findViewById(R.id.terms_and_conditions);
		moreAppsPrefs = this.getSharedPreferences("moreapps", MODE_PRIVATE);
		// A missing key defaults to true, so a fresh install takes the first-launch branch.
		firstLaunch = moreAppsPrefs.getBoolean("isFirst", true);

		if (!firstLaunch) {
			letsGoButton.setVisibility(Button.GONE);
			termsView.setVisibility(Button.GONE);
			privacyView.setVisibility(Button.GONE);
			new Thread() {
				public void run() {
					try {
						// Show the splash for 3 seconds
						sleep(3000);
						// Left by back during the wait: open nothing.
						if (isFinishing()) {
							return;
						}
						// appOpened is written by SampleCirclesDefault's start button, so once the
						// intro has been completed, later launches skip it.
						if (!appOpened) {
							Intent intent = new Intent(
									getApplicationContext(),
									SampleCirclesDefault.class);
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(
									getApplicationContext(),
									HomeActivity.class);
							startActivity(intent);
							finish();
						}
					} catch (Exception e) {

					}
				}
			}.start();

		} else {

			letsGoButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// commit() stores isFirst = false synchronously, so every later launch takes
					// the timed branch instead.
					moreAppsEditor = moreAppsPrefs.edit();
					moreAppsEditor.putBoolean("isFirst", false);
					moreAppsEditor.commit();

					Intent intent = new Intent(getBaseContext(),
							SampleCirclesDefault.class);
					startActivity(intent);
					finish();

				}
			});

			privacyView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// If opening the link throws, for example when no app can handle it, the
					// exception is swallowed and the tap does nothing.
					try {
						String url = String
								.format("http://www.studio.example/privacy-policy.html");
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {

					}

				}
			});

			termsView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					try {
						String url = String
								.format("http://www.studio.example/terms-and-conditions.html");
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {

					}
				}
			});

		}

	}

}
