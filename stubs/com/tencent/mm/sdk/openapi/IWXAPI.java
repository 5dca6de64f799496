// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a sign-in/share service that is not rebuilt here:
// the WeChat client interface. The stand-in from WXAPIFactory sends nothing and returns false.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Returns whether the request was handed to WeChat. */
    boolean sendReq(BaseReq req);
}
