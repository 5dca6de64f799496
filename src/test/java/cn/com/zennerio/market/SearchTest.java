/*
 * Drives the Search screen, and the older SearchActivity, through Robolectric against a
 * MarketServer that each test starts on a free port. The HTTP proxy system properties point at
 * that server so the app's requests reach it. Each test builds activities, types or clicks, then
 * runs the main looper until the expected text appears, and checks which activities were started
 * and with what extras. Shared state lives in singletons such as HistorySearchUtils, AppConfig and
 * SjlyUserInfo, so setup and teardown reset the history and the flags the tests change.
 */
package cn.com.zennerio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.DownFileBean;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.fragment.FriendSearch;
import cn.com.zennerio.fragment.LazyListFragment;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.HistorySearchUtils;
import server.MarketServer;
import server.Store;

/** Search: market.Search as HomeActivity opens it, against the market stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ScreenSteps {

    /**
     * Replaced by theSameSearchAgainStillLoadsTheNextPage, so stopServer stops whichever instance
     * is current at the end of the test.
     */
    private MarketServer server;
    /**
     * Kept so stopServer can empty the history of the same application the test used.
     */
    private Context app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server bind any free port; the real port is read back for the proxy
        // property.
        server = MarketServer.start(0);
        // The standard http.proxyHost/http.proxyPort properties send plain HTTP connections to the
        // local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        pointAppAt(server);
        // The history singleton outlives a test, so it is emptied first to keep the history and
        // hot-tag assertions independent of earlier tests.
        HistorySearchUtils.getInstance(app).delHistorySearchAll();
        AppConfig.getInstance().setPromptApp(true);
    }

    @After
    public void stopServer() {
        // Undoes the singleton changes some tests make: the session ID and the speed restriction.
        // The server is stopped last, after the proxy properties are cleared.
        SjlyUserInfo.getInstance().setJsessionID(null);
        AppConfig.getInstance().setNeedRestrictSpeed(false);
        HistorySearchUtils.getInstance(app).delHistorySearchAll();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    // ---------------- the ways in ----------------

    @Test
    public void launcherShortcutAndToolbarOpenSearch() throws Exception {
        // The action and package must resolve through the manifest to HomeActivity; the class is
        // then set explicitly so the built activity receives that same intent.
        Intent shortcut = new Intent("cn.com.zennerio.market.search").setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(shortcut, 0);
        assertEquals(HomeActivity.class.getName(), target.activityInfo.name);
        shortcut.setClassName(app, target.activityInfo.name);
        // setup() takes the activity through create, start and resume, so HomeActivity must start
        // Search from the shortcut intent on its own.
        HomeActivity viaShortcut = Robolectric.buildActivity(HomeActivity.class, shortcut).setup().get();
        assertNotNull(started(viaShortcut, Search.class));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the home screen's pending main-looper work finish before the toolbar button is
        // clicked.
        drain();
        home.findViewById(R.id.search).performClick();
        assertNotNull(started(home, Search.class));
    }

    // ---------------- suggestions while typing ----------------

    @Test
    public void typingShowsLiveSuggestionsWithDownloadButtons() throws Exception {
        Search search = openSearch();
        EditText input = search.findViewById(R.id.input);
        // Setting the text fires the input's watcher; the row appears only once the server's reply
        // has been handled, hence the wait.
        input.setText("贪吃");
        TextView row = waitFor(search, "贪吃蛇大作战");
        assertEquals(View.VISIBLE, search.findViewById(R.id.delete).getVisibility());
        // The download button is in the same row as the title, so it is found from the title's
        // parent.
        View download = ((View) row.getParent()).findViewById(R.id.download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已加入下载列表"));
        boolean queued = false;
        // Scans every queued bean because only the package name is known, not the key it is stored
        // under.
        for (DownFileBean bean : DownLoadUtils.getInstance(app).getDownFileBeans().values()) {
            queued |= "com.example.snake".equals(bean.getPackageName());
        }
        assertTrue(queued);

        // The suggestion's row opens the app's detail.
        View list = row;
        // Climbs from the title to the enclosing AdapterView so the tap goes through the list's
        // item-click path.
        while (!(list instanceof android.widget.AdapterView)) {
            list = (View) list.getParent();
        }
        tapRow((android.widget.AdapterView<?>) list, row);
        Detail detail = next(search, Detail.class);
        // Detail hosts a child activity registered as "aa" that appears later, so the test waits
        // for it before reading its text.
        waitFor(() -> detail.getLocalActivityManager().getActivity("aa") != null);
        waitFor(layOut(detail.getLocalActivityManager().getActivity("aa")), "经典贪吃蛇玩法，联网对战。");
    }

    // ---------------- the result tabs ----------------

    @Test
    public void searchShowsItsResultsInTheTabs() throws Exception {
        Search search = openSearch();
        ((EditText) search.findViewById(R.id.input)).setText("贪吃蛇");
        search.findViewById(R.id.search).performClick();
        // The search hands a WrapInfo to WrapContentActivity in the "data" extra; its tag names
        // are compared in order as one string.
        Intent results = started(search, WrapContentActivity.class);
        WrapInfo info = (WrapInfo) results.getSerializableExtra("data");
        List<String> names = new ArrayList<>();
        for (cn.com.zennerio.domian.Tag tag : info.getTags()) {
            names.add(tag.getName());
        }
        assertEquals("[默认, 应用集, 软件, 游戏, 发现, 专题, 用户]", names.toString());

        WrapContentActivity screen = Robolectric.buildActivity(WrapContentActivity.class, results).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // One expected text per tab, in pager order; a null entry would skip that tab.
        String[] shown = {"贪吃蛇大作战", "暂无内容", "暂无相关内容", "贪吃蛇大作战", "推荐一个好玩的贪吃蛇，联网对战很刺激！", "暂无相关内容", "贪吃蛇玩家"};
        for (int tab = 0; tab < shown.length; tab++) {
            if (shown[tab] != null) {
                // Brings the tab into view before its page's view is searched for the text.
                pager.setCurrentItem(tab);
                Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
                waitFor(screen, page.getView(), shown[tab]);
            }
        }

        // 应用集 lists the collections whose title holds the keyword.
        ((EditText) search.findViewById(R.id.input)).setText("三件套");
        search.findViewById(R.id.search).performClick();
        // A second search from the same Search screen; started skips intents already consumed, so
        // only this new start is found.
        WrapContentActivity sets = Robolectric.buildActivity(WrapContentActivity.class, started(search, WrapContentActivity.class)).setup().get();
        ViewPager tabs = sets.findViewById(R.id.viewpager);
        // Index 1 is the second tab, 应用集 in the tag order asserted above.
        tabs.setCurrentItem(1);
        waitFor(sets, ((FragmentPagerAdapter) tabs.getAdapter()).getItem(1).getView(), "新机三件套");
    }

    // ---------------- hot tags, history, clearing it ----------------

    @Test
    public void hotTagAndHistoryEntrySearchAndHistoryClears() throws Exception {
        Search search = openSearch();
        // Hot tags come from the server; the click goes to the parent because the tag's text sits
        // inside the clickable item.
        TextView hot = waitFor(search, R.id.hot_search_tag, "播放器");
        ((View) hot.getParent()).performClick();
        // The keyword reaches the results screen as the WrapInfo's name.
        assertEquals("播放器", resultsOf(search).getName());

        // A fresh Search reads the history the first search stored, so the same word now appears
        // among the history entries.
        Search again = openSearch();
        TextView entry = waitFor(again, R.id.hot_search_tag_ls, "播放器");
        ((View) entry.getParent()).performClick();
        assertEquals("播放器", resultsOf(again).getName());

        // The clear icon asks for confirmation; only after the positive button is the history
        // emptied and its container hidden.
        again.findViewById(R.id.more_app_list_img_ls).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        drain();
        assertEquals(View.GONE, again.findViewById(R.id.hot_search_container_ls).getVisibility());
        assertTrue(HistorySearchUtils.getInstance(app).getHistorySearch().isEmpty());
    }

    /** A long press takes one entry out of the history, and out of the stored history that the older shell keeps. */
    @Test
    public void aLongPressTakesAnEntryOutOfTheStoredHistory() throws Exception {
        // The history as the older shell starts it, on this test's application.
        java.lang.reflect.Field kept = HistorySearchUtils.class.getDeclaredField("historySearch");
        // Nulling the static historySearch field makes getInstance build a new instance on this
        // test's application instead of reusing one from an earlier test.
        kept.setAccessible(true);
        kept.set(null, null);
        HistorySearchUtils history = HistorySearchUtils.getInstance(app);
        // Loads the stored history before entries are added to it.
        history.initHistorySearch();
        history.addHistorySearch("播放器");
        history.addHistorySearch("贪吃蛇");
        Search search = openSearch();
        ((View) waitFor(search, R.id.hot_search_tag_ls, "播放器").getParent()).performLongClick();
        // The stored form puts a comma after each entry, so after 播放器 is removed only "贪吃蛇," is
        // left.
        assertEquals("贪吃蛇,", app.getSharedPreferences("cn.com.zennerio.market_preferences", Context.MODE_PRIVATE)
                .getString(HistorySearchUtils.HISTORY_SEARCH, ""));
    }

    // ---------------- "guess you like" and the QQ groups ----------------

    @Test
    public void guessYouLikeAppsAndQqGroups() throws Exception {
        Search search = openSearch();
        // The recycler view fills from a server reply; the heading above it is then looked for in
        // the classify container.
        waitFor(search, R.id.recyclerview, "文件管家");
        assertNotNull(find(search.findViewById(R.id.classify_container), "猜你喜欢"));

        // The QQ group entry opens WrapContentActivity, which lists the groups with their numbers.
        search.findViewById(R.id.hot_app_list_container_qq).performClick();
        Intent groups = started(search, WrapContentActivity.class);
        WrapContentActivity screen = Robolectric.buildActivity(WrapContentActivity.class, groups).setup().get();
        waitFor(screen, "乐友玩家群");
        waitFor(screen, " QQ群:123456789");
    }

    /** A guest's 极速下载 in the speed popup of a suggested app opens the login; once he has logged in, the app downloads. */
    @Test
    public void aGuestsFastDownloadStartsOnceHeHasLoggedIn() throws Exception {
        AppConfig.getInstance().setNeedRestrictSpeed(true);
        app.getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).edit().putBoolean("isflow", false).commit();
        Store.Rec manager = null;
        // Keeps the last app record whose package matches.
        for (Store.Rec a : server.records("app")) {
            manager = a.s("package").equals("com.example.filemanager") ? a : manager;
        }
        // Copied into an effectively final local so the lambda below can read it.
        Store.Rec counted = manager;
        int before = counted.i("downloads");
        Search search = openSearch();
        rowOf(waitFor(search, R.id.recyclerview, "文件管家")).findViewById(R.id.downbutton).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.quick_download_btn).performClick();
        nextIntent(search, LoginActivity.class);
        logIn("alice", "123456");
        // A rise of exactly one in the server's download count shows the download began after the
        // login.
        waitFor(() -> counted.i("downloads") == before + 1);
    }

    // ---------------- a user to @-mention ----------------

    @Test
    public void atMentionSearchesUsersAndInsertsTheNickname() throws Exception {
        // A session ID is set for the publish screen; stopServer clears it again.
        SjlyUserInfo.getInstance().setJsessionID("session-of-a-member");
        Item discuss = new Item();
        discuss.setContentType("discuss");
        // The compare URL is the discovery URL with the session ID appended.
        discuss.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
        Intent open = new Intent(app, Publishtoo.class).putExtra("item", discuss);
        Publishtoo publish = Robolectric.buildActivity(Publishtoo.class, open).setup().get();
        EditText content = publish.findViewById(R.id.inputtoo);
        // Inserting "@" at position 0 fires the publish screen's watcher, which starts the picker
        // for a result.
        content.getText().insert(0, "@");
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(WrapContentActivity.class.getName(), picker.intent.getComponent().getClassName());

        WrapContentActivity friends = Robolectric.buildActivity(WrapContentActivity.class, picker.intent).setup().get();
        FriendSearch search = null;
        // Keeps the last FriendSearch among the picker's fragments.
        for (Fragment f : friends.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendSearch) {
                search = (FriendSearch) f;
            }
        }
        ((ViewPager) friends.findViewById(R.id.viewpager)).setCurrentItem(3);
        ((EditText) search.getView().findViewById(R.id.et)).setText("爱");
        // Advances the main looper's clock by 1600 ms so tasks posted with a delay run before the
        // reply is waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        TextView row = waitFor(friends, search.getView(), "爱丽丝");
        ListView list = search.getView().findViewById(R.id.list);
        View rowView = (View) row.getParent();
        // Climbs to the list's direct child so indexOfChild gives the row's position among the
        // list's children.
        while (rowView.getParent() != list) {
            rowView = (View) rowView.getParent();
        }
        list.performItemClick(rowView, list.indexOfChild(rowView), 0);
        // Choosing a user finishes the picker with a result intent.
        assertTrue(friends.isFinishing());

        // Delivers the picker's result to the publish screen, which puts the nickname after "@"
        // with a trailing space.
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
        assertEquals("@爱丽丝 ", content.getText().toString());
    }

    /** The older search (SearchActivity), run again for the same word, still loads the next page at the end of the list. */
    @Test
    public void theSameSearchAgainStillLoadsTheNextPage() throws Exception {
        // Two apps more than a page holds.
        String more = "\napp|id=301|package=com.example.note|title=便签|apptype=soft|category=21|version=1.0|versioncode=10|size=1234000|downloads=10|pubdate=2018-01-01|colour=607D8B|intro=记事。"
                + "\napp|id=302|package=com.example.clock|title=闹钟|apptype=soft|category=21|version=1.0|versioncode=10|size=1234000|downloads=9|pubdate=2018-01-01|colour=607D8B|intro=定时提醒。\n";
        // Restarts the server on the bundled data file plus the two extra apps, so "com.example"
        // matches more rows than one page of ten.
        server.stop();
        server = MarketServer.start(0, Store.load(new ByteArrayInputStream((new String(Files.readAllBytes(Paths.get("stubs/server/market-data.txt")), "UTF-8") + more).getBytes("UTF-8"))));
        // The new server has a new port, so the proxy port and the app's target must follow it.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        pointAppAt(server);
        // The older shell has run (its config and AppTypes) before it opens this screen.
        AppConfig.getInstance().setIsInit(true);
        // Together with setIsInit these flags let SearchActivity open as it does after the older
        // shell's startup.
        AppConfig.getInstance().setAppTypesInit(true);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        drain();
        // The second fragment registered on the screen is taken as the results list.
        LazyListFragment results = (LazyListFragment) search.getSupportFragmentManager().getFragments().get(1);
        ((EditText) search.findViewById(R.id.et)).setText("com.example");
        // Runs the same search twice; the second round checks that repeating a word still loads
        // the next page.
        for (int round = 1; round <= 2; round++) {
            search.findViewById(R.id.right).performClick();
            // Polls up to 50 times until more than ten rows show, that is, until a second page has
            // arrived.
            for (int i = 0; i < 50 && results.getItemsCount() <= 10; i++) {
                waitForIdle(search.getWindow().getDecorView());
            }
            assertTrue("rows of search " + round + ": " + results.getItemsCount(), results.getItemsCount() > 10);
            run(1000); // pages still on their way arrive before the next search
        }
    }

    /** The older search: a word searched from its history shows the results without the suggestions over them,
     *  and typing after a search for the word already typed suggests again. */
    @Test
    public void theOlderSearchSuggestsOnlyForTypedText() throws Exception {
        AppConfig.getInstance().setIsInit(true);
        AppConfig.getInstance().setAppTypesInit(true);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        drain();
        View suggestions = search.findViewById(R.id.scrollview);
        // Searches the word directly, as a history entry does, without typing it.
        search.search("贪吃蛇");
        run(1500);
        assertEquals(View.GONE, suggestions.getVisibility());
        // Repeats the same word, then types a prefix of it, which must bring the suggestions back.
        search.search("贪吃蛇");
        ((EditText) search.findViewById(R.id.et)).setText("贪吃");
        waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
    }

    // ---------------- mistakes and failures the screen checks for ----------------

    @Test
    public void blankKeywordSearchesNothing() throws Exception {
        Search search = openSearch();
        ((EditText) search.findViewById(R.id.input)).setText("   ");
        search.findViewById(R.id.search).performClick();
        assertNull(started(search, WrapContentActivity.class));
        assertTrue(HistorySearchUtils.getInstance(app).getHistorySearch().isEmpty());
    }

    /** No server: no hot tags, the history still shows (a long entry cut to 10 characters) and searches. */
    @Test
    public void withoutTheServerTheHistoryStillShowsAndSearches() throws Exception {
        // A 12-character entry; the history shows its first 10 characters followed by "...".
        HistorySearchUtils.getInstance(app).addHistorySearch("贪吃蛇大作战联网对战版本");
        // Stopped before Search opens, so the hot-tag request gets no answer and that section
        // stays hidden.
        server.stop();
        Search search = openSearch();
        TextView entry = waitFor(search, R.id.hot_search_tag_ls, "贪吃蛇大作战联网对战...");
        assertEquals(View.GONE, search.findViewById(R.id.hot_search_container).getVisibility());
        ((View) entry.getParent()).performClick();
        // The full stored entry is searched, not the shortened text shown.
        assertEquals("贪吃蛇大作战联网对战版本", resultsOf(search).getName());
    }

    // ---------------- helpers ----------------

    /** Search as HomeActivity's toolbar button starts it. */
    private Search openSearch() throws Exception {
        // Each call builds a new Search, so its history and hot tags are loaded afresh.
        Search search = Robolectric.buildActivity(Search.class, new Intent(app, Search.class)).setup().get();
        drain();
        return search;
    }

    /** The next started activity of the given class (others the screen started are skipped). */
    private Intent started(Activity from, Class<?> type) throws Exception {
        // Drains first so starts that follow server replies have been recorded.
        drain();
        // Each getNextStartedActivity call consumes one intent, so skipped intents are lost to
        // later calls and a repeated call finds only a later start.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The search WrapContentActivity was asked to show (the keyword is its name). */
    private WrapInfo resultsOf(Activity search) throws Exception {
        // The keyword is the WrapInfo's name, as the search put it in the "data" extra.
        return (WrapInfo) started(search, WrapContentActivity.class).getSerializableExtra("data");
    }

    private TextView waitFor(Activity screen, String text) throws Exception {
        return waitFor(screen, (View) null, text);
    }

    private TextView waitFor(Activity screen, int within, String text) throws Exception {
        return waitFor(screen, screen.findViewById(within), text);
    }

    /** Runs the main looper until the view (null: the screen) shows the text (replies come from the server). */
    private TextView waitFor(Activity screen, View within, String text) throws Exception {
        // 100 rounds of 50 ms, about five seconds for replies handled on other threads.
        for (int waited = 0; waited < 5000; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = screen.getWindow().getDecorView();
            // A fixed 480x800 measure and layout makes list and recycler views create their rows
            // so the text can be found in them.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            TextView found = find(within == null ? root : within, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        // On timeout the message lists every text on screen, to show what appeared instead.
        throw new AssertionError("not shown: " + text + " in " + texts(screen.getWindow().getDecorView()));
    }

    /**
     * Ten idle rounds with 50 ms sleeps give background replies about half a second to post back
     * to the main looper.
     */
    private void drain() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

}
