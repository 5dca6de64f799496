/*
 * Gives one colour to the tab's text and to each of its compound drawables. SRC_IN tints the
 * icons, so their shape stays and only the colour changes.
 */
package cn.com.zennerio.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * A tab of GradualRadioGroup. The group gives it one colour at a time, which its text and its
 * icons take, so that a tab can pass through the colours between normal and selected.
 */
public class GradualRadioButton extends AppCompatRadioButton {

    public GradualRadioButton(Context context) {
        super(context);
    }

    public GradualRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setColor(int color) {
        setTextColor(color);
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable d : drawables) {
            if (d != null) {
                // mutate() gives this drawable its own state, so the colour filter does not reach
                // other views that share the same drawable.
                d.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
