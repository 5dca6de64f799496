/*
 * A plain holder set field by field; the log text is kept as given.
 */
package cn.com.zennerio.cache;

/**
 * The change log of the newest version of an installed app (from the update check).
 */
public class LocalAppLogBean {
    private String packageName;
    /**
     * As a primitive int, versionCode reads 0 until it is set.
     */
    private int versionCode;
    private String log;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
