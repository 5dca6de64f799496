/*
 * Checks that HistorySearchUtils keeps searches lower-cased, newest first and capped at twenty,
 * stored in the app's default shared preferences as one comma-separated string.
 */
package cn.com.zennerio.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HistorySearchUtilsTest {

    @Test
    public void keepsTwentyNewestFirstFoldsCaseAndStoresThem() {
        Context context = RuntimeEnvironment.getApplication();
        HistorySearchUtils history = HistorySearchUtils.getInstance(context);
        history.initHistorySearch();
        for (int i = 1; i <= 21; i++) {
            // 21 entries, one more than the cap, so the oldest, app1, falls off.
            history.addHistorySearch("App" + i);
        }
        // "APP5," is kept as "app5": case is folded and the comma dropped, and the older app5
        // moves to the front instead of repeating, so the list stays at 20 and still ends with
        // app2.
        history.addHistorySearch("APP5,");

        assertEquals(20, history.getHistorySearch().size());
        assertEquals("app5", history.getHistorySearch().get(0));
        assertEquals("app21", history.getHistorySearch().get(1));
        assertEquals("app2", history.getHistorySearch().get(19));
        String stored = context.getSharedPreferences("cn.com.zennerio.market_preferences", Context.MODE_PRIVATE)
                .getString(HistorySearchUtils.HISTORY_SEARCH, "");
        assertEquals(history.getHistorySearch(), Arrays.asList(stored.split(",")));

        // Deleting app21 moves app20 up behind app5.
        history.DelHistorySearch("app21");
        assertEquals("app20", history.getHistorySearch().get(1));
        history.delHistorySearchAll();
        assertEquals(0, history.getHistorySearch().size());
    }
}
