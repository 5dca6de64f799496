// Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect), a sign-in/share service that is not rebuilt here:
// reads the signed-in QQ user's profile. There is never a signed-in user, so getUserInfo() answers
// as cancelled: listener.onCancel() is posted to the main looper.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
