/*
 * Exercises two views of the domian package under Robolectric. The grid test measures a
 * NoScrollGridView the way a ScrollView would and expects the height of all its rows. The pager
 * test installs DeviceMotionEvent so MotionEvent fails as on a device, shows that a plain
 * ViewPager throws on a move lacking the pointer it follows, and that HackyViewPager answers the
 * same stream with false instead.
 */
package cn.com.zennerio.domian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMotionEvent;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void noScrollGridIsAsTallAsAllItsRowsInsideAScrollingScreen() {
        Context context = RuntimeEnvironment.getApplication();
        NoScrollGridView grid = new NoScrollGridView(context);
        grid.setNumColumns(2);
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < 9; i++) {
            names.add("app" + i);
        }
        // The resource id 0 is never inflated because getView is overridden to build each cell.
        grid.setAdapter(new ArrayAdapter<String>(context, 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = new TextView(getContext());
                // Each cell asks for full width and exactly 50 pixels of height.
                cell.setLayoutParams(new AbsListView.LayoutParams(-1, 50));
                cell.setText(getItem(position));
                return cell;
            }
        });
        // a ScrollView measures its child with an unspecified height
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Nine items in two columns make ceil(9/2) = 5 rows of 50 pixels, 250 in all, with no
        // vertical spacing or padding set.
        assertEquals(5 * 50, grid.getMeasuredHeight());
    }

    /**
     * A device's MotionEvent answers a pointer index it does not hold with IllegalArgumentException
     * (the exception HackyViewPager is for); Robolectric's throws IllegalStateException instead.
     */
    @Implements(MotionEvent.class)
    public static class DeviceMotionEvent extends ShadowMotionEvent {
        @Implementation
        protected static float nativeGetAxisValue(long pointer, int axis, int pointerIndex, int historyPos) {
            try {
                return ShadowMotionEvent.nativeGetAxisValue(pointer, axis, pointerIndex, historyPos);
            } catch (IllegalStateException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    @Test
    @Config(shadows = DeviceMotionEvent.class)
    public void hackyPagerDropsATouchStreamWithAnUnknownPointer() {
        Context context = RuntimeEnvironment.getApplication();
        final ViewPager plain = new ViewPager(context);
        // The down makes the pager follow pointer id 0, the id this single-pointer obtain gives.
        plain.onInterceptTouchEvent(down());
        assertThrows(IllegalArgumentException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                plain.onInterceptTouchEvent(moveOfOtherPointer());
            }
        });

        HackyViewPager pager = new HackyViewPager(context);
        pager.onInterceptTouchEvent(down());
        // false means the pager declines to intercept the move instead of throwing.
        assertFalse(pager.onInterceptTouchEvent(moveOfOtherPointer()));
    }

    private static MotionEvent down() {
        long now = SystemClock.uptimeMillis();
        // A one-pointer down at (10, 10).
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
    }

    /** What a zoom view hands on: a move that no longer holds the pointer the pager follows. */
    private static MotionEvent moveOfOtherPointer() {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        // Id 5 differs from the down's 0, so looking up the followed pointer finds no index.
        properties.id = 5;
        properties.toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = 80;
        coords.y = 10;
        // After the coords come meta state and button state 0, x and y precision 1, then device
        // id, edge flags, source and flags all 0.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1,
                new MotionEvent.PointerProperties[]{properties}, new MotionEvent.PointerCoords[]{coords},
                0, 0, 1, 1, 0, 0, 0, 0);
    }
}
