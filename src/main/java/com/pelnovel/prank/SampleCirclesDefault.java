/*
 * Intro screen: a ViewPager filled by ScreenPagerAdapter with a CirclePageIndicator, plus a start
 * button. Pressing the button stores "appOpen" = true in "MyPref", opens HomeActivity and finishes
 * this screen. On later launches Splash reads that flag to go straight to HomeActivity. Ads follow
 * the same pattern as the result screen: a Facebook interstitial is requested in onCreate and
 * shown on load. On error an AdMob interstitial is loaded instead, guarded by this class's own
 * static adShown, which is cleared on back.
 */
package com.pelnovel.prank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SampleCirclesDefault extends FragmentActivity implements
		InterstitialAdListener {
	ScreenPagerAdapter pagerAdapter;
	ViewPager pager;
	ViewPagerListener indicator;
	Button startButton;
	SharedPreferences prefs;
	/**
	 * Static and separate from ResultActivity's flag of the same name. It is set once an AdMob
	 * interstitial shows and blocks further fallbacks until back is pressed.
	 */
	static boolean adShown = false;
	private InterstitialAd googleInterstitial;
	private com.facebook.ads.InterstitialAd facebookInterstitial;

	private void loadFacebookInterstitial() {
		facebookInterstitial = new com.facebook.ads.InterstitialAd(
				getApplicationContext(), "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
		facebookInterstitial.setAdListener(this);

		// Initiate loading of an ad.
		facebookInterstitial.loadAd();
	}

	@Override
	protected void onDestroy() {
		// Releases the Facebook interstitial, so it no longer calls back this finished activity.
		facebookInterstitial.destroy();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.simple_circles);
		prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
		startButton = (Button) findViewById(R.id.butn);

		pagerAdapter = new ScreenPagerAdapter(getSupportFragmentManager());
		// Loading starts here; onAdLoaded shows the ad over the pager as soon as it is ready.
		loadFacebookInterstitial();
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// Ties the page indicator to the pager, so the dots follow page changes.
		indicator.setViewPager(pager);
		if(Splash.appOpened){
			startButton.setVisibility(Button.VISIBLE);
		}
		else{
			startButton.setVisibility(Button.VISIBLE);
		}
		

		startButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				// commit() writes synchronously, so the flag is stored before HomeActivity starts.
				editor.putBoolean("appOpen", true);
				editor.commit();
				Intent intent = new Intent(getApplicationContext(),
						HomeActivity.class);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so back from HomeActivity
				// does not return here.
				finish();
			}
		});
	}

	public void showGoogleInterstitial() {
		// Shows the AdMob interstitial only after it has loaded, and sets adShown so onError stops
		// loading more.
		if (googleInterstitial.isLoaded()) {
			googleInterstitial.show();
			adShown = true;
		}
	}
	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onAdLoaded(Ad ad) {
		facebookInterstitial.show();
	}

	@Override
	public void onError(Ad ad, AdError error) {
		// Creates and requests an AdMob interstitial whose listener shows it when loaded. Each
		// step is wrapped so an ad failure never stops the screen.
		if (!adShown) {
			try {
				googleInterstitial = new InterstitialAd(this);
				googleInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
				AdRequest adRequest = new AdRequest.Builder()
						.build(); 
				googleInterstitial.loadAd(adRequest);

			} catch (Exception e) {

			}
			try {
				googleInterstitial.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {
						showGoogleInterstitial();
					}

				});
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clearing the flag lets a later intro screen fall back to AdMob again.
		adShown = false;
	}
}
