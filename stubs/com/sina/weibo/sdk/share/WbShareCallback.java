// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a sign-in/share service that is not rebuilt here:
// the outcome of a Weibo share. The SDK reports it only when the app hands the result intent back
// to the handler, which this app never does, so none of these is called here.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
