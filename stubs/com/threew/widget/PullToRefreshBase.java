// Stand-in for the unserved PullToRefresh library (com.threew.widget): only the members this app calls.
package com.threew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout holding a hidden header above a refreshable view. When the refreshable
 * view is scrolled to its top, dragging down reveals the header; releasing after pulling past the
 * header's height calls OnRefreshListener.onRefresh() and keeps the header shown until
 * onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final String PULL = "下拉刷新", RELEASE = "松开刷新", REFRESHING = "正在刷新…";

    private final T mRefreshableView;
    private final TextView mHeader;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private OnRefreshListener mOnRefreshListener;
    private boolean mPullEnabled = true;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private int mOffset;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText(PULL);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        setHeaderOffset(0);
    }

    /** Creates the view that is wrapped (for example a ListView). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its first content at the top, so a pull may start. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setPullToRefreshEnabled(boolean enable) {
        mPullEnabled = enable;
        if (!enable && !mRefreshing) setHeaderOffset(0);
    }

    /** Ends a refresh: hides the header again. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setText(PULL);
        setHeaderOffset(0);
    }

    private void setHeaderOffset(int offset) {
        mOffset = offset;
        setPadding(getPaddingLeft(), offset - mHeaderHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mPullEnabled || mRefreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && isReadyForPull()) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                break;
            default:
                mDragging = false;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // half the finger distance, so the header follows with some resistance
                setHeaderOffset(Math.max(0, (int) ((ev.getY() - mDownY) / 2)));
                mHeader.setText(mOffset >= mHeaderHeight ? RELEASE : PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mOffset >= mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    mHeader.setText(REFRESHING);
                    setHeaderOffset(mHeaderHeight);
                    if (mOnRefreshListener != null) mOnRefreshListener.onRefresh();
                } else {
                    setHeaderOffset(0);
                }
                return true;
            default:
                return true;
        }
    }
}
