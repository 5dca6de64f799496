/*
 * Exercises the market app's download, install, uninstall and update jobs under Robolectric, each
 * reached from HomeActivity against one MarketServer that the whole class shares. The server is
 * started once on a free port. setUp routes the app's HTTP through it as a proxy, drops the
 * download engine and the cached singletons by reflection so each test starts like a new process,
 * and empties the download directory. Tests then drive screens with inherited steps such as next,
 * run and waitFor. They check results on the screens, in the server's records, in the intents and
 * services the app started, and in the posted notifications. tearDown restores the shared config,
 * user and proxy state.
 */
package cn.com.zennerio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.DownFileBean;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.SettingUtil;
import server.MarketServer;
import server.Placeholders;
import server.Store;

/**
 * Downloads, install, uninstall and updates: each job from where HomeActivity leads to it,
 * against the market stand-in; results are read on the screens, in what the stand-in received and in
 * what the app handed Android (the installer's intent, the notifications).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DownloadsTest extends ScreenSteps {

    /**
     * Static so that every test talks to one server; test 1 locks this object to hold the server's
     * replies while it inspects a download in progress.
     */
    private static Store store;
    private static MarketServer server;
    private Context app;

    @BeforeClass
    public static void startServer() throws Exception {
        store = Store.loadDefault();
        // Port 0 lets the system pick a free port; setUp reads it back through getPort for the
        // proxy settings.
        server = MarketServer.start(0, store);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // With the proxy properties set, java.net's plain HTTP connections go to the local server
        // whatever host the app names, so its fixed addresses reach the test data.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // The engine is dropped before the caches are reset, so the next
        // DownLoadUtils.getInstance(app) builds a new one bound to this test's Context.
        forgetEngine();
        newProcess();
        // listFiles returns null when the directory does not exist yet, hence the empty-array
        // fallback in the loop.
        File[] left = new File(downDir()).listFiles();
        for (File file : left == null ? new File[0] : left) {
            file.delete(); // what earlier test classes downloaded
        }
        pointAppAt(server);
    }

    @After
    public void tearDown() throws Exception {
        // Test 1 lowers the read buffer to 128 bytes and the guest test runs at the slow speed, so
        // the 10 * 1024 = 10240-byte buffer is put back for the next test.
        cn.com.zennerio.cache.AppConfig.getInstance().setBuffer(10 * 1024);
        AppManager.getAppManager().finishAllActivity();
        // Clears the logged-in member so a login made in one test does not carry into the next.
        cn.com.zennerio.domian.SjlyUserInfo.getInstance().resetField();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Dropped again so that no later test class reuses an engine holding this test's Context.
        forgetEngine();
    }

    // ------------------------------------------------------------------ 1 start, pause, resume, cancel

    @Test
    public void downloadsArePausedResumedAndCancelledFromTheListAndTheNotification() throws Exception {
        HomeActivity home = startHome();
        Search search = next(clickOn(home, R.id.search), Search.class);
        ((EditText) search.findViewById(R.id.input)).setText("贪吃");
        View snakeRow = (View) waitForText(search, "贪吃蛇大作战").getParent();
        DownloadStateActivity list;
        String snake;
        // Read before downloading, so the check after the download compares against the server's
        // count as this test found it, not a fixed number.
        int counted = downloadsCounted("com.example.snake");
        cn.com.zennerio.cache.AppConfig.getInstance().setBuffer(128); // read in blocks of 128 bytes
        // held tells the main thread that the helper owns the task's lock; go lets the helper
        // release it once the pause has been clicked.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1), go = new java.util.concurrent.CountDownLatch(1);
        synchronized (store) {
            // The stand-in answers under its store's lock: holding it keeps the download running.
            snakeRow.findViewById(R.id.download).performClick();
            // onlyDownload also asserts that exactly one path is queued, so the click must have
            // queued the snake download and nothing else.
            snake = onlyDownload();
            list = next(clickOn(home, R.id.download), DownloadStateActivity.class);
            assertNotNull(waitForText(list, "com.example.snake"));
            assertTrue(textOf(list, R.id.state).startsWith("下载中"));
            assertEquals("暂停", textOf(list, R.id.action));
            // The engine counts each block under its task's lock: held, the download waits after its first block.
            Field running = DownLoadUtils.class.getDeclaredField("running");
            running.setAccessible(true);
            Object task = ((java.util.Map<?, ?>) running.get(downloads())).get(snake);
            new Thread(() -> {
                synchronized (task) {
                    held.countDown();
                    try {
                        go.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }).start();
            // The store lock is released only after the helper holds the task lock, so the
            // server's first reply can go out but the engine stops right after its first 128-byte
            // block.
            held.await();
        }
        File apk = new File(downDir(), "com.example.snake.apk");
        // A non-empty file proves the first block was written before the pause is clicked.
        waitFor(() -> apk.length() > 0);
        // Pause is clicked while the engine is blocked, and only then is the block released, so
        // the engine sees the pause at its next block.
        list.findViewById(R.id.action).performClick();
        go.countDown();
        waitFor(() -> bean(snake).getState() == DownLoadUtils.STATE_PAUSED);
        waitFor(() -> textOf(list, R.id.state).startsWith("已暂停"));
        assertEquals("继续", textOf(list, R.id.action));
        byte[] whole = Placeholders.apk("com.example.snake", "2.3.1", 231);
        // A file shorter than the full APK proves the pause stopped the download part way.
        assertTrue(apk.length() < whole.length);

        // The paused download's notification: 继续 resumes it to the end, asking the server for the rest only
        // (a Range request, which the server does not count as a new download).
        tap(action(notification(snake), "继续"));
        // The bean leaves the engine's map only once the download is finished, so its absence
        // marks the end of the resumed transfer.
        waitFor(() -> bean(snake) == null);
        assertTrue(java.util.Arrays.equals(whole, java.nio.file.Files.readAllBytes(apk.toPath())));
        // Exactly one more counted download: the initial request counts, the resumed Range request
        // does not.
        assertEquals(counted + 1, downloadsCounted("com.example.snake"));
        waitFor(() -> list.findViewById(R.id.empty).isShown());

        // A waiting download's notification: 取消 forgets it and what it fetched.
        String tetris;
        search = next(clickOn(home, R.id.search), Search.class);
        ((EditText) search.findViewById(R.id.input)).setText("方块");
        View tetrisRow = (View) waitForText(search, "方块消除").getParent();
        // The store lock is held again so the tetris download gets no bytes before it is
        // cancelled; run(300) inside the lock gives the cancel time to take effect.
        synchronized (store) {
            tetrisRow.findViewById(R.id.download).performClick();
            tetris = onlyDownload();
            waitForText(list, "com.example.tetris");
            tap(action(notification(tetris), "取消"));
            run(300);
        }
        waitFor(() -> bean(tetris) == null);
        assertFalse(new File(downDir(), "com.example.tetris.apk").exists());
        // Download notifications are posted under the hash of the download path, the same id the
        // notification helper looks up.
        assertNull(shadowOf(notifications()).getNotification(tetris.hashCode()));
    }

    // ------------------------------------------------------------------ 2 downloaded files, delete

    @Test
    public void withNoDownloadUnderWayTheButtonShowsTheDownloadedFilesToDelete() throws Exception {
        SettingUtil.getInstance(app).setCheckAutoInstall(false);
        HomeActivity home = startHome();
        String snake = downloadFromSearch(home, "贪吃", "贪吃蛇大作战");
        waitFor(() -> bean(snake) == null);
        File apk = new File(downDir(), "com.example.snake.apk");
        assertTrue(apk.isFile());

        // With nothing downloading, the download button opens FileManager instead of the
        // DownloadStateActivity list that test 1 reached while a download ran.
        FileManager files = next(clickOn(home, R.id.download), FileManager.class);
        assertEquals("下载管理", ((android.support.v7.widget.Toolbar) files.findViewById(R.id.toolbar)).getTitle().toString());
        // rowOf climbs from the package-name text to the first parent holding the delete button,
        // so info and action2 are read from that one row.
        View row = rowOf(waitForText(files, "com.example.snake"), R.id.action2);
        assertTrue(((TextView) row.findViewById(R.id.info)).getText().toString().startsWith("2.3.1"));
        assertEquals("删除", ((TextView) row.findViewById(R.id.action2)).getText().toString());
        row.findViewById(R.id.action2).performClick();
        assertNotNull(waitForText(files, "没有已下载的安装包"));
        assertFalse(apk.exists());
    }

    // ------------------------------------------------------------------ 5 install after download

    @Test
    public void aFinishedDownloadIsHandedToThePackageInstaller() throws Exception {
        HomeActivity home = startHome();
        String snake = downloadFromSearch(home, "贪吃", "贪吃蛇大作战");
        waitFor(() -> bean(snake) == null);
        // The finished download starts MarketService with a "dir" extra naming the APK;
        // Robolectric only records started services, so the test builds and runs the service
        // itself.
        Intent service = nextService("cn.com.zennerio.service.MarketService", "com.example.snake.apk");

        Robolectric.buildService(cn.com.zennerio.service.MarketService.class, service).create().startCommand(0, 1);
        Intent installer = installerIntent();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The installer intent's data path must point at the downloaded file in the download
        // directory.
        assertTrue(installer.getData().getPath().endsWith("com.example.snake.apk"));

        // Android installs it and tells the app: with 安装后删除安装包 (on by default) the APK goes.
        shadowOf(app.getPackageManager()).installPackage(installed("com.example.snake", "2.3.1", 231));
        // The package is installed in the shadow package manager first, so the app's PACKAGE_ADDED
        // receiver finds it when the broadcast arrives.
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.snake")));
        waitFor(() -> !new File(downDir(), "com.example.snake.apk").exists());
    }

    // ------------------------------------------------------------------ 7 installed apps, updates, uninstall

    @Test
    public void anUpdatableAppIsNotifiedAndAppManagementUninstallsIt() throws Exception {
        // Version 2.0 with code 200 is installed, older than the 2.3.1 with code 231 the server
        // lists, so the start finds an update.
        shadowOf(app.getPackageManager()).installPackage(installed("com.example.snake", "2.0", 200));
        SettingUtil.getInstance(app).setShowNotify(true);
        HomeActivity home = startHome();
        // The update notice is posted under id 3001; setShowNotify(true) before the start lets
        // HomeActivity post it.
        waitFor(() -> shadowOf(notifications()).getNotification(3001) != null);

        // The toolbar icon opens the drawer; run(300) lets it settle before 应用管理 is looked for.
        home.findViewById(R.id.icon).performClick();
        run(300);
        clickText(home, "应用管理");
        ManagementActivity manage = next(home, ManagementActivity.class);
        View update = rowOf(waitForText(manage, "2.0 → 2.3.1"), R.id.action);
        update.findViewById(R.id.action).performClick();
        // Tapping the update row's action queues exactly one download, for the installed app's
        // package.
        assertEquals("com.example.snake", bean(onlyDownload()).getPackageName());

        ((android.support.v4.view.ViewPager) manage.findViewById(R.id.viewpager)).setCurrentItem(1);
        View installed = null;
        for (int i = 0; i < 50 && installed == null; i++) {
            run(100);
            installed = rowWith(manage.getWindow().getDecorView(), "贪吃蛇大作战", "卸载");
        }
        installed.findViewById(R.id.action).performClick();
        // Uninstall is handed to Android as an ACTION_DELETE activity with a package: URI, not
        // done by the app itself.
        Intent remove = shadowOf(manage).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, remove.getAction());
        assertEquals("package:com.example.snake", remove.getDataString());

        // The notification's 从不提示 turns the update notice off.
        tap(action(shadowOf(notifications()).getNotification(3001), "从不提示"));
        // The notification's 从不提示 action both cancels notice 3001 and stores the setting turned
        // off.
        assertNull(shadowOf(notifications()).getNotification(3001));
        assertFalse(SettingUtil.getInstance(app).getShowNotify());
    }

    /** An update check that the market leaves unanswered keeps the listed update in 应用管理 and is tried again. */
    @Test
    public void anUnansweredUpdateCheckKeepsTheListedUpdate() throws Exception {
        shadowOf(app.getPackageManager()).installPackage(installed("com.example.snake", "2.0", 200));
        HomeActivity home = startHome();
        home.findViewById(R.id.icon).performClick();
        run(300);
        clickText(home, "应用管理");
        ManagementActivity manage = next(home, ManagementActivity.class);
        waitForText(manage, "2.0 → 2.3.1");

        // Another app is installed while the market does not answer: the check of the new app list gets nothing.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        cn.com.zennerio.domian.SJLYURLS.getInstance().setApiDomain("http://127.0.0.1:" + closed.getLocalPort());
        closed.close();
        installWithApk("com.example.tetris", "方块消除");
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.tetris")));
        // The new app's row shows only after the failed check, so the update line must still be
        // there after it.
        waitForText(manage, "方块消除"); // the pages are read again once the check is over
        run(500);
        assertNotNull(waitForText(manage, "2.0 → 2.3.1"));
        // The failed check leaves the connection-error flag set in AppVersionRequestCache, from
        // which the check is tried again.
        assertTrue(cn.com.zennerio.cache.AppVersionRequestCache.getInstance().getConnetionError());
    }

    // ------------------------------------------------------------------ 3 a shared app not listed; the mobile-data warning

    /** DownloadInfo as 发现's row of a shared app opens it (with the id of the share); on mobile data the
     *  download waits for 继续 in the data warning. */
    @Test
    public void aSharedUnlistedAppDownloadsAfterTheMobileDataWarning() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active mobile network makes the download ask for the mobile-data warning before it
        // starts.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        startHome();
        // DownloadInfo is opened directly with the share id 8001, as 发现's row would open it.
        DownloadInfo info = Robolectric.buildActivity(DownloadInfo.class, new Intent(app, DownloadInfo.class).putExtra("id", "8001")).setup().get();
        waitForText(info, "随手便签");
        waitForText(info, "分享者:小波");
        info.findViewById(R.id.download).performClick();
        run(200);
        // Until 继续 is tapped nothing is queued in the engine.
        assertTrue(downloads().getPaths().isEmpty());
        com.afollestad.materialdialogs.MaterialDialog warning = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        warning.getCustomView().findViewById(R.id.jixu).performClick();
        assertTrue(info.isFinishing());
        // Done means both that the APK is in the download directory and that the engine's list is
        // empty again.
        waitFor(() -> new File(downDir(), "com.example.notes.apk").isFile() && downloads().getPaths().isEmpty());
    }

    // ------------------------------------------------------------------ 8 the market's new version

    @Test
    public void theStartOffersTheMarketsNewVersionAndDownloadsIt() throws Exception {
        HomeActivity home = startHome();
        // The start itself opens MarketUpdate when the server lists a newer market version.
        MarketUpdate update = next(home, MarketUpdate.class);
        waitFor(() -> textOf(update, R.id.title).equals("发现新版本 3.0.0"));
        assertEquals("新版本 3.0.0\n修正若干问题，下载更快。", textOf(update, R.id.info));
        update.findViewById(R.id.update).performClick();
        assertTrue(update.isFinishing());
        String client = onlyDownload();
        // The queued download is of the market app's own package.
        assertEquals("cn.com.zennerio.market", bean(client).getPackageName());
        waitFor(() -> bean(client) == null);
    }

    // ------------------------------------------------------------------ 4 a guest held to the slow speed

    @Test
    public void aGuestIsOfferedTheSlowDownloadOrALogin() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is active so that no mobile-data warning comes between the choice dialog and the
        // download.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        HomeActivity home = startHome();
        // As findFirstApp.jsp's <isNeedRestrictSpeed>1</isNeedRestrictSpeed> sets it: HomeActivity asks a fixed
        // https address for it, which the stand-in can't answer.
        cn.com.zennerio.cache.AppConfig.getInstance().setNeedRestrictSpeed(true);
        try {
            Search search = next(clickOn(home, R.id.search), Search.class);
            // 猜你喜欢: the apps Search offers under its box.
            View row = rowOf(waitForText(search, "文件管家"), R.id.downbutton);
            row.findViewById(R.id.downbutton).performClick();
            run(500);
            assertTrue(downloads().getPaths().isEmpty());
            View normal = null;
            // windows() lists the newest window first and only the first match is kept, so the
            // button of the topmost dialog is used.
            for (View window : windows()) {
                normal = normal != null ? normal : findButton(window, "普通下载");
            }
            assertNotNull(normal);
            normal.performClick();
            run(300);
            assertEquals("登录即可体验极速下载哦!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // Choosing the slow download as a guest sets the read buffer to 128 bytes; finally
            // restores both the flag and the 10240-byte buffer.
            assertEquals(128, cn.com.zennerio.cache.AppConfig.getInstance().getDownBuffer());
            // The download goes on at the slow speed (a small file: it may be done already).
            waitFor(() -> new File(downDir(), "com.example.filemanager.apk").isFile() && downloads().getPaths().isEmpty());
        } finally {
            cn.com.zennerio.cache.AppConfig.getInstance().setNeedRestrictSpeed(false);
            cn.com.zennerio.cache.AppConfig.getInstance().setBuffer(10 * 1024);
        }
    }

    // ------------------------------------------------------------------ 9 my download record on the server

    @Test
    public void myDownloadRecordShowsInTheDrawerAndAnEntryIsDeleted() throws Exception {
        HomeActivity home = startHome();
        logIn("alice", "123456");

        home.findViewById(R.id.icon).performClick();
        run(300);
        // 我的 opens (or closes) the member's group: the drawer follows the login's event.
        for (int i = 0; i < 10 && find(home.getWindow().getDecorView(), "下载", false) == null; i++) {
            clickText(home, "我的");
            run(500);
        }
        clickText(home, "下载");
        WrapContentActivity record = next(home, WrapContentActivity.class);
        rowOf(waitForText(record, "全能播放器")).performLongClick();
        run(300);
        com.afollestad.materialdialogs.MaterialDialog menu = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView choices = menu.getListView();
        // The long press opens a menu whose first item deletes the entry; the server's download
        // records then lose id 7001.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        waitFor(() -> server.records("download").stream().noneMatch(d -> d.s("id").equals("7001")));
    }

    // ------------------------------------------------------------------ 6 a game's data package

    /** A data package as DownLoadUtils leaves it in the list (正在解压) and hands it to MarketService when it
     *  is downloaded (nothing in the app asks for one yet: NeedZip sends it to the browser): unpacked, its
     *  APK goes to the installer, its row leaves the list and its notification the bar. */
    @Test
    public void aDataPackageIsUnpackedAndTheApkInsideInstalled() throws Exception {
        HomeActivity home = startHome();
        // The package is built here in the download directory, so no download is needed; it holds
        // the APK and an OBB file under android/obb.
        File pack = new File(downDir(), "Data_com.example.snake_231_1.zip");
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(pack))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("com.example.snake.apk"));
            zip.write(Placeholders.apk("com.example.snake", "2.3.1", 231));
            zip.closeEntry();
            zip.putNextEntry(new java.util.zip.ZipEntry("android/obb/com.example.snake/main.231.obb"));
            // 4096 zero bytes are enough for an OBB entry whose only check is that the file exists
            // after unpacking.
            zip.write(new byte[4096]);
            zip.closeEntry();
        }
        DownFileBean downloaded = new DownFileBean();
        String url = server.getBaseUrl() + "/data/" + pack.getName();
        downloaded.setPath(url);
        downloaded.setApkName(pack.getName());
        downloaded.setState(DownLoadUtils.STATE_UNZIPPING);
        // Registered under the URL as its key, as the engine keys downloads, with state
        // STATE_UNZIPPING.
        downloads().setDownFileBeans(url, downloaded);
        // notifyProgress is private, so it is called by reflection to post the notification the
        // engine would post for this bean.
        ReflectionHelpers.callInstanceMethod(downloads(), "notifyProgress", ReflectionHelpers.ClassParameter.from(DownFileBean.class, downloaded));
        assertEquals("下载完成，正在解压", String.valueOf(notification(url).extras.getCharSequence(Notification.EXTRA_TEXT)));
        DownloadStateActivity list = next(clickOn(home, R.id.download), DownloadStateActivity.class);
        waitForText(list, pack.getName());
        assertTrue(textOf(list, R.id.state).startsWith("正在解压"));
        // The extras dir, name and realPath are the ones MarketService reads to find the package
        // and the download it came from.
        Intent unpack = new Intent(app, cn.com.zennerio.service.MarketService.class).putExtra("dir", pack.getPath())
                .putExtra("name", pack.getName()).putExtra("realPath", url);
        Robolectric.buildService(cn.com.zennerio.service.MarketService.class, unpack).create().startCommand(0, 1);
        Intent installer = installerIntent();
        // The APK from inside the package reaches the installer as com.example.snake_231.apk, the
        // package name joined to the version code.
        assertTrue(installer.getData().getPath().endsWith("com.example.snake_231.apk"));
        assertFalse(pack.exists());
        // The OBB entry is written under external storage at the path the zip entry names.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "android/obb/com.example.snake/main.231.obb").isFile());
        waitFor(() -> list.findViewById(R.id.empty).isShown());
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            assertFalse(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("正在解压"));
        }
    }

    // ------------------------------------------------------------------ 10 the network watch; rules and mistakes

    @Test
    public void theServiceFollowsTheNetwork() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // create registers the service's connectivity receiver, which deliver then calls.
        Robolectric.buildService(cn.com.zennerio.service.MarketService.class).create();
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, false, android.net.NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        deliver(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        assertFalse(cn.com.zennerio.domian.SettingItem.getInstance().isWifi());
        // On mobile data the message poll runs every 5 * 60 * 1000 = 300000 ms; on Wi-Fi every 60
        // * 1000 = 60000 ms.
        assertEquals(5 * 60 * 1000, cn.com.zennerio.cache.AppConfig.getInstance().getRsyncMessageTime());

        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        deliver(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(cn.com.zennerio.cache.AppConfig.getInstance().getIsNetConnetion());
        assertTrue(cn.com.zennerio.domian.SettingItem.getInstance().isWifi());
        assertEquals(60 * 1000, cn.com.zennerio.cache.AppConfig.getInstance().getRsyncMessageTime());
    }

    /** A member's next start: the stored session logs in again and the message poll brings the counters
     *  (bob follows alice and likes her post). */
    @Test
    public void theMessagePollBringsTheCountersOfTheMember() throws Exception {
        logIn("alice", "123456");
        // The in-memory member is cleared but the stored session stays, so the next start must log
        // in again from it.
        cn.com.zennerio.domian.SjlyUserInfo.getInstance().resetField();
        // A 300 ms poll brings the counters within the wait; finally restores the 300000 ms
        // default.
        cn.com.zennerio.cache.AppConfig.getInstance().setRsyncMessageTime(300);
        try {
            startHome();
            waitFor(() -> cn.com.zennerio.domian.SjlyUserInfo.getInstance().getNewFriendCount() == 1
                    && cn.com.zennerio.domian.SjlyUserInfo.getInstance().getNewGoodCount() == 1);
        } finally {
            cn.com.zennerio.cache.AppConfig.getInstance().setRsyncMessageTime(5 * 60 * 1000);
        }
    }

    /** With 仅WIFI下载 set, a download asked for on mobile data waits for a Wi-Fi connection. */
    @Test
    public void onMobileDataTheWifiOnlySettingHoldsTheDownload() throws Exception {
        SettingUtil.getInstance(app).setCheckDownloadInNet(true);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        HomeActivity home = startHome();
        String snake = downloadFromSearch(home, "贪吃", "贪吃蛇大作战");
        assertEquals("已加入下载列表，连接WIFI后开始下载", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        run(500);
        // The download stays queued in STATE_WAITING and no file is written while only mobile data
        // is up.
        assertEquals(DownLoadUtils.STATE_WAITING, bean(snake).getState());
        assertFalse(new File(downDir(), "com.example.snake.apk").exists());
    }

    // ------------------------------------------------------------------ helpers

    /** Android delivering a broadcast to the receivers the app registered for it. */
    private void deliver(Intent intent) throws Exception {
        // Calls onReceive directly on each registered receiver whose filter has the intent's
        // action, then runs 100 ms for what the receivers started.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(intent.getAction())) {
                w.getBroadcastReceiver().onReceive(w.getContext(), intent);
            }
        }
        run(100);
    }

    /** An app as the package manager knows it once installed. */
    private static android.content.pm.PackageInfo installed(String pkg, String versionName, int versionCode) {
        // Every package built here gets the label 贪吃蛇大作战 and the same single signature, whatever
        // pkg is passed.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.versionName = versionName;
        info.versionCode = versionCode;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "贪吃蛇大作战";
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("30820122")};
        return info;
    }

    /** The root views of every window shown (the popups' too). */
    @SuppressWarnings("unchecked")
    private static java.util.List<View> windows() throws Exception {
        // Reads WindowManagerGlobal's private mViews list of root views; the copy is reversed so
        // the newest window comes first.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        java.util.List<View> all = new java.util.ArrayList<>((java.util.List<View>) views.get(global));
        java.util.Collections.reverse(all);
        return all;
    }

    /**
     * Depth-first search for a shown Button with exactly this text; the first match in child order
     * wins, null if none.
     */
    private static View findButton(View v, String text) {
        if (v instanceof android.widget.Button && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findButton(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into Search (from the toolbar) and taps the download button of the suggested app. */
    private String downloadFromSearch(HomeActivity home, String typed, String title) throws Exception {
        Search search = next(clickOn(home, R.id.search), Search.class);
        ((EditText) search.findViewById(R.id.input)).setText(typed);
        ((View) waitForText(search, title).getParent()).findViewById(R.id.download).performClick();
        // The click must leave exactly one download queued; its path is returned for the bean and
        // notification lookups.
        return onlyDownload();
    }

    /** The package installer's intent, once the app has handed it to Android. */
    private static Intent installerIntent() throws Exception {
        // Polls up to 50 rounds of 100 ms, draining all started activities each round; the first
        // with the APK MIME type is returned and the rest are discarded.
        for (int i = 0; i < 50; i++) {
            run(100);
            for (Intent a = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); a != null;
                 a = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                if ("application/vnd.android.package-archive".equals(a.getType())) {
                    return a;
                }
            }
        }
        throw new AssertionError("no installer started");
    }

    /** The list row that shows the name and a button with the given text. */
    private static View rowWith(View v, String name, String button) {
        // A ViewGroup counts as the row when its action and name views sit in it with no list
        // between and carry both texts; otherwise the children are searched depth-first.
        if (v instanceof ViewGroup) {
            View action = v.findViewById(R.id.action);
            View title = v.findViewById(R.id.name);
            if (action != null && title != null && action.getParent() != null && isRow(v, title, action)
                    && name.equals(((TextView) title).getText().toString()) && button.equals(((TextView) action).getText().toString())) {
                return v;
            }
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) v).getChildAt(i), name, button);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row's own views: no list lies between them and it. */
    private static boolean isRow(View row, View... inside) {
        for (View v : inside) {
            // Walks each view's parents up to the row; an AdapterView on the way means the view
            // belongs to a nested list, not to this row.
            for (View p = (View) v.getParent(); p != row; p = (View) p.getParent()) {
                if (p instanceof android.widget.AdapterView) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The list row around a text: its nearest parent that holds the given view. */
    private static View rowOf(View v, int holds) {
        // Climbs one parent at a time until the view with id holds is inside, returning that
        // nearest holding parent.
        while (v.findViewById(holds) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private Intent nextService(String name, String file) {
        // Drains the recorded service starts, returning the first for the named class whose "dir"
        // extra ends with the file name; the others are discarded.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null;
             i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (i.getComponent() != null && name.equals(i.getComponent().getClassName()) && i.hasExtra("dir")
                    && i.getStringExtra("dir").endsWith(file)) {
                return i;
            }
        }
        throw new AssertionError("not started: " + name);
    }

    private static String downDir() {
        return cn.com.zennerio.domian.LocalDir.getInstance().getDownDir();
    }

    private DownLoadUtils downloads() {
        return DownLoadUtils.getInstance(app);
    }

    private DownFileBean bean(String path) {
        // The map is read while holding the engine's monitor, the same one onlyDownload takes.
        synchronized (downloads()) {
            return downloads().getDownFileBeans().get(path);
        }
    }

    /** The path of the one download under way. */
    private String onlyDownload() {
        synchronized (downloads()) {
            assertEquals(1, downloads().getPaths().size());
            return downloads().getPaths().get(0);
        }
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification notification(String path) {
        // Looked up by the hash of the download path, the id download notifications are posted
        // under; a missing notification fails the test here.
        Notification n = shadowOf(notifications()).getNotification(path.hashCode());
        assertNotNull(n);
        return n;
    }

    private static android.app.PendingIntent action(Notification n, String title) {
        for (Notification.Action a : n.actions) {
            // String.valueOf lets an action with a null title be compared without failing.
            if (title.equals(String.valueOf(a.title))) {
                return a.actionIntent;
            }
        }
        throw new AssertionError("no action " + title);
    }

    /** Android delivering a notification's broadcast to the receiver it names (the test's manifest
     *  receivers have no filters, which Robolectric's own delivery wants). */
    private void tap(android.app.PendingIntent pending) throws Exception {
        Intent intent = shadowOf(pending).getSavedIntent();
        ((android.content.BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).newInstance()).onReceive(app, intent);
        run(100);
    }

    /** What a new start of the app finds: caches of the installed apps and files not yet read. */
    private static void newProcess() throws Exception {
        // Each cache's static instance is replaced by a new object from its private constructor,
        // so installed apps and files are read again.
        for (Class<?> c : new Class<?>[]{cn.com.zennerio.cache.LocalAppCache.class, cn.com.zennerio.cache.LocalFileCache.class,
                cn.com.zennerio.cache.AppVersionRequestCache.class, cn.com.zennerio.cache.LocalAppBeanCache.class}) {
            java.lang.reflect.Constructor<?> fresh = c.getDeclaredConstructor();
            fresh.setAccessible(true);
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, fresh.newInstance());
        }
        for (Class<?> c : new Class<?>[]{SettingUtil.class, cn.com.zennerio.utils.SharedPreferencesUtils.class}) {
            // SettingUtil keeps its singleton in settings, SharedPreferencesUtils in instance;
            // both are nulled so they are rebuilt from this test's Context.
            Field f = c.getDeclaredField(c == SettingUtil.class ? "settings" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The downloads of the app the server counted. */
    private static int downloadsCounted(String pkg) {
        // Returns the downloads count of the server's app record for the package, failing if the
        // server has no such app.
        for (Store.Rec a : server.records("app")) {
            if (a.s("package").equals(pkg)) {
                return a.i("downloads");
            }
        }
        throw new AssertionError("no app " + pkg);
    }

    /** The engine keeps the first Context of the process: a new one for each test. */
    private static void forgetEngine() throws Exception {
        // Nulling the static instance makes the next getInstance build a fresh engine with the
        // current Context.
        Field instance = DownLoadUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Activity clickOn(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        run(100);
        // The same activity is returned so next can look for the screen the click started from it.
        return a;
    }

    private static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView waitForText(Activity screen, String text) throws Exception {
        // Up to 100 rounds of 50 ms, 5 seconds in all; each round runs pending work and lays the
        // window out at 480 by 1600 so find sees current, measured views.
        for (int i = 0; i < 100; i++) {
            run(50);
            View root = screen.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 1600);
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        // The failure lists every text on the screen, to show what was there instead.
        throw new AssertionError("not shown: " + text + " in " + texts(screen.getWindow().getDecorView()));
    }

}
