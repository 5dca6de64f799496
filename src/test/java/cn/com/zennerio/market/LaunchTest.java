/*
 * Drives the app's launch screens under Robolectric against a local MarketServer, which every test
 * starts afresh and reaches through the JVM's HTTP proxy properties. Each test begins with the
 * PrivacyPolicy preferences cleared, sets isFirstRun itself and builds its first screen with
 * launch. The market's replies arrive off the main thread, so the test then polls with next or the
 * inherited waitFor while idling the main looper. Mostly the tests only read the started intent
 * from the shadow; Detail and HomeActivity are built explicitly where their content is checked.
 */
package cn.com.zennerio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.zennerio.domian.Item;
import cn.com.zennerio.fragment.AppsRecyclerviewFragment;
import cn.com.zennerio.fragment.FindFragment;
import cn.com.zennerio.fragment.GameHomeFragment;
import cn.com.zennerio.fragment.SoftHomeFragment;
import cn.com.zennerio.utils.SettingUtil;
import server.MarketServer;

/**
 * The launch as the launcher starts it (LogoActivity from the manifest): the first run's
 * consent, agree and decline, the market:// deep link, the splash and its setting, and HomeActivity's tabs
 * filled from the market stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ScreenSteps {

    private MarketServer server;
    private Context app;
    private SharedPreferences consent;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which getPort then reads back for the proxy
        // setting.
        server = MarketServer.start(0);
        // Any client that honors these properties sends its plain HTTP requests to the local
        // server, whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        pointAppAt(server);
        // The privacy terms are not accepted yet: each test says whether they are.
        consent = app.getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE);
        // commit writes synchronously, so the cleared state is in place before any activity reads
        // it.
        consent.edit().clear().commit();
    }

    @After
    public void stop() {
        // The properties are JVM-wide, so they are cleared before the server goes away and no
        // later test sees a dead port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** First run: the consent dialog; 同意 stores the consent and opens HomeActivity in place of the splash. */
    @Test
    public void firstRunAsksConsentAndAgreeOpensHome() throws Exception {
        Activity logo = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is up, nothing has been started yet.
        assertNull(shadowOf(logo).getNextStartedActivity());

        dialog.findViewById(R.id.jixu).performClick();
        assertFalse(dialog.isShowing());
        // getBoolean defaults to true, so an absent key reads as a first run; false here proves
        // the agree button wrote the key.
        assertFalse(consent.getBoolean("isFirstRun", true));
        assertEquals(HomeActivity.class.getName(), next(logo).getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    /** 不同意 closes the app without storing the consent, so the next launch asks again. */
    @Test
    public void declineFinishesAndTheDialogReturns() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity logo = launch(launcher);
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.tuichu).performClick();
        assertTrue(logo.isFinishing());
        assertNull(shadowOf(logo).getNextStartedActivity());
        // Still true means the key was never written, so the next launch must ask again.
        assertTrue(consent.getBoolean("isFirstRun", true));

        launch(launcher);
        Dialog again = ShadowDialog.getLatestDialog();
        // A different Dialog instance proves the second launch built its own dialog rather than
        // showing the old one.
        assertNotSame(first, again);
        assertTrue(again.isShowing());
    }

    /** After consent, market://details?id=<package> opens that app's Detail as the market names it;
     *  a package the market doesn't list goes home with a prompt. */
    @Test
    public void deepLinkOpensTheAppsDetail() throws Exception {
        // Storing consent up front skips the dialog, so LogoActivity handles the link at once.
        consent.edit().putBoolean("isFirstRun", false).commit();
        Activity logo = launch(deepLink("com.example.snake"));
        Intent detail = next(logo);
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        Item app = (Item) detail.getSerializableExtra("item");
        assertEquals("101", app.getID());
        assertEquals("com.example.snake", app.getPackageName());
        assertEquals("贪吃蛇大作战", app.getName());
        // Detail is built from the same intent LogoActivity started, carrying the Item the market
        // returned.
        Detail shown = Robolectric.buildActivity(Detail.class, detail).setup().get();
        // The text only exists once the local activity registered as "aa" has been created and the
        // description has been loaded into it.
        waitFor(() -> shown.getLocalActivityManager().getActivity("aa") != null);
        waitFor(layOut(shown.getLocalActivityManager().getActivity("aa")), "经典贪吃蛇玩法，联网对战。");
        // Back returns to the app that opened the link.
        shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shown.isFinishing());
        // Back moves the task behind the caller instead of opening HomeActivity.
        assertTrue(shadowOf(shown).isTaskMovedToBack());

        // The same test also covers a package the market does not list, checking where the launch
        // ends up and the toast text.
        Activity unknown = launch(deepLink("com.example.nothere"));
        assertEquals(HomeActivity.class.getName(), next(unknown).getComponent().getClassName());
        assertEquals("应用未收录，请去应用管理申请收录", ShadowToast.getTextOfLatestToast());
    }

    /** The splash the market names, which the home screen fetched, shows at the next launch with its
     *  settings; a tap on it opens its app's Detail. */
    @Test
    public void theMarketsSplashShowsAtTheNextLaunchAndOpensItsApp() throws Exception {
        consent.edit().putBoolean("isFirstRun", false).commit();
        // Building HomeActivity triggers the splash fetch, and the image lands as temp_logo in the
        // icon directory.
        Robolectric.buildActivity(HomeActivity.class).setup();
        java.io.File image = new java.io.File(cn.com.zennerio.domian.LocalDir.getInstance().getIconDir(), "temp_logo");
        // The loop polls for up to 5000 ms in 50 ms steps, idling the looper so that posted
        // callbacks run. If the file never appears, it ends quietly and the assertions below fail
        // instead.
        for (int waited = 0; waited < 5000 && !image.isFile(); waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Activity logo = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals("春季游戏节", ((TextView) logo.findViewById(R.id.title)).getText().toString());
        // LogoItem holds the splash settings that came with the market's reply.
        assertEquals(1, cn.com.zennerio.domian.LogoItem.getInstance().getcanPop());
        logo.findViewById(R.id.image).performClick();
        Intent detail = next(logo);
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", ((Item) detail.getSerializableExtra("item")).getID());
    }

    /** With the splash setting off, the launch goes straight to HomeActivity and LogoActivity closes. */
    @Test
    public void splashOffGoesStraightHome() throws Exception {
        consent.edit().putBoolean("isFirstRun", false).commit();
        // Turning the logo UI off makes LogoActivity skip the splash.
        SettingUtil.getInstance(app).setShowLogoUI(false);
        Activity logo = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // There is no polling here, so the start must already have happened during launch itself.
        assertEquals(HomeActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    /** Each tab button turns the pager to its tab's fragment, which shows rows from the market
     *  (on a tall screen, so that all the rows of a page are laid out). */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void tabsShowTheirFragmentsWithTheMarketsRows() throws Exception {
        consent.edit().putBoolean("isFirstRun", false).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        // The arrays are parallel: each index pairs a tab button with its expected fragment class
        // and a row text from the market. tab_home comes last, so returning to it after the pager
        // has moved away is tested too.
        int[] buttons = {R.id.tab_game, R.id.tab_soft, R.id.tab_find, R.id.tab_home};
        Class<?>[] fragments = {GameHomeFragment.class, SoftHomeFragment.class, FindFragment.class, AppsRecyclerviewFragment.class};
        String[] rows = {"贪吃蛇大作战", "文件管家", "有没有好用的文件管理器？", "每日推荐"};
        for (int tab = 0; tab < buttons.length; tab++) {
            home.findViewById(buttons[tab]).performClick();
            // The fragment is read through the adapter at the pager's current position, so the
            // check covers where the click moved the pager.
            Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            assertEquals(fragments[tab], shown.getClass());
            waitFor(shown.getView(), rows[tab]);
        }
    }

    private Intent deepLink(String pkg) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        link.setPackage(app.getPackageName());
        String screen = app.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        return link.setClassName(app, screen);
    }

    /**
     * The intent must carry a component: getLaunchIntentForPackage and deepLink both set one.
     * setup runs the activity to resumed, and the idle then runs work it posted, such as showing
     * the consent dialog.
     */
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The next screen the activity starts, once the market's reply has come. */
    private static Intent next(Activity from) throws Exception {
        // Waits up to 5000 ms in 50 ms steps. getNextStartedActivity consumes the intent, so a
        // second call on the same activity waits for the start after it. An AssertionError is
        // thrown if nothing ever starts.
        for (int waited = 0; waited < 5000; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing opened from " + from.getClass().getSimpleName());
    }
}
