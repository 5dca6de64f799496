/*
 * Popup that shows the names in a caller-supplied list as a four-column grid of tags, where a tap
 * reports the tag and closes the popup, a long press starts a drag, and a swipe removes a tag. The
 * adapter reads and reorders that same list in place, so the caller's list reflects every move and
 * removal. When a drag ends, the reordered list is passed to EB's send for the WRAP_OBJECT and
 * COMMUNITY_OBJECT receivers with UPDATE_LE_TU_TAGS. A click listener must be set before the user
 * taps an item.
 */
package cn.com.zennerio.domian;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennerio.adapter.MyItemTouchCallback;
import cn.com.zennerio.adapter.OnRecyclerItemClickListener;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.SkinManager;

import java.util.ArrayList;
import java.util.Collections;

import razerdp.basepopup.BasePopupWindow;

public class GridPopUp extends BasePopupWindow implements MyItemTouchCallback.OnDragListener{
    private LePicTagRecyclerAdapter lePicTagRecyclerAdapter;
    private OnListPopupItemClickListener mOnListPopupItemClickListener;
    private RecyclerView mRecyclerView;
    private RelativeLayout popupContainer;
    private ArrayList<Item> datas;
    private ItemTouchHelper itemTouchHelper;

    /**
     * datas is kept by reference, not copied, and is assigned before setRecyclerAdapter runs
     * because the adapter reads it as soon as it is attached.
     */
    public GridPopUp(Activity context, ArrayList<Item> datas){
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRecyclerView = (RecyclerView) a(R.id.le_pic_tag_recycler);
        popupContainer = (RelativeLayout) a(R.id.popup_animate);
        this.datas = datas;
        popupContainer.setBackgroundColor(SkinManager.getManager().getColor());
        setRecyclerAdapter();

    }

    private void setRecyclerAdapter() {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        lePicTagRecyclerAdapter = new LePicTagRecyclerAdapter();
        mRecyclerView.setAdapter(lePicTagRecyclerAdapter);
        //设置ItemTouchHelper
        ItemTouchHelper.Callback callback = new MyItemTouchCallback(lePicTagRecyclerAdapter).setOnDragListener(this);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        //设置RecyclerView点击事件
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                // A holder whose item is being removed or not yet laid out reports NO_POSITION
                // (-1); returning here avoids datas.get(-1).
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Throws NullPointerException if no listener was set; the popup is dismissed only
                // after the listener returns.
                mOnListPopupItemClickListener.onItemClick(position, datas.get(position).getName());
                dismiss();
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder viewHolder) {
                // Long press hands the holder to itemTouchHelper.startDrag to begin a reorder.
                itemTouchHelper.startDrag(viewHolder);
            }
        });
    }

    public OnListPopupItemClickListener getOnListPopupItemClickListener() {
        return mOnListPopupItemClickListener;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View initAnimaView() {
        return a(R.id.popup_animate);
    }

    @Override
    protected Animation a() {
        return null;
    }

    @Override
    public Animator initExitAnimator() {
        // Exit: rotate to 90 degrees and slide down 250 over 200 ms while alpha fades over 300 ms,
        // so the whole set runs 300 ms.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(b, "rotationX", 0, 90).setDuration(200),
                ObjectAnimator.ofFloat(b, "translationY", 0, 250).setDuration(200),
                ObjectAnimator.ofFloat(b, "alpha", 1.0f, 0f).setDuration(300)
        );
        return set;
    }

    @Override
    public Animator initShowAnimator() {
        // Show mirrors exit at double length: rotation and slide take 400 ms, the fade-in 600 ms.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(b, "rotationX", 90, 0f).setDuration(400),
                ObjectAnimator.ofFloat(b, "translationY", 250, 0).setDuration(400),
                ObjectAnimator.ofFloat(b,"alpha",0f,1.0f).setDuration(600)
                );
        return set;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.le_pic_grid_view);
    }

    public void setOnListPopupItemClickListener(OnListPopupItemClickListener mOnListPopupItemClickListener) {
        this.mOnListPopupItemClickListener = mOnListPopupItemClickListener;
    }

    @Override
    public void onFinishDrag() {
        // Both receivers get the same list object the grid was reordering, not a copy, so later
        // edits in the popup also reach them.
        EB.getInstance().send(EventItem.WRAP_OBJECT,EventItem.UPDATE_LE_TU_TAGS,datas);
        EB.getInstance().send(EventItem.COMMUNITY_OBJECT,EventItem.UPDATE_LE_TU_TAGS,datas);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder vh) {
        itemTouchHelper.startDrag(vh);
    }

    /**
     * Reads the outer datas list directly; each change to it is followed by the matching notify
     * call so the grid stays in step.
     */
    public class LePicTagRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {
        class ViewHolder extends RecyclerView.ViewHolder{
            TextView tagText;
            public ViewHolder(View itemView) {
                super(itemView);
                tagText = (TextView) itemView.findViewById(R.id.le_pic_tag_txt);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.le_pic_grid_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder)holder).tagText.setText(datas.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onSwiped(int position) {
            // Removes the swiped tag from the shared list; unlike onMove there is no position-0
            // check here.
            datas.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public void onMove(int srcPosition, int targetPosition) {
            // Position 0 stays pinned: it can neither be dragged nor have another tag dropped onto
            // its slot.
            if (srcPosition == 0 || targetPosition == 0){
                return;
            }
            // Swapping neighbour by neighbour shifts the tags in between by one. Example:
            // [A,B,C,D] moving 1 to 3 swaps (1,2) then (2,3), giving [A,C,D,B]; moving 3 to 1
            // swaps (3,2) then (2,1), giving [A,D,B,C].
            if (srcPosition < targetPosition){
                for (int i = srcPosition; i < targetPosition; i++){
                    Collections.swap(datas, i, i + 1);
                }
            }else {
                for (int i = srcPosition; i > targetPosition; i--){
                    Collections.swap(datas, i, i - 1);
                }
            }
            notifyItemMoved(srcPosition, targetPosition);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Grey highlight while an item is dragged or swiped; clearView sets it back to white
            // and resets the alpha a swipe faded.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setAlpha(1);
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Alpha drops with swipe distance: on a 400 px wide item, dX 100 gives 1 - 100/400
                // = 0.75, and a full-width swipe reaches 0.
                float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            }
        }
    }

    /**
     * Receives the tapped index in datas and that item's name.
     */
    public interface OnListPopupItemClickListener {
        public void onItemClick(int position, String item);
    }
}
