/*
 * Robolectric tests that open the app from HomeActivity and check its app lists and the screens
 * they lead to against a local MarketServer. The server is started once for the class. Its store
 * is the data file plus OLDER_APPS. Before each test, the system proxy properties send the app's
 * HTTP to that server, and the LocalAppCache singleton is replaced with a fresh instance. cleanUp
 * clears the session and the proxy afterwards. Replies arrive from the server asynchronously, so
 * every check polls: waitFor runs the looper and re-lays out the window until a text appears, and
 * other loops watch adapter counts or server records. Many assertions read the server's records
 * directly, such as the download counter and the collection and backup records, so they prove that
 * a request reached the market and not only that the screen changed.
 */
package cn.com.zennerio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.app.Dialog;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.DownFileBean;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.utils.DownLoadUtils;

import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.fragment.AppCategory;
import cn.com.zennerio.fragment.AppsRecyclerviewFragment;
import cn.com.zennerio.fragment.GameHomeFragment;
import cn.com.zennerio.fragment.PHBHomeFragment;
import cn.com.zennerio.fragment.homeFragment;

import server.MarketServer;
import server.Store;

/**
 * App lists: the 首页 feed, the 游戏 / 软件 tabs with their rankings and categories, sort
 * orders, rows, collections, reservations, cloud backup and the recommended-apps sheet, each from
 * HomeActivity the way the app reaches it, against the market stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AppListsTest extends ScreenSteps {

    /** Older apps beside the data file's, so that the 首页 feed has a second page. */
    private static final String OLDER_APPS =
            "app|id=301|package=com.example.old1|title=老游戏一|apptype=game|category=11|version=1|versioncode=1|size=1000000|downloads=5|day=0|week=0|month=1|score=3|pubdate=2015-01-01|colour=9E9E9E|intro=旧\n"
            + "app|id=302|package=com.example.old2|title=老游戏二|apptype=game|category=11|version=1|versioncode=1|size=1000000|downloads=4|day=0|week=0|month=1|score=3|pubdate=2015-01-02|colour=9E9E9E|intro=旧\n"
            + "app|id=303|package=com.example.old3|title=老软件一|apptype=soft|category=21|version=1|versioncode=1|size=1000000|downloads=3|day=0|week=0|month=1|score=3|pubdate=2015-01-03|colour=9E9E9E|intro=旧\n";

    /**
     * Shared by every test in the class: startServer sets it, stopServer stops it, and the helpers
     * read its records to see what the app sent.
     */
    private static MarketServer server;
    /**
     * The application context, set in pointAppAtServer before each test; queued and recommendSheet
     * need it.
     */
    private Context app;

    @BeforeClass
    public static void startServer() throws Exception {
        // The path is relative, so the tests must run from the project root; otherwise
        // readAllBytes throws and no test in the class runs.
        byte[] data = Files.readAllBytes(Paths.get("stubs/server/market-data.txt"));
        // The added "\n" keeps the first older record on its own line even when the data file does
        // not end in a newline, because each record takes one line.
        String all = new String(data, StandardCharsets.UTF_8) + "\n" + OLDER_APPS;
        // Port 0 lets the server take any free port; getPort and getBaseUrl report the one it
        // chose.
        server = MarketServer.start(0, Store.load(new ByteArrayInputStream(all.getBytes(StandardCharsets.UTF_8))));
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after all tests, so the port is released only when the whole class has
        // finished.
        server.stop();
    }

    @Before
    public void pointAppAtServer() throws Exception {
        // Finishes activities left over from an earlier test before newStart and before the next
        // startHome, so screens from one test never answer another test's taps.
        AppManager.getAppManager().finishAllActivity();
        // Java's default proxy selector reads these properties, so any plain-HTTP request that
        // uses it reaches the market server whatever host its URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        newStart();
        // The cache's "instance" field is overwritten with a new object built through its private
        // no-argument constructor, so app state cached by one test cannot leak into the next.
        java.lang.reflect.Field apps = LocalAppCache.class.getDeclaredField("instance");
        java.lang.reflect.Constructor<LocalAppCache> fresh = LocalAppCache.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        apps.setAccessible(true);
        apps.set(null, fresh.newInstance());
        // Reset on every test, so the setting never depends on what an earlier test left behind.
        AppConfig.getInstance().setNeedRestrictSpeed(false);
        pointAppAt(server);
    }

    @After
    public void cleanUp() {
        // Finishing activities here as well as in the @Before keeps the last test of the class
        // from leaving live screens for other test classes.
        AppManager.getAppManager().finishAllActivity();
        // A null session id logs the user out, so the next test starts as a guest unless it calls
        // logIn itself.
        SjlyUserInfo.getInstance().setJsessionID(null);
        AppConfig.getInstance().setBuffer(10 * 1024); // a guest's slow download lowered it
        // The proxy properties are JVM-wide, so they must be cleared or other test classes would
        // keep sending requests to this server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    // ---------------- the 首页 feed and its next page ----------------

    @Test
    public void homeFeedShowsItsSectionsAndLoadsTheNextPage() throws Exception {
        HomeActivity home = startHome();
        // The first tab is the 首页 feed, and it must be the recycler-view fragment whose list is
        // searched below.
        Fragment feed = currentTab(home);
        assertEquals(AppsRecyclerviewFragment.class, feed.getClass());
        waitFor(feed.getView(), "每日推荐");
        waitFor(feed.getView(), "贪吃蛇大作战");
        AdvancedRecyclerView list = first(feed.getView(), AdvancedRecyclerView.class);
        // After the sections, the feed's article: a tap opens its page.
        list.getRecyclerView().scrollToPosition(6);
        TextView title = waitFor(feed.getView(), "贪吃蛇大作战新手攻略");
        // The reply count is read from the same row as the article title, not from anywhere on the
        // screen.
        assertEquals("12", ((TextView) rowOf(title).findViewById(R.id.article_reply_count)).getText().toString());
        clickRow(title);
        assertEquals("6001", nextIntent(home, ArticleDetailActivity.class).getStringExtra("article_id"));
        // The item count before the bottom callback, so the loop below can see the second page
        // arrive.
        int before = list.getRecyclerView().getAdapter().getItemCount();
        list.getOnScrollToBottom().scrollToBottom();
        // Polls for at most 50 rounds of run(100). The loop stops early once the adapter grows,
        // and otherwise falls through so that waitFor below reports the failure with the texts on
        // screen.
        for (int i = 0; i < 50 && list.getRecyclerView().getAdapter().getItemCount() == before; i++) {
            run(100);
        }
        // Rows beyond the visible range are not bound, so the list scrolls to the last item before
        // waitFor looks for an app that only exists in OLDER_APPS.
        list.getRecyclerView().scrollToPosition(list.getRecyclerView().getAdapter().getItemCount() - 1);
        waitFor(feed.getView(), "老游戏一");
    }

    // ---------------- 游戏 latest, rankings, online games, categories ----------------

    @Test
    public void gamesTabShowsLatestRankingsOnlineGamesAndCategories() throws Exception {
        HomeActivity home = startHome();
        home.findViewById(R.id.tab_game).performClick();
        Fragment games = currentTab(home);
        assertEquals(GameHomeFragment.class, games.getClass());
        // The 游戏 tab's own pager. Page indices run 0 latest, 1 rankings, 2 online games, 3
        // categories, as the assertions below check.
        ViewPager pages = games.getView().findViewById(R.id.viewpager);
        waitFor(pageOf(pages, 0).getView(), "星际射击");
        assertEquals(homeFragment.class, pageOf(pages, 0).getClass());

        // Each page is selected before it is searched, and pageOf takes the same index.
        pages.setCurrentItem(1);
        Fragment ranking = pageOf(pages, 1);
        assertEquals(PHBHomeFragment.class, ranking.getClass());
        waitFor(ranking.getView(), "星际射击");

        pages.setCurrentItem(2);
        waitFor(pageOf(pages, 2).getView(), "贪吃蛇大作战");

        pages.setCurrentItem(3);
        Fragment categories = pageOf(pages, 3);
        assertEquals(AppCategory.class, categories.getClass());
        TextView category = waitFor(categories.getView(), "休闲益智");
        clickRow(category);
        // Robolectric records the started intent but does not launch its activity, so the intent
        // is caught here and its WrapInfo extra "data" is checked.
        Intent list = nextIntent(home, WrapContentActivity.class);
        WrapInfo info = (WrapInfo) list.getSerializableExtra("data");
        assertEquals("休闲益智", info.getName());
        // The category list is then built from that exact intent, to show that the extras it
        // carries are enough to load the list.
        WrapContentActivity screen = Robolectric.buildActivity(WrapContentActivity.class, list).setup().get();
        waitFor(screen.getWindow().getDecorView(), "方块消除");
    }

    // ---------------- a list's sort order ----------------

    @Test
    public void categoryListSwitchesToNewestFirst() throws Exception {
        HomeActivity home = startHome();
        // Page 3 of the 软件 tab is its category list; the 系统工具 row opens a WrapContentActivity.
        clickRowOnTab(home, R.id.tab_soft, 3, "系统工具");
        WrapContentActivity list = next(home, WrapContentActivity.class);
        View screen = pageOf((ViewPager) list.findViewById(R.id.viewpager), 0).getView();
        TextView order = waitFor(screen, "最热");
        // A smaller window y means the row is higher on screen, so under the default 最热 order 手电筒
        // comes before 文件管家.
        assertTrue(top(waitFor(screen, "手电筒")) < top(waitFor(screen, "文件管家")));

        ((View) order.getParent()).findViewById(R.id.sort).performClick();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView choices = picker.getListView();
        // Item 1 of the picker is the newest-first choice. Its view comes from the list's own
        // adapter, so the item-click listener gets a real row.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        run(300);
        waitFor(screen, "最新");
        // After the switch the label reads 最新 and the two rows have swapped places.
        assertTrue(top(waitFor(screen, "文件管家")) < top(waitFor(screen, "手电筒")));
    }

    // ---------------- download from a row: the mobile-data check ----------------

    @Test
    public void rowInstallAsksAboutMobileData() throws Exception {
        HomeActivity home = startHome();
        home.findViewById(R.id.tab_game).performClick();
        View latest = pageOf((ViewPager) currentTab(home).getView().findViewById(R.id.viewpager), 0).getView();

        // The server's counter for this APK before the tap; assertDownloaded compares against it.
        int tetris = downloads("com.example.tetris");
        buttonOfRow(waitFor(latest, "方块消除"), "安装").performClick();
        // The row's 安装 first shows a dialog asking about mobile data instead of downloading.
        Dialog data = ShadowDialog.getLatestDialog();
        assertTrue(data.isShowing());
        // Until the user chooses, nothing has been added to the download list.
        assertTrue(!queued("com.example.tetris"));
        // The continue button (R.id.jixu) is what starts the download.
        data.findViewById(R.id.jixu).performClick();
        assertDownloaded("com.example.tetris", tetris);
    }

    // ---------------- reserve a coming game, see my reservations ----------------

    @Test
    public void reserveAComingGameAndSeeItUnderMyReservations() throws Exception {
        logIn("alice", "123456");
        HomeActivity home = startHome();
        View feed = currentTab(home).getView();
        // The reserve button is looked for only inside the 极速赛车 row, so another row's 预约 cannot
        // match.
        TextView reserve = buttonOfRow(waitFor(feed, "极速赛车"), "预约");
        reserve.performClick();
        waitFor(feed, "已预约");
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

        // The icon opens the drawer. run(300) lets it settle before the 我的 entry is tapped.
        home.findViewById(R.id.icon).performClick();
        run(300);
        clickText(home, "我的");
        clickText(home, "我的预约");
        Intent mine = nextIntent(home, WrapContentActivity.class);
        WrapContentActivity reservations = Robolectric.buildActivity(WrapContentActivity.class, mine).setup().get();
        waitFor(reservations.getWindow().getDecorView(), "极速赛车");
    }

    /** A guest's 预约 opens the login instead of reserving. */
    @Test
    public void guestReservationAsksToLogIn() throws Exception {
        HomeActivity home = startHome();
        View feed = currentTab(home).getView();
        buttonOfRow(waitFor(feed, "极速赛车"), "预约").performClick();
        // A guest's tap must start LoginActivity.
        assertNotNull(nextIntent(home, LoginActivity.class));
        // The button still shows its 预约 label because nothing was reserved.
        waitFor(feed, "预约");
    }

    // ---------------- an editor's app collection and its page ----------------

    @Test
    public void homeFeedCollectionOpensItsPageWithItsApps() throws Exception {
        HomeActivity home = startHome();
        View feed = currentTab(home).getView();
        // The collection card shows how many apps the collection holds.
        waitFor(feed, "共3个应用");
        clickRow(waitFor(feed, "新机三件套"));
        Intent open = nextIntent(home, AppListWrapContentActivity.class);
        AppListWrapContentActivity page = Robolectric.buildActivity(AppListWrapContentActivity.class, open).setup().get();
        // Title, subtitle and comment are read from the page's header views, all filled from the
        // intent the feed row built.
        assertEquals("新机三件套", ((TextView) page.findViewById(R.id.applist_title)).getText().toString());
        assertEquals("小波", ((TextView) page.findViewById(R.id.applist_subtitle)).getText().toString());
        assertEquals("新手机先装这三个。", ((TextView) page.findViewById(R.id.applist_comment)).getText().toString());
        View apps = pageOf((ViewPager) page.findViewById(R.id.viewpager), 0).getView();
        assertTrue(buttonOfRow(waitFor(apps, "文件管家"), "下载").isShown());
        waitFor(apps, "手电筒");
        // No row shows 未收录.
        assertEquals(null, find(apps, "未收录"));
    }

    /** The 发现 feed's entrances: 应用集 opens 最新, 应用集榜 and 集主榜; 话题 opens a tag's posts. */
    @Test
    public void discoverEntrancesOpenTheCollectionRankingsAndATagsPosts() throws Exception {
        HomeActivity home = startHome();
        home.findViewById(R.id.tab_find).performClick();
        View feed = currentTab(home).getView();
        clickRow(waitFor(feed, "应用集"));
        WrapContentActivity lists = next(home, WrapContentActivity.class);
        ViewPager pages = lists.findViewById(R.id.viewpager);
        View newest = pageOf(pages, 0).getView();
        // Page 0 (最新) puts 休闲游戏合集 above 新机三件套.
        assertTrue(top(waitFor(newest, "休闲游戏合集")) < top(waitFor(newest, "新机三件套")));
        pages.setCurrentItem(1);
        View ranking = pageOf(pages, 1).getView();
        // Page 1 (应用集榜) ranks the two collections the other way round.
        assertTrue(top(waitFor(ranking, "新机三件套")) < top(waitFor(ranking, "休闲游戏合集")));
        pages.setCurrentItem(2);
        View collectors = pageOf(pages, 2).getView();
        // Page 2 (集主榜) lists collectors, not collections.
        assertTrue(top(waitFor(collectors, "小波")) < top(waitFor(collectors, "爱丽丝")));

        // The 发现 feed view is still usable after the collection screen was captured, so its 话题
        // entry is tapped there.
        clickRow(waitFor(feed, "话题"));
        WrapContentActivity topic = next(home, WrapContentActivity.class);
        waitFor(pageOf((ViewPager) topic.findViewById(R.id.viewpager), 0).getView(), "推荐一个好玩的贪吃蛇，联网对战很刺激！");
    }

    /** 收藏 → 应用集 lists the collections I collected; 删除 uncollects one. */
    @Test
    public void myCollectedCollectionIsUncollected() throws Exception {
        WrapContentActivity collected = myFavourites();
        View mine = pageOf((ViewPager) collected.findViewById(R.id.viewpager), 0).getView();
        // The menu opens on a long click of the row's R.id.root child, not of the row itself.
        rowOf(waitFor(mine, "新机三件套")).findViewById(R.id.root).performLongClick();
        ListView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of that menu is 删除.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        // Up to 50 waitForIdle rounds, ending as soon as the row has gone; the assertion after the
        // loop reports a timeout.
        for (int i = 0; i < 50 && find(mine, "新机三件套") != null; i++) {
            waitForIdle(mine);
        }
        assertEquals(null, find(mine, "新机三件套"));
    }

    /** 收藏 → 攻略 lists the article I collected; its row opens the article's page under its title. */
    @Test
    public void collectedArticleOpensItsPage() throws Exception {
        WrapContentActivity collected = myFavourites();
        ViewPager tabs = collected.findViewById(R.id.viewpager);
        // Tab index 6 of the favourites pager is 攻略.
        tabs.setCurrentItem(6);
        clickRow(waitFor(pageOf(tabs, 6).getView(), "贪吃蛇大作战新手攻略"));
        ArticleDetailActivity article = next(collected, ArticleDetailActivity.class);
        String page = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl();
        // The web view loads the article page from the market, with the article id as the query.
        assertEquals(server.getBaseUrl() + "/appv3/game_news.jsp?id=6001", page);
        assertEquals("贪吃蛇大作战新手攻略", article.getSupportActionBar().getTitle().toString());
        // Delimiting on "\\A" (start of input) makes next() return the whole page, which is
        // fetched straight from the server to check the article text.
        assertTrue(new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8").useDelimiter("\\A").next().contains("先吃小点，绕开大蛇。"));
    }

    @Test
    public void ownerTakesAnAppOutOfHisCollection() throws Exception {
        logIn("alice", "123456");
        // alice must be logged in before the page opens, since only the collection's owner gets
        // the edit controls used below.
        AppListWrapContentActivity page = openCollectionPage();
        View apps = pageOf((ViewPager) page.findViewById(R.id.viewpager), 0).getView();
        // 确定 gives an app his word, shown as 集主说.
        Dialog intro = appIntroDialog(apps, "方块消除");
        ((EditText) intro.findViewById(R.id.sub_content)).setText("三分钟一局");
        intro.findViewById(R.id.submit).performClick();
        waitFor(apps, "三分钟一局");
        waitFor(apps, "集主说");
        takeOutOfCollection(apps, "贪吃蛇大作战");
        // Checks the stored record of collection 7002. If the store had no such record the loop
        // would assert nothing.
        for (Store.Rec c : server.records("collection")) {
            if (c.s("id").equals("7002")) {
                // After the removal, the remaining ids are kept comma-separated in their stored
                // order.
                assertEquals("102,104", c.s("apps"));
            }
        }
    }

    /** A collection's fab: a guest is sent to log in; logged in, it collects the collection and takes it out again. */
    @Test
    public void collectionPageCollectsAndUncollectsTheCollection() throws Exception {
        AppListWrapContentActivity page = openCollectionPage();
        ImageView fab = page.findViewById(R.id.fab);
        // getCreatedFromResId tells which mipmap the fab shows: unfilled means not collected.
        assertEquals(R.mipmap.action_favorite, shadowOf(fab.getDrawable()).getCreatedFromResId());
        fab.performClick();
        // A guest's tap only starts LoginActivity and leaves the icon unchanged.
        assertNotNull(nextIntent(page, LoginActivity.class));

        // Logging in after the page is already open must be enough for the same fab to work.
        logIn("bob", "abc123");
        fab.performClick();
        // Polls until the server's reply turns the icon filled.
        waitFor(() -> shadowOf(fab.getDrawable()).getCreatedFromResId() == R.mipmap.action_favorited);
        // The market's own list for this session then contains the collection, so the state is
        // held on the server and not only in the icon.
        assertTrue(myCollectedCollections().contains("休闲游戏合集"));
        fab.performClick();
        // A second tap uncollects, and both the icon and the server list go back.
        waitFor(() -> shadowOf(fab.getDrawable()).getCreatedFromResId() == R.mipmap.action_favorite);
        assertTrue(!myCollectedCollections().contains("休闲游戏合集"));
    }

    // ---------------- cloud backup: my lists, one list restored, one deleted ----------------

    @Test
    public void cloudBackupShowsRestoresAndDeletesABackupList() throws Exception {
        logIn("alice", "123456");
        HomeActivity home = startHome();
        home.findViewById(R.id.icon).performClick();
        run(300);
        clickText(home, "云备份");
        WrapContentActivity backups = next(home, WrapContentActivity.class);
        View list = backups.getWindow().getDecorView();
        // The expected count is read from the server's records, so the heading check holds for
        // whatever the data file contains.
        int lists = server.records("backup").size();
        waitFor(list, "我的备份单(" + lists + ")");
        // The caption is a TextView inside the row, so the nearest ancestor with a click listener
        // is taken as the row.
        View row = clickable(waitFor(list, "旧手机 共2个应用"));
        row.performClick();
        WrapContentActivity detail = next(backups, WrapContentActivity.class);
        View one = detail.getWindow().getDecorView();
        waitFor(one, "备份数量:共2个应用");
        waitFor(one, "贪吃蛇大作战");
        int snake = downloads("com.example.snake");
        int files = downloads("com.example.filemanager");
        // 全部恢复 restores every app of the list; each one counts if it was queued or already
        // fetched.
        waitFor(one, "全部恢复").performClick();
        assertDownloaded("com.example.snake", snake);
        assertDownloaded("com.example.filemanager", files);

        // The same row view on the list screen is long-clicked; the dialog's positive action
        // deletes the list.
        row.performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The heading count drops by one once the server answers.
        waitFor(list, "我的备份单(" + (lists - 1) + ")");
        for (Store.Rec left : server.records("backup")) {
            // No stored backup keeps the id 8001 after the delete.
            assertTrue(!left.s("id").equals("8001"));
        }
    }

    /** 创建备份单: the title may not be empty; YunChoseApk sends the chosen installed app. */
    @Test
    public void backupListIsMadeFromAChosenInstalledApp() throws Exception {
        // Installs a package so that it shows up in YunChoseApk's list of installed apps.
        installWithApk("com.example.chess", "中国象棋");
        // The server's backup count before creating, used below to see the new record arrive.
        int lists = server.records("backup").size();
        logIn("alice", "123456");
        HomeActivity home = startHome();
        home.findViewById(R.id.icon).performClick();
        run(300);
        clickText(home, "云备份");
        WrapContentActivity backups = next(home, WrapContentActivity.class);
        waitFor(backups.getWindow().getDecorView(), "创建备份单").performClick();
        Dialog names = ShadowDialog.getLatestDialog();
        EditText title = names.findViewById(R.id.content);
        // An empty title is refused with a toast and the dialog stays open, so the same dialog is
        // reused right after.
        title.setText("");
        names.findViewById(R.id.submit).performClick();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        title.setText("新手机");
        names.findViewById(R.id.submit).performClick();

        // Submitting a title opens the chooser, started from the backups screen rather than from
        // home.
        YunChoseApk chooser = next(backups, YunChoseApk.class);
        TextView chess = waitFor(chooser.getWindow().getDecorView(), "中国象棋");
        ListView apps = chooser.findViewById(R.id.list);
        View row = chess;
        // performItemClick needs the ListView's direct child and its index, so the walk climbs
        // from the text to that child.
        while (row.getParent() != apps) {
            row = (View) row.getParent();
        }
        apps.performItemClick(row, apps.indexOfChild(row), 0);
        ((android.support.v7.widget.Toolbar) chooser.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_sure, 0);
        // Up to 50 rounds of run(100), waiting for the server to store a new backup record.
        for (int i = 0; i < 50 && server.records("backup").size() == lists; i++) {
            run(100);
        }
        // The newest record is taken to be the last one in the list. Its apps field holds package
        // names, so one chosen app gives just that name.
        Store.Rec made = server.records("backup").get(server.records("backup").size() - 1);
        assertEquals("新手机", made.s("title"));
        assertEquals("com.example.chess", made.s("apps"));
    }

    // ---------------- the lists' load error ----------------

    /** Without the market the 首页 offers a retry, which loads the feed once the market answers. */
    @Test
    public void homeFeedThatFailsToLoadRetriesOnATap() throws Exception {
        // Takes a free port and closes it, so nothing listens there and the first load's
        // connection is refused.
        java.net.ServerSocket free = new java.net.ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
        free.close();
        HomeActivity home = startHome();
        View feed = currentTab(home).getView();
        TextView prompt = waitFor(feed, "加载失败,点击重试");
        // The port is reset before the retry, so the tapped retry reaches the market.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Dropping OkHttp's pooled connections makes the retry connect afresh, using the proxy
        // port that was just restored.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        // The prompt text's clickable ancestor handles the retry tap.
        clickable(prompt).performClick();
        waitFor(feed, "每日推荐");
    }

    // ---------------- the recommended-apps sheet ----------------

    /** As HomeActivity opens it on findFirstApp.jsp's type list: 全选 and 下载 queue every app and close the sheet. */
    @Test
    public void recommendedSheetDownloadsTheSelectedApps() throws Exception {
        RecommendActivity sheet = recommendSheet();
        View root = sheet.getWindow().getDecorView();
        waitFor(root, "文件管家");
        // 全选 selects every app of the grid and its label becomes 全不选.
        sheet.findViewById(R.id.all_selecte).performClick();
        assertEquals("全不选", ((TextView) sheet.findViewById(R.id.all_selecte)).getText().toString());
        int player = downloads("com.example.player");
        int chat = downloads("com.example.chat");
        sheetButton(sheet).performClick();
        // After 下载 the sheet finishes itself, so isFinishing is true.
        assertTrue(sheet.isFinishing());
        assertDownloaded("com.example.player", player);
        assertDownloaded("com.example.chat", chat);
    }

    /** 下载 with nothing chosen says so and keeps the sheet. */
    @Test
    public void recommendedSheetWantsAChoice() throws Exception {
        RecommendActivity sheet = recommendSheet();
        waitFor(sheet.getWindow().getDecorView(), "文件管家");
        sheetButton(sheet).performClick();
        assertEquals("请先选择需要下载的应用", ShadowToast.getTextOfLatestToast());
        // The sheet keeps running when nothing is selected.
        assertTrue(!sheet.isFinishing());
    }

    // ---------------- helpers ----------------

    /** 发现's 应用集 entry, its 最新 list, the page of 休闲游戏合集. */
    private static AppListWrapContentActivity openCollectionPage() throws Exception {
        // Walks 发现 → 应用集 → page 0 (最新) → 休闲游戏合集 and returns the collection screen that was started
        // last.
        HomeActivity home = startHome();
        home.findViewById(R.id.tab_find).performClick();
        clickRow(waitFor(currentTab(home).getView(), "应用集"));
        WrapContentActivity lists = next(home, WrapContentActivity.class);
        clickRow(waitFor(pageOf((ViewPager) lists.findViewById(R.id.viewpager), 0).getView(), "休闲游戏合集"));
        AppListWrapContentActivity page = next(lists, AppListWrapContentActivity.class);
        return page;
    }

    /** The sheet as HomeActivity opens it (after its start), with the address and title of findFirstApp.jsp's reply. */
    private RecommendActivity recommendSheet() throws Exception {
        // startHome runs first so the sheet opens after the home screen, as it does in the app.
        startHome();
        // The extras copy what findFirstApp.jsp's reply would give: a list address on this server
        // and the sheet's title.
        Intent open = new Intent(app, RecommendActivity.class)
                .putExtra("url", server.getBaseUrl() + "/androidv4/app_list_xml.jsp?section=daily")
                .putExtra("title", "新机必备");
        return Robolectric.buildActivity(RecommendActivity.class, open).setup().get();
    }

    /** The sheet's own 下载 (each app of the grid has one as well). */
    private static View sheetButton(RecommendActivity sheet) {
        // Every app in the grid has its own R.id.download, so the sheet's button is the first
        // match found outside the grid.
        View grid = sheet.findViewById(R.id.gridview);
        List<View> all = new ArrayList<>();
        // collect walks the whole window depth-first, parents before children, so matches come in
        // layout order.
        collect(sheet.getWindow().getDecorView(), R.id.download, all);
        for (View v : all) {
            if (!isIn(v, grid)) {
                return v;
            }
        }
        // Fails the test if every 下载 found lies inside the grid.
        throw new AssertionError("no 下载 of the sheet");
    }

    /**
     * Adds v and every descendant whose id equals id to out, in pre-order. A view is matched even
     * when it is a ViewGroup, and its children are still searched.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static boolean isIn(View v, View group) {
        // Climbs the parent chain. The loop ends at the first parent that is not a View, such as
        // the window root, so views outside group give false.
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == group) {
                return true;
            }
        }
        return false;
    }

    /** How often the market served the app's APK. */
    private static int downloads(String pkg) {
        // Returns the server's download counter for the package, or -1 when no app record has it.
        for (Store.Rec a : server.records("app")) {
            if (a.s("package").equals(pkg)) {
                return a.i("downloads");
            }
        }
        return -1;
    }

    /** The app is in the download list, or its download already reached the market. */
    private void assertDownloaded(String pkg, int before) throws Exception {
        // Up to 50 rounds of run(100), ending once the package is queued locally or the server
        // counted a new fetch.
        for (int i = 0; i < 50 && !queued(pkg) && downloads(pkg) == before; i++) {
            run(100);
        }
        // Either outcome passes, because a download can be queued here or already fetched by the
        // time this runs. The package name is the failure message.
        assertTrue(pkg, queued(pkg) || downloads(pkg) > before);
    }

    private boolean queued(String pkg) {
        // Matches against every bean in DownLoadUtils' download map, whatever its state.
        for (DownFileBean bean : DownLoadUtils.getInstance(app).getDownFileBeans().values()) {
            if (pkg.equals(bean.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    private static int top(View v) {
        // Index 1 of the window location is the y coordinate, which the order checks compare:
        // smaller means higher on screen.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** The button of a list row (the row the text is in) that shows the label. */
    private static TextView buttonOfRow(View inRow, String label) {
        // Searches only the row holding inRow, so a label such as 安装 is taken from that app's row.
        // The assertion fails with the label if it is missing.
        TextView button = find(rowOf(inRow), label);
        assertNotNull(label, button);
        return button;
    }

    /** The market's list of the collections I collected (收藏 → 应用集). */
    private static String myCollectedCollections() throws Exception {
        // The address is SJLYURLS' collected-list URL with the current session id appended, so a
        // user must be logged in.
        java.net.URL mine = new java.net.URL(SJLYURLS.getInstance().getMyCollectedAppList() + SjlyUserInfo.getInstance().getJsessionID());
        // Reads the whole reply as one string, as in collectedArticleOpensItsPage.
        return new java.util.Scanner(mine.openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Logged in, the drawer's 我的 → 收藏: the tabs of what I collected. */
    private WrapContentActivity myFavourites() throws Exception {
        // Logs in as alice, then drawer → 我的 → 收藏. The returned screen holds the favourites pager.
        logIn("alice", "123456");
        HomeActivity home = startHome();
        home.findViewById(R.id.icon).performClick();
        run(300);
        clickText(home, "我的");
        clickText(home, "收藏");
        return next(home, WrapContentActivity.class);
    }

    private static View clickable(View v) {
        // Climbs until a view has a click listener, so some ancestor of v must have one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View v, Class<T> type) {
        // Depth-first pre-order search that returns the first view of the type, v itself included,
        // or null when none is found.
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the view shows the text (replies come from the server). */
    static TextView waitFor(View root, String text) throws Exception {
        // Up to 80 rounds about 100 ms apart, roughly eight seconds of real time, because the
        // server answers on its own threads.
        for (int waited = 0; waited < 8000; waited += 100) {
            // run(0) lets posted callbacks such as finished HTTP replies update the views before
            // the search.
            run(0);
            View top = root.getRootView();
            // The whole window is measured and laid out at a fixed 720 by 3200 each round, so
            // newly bound rows get sizes and positions before find and top use them.
            top.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
            top.layout(0, 0, 720, 3200);
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        // On timeout the message lists every text under root, to show what was on screen instead.
        throw new AssertionError("not shown: " + text + " in " + texts(root));
    }
}
