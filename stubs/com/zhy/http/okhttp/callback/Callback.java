// Stand-in for the unserved okhttputils 2.x library (com.zhy.http.okhttp): only the members this app calls; hands the work on to OkHttp 3.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result handler of a RequestCall. parseNetworkResponse runs on OkHttp's worker thread;
 * inProgress, onError and onResponse run on the main thread.
 */
public abstract class Callback<T> {
    /** Upload (form posts) or download (FileCallBack) progress, from 0 to 1. */
    public void inProgress(float progress) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
