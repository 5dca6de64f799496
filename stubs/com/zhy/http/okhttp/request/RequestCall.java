// Stand-in for the unserved okhttputils 2.x library (com.zhy.http.okhttp): only the members this app calls; hands the work on to OkHttp 3.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A built request: optional per-call timeouts, then execute(callback) runs it asynchronously on
 * OkHttp's dispatcher. parseNetworkResponse runs on the worker thread; inProgress, onResponse and
 * onError are delivered on the Android main thread.
 */
public class RequestCall {
    private static Handler sMainHandler;

    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final List<FileInput> files;
    private long connTimeOut, readTimeOut, writeTimeOut;

    /** One file part of a multipart form. */
    public static class FileInput {
        final String key, filename;
        final File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }

    public RequestCall(String method, String url, Object tag, Map<String, String> params, List<FileInput> files) {
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.files = files;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    static synchronized void runOnMain(Runnable r) {
        if (sMainHandler == null) sMainHandler = new Handler(Looper.getMainLooper());
        sMainHandler.post(r);
    }

    public void execute(Callback<?> callback) {
        run(callback);
    }

    private <T> void run(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            client = b.build(); // shares the dispatcher, so cancelTag still reaches it
        }
        final Request request;
        try {
            request = buildRequest(callback);
        } catch (final Exception e) {
            sendError(callback, null, e);
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendError(callback, call, new IOException("Canceled!"));
                    } else if (!response.isSuccessful()) {
                        sendError(callback, call, new IOException("request failed, response code is: " + response.code()));
                    } else {
                        final T result = callback == null ? null : callback.parseNetworkResponse(response);
                        if (callback != null) runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    }
                } catch (Exception e) {
                    sendError(callback, call, e);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private static void sendError(final Callback<?> callback, final Call call, final Exception e) {
        if (callback == null) return;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }

    private Request buildRequest(Callback<?> callback) throws UnsupportedEncodingException {
        Request.Builder rb = new Request.Builder().tag(tag);
        if ("GET".equals(method)) {
            StringBuilder sb = new StringBuilder(url);
            boolean hasQuery = url.indexOf('?') >= 0;
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() == null) continue;
                sb.append(hasQuery ? '&' : '?').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value(e.getValue()), "UTF-8"));
                hasQuery = true;
            }
            return rb.url(sb.toString()).get().build();
        }
        RequestBody body;
        if (files == null || files.isEmpty()) {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null) fb.add(e.getKey(), value(e.getValue()));
            }
            body = fb.build();
        } else {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null) mb.addFormDataPart(e.getKey(), value(e.getValue()));
            }
            for (FileInput f : files) {
                String type = URLConnection.getFileNameMap().getContentTypeFor(f.filename);
                MediaType mt = MediaType.parse(type == null ? "application/octet-stream" : type);
                mb.addFormDataPart(f.key, f.filename, RequestBody.create(mt, f.file));
            }
            body = mb.build();
        }
        return rb.url(url).post(callback == null ? body : new ProgressBody(body, callback)).build();
    }

    private static String value(String v) {
        return v == null ? "" : v;
    }

    /** Wraps an upload body and reports the written fraction to callback.inProgress. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final Callback<?> callback;

        ProgressBody(RequestBody delegate, Callback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                float reported = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float fraction = total > 0 ? written * 1.0f / total : 0;
                    // Upload progress is posted only in steps of at least 0.01 and never when the
                    // length is unknown, whereas okhttputils reports progress on every write of
                    // the counting body.
                    if (total > 0 && (fraction - reported >= 0.01f || written >= total)) { // at most ~100 posts
                        reported = fraction;
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.inProgress(fraction);
                            }
                        });
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
