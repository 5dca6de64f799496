/*
 * A TextView that shades a ClickableSpan while it is pressed. onTouchEvent first lets TextView
 * handle the event, then maps the touch point to a character offset. On a down it paints the
 * span's range with SkinManager's span color and records the range in mStart and mEnd. On up or
 * cancel it paints that range with color 0 and resets the range. A touch that is not over any span
 * clears a pending shade and the selection.
 */
package cn.com.zennerio.domian;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.com.zennerio.utils.SkinManager;

@SuppressLint("AppCompatCustomView")
public class ClickGreyTextView extends TextView{

	/**
	 * The shaded span's range, kept between the down and the later up or cancel; -1 means nothing
	 * is shaded.
	 */
	private int mStart = -1;
	private int mEnd = -1;



	public ClickGreyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClickGreyTextView(Context context) {
		super(context);
	}

	/**
	 * Reports no focusable content whatever spans the text holds.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean hasFocusable() {
		return false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = false;
		// TextView's own handling runs first; its result is returned as is when the text is empty
		// or is not Spannable.
		flag = super.onTouchEvent(event);
		int action = event.getAction();
		int lastx = (int) event.getX();
		int lasty = (int) event.getY();
		// Turns view coordinates into layout coordinates: for x 50, total left padding 10 and
		// scrollX 0, lastx becomes 40.
		lastx = lastx - this.getTotalPaddingLeft() + this.getScrollX();
		lasty = lasty - this.getTotalPaddingTop() + this.getScrollY();

		Layout layout = getLayout();
		int line = layout.getLineForVertical(lasty);
		// The character offset nearest lastx on the line found from lasty.
		int off = layout.getOffsetForHorizontal(line, lastx);

		CharSequence text = this.getText();
		if (TextUtils.isEmpty(text))
			return flag;

		if (text instanceof Spannable) {
			Spannable sbl = (Spannable) text;
			// A zero-width query returns the spans that cover the touched offset; only the first
			// is used.
			ClickableSpan[] spans = sbl.getSpans(off, off, ClickableSpan.class);
			// 判断是否点击到超级链接
			if (spans.length != 0) {
				if (action == MotionEvent.ACTION_DOWN) {
					mStart = sbl.getSpanStart(spans[0]);
					mEnd = sbl.getSpanEnd(spans[0]);
					// Shades only a valid range, so a span that getSpanStart reports as -1 is left
					// alone.
					if (-1 < mStart && mStart <= mEnd)
						sbl.setSpan(new BackgroundColorSpan(
								SkinManager.getManager().getSpanColor()),
								mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_CANCEL) {
					if (-1 < mStart && mStart <= mEnd) {
						// Removes the shade by laying a color-0 background over the same range,
						// then resets the range to -1.
						sbl.setSpan(new BackgroundColorSpan(0), mStart, mEnd,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						mStart = -1;
						mEnd = -1;
					}
				}
				// Any event over a span is reported as consumed, whatever its action.
				flag = true;
			} else {
				// A touch not over a span, for example a finger dragged off one, drops a pending
				// shade so it does not stay after the touch.
				if (-1 < mStart && mStart <= mEnd) {
					sbl.setSpan(new BackgroundColorSpan(0), mStart, mEnd,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mStart = -1;
					mEnd = -1;
				}
				Selection.removeSelection(sbl);
				flag = false;
			}
		}
		return flag;
	}
}
