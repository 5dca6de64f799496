// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a sign-in/share service that is not rebuilt here:
// makes the WeChat client. The client returned answers as if WeChat were not there: sendReq()
// sends nothing and returns false, so no sign-in or share callback ever comes.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
