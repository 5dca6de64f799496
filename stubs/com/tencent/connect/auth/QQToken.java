// Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect), a sign-in/share service that is not rebuilt here:
// the sign-in token handed from Tencent to UserInfo. There is never a signed-in user, so it holds
// nothing.
package com.tencent.connect.auth;

public class QQToken {
}
