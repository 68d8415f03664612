/*
 * Data object for one chart entry, filled field by field through its setters by the chart parser.
 * Only name, banner, image, web, order, packageName and url have getters. The rest are written and
 * kept on the object, and nothing in this code reads them back.
 */
package com.pelnovel.prank.json;

/**
 * One app of the chart, as HomeActivity.parseApp reads it.
 */
public class PrankApp {
    private String name, banner, category, app, desc, downloads, id, image, packageName, rating,
            trackingUrl, url;
    /**
     * Chooses how the hub opens the app: its url when true, the store details page when false.
     */
    private boolean web;
    /**
     * Sort key for PrankUtils.sortApps; an entry whose order was never set keeps 0.
     */
    private int order;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isWeb() {
        return web;
    }

    public void setWeb(boolean web) {
        this.web = web;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
