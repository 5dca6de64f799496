/*
 * Passes every touch the RecyclerView hands this listener into one GestureDetectorCompat. The
 * detector's tap and long-press callbacks find the row under the event and give its ViewHolder to
 * the two abstract methods. Because onInterceptTouchEvent always returns false, the touch stream
 * is only watched and never claimed.
 */
package cn.com.zennerio.adapter;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Taps and long presses on the rows of a RecyclerView, told as the row's ViewHolder. Add it with
 * addOnItemTouchListener; it never takes the touch away from the rows or the drag helper.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Built once per listener with the RecyclerView's context; GestureDetector's long-press
        // timer needs a Looper on the thread that creates it, so this constructor belongs on the
        // UI thread.
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        RecyclerView.ViewHolder holder = holderUnder(e);
                        if (holder != null) {
                            onItemClick(holder);
                        }
                        // true tells the detector the tap was used; it does not consume the touch
                        // for the RecyclerView.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        RecyclerView.ViewHolder holder = holderUnder(e);
                        if (holder != null) {
                            onLongClick(holder);
                        }
                    }
                });
    }

    private RecyclerView.ViewHolder holderUnder(MotionEvent e) {
        // The coordinates are relative to the RecyclerView, so a touch in a gap between rows or
        // below the last row finds no child, and the callback is skipped.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    public abstract void onLongClick(RecyclerView.ViewHolder viewHolder);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector sees each event from here, while returning false leaves scrolling, row
        // clicks and other item touch listeners working as before.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    /**
     * Nothing is needed here, since this listener never intercepts and keeps no touch state to
     * reset.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
