// Stand-in for the simplifyspan library (a small span-building helper the app vendored): appends
// special units and plain text into a SpannableStringBuilder. When a clickable unit is added,
// build() also gives the TextView a LinkMovementMethod (so the spans get clicks) and the unit's
// press colour as highlight.
package simplifyspan;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import simplifyspan.unit.SpecialClickableUnit;
import simplifyspan.unit.SpecialTextUnit;

public class SimplifySpanBuild {
    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private boolean clickable;
    private int pressBgColor = Color.TRANSPARENT;

    public SimplifySpanBuild(Context context, TextView textView) {
        this.textView = textView;
    }

    public SimplifySpanBuild appendSpecialUnit(SpecialTextUnit unit) {
        builder.append(unit.toSpannable());
        SpecialClickableUnit click = unit.getSpecialClickableUnit();
        if (click != null) {
            clickable = true;
            pressBgColor = click.getPressBgColor();
        }
        return this;
    }

    public SimplifySpanBuild appendNormalText(String text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        if (clickable && textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(pressBgColor);
        }
        return builder;
    }
}
