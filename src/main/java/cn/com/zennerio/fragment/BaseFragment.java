package cn.com.zennerio.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the tab pages. The hosting screens cast each page to it: a second tap on the current tab
 * calls scrollToTop, and the app bar's offset decides setSwipeToRefreshEnabled on every touch.
 */
public abstract class BaseFragment extends Fragment {

    /** Brings the page's list back to its first row. */
    public abstract void scrollToTop();

    /** Turns the page's pull-to-refresh on only while the host's app bar is fully expanded. */
    public abstract void setSwipeToRefreshEnabled(Boolean enabled);
}
