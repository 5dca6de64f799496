/*
 * Adds the older detail screens' fields to AppDetail and maps their older accessor names onto
 * AppDetail's getters and setters. Because of this mapping, both names read and write the same
 * stored values. The extra lists and the rating stay null until their setters are called.
 */
package cn.com.zennerio.domian;

import java.util.ArrayList;

/**
 * An app's detail as the older detail screens (DetailActivity, DetailInfoActivity,
 * DetailReviewActivity, market.RecommendApp) read it: AppDetail plus the author's other lists,
 * the tag labels, the older versions, the star counts, and whether the server knows the app.
 * Those screens call the shared fields by their older names (getId, getAppType, getUrls,
 * getPackageVersion, getReviewNum).
 */
public class AppInfo extends AppDetail {
    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 when never set, which counts as no author page under the getter's rule.
     */
    private int authorID;
    private String authorTitle;
    /**
     * Two separate lists: appTypes are the author page's tabs, and tagAppTypes are the app's own
     * tags.
     */
    private ArrayList<AppType> appTypes;
    private ArrayList<AppType> tagAppTypes;
    /**
     * Feeds the tag labels; null until set, so readers must check for null.
     */
    private ArrayList<App_child> app_childs;
    /**
     * Holds only older versions; the current version's addresses come from getUrls.
     */
    private ArrayList<DownloadUrl> history;
    private Rating rating;
    private boolean notFoundInWeb;
    private int comefrom;

    /**
     * getId and setId go through getID and setID, so either pair of names works on the same value.
     */
    public String getId() {
        return getID();
    }

    public void setId(String id) {
        setID(id);
    }

    public String getAppType() {
        return getApptype();
    }

    public void setAppType(String appType) {
        setApptype(appType);
    }

    /** The download addresses of the current version. */
    public ArrayList<DownloadUrl> getUrls() {
        return getDownloadUrls();
    }

    public String getPackageVersion() {
        return getVersionname();
    }

    /** The review count as a number, 0 when unknown. */
    public int getReviewNum() {
        try {
            // For example, "12" gives 12, while null, "" or "1.2k" throw NumberFormatException and
            // give 0.
            return Integer.parseInt(getReviewcount());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Id of the author (developer) page; below 1 when the app has none. */
    public int getAuthorID() {
        return authorID;
    }

    public void setAuthorID(int authorID) {
        this.authorID = authorID;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    /** The tabs of the author page. */
    public ArrayList<AppType> getAppTypes() {
        return appTypes;
    }

    public void setAppTypes(ArrayList<AppType> appTypes) {
        this.appTypes = appTypes;
    }

    /** The tags of the app, each leading to a list. */
    public ArrayList<AppType> getTagAppTypes() {
        return tagAppTypes;
    }

    public void setTagAppTypes(ArrayList<AppType> tagAppTypes) {
        this.tagAppTypes = tagAppTypes;
    }

    public ArrayList<App_child> getApp_childs() {
        return app_childs;
    }

    public void setApp_childs(ArrayList<App_child> app_childs) {
        this.app_childs = app_childs;
    }

    /** Download addresses of older versions. */
    public ArrayList<DownloadUrl> getHistory() {
        return history;
    }

    public void setHistory(ArrayList<DownloadUrl> history) {
        this.history = history;
    }

    public Rating getRating() {
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    /** True when the server has no page for the package asked for. */
    public boolean isNotFoundInWeb() {
        return notFoundInWeb;
    }

    public void setNotFoundInWeb(boolean notFoundInWeb) {
        this.notFoundInWeb = notFoundInWeb;
    }

    /** Where the detail screen was opened from. */
    public void setComefrom(int comefrom) {
        this.comefrom = comefrom;
    }
}
