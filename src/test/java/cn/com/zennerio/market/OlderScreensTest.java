package cn.com.zennerio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;


import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.AppType;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.fragment.BaseListFragment;
import cn.com.zennerio.fragment.CollectionFragment;
import cn.com.zennerio.fragment.DownloadRecordFragment;
import cn.com.zennerio.fragment.EditPassword;
import cn.com.zennerio.fragment.TitleFragment_2;
import cn.com.zennerio.utils.Encoder;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.Tools;
import server.MarketServer;

/**
 * The screens of the older version open when started with the extras their callers put, against the
 * market stand-in: each shows its content view filled from the stand-in (a name of market-data.txt),
 * and nothing throws while the replies come in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OlderScreensTest.RealTabActivity.class, OlderScreensTest.RealTabHost.class, OlderScreensTest.RealTabSpec.class})
public class OlderScreensTest extends ScreenSteps {

    /* Robolectric's own TabHost keeps its tabs aside and starts no page: these let the framework's
       TabActivity and TabHost run, so the older shell's tab bar holds its tabs and each tab its screen. */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** How long a screen is given to show what it expects from the stand-in; screens expecting
     *  nothing from it are given SETTLE. */
    private static final long WAIT = 5000, SETTLE = 300;

    private static MarketServer server;
    private static String session;
    private final List<String> failures = new ArrayList<>();
    private MainTabActivity shell;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MarketServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Points the settings at the stand-in, and SJLYURLS at the settings, as the start of the app does;
     *  alice (market-data.txt) is signed in, as the older screens keep it (AppField). */
    @Before
    public void pointAtServer() {
        pointAppAt(server);
        if (session == null) {
            Tools.getUserInfo(HttpUtil.sendPost(SJLYURLS.getInstance().getLoginURL(),
                    "m=alice&p=" + URLEncoder.encode(Encoder.getMD5_Base64("123456")), 15), false);
            session = SjlyUserInfo.getInstance().getJsessionID();
            SjlyUserInfo.getInstance().resetField();
        }
        // The host's part: a device with its storage card in (ScreenSteps starts the activities of an
        // ActivityGroup as on a device without an SDK sandbox).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The older screens are reached through the older shell, which readies what they share;
        // its first tab (AppTypes, 最新) lists every app, the newest first.
        shell = (MainTabActivity) open(MainTabActivity.class, null, "极速赛车");
        // The shell took the session the phone kept (none); alice's sign-in gives the older screens hers.
        AppField.JSESSIONID = session;
        AppField.username = "alice";
        AppField.userid = "1";
    }

    @After
    public void forgetTheOlderSession() {
        AppField.JSESSIONID = AppField.username = AppField.userid = null;
    }

    @Test
    public void mainShellsOpen() {
        open(MainActivity.class, null, "方块消除"); // 精选: the best rated first
        assertEquals("", String.join("\n", failures));
        assertEquals(5, shell.getTabWidget().getTabCount());
        assertTrue(shell.getLocalActivityManager().getActivity(shell.getTabHost().getCurrentTabTag()) instanceof AppTypes);
    }

    @Test
    public void listAndSquareScreensOpen() {
        SJLYURLS urls = SJLYURLS.getInstance();
        ArrayList<AppType> soft = new ArrayList<>();
        soft.add(new AppType("更新", urls.getAllSoftUrl() + "&sort=time"));
        soft.add(new AppType("分类", urls.getSofCategorytUrl()));
        soft.add(new AppType("热门", urls.getAllSoftUrl() + "&sort=hot"));
        Intent types = new Intent().putExtra("apptypes", soft).putExtra("isaddnavigation", true).putExtra("title", "软件");
        String tagged = urls.getPiazza() + "thread&tag=" + URLEncoder.encode("游戏截图");
        check(AppTypes.class, types, "手电筒",
                Piazza.class, types, "手电筒",
                AllSquare.class, new Intent().putExtra("url1", urls.getPiazza() + "index").putExtra("url2", urls.getTagEnter())
                        .putExtra("url3", urls.getPiazza() + "thread").putExtra("index", 0).putExtra("navigation", false), "画面不错",
                Square.class, new Intent().putExtra("url", urls.getPiazza() + "thread").putExtra("navigation", false)
                        .putExtra("handler", "theme"), "有没有好用的文件管理器",
                TagEnter.class, new Intent().putExtra("url", urls.getTagEnter()), "游戏截图",
                RandomSquare.class, new Intent().putStringArrayListExtra("titles", new ArrayList<>(Arrays.asList("最新")))
                        .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(tagged))).putExtra("title", "游戏截图"),
                "推荐一个好玩的贪吃蛇");
    }

    /** In 广场, the followed user picked for a typed "@" in the 精选 page's comment box is written into that box. */
    @Test
    public void squareGetsTheUserPickedForAnAt() throws Exception {
        SJLYURLS urls = SJLYURLS.getInstance();
        Activity group = open(AllSquare.class, new Intent().putExtra("url1", urls.getPiazza() + "index").putExtra("url2", urls.getTagEnter())
                .putExtra("url3", urls.getPiazza() + "thread").putExtra("index", 0).putExtra("navigation", false), "画面不错");
        Activity square = ((AllSquare) group).getLocalActivityManager().getActivity("aa");
        TextView input = square.findViewById(R.id.et_sendmessage);
        input.getEditableText().insert(0, "@");
        ShadowActivity.IntentForResult picker = shadowOf(group).getNextStartedActivityForResult();
        assertEquals(MyConcernList.class.getName(), picker.intent.getComponent().getClassName());
        // MyConcernList hands back the nickname of the row tapped.
        shadowOf(group).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("nickname", "小波"));
        assertEquals("@小波 ", input.getText().toString());
        assertEquals("", String.join("\n", failures));
    }

    @Test
    public void detailScreensOpen() throws Exception {
        Bundle app = new Bundle();
        app.putString("id", "101");
        app.putString("apptype", "game");
        app.putString("packagename", "com.example.snake");
        app.putString("name", "贪吃蛇大作战");
        // 简略模式 (as Setting turns it on) off Wi-Fi: the detail lists its related apps without icons.
        SettingItem.getInstance().setSimple(true);
        open(cn.com.zennerio.market.RecommendApp.class, new Intent().putExtra("data", app), "经典贪吃蛇玩法");
        // UpReviewedActivity asks a fixed wap host the stand-in can't answer: it is handed the stand-in's reply
        // at that address, alice's reviews.
        UpReviewedActivity reviews = (UpReviewedActivity) open(UpReviewedActivity.class, null, "上传评论");
        reviews.items = (ArrayList<Item>) Tools.getMyReviews(HttpUtil.getInputStream(
                reviews.getInitUrl().replace("http://wap.appstore.example", server.getBaseUrl())), false).get(0);
        reviews.handler.sendEmptyMessage(1);
        await(reviews.getWindow().getDecorView(), "联网对战不卡。", "UpReviewedActivity");
        // The shell's first list (最新, every app): the row of 贪吃蛇大作战 opens the app's detail. Its pages know
        // the member of the login (nobody here), so it comes after the screens of alice's older session.
        View row = find(layOut(shell.getLocalActivityManager().getActivity(shell.getTabHost().getCurrentTabTag())), "贪吃蛇大作战");
        View list = row;
        while (!(list instanceof android.widget.AdapterView)) {
            list = (View) list.getParent();
        }
        tapRow((android.widget.AdapterView<?>) list, row);
        Detail detail = next(shell, Detail.class);
        await(detail.getWindow().getDecorView(), "经典贪吃蛇玩法", "Detail");
        // DetailActivity's pages: the information (checked just above), then the reviews and the related apps
        // (those of its category first, then the other games) once their page is shown.
        ViewPager pages = detail.findViewById(R.id.viewpager);
        pages.setCurrentItem(1);
        await(detail.getLocalActivityManager().getActivity("bb").getWindow().getDecorView(), "画面不错", "DetailReviewActivity");
        pages.setCurrentItem(2);
        Activity related = detail.getLocalActivityManager().getActivity("cc");
        assertTrue(related instanceof RelatedAppListView);
        await(related.getWindow().getDecorView(), "方块消除", "RelatedAppListView");
        await(related.getWindow().getDecorView(), "中国象棋", "RelatedAppListView");
        assertEquals("", String.join("\n", failures));
    }

    @Test
    public void accountAndCommunityScreensOpen() throws Exception {
        SJLYURLS urls = SJLYURLS.getInstance();
        String fans = urls.getConcernMe() + session;
        check(ManageAc.class, null, "爱丽丝",
                MessageCenter.class, null, "私信",
                MyFriend.class, null, "小波",
                MyMessage.class, null, "小波",
                AllCollection.class, new Intent().putExtra("index", 0), "文件管家",
                Concern.class, new Intent().putExtra("url", fans).putExtra("navigation", true).putExtra("title", "我的粉丝"), "小波",
                MyConcernList.class, new Intent().putExtra("url", fans).putExtra("navigation", true).putExtra("title", "我的粉丝"), "小波",
                CollectionsAc.class, new Intent().putExtra("ishidenavigation", true), "文件管家",
                MyAllReviews.class, new Intent().putExtra("comefrom", "review").putExtra("index", 0)
                        .putExtra("url1", urls.getMyAllReview() + session).putExtra("url2", urls.getMyReview() + session)
                        .putExtra("url3", urls.getMyFaxian() + session), "推荐一个好玩的贪吃蛇",
                Publish_1.class, null, "添加图片",
                ShowPicViewpagerActivity.class, new Intent().putExtra("index", 0).putStringArrayListExtra("list",
                        new ArrayList<>(Arrays.asList(server.getBaseUrl() + "/img/icon/com.example.snake.png"))), "1/1",
                EditInfoAc.class, new Intent().putExtra("nickname", "爱丽丝").putExtra("email", "alice@example.com")
                        .putExtra("url", server.getBaseUrl() + "/img/avatar/1.png"), "昵称",
                EditBackGround.class, new Intent().putExtra("url", ""), "从相册选择",
                DownloadRecordAc.class, null, "全能播放器");
        // Whom alice follows (nobody), then her fans once their page is shown.
        Activity concerns = open(AllConcern.class, new Intent().putExtra("url1", urls.getMyConcern() + session).putExtra("url2", fans), null);
        ((ViewPager) concerns.findViewById(R.id.viewpager)).setCurrentItem(1);
        await(concerns.getWindow().getDecorView(), "小波", "AllConcern");
        assertEquals("", String.join("\n", failures));
    }

    /** Alice, who may not change her nickname, taps 密码 in the account editor and gets the password editor. */
    @Test
    public void thePasswordRowOpensThePasswordEditorWithoutANicknameRow() throws Exception {
        SjlyUserInfo.getInstance().setCanChangeNick(false);
        try {
            Activity manage = open(ManageAc.class, null, "爱丽丝");
            clickRow(find(layOut(manage), "爱丽丝")); // the header's name opens her account editor
            EditInfoAc info = next(manage, EditInfoAc.class);
            tapRow(info.findViewById(R.id.gridview), find(layOut(info), "密码"));
            assertEquals(EditPassword.class, info.getSupportFragmentManager().findFragmentById(R.id.container_2).getClass());
        } finally {
            SjlyUserInfo.getInstance().setCanChangeNick(true);
        }
    }

    /** Once the cropped avatar has been sent, 从相册选择 and 拍照 can be tapped again. */
    @Test
    public void theAvatarButtonsTakeTapsAgainAfterTheUpload() throws Exception {
        Activity manage = open(ManageAc.class, null, "爱丽丝");
        clickRow(find(layOut(manage), "爱丽丝"));
        EditInfoAc info = next(manage, EditInfoAc.class);
        tapRow(info.findViewById(R.id.gridview), find(layOut(info), "头像"));
        Fragment avatar = info.getSupportFragmentManager().findFragmentById(R.id.container_2);
        View local = avatar.getView().findViewById(R.id.local_photo), camera = avatar.getView().findViewById(R.id.photo);
        shadowOf(info).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        local.performClick(); // the gallery's pick, then the crop of it
        Intent pick = startedForResult(info);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(info.getCacheDir(), "picked.png", 300, 200))));
        Intent crop = startedForResult(info);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image-path", crop.getStringExtra("image-path")));
        assertFalse(local.isEnabled());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // the stand-in's answer to the upload
        assertTrue("从相册选择 and 拍照 stay disabled", local.isEnabled() && camera.isEnabled());
    }

    /** The picture viewer closes on back, and stays open on another key (a volume key). */
    @Test
    public void thePictureViewerClosesOnBackOnly() {
        Activity viewer = open(ShowPicViewpagerActivity.class, new Intent().putExtra("index", 0).putStringArrayListExtra("list",
                new ArrayList<>(Arrays.asList(server.getBaseUrl() + "/img/icon/com.example.snake.png"))), "1/1");
        viewer.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(viewer.isFinishing());
        viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(viewer.isFinishing());
    }

    /** The older shell's polling for new messages ends with the shell. */
    @Test
    public void theShellsMessagePollingEndsWithIt() throws Exception {
        AppConfig.getInstance().setRsyncMessageTime(100);
        try {
            Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
            ActivityController<MainTabActivity> second = Robolectric.buildActivity(MainTabActivity.class).setup();
            List<Thread> started = new ArrayList<>();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(t) && t.getClass().getName().startsWith(MainTabActivity.class.getName() + "$")) {
                    started.add(t);
                }
            }
            assertFalse(started.isEmpty());
            second.pause().stop().destroy();
            for (Thread t : started) {
                t.join(3000);
                assertFalse(t.isAlive());
            }
        } finally {
            AppConfig.getInstance().setRsyncMessageTime(5 * 60 * 1000);
        }
    }

    @Test
    public void settingAndSearchScreensOpen() throws Exception {
        check(Setting.class, null, "最大任务数", SettingActivity.class, null, "限制5M", CacheAc.class, null, "全部缓存",
                ChoseDir.class, null, "选择存储位置", ChoseTaskNum.class, null, "2个下载线程", Skin.class, null, "选择皮肤",
                DownCountSeekBar.class, null, "同时下载的最大任务数为3", FileSizeSeekBar.class, null, "单次下载流量限制为5M");
        Activity search = open(SearchActivity.class, null, "贪吃蛇"); // its hot words
        ((TextView) search.findViewById(R.id.et)).setText("贪吃"); // WebPromptApp suggests the apps
        await(search.getWindow().getDecorView(), "贪吃蛇大作战", "WebPromptApp");
        assertEquals("", String.join("\n", failures));
    }

    /** The older fragments that no screen hosts any more open in a plain fragment screen, showing the title
     *  they are given, alice's favourites and downloads (she downloads an app first) and the recommended apps,
     *  the best rated first. */
    @Test
    public void unhostedFragmentsOpen() throws Exception {
        HttpUtil.getInputStream(SJLYURLS.getInstance().getPackageExplorUrl() + "com.example.chess&id=104&jsessionid=" + session).close();
        Bundle member = new Bundle();
        member.putString("id", "1");
        Object[] table = {new TitleFragment_2(), "我的下载记录", new DownloadRecordFragment(), "中国象棋",
                new CollectionFragment(), "文件管家", new cn.com.zennerio.fragment.RecommendApp(), "方块消除"};
        for (int i = 0; i < table.length; i += 2) {
            Fragment f = (Fragment) table[i];
            try {
                if (f instanceof BaseListFragment) f.setArguments(member);
                FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
                if (f instanceof TitleFragment_2) ((TitleFragment_2) f).setTitle((String) table[i + 1]);
                if (f.getView() == null) failures.add(f.getClass().getSimpleName() + ": no view");
                else await(f.getView(), (String) table[i + 1], f.getClass().getSimpleName());
            } catch (Throwable e) {
                failures.add(f.getClass().getSimpleName() + ": " + trace(e));
            }
        }
        assertEquals("", String.join("\n", failures));
    }

    /** Opens each screen of a table (class, the extras its caller puts, a text it shows from the stand-in
     *  or null) and asserts that each opened and showed its text. */
    private void check(Object... rows) {
        for (int i = 0; i < rows.length; i += 3) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) rows[i];
            open(type, (Intent) rows[i + 1], (String) rows[i + 2]);
        }
        assertEquals("", String.join("\n", failures));
    }

    private Activity open(Class<? extends Activity> type, Intent intent, String expected) {
        Activity screen = null;
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), type);
            if (intent != null) start.putExtras(intent);
            screen = Robolectric.buildActivity(type, start).setup().get();
            ViewGroup content = screen.findViewById(android.R.id.content);
            await(screen.getWindow().getDecorView(), expected, type.getSimpleName());
            if (content == null || content.getChildCount() == 0 || screen.isFinishing()) {
                failures.add(type.getSimpleName() + ": no content view" + (screen.isFinishing() ? " (finished)" : ""));
            }
        } catch (Throwable e) {
            failures.add(type.getSimpleName() + ": " + trace(e));
        }
        return screen;
    }

    /** Lets the main looper run until the view shows the text (a failure after WAIT), or for SETTLE
     *  when it expects none. */
    private void await(View root, String expected, String name) throws InterruptedException {
        long end = System.currentTimeMillis() + (expected == null ? SETTLE : WAIT);
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (expected != null && shows(root, expected)) return;
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        if (expected != null && !shows(root, expected)) failures.add(name + ": does not show \"" + expected + "\"");
    }

    /** Whether a view, its children or the rows of its adapter show the text. */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        try {
            if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
                Adapter a = ((AdapterView<?>) v).getAdapter();
                for (int i = 0; i < a.getCount(); i++) if (shows(a.getView(i, null, (ViewGroup) v), text)) return true;
            }
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
                @SuppressWarnings("unchecked")
                RecyclerView.Adapter<RecyclerView.ViewHolder> a = ((RecyclerView) v).getAdapter();
                for (int i = 0; i < a.getItemCount(); i++) {
                    RecyclerView.ViewHolder h = a.createViewHolder((RecyclerView) v, a.getItemViewType(i));
                    a.bindViewHolder(h, i);
                    if (shows(h.itemView, text)) return true;
                }
            }
        } catch (RuntimeException rowNotBound) {
            // a row that can't be bound outside its list shows nothing
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String trace(Throwable e) {
        StringWriter w = new StringWriter();
        e.printStackTrace(new PrintWriter(w));
        String[] lines = w.toString().split("\n");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lines.length && i < 12; i++) b.append(lines[i]).append('\n');
        return b.toString();
    }
}
