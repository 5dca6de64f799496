/*
 * One eagerly made instance holds a Stack used as an ordered list; nothing in this class pops it.
 * All three methods lock on that instance, so adds and removes from different threads do not
 * interleave.
 */
package cn.com.zennerio.cache;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The app's own stack of open activities. Screens add themselves when created (fragments add their
 * host, so the same activity may be added more than once: it is kept once) and take themselves off
 * in onDestroy through finishActivity; finishAllActivity closes everything before the app exits.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // contains compares with equals, which Activity does not override, so a host added by
        // several fragments is stored once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Takes the activity off the stack and finishes it unless it is already finishing (called from
     * onDestroy, it only takes it off).
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        // Checked so that finish is not asked again of an activity that is already closing, as it
        // is when this is called from onDestroy after finish.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public synchronized void finishAllActivity() {
        // A copy, because each finish may come back here through onDestroy.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, because the onDestroy calls come later, and their removes then find
        // nothing to remove.
        activityStack.clear();
    }
}
