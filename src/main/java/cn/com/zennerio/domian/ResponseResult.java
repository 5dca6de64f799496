/*
 * Serializable result holder with a success flag, a prompt text and an isClearJsession flag, each
 * set and read through plain accessors; the booleans default to false and the text to null.
 */
package cn.com.zennerio.domian;

import java.io.Serializable;

public class ResponseResult implements Serializable {
    private boolean isClearJsession;
    private boolean isSuccess;
    private String promptInfo;

    public String getPromptInfo() {
        return promptInfo;
    }

    public boolean isClearJsession() {
        return isClearJsession;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setClearJsession(boolean isClearJsession) {
        this.isClearJsession = isClearJsession;
    }

    public void setPromptInfo(String paramString) {
        promptInfo = paramString;
    }

    public void setSuccess(boolean paramBoolean) {
        isSuccess = paramBoolean;
    }
}
