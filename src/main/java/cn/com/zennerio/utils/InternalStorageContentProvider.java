/*
 * Serves one fixed file through the content URI, whatever path the URI carries. openFile ignores
 * the URI and always resolves the same name in getFilesDir(). Any mode containing "w" gets a
 * read-write descriptor that creates and truncates the file; every other mode gets a read-only
 * one. getType always reports image/jpeg.
 */
package cn.com.zennerio.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Where the camera writes a photo when no external storage is mounted: CONTENT_URI opens one file
 * in the app's internal files folder, which the camera app may write and the app read back. It
 * holds no table, so query, insert, update and delete do nothing.
 */
public class InternalStorageContentProvider extends ContentProvider {
    public static final String AUTHORITY = "cn.com.zennerio.market.internalstorage";
    /**
     * AUTHORITY has to match the authority the provider is registered under for this URI to reach
     * it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");
    /** Name of the photo file inside the internal files folder. */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    @Override
    public boolean onCreate() {
        // There is nothing to set up; the files folder is resolved on each openFile call.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), TEMP_PHOTO_FILE_NAME);
        // The camera opens the file to write ("w", "rw", "rwt"): it is created or emptied first.
        if (mode.contains("w")) {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
        }
        // With no MODE_CREATE, opening the file for reading before any photo was written throws
        // FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
