// Stand-in for the unserved okhttputils 2.x library (com.zhy.http.okhttp): only the members this app calls; hands the work on to OkHttp 3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

/** GET request: the parameters go into the query string. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return new RequestCall("GET", url, tag, params, null);
    }
}
