/*
 * Shows the result of a scan: a "fake" or "genuine" stamp over the scanned picture, a stamp sound,
 * and share, rate and more-apps buttons. The verdict comes from a counter kept in preferences, not
 * from the picture. onCreate advances the "scanCount" entry in "MyPref" and writes the verdict
 * into static flags of ImageActivity and AnimationActivity. It then reads MainActivity.scanMode to
 * choose between the gallery image and the camera image. For ads, a Facebook interstitial is
 * requested and shown as soon as it loads; if it fails, an AdMob interstitial is loaded instead,
 * and the static adShown stops further fallbacks until back is pressed. Sharing grabs
 * contentLayout, saves it as a dated JPEG through saveBitmap and sends that file through a
 * chooser.
 */
package com.pelnovel.prank;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Implements Facebook's InterstitialAdListener, so this activity receives the interstitial
 * callbacks handled near the end of the class.
 */
public class ResultActivity extends Activity implements InterstitialAdListener {
	/**
	 * photo is decoded from temp.png; capture holds the latest screen grab, which is the bitmap
	 * that gets saved and shared.
	 */
	Bitmap photo, capture;
	RelativeLayout contentLayout;
	MediaPlayer stampSound;
	ImageView resultImage, fakeImage, genuineImage;
	com.facebook.ads.AdView facebookBanner;
	AdView googleBanner;
	/**
	 * The image at temp.png in the external storage root; the whole image-and-stamp section of
	 * onCreate runs only if this file exists.
	 */
	File tempFile;
	private InterstitialAd googleInterstitial;
	private com.facebook.ads.InterstitialAd facebookInterstitial;
	/**
	 * Static, so it is shared by every instance of this screen. It is set when an AdMob
	 * interstitial shows, cleared on back, and while true onError loads no further AdMob ad.
	 */
	static boolean adShown = false;
	/**
	 * When true, onCreate leaves both the counter and the verdict flags as they already are.
	 */
	static Boolean skipScanCount = false;

	Button shareButton, rateButton, appsButton;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	String tempPath;
	BitmapFactory.Options decodeOptions;
	/**
	 * In-memory copy of the "scanCount" preference, which cycles through 0, 1 and 2.
	 */
	int scanCount;

