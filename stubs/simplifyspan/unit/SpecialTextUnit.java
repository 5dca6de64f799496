// Stand-in for the simplifyspan library (a small span-building helper the app vendored): a piece of
// text with its own colour and, optionally, a click listener; toSpannable() gives the styled text.
package simplifyspan.unit;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class SpecialTextUnit {
    private final String text;
    private Integer textColor;
    private SpecialClickableUnit clickableUnit;

    public SpecialTextUnit(String text) {
        this.text = text == null ? "" : text;
    }

    /** Vertical alignment against taller spans (images) on the line; plain text needs none, so it is not used. */
    public SpecialTextUnit setGravity(int gravity) {
        return this;
    }

    public SpecialTextUnit setSpecialTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SpecialTextUnit setSpecialClickableUnit(SpecialClickableUnit unit) {
        this.clickableUnit = unit;
        return this;
    }

    public SpecialClickableUnit getSpecialClickableUnit() {
        return clickableUnit;
    }

    public SpannableString toSpannable() {
        SpannableString s = new SpannableString(text);
        int end = text.length();
        if (textColor != null) {
            s.setSpan(new ForegroundColorSpan(textColor), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (clickableUnit != null && clickableUnit.getOnClickableSpanListener() != null) {
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clickableUnit.getOnClickableSpanListener().onClick((TextView) widget, text);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // keep the unit's own colour, without the default link colour and underline
                    if (textColor != null) {
                        ds.setColor(textColor);
                    }
                    ds.setUnderlineText(false);
                }
            }, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
