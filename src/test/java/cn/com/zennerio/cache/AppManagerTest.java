/*
 * Checks AppManager's activity stack: an activity added twice is finished once, finishActivity
 * takes an activity off so a later finishAllActivity skips it, and finishAllActivity finishes only
 * activities on the stack. AppManager is a process-wide singleton, so each test starts by
 * finishing whatever an earlier test left.
 */
package cn.com.zennerio.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /** Counts the finish requests it gets and stays open, so a second request would show. */
    public static class Screen extends Activity {
        /**
         * Screen's finish does not call the real one, so isFinishing stays false and only this
         * counter records each request.
         */
        int finishRequests;

        @Override
        public void finish() {
            finishRequests++;
        }
    }

    private final AppManager manager = AppManager.getAppManager();

    @Before
    public void emptyStack() {
        manager.finishAllActivity();
    }

    @Test
    public void keepsAnActivityOnceAndFinishActivityTakesItOff() {
        Screen twice = Robolectric.buildActivity(Screen.class).setup().get();
        manager.addActivity(twice);
        manager.addActivity(twice);
        manager.finishAllActivity();
        // One request shows the duplicate add kept a single entry.
        assertEquals(1, twice.finishRequests);

        Screen taken = Robolectric.buildActivity(Screen.class).setup().get();
        manager.addActivity(taken);
        manager.finishActivity(taken);
        assertEquals(1, taken.finishRequests);
        manager.finishAllActivity();
        // Still one: finishActivity removed the entry, so finishAllActivity had nothing left to
        // finish.
        assertEquals(1, taken.finishRequests);
    }

    @Test
    public void finishAllFinishesEveryActivityOnTheStack() {
        // Plain activities are used here so the real finish runs and isFinishing turns true.
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // other is never added; it shows finishAllActivity reaches only the stack.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        manager.addActivity(first);
        manager.addActivity(second);
        manager.finishAllActivity();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(other.isFinishing());
    }
}
