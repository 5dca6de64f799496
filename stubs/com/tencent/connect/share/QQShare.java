// Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect), a sign-in/share service that is not rebuilt here:
// the Bundle keys and share type for Tencent.shareToQQ (the same keys ShareUtils writes as literals).
package com.tencent.connect.share;

public class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";

    private QQShare() {
    }
}
