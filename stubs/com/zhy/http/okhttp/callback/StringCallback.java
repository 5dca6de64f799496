// Stand-in for the unserved okhttputils 2.x library (com.zhy.http.okhttp): only the members this app calls; hands the work on to OkHttp 3.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/** Delivers the response body as a String. */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}
