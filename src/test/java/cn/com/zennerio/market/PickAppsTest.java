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
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import server.MarketServer;

/**
 * Picking apps: the app pickers as the program opens them (HomeActivity's publish popup → Publishtoo →
 * ChoseApkTwo; a private chat → ChoseApk), on apps installed through Robolectric's package manager and the web
 * suggestions of the market stand-in (findAppByKey.jsp).
 */
@RunWith(RobolectricTestRunner.class)
public class PickAppsTest extends ScreenSteps {

    /**
     * Shared by every test; its port is read back for the proxy before each test.
     */
    private static MarketServer server;
    private Context app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MarketServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        pointAppAt(server);
        // These lists are static, so without this reset a list built in an earlier test would
        // carry over into the next one.
        AppField.apps = null;
        AppField.apps_yyj = null;
        // Installed on this device: two apps the market lists and one it does not know.
        installWithApk("com.example.chess", "中国象棋");
        installWithApk("com.example.tetris", "方块消除");
        installWithApk("org.example.notes", "便签");
        // Cleared after the installs so that nothing this cache kept from an earlier test is
        // reused.
        LocalAppCache.getInstance().clearCache();
    }

    @After
    public void finishScreens() {
        AppManager.getAppManager().finishAllActivity();
        // The log-in leaves its session on the shared SjlyUserInfo; dropping it here makes the
        // next test start signed out.
        SjlyUserInfo.getInstance().setJsessionID(null);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    // ---------------- one or several apps, by pinyin letter or name, with web suggestions ----------------

    /** A private chat (ReplyFragment's app button) inserts a link for each app picked in ChoseApk. */
    @Test
    public void chatPicksAnInstalledAppByPinyinAndAWebAppByName() throws Exception {
        startHomeAsAlice();
        FriendChat chat = Robolectric.buildActivity(FriendChat.class, new Intent(app, FriendChat.class)
                .putExtra("id", "2").putExtra("name", "bob").putExtra("nickname", "小波")).setup().get();
        // Lets the chat finish its start-up work before its button is clicked.
        run(500);
        chat.findViewById(R.id.web_apk).performClick();
        Intent asked = startedForResult(chat);
        assertEquals(ChoseApk.class.getName(), asked.getComponent().getClassName());
        // Built from the very intent the chat started, so the picker gets the caller's extras and
        // its result can be matched to that request.
        ChoseApk chooser = Robolectric.buildActivity(ChoseApk.class, asked).setup().get();
        // 便签 is known only to the device, so seeing it proves that the installed list has loaded.
        waitFor(chooser, "便签");

        EditText search = chooser.findViewById(R.id.et);
        // A pinyin initial: 中国象棋 (Zhong…) matches Z, while 方块消除 (Fang…) must drop out, which is
        // checked two lines down.
        search.setText("Z");
        tapRow(chooser.findViewById(R.id.list), waitFor(chooser, "中国象棋"));
        assertNull(shown(chooser, "方块消除"));

        search.setText("贪吃");
        tapRow(chooser.findViewById(R.id.list), waitFor(chooser, "贪吃蛇大作战"));
        // The picks are read from the result intent only after back, so back is what hands them
        // over here.
        chooser.onBackPressed();

        Intent result = shadowOf(chooser).getResultIntent();
        shadowOf(chat).receiveResult(asked, Activity.RESULT_OK, result);
        // Each pick is written as name, space, this link prefix plus the package, then a space,
        // for example "中国象棋 " + link + "com.example.chess ".
        String link = SJLYURLS.getInstance().getInputAutoInsetUrl();
        String text = ((EditText) chat.findViewById(R.id.input)).getText().toString();
        assertTrue(text, text.contains("中国象棋 " + link + "com.example.chess "));
        assertTrue(text, text.contains("贪吃蛇大作战 " + link + "com.example.snake "));
    }

    // ---------------- several apps for a collection, each with an introduction ----------------

    @Test
    public void collectionEditorPicksAppsAndTheirIntroductions() throws Exception {
        Publishtoo publish = openCollectionEditor(startHomeAsAlice());
        publish.findViewById(R.id.web_apk).performClick();
        Intent asked = startedForResult(publish);
        assertEquals(ChoseApkTwo.class.getName(), asked.getComponent().getClassName());
        ChoseApkTwo chooser = Robolectric.buildActivity(ChoseApkTwo.class, asked).setup().get();
        // The list must be loaded before rows are tapped.
        waitFor(chooser, "便签");

        // Two installed apps from the whole list, then a search shortens it.
        tapRow(chooser.findViewById(R.id.list), waitFor(chooser, "便签"));
        tapRow(chooser.findViewById(R.id.list), waitFor(chooser, "中国象棋"));
        // The web's 方块消除 is the installed one: listed once.
        ((EditText) chooser.findViewById(R.id.et)).setText("方块");
        // Waits for the filter to take effect first; otherwise the next tap could land on a row of
        // the unfiltered list.
        waitUntilGone(chooser, "便签");
        tapRow(chooser.findViewById(R.id.list), waitFor(chooser, "方块消除"));
        // count compares whole texts, so only rows reading exactly 方块消除 are counted.
        assertEquals(1, count(chooser, "方块消除"));
        ((EditText) chooser.findViewById(R.id.et)).setText("贪吃");
        tapRow(chooser.findViewById(R.id.list), waitFor(chooser, "贪吃蛇大作战"));

        // The row's child line opens the introduction dialog.
        ExpandableListView rows = chooser.findViewById(R.id.list);
        if (!rows.isGroupExpanded(0)) {
            rows.expandGroup(0);
        }
        // The child line reads "点评 " followed by the app's name.
        waitFor(chooser, "点评 贪吃蛇大作战");
        tapRow(chooser.findViewById(R.id.list), shown(chooser, "点评 贪吃蛇大作战"));
        // The tap opened the introduction dialog, which is the latest dialog Robolectric recorded.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText("联网对战很刺激");
        dialog.findViewById(R.id.submit).performClick();
        waitFor(chooser, "联网对战很刺激");

        confirm(chooser);
        assertTrue(chooser.isFinishing());
        // The publish screen receives the picker's result as if the system had delivered it for
        // the original request.
        shadowOf(publish).receiveResult(asked, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        waitFor(publish, "贪吃蛇大作战");
        waitFor(publish, "联网对战很刺激");
        waitFor(publish, "方块消除");
        waitFor(publish, "便签");
        waitFor(publish, "中国象棋");
        // Four apps were picked and one of them got an introduction, so the three others still
        // offer 编辑应用简介.
        assertEquals(3, count(publish, "编辑应用简介"));
    }

    // ---------------- mistakes and failures the pickers check for ----------------

    @Test
    public void confirmingWithNothingTickedStaysOnThePicker() throws Exception {
        Publishtoo publish = openCollectionEditor(startHomeAsAlice());
        publish.findViewById(R.id.web_apk).performClick();
        ChoseApkTwo chooser = Robolectric.buildActivity(ChoseApkTwo.class, startedForResult(publish)).setup().get();
        waitFor(chooser, "便签");
        confirm(chooser);
        // With no row ticked, confirming only shows this toast; the picker stays open, as the next
        // assertion checks.
        assertEquals("请选择应用", ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isFinishing());
    }

    /** The collection's picker leaves out the VPN apps that a collection may not hold. */
    @Test
    public void theCollectionPickerLeavesOutVpnApps() throws Exception {
        installWithApk("com.example.vpn", "极速VPN");
        Publishtoo publish = openCollectionEditor(startHomeAsAlice());
        publish.findViewById(R.id.web_apk).performClick();
        ChoseApkTwo chooser = Robolectric.buildActivity(ChoseApkTwo.class, startedForResult(publish)).setup().get();
        // Waiting for a listed app first makes the absence check below meaningful; on an empty
        // list it would pass for nothing.
        waitFor(chooser, "便签");
        assertNull(shown(chooser, "极速VPN"));
    }

    /** Without the server the name search still lists the installed apps that match. */
    @Test
    public void withoutTheServerOnlyInstalledAppsMatch() throws Exception {
        Publishtoo publish = openCollectionEditor(startHomeAsAlice());
        publish.findViewById(R.id.web_apk).performClick();
        ChoseApkTwo chooser = Robolectric.buildActivity(ChoseApkTwo.class, startedForResult(publish)).setup().get();
        waitFor(chooser, "便签");
        SJLYURLS.getInstance().setApiDomain("http://127.0.0.1:1");
        ((EditText) chooser.findViewById(R.id.et)).setText("象棋");
        // A fixed pause rather than a wait, because the checks are about the list after the failed
        // search: 便签 must be gone and 中国象棋 must remain.
        run(1500);
        assertNull(shown(chooser, "便签"));
        assertNotNull(shown(chooser, "中国象棋"));
    }

    // ---------------- helpers ----------------


    /** Logs in as alice and starts the app's home screen. */
    private HomeActivity startHomeAsAlice() throws Exception {
        logIn("alice", "123456");
        return startHome();
    }

    /**
     * Publishtoo as the home screen's publish popup opens it for 应用集 (HomeActivity.DialogPopup, R.id.test3;
     * the popup itself is not clicked: its blurred backdrop does not draw under Robolectric).
     */
    private Publishtoo openCollectionEditor(HomeActivity home) throws Exception {
        // Fills the Item as the publish popup would; the compare URL ends with the current
        // session, so the log-in must come first.
        cn.com.zennerio.domian.Item item = new cn.com.zennerio.domian.Item();
        item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
        item.setIconState(SjlyUserInfo.getInstance().getIconState());
        item.setContentType("discuss");
        Intent open = new Intent(home, Publishtoo.class).putExtra("item", item);
        return Robolectric.buildActivity(Publishtoo.class, open).setup().get();
    }


    /** The toolbar's confirm item (R.menu.menu_sure). */
    private static void confirm(Activity chooser) throws Exception {
        android.support.v7.widget.Toolbar bar = chooser.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when no item handles the id, so a missing confirm
        // item fails here instead of doing nothing.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.menu_sure, 0));
        run(100);
    }

    private static void waitUntilGone(Activity screen, String text) throws Exception {
        // Checks again every 100 ms for at most 5000 ms while the text is still shown; the
        // assertion below fails if it never went away.
        for (int waited = 0; waited < 5000 && shown(screen, text) != null; waited += 100) {
            run(100);
        }
        assertNull(shown(screen, text));
    }

    /**
     * Returns the found view so that callers can tap it; on a timeout the error lists every text
     * on the screen, to show what appeared instead.
     */
    private static TextView waitFor(Activity screen, String text) throws Exception {
        for (int waited = 0; waited < 5000; waited += 100) {
            TextView found = shown(screen, text);
            if (found != null) {
                return found;
            }
            run(100);
        }
        throw new AssertionError("not shown: " + text + " in " + texts(screen.getWindow().getDecorView()));
    }

    private static TextView shown(Activity screen, String text) {
        // The screen is laid out before the search, so that texts set since the last pass are
        // found.
        View root = layOut(screen);
        return find(root, text);
    }

    private static int count(Activity screen, String text) {
        int n = 0;
        for (String t : shownTexts(layOut(screen))) {
            n += t.equals(text) ? 1 : 0;
        }
        return n;
    }


    private static List<String> shownTexts(View v) {
        List<String> out = new ArrayList<>();
        // Stops at the first view that is not VISIBLE, so a whole hidden or invisible subtree adds
        // no texts, even from children marked visible.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(shownTexts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

}
