// The pull-to-refresh list base under the app's own package: the work is done by com.threew.widget.PullToRefreshBase (stubs/).
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Same pull-to-refresh behaviour as com.threew.widget.PullToRefreshBase, under this package's name. */
public abstract class PullToRefreshBase<T extends View> extends com.threew.widget.PullToRefreshBase<T> {

    /**
     * Extends the library's listener, so a listener typed by this package's name is accepted
     * wherever the library's is expected.
     */
    public interface OnRefreshListener extends com.threew.widget.PullToRefreshBase.OnRefreshListener {
    }

    public PullToRefreshBase(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor is the one layout inflation calls.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
