// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a sign-in/share service that is not rebuilt here:
// the error a failed sign-in reports (never produced here: sign-in always ends as cancelled).
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
