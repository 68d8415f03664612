/*
 * Static helpers for network state and installed packages, and an instance method that orders
 * chart apps by their order value.
 */
package com.pelnovel.prank.json;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PrankUtils {

    public static boolean isNetworkConnected(Context context) {
        // With no active network, getActiveNetworkInfo gives null, which counts as not connected.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sorts the apps by their "order" in place and returns the same list.
     */
    public ArrayList<PrankApp> sortApps(ArrayList<PrankApp> apps) {
        // Collections.sort is stable, so apps with equal order keep their input order. Orders 2,
        // 3, 1 for b, c, a give a, b, c.
        Collections.sort(apps, new Comparator<PrankApp>() {
            @Override
            public int compare(PrankApp a, PrankApp b) {
                // Integer.compare cannot overflow, unlike subtracting the two orders.
                return Integer.compare(a.getOrder(), b.getOrder());
            }
        });
        return apps;
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            // Any package the package manager knows counts as installed; flags 0 asks for no extra
            // details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
