/*
 * Keeps one ACache per process, made on the first get, whose folder sits under the context's cache
 * directory. put writes each value with Java serialization into a file in that folder named by
 * MD5Util.md5 of its key, so a later put with the same key replaces the earlier file.
 */
package cn.com.zennerio.adapter;

import android.content.Context;

import cn.com.zennerio.utils.MD5Util;
import cn.com.zennerio.utils.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small disk cache of serialized objects in the app's cache folder, one file per key.
 */
public class ACache {
    /**
     * Set once by get and then reused, so the first context passed decides the folder.
     */
    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            File dir = new File(context.getCacheDir(), "ACache");
            // The result of mkdirs is ignored: if the folder is missing, put fails to open its
            // file, and that IOException is logged.
            dir.mkdirs();
            instance = new ACache(dir);
        }
        return instance;
    }

    /** Stores the object under the key; an object that cannot be serialized is logged and skipped. */
    public void put(String key, Serializable value) {
        File file = new File(dir, MD5Util.md5(key));
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (IOException e) {
            MyLog.log("ACache.put", e.toString());
            // Removes the part-written file so that no half object stays under the key.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // already reported above if the write failed
                }
            }
        }
    }
}
