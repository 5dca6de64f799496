// Stand-in for the unserved okhttputils 2.x library (com.zhy.http.okhttp): only the members this app calls; hands the work on to OkHttp 3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** POST form: url-encoded, or multipart/form-data once a file is added. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<RequestCall.FileInput> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new RequestCall.FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall("POST", url, tag, params, files);
    }
}
