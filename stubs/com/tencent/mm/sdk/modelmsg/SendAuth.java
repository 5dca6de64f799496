// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a sign-in/share service that is not rebuilt here:
// a WeChat sign-in request (never sent: IWXAPI.sendReq refuses every request).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
