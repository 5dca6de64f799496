/*
 * ScrollView that never takes touch events away from its children, so its own onTouchEvent sees
 * only the events the child views leave unconsumed.
 */
package cn.com.zennerio.domian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollview extends ScrollView {
    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always false: the default check that would claim a vertical drag for scrolling never
        // runs.
        return false;
    }

}
