package cn.com.zennerio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import cn.com.zennerio.domian.AppType;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.fragment.BaseListFragment;
import cn.com.zennerio.fragment.CollectionFragment;
import cn.com.zennerio.fragment.DownloadRecordFragment;
import cn.com.zennerio.fragment.TitleFragment_2;
import cn.com.zennerio.utils.SettingUtil;
import server.MarketServer;

/**
 * The screens of the older version open when started with the extras their callers put, against the
 * market stand-in: each shows its content view, and nothing throws while the replies come in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OlderScreensTest.RealTabActivity.class, OlderScreensTest.RealTabHost.class, OlderScreensTest.RealTabSpec.class})
public class OlderScreensTest {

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

    /** How long each screen is given for its replies. */
    private static final long WAIT = 2000;

    private static MarketServer server;
    private final List<String> failures = new ArrayList<>();
    private FeatureFlags deviceFlags;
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

    /** Points the settings at the stand-in, and SJLYURLS at the settings, as the start of the app does. */
    @Before
    public void pointAtServer() {
        Context app = RuntimeEnvironment.getApplication();
        SettingUtil settings = SettingUtil.getInstance(app);
        settings.setDomain(server.getBaseUrl());
        settings.setApiDomain(server.getBaseUrl());
        settings.setUploadDomain(server.getBaseUrl());
        SJLYURLS.getInstance().setDomain(settings.getDomain());
        SJLYURLS.getInstance().setApiDomain(settings.getApiDomain());
        SJLYURLS.getInstance().setUploadDomain(settings.getUploadDomain());
        // The host's part: a device with its storage card in, and an activity thread that starts the
        // activities of an ActivityGroup (LocalActivityManager) as on a device without an SDK sandbox.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        deviceFlags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        // The older screens are reached through the older shell, which readies what they share.
        shell = (MainTabActivity) open(MainTabActivity.class, null);
    }

    @After
    public void restoreFlags() {
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", deviceFlags);
    }

    @Test
    public void mainShellsOpen() {
        open(MainActivity.class, null);
        assertEquals("", String.join("\n", failures));
        assertEquals(5, shell.getTabWidget().getTabCount());
        assertTrue(shell.getLocalActivityManager().getActivity(shell.getTabHost().getCurrentTabTag()) instanceof AppTypes);
    }

    @Test
    public void listAndSquareScreensOpen() {
        ArrayList<AppType> soft = new ArrayList<>();
        soft.add(new AppType("更新", SJLYURLS.getInstance().getAllSoftUrl() + "&sort=time"));
        soft.add(new AppType("分类", SJLYURLS.getInstance().getSofCategorytUrl()));
        soft.add(new AppType("热门", SJLYURLS.getInstance().getAllSoftUrl() + "&sort=hot"));
        Intent types = new Intent().putExtra("apptypes", soft).putExtra("isaddnavigation", true).putExtra("title", "软件");
        open(AppTypes.class, types);
        open(Piazza.class, types);
        open(AllSquare.class, new Intent().putExtra("url1", SJLYURLS.getInstance().getPiazza() + "index")
                .putExtra("url2", SJLYURLS.getInstance().getTagEnter())
                .putExtra("url3", SJLYURLS.getInstance().getPiazza() + "thread")
                .putExtra("index", 0).putExtra("navigation", false));
        open(Square.class, new Intent().putExtra("url", SJLYURLS.getInstance().getPiazza() + "thread")
                .putExtra("navigation", false).putExtra("handler", "theme"));
        open(TagEnter.class, new Intent().putExtra("url", SJLYURLS.getInstance().getTagEnter()));
        open(RandomSquare.class, new Intent()
                .putStringArrayListExtra("titles", new ArrayList<>(Arrays.asList("最新", "热门")))
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(
                        SJLYURLS.getInstance().getPiazza() + "thread&tag=1", SJLYURLS.getInstance().getPiazza() + "thread&tag=2")))
                .putExtra("title", "标签"));
        assertEquals("", String.join("\n", failures));
    }

    @Test
    public void detailScreensOpen() {
        Bundle app = new Bundle();
        app.putString("id", "101");
        app.putString("apptype", "game");
        app.putString("packagename", "com.example.snake");
        app.putString("name", "贪吃蛇大作战");
        DetailActivity detail = (DetailActivity) open(DetailActivity.class, new Intent().putExtra("data", app));
        open(cn.com.zennerio.market.RecommendApp.class, new Intent().putExtra("data", app));
        Intent related = new Intent().putExtra("id", 101).putExtra("HandlerID", 1L).putExtra("type", "game");
        open(RelatedAppGridView.class, related);
        open(RelatedAppListView.class, related);
        open(RatedAppActivity.class, null);
        open(UpReviewedActivity.class, null);
        assertEquals("", String.join("\n", failures));
        // The detail came from the stand-in: its pages (information, reviews, related apps) are open.
        assertTrue(detail.getLocalActivityManager().getActivity("aa") instanceof DetailInfoActivity);
        assertTrue(detail.getLocalActivityManager().getActivity("bb") instanceof DetailReviewActivity);
    }

    @Test
    public void accountAndCommunityScreensOpen() {
        SJLYURLS urls = SJLYURLS.getInstance();
        open(ManageAc.class, null);
        open(MessageCenter.class, null);
        open(MyFriend.class, null);
        open(MyMessage.class, null);
        open(AllCollection.class, new Intent().putExtra("index", 0));
        open(AllConcern.class, new Intent().putExtra("index", 0).putExtra("url1", urls.getMyConcern()).putExtra("url2", urls.getConcernMe()));
        open(Concern.class, new Intent().putExtra("url", urls.getMyConcern()).putExtra("navigation", true).putExtra("title", "我的关注"));
        open(MyConcernList.class, new Intent().putExtra("url", urls.getMyConcern()).putExtra("navigation", true).putExtra("title", "我的关注"));
        open(CollectionsAc.class, new Intent().putExtra("ishidenavigation", true));
        open(MyAllReviews.class, new Intent().putExtra("comefrom", "review").putExtra("index", 0)
                .putExtra("url1", urls.getMyAllReview()).putExtra("url2", urls.getMyReview()).putExtra("url3", urls.getMyFaxian()));
        open(Publish_1.class, null);
        open(ShowPicViewpagerActivity.class, new Intent().putExtra("index", 0)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(server.getBaseUrl() + "/img/icon/com.example.snake.png"))));
        open(EditInfoAc.class, new Intent().putExtra("nickname", "爱丽丝").putExtra("email", "alice@example.com")
                .putExtra("url", server.getBaseUrl() + "/img/avatar/1.png"));
        open(EditBackGround.class, new Intent().putExtra("url", ""));
        open(DownloadRecordAc.class, null);
        assertEquals("", String.join("\n", failures));
    }

    @Test
    public void settingAndSearchScreensOpen() {
        open(Setting.class, null);
        open(SettingActivity.class, null);
        for (Class<? extends Activity> choice : Arrays.asList(CacheAc.class, ChoseDir.class, ChoseTaskNum.class, Skin.class,
                DownCountSeekBar.class, FileSizeSeekBar.class)) {
            open(choice, null);
        }
        open(SearchActivity.class, null);
        assertEquals("", String.join("\n", failures));
    }

    /** The older fragments that no screen hosts any more open in a plain fragment screen. */
    @Test
    public void unhostedFragmentsOpen() {
        Bundle member = new Bundle();
        member.putString("id", "1");
        for (Fragment f : new Fragment[]{new TitleFragment_2(), new DownloadRecordFragment(), new CollectionFragment(),
                new cn.com.zennerio.fragment.RecommendApp()}) {
            try {
                if (f instanceof BaseListFragment) f.setArguments(member);
                FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
                run(WAIT);
                if (f.getView() == null) failures.add(f.getClass().getSimpleName() + ": no view");
            } catch (Throwable e) {
                failures.add(f.getClass().getSimpleName() + ": " + trace(e));
            }
        }
        assertEquals("", String.join("\n", failures));
    }

    private Activity open(Class<? extends Activity> type, Intent intent) {
        Activity screen = null;
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), type);
            if (intent != null) start.putExtras(intent);
            screen = Robolectric.buildActivity(type, start).setup().get();
            run(WAIT);
            ViewGroup content = screen.findViewById(android.R.id.content);
            if (content == null || content.getChildCount() == 0 || screen.isFinishing()) {
                failures.add(type.getSimpleName() + ": no content view" + (screen.isFinishing() ? " (finished)" : ""));
            }
        } catch (Throwable e) {
            failures.add(type.getSimpleName() + ": " + trace(e));
        }
        return screen;
    }

    /** Lets the main looper run for a while, so replies from the server reach their screens. */
    private static void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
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
