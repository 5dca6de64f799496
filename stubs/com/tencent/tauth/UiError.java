// Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect), a sign-in/share service that is not rebuilt here:
// the error a QQ call reports (never produced here: every call ends as cancelled).
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
