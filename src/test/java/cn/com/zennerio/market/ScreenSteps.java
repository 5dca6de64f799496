/*
 * Shared steps for the Robolectric screen tests, built on one pattern: step the main looper in
 * small slices while real time passes, so replies from the local MarketServer reach the screens,
 * then search the view tree for an exact text. The @Before and @After pair swaps the sdksandbox
 * flags object and puts the saved one back, so every subclass test runs with that flag off.
 * pointAppAt and newStart reset the app's singletons (settings, SJLYURLS, user info) and belong
 * before a screen is built. nextIntent, next and startedForResult read what a screen asked
 * Robolectric to start. Media, album and picture answer media-store image queries from files the
 * test writes, with PATHS shared by all of them.
 */
package cn.com.zennerio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import server.MarketServer;

/** The steps that the screen tests share: letting the app run, waiting, finding texts, opening what a screen started. */
abstract class ScreenSteps {

    /**
     * The flags object found before the test, kept so restoreDeviceFlags can put the same object
     * back; without it the fake would stay in the static field for later test classes in the same
     * JVM.
     */
    private FeatureFlags deviceFlags;

    /** An activity thread that starts the pages of an ActivityGroup (the app's detail), as on a device without an SDK sandbox. */
    @Before
    public void startPagesWithoutSdkSandbox() {
        // Read before anything is replaced, because setStaticField overwrites the only reference
        // that app code reads.
        deviceFlags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // Every later read of Flags.FEATURE_FLAGS sees the fake, so this must happen before any
        // activity is built in the test.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    @After
    public void restoreDeviceFlags() {
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", deviceFlags);
    }

    /**
     * A check that waitFor(Condition) polls; met() runs on the test thread between looper steps,
     * so it may read view or singleton state directly.
     */
    interface Condition {
        boolean met();
    }

    /** Lets the main looper run for a while, so replies from the server reach their screens. */
    static void run(long millis) throws InterruptedException {
        // Steps 100 ms at a time: idleFor advances the looper clock and runs what falls due, and
        // the real sleep lets background threads such as HTTP calls finish. run(250) takes three
        // steps (0, 100, 200), so the time rounds up to whole 100 ms steps; run(0) takes none.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // A last idle runs what the final sleep posted, without moving the clock; this is all that
        // run(0) does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The 点评应用介绍 dialog of an app on its collection's page, which its owner opens from the row's badge. */
    static Dialog appIntroDialog(View apps, String app) throws Exception {
        // The badge must be shown and have a drawable of real width, so a row without the badge
        // fails here rather than later on a missing dialog.
        ImageView badge = rowOf(waitFor(apps, app)).findViewById(R.id.xiangtong);
        assertTrue(badge.isShown() && badge.getDrawable().getIntrinsicWidth() > 0);
        badge.performClick();
        // Clicking the badge opens a MaterialDialog list whose first item must be the intro
        // choice; clicking that item makes the intro dialog the latest one, which is returned.
        ListView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("点评应用介绍", ((MaterialSimpleListItem) choices.getAdapter().getItem(0)).getContent().toString());
        // getView builds a row for position 0 so performItemClick has a view to hand to the item
        // listener.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        return ShadowDialog.getLatestDialog();
    }

    /** The owner takes an app out of his collection's page: the dialog's 删除. */
    static void takeOutOfCollection(View apps, String app) throws Exception {
        // The 删除 view belongs to the intro dialog just opened, so it is found there rather than in
        // the screen's tree.
        TextView delete = appIntroDialog(apps, app).findViewById(R.id.deat);
        assertTrue(delete.isShown());
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // Polls up to 50 times, each waitForIdle running the looper 100 ms and laying out again,
        // until the row is gone after the server's reply; if it is still there after about five
        // seconds the assertion below fails.
        for (int i = 0; i < 50 && find(apps, app) != null; i++) {
            waitForIdle(apps);
        }
        assertEquals(null, find(apps, app));
    }

    /**
     * One 100 ms looper step, then a full measure and layout of the window at 720 by 3200, so
     * lists create rows for new adapter data before find searches them.
     */
    static void waitForIdle(View root) throws Exception {
        run(100);
        View top = root.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 720, 3200);
    }

    /**
     * At most 100 tries with 100 ms steps, about ten seconds; the condition is asserted once more
     * so a timeout ends in an assertion error, not a silent return.
     */
    static void waitFor(Condition c) throws Exception {
        for (int i = 0; i < 100 && !c.met(); i++) {
            run(100);
        }
        assertTrue(c.met());
    }

    /**
     * Up to 60 tries, 100 ms of real time apart. run(0) only idles the looper without moving its
     * clock, so this loop runs work that is already due but never fires tasks posted with a delay.
     */
    static TextView waitFor(View root, String text) throws Exception {
        for (int waited = 0; waited < 6000; waited += 100) {
            run(0);
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        // The message lists every text in the tree, shown or not, so a failure shows what the
        // screen had instead.
        throw new AssertionError("not shown: " + text + " in " + texts(root));
    }

    /** The visible text view that holds exactly this text. */
    static TextView find(View v, String text) {
        // A view that is not VISIBLE ends the search of its whole subtree, so texts under an
        // INVISIBLE or GONE parent are never found; a null view gives null.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text after toString: spans and styling are ignored, but extra
        // spaces or a suffix make it miss.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            // Depth-first in child order, first match wins, so with duplicate texts the one
            // earliest in the tree is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view that holds exactly this text, shown only or also hidden (the drawer's rows stay hidden under Robolectric). */
    static View find(View v, String text, boolean shown) {
        // Unlike the two-argument find, this never prunes hidden subtrees: with shown false any
        // matching TextView is returned, and with shown true isShown checks the view and all its
        // ancestors.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && (v.isShown() || !shown)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row that shows the text: a shown one first, else a hidden one (the drawer's slide-in does not finish). */
    static void clickText(Activity a, String text) throws Exception {
        View row = find(a.getWindow().getDecorView(), text, true);
        if (row == null) {
            row = find(a.getWindow().getDecorView(), text, false);
        }
        assertNotNull(text, row);
        // Climbs from the label to the nearest ancestor with a click listener, because the row,
        // not its text, takes the click.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // 300 ms of looper time lets the click's posted work and any reply it asks for arrive
        // before the caller looks.
        run(300);
    }

    /**
     * Every TextView text in tree order, visible or not; the waitFor methods use it only to build
     * failure messages.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Logs in through LoginActivity, as the user types it. */
    static void logIn(String name, String password) throws Exception {
        // setup() runs create, start and resume, so the fields and the button exist before they
        // are filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.log_enter).performClick();
        // Waits until the screen is finishing, then checks the shared user singleton, so a
        // rejected login fails at one of these two assertions.
        waitFor(login::isFinishing);
        assertTrue(SjlyUserInfo.getInstance().isLogined());
    }

    /** A new start of the app: no screens, no user in memory, the settings read again. */
    static void newStart() throws Exception {
        // Finishes every activity AppManager tracks, so screens from earlier steps are gone before
        // the next start.
        AppManager.getAppManager().finishAllActivity();
        SjlyUserInfo.getInstance().resetField();
        SjlyUserInfo.getInstance().setName(null);
        // Clears the cached singletons by reflection (SettingUtil's settings field,
        // SharedPreferencesUtils' instance field) so the next getInstance builds them from the
        // stored preferences again; the field names must match those classes or getDeclaredField
        // throws.
        for (Class<?> c : new Class<?>[]{SettingUtil.class, SharedPreferencesUtils.class}) {
            java.lang.reflect.Field f = c.getDeclaredField(c == SettingUtil.class ? "settings" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Builds SettingUtil again at once with the application context, so later readers get the
        // reloaded values.
        SettingUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Points the settings at the stand-in and SJLYURLS at it, as the start of the app does; the privacy terms are
     * accepted. Connections kept from an earlier test lead to that test's server, which is gone: they are dropped.
     */
    static void pointAppAt(MarketServer server) {
        com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        Context app = RuntimeEnvironment.getApplication();
        SettingUtil settings = SettingUtil.getInstance(app);
        // The same base URL goes to the domain, API and upload settings and to SJLYURLS, because
        // requests built from either source must all reach this server.
        settings.setDomain(server.getBaseUrl());
        settings.setApiDomain(server.getBaseUrl());
        settings.setUploadDomain(server.getBaseUrl());
        SJLYURLS.getInstance().setDomain(server.getBaseUrl());
        SJLYURLS.getInstance().setApiDomain(server.getBaseUrl());
        SJLYURLS.getInstance().setUploadDomain(server.getBaseUrl());
        // commit() writes synchronously, so the flag is stored before the next activity reads it;
        // apply() could still be pending.
        app.getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
    }

    /** What the given screen asked to open last, as the system got it. */
    static Intent lastStarted;

    /** The screen of this type that the given one asked for; services and other screens are passed over. */
    static Intent nextIntent(Activity from, Class<?> type) throws Exception {
        // Up to 100 rounds: each drains every Intent the screen has started so far, dropping
        // non-matching ones for good, then runs the looper 100 ms. A match is also kept in
        // lastStarted for later checks of its extras.
        for (int i = 0; i < 100; i++) {
            for (Intent it = shadowOf(from).getNextStartedActivity(); it != null; it = shadowOf(from).getNextStartedActivity()) {
                if (it.getComponent() != null && it.getComponent().getClassName().equals(type.getName())) {
                    lastStarted = it;
                    return it;
                }
            }
            run(100);
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /** Starts the screen that the given one asked for, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // The target is built with the exact Intent the caller sent, so its extras are what a real
        // start would deliver.
        return Robolectric.buildActivity(type, nextIntent(from, type)).setup().get();
    }

    /** Taps the row of the list that holds the given view. */
    static void tapRow(AdapterView<?> list, View inside) throws Exception {
        View row = inside;
        // Walks up to the list's direct child, because getPositionForView and performItemClick
        // expect the row, not a view inside it; the id argument is always 0.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        run(200);
    }

    /** HomeActivity as the launcher opens it, with its first replies. */
    static HomeActivity startHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // 1.5 s of looper time lets HomeActivity's first requests come back before the caller
        // reads its tabs.
        run(1500);
        return home;
    }

    /** The fragment of the tab HomeActivity shows. */
    static Fragment currentTab(HomeActivity home) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        return pageOf(pager, pager.getCurrentItem());
    }

    /** The fragment of a page of a tab. */
    static Fragment pageOf(ViewPager pager, int index) {
        // The pager's adapter must be a FragmentPagerAdapter; the cast throws otherwise.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Clicks the row that shows the text on a page of one of HomeActivity's tabs. */
    static void clickRowOnTab(HomeActivity home, int tab, int page, String text) throws Exception {
        // The tab is a view id in HomeActivity; clicking it first matters, because the inner pager
        // is then looked up in the fragment of the tab now current.
        home.findViewById(tab).performClick();
        ViewPager pages = currentTab(home).getView().findViewById(R.id.viewpager);
        pages.setCurrentItem(page);
        clickRow(waitFor(pageOf(pages, page).getView(), text));
    }

    /** The list row (a child of a RecyclerView or a ListView) holding the view. */
    static View rowOf(View v) {
        // Stops at the view whose parent is a RecyclerView or AbsListView, which is the row; the
        // view must sit inside such a list.
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the row (or button) a text is shown in: the nearest parent that takes clicks. */
    static void clickRow(View v) throws Exception {
        // Climbs to the nearest ancestor with a click listener but stops at a RecyclerView's
        // child, so a row is clicked even without a listener of its own; at the top of the tree
        // the last view reached is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof RecyclerView) {
                break;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        run(200);
    }

    /** What the given screen started for a result last. */
    static Intent startedForResult(Activity from) throws Exception {
        // Runs 200 ms first so a start posted after a click is recorded before it is read.
        run(200);
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    /** Lays the screen out on a tall phone, so that list rows are made. */
    static View layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Exact 480 by 1600 measure and layout, so lists attach the rows that fit in that height;
        // rows below it are not created and cannot be found.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return root;
    }

    /** A stand-in for the media store: the pictures of the albums the test made. */
    public static class Media extends ContentProvider {
        /**
         * Static, so every Media instance registered by album reads the same list; album appends
         * and nothing here clears it, so pictures of earlier calls stay listed.
         */
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the _ID and DATA columns exist whatever projection is asked for; selection,
            // args and sort order are ignored.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // Rows go out newest first: with PATHS [a0, a1, a2] the cursor holds (2, a2), (1, a1),
            // (0, a0), the list index serving as _ID.
            for (int i = PATHS.size() - 1; i >= 0; i--) {
                c.addRow(new Object[]{i, PATHS.get(i)});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Pictures in an album folder of that name, as the media store lists them. */
    static List<String> album(String name, int pictures) throws Exception {
        // A fresh Media is registered for the media-store authority on every call; pictures still
        // accumulate because PATHS is static.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
        // Files go to DCIM/<name> under the app's external files dir and are named name0.png,
        // name1.png and so on, so album("trip", 2) writes trip0.png and trip1.png.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/" + name);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            out.add(picture(dir, name + i + ".png", 60, 40).getPath());
        }
        Media.PATHS.addAll(out);
        return out;
    }

    static File picture(File dir, String name, int w, int h) throws Exception {
        // mkdirs creates the folder when missing and leaves an existing one as it is; the blank w
        // by h ARGB_8888 bitmap written as PNG makes a file that decodes to a real picture.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** An installed app, signed, with an APK file of its own. */
    static void installWithApk(String packageName, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.versionCode = 1;
        // A signature is set so code that reads the package's signatures gets one.
        info.signatures = new Signature[]{new Signature("30820122")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // The APK lives in the cache dir as a file of 2048 bytes, so sourceDir names a file that
        // exists and has a length.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk");
        java.nio.file.Files.write(apk.toPath(), new byte[2048]);
        info.applicationInfo.sourceDir = apk.getPath();
        // Robolectric's package manager then lists the package; this method sends no
        // ACTION_PACKAGE_ADDED, unlike ScreensTest's install.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
