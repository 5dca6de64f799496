// Stand-in for the unserved okhttputils 2.x library (com.zhy.http.okhttp): only the members this app calls; hands the work on to OkHttp 3.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/** Saves the response body to destFileDir/destFileName and delivers that File. */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create directory " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        Handler main = new Handler(Looper.getMainLooper());
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            long sum = 0;
            float reported = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sum += n;
                final float fraction = total > 0 ? sum * 1.0f / total : 0;
                // Progress is posted only in steps of at least 0.01 and never when the length is
                // unknown, whereas okhttputils posts inProgress after every chunk it reads.
                if (total > 0 && (fraction - reported >= 0.01f || sum >= total)) { // at most ~100 posts
                    reported = fraction;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(fraction);
                        }
                    });
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
