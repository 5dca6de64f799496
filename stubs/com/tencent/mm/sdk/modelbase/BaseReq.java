// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a sign-in/share service that is not rebuilt here:
// the common type of requests passed to IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
