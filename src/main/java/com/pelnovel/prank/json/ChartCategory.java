/*
 * Plain holder for one chart category: its display name and its list of apps. It is filled by the
 * chart parser and read by the app hub.
 */
package com.pelnovel.prank.json;

import java.util.ArrayList;

/**
 * A named category of the chart with its apps, listed by the app hub.
 */
public class ChartCategory {
    private String name;
    /**
     * Stays null until setApps is called, and the hub iterates it without a null check.
     */
    private ArrayList<PrankApp> apps;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<PrankApp> getApps() {
        return apps;
    }

    public void setApps(ArrayList<PrankApp> apps) {
        this.apps = apps;
    }
}
