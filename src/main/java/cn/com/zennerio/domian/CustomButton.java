/*
 * A plain holder for one popup button; every field is null until set.
 */
package cn.com.zennerio.domian;

import android.view.View;

/**
 * One button of the row popup (Tools.showPopuptWindow1): its label, the row it acts on and what a
 * tap does.
 */
public class CustomButton {
    private String content;
    private View parentView;
    /**
     * Stored as given, with parentView kept beside it for whoever handles the tap.
     */
    private View.OnClickListener clickListener;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The list row the popup is shown for. */
    public View getParentView() {
        return parentView;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
