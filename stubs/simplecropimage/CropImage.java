// Stand-in for the app's vendored image cropper (simplecropimage.CropImage, an Activity): crops
// automatically, without user adjustment. Started for a result with the extras the app sends:
// "image-path" (file to crop, overwritten with the result), "aspectX"/"aspectY" (ratio of the
// centred region kept; whole image when absent), "outputX"/"outputY" (int or double; target
// size) and "scale" (true: resize to exactly outputX x outputY; false: only shrink, keeping the
// ratio, to fit inside it). The picture is turned upright from its EXIF orientation, shown full
// screen while it works, saved as JPEG for .jpg/.jpeg paths and PNG otherwise, and the activity
// ends with RESULT_OK and the same "image-path" extra, or RESULT_CANCELED when it cannot.
package simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImage extends Activity {
    private static final String IMAGE_PATH = "image-path";
    private static final int MAX_SIDE = 2048;
    /** A recreated activity crops again (a no-op on an already cropped file) after the first has written. */
    private static final Object LOCK = new Object();

    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preview = new ImageView(this);
        preview.setBackgroundColor(Color.BLACK);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(preview);
        final Intent in = getIntent();
        final String path = in.getStringExtra(IMAGE_PATH);
        if (path == null) {
            done(null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    synchronized (LOCK) {
                        result = crop(path, in.getExtras()) ? path : null;
                    }
                } catch (IOException | RuntimeException | OutOfMemoryError e) {
                    result = null;
                }
                final String finalResult = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        done(finalResult);
                    }
                });
            }
        }, "CropImage").start();
    }

    private void done(String path) {
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
        }
        finish();
    }

    private boolean crop(String path, Bundle extras) throws IOException {
        final Bitmap source = decodeUpright(path);
        if (source == null) {
            return false;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                preview.setImageBitmap(source);
            }
        });
        int w = source.getWidth();
        int h = source.getHeight();
        int aspectX = number(extras, "aspectX");
        int aspectY = number(extras, "aspectY");
        int cropW = w;
        int cropH = h;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) w * aspectY > (long) h * aspectX) {
                cropW = Math.max(1, (int) ((long) h * aspectX / aspectY));
            } else {
                cropH = Math.max(1, (int) ((long) w * aspectY / aspectX));
            }
        }
        Bitmap out = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        int outX = number(extras, "outputX");
        int outY = number(extras, "outputY");
        if (outX > 0 && outY > 0) {
            if (extras.getBoolean("scale", true)) {
                out = Bitmap.createScaledBitmap(out, outX, outY, true);
            } else if (cropW > outX || cropH > outY) {
                float f = Math.min((float) outX / cropW, (float) outY / cropH);
                out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(cropW * f)),
                        Math.max(1, Math.round(cropH * f)), true);
            }
        }
        String lower = path.toLowerCase();
        boolean jpeg = lower.endsWith(".jpg") || lower.endsWith(".jpeg");
        OutputStream os = new FileOutputStream(path);
        try {
            return out.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, os);
        } finally {
            os.close();
        }
    }

    /** Decodes the file, sampled down to at most MAX_SIDE pixels a side, turned by its EXIF orientation. */
    private static Bitmap decodeUpright(String path) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) {
            return null;
        }
        int degrees;
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
            case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
            case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
            default: return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** An int or double extra as an int (the app sends outputY as a double), 0 when absent. */
    private static int number(Bundle extras, String key) {
        Object v = extras == null ? null : extras.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }
}
