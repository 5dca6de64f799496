/*
 * Encodes a Bitmap as PNG bytes in memory, recycling it afterwards when asked.
 */
package cn.com.zennerio.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /** The picture as PNG bytes (the thumbnail of a WeChat share); recycles it when asked. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 is a hint Android ignores for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling comes after compress because a recycled bitmap can no longer be compressed.
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
