/*
 * A plain carrier that is filled by setters and read back by whoever builds the CustomDialog.
 * Nothing is checked, so every field is null until it is set.
 */
package cn.com.zennerio.domian;

import android.view.View;

/**
 * The texts and callbacks of a two-button CustomDialog, with the view whose window shows it.
 */
public class Dialog_part {
    /**
     * title and content are the dialog's heading and body, and positiveTitle and negativeTitle
     * label its two buttons.
     */
    private String title;
    private String content;
    private String positiveTitle;
    private String negativeTitle;
    /**
     * Both callbacks share CustomDialog.Dialogcallback; the positive one is set by callers, while
     * the negative one may stay null, as its getter notes.
     */
    private CustomDialog.Dialogcallback positiveListener;
    private CustomDialog.Dialogcallback negativeListener;
    /**
     * The part holds the View itself, not only its context, for as long as the part is kept.
     */
    private View view;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPositiveTitle() {
        return positiveTitle;
    }

    public void setPositiveTitle(String positiveTitle) {
        this.positiveTitle = positiveTitle;
    }

    public String getNegativeTitle() {
        return negativeTitle;
    }

    public void setNegativeTitle(String negativeTitle) {
        this.negativeTitle = negativeTitle;
    }

    public CustomDialog.Dialogcallback getPositiveListener() {
        return positiveListener;
    }

    public void setPositiveListener(CustomDialog.Dialogcallback positiveListener) {
        this.positiveListener = positiveListener;
    }

    /** No caller sets one yet: the negative button then only closes the dialog. */
    public CustomDialog.Dialogcallback getNegativeListener() {
        return negativeListener;
    }

    /** The view whose context shows the dialog when the part travels in a message. */
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
