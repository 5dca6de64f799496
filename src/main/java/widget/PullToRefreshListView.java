// The pull-to-refresh list view under the app's own package, on top of com.threew.widget.PullToRefreshListView (stubs/).
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** Pull-to-refresh around a ListView (styled from the same XML attributes, e.g. divider; id android.R.id.list). */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // Code that looks up android.R.id.list finds this inner list.
        listView.setId(android.R.id.list);
        listView.setVisibility(VISIBLE); // visibility from the XML belongs to this outer view
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        // An empty list, or one with no child views laid out yet, counts as being at the top, so a
        // pull can start.
        if (list.getCount() == 0 || list.getChildCount() == 0) return true;
        View first = list.getChildAt(0);
        // Otherwise the list is at the top only when row 0 is the first visible and its top is not
        // above the top padding: with padding 0, a top of 0 allows a pull, a top of -10 after
        // scrolling does not.
        return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }
}
