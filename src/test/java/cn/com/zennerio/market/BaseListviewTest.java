/*
 * Exercises BaseListview's paging without a network. Screen records every URL given to loadWeb,
 * and it feeds pages by setting the base's fields and sending its handler the messages the workers
 * send. layOut measures the window at 480 by 600 and idles, which binds rows and lets the list's
 * scroll handling run. The tests trace when the next page is asked for, when a held page is shown,
 * what the footer says, and the retries after a failure.
 */
package cn.com.zennerio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;

/** The paged list screens (MyFriend, MyMessage, DownloadRecordAc...): what their base asks for and shows. */
@RunWith(RobolectricTestRunner.class)
public class BaseListviewTest {

    /** A list screen whose pages arrive as its subclasses' workers deliver them. */
    public static class Screen extends BaseListview {
        /**
         * Every URL passed to loadWeb, in order; entry 0 is the null the screen asks with while it
         * is being created.
         */
        final ArrayList<String> asked = new ArrayList<String>();

        @Override
        protected BaseAdapter getAdapter() {
            return new BaseAdapter() {
                public int getCount() {
                    return items.size();
                }

                public Object getItem(int position) {
                    return items.get(position);
                }

                public long getItemId(int position) {
                    return position;
                }

                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = new TextView(parent.getContext());
                    // Rows are 100 px tall, so the 600 px window shows six of them, rows 0 to 5 at
                    // the top.
                    row.setLayoutParams(new ListView.LayoutParams(-1, 100));
                    return row;
                }
            };
        }

        @Override
        protected void loadWeb(String url) {
            asked.add(url);
        }

        @Override
        protected void initCustomSetting() {
            // Further pages are asked for with this prefix plus SJLYURLS' offset for the rows
            // already held.
            setInitUrl("http://x/list?");
        }

        static ArrayList<Item> rows(int n) {
            ArrayList<Item> rows = new ArrayList<Item>();
            for (int i = 0; i < n; i++) {
                rows.add(new Item());
            }
            return rows;
        }

        void firstPage(int n, boolean more) {
            items = rows(n);
            isScroll = more;
            perpage = n;
            // Sends what 0 for an empty first page and 1 otherwise.
            handler.sendEmptyMessage(n == 0 ? 0 : 1);
            ShadowLooper.idleMainLooper();
        }

        /** What the subclasses' workers do with a further page. */
        void nextPage(int n, boolean more) {
            tempList = rows(n);
            tempIsScroll = more;
            // If the end was already reached (isReach), the flag is cleared and message 8 is sent
            // at once unless isSlow; otherwise isDownloaded stays set and the page waits in
            // tempList.
            synchronized (this) {
                isDownloaded = true;
                if (isReach) {
                    isDownloaded = false;
                    if (!isSlow) {
                        handler.sendEmptyMessage(8);
                    }
                }
            }
            ShadowLooper.idleMainLooper();
        }

        void layOut() {
            View root = getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 600);
            ShadowLooper.idleMainLooper();
        }

        String footer() {
            return ((TextView) findViewById(R.id.tv)).getText().toString();
        }
    }

    private static Screen start() {
        // Marks the app initialised before the screen is built.
        AppConfig.getInstance().setIsInit(true);
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void theNextPageIsAskedOnceNearTheEndAndShownWhenTheEndIsReached() {
        Screen s = start();
        assertEquals(1, s.asked.size());
        assertNull(s.asked.get(0));
        s.firstPage(10, true);
        s.layOut();
        assertEquals(1, s.asked.size()); // rows 0-5 seen: not yet a third of a page from the end
        // With row 4 at the top, rows 4 to 9 show, so the last row is within a third of the
        // ten-row page of the end and the next page is asked for.
        s.listView.setSelection(4);
        s.layOut();
        s.layOut();
        assertEquals(2, s.asked.size());
        // The offset is for the 10 rows held, so the second page starts after them.
        assertEquals("http://x/list?" + SJLYURLS.getInstance().getOffset(10), s.asked.get(1));

        s.nextPage(10, false); // arrives before the end is seen: kept until then
        assertEquals(10, s.items.size());
        // 2000 px is past the 1000 px of ten rows, so the end is reached and the held page joins:
        // 10 + 10 = 20 items.
        s.listView.scrollListBy(2000);
        s.layOut();
        assertEquals(20, s.items.size());
        assertEquals("亲,到底了...", s.footer());
        // That page came with more=false, so reaching the end again asks for nothing: there are
        // still two requests.
        s.listView.scrollListBy(2000);
        s.layOut();
        assertEquals(2, s.asked.size());
    }

    @Test
    public void aFailedPageIsAskedAgainFromTheFooterAndAFailedFirstPageFromThePrompt() {
        Screen s = start();
        s.firstPage(3, true);
        s.layOut(); // all rows and the footer fit: the end is seen at once
        assertEquals("http://x/list?" + SJLYURLS.getInstance().getOffset(3), s.asked.get(1));
        // what -1 with arg1 1 is a failed further page; the failed first page below sends what -1
        // with arg1 0.
        s.handler.obtainMessage(-1, 1, 0).sendToTarget();
        ShadowLooper.idleMainLooper();
        assertEquals("加载失败,点击重试", s.footer());
        ((View) s.findViewById(R.id.tv).getParent()).performClick();
        assertEquals(s.asked.get(1), s.asked.get(2));
        s.nextPage(3, true);
        // The end had already been seen, so the page is added at once: 3 + 3 = 6 rows.
        assertEquals(6, s.items.size());
        s.layOut();
        assertEquals("http://x/list?" + SJLYURLS.getInstance().getOffset(6), s.asked.get(3));

        Screen failed = start();
        failed.handler.sendEmptyMessage(-1);
        ShadowLooper.idleMainLooper();
        assertTrue(((TextView) failed.findViewById(R.id.prompt)).getText().toString().contains("加载失败"));
        // The prompt's retry view asks for the first page again with null, as on create.
        failed.findViewById(R.id.undefined).performClick();
        assertEquals(2, failed.asked.size());
        assertNull(failed.asked.get(1));
    }
}
