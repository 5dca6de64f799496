/*
 * Works on plain paths and File objects for the rest of the app: names, sizes, free space, copies,
 * and image files written from drawables or shrunk for uploads. Download progress depends on the
 * part-file names built by getDownPartPath, and temp cleanup and free space use the folders from
 * LocalDir. Every stream is closed through close, which ignores close errors.
 */
package cn.com.zennerio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;

import cn.com.zennerio.domian.LocalDir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * File helpers: names, sizes, free space, copies, and the image files made for uploads and icons.
 */
public class FileUtil {

    /** Image types that only the upload code leaves in the download temp folder. */
    private static final String[] TEMP_IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    public static boolean CheckIsFile(String path) {
        // A null path gives false instead of throwing, and so does a directory.
        return path != null && new File(path).isFile();
    }

    public static boolean deleteFile(String path) {
        // false also means nothing was removed, for example a missing file or a non-empty
        // directory.
        return path != null && new File(path).delete();
    }

    /**
     * Deletes the compressed or converted images that uploads leave in the download temp folder.
     * That folder is also the download folder, so only image files are taken; APKs and data
     * packages stay.
     */
    public static void deleteAllDownTmp() {
        // listFiles returns null when the folder is missing or not a directory.
        File[] files = new File(LocalDir.getInstance().getDownTempDir()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Compared in lower case, so "PHOTO.JPG" matches. A name without a dot yields "" and
            // is kept.
            String type = getFileExtendName(file.getName()).toLowerCase(Locale.US);
            // The isFile check keeps subfolders even when their names end like images.
            if (file.isFile() && Arrays.asList(TEMP_IMAGE_TYPES).contains(type)) {
                file.delete();
            }
        }
    }

    /** The extension after the last dot of the last path segment, "" when there is none. */
    public static String getFileExtendName(String path) {
        if (path == null) {
            return "";
        }
        // With no slash, lastIndexOf gives -1, so the whole string is the name. "a.b/c" gives ""
        // because the dot is looked for only in "c", and "x/y.tar.gz" gives "gz".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** Length of the file, 0 when it does not exist. */
    public static long getFileSize(String path) {
        // A missing file has length 0, so no existence check is needed.
        return path == null ? 0 : new File(path).length();
    }

    /** Where part {@code part} of a download split into several parts is kept until they are joined. */
    static String getDownPartPath(String saveFile, int part) {
        // For "/d/app.apk" and part 3 this gives "/d/app.apk.tmp0003". Locale.US keeps the digits
        // ASCII.
        return saveFile + String.format(Locale.US, ".tmp%04d", part);
    }

    /** Bytes already fetched of a download kept in {@code taskNum} part files. */
    public static long getDownFileSize(String saveFile, int taskNum) {
        long size = 0;
        // Parts are numbered 0 to taskNum-1. Missing parts add 0, so a download that has not
        // started, or a taskNum of 0, reports 0.
        for (int i = 0; i < taskNum; i++) {
            size += getFileSize(getDownPartPath(saveFile, i));
        }
        return size;
    }

    /** Free bytes on the volume of the folder (or of its nearest existing parent). */
    public static long getFolderFreeSize(String path) {
        File dir = new File(path);
        // StatFs needs an existing path, so a download folder that is not yet created is measured
        // on its parent's volume.
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        // A relative path with no existing ancestor runs out of parents and gets here.
        if (dir == null) {
            return 0;
        }
        try {
            // Any StatFs failure reads as 0 free bytes.
            return new StatFs(dir.getPath()).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Free bytes where the app keeps its files (the download folder). */
    public static long getFreeSizeForFileManage() {
        return getFolderFreeSize(LocalDir.getInstance().getDownDir());
    }

    /** e.g. 512B, 1.50KB, 12.34MB, 1.02GB */
    public static String getHumanSize(long size) {
        return humanSize(size, new DecimalFormat("0.00"), new String[]{"B", "KB", "MB", "GB"});
    }

    /** e.g. 512B, 1.5K, 12.3M, 1G: for speeds and free space in one line */
    public static String getShortHumanSize(long size) {
        return humanSize(size, new DecimalFormat("0.#"), new String[]{"B", "K", "M", "G"});
    }

    private static String humanSize(long size, DecimalFormat format, String[] units) {
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the last unit is reached. 1536 gives
        // 1.5 with unit 1, so "1.50KB" or "1.5K". GB is the cap, so 5 TB prints as "5120.00GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes print as the whole number without decimals, so 512 gives "512B". Negative
        // sizes never enter the loop and print as, for example, "-5B".
        return unit == 0 ? size + units[0] : format.format(value) + units[unit];
    }

    public static boolean isExistsSDCard() {
        // Only read-write mounted storage counts. The read-only mounted state is a different value
        // and gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean fileChannelCopy(File source, File target) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            FileChannel inChannel = in.getChannel();
            // Copies the full source length from position 0 into the target, which
            // FileOutputStream has already created or truncated.
            inChannel.transferTo(0, inChannel.size(), out.getChannel());
            return true;
        } catch (IOException e) {
            MyLog.log("FileUtil.fileChannelCopy", e.getMessage());
            return false;
        } finally {
            // Runs on success and on failure. close accepts null for a stream that never opened.
            close(in);
            close(out);
        }
    }

    /**
     * Writes the drawable as a PNG file. Throws (unchecked) when it cannot be written, so that
     * callers can fall back to another picture.
     */
    public static void drawableTofile(Drawable drawable, String path) {
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is written as it is. Any other drawable is painted onto a
        // new ARGB bitmap at its intrinsic size.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables without an intrinsic size report -1. Math.max turns that into 1x1, because
            // createBitmap rejects sizes of zero or less.
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // A false result from compress becomes an IOException, so both kinds of failure leave
            // through the same unchecked throw.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("PNG encoding failed");
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + path, e);
        } finally {
            close(out);
        }
    }

