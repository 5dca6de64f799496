/*
 * Handles only down and up touches. It finds the ClickableSpan under the finger with spanAt,
 * selects that span on down and clicks it on up. In every other case it returns false, so the
 * TextView passes the touch on.
 */
package cn.com.zennerio.domian;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A LinkMovementMethod that takes a touch only when it lands on a ClickableSpan. Elsewhere it
 * reports the touch as not handled, so a text inside a clickable row leaves the tap to the row.
 */
public class MyLinkMovementMethod extends LinkMovementMethod {
    private static MyLinkMovementMethod instance;

    /**
     * Made lazily without locking, and one instance is shared by every view that uses it.
     */
    public static MyLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new MyLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves and cancels are not taken, so a drag across a link neither scrolls the text nor
        // claims the touch.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        ClickableSpan span = spanAt(widget, buffer, event);
        if (span == null) {
            // Clears any highlight left by a down on a link, for example when the finger lifts
            // away from it.
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            // Only the up position is checked, so the click fires even if the down landed on
            // another link or on plain text.
            span.onClick(widget);
        } else {
            Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
        }
        return true;
    }

    /** The span under the touch, or null when the touch is beside the text or on plain text. */
    private static ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Turns view coordinates into layout coordinates: a touch at x 50 with 10 px of total left
        // padding and no scroll is x 40 in the layout.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // Without this bound, a touch right of a short line would map to its last character and
        // could hit a link ending there.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        // Where nested or overlapping spans share the offset, the first one returned is used.
        return links.length == 0 ? null : links[0];
    }
}
