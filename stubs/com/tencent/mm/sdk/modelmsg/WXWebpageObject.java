// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a sign-in/share service that is not rebuilt here:
// the web page a share message points to.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