    /**
     * Writes the image at {@code source} to {@code target}, turned by {@code degree} and made
     * small enough to fit {@code maxSize} bytes (JPEG quality first, then smaller pictures). A
     * picture that cannot be read writes nothing, and the callers then send the original.
     */
    public static void zipImage(String source, String target, int degree, long length, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read here, and a non-positive size means the file is not a readable
        // image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return;
        }
        // Pictures far larger than the limit are decoded at a fraction of their size, which
        // saves memory; the loop below does the rest.
        int sample = 1;
        // Each doubling of sample cuts the pixels by 4, so the estimate is length / sample². For 8
        // MB against a 100 KB limit (1,638,400 × 16 threshold): 8,388,608 → sample 2 gives
        // 2,097,152, still over → sample 4 gives 524,288, so decoding uses 4.
        while (length / ((long) sample * sample) > (long) maxSize * 16) {
            sample *= 2;
        }
        // A fresh Options object resets inJustDecodeBounds, so this decode returns real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            return;
        }
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // The new bitmap takes the rotated bounds, so 90 degrees swaps width and height. true
            // smooths the result.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        String type = getFileExtendName(target).toLowerCase(Locale.US);
        // The format follows the target's extension. Anything else, including no extension, is
        // written as JPEG.
        Bitmap.CompressFormat format = "png".equals(type) ? Bitmap.CompressFormat.PNG
                : "webp".equals(type) ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (true) {
            bytes.reset();
            bitmap.compress(format, quality, bytes);
            // The loop ends when the bytes fit or when a side drops below 32 pixels, so it ends
            // even for a limit it cannot reach. The last attempt is kept even if it is too large.
            if (bytes.size() <= maxSize || bitmap.getWidth() < 32 || bitmap.getHeight() < 32) {
                break;
            }
            // JPEG and WEBP drop quality 90→80→70→60→50 first. PNG ignores quality, so it only
            // shrinks. Each shrink takes 3/4 of each side: 1000x800 → 750x600 → 562x450.
            if (format != Bitmap.CompressFormat.PNG && quality > 50) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 3 / 4, bitmap.getHeight() * 3 / 4, true);
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            // Only the final compressed bytes reach disk, and nothing is written before the loop
            // ends.
            bytes.writeTo(out);
        } catch (IOException e) {
            MyLog.log("FileUtil.zipImage", e.getMessage());
            // Removing the partial file makes a failed write look like an unreadable picture: no
            // target exists.
            new File(target).delete();
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do with a stream that will not close
            }
        }
    }
}
