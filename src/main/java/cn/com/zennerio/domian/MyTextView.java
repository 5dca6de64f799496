/*
 * setHtmlText lays the given ClickableSpans over a SpannableString and installs the shared
 * MyLinkMovementMethod. onTouchEvent then sends touches to that method, which takes only taps on
 * links and returns false for the rest, so the parent row receives them.
 */
package cn.com.zennerio.domian;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A TextView for review and post texts whose links (@names, #tags, URLs) are clickable spans, while
 * a tap anywhere else in the text reaches the row around it.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows text with spans.get(i) laid over starts.get(i) to ends.get(i). Null lists show the text
     * plain; a span whose range lies outside the text is left out.
     */
    public void setHtmlText(String text, ArrayList<ClickableSpan> spans, ArrayList<Integer> starts,
            ArrayList<Integer> ends) {
        if (text == null) {
            text = "";
        }
        // A missing list, or no spans, gives plain text and clears a movement method left by an
        // earlier call, as on a recycled row that is bound again.
        if (spans == null || starts == null || ends == null || spans.isEmpty()) {
            setMovementMethod(null);
            setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Lists of unequal length are cut to the shortest: 3 spans, 3 starts and 2 ends lay only
        // the first two spans.
        int count = Math.min(spans.size(), Math.min(starts.size(), ends.size()));
        for (int i = 0; i < count; i++) {
            int start = starts.get(i);
            int end = ends.get(i);
            // For a 10-character text, start 8 and end 12 is skipped while start 0 and end 10 is
            // kept; empty or reversed ranges are skipped too.
            if (start >= 0 && start < end && end <= text.length()) {
                spannable.setSpan(spans.get(i), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setMovementMethod(MyLinkMovementMethod.getInstance());
        // setMovementMethod makes the view focusable and clickable; the row keeps its own clicks.
        setFocusable(false);
        setText(spannable);
    }

    /** With links shown, only a touch on a link is taken; any other touch goes on to the parent. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The method's answer is returned as is, so a touch off a link gives false and the parent
        // row gets it; a view without links falls back to TextView's handling.
        if (getMovementMethod() instanceof MyLinkMovementMethod && getText() instanceof Spannable) {
            return getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
        }
        return super.onTouchEvent(event);
    }
}
