// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a sign-in/share service that is not rebuilt here:
// the token a sign-in would return. No sign-in ever succeeds here, so it is never valid and holds
// no uid or token.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    public boolean isSessionValid() {
        return false;
    }

    public String getUid() {
        return "";
    }

    public String getToken() {
        return "";
    }
}
