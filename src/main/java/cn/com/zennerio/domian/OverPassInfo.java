/*
 * Plain holder for one ignored-update entry: the app's display name, package name and version
 * string, plus a selection flag that the listing screen sets and reads back. Nothing is checked or
 * defaulted: the strings stay null until set, and selected starts false.
 */
package cn.com.zennerio.domian;

/**
 * An installed app whose updates the user chose to ignore, listed by WatchOverpass so that the
 * selected ones can be watched again.
 */
public class OverPassInfo {
    private String appname;
    private String packagename;
    private String appversion;
    private boolean selected;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
