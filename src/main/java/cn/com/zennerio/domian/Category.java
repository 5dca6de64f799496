/*
 * A plain holder filled by setters; every field is null until set.
 */
package cn.com.zennerio.domian;

import java.util.LinkedHashMap;

/**
 * One category of the category page (AppCategory): title, icon, the URL of its full list, how its
 * row is drawn ("normal" or "special"), and its sub-categories (label to list URL, in order).
 */
public class Category {
    private String title;
    private String icon;
    private String url;
    private String viewType;
    /**
     * A LinkedHashMap keeps sub-categories in insertion order, so they show in the order they were
     * put. A repeated label keeps its first place but takes the last URL.
     */
    private LinkedHashMap<String, String> map;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public LinkedHashMap<String, String> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<String, String> map) {
        this.map = map;
    }
}
