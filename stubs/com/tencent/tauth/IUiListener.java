// Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect), a sign-in/share service that is not rebuilt here:
// the outcome of a QQ sign-in, share or user-info call; here only onCancel() is ever called.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}
