/*
 * Tests the chart HomeActivity loads, using a local HTTP server that serves the JUnit temporary
 * folder. Setting chart.server sends ChartFetcher there. load writes the chart JSON into the
 * served folder, starts HomeActivity and waits until it starts another activity. The tests then
 * check the static lists, the ad values and the hub screen built from them.
 */
package com.pelnovel.prank;

import static com.pelnovel.prank.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.LinearLayout;

import com.pelnovel.prank.json.ChartCategory;
import com.pelnovel.prank.json.PrankApp;
import com.sun.net.httpserver.HttpServer;

import chartserver.ChartServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app chart as HomeActivity loads it from the stand-in chart server, and what it feeds. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    HttpServer server;
    String base;

    @Before
    public void serve() throws Exception {
        // The port the server actually bound is read back from its address, and chart.server
        // points every fetch at it.
        server = ChartServer.start(folder.getRoot(), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("chart.server", base);
        // An 8x8 PNG served as the banner and image of every entry, so image loading has a real
        // file to fetch.
        png(folder.newFile("icon.png"), 8, 8);
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("chart.server");
        // Cleared together with chart.server, so no property set here leaks into the next test.
        System.clearProperty("facebook.ads.fill");
    }

    JSONObject entry(String name, int order, boolean web) throws Exception {
        JSONObject app = new JSONObject();
        // Fills the string fields that carry no meaning here with their own key names; the tests
        // only check the fields set below.
        for (String key : new String[] {"category", "app", "desc", "downloads", "id", "rating", "tracking_url"}) {
            app.put(key, key);
        }
        return app.put("name", name).put("banner", base + "/icon.png").put("image", base + "/icon.png")
                .put("is_web", web).put("order", order).put("package_name", "example." + name)
                .put("url", "https://apps.example/" + name);
    }

    static JSONObject category(String name, JSONObject... apps) throws Exception {
        return new JSONObject().put("name", name).put("items", new JSONArray(Arrays.asList(apps)));
    }

    HomeActivity load(JSONObject... categories) throws Exception {
        // The chart path the fetch asks for, placed under the served root so that the server
        // returns this JSON.
        File chart = new File(folder.getRoot(), "applinks/charts/all/all");
        chart.getParentFile().mkdirs();
        Files.write(chart.toPath(), new JSONArray(Arrays.asList(categories)).toString().getBytes());
        // Reset so that every load can open the full-screen ad again, because the flag is static
        // and outlives each HomeActivity.
        HomeActivity.fullScreenAdShown = false;
        HomeActivity home = start(HomeActivity.class);
        // Blocks until HomeActivity has started something, whether the ad, the next screen or
        // anything else, which means the chart load has finished.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return home;
    }

    static List<String> names(List<PrankApp> apps) {
        List<String> names = new ArrayList<>();
        for (PrankApp app : apps) {
            names.add(app.getName());
        }
        return names;
    }

    @Test
    public void chartFillsListsAndNoFillOpensFirstHouseAdNotInstalled() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "example.installed";
        shadowOf(app().getPackageManager()).installPackage(installed);
        // TOP3 is given out of order (2, 3, 1) and must come back sorted. The first full-screen
        // entry has an installed package, so it must be skipped in favour of house. The empty FULL
        // category and the TOP3 and ad categories must not appear among the listed categories.
        HomeActivity home = load(category("TOP3", entry("b", 2, false), entry("c", 3, false), entry("a", 1, false)),
                category("FULL SCREEN ADS", entry("installed", 1, false), entry("house", 2, false)),
                category("FULL"), category("Pranks", entry("p", 1, false)), category("Games", entry("g", 1, false)));
        started(FullScreenAd.class);
        assertEquals(Arrays.asList("a", "b", "c"), names(HomeActivity.top3Apps));
        assertEquals("example.house", HomeActivity.adPackageName);
        assertEquals(base + "/icon.png", HomeActivity.adBanner);
        // Only Pranks and Games remain in categories, so index 1 is Games.
        assertEquals(2, HomeActivity.categories.size());
        assertEquals("Games", HomeActivity.categories.get(1).getName());
        assertEquals(Arrays.asList("g"), names(HomeActivity.categories.get(1).getApps()));
        waitFor(() -> home.topImage1.getDrawable() != null && home.topImage3.getDrawable() != null);
    }

    @Test
    public void fullEntriesOpenHouseAdAtOnceAndTapOpensStore() throws Exception {
        // With this property set, the expected flow opens the house ad at once and the test
        // follows it to check the banner tap.
        System.setProperty("facebook.ads.fill", "true");
        load(category("FULL SCREEN ADS", entry("house", 1, false)), category("FULL", entry("full", 1, false)));
        FullScreenAd ad = follow(FullScreenAd.class);
        // Waits for the banner to get a drawable before tapping it.
        waitFor(() -> ad.<android.widget.ImageView>findViewById(R.id.banner).getDrawable() != null);
        ad.findViewById(R.id.banner).performClick();
        assertView("market://details?id=example.house", next());
    }

    @Test
    public void brokenOrMissingChartKeepsWhatWasParsed() throws Exception {
        JSONObject broken = entry("broken", 1, false);
        broken.remove("url");
        // Games holds an entry without url. The test expects only Pranks to be kept, so parsing
        // stops at the broken entry and never reaches More.
        load(category("Pranks", entry("p", 1, false)), category("Games", broken), category("More", entry("m", 1, false)));
        assertEquals(1, HomeActivity.categories.size());
        assertEquals("Pranks", HomeActivity.categories.get(0).getName());
        // Takes the intent this load started, so the second load's wait is not met by the one left
        // from the first.
        next();

        server.stop(0);
        // With the server stopped, the fetch fails and the chart parses to nothing. Both lists
        // must then be empty rather than keep the earlier values.
        load();
        assertTrue(HomeActivity.categories.isEmpty());
        assertTrue(HomeActivity.top3Apps.isEmpty());
    }

    @Test
    public void hubListsCategoriesAndOpensWebOrStorePage() throws Exception {
        load(category("Pranks", entry("web", 1, true), entry("store", 2, false)), category("Games", entry("g", 1, false)));
        LinearLayout list = start(com.pelnovel.prank.json.MainActivity.class).findViewById(R.id.hub_list);
        // 2 category headers plus 3 app rows; child 1 is the web row and child 2 is the store row
        // of Pranks.
        assertEquals(5, list.getChildCount());
        // Clears the intent started by the load, so the following next calls return the taps'
        // intents.
        next();
        list.getChildAt(1).performClick();
        assertView("https://apps.example/web", next());
        list.getChildAt(2).performClick();
        assertView("market://details?id=example.store", next());
    }
}
