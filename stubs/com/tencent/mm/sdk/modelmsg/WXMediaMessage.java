// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a sign-in/share service that is not rebuilt here:
// a share message: title, description and thumbnail around a web page. Nothing is ever sent, so
// the page object is not kept.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject webpage) {
    }
}
