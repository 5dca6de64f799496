// Stand-in for the unserved okhttputils 2.x library (com.zhy.http.okhttp): only the members this app calls; hands the work on to OkHttp 3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/** Common part of the request builders: url, tag and form/query parameters. */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return self();
    }

    /** Replaces the parameters collected so far. */
    public T params(Map<String, String> params) {
        this.params = new LinkedHashMap<>();
        if (params != null) this.params.putAll(params);
        return self();
    }

    public abstract RequestCall build();
}
