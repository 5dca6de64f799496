/*
 * A plain holder whose three fields stay null until set.
 */
package cn.com.zennerio.cache;

/**
 * MD5 of an installed app's APK file (sourceDir), kept so that it is hashed only once.
 */
public class LocalMD5Bean {
    private String packageName;
    /**
     * The path the hash was taken from, stored beside the hash.
     */
    private String sourceDir;
    private String md5;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSourceDir() {
        return sourceDir;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    public String getMD5() {
        return md5;
    }

    public void setMD5(String md5) {
        this.md5 = md5;
    }
}