	/**
	 * Registers this activity as the listener, so onAdLoaded below shows the ad immediately and
	 * onError starts the AdMob fallback.
	 */
	private void loadFacebookInterstitial() {
		facebookInterstitial = new com.facebook.ads.InterstitialAd(
				getApplicationContext(), "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
		facebookInterstitial.setAdListener(this);

		// Initiate loading of an ad.
		facebookInterstitial.loadAd();
	}

	@Override
	public void onDestroy() {
		if (facebookInterstitial != null) {
			facebookInterstitial.destroy();
		}
		// Releases the banners and the stamp sound with the screen.
		facebookBanner.destroy();
		if (googleBanner != null) {
			googleBanner.destroy();
		}
		if (stampSound != null) {
			stampSound.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These calls only request a collection before the large bitmap decodes below; the runtime
		// is free to ignore the request.
		System.gc();
		try {
			System.gc();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		setContentView(R.layout.content_result);
		// Records in Splash's static flag that a result screen has been opened in this process.
		Splash.resultVisited = true;
		
		
		// The AdMob banner is requested straight away; any failure is swallowed so the rest of the
		// screen still builds.
		try {
			googleBanner = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
					.build(); 
			googleBanner.loadAd(adRequest);
		} catch (Exception e) {

		}

		try {
			System.gc(); // call the garbage collector
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The same "MyPref" file holds the "appOpen" flag used by Splash and SampleCirclesDefault.
		prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		scanCount = prefs.getInt("scanCount", 0);

		resultImage = (ImageView) findViewById(R.id.result);

		// Each scan advances a three-step cycle: a stored 0 gives fake and stores 1, 1 gives
		// genuine and stores 2, 2 gives fake and stores 0. Successive scans therefore read fake,
		// genuine, fake, fake, genuine and so on. Any other stored value matches no branch and
		// leaves the flags unchanged.
		if (!skipScanCount) {
			if (scanCount == 0) {
				scanCount = scanCount + 1;
				prefsEditor.putInt("scanCount", scanCount);
				prefsEditor.commit();
				// Both flags are always set to the same value, so the camera branch and the
				// gallery branch below show the same verdict.
				ImageActivity.cameraVerdictGenuine = false;
				AnimationActivity.galleryVerdictGenuine = false;
			} else if (scanCount == 1) {
				scanCount = scanCount + 1;
				prefsEditor.putInt("scanCount", scanCount);
				prefsEditor.commit();
				ImageActivity.cameraVerdictGenuine = true;
				AnimationActivity.galleryVerdictGenuine = true;
			} else if (scanCount == 2) {
				scanCount = 0;
				prefsEditor.putInt("scanCount", scanCount);
				prefsEditor.commit();
				ImageActivity.cameraVerdictGenuine = false;
				AnimationActivity.galleryVerdictGenuine = false;
			}
		}

		fakeImage = (ImageView) findViewById(R.id.fake);
		genuineImage = (ImageView) findViewById(R.id.genuine);

		shareButton = (Button) findViewById(R.id.shareimg);
		appsButton = (Button) findViewById(R.id.apps);
		rateButton = (Button) findViewById(R.id.rate);

		contentLayout = (RelativeLayout) findViewById(R.id.rel);
		System.gc();
		loadFacebookInterstitial();

		/* for banner ad */

		facebookBanner = new com.facebook.ads.AdView(this,
				"YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		try {
			// Find the Ad Container
			RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.fb_adlay2);

			// Add the ad view to your activity layout
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			adContainer.addView(facebookBanner, params);
		} catch (Exception e) {

		}

		// Set an ad listener to check whether there is an ad available or not
		try {
			// Only onError does anything: it requests an AdMob banner in adView as a replacement.
			// The loaded and clicked callbacks do nothing.
			facebookBanner.setAdListener(new AdListener() {

				@Override
				public void onError(Ad ad, AdError error) {
					try {
						googleBanner = (AdView) ResultActivity.this
								.findViewById(R.id.adView);
						AdRequest adRequest = new AdRequest.Builder()
								.build(); 
						googleBanner.loadAd(adRequest);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onAdLoaded(Ad ad) {

				}

				@Override
				public void onAdClicked(Ad ad) {

				}
			});

			// Load the ad
			facebookBanner.loadAd();
		} catch (Exception e) {
			// If setting up or loading the Facebook banner throws, the AdMob banner is requested
			// again here.
			e.printStackTrace();
			try {

				googleBanner = (AdView) this.findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder()
						.build(); 
				googleBanner.loadAd(adRequest);
			} catch (Exception e1) {
				e.printStackTrace();
			}
		}

		tempPath = Environment.getExternalStorageDirectory() + "/temp.png";
		tempFile = new File(tempPath);

		// If temp.png is missing, no image or stamp is shown; the sound and the buttons below are
		// still set up.
		if (tempFile.exists()) {
			decodeOptions = new BitmapFactory.Options();
			// For heap allocation
			try {
				System.gc(); // call the garbage collector
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// RGB_565 uses 2 bytes per pixel, and a sample size of 4 keeps a quarter of each
				// side. A 4000x3000 photo therefore decodes to 1000x750, about 1.5 MB instead of
				// 48 MB at 4 bytes per full-size pixel.
				decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				decodeOptions.inSampleSize = 4;
				photo = BitmapFactory.decodeFile(tempPath, decodeOptions);
			} catch (Exception e) {
				// A failed decode is retried once after a collection request; if it fails again,
				// photo stays null.
				try {
					System.gc(); // call the garbage collector
				} catch (Exception e1) {
					e.printStackTrace();
				}

				try {
					photo = BitmapFactory.decodeFile(tempPath, decodeOptions);
				} catch (Exception e1) {

				}

			}

			// Set resultant image and onscreen animation

			if (!MainActivity.scanMode) {
				Bitmap bmp = null;
				try {
					System.gc(); // call the garbage collector
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					System.gc();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 2 halves each side, leaving a quarter of the pixels.
					options.inSampleSize = 2;
					InputStream in = getContentResolver()
							.openInputStream(MainActivity.selectedImageUri);
					// If opening or decoding fails, bmp stays null, and setImageBitmap(null)
					// leaves the result view empty.
					bmp = BitmapFactory.decodeStream(in, null, options);
					in.close();
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					resultImage.setImageBitmap(bmp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!AnimationActivity.galleryVerdictGenuine) {
					// The stamp views' drawables are cast to AnimationDrawable and started; the
					// other stamp is set GONE so only one verdict is visible.
					AnimationDrawable stamp = (AnimationDrawable) fakeImage
							.getDrawable();
					stamp.start();
					fakeImage.setVisibility(ImageView.VISIBLE);
					genuineImage.setVisibility(ImageView.GONE);
				} else {
					fakeImage.setVisibility(ImageView.GONE);
					genuineImage.setVisibility(ImageView.VISIBLE);
					AnimationDrawable stamp = (AnimationDrawable) genuineImage
							.getDrawable();
					stamp.start();
				}
			} else {
				try {
					System.gc(); // call the garbage collector
				} catch (Exception e) {

				}
				try {
					
					// Camera path: one try covers the stamp and the rotation, so a null photo ends
					// the branch after the stamp has been shown but before any image is set.
					if (!ImageActivity.cameraVerdictGenuine) {
						AnimationDrawable stamp = (AnimationDrawable) fakeImage
								.getDrawable();
						stamp.start();
						fakeImage.setVisibility(ImageView.VISIBLE);
						genuineImage.setVisibility(ImageView.GONE);
					} else {
						AnimationDrawable stamp = (AnimationDrawable) genuineImage
								.getDrawable();
						fakeImage.setVisibility(ImageView.GONE);
						genuineImage.setVisibility(ImageView.VISIBLE);

						stamp.start();
					}
					// Turns the decoded photo a quarter turn before display.
					Bitmap rotated = rotateBitmap(photo, 90);
					resultImage.setImageBitmap(rotated);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// playing stamp sound
		stampSound = MediaPlayer.create(this, R.raw.stamp);

		// The sleep runs on its own thread, so the UI thread is not held for the 700 ms.
		new Thread() {
			public void run() {
				try {
					// Play the stamp sound after a short delay
					sleep(700);
					stampSound.start();
				} catch (Exception e) {
					// Interrupted, or the screen was left and the player released before it played.

				}
			}
		}.start();

		// Rate Button
		rateButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Opens this app's store listing, built from the package name.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
								+ getPackageName()));
				startActivity(intent);
			}
		});

		// More Apps Button
		appsButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Tries the market: scheme first; if no app handles it, ActivityNotFoundException
				// leads to the web listing instead.
				try {
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:Sample+Studio"));
					startActivity(intent);

				} catch (ActivityNotFoundException e) {

					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
					startActivity(intent);
				}
			}
		});

		// Button listener for sharing the result
		shareButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				capture = captureView(contentLayout);
				// captureView has told of a failed capture; there is nothing to share.
				if (capture == null) {
					return;
				}
				// saveBitmap writes the file that the share intent below points to. Both build the
				// same "/Fake_Money_" + MM-dd-yyyy name, so the two formats must stay identical or
				// the share will point at a missing file.
				saveBitmap(capture);

				try {

					// Saving current date into a string for naming the image
					String fileName;
					saveBitmap(capture);
					Calendar calendar = Calendar.getInstance();
					// The name carries only the date, so there is one file per day; a second share
					// on the same day replaces it, because saveBitmap deletes any existing file
					// first.
					SimpleDateFormat formater = new SimpleDateFormat(
							"MM-dd-yyyy");
					String currentDate = formater.format(calendar.getTime());

					// Sharing the image

					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/*");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT,
							"Fake Money Scanned Image");
					shareIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									"Download Fake Money Detector and Scan Fake notes : https://play.google.com/store/apps/details?id="
											+ getPackageName());

					fileName = Environment.getExternalStorageDirectory()
							+ "/Fake_Money_" + currentDate + ".jpeg";

					Uri uri = Uri.fromFile(new File(fileName));
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(shareIntent,
							"Share Image via"));

				} catch (Exception e) {

					// Any failure while building or starting the share shows only a short toast.
					Toast.makeText(getApplicationContext(),
							"Exception occured", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	// Method to capture screen
	public Bitmap captureView(View view) {
		// Copies the drawing cache into a new bitmap so the image survives the cache being
		// disabled in the finally block. If the view gives no cache, createBitmap throws and the
		// method toasts and returns null, which the share listener checks for.
		Bitmap bmp = null;
		try {
			view.setDrawingCacheEnabled(true);
			view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			try {
				view.buildDrawingCache();
				bmp = Bitmap.createBitmap(view.getDrawingCache());
			} finally {
				view.setDrawingCacheEnabled(false);
			}
		} catch (Exception e) {
			Toast.makeText(this, "External Storage not detected.",
					Toast.LENGTH_LONG).show();
		}

		return bmp;
	}

	// Method to save bitmap
	public void saveBitmap(Bitmap bitmap) {
		// Compresses the bitmap in memory at JPEG quality 40, then writes it to the external
		// storage root under the dated name, replacing any existing file. A null bitmap throws at
		// compress and is ignored silently by the outer catch.
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

			// Saving current date into a string for naming the image
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat formater = new SimpleDateFormat("MM-dd-yyyy");
			String currentDate = formater.format(calendar.getTime());

			// create a file to write bitmap data
			File f = new File(Environment.getExternalStorageDirectory()
					+ "/Fake_Money_" + currentDate + ".jpeg");
			try {

				// write the bytes in file
				if (f.exists()) {
					f.delete();
				}
				f.createNewFile();
				FileOutputStream fo = new FileOutputStream(f);
				try {
					fo.write(bytes.toByteArray());
				} finally {
					// The stream is closed even if the write throws, and the inner catch then
					// shows the failure toast.
					fo.close();
				}
				Toast.makeText(getApplicationContext(),
						"Screen shot has been saved in sdcard.",
						Toast.LENGTH_LONG).show();

			} catch (Exception e) {
				Toast.makeText(this, "External Storage not detected.",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {

		}
	}

	// Method to rotate bitmap
	public static Bitmap rotateBitmap(Bitmap original, float degrees) {
		// Rotates through a matrix applied over the full source with filtering, so at 90 degrees a
		// 1000x750 bitmap comes back as 750x1000. A null original throws NullPointerException.
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(original, 0, 0, original.getWidth(),
				original.getHeight(), matrix, true);
	}

	/**
	 * Called from the AdMob listener set up in onError. It shows the ad only if loading has
	 * finished, and marks adShown so onError does not load another.
	 */
	public void showGoogleInterstitial() {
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
		// The Facebook interstitial is shown the moment it loads, with no further condition.
		facebookInterstitial.show();
	}

	@Override
	public void onError(Ad ad, AdError error) {
		// Falls back to AdMob only while no AdMob interstitial has been shown. The ad is created
		// and requested first, and its listener then shows it on load.
		if (!adShown) {
			try {
				googleInterstitial = new InterstitialAd(this);
				googleInterstitial
						.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
				AdRequest adRequest = new AdRequest.Builder()
						.build(); 
				googleInterstitial.loadAd(adRequest);

			} catch (Exception e) {

			}
			try {
				googleInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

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
		// Clearing the static flag lets a later result screen fall back to AdMob again if its
		// Facebook interstitial fails.
		adShown = false;
	}
}
