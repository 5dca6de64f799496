/*
 * Compound list view that switches between a progress bar, a text prompt and a swipe-to-refresh
 * RecyclerView, and turns scroll, swipe and click events into four listener callbacks. Child views
 * are looked up in onFinishInflate, so the layout must supply them, and methods that touch those
 * views work only after inflation. While attached to a window the view is registered with EventBus
 * and reapplies SkinManager colours when the matching event arrives.
 */
package cn.com.zennerio.domian;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.SkinManager;

import com.melnykov.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AdvancedRecyclerView extends RelativeLayout implements View.OnClickListener {

    private RecyclerView recyclerView;

    private FloatingActionButton mFloatingButton;

    private TextView prompt;

    private MaterialProgressBar bar;

    private ViewGroup rootView;

    private Context mContext;

    private SwipeRefreshLayout swipeRefreshLayout;

    private OnIdleState onIdleState;

    private OnRefresh onRefresh;

    private OnScrollToBottom onScrollToBottom;

    private OnRetry onRetry;

    public AdvancedRecyclerView(Context context) {
        super(context);
        this.mContext = context;
    }

    public AdvancedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public AdvancedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Each lookup must find its view; rootView is used at once, so a layout without the root id
     * throws here.
     */
    private void Init_View() {
        rootView = (ViewGroup) findViewById(R.id.root);
        bar = (MaterialProgressBar) findViewById(R.id.bar);
        prompt = (TextView) findViewById(R.id.prompt);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        mFloatingButton = ((FloatingActionButton) findViewById(R.id.collection));

        rootView.setBackgroundColor(SkinManager.getManager().getRootBack());
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(SkinManager.getManager().getSwipeProgressBackGround());
        swipeRefreshLayout.setColorSchemeColors(SkinManager.getManager().getSwipeProgressColor());
		bar.setProgressTintList(SkinManager.getManager().getCheckStateList());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs on every scroll state change, not only on reaching idle, so scrollToBottom
                // can fire several times for one gesture at the bottom and listeners should
                // tolerate repeats.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Stays 0 for layout managers other than the two handled, and 0 never passes the
                // bottom test below.
                int lastVisibleItem = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // One last position per span; the largest stands for the bottom of the grid.
                    int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                    ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                    lastVisibleItem = findMax(lastPositions);
                }
                // Example: with 20 items and item 19 fully visible, 19 >= 19 and 19 >= 1, so the
                // callback fires. A list of one item never passes the first test. The second test
                // covers -1, which is returned when no item is fully visible, such as with a tall
                // last row, and asks isVisBottom instead.
                int totalItemCount = layoutManager.getItemCount();
                // 判断是否滚动到底部
                if ((lastVisibleItem >= totalItemCount - 1 && lastVisibleItem >= 1) || (lastVisibleItem == -1 && isVisBottom(recyclerView))) {
                    if (onScrollToBottom != null)
                        onScrollToBottom.scrollToBottom();
                }
                // Forwarded after the bottom check on every state change.
                if (onIdleState != null) {
                    onIdleState.onStateChange(newState);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefresh != null) {
                    onRefresh.refresh();
                }
            }
        });
        //重试按钮
        rootView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps retry only while the prompt shows a retry message, so other prompts ignore
                // them; the spinner is shown before the listener runs.
                if (prompt.getText().toString().contains("重试") && onRetry != null) {
                    showProgressBar();
                    onRetry.retry();
                }
            }
        });
    }

    /**
     * Expects at least one element, which holds because the array is sized by span count.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * True only when children are laid out, the last partly visible item is the final item, and
     * scrolling is idle; it casts the layout manager to LinearLayoutManager.
     */
    public static boolean isVisBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerView.getScrollState();
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == RecyclerView.SCROLL_STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }

    public MaterialProgressBar getBar() {
        return bar;
    }

    public FloatingActionButton getFloatingActionButton() {
        return mFloatingButton;
    }

    public OnIdleState getOnIdleState() {
        return onIdleState;
    }

    public OnRefresh getOnRefresh() {
        return onRefresh;
    }

    public OnRetry getOnRetry() {
        return onRetry;
    }

    public OnScrollToBottom getOnScrollToBottom() {
        return onScrollToBottom;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister on detach so the bus holds no reference to a detached view.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles only events for receiver 1017 with message type 3008; these reapply the same skin
     * colours as Init_View so an attached view picks up new SkinManager values.
     */
    public void onEventMainThread(EventItem item) {
        if (1017 == item.getReceiveObject()) {
            switch (item.getMessageType()) {

                case 3008:
                    rootView.setBackgroundColor(SkinManager.getManager().getRootBack());
                    swipeRefreshLayout.setProgressBackgroundColorSchemeColor(SkinManager.getManager().getSwipeProgressBackGround());
                    swipeRefreshLayout.setColorSchemeColors(SkinManager.getManager().getSwipeProgressColor());
					bar.setProgressTintList(SkinManager.getManager().getCheckStateList());
                    break;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation finishes, so lookups and listeners are set up here
        // rather than in the constructors.
        Init_View();
    }

    public void setOnIdleState(OnIdleState onIdleState) {
        this.onIdleState = onIdleState;
    }

    public void setOnRefresh(OnRefresh onRefresh) {
        this.onRefresh = onRefresh;
    }

    public void setOnRetry(OnRetry onRetry) {
        this.onRetry = onRetry;
    }

    public void setOnScrollToBottom(OnScrollToBottom onScrollToBottom) {
        this.onScrollToBottom = onScrollToBottom;
    }

    /**
     * Toggles only the pull gesture; throws if called before inflation, because the layout is
     * looked up then.
     */
    public void setSwipeToRefreshEnabled(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    /**
     * The three show methods keep exactly one of progress bar, prompt and list visible, and the
     * refresh layout is hidden or shown together with the list.
     */
    public void showProgressBar() {
        bar.setVisibility(VISIBLE);
        prompt.setVisibility(GONE);
        swipeRefreshLayout.setVisibility(GONE);
        recyclerView.setVisibility(GONE);
    }

    public void showPrompt(String text) {
        bar.setVisibility(GONE);
        prompt.setVisibility(VISIBLE);
        prompt.setText(text);
        swipeRefreshLayout.setVisibility(GONE);
        recyclerView.setVisibility(GONE);
    }

    public void showRecyclerView() {
        bar.setVisibility(GONE);
        prompt.setVisibility(GONE);
        swipeRefreshLayout.setVisibility(VISIBLE);
        recyclerView.setVisibility(VISIBLE);
    }

    /**
     * Receives every RecyclerView scroll state constant passed to onScrollStateChanged.
     */
    public interface OnIdleState {
        public void onStateChange(int newState);
    }

    public interface OnRefresh {
        public void refresh();
    }

    public interface OnRetry {
        public void retry();
    }

    public interface OnScrollToBottom {
        public void scrollToBottom();
    }
}
