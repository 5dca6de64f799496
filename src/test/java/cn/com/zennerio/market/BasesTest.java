/*
 * Drives BaseAppcompact and BaseActivity subclasses through their lifecycles, then calls
 * AppManager.finishAllActivity. The finish counts show which screens were still on the stack.
 * Every test starts from a stack emptied in @Before.
 */
package cn.com.zennerio.market;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;

/** The bases' duty to the activity stack: in it from onCreate, out of it in onDestroy. */
@RunWith(RobolectricTestRunner.class)
public class BasesTest {

    /** Counts finish requests and stays open, so one from AppManager after onDestroy would show. */
    public static class CompatScreen extends BaseAppcompact {
        int finishRequests;

        @Override
        void setSkin() {
        }

        @Override
        public void finish() {
            finishRequests++;
        }
    }

    public static class OldScreen extends BaseActivity {
        int finishRequests;

        @Override
        public void finish() {
            finishRequests++;
        }
    }

    @Before
    public void emptyStack() {
        // Screens left on the shared stack by earlier tests are asked to finish first.
        AppManager.getAppManager().finishAllActivity();
    }

    @Test
    public void appcompactScreenIsOnTheStackUntilDestroyed() {
        CompatScreen open = Robolectric.buildActivity(CompatScreen.class).setup().get();
        ActivityController<CompatScreen> closed = Robolectric.buildActivity(CompatScreen.class).setup();
        closed.pause().stop().destroy();
        // Finish requests made during destroy are noted, so only a later request from AppManager
        // would change the count.
        int afterDestroy = closed.get().finishRequests;

        AppManager.getAppManager().finishAllActivity();
        // Exactly one request reaches the open screen and none reaches the destroyed one, so
        // onDestroy took it off the stack.
        assertEquals(1, open.finishRequests);
        assertEquals(afterDestroy, closed.get().finishRequests);
    }

    @Test
    public void oldScreenRegistersOnlyOnceTheAppIsInitialised() {
        AppConfig.getInstance().setIsInit(false);
        OldScreen early = Robolectric.buildActivity(OldScreen.class).setup().get();
        // Before initialisation the screen finishes itself during setup, once.
        assertEquals(1, early.finishRequests);
        AppConfig.getInstance().setIsInit(true);
        OldScreen open = Robolectric.buildActivity(OldScreen.class).setup().get();
        assertEquals(0, open.finishRequests);
        ActivityController<OldScreen> closed = Robolectric.buildActivity(OldScreen.class).setup();
        closed.pause().stop().destroy();
        int afterDestroy = closed.get().finishRequests;

        AppManager.getAppManager().finishAllActivity();
        // Still 1: the early screen was never put on the stack, so finishAllActivity did not ask
        // it again.
        assertEquals(1, early.finishRequests);
        assertEquals(1, open.finishRequests);
        assertEquals(afterDestroy, closed.get().finishRequests);
    }
}
