// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a sign-in/share service that is not rebuilt here:
// the text part of a Weibo share message. Nothing is ever sent.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
