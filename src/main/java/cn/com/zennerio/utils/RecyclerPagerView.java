/*
 * A single Runnable, next, drives auto-play: it scrolls one item forward and reposts itself.
 * startPlay sets playing and schedules it. A touch down cancels it, and a touch up or cancel
 * schedules a fresh wait. Attaching reschedules it and detaching removes it. Nothing in this class
 * clears playing, so once play has started, every reattach and every touch release resumes it.
 */
package cn.com.zennerio.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that pages: a fling or drag settles on one whole item, like a ViewPager. Once
 * startPlay has been called it turns to the next item on its own every few seconds, pausing while
 * the user touches it and while it is off the window. Used for the home banner, whose adapter
 * repeats its entries, so the next item always exists.
 */
public class RecyclerPagerView extends RecyclerView {
    private static final long PLAY_INTERVAL = 3000;

    private boolean playing;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            LayoutManager lm = getLayoutManager();
            Adapter adapter = getAdapter();
            if (lm instanceof LinearLayoutManager && adapter != null) {
                // The first visible position counts as current; while a snap is under way, the
                // lower of the two visible items is taken.
                int current = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                // NO_POSITION comes when nothing is laid out. At the last item nothing scrolls.
                if (current != NO_POSITION && current + 1 < adapter.getItemCount()) {
                    smoothScrollToPosition(current + 1);
                }
            }
            // The Runnable reposts itself even when it did not scroll, so the timer keeps running
            // until its callbacks are removed.
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public RecyclerPagerView(Context context) {
        this(context, null);
    }

    public RecyclerPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The snap helper settles every fling or drag on one whole item.
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /** Starts turning the pages; calling it again only restarts the wait for the next turn. */
    public void startPlay() {
        playing = true;
        // Removing first keeps only one pending copy of next, so repeated calls cannot stack
        // turns.
        removeCallbacks(next);
        postDelayed(next, PLAY_INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (playing) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A finger going down cancels the pending turn, so the list does not scroll under
                // the finger.
                removeCallbacks(next);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(next);
                postDelayed(next, PLAY_INTERVAL);
            }
        }
        // The event always goes on to the RecyclerView; this override only watches the actions.
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            removeCallbacks(next);
            postDelayed(next, PLAY_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super, so no turn stays posted while the view is off the window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    /** What a page listener of this view implements: page is the position settled on. */
    public abstract static class OnPageChangeListener {
        public abstract void onPageSelection(int page);
    }
}
