// Stand-in for the simplifyspan library (a small span-building helper the app vendored): makes a
// SpecialTextUnit clickable; the press colour is shown as the TextView's highlight while the unit
// is touched.
package simplifyspan.unit;

import android.graphics.Color;

import simplifyspan.other.OnClickableSpanListener;

public class SpecialClickableUnit {
    private final OnClickableSpanListener listener;
    private int pressBgColor = Color.TRANSPARENT;

    public SpecialClickableUnit(OnClickableSpanListener listener) {
        this.listener = listener;
    }

    public SpecialClickableUnit setPressBgColor(int color) {
        this.pressBgColor = color;
        return this;
    }

    public int getPressBgColor() {
        return pressBgColor;
    }

    public OnClickableSpanListener getOnClickableSpanListener() {
        return listener;
    }
}
