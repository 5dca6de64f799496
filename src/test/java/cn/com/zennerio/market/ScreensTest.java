/*
 * Robolectric tests that open the app's screens one by one against a MarketServer started per
 * test, checking the texts, tabs, buttons and loaded URLs each shows. start() launches the server,
 * routes HTTP through it as a proxy, points the app's URL settings at it and builds a plain
 * FragmentActivity as host; stop() undoes the proxy properties and stops the server. Screens
 * reached through Tools are found with open(), which drains the Intents the host started; the
 * others are built from an Intent made the way their caller makes it. The private
 * waitFor(Activity, String) steps the looper and lays the window out until a text appears, and
 * buttonOfRow builds on it.
 */
package cn.com.zennerio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.domian.AppListBean;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.fragment.FourAppShow;
import cn.com.zennerio.fragment.SearchOne;
import cn.com.zennerio.noti.NotificationService;
import cn.com.zennerio.noti.ServiceManager;
import cn.com.zennerio.service.InstallAndUninstallListener;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import server.MarketServer;

/**
 * The screens the code opens, each opened as its caller opens it (the same extras, or
 * through Tools where the caller goes through Tools), showing what they read from the extras or
 * from the market stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ScreenSteps {

    private MarketServer server;
    private Context app;
    /** The screen the callers stand on: Tools and the callers start the screens from it. */
    private FragmentActivity host;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take its port, which getPort then reports; the proxy properties
        // send HTTP that honours the JVM's proxy settings to that port even when the URL names
        // another host.
        server = MarketServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        // Runs before the host is built, so anything the host reads already uses this server's
        // URLs.
        pointAppAt(server);
        // HomeActivity's loadAppConfig has run by the time any of these screens opens.
        AppConfig.getInstance().setIsInit(true);
        // A bare FragmentActivity is enough as host: Tools and the Intents below only need an
        // Activity to start screens from.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void stop() {
        // Clears the proxy so later tests in the JVM connect directly again; the server stops
        // last.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** The browser (Tools.openUrl), an article of a list (its row's extras) and the pictures of a post (Square's extras). */
    @Test
    public void browserArticleAndPicturesShowWhatTheyAreGiven() throws Exception {
        Tools.openUrl(host, "www.example.com/agreement.html");
        DetailWeb web = open(DetailWeb.class);
        assertEquals("http://www.example.com/agreement.html", loaded(web));

        Intent row = new Intent(host, ArticleDetailActivity.class);
        row.putExtra("article_id", "7");
        row.putExtra("article_type", "game");
        row.putExtra("article_title", "新手攻略");
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, row).setup().get();
        // The article URL comes from the base URL and the id extra: id 7 gives
        // <base>/appv3/game_news.jsp?id=7, and the title extra becomes the action bar title.
        assertEquals(server.getBaseUrl() + "/appv3/game_news.jsp?id=7", loaded(article));
        assertEquals("新手攻略", article.getSupportActionBar().getTitle().toString());

        ArrayList<String> pics = new ArrayList<>(Arrays.asList(server.getBaseUrl() + "/img/a.png", server.getBaseUrl() + "/img/b.png"));
        Intent post = new Intent(host, DetailPicViewpagerActivity.class);
        // Index 0 of a two-picture list makes the counter read 1/2, the index plus one over the
        // list size.
        post.putExtra("index", 0);
        post.putExtra("pic", pics);
        post.putExtra("smallpic", pics);
        DetailPicViewpagerActivity pictures = Robolectric.buildActivity(DetailPicViewpagerActivity.class, post).setup().get();
        assertEquals("1/2", text(pictures, R.id.tv));
    }

    /**
     * The list hosts: the posts of a #tag# in a text (Tools.jumpToFaxianTagActivity), an app
     * collection (homeFragment's WrapInfo) and 我的赞 (MessageCenter).
     */
    @Test
    public void listHostsShowTheirTabsAndRows() throws Exception {
        // The tag is passed with its # marks; the one tab of the opened screen is titled without
        // them, and a post from the server's reply is awaited before the tabs are read.
        Tools.jumpToFaxianTagActivity(host, "#游戏截图#");
        WrapContentActivity tagged = open(WrapContentActivity.class);
        waitFor(tagged, "推荐一个好玩的贪吃蛇，联网对战很刺激！");
        assertEquals(Arrays.asList("游戏截图"), tabs(tagged));

        Intent collection = new Intent(host, AppListWrapContentActivity.class);
        // The screen reads title and subtitle from the AppListBean inside the serialized WrapInfo,
        // and makes one tab per Tag, in order.
        collection.putExtras(data(collectionInfo()));
        AppListWrapContentActivity apps = Robolectric.buildActivity(AppListWrapContentActivity.class, collection).setup().get();
        assertEquals("装机必备", text(apps, R.id.applist_title));
        assertEquals("小波", text(apps, R.id.applist_subtitle));
        assertEquals(Arrays.asList("应用", "评论"), tabs(apps));

        // MyZan is started with an Intent that has no extras; its header text and two tab titles
        // are all it is checked for.
        MyZan zan = Robolectric.buildActivity(MyZan.class, new Intent(host, MyZan.class)).setup().get();
        waitFor(zan, "我的赞");
        assertEquals(Arrays.asList("收到的赞", "发出的赞"), tabs(zan));
    }

    /**
     * The update notification's list gets the app installed meanwhile (the install broadcast asks
     * the market for its version); the uninstall list and 应用管理 (HomeActivity's three Tags) have
     * it too; the download button's page has no APK yet.
     */
    @Test
    public void managementPagesListTheInstalledApp() throws Exception {
        Intent notification = new Intent(host, AppUpdateActivity.class);
        notification.putExtra("from", 3001);
        AppUpdateActivity updates = Robolectric.buildActivity(AppUpdateActivity.class, notification).setup().get();
        // Waiting for the empty message first proves the list loaded before the install, so the
        // row found later comes from the install broadcast.
        waitFor(updates, "应用更新");
        waitFor(updates, "所有应用都是最新版本");
        install("com.example.snake", "贪吃蛇大作战", 100);
        // The row must appear on the screen already open, so the broadcast alone updates its list.
        assertEquals("更新", buttonOfRow(updates, "贪吃蛇大作战"));

        UninstallActivity installed = Robolectric.buildActivity(UninstallActivity.class, new Intent(host, UninstallActivity.class)).setup().get();
        waitFor(installed, "已安装");
        assertEquals("卸载", buttonOfRow(installed, "贪吃蛇大作战"));

        Intent manage = new Intent(host, ManagementActivity.class);
        WrapInfo info = new WrapInfo();
        info.setName("应用管理");
        // The tab titles are the names given here, in order, count included, as the assertion
        // below checks.
        info.setTags(new ArrayList<>(Arrays.asList(tag("可更新(1)"), tag("已安装"), tag("已下载"))));
        manage.putExtras(data(info));
        ManagementActivity management = Robolectric.buildActivity(ManagementActivity.class, manage).setup().get();
        assertEquals("更新", buttonOfRow(management, "贪吃蛇大作战"));
        assertEquals(Arrays.asList("可更新(1)", "已安装", "已下载"), tabs(management));

        // listFiles returns null when the folder is missing, hence the empty array; folder and
        // cache are both emptied so the empty-state text can appear.
        File[] downloaded = new File(LocalDir.getInstance().getDownDir()).listFiles();
        for (File apk : downloaded == null ? new File[0] : downloaded) {
            apk.delete(); // left by the download tests
        }
        LocalFileCache.getInstance().clearCache();
        Intent button = new Intent(host, FileManager.class);
        button.putExtra("panduan", "xiazai");
        FileManager files = Robolectric.buildActivity(FileManager.class, button).setup().get();
        waitFor(files, "下载管理");
        waitFor(files, "没有已下载的安装包");
    }

    /** The download lists (the toolbar's download button, the old detail's Recommend_download) show a queued download. */
    @Test
    public void downloadListsShowTheQueuedDownload() throws Exception {
        // DownLoadUtils is reset by reflection so getInstance builds a new one for this test's app
        // and URLs instead of reusing one made earlier.
        Field instance = DownLoadUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DownLoadUtils downloads = DownLoadUtils.getInstance(app);
        // Switched on before the download is queued and off again at the end, so the setting does
        // not carry into other tests.
        downloads.setTaskRsync(true);
        // The URL is built as the app builds a package download: the package URL, the package name
        // and id, then StringUtil.getUserDownPath.
        String url = StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + "com.example.snake&id=101");
        downloads.prepareDownload(url, null);

        DownloadStateActivity list = Robolectric.buildActivity(DownloadStateActivity.class, new Intent(host, DownloadStateActivity.class)).setup().get();
        waitFor(list, "下载管理");
        // The queued task shows 等待中, and its row's action button must read 暂停.
        assertEquals("暂停", buttonOfRow(list, "等待中"));
        Recommend_download older = Robolectric.buildActivity(Recommend_download.class, new Intent(host, Recommend_download.class)).setup().get();
        waitFor(older, "等待中");
        // Cancelling takes the task out again so the singleton does not hold it for later tests.
        downloads.cancelDownload(url);
        downloads.setTaskRsync(false);
    }

    /** The settings' screens: 市场升级 (HomeActivity's check, "auto") shows the market's newer client; 最大任务数 stores the count. */
    @Test
    public void marketUpdateAndTaskCount() throws Exception {
        Intent check = new Intent(host, MarketUpdate.class);
        // The type extra auto is what HomeActivity's check passes; the version text comes from the
        // server's reply.
        check.putExtra("type", "auto");
        MarketUpdate update = Robolectric.buildActivity(MarketUpdate.class, check).setup().get();
        waitFor(update, "发现新版本 3.0.0");
        assertEquals(View.VISIBLE, update.findViewById(R.id.update).getVisibility());

        SettingUtil.getInstance(app).setDownCount(2);
        DownCountSeekBar count = Robolectric.buildActivity(DownCountSeekBar.class, new Intent(host, DownCountSeekBar.class)).setup().get();
        // The screen starts from the stored count 2.
        assertEquals("同时下载的最大任务数为2", text(count, R.id.tv));
        SeekBar bar = (SeekBar) count.findViewById(R.id.seek);
        // Progress 4 gives a count of 5, so the bar's progress is the count minus one; the
        // stop-tracking callback is called by hand, as a finished drag would, because setProgress
        // does not call it.
        bar.setProgress(4);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("同时下载的最大任务数为5", text(count, R.id.tv));
        assertEquals(5, SettingUtil.getInstance(app).getDownCount());
    }

    /** Publish as the points task opens it (a 发现 post of the member). */
    @Test
    public void publishOpensForAPost() throws Exception {
        Item post = new Item();
        // The item carries the 发现 URL plus the session id and a discuss content type; the screen
        // passes once its 发布 text shows.
        post.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
        post.setContentType("discuss");
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", post);
        Intent task = new Intent(host, Publish.class);
        task.putExtras(bundle);
        Publish publish = Robolectric.buildActivity(Publish.class, task).setup().get();
        waitFor(publish, "发布");
    }

    /** The older search's first page (SearchOne) lists the market's hot words; RecommendApp's FourAppShow pages show the apps and open their detail. */
    @Test
    public void searchOneAndFourAppShowShowTheMarketsLists() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(host, SearchActivity.class)).setup().get();
        waitFor(search, "象棋");
        // The first fragment of the search screen must be SearchOne, and both hot words from the
        // server must show in it.
        Fragment hotWords = search.getSupportFragmentManager().getFragments().get(0);
        assertTrue(hotWords instanceof SearchOne);
        assertNotNull(find(hotWords.getView(), "贪吃蛇"));
        assertNotNull(find(hotWords.getView(), "象棋"));

        @SuppressWarnings("unchecked")
        ArrayList<Item> apps = (ArrayList<Item>) Tools.getList(HttpUtil.getHttp(server.getBaseUrl() + "/androidv4/game_index_xml.jsp?index=1")).get(1);
        Bundle page = new Bundle();
        page.putSerializable("items", new ArrayList<>(apps.subList(0, 4)));
        FourAppShow four = new FourAppShow();
        four.setArguments(page);
        // commitNow attaches FourAppShow to the host's content at once, so its view exists before
        // the titles are awaited.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, four).commitNow();
        TextView first = waitFor(host, apps.get(0).getTitle());
        waitFor(host, apps.get(3).getTitle());
        ((View) first.getParent()).performClick();
        Item opened = (Item) open(host, Detail.class).getSerializableExtra("item");
        assertEquals(apps.get(0).getPackageName(), opened.getPackageName());
    }

    /** The push service: ServiceManager starts it (MainTabActivity), Tools.ExitApp stops it, and it notes that no push runs. */
    @Test
    public void pushServiceStartsAndStopsWithTheApp() throws Exception {
        // The service is started through the host, so Robolectric records the started Intent on
        // the host.
        new ServiceManager(host).startService();
        Intent started = shadowOf(host).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        // Set true here, so the false read at the end shows that starting, exiting and destroying
        // the service cleared it.
        AppConfig.getInstance().setYunDownning(true);
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);

        Tools.ExitApp(host);
        List<String> stopped = new ArrayList<>();
        // Drains every stop request recorded on the host; the service is destroyed by hand
        // afterwards because a recorded stop does not destroy the controller's service.
        for (Intent i = shadowOf(host).getNextStoppedService(); i != null; i = shadowOf(host).getNextStoppedService()) {
            stopped.add(i.getComponent().getClassName());
        }
        assertTrue(stopped.contains(NotificationService.class.getName()));
        service.destroy();
        assertFalse(AppConfig.getInstance().getYunDownRunning());
    }

    // ---------------- helpers ----------------

    private static WrapInfo collectionInfo() {
        // The WrapInfo the collection screen gets: an Item for id 31, two community Tags whose
        // URLs share one tail, and an AppListBean holding the title and nickname.
        Item item = new Item();
        item.setID("31");
        item.setTitle("装机必备");
        item.setNickName("小波");
        item.setContentType("applist");
        item.setParent("31");
        // The tail repeats the Item's parent id 31 and adds the phone serial, the same for both
        // tag URLs.
        String tail = "&t=applist&parent=31&sn=" + AppConfig.getInstance().getphoneSn();
        Tag apps = tag("应用");
        apps.setType("community");
        apps.setUrl(SJLYURLS.getInstance().getAppListDetailApp() + tail);
        Tag comments = tag("评论");
        comments.setType("community");
        comments.setUrl(SJLYURLS.getInstance().getAppListDetailComment() + tail);
        AppListBean bean = new AppListBean();
        bean.setItem(item);
        bean.setAppListTitle(item.getTitle());
        bean.setAppListSubTitle(item.getNickName());
        bean.setType("appList");
        WrapInfo info = new WrapInfo();
        info.setmAppListBean(bean);
        info.setTags(new ArrayList<>(Arrays.asList(apps, comments)));
        info.setHideToolbar(true);
        return info;
    }

    private static Tag tag(String name) {
        Tag tag = new Tag();
        tag.setName(name);
        return tag;
    }

    /**
     * The screens built here from a WrapInfo get it under the key data.
     */
    private static Bundle data(WrapInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        return bundle;
    }

    /** Installs the package as the system does: the package manager has it and the app hears ACTION_PACKAGE_ADDED. */
    private void install(String packageName, String label, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // sourceDir names a path that is never created, unlike installWithApk.
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(app.getPackageManager()).installPackage(info);
        // The receiver is called directly with the package: URI the system would send, instead of
        // through a broadcast.
        new InstallAndUninstallListener().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    /** The screen that the host was asked to open, started with the host's Intent. */
    private <T extends Activity> T open(Class<T> type) throws Exception {
        // The started Intent is found first and the screen built with it, so extras added by Tools
        // arrive as in the app.
        return Robolectric.buildActivity(type, open(host, type)).setup().get();
    }

    /** The next Intent the screen started for the given class (others are passed over). */
    private static Intent open(Activity from, Class<?> type) throws Exception {
        // One idle records starts posted to the looper; there is no retry, unlike nextIntent, so
        // the start must already be queued, and non-matching Intents are consumed and lost.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("not opened: " + type.getName());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String loaded(Activity web) {
        // The last URL the screen's WebView was asked to load, as Robolectric records it; nothing
        // is fetched.
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static List<String> tabs(Activity screen) {
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        // Titles in tab order; String.valueOf turns a missing text into the word null instead of
        // throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The text of the first button (R.id.action) in the list row that shows the text. */
    private static String buttonOfRow(Activity screen, String text) throws Exception {
        View row = waitFor(screen, text);
        // Climbs from the text until an ancestor contains an R.id.action view; the first such
        // ancestor counts as the row, so the nearest button wins when several rows share a parent.
        while (row.findViewById(R.id.action) == null) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(R.id.action)).getText().toString();
    }

    /** Runs the main looper until the screen shows the text (replies come from the server). */
    private static TextView waitFor(Activity screen, String text) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Up to 100 tries, 50 ms of real time apart. Each idles the looper without moving its
        // clock, lays the window out at 480 by 800 so new rows exist, and searches with find,
        // which skips views that are not VISIBLE.
        for (int waited = 0; waited < 5000; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + text + " in " + texts(root));
    }

}
