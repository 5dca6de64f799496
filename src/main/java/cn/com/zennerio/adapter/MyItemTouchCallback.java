/*
 * Passes RecyclerView drag and swipe events from ItemTouchHelper on to an ItemTouchAdapter,
 * turning view holders into adapter positions for moves and swipes. In a GridLayoutManager an item
 * may be dragged in four directions, in any other layout only up and down, and no swipe direction
 * is granted. When a gesture ends, clearView lets the adapter restore the item, clears its
 * background and notifies the OnDragListener, which must be set through setOnDragListener before
 * then.
 */
package cn.com.zennerio.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 滑动和拖动事件监听处理
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Every override calls this without a null check, so the constructor must be given a non-null
     * adapter.
     */
    private ItemTouchAdapter itemTouchAdapter;


    private Drawable background=null;
    private int bkcolor = Color.WHITE;
    private OnDragListener onDragListener;

    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter) {
        this.itemTouchAdapter = itemTouchAdapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        itemTouchAdapter.clearView(recyclerView, viewHolder);
        // Color 0 is fully transparent, so any background colour on the item is removed.
        viewHolder.itemView.setBackgroundColor(0);
        onDragListener.onFinishDrag();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0 in both branches, so although isItemViewSwipeEnabled returns true, no
        // swipe is ever recognised and onSwiped is not reached.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }
        else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag begins only when ItemTouchHelper.startDrag is called
        // for a holder.
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        itemTouchAdapter.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Dragging the item at position 2 over the one at 5 calls onMove(2, 5). Returning true
        // tells ItemTouchHelper the move was accepted, so it keeps reporting moves as the item
        // passes further targets.
        final int fromPosition = viewHolder.getAdapterPosition();
        final int toPosition = target.getAdapterPosition();
        itemTouchAdapter.onMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        itemTouchAdapter.onSelectedChanged(viewHolder, actionState);

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        final int position = viewHolder.getAdapterPosition();
        itemTouchAdapter.onSwiped(position);
    }
    public interface ItemTouchAdapter {

        void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive);

        void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

        void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        // 移动
        void onMove(int fromPosition, int toPosition);

        void onSwiped(int position);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        return this;
    }

    public interface OnDragListener {
        /**
         * Not invoked by this callback; only onFinishDrag is called, from clearView.
         */
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
        void onFinishDrag();
    }
}
