/*
 * Drives the app's settings through its real screens under Robolectric: each test starts
 * HomeActivity, opens a screen from its drawer or from the SettingAc list, clicks rows and
 * dialogs, then simulates a fresh process and checks that the chosen values come back. All HTTP
 * traffic goes through the JVM proxy properties to a MarketServer on a free local port, and
 * SettingUtil's three domains name the same base URL. newProcess nulls the static singletons that
 * hold settings in memory, so whatever survives it must have been read back from storage. The list
 * helpers find a row by the start of its title, scroll it into view and idle the main looper after
 * each click, so posted work has run before the next assertion.
 */
package cn.com.zennerio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.root.ExecCmd;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import server.MarketServer;

/**
 * Settings: each job from HomeActivity's drawer (设置, 夜间模式, 主题风格) against the market
 * stand-in, as AppStart starts the app; what a setting keeps is read back after a new start
 * (HomeActivity.loadAppConfig into a fresh SettingItem) on the settings screen itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SettingsTest extends ScreenSteps {

    /**
     * Titles of the checkbox rows, matched as title prefixes by position(). The browser-download
     * switch must stay last: the first test checks it separately after the restart and leaves it
     * out of its final loop, because switching it on hides other rows.
     */
    private static final List<String> SWITCHES = Arrays.asList("自动省流量模式", "使用应用内置浏览器打开链接",
            "仅允许在wifi状态下下载", "wifi状态下自动显示原图", "安装后自动删除安装包", "下载完成后弹出安装提示",
            "下载完成声音提示", "通知栏显示下载进度", "自动安装(需root)", "通知栏显示可更新应用数", "启动页显示",
            "使用手机浏览器下载文件");

    /**
     * Replaced by a new instance in noNetworkAndNoLoginAreAnsweredPlainly, so stopServer always
     * stops whichever server is current.
     */
    private MarketServer server;
    private Context app;

    @Before
    public void startServer() throws Exception {
        // AppManager keeps a static stack of activities that outlives a single test; finishing
        // them first gives every test an empty stack.
        AppManager.getAppManager().finishAllActivity();
        // Port 0 lets the server take any free port, which is then read back through getPort() for
        // the proxy setting.
        server = MarketServer.start(0);
        // These JVM proxy properties route requests made through the default proxy selection to
        // the local server, whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        // Page, API and upload base URLs all point at the same local server.
        SettingUtil settings = SettingUtil.getInstance(app);
        settings.setDomain(server.getBaseUrl());
        settings.setApiDomain(server.getBaseUrl());
        settings.setUploadDomain(server.getBaseUrl());
        // Runs last, so the first HomeActivity of every test starts from cleared in-memory state.
        newProcess();
    }

    @After
    public void stopServer() {
        AppManager.getAppManager().finishAllActivity();
        server.stop();
    }

    /**
     * Flips every switch once and records what each checkbox then shows; after a new process the
     * same values must be shown again.
     */
    @Test
    public void everySwitchIsKeptAcrossStarts() throws Exception {
        ListView list = openSettings();
        boolean[] shown = new boolean[SWITCHES.size()];
        for (int i = 0; i < SWITCHES.size(); i++) {
            String title = SWITCHES.get(i);
            // The checkbox is fetched again after the click, because row() returns the view the
            // list currently shows.
            boolean before = checkBox(list, title).isChecked();
            click(list, title);
            // Root install turns on only where "su" answers; elsewhere it stays off.
            boolean expected = title.startsWith("自动安装") ? ExecCmd.getInstance().RootCommand() : !before;
            shown[i] = checkBox(list, title).isChecked();
            assertEquals(title, expected, shown[i]);
        }

        newProcess();
        list = openSettings();
        // The browser-download switch was the last one flipped and must now be on; with it on, the
        // downloader rows are hidden, which is why it is switched off again before the loop below.
        assertTrue(SettingItem.getInstance().isUsePhoneWebDownload());
        // isSimple must match the stored value of the first switch, 自动省流量模式.
        assertEquals(shown[0], SettingItem.getInstance().isSimple());
        // Downloads left to the phone's browser hide the download rows: switched back, they show.
        click(list, "使用手机浏览器下载文件");
        // size() - 1 leaves out the browser-download switch itself, which the click above has just
        // turned back off.
        for (int i = 0; i < SWITCHES.size() - 1; i++) {
            assertEquals(SWITCHES.get(i), shown[i], checkBox(list, SWITCHES.get(i)).isChecked());
        }
    }

    /**
     * Picks list entries for the task and thread limits and checks both the row's explain text and
     * SettingItem after a restart.
     */
    @Test
    public void tasksAndThreadsAreChosenFromAListAndKept() throws Exception {
        ListView list = openSettings();
        // Index 4 of the task-count dialog and index 0 of the thread-count dialog; the assertions
        // below expect them to read "5" and "1".
        choose(list, "最大任务数", 4);
        choose(list, "最大下载线程数", 0);
        assertEquals("5", explain(list, "最大任务数"));

        // Only the stored values can survive this point, since the restart drops SettingItem's
        // instance.
        newProcess();
        list = openSettings();
        assertEquals("5", explain(list, "最大任务数"));
        assertEquals("1", explain(list, "最大下载线程数"));
        assertEquals(5, SettingItem.getInstance().getMaxDonwloadTaskCount());
        assertEquals(1, SettingItem.getInstance().getMaxDownloadThreadCount());
    }

    /**
     * Clears the cache through its progress dialog, then opens the brightness screen twice: once
     * to set a level by hand, once to give control back to the system, checking that each choice
     * is stored.
     */
    @Test
    public void cacheIsClearedAndBrightnessSetOrLeftToTheSystem() throws Exception {
        ListView list = openSettings();
        Activity settings = (Activity) list.getContext();
        click(list, "清理缓存");
        MaterialDialog cleaning = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.cleaning), cleaning.getTitleView().getText().toString());
        // Waits 1500 ms so the cleaning work can close the dialog and post its toast before both
        // are checked.
        run(1500);
        assertFalse(cleaning.isShowing());
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());

        click(list, "亮度");
        // The brightness screen is taken from the intent the settings screen started and built by
        // hand, because Robolectric records a started activity without running it.
        ActivityController<Brightness> controller = nextController(settings, Brightness.class);
        Brightness brightness = controller.get();
        CheckBox system = brightness.findViewById(R.id.checkbox);
        SeekBar seek = brightness.findViewById(R.id.seek);
        // The screen first follows the system brightness, so the seek bar starts disabled.
        assertTrue(system.isChecked());
        assertFalse(seek.isEnabled());
        brightness.findViewById(R.id.check_area).performClick();
        assertTrue(seek.isEnabled());
        seek.setProgress(50);
        // Idling delivers the progress change before the window attributes of the settings screen
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The settings screen under it takes the level too (event 1007).
        assertEquals(0.55f, settings.getWindow().getAttributes().screenBrightness, 0.001f);
        // The screen is paused, stopped and destroyed before the level and the system flag are
        // read from SettingUtil, so both must have been stored by the time it is gone.
        controller.pause().stop().destroy();
        assertEquals(0.55f, SettingUtil.getInstance(app).getBrightness(), 0.001f);
        assertFalse(SettingUtil.getInstance(app).getSystemBrightness());

        // Opened again, the bar stands where it was left; following the system again is kept too.
        click(list, "亮度");
        controller = nextController(settings, Brightness.class);
        seek = controller.get().findViewById(R.id.seek);
        // The bar reopens at progress 50, the value it was left at.
        assertEquals(50, seek.getProgress());
        controller.get().findViewById(R.id.check_area).performClick();
        assertFalse(seek.isEnabled());
        controller.pause().stop().destroy();
        // After the restart, AppConfig must follow the system again, which shows that the second
        // toggle was stored as well.
        newProcess();
        openSettings();
        assertTrue(AppConfig.getInstance().isSystemBrightness());
    }

    /**
     * Switches between night and day from the drawer, toggles random skin, picks a preset colour,
     * and checks each state after a restart.
     */
    @Test
    public void nightModeThemeColourAndRandomSkinFromTheDrawer() throws Exception {
        HomeActivity home = startHome();
        // The starting mode is whatever storage holds, so the click and the label check are both
        // written for either direction.
        boolean light = AppConfig.getInstance().isLight();
        clickDrawer(home, light ? "夜间模式" : "日间模式");
        assertEquals(!light, AppConfig.getInstance().isLight());
        assertNotNull(find(home.getWindow().getDecorView(), light ? "日间模式" : "夜间模式", false));
        // Night mode has no skin colours: the 主题风格 row leaves the drawer, and comes back by day.
        assertNull(find(home.getWindow().getDecorView(), "主题风格", false));
        // After the restart the app must come up in night mode, with 日间模式 offered in the drawer.
        newProcess();
        home = startHome();
        assertFalse(AppConfig.getInstance().isLight());
        assertNotNull(find(home.getWindow().getDecorView(), "日间模式", false));
        clickDrawer(home, "日间模式");
        // isLight is read directly from shared preferences, which shows that day mode was written
        // to storage and is not only held in AppConfig.
        assertTrue(SharedPreferencesUtils.getInstance(app).queryBoolean("isLight", false));

        // Random skin off and on with the row's switch.
        CompoundButton random = switchOf(find(home.getWindow().getDecorView(), "主题风格", false));
        boolean on = random.isChecked();
        random.performClick();
        run(500);
        assertEquals(!on, SettingUtil.getInstance(app).getRandomColor());
        // The label shows the new state: if random skin was on before the click, it now reads
        // 随机皮肤关闭中.
        assertNotNull(find(home.getWindow().getDecorView(), on ? "随机皮肤关闭中" : "随机皮肤开启中", false));

        // A colour of the chooser is the skin colour from then on, and random skin is off.
        clickDrawer(home, "主题风格");
        // The chooser is looked up by its tag on HomeActivity instead of through ShadowDialog,
        // because ColorChooserDialog is shown as a fragment.
        MaterialDialog chooser = (MaterialDialog) ColorChooserDialog.findVisible(home, ColorChooserDialog.TAG_PRIMARY).getDialog();
        GridView colours = chooser.getCustomView().findViewById(R.id.grid);
        if (!colours.isShown()) {
            // A skin colour that is none of the presets opens on the custom page: back to the presets.
            chooser.getActionButton(DialogAction.NEUTRAL).performClick();
            run(100);
        }
        // Index 1 of the preset grid is the colour asserted below.
        colours.getChildAt(1).performClick();
        chooser.getActionButton(DialogAction.POSITIVE).performClick();
        run(300);
        int colour = Color.parseColor("#F44336"); // the second of R.array.custom_colors
        assertEquals(colour, SkinManager.getManager().getColor());
        assertFalse(SettingUtil.getInstance(app).getRandomColor());
        // The restart drops SkinManager's static state, so the colour seen afterwards must come
        // from storage.
        newProcess();
        startHome();
        assertEquals(colour, SkinManager.getManager().getColor());
    }

    @Test
    public void feedbackPagesAndMarketUpgrade() throws Exception {
        ListView list = openSettings();
        Activity settings = (Activity) list.getContext();
        // 意见反馈 opens the market's own page, where users write reviews.
        click(list, "意见反馈");
        Detail detail = nextController(settings, Detail.class).get();
        // Gives the detail page 2000 ms to load the market's own entry from the local server
        // before its name is read.
        run(2000);
        assertEquals("应用市场", ((TextView) detail.findViewById(R.id.name)).getText().toString());

        // Each pair is a settings row title and the file name its DetailWeb URL must end with.
        String[][] pages = {{"用户协议", "sjlyyhxy.html"}, {"隐私政策", "ysxy.html"}, {"版权声明", "sjlybqsm.html"}};
        for (String[] page : pages) {
            click(list, page[0]);
            Intent web = nextScreen(settings);
            assertEquals(DetailWeb.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url").endsWith(page[1]));
            // The page is fetched with URL.openStream, which uses the same proxy properties; the
            // "\\A" delimiter makes the whole body a single token, which must contain the row's
            // title as its heading.
            String shown = new java.util.Scanner(new java.net.URL(web.getStringExtra("url")).openStream(), "UTF-8").useDelimiter("\\A").next();
            assertTrue(shown, shown.contains("<h1>" + page[0] + "</h1>"));
        }

        // The upgrade row's title carries the running version, so the row is found by prefix and
        // clicked by position.
        int row = position(list, "市场升级");
        assertEquals("市场升级(v" + AppConfig.getInstance().getSoftVersion() + ")", title(list, row));
        clickAt(list, row);
        // The upgrade screen starts only after a check that does not finish at once, so
        // waitForNext polls instead of reading the queue a single time.
        Intent intent = waitForNext(settings);
        // The type extra must be "ren", unlike the "auto" start that nextScreen skips.
        assertEquals("ren", intent.getStringExtra("type"));
        MarketUpdate update = Robolectric.buildActivity(MarketUpdate.class, intent).setup().get();
        // 2000 ms gives MarketUpdate time to fetch the update information before its view is
        // checked.
        run(2000);
        assertEquals(View.VISIBLE, update.findViewById(R.id.update).getVisibility());
        assertTrue(((TextView) update.findViewById(R.id.title)).getText().toString().contains("3.0.0"));
    }

    /** Mistakes the screen checks for: no network on the upgrade check, no login for 自助注销. */
    @Test
    public void noNetworkAndNoLoginAreAnsweredPlainly() throws Exception {
        ListView list = openSettings();
        Activity settings = (Activity) list.getContext();
        click(list, "自助注销");
        // Without a login, 自助注销 leads to LoginActivity instead of its own screen.
        assertEquals(LoginActivity.class.getName(), nextScreen(settings).getComponent().getClassName());

        server.stop(); // the network is gone: nothing answers on the market's port any more
        // The new server takes a fresh port while http.proxyPort still names the old one, so the
        // app's requests reach nothing; the new instance exists so stopServer has a live server to
        // stop.
        server = MarketServer.start(0);
        click(list, "市场升级");
        run(2000);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // null means no screen was started after the failed check.
        assertNull(nextScreen(settings));
    }

    /** Phone-browser download hides the rows of the app's own downloader, and brings them back. */
    @Test
    public void browserDownloadHidesTheDownloaderRows() throws Exception {
        ListView list = openSettings();
        assertTrue(position(list, "最大任务数") > 0);
        click(list, "使用手机浏览器下载文件");
        // Each downloader row must be gone from the adapter, not just hidden, so position()
        // returns -1.
        for (String title : new String[]{"存储磁盘", "最大任务数", "最大下载线程数", "自动安装(需root)"}) {
            assertEquals(title, -1, position(list, title));
        }
        click(list, "使用手机浏览器下载文件");
        assertTrue(position(list, "存储磁盘") > 0);
    }

    /** The storage disk: every writable volume beside the current one is offered; the choice is kept. */
    @Test
    public void storageDiskIsChosenAmongWritableVolumesAndKept() throws Exception {
        // Temporary disks are created beside external storage, in its first path segment: for
        // "/storage/emulated/0", indexOf(separator, 1) finds the slash at 8, and substring(0, 9)
        // gives "/storage/".
        String external = Environment.getExternalStorageDirectory().getPath();
        File volumes = new File(external.substring(0, external.indexOf(File.separator, 1) + 1));
        File current = Files.createTempDirectory(volumes.toPath(), "disk").toFile();
        File other = Files.createTempDirectory(volumes.toPath(), "disk").toFile();
        try {
            // The current disk is set before the settings open, so LocalDir starts with it as the
            // root.
            SettingUtil.getInstance(app).setRootPath(current.getPath());
            ListView list = openSettings();
            assertEquals(current.getPath(), LocalDir.getInstance().getRooTath());
            click(list, "存储磁盘");
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            int which = -1;
            // Every entry must read as a path, a newline and then the free space after 剩余:; the
            // loop records the index of the entry whose path is the other temporary disk.
            for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
                String item = dialog.getListView().getAdapter().getItem(i).toString();
                assertTrue(item, item.contains("\n剩余:"));
                which = item.startsWith(other.getPath() + "\n") ? i : which;
            }
            // which stays -1 when the other disk was not offered.
            assertTrue(which >= 0);
            ListView choices = dialog.getListView();
            // The item click marks the choice in the single-choice list before the positive button
            // confirms it.
            choices.performItemClick(choices.getAdapter().getView(which, null, choices), which, 0);
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Confirming a disk finishes the settings screen.
            assertTrue(((Activity) list.getContext()).isFinishing());
            assertEquals(other.getPath(), LocalDir.getInstance().getRooTath());

            newProcess();
            openSettings();
            assertEquals(other.getPath(), LocalDir.getInstance().getRooTath());
        } finally {
            // The root is reset to external storage even when an assertion fails, so later tests
            // do not write into a deleted directory.
            LocalDir.getInstance().setRootPath(Environment.getExternalStorageDirectory());
            for (File volume : new File[]{current, other}) {
                // Files.walk lists a directory before its contents; reverse order deletes the
                // deepest paths first, so every directory is empty when it is deleted.
                Files.walk(volume.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    // ---------------------------------------------------------------- the app's way in

    /** A new process: what only memory held is gone; HomeActivity reads the stored settings again. */
    private void newProcess() throws Exception {
        // Nulling these static fields drops the settings that only memory held.
        forget(SettingItem.class, "instance");
        forget(SettingUtil.class, "settings");
        forget(SharedPreferencesUtils.class, "instance");
        // SkinManager keeps its manager and colour state lists in static fields too, and they
        // would carry old colours across the simulated restart.
        for (String field : new String[]{"skinManager", "pressStateList", "darkStateList", "nightStateList", "checkStateList"}) {
            forget(SkinManager.class, field);
        }
        // SkinManager is initialised again straight away because the views HomeActivity builds
        // read their colours from it.
        SkinManager.init(app); // as MarketApplication starts it
        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * getDeclaredField also finds private fields; set(null, null) works only because each named
     * field is static.
     */
    private static void forget(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** HomeActivity, drawer item 设置, the SettingAc it starts. */
    private ListView openSettings() throws Exception {
        HomeActivity home = startHome();
        clickDrawer(home, "设置");
        SettingAc settings = nextController(home, SettingAc.class).get();
        ListView list = settings.findViewById(R.id.listview);
        // Idling lets the adapter fill the list before any row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private void clickDrawer(HomeActivity home, String name) throws Exception {
        DrawerLayout drawer = findDrawer(home.getWindow().getDecorView());
        // Opening the drawer without animation and then waiting 200 ms makes its rows present and
        // laid out before the search.
        drawer.openDrawer(Gravity.START, false);
        run(200);
        View row = find(home.getWindow().getDecorView(), name, false);
        assertNotNull(name, row);
        // The label is often a child of the clickable row, so the walk climbs parents until it
        // finds one with a click listener; it relies on such an ancestor existing.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        run(300);
    }

    /**
     * Depth-first search of the view tree; returns the first DrawerLayout found, or null.
     */
    private static DrawerLayout findDrawer(View v) {
        if (v instanceof DrawerLayout) {
            return (DrawerLayout) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DrawerLayout found = findDrawer(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * At each level from the label up, the whole subtree is searched, so the switch found belongs
     * to the closest ancestor that holds one.
     */
    private static CompoundButton switchOf(View text) {
        for (View v = text; v != null; v = (View) v.getParent()) {
            CompoundButton b = findSwitch(v);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /**
     * Depth-first: the first CompoundButton in child order wins, or null if there is none.
     */
    private static CompoundButton findSwitch(View v) {
        if (v instanceof CompoundButton) {
            return (CompoundButton) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CompoundButton b = findSwitch(((ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Fails unless the next started screen is of the given class, then runs it through create,
     * start and resume with setup().
     */
    private <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = nextScreen(from);
        assertNotNull(type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The next of the app's own screens started; permission requests, services and the upgrade
     * check HomeActivity makes by itself at a start (MarketUpdate "auto") are skipped.
     */
    private static Intent nextScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents without a component and the automatic upgrade start are taken off the queue and
        // dropped.
        while (intent != null && (intent.getComponent() == null || "auto".equals(intent.getStringExtra("type")))) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    private Intent waitForNext(Activity from) throws Exception {
        // Polls 30 times at 100 ms each, about 3 s in all, before failing.
        for (int i = 0; i < 30; i++) {
            run(100);
            Intent intent = nextScreen(from);
            if (intent != null) {
                return intent;
            }
        }
        throw new AssertionError("nothing started");
    }

    // ---------------------------------------------------------------- the settings list

    private static int position(ListView list, String title) {
        // Each row is built fresh from the adapter and matched by title prefix, so titles with a
        // suffix such as the version still match; the first match wins and -1 means the row is not
        // in the adapter.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title(list, i).startsWith(title)) {
                return i;
            }
        }
        return -1;
    }

    private static String title(ListView list, int position) {
        // getView with a null convertView inflates a new row on every call, independent of what
        // the list shows.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private static CheckBox checkBox(ListView list, String title) {
        int position = position(list, title);
        assertTrue(title, position >= 0);
        // The checkbox comes from the row the list shows, not a fresh view, so its state is the
        // one that clicks change.
        return row(list, position).findViewById(R.id.checkbox);
    }

    private static String explain(ListView list, String title) {
        // A missing title gives position -1, which fails inside row() when getChildAt returns
        // null.
        return ((TextView) row(list, position(list, title)).findViewById(R.id.explain)).getText().toString();
    }

    private static void click(ListView list, String title) {
        int position = position(list, title);
        assertTrue(title, position >= 0);
        clickAt(list, position);
    }

    private static void clickAt(ListView list, int position) {
        // Clicking through the ListView runs the activity's item-click listener with this row and
        // position; idling then runs what the listener posts.
        list.performItemClick(row(list, position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row as the list shows it, scrolled into view. */
    private static View row(ListView list, int position) {
        // setSelection brings the row into the visible range; getChildAt counts only the children
        // on screen, so with first visible position 9, position 12 is child 3.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position, row);
        return row;
    }

    /** Taps a row of the single-choice dialog the list row opens, then 选择. */
    private static void choose(ListView list, String title, int which) {
        click(list, title);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // which is an index into the dialog's own list, not into the settings list.
        choices.performItemClick(choices.getAdapter().getView(which, null, choices), which, 0);
        View positive = dialog.getActionButton(DialogAction.POSITIVE);
        // Some dialogs close on the item click itself, so the positive button is pressed only
        // while the dialog is still showing and has one.
        if (dialog.isShowing() && positive != null) {
            positive.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

}
