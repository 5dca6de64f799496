/*
 * Lazily created single instance that maps app folders under a root directory, which starts as the
 * external storage directory and can be replaced with setRootPath. Each directory getter builds
 * its path under the current root, calls mkdirs if it is missing and returns the path, so a root
 * change affects every later call. freeSpace is only stored and returned, never computed here.
 */
package cn.com.zennerio.domian;

import android.os.Environment;

import java.io.File;

public class LocalDir {
    private static LocalDir instance;
    private File file = Environment.getExternalStorageDirectory();

    //用户还需要的存储空间
    private long freeSpace = 0;

    public static LocalDir getInstance() {
        if (instance == null)
            instance = new LocalDir();
        return instance;
    }

    public String getBsdiffDir() {
        // getBsdiffDir, getDownDir, getDownTempDir and getExtractApkDir all resolve to the same
        // root/sjly/down folder; File drops the trailing slash, so even the temp variant returns
        // the identical string.
        File file = new File(this.file, "/sjly/down");
        if (!file.exists()) {
            // The mkdirs result is not checked, so the returned path may name a folder that could
            // not be created.
            file.mkdirs();
        }
        return file.toString();
    }

    public String getDownDir() {
        File file = new File(this.file, "/sjly/down");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.toString();
    }

    public String getDownTempDir() {
        File file = new File(this.file, "/sjly/down/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.toString();
    }

    public String getExtractApkDir() {
        File file = new File(this.file, "/sjly/down");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.toString();
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public String getIconDir() {
        File file = new File(this.file, "/sjly/down/icon");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.toString();
    }

    /**
     * Same folder as getIconDir, returned as a File instead of a String.
     */
    public File getIconFile() {
        File file = new File(this.file, "/sjly/down/icon");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /** Where list and detail replies are cached, one file per URL (named by its hash). */
    public String getListDir() {
        File file = new File(this.file, "/sjly/list");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.toString();
    }

    public String getLocalApkDir() {
        File file = new File(this.file, "/sjly/down/apk");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.toString();
    }

    /**
     * Returns the root itself without creating or checking it.
     */
    public String getRooTath() {
        return file.toString();
    }

    public String getSaveDir() {
        File file = new File(this.file, "/sjly/save/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.toString();
    }

    public String getWallPaperDir() {
        File file = new File(this.file, "/sjly/sjly/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.toString();
    }

    public boolean isFile() {
        // True only when the root, not any subfolder, exists, is a directory and is both readable
        // and writable.
        if (file.exists() && file.isDirectory() && file.canWrite() && file.canRead()) {
            return true;
        }
        return false;
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }

    public void setRootPath(File file) {
        this.file = file;
    }

    public void setRootPath(String rootPath) {
        this.file = new File(rootPath);
    }
}
