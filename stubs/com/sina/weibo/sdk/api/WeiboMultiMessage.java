// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a sign-in/share service that is not rebuilt here:
// a share message made of a text and an optional image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
