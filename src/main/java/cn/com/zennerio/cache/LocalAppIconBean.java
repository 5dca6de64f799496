/*
 * A plain holder with a getter and setter per field; nothing is checked, and every field is null
 * until set.
 */
package cn.com.zennerio.cache;

import android.graphics.drawable.Drawable;

/**
 * Label and icon of an installed app, kept so that lists need not ask the package manager again.
 */
public class LocalAppIconBean {
    private String packageName;
    private String name;
    /**
     * The Drawable is held as given, so a cached bean keeps its icon in memory for as long as the
     * bean lives.
     */
    private Drawable icon;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
