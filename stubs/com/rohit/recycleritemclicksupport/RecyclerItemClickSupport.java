// Stand-in for the unserved RecyclerItemClickSupport library (com.rohit.recycleritemclicksupport): only the members this app calls.
package com.rohit.recycleritemclicksupport;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Item click / long-click listeners for a RecyclerView: every item view gets click listeners when
 * it is attached (OnChildAttachStateChangeListener), and they report the item's adapter position.
 */
public class RecyclerItemClickSupport {
    private static final Map<RecyclerView, RecyclerItemClickSupport> ATTACHED = new WeakHashMap<>();

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private final View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
            }
        }
    };

    private final View.OnLongClickListener mOnLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && mOnItemLongClickListener.onItemLongClicked(mRecyclerView, position, v);
        }
    };

    private RecyclerItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                bind(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /** Returns the support object of this RecyclerView, creating it on first use. */
    public static RecyclerItemClickSupport addTo(RecyclerView view) {
        synchronized (ATTACHED) {
            RecyclerItemClickSupport support = ATTACHED.get(view);
            if (support == null) {
                support = new RecyclerItemClickSupport(view);
                ATTACHED.put(view, support);
            }
            return support;
        }
    }

    public RecyclerItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        bindAttachedChildren();
        return this;
    }

    public RecyclerItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        bindAttachedChildren();
        return this;
    }

    private void bindAttachedChildren() {
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            bind(mRecyclerView.getChildAt(i));
        }
    }

    private void bind(View child) {
        if (mOnItemClickListener != null) child.setOnClickListener(mOnClick);
        if (mOnItemLongClickListener != null) child.setOnLongClickListener(mOnLongClick);
    }
}
