/*
 * Runs the home menu, whose image buttons open other activities and store pages. When the device
 * is online at creation, ChartLoaderTask downloads a JSON chart list on a worker thread. It sorts
 * each chart's items into static lists that other classes can read. Its onPostExecute binds the
 * three top images and picks a full-screen ad app, then either opens FullScreenAd or loads an
 * interstitial. Interstitial callbacks come back to this activity, and an error falls back to
 * FullScreenAd unless fullScreenAdShown is already set. When offline, DelayTask only sleeps for a
 * second. A launch extra can redirect the user to AnotherActivity.
 */
package com.pelnovel.prank;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.a.t;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pelnovel.prank.json.ChartCategory;
import com.pelnovel.prank.json.ChartFetcher;
import com.pelnovel.prank.json.PrankApp;
import com.pelnovel.prank.json.PrankUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements InterstitialAdListener{
    /**
     * Banner and package of the first listed full-screen app that is not installed, set in
     * onPostExecute; both keep their previous values when no such app exists.
     */
    public static String adBanner;
    public static String adPackageName;
    String chartJson;
    /**
     * These static collections are replaced with empty ones in each onCreate and filled by
     * ChartLoaderTask on its worker thread.
     */
    public static ArrayList<ChartCategory> categories;
    public static HashMap<String, PrankApp> appsByName;
    public static ArrayList<PrankApp> categoryApps;
    public static ArrayList<PrankApp> top3Apps;
    public static ArrayList<PrankApp> fullScreenApps;
    public static ArrayList<PrankApp> fullApps;
    ImageView topImage1;
    ImageView topImage2;
    ImageView topImage3;
    ImageView framesImage;
    ImageView realFakeImage;
    ImageView moneyFrameImage;
    ImageView appHubImage;
    ImageView moreAppsImage;
    ImageView scannerImage;
    ImageView rateAppImage;
    JSONObject currentChart;
    JSONArray chartArray;
    JSONArray currentItems;
    /**
     * Set when the hub is opened from this screen and cleared on back press.
     */
    public static boolean hubOpened=false;
    public static Boolean isConnected=false;
    /**
     * Set by showFullScreenAd and cleared on back press; while it is set, an interstitial error
     * does not open a second FullScreenAd.
     */
    static boolean fullScreenAdShown    = false;
    private InterstitialAd interstitialAd;

    /**
     * This activity is the listener, so onAdLoaded shows the interstitial as soon as it arrives
     * and onError may fall back to FullScreenAd.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), "YOUR_INTERSTITIAL_PLACEMENT_ID");

        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_home);
        // Fresh collections on each creation, so charts from an earlier load are not appended
        // twice.
        appsByName = new HashMap<>();
        categories = new ArrayList<>();
        top3Apps = new ArrayList<>();
        fullScreenApps = new ArrayList<>();
        fullApps = new ArrayList<>();
        // This is a snapshot taken at creation; the chart load below checks connectivity again on
        // its own.
        isConnected = PrankUtils.isNetworkConnected(this.getApplicationContext());
        Splash.appOpened=true;
        framesImage=(ImageView)findViewById(R.id.rotaion);
        realFakeImage=(ImageView)findViewById(R.id.realfake);
        moneyFrameImage=(ImageView)findViewById(R.id.moneyphotframes);
        appHubImage=(ImageView)findViewById(R.id.apphub);
        moreAppsImage=(ImageView)findViewById(R.id.moreapps);
        scannerImage=(ImageView)findViewById(R.id.fakemoneyscanner);
        rateAppImage=(ImageView)findViewById(R.id.rateapp);
        topImage1=(ImageView)findViewById(R.id.topimage1);
        topImage2=(ImageView)findViewById(R.id.topimage2);
        topImage3=(ImageView)findViewById(R.id.topimage3);

        // The frame animation must be set as the background before getBackground can be cast to
        // AnimationDrawable and started.
        framesImage.setBackgroundResource(R.drawable.framesanim);
        AnimationDrawable frameRotation = (AnimationDrawable) framesImage.getBackground();
        frameRotation.start();
        scannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scannerIntent=new Intent(getApplicationContext(),MainActivity.class);
                startActivity(scannerIntent);
            }
        });
        realFakeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent identifyIntent=new Intent(getApplicationContext(),IdentifyActivity.class);
                startActivity(identifyIntent);
            }
        });
        framesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scannerIntent=new Intent(getApplicationContext(),MainActivity.class);
                startActivity(scannerIntent);
            }
        });
        rateAppImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent=  new Intent(Intent.ACTION_VIEW, Uri.parse(String
                            .format("market://details?id=%1$s", getPackageName())));
                    startActivity(intent);

                }
                catch (Exception ex)
                {
                    Toast.makeText(HomeActivity.this, "Exception occured", Toast.LENGTH_SHORT).show();
                }

            }

        });

        moneyFrameImage.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   try {
                                                   // The fully qualified name is needed because that
                                                   // activity shares the simple name HomeActivity with
                                                   // this class.
                                                   Intent framesIntent=new Intent(getApplicationContext(),com.pelnovel.prank.moneyphotoframes.HomeActivity.class);
                                               startActivity(framesIntent);
                                               }
                                               catch (Exception ex)
                                               {
                                                   Toast.makeText(HomeActivity.this, "Exception occured", Toast.LENGTH_SHORT).show();
                                               }

                                               }
        });
        appHubImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent hubIntent=new Intent(getApplicationContext(), com.pelnovel.prank.json.MainActivity.class);
                startActivity(hubIntent);
                hubOpened=true;
            }
        });


        moreAppsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tries the store app's search first; if no activity handles the market
                    // scheme, it opens the same publisher page in a web handler.
                    startActivity(new Intent("android.intent.action.VIEW",Uri.parse("market://search?q=pub:Sample+Studio")));

                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent("android.intent.action.VIEW",Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                }
            }
        });



        // Charts load only when online; any exception from starting either task is swallowed.
        if (PrankUtils.isNetworkConnected(this.getApplicationContext())) {
            try{
                new ChartLoaderTask().execute();
            }
            catch(Exception e){}
        }
        else{
                   try{
                       new HomeActivity.DelayTask().execute();
                   }
                   catch(Exception e){}

        }


        // One Animation instance is shared by all three top images, so they zoom together.
        Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        try {
           topImage1.startAnimation(zoomIn);
              topImage2.startAnimation(zoomIn);
             topImage3.startAnimation(zoomIn);
       }
        catch (Exception e){}
        boolean showAd = false;
        String image = null;
        String packageName = null;
        // Each extra is read as a string. The key is compared before the value, so only the
        // AnotherActivity entry needs the value True to set showAd.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
                if (key.equals("package_name")) {
                    packageName = value;
                }
                if (key.equals("image")) {
                    image = value;
                }
                if (key.equals("AnotherActivity")
                        && value.equals("True")) {
                    showAd = true;
                }
            }
        }
                // Forwards the image and package extras and closes this screen. finish only
                // schedules the close, so subscribeToNews below still runs.
                if (showAd) {
                    Intent anotherActivityIntent = new Intent(this, AnotherActivity.class);
                    anotherActivityIntent.putExtra("image", image);
                    anotherActivityIntent.putExtra("package_name", packageName);
                    startActivity(anotherActivityIntent);
                    finish();
                }

        // Runs on every creation, including one that redirects.
        subscribeToNews();

             }

    private void subscribeToNews() {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        firebaseMessaging.a("news");
        FirebaseInstanceId.getInstance().d();
    }


    /**
     * doInBackground fills the shared fields and static lists off the UI thread; onPostExecute
     * then reads them on the UI thread.
     */
    private class ChartLoaderTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            chartJson = ChartFetcher.fetchJson("https://charts.example/applinks/charts/all/all");
            try {
                // A JSONException anywhere stops the whole loop, so the lists keep only what was
                // added before the bad entry.
                chartArray = new JSONArray(chartJson);
                if (chartArray != null) {
                    for (int i = 0; i < chartArray.length(); i++) {
                        ChartCategory category = new ChartCategory();
                        // A new list for each chart, so each category owns its apps; the static
                        // field ends up pointing at the last category's list.
                        categoryApps = new ArrayList<PrankApp>();
                        currentChart = chartArray.getJSONObject(i);
                        currentItems = currentChart.getJSONArray("items");
                        category.setName(currentChart.getString("name"));
                        // The chart name picks the bucket: TOP3, FULL SCREEN ADS and FULL go to
                        // their own lists, and any other name becomes a category.
                        if (currentChart.getString("name")
                                .equals("TOP3")) {
                            for (int j = 0; j < currentItems.length(); j++) {
                                PrankApp app = parseApp(j, currentItems);
                                top3Apps.add(app);
                                 }
                            PrankUtils util=new PrankUtils();
                            // The sorted list returned by sortApps replaces top3Apps.
                            top3Apps=util.sortApps(top3Apps);
                         }
                        else if(currentChart.getString("name")
                                .equals("FULL SCREEN ADS"))
                        {
                            for (int j = 0; j < currentItems.length(); j++) {
                                PrankApp app = parseApp(j, currentItems);
                                fullScreenApps.add(app);
                            }
                        }
                        else if(currentChart.getString("name")
                                .equals("FULL")){
                            for (int j = 0; j < currentItems.length(); j++) {
                                PrankApp app = parseApp(j, currentItems);
                                fullApps.add(app);

                            }

                        }
                        else{
                            for (int j = 0; j < currentItems.length(); j++) {
                                PrankApp app = parseApp(j, currentItems);
                                categoryApps.add(app);
                                // Keyed by chart name, so each put overwrites the last one and the
                                // map keeps only the final app of each category.
                                appsByName.put(currentChart.getString("name"), app);
                            }
                            category.setApps(categoryApps);
                            categories.add(category);
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

              try {
                  // Needs at least three top apps; with fewer, get throws, the catch swallows it,
                  // and startTopAnimations is skipped.
                  t.a(getApplicationContext()).a(top3Apps.get(0).getImage()).a(topImage1);
                  t.a(getApplicationContext()).a(top3Apps.get(1).getImage()).a(topImage2);
                  t.a(getApplicationContext()).a(top3Apps.get(2).getImage()).a(topImage3);
                  startTopAnimations();
              }
              catch(Exception e){}
            new PrankUtils().sortApps(fullScreenApps);
            // Scans in list order and stops at the first app whose package is not installed on
            // this device.
            for (int k = 0; k < fullScreenApps.size(); k++) {
            if(!PrankUtils.isAppInstalled(fullScreenApps.get(k).getPackageName(),getApplicationContext())) {
                adBanner = fullScreenApps.get(k).getBanner();
                adPackageName = fullScreenApps.get(k).getPackageName();
                break;
                 }
           }
            // A non-empty FULL chart opens FullScreenAd directly; otherwise the interstitial is
            // tried.
            if(fullApps.size()>0)
            {
                showFullScreenAd();
            }
            else
            {
          try {
           loadInterstitialAd();
           }
            catch(Exception e){}
             }

        }

    }
    /**
     * Attaches one shared zoom-in animation to all three top images after their content is bound.
     */
    public void startTopAnimations()
    {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        topImage1.setAnimation(anim);
        topImage2.setAnimation(anim);
        topImage3.setAnimation(anim);
    }

    /**
     * Builds one app from the object at index. Every key is required: a missing key or a wrong
     * type throws JSONException, which ends the caller's parse loop.
     */
    public PrankApp parseApp(int index, JSONArray current)
            throws JSONException {
        JSONObject appObject = current.getJSONObject(index);
        PrankApp app = new PrankApp();
        app.setName(appObject.getString("name"));
        app.setBanner(appObject.getString("banner"));
        app.setCategory(appObject.getString("category"));
        app.setApp(appObject.getString("app"));
        app.setDesc(appObject.getString("desc"));
        app.setDownloads(appObject.getString("downloads"));
        app.setId(appObject.getString("id"));
        app.setImage(appObject.getString("image"));
        app.setWeb(appObject.getBoolean("is_web"));
        app.setOrder(appObject.getInt("order"));
        app.setPackageName(appObject.getString("package_name"));
        app.setRating(appObject.getString("rating"));
        app.setTrackingUrl(appObject.getString("tracking_url"));
        app.setUrl(appObject.getString("url"));
        return app;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Falls back only once per shown flag and only while online.
        if (!fullScreenAdShown) {
            if (PrankUtils.isNetworkConnected(this.getApplicationContext())) {
                showFullScreenAd();
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the interstitial as soon as it loads, without waiting for any user action.
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
    @Override
    public void onBackPressed()
    {
        // Back goes to the hub activity instead of leaving. Both flags are reset so a later home
        // screen can show the full-screen ad again.
        startActivity(new Intent(getApplicationContext(),com.pelnovel.prank.json.MainActivity.class));
        hubOpened=false;
        fullScreenAdShown=false;
        finish();
    }
    public void showFullScreenAd(){
        try {
            // Both flags are set before the launch, so they stay set even if startActivity throws
            // and the catch swallows the exception.
            MainActivity.fullScreenAdPending = true;
            fullScreenAdShown = true;
            startActivity(new Intent(HomeActivity.this, FullScreenAd.class));
        }
        catch(Exception e){}
    }



    /**
     * The offline path: it sleeps one second on a worker thread and does nothing on completion; an
     * interrupt is only printed.
     */
    private class DelayTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute () {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground (Void...params){
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute (Void result){
            super.onPostExecute(result);
        }
    }

}
