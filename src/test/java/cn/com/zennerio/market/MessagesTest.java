/*
 * Drives the market app's messaging screens under Robolectric against a MarketServer started fresh
 * for each test, then checks both what the screens show and the records the server stored. Each
 * test signs a member in, starts HomeActivity, walks the drawer to a screen and acts on it with
 * clicks, dialog choices and activity results. What another member does meanwhile is sent straight
 * to the server through session and get, which bypass the proxy the app uses. Views are found by
 * recursive searches of the view tree by text or type (clickable, first, row, shows), and
 * startServer must run before any app step because it sets the proxy the app's connections follow.
 */
package cn.com.zennerio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.SjlyUserInfo;
import server.MarketServer;
import server.Store;

/**
 * Messages, friends and chat: each job from HomeActivity's drawer (私信, 好友, 黑名单, 赞, @我的,
 * 好友动态) and its message poll, against the market stand-in (alice and bob; bob follows alice, alice wrote
 * bob a message). Each test has its own stand-in, as the jobs change what it holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MessagesTest extends ScreenSteps {

    /**
     * A new instance per test; records(kind) is read in stored order, which last and the get(0)
     * checks depend on.
     */
    private MarketServer server;
    private Context app;

    @Before
    public void startServer() throws Exception {
        // Activities left from an earlier test are finished first, so none of them keeps talking
        // to a server that is about to be replaced.
        AppManager.getAppManager().finishAllActivity();
        // Port 0 lets the server take any free port; getPort then reports the one it took.
        server = MarketServer.start(0);
        // These proxy properties route the app's plain HTTP connections to the local server
        // whatever host their URLs name; get() opens its own connections with NO_PROXY instead.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        newStart();
        pointAppAt(server);
    }

    @After
    public void stopServer() {
        // Puts the poll interval back to five minutes (5 * 60 * 1000 = 300000 ms), since the badge
        // test lowers it to 300 ms.
        cn.com.zennerio.cache.AppConfig.getInstance().setRsyncMessageTime(5 * 60 * 1000);
        // Clears the signed-in user singleton, so the next test starts with nobody signed in until
        // its own logIn.
        SjlyUserInfo.getInstance().resetField();
        AppManager.getAppManager().finishAllActivity();
        // The server stops only after every activity is finished, so no screen is left sending
        // requests to it.
        server.stop();
    }

    // ------------------------------------------------------------------ 1 chat one to one

    @Test
    public void chatWithAFriendFromTheConversationList() throws Exception {
        // Signed in as bob, the list shows the other side of his one conversation, named by
        // alice's nickname.
        logIn("bob", "abc123");
        MyPrivateMessage list = openMessages(startHome());
        RecyclerView rows = recycler(list);
        // Rows arrive after the server's reply, so the first child is awaited before it is read.
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals("爱丽丝", text(rows.getChildAt(0), R.id.name));
        rows.getChildAt(0).performClick();
        FriendChat chat = next(list, FriendChat.class);
        waitFor(() -> shows(chat, "欢迎来到应用市场！"));

        // Text with an @friend: a typed '@' opens the picker (its first tab, the editors), a row gives the nickname.
        EditText input = chat.findViewById(R.id.input);
        // The caret is placed at the end before "@" is appended, so the input gets the "@" as one
        // inserted character, the way a key press delivers it.
        input.setText("谢谢，已经装好了 ");
        input.setSelection(input.length());
        input.getText().append("@");
        WrapContentActivity picker = next(chat, WrapContentActivity.class);
        RecyclerView editors = recycler(picker);
        waitFor(() -> editors.getChildCount() > 0);
        editors.getChildAt(0).performClick();
        // The picker finishes with the chosen row; the expected text shows the nickname inserted
        // after the "@" followed by one space.
        returnResult(chat, picker);
        assertEquals("谢谢，已经装好了 @爱丽丝 ", input.getText().toString());

        // A picture from the phone goes with the text.
        chat.findViewById(R.id.image).performClick();
        // The image button starts LocalPictrue for a result; the test answers in its place with
        // the path of a real 40 by 30 PNG written to the cache directory, in the "selected" list
        // extra.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(LocalPictrue.class.getName(), pick.getComponent().getClassName());
        File picture = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality argument 100 has no effect on the file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("selected", new ArrayList<>(Arrays.asList(picture.getPath()))));
        chat.findViewById(R.id.send).performClick();
        waitFor(() -> shows(chat, "谢谢，已经装好了 @爱丽丝"));
        // The newest stored message: the input's trailing space is gone from the stored content,
        // and the pics value holds the uploaded picture's path under /upload/message/.
        Store.Rec sent = last("message");
        assertEquals("2", sent.s("from"));
        assertEquals("1", sent.s("to"));
        assertEquals("谢谢，已经装好了 @爱丽丝", sent.s("content"));
        assertTrue(sent.s("pics"), sent.s("pics").contains("/upload/message/"));
        // The input is emptied once the send has gone through.
        assertEquals("", input.getText().toString());

        // The picture opens full screen; a long press on a message copies or deletes it.
        View row = row(chat, "谢谢，已经装好了 @爱丽丝");
        // Tapping the picture starts MaxImageViewpager with the stored picture path as the first
        // entry of its "pic" list.
        row.findViewById(R.id.pic).performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(MaxImageViewpager.class.getName(), viewer.getComponent().getClassName());
        assertEquals(sent.s("pics"), viewer.getStringArrayListExtra("pic").get(0));

        // A long press on the bubble raises a MaterialDialog whose entries chooseInDialog picks by
        // label.
        row.findViewById(R.id.bubble).performLongClick();
        chooseInDialog("复制");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("谢谢，已经装好了 @爱丽丝", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Deleting the welcome message hides it for bob only: the record stays in the store and
        // its hiddenfor becomes ",2", his id between commas.
        row(chat, "欢迎来到应用市场！").findViewById(R.id.bubble).performLongClick();
        chooseInDialog("删除");
        waitFor(() -> !shows(chat, "欢迎来到应用市场！"));
        assertEquals("删除成功", toast());
        assertEquals(",2,", server.records("message").get(0).s("hiddenfor"));

        // A face of the emoji panel goes in as its code, drawn as its image, in the input and in the chat.
        chat.findViewById(R.id.emoji).performClick();
        // Gives the emoji panel 300 ms to lay out its pages before its first GridView is searched.
        run(300);
        GridView faces = (GridView) first(chat.findViewById(R.id.viewpager_contain), GridView.class);
        // An item click with the view the adapter builds for position 0 acts as a tap on the first
        // face; the input then holds its code with one ImageSpan over it, and the sent row shows
        // the same single span.
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        assertEquals("[太阳]", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        chat.findViewById(R.id.send).performClick();
        waitFor(() -> shows(chat, "[太阳]"));
        assertEquals("[太阳]", last("message").s("content"));
        CharSequence shown = ((TextView) row(chat, "[太阳]").findViewById(R.id.content)).getText();
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
    }

    // ------------------------------------------------------------------ 2 conversations

    @Test
    public void listConversationsBlacklistAMemberAndDeleteAConversation() throws Exception {
        // Signed in as alice, the same conversation is listed under bob's nickname with the last
        // message as its content.
        logIn("alice", "123456");
        HomeActivity home = startHome();
        MyPrivateMessage list = openMessages(home);
        RecyclerView rows = recycler(list);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals("小波", text(rows.getChildAt(0), R.id.name));
        assertEquals("欢迎来到应用市场！", text(rows.getChildAt(0), R.id.content));

        // 加入黑名单 is offered to test users (alice is one).
        rows.getChildAt(0).performLongClick();
        chooseInDialog("加入黑名单");
        waitFor(() -> "已加入黑名单".equals(toast()));
        // The blacklist record reads from alice ("1") to bob ("2").
        Store.Rec blacklisted = server.records("blacklist").get(0);
        assertEquals("1", blacklisted.s("from"));
        assertEquals("2", blacklisted.s("to"));

        // The list is opened again as a new MyPrivateMessage; the deletion and the empty adapter
        // are checked on this second list.
        MyPrivateMessage again = openMessages(home);
        RecyclerView rowsAgain = recycler(again);
        waitFor(() -> rowsAgain.getChildCount() > 0);
        rowsAgain.getChildAt(0).performLongClick();
        chooseInDialog("删除会话");
        waitFor(() -> "删除成功".equals(toast()));
        assertEquals(0, rowsAgain.getAdapter().getItemCount());
        // Deleting the conversation hides the message for alice only, so hiddenfor reads ",1".
        assertEquals(",1,", server.records("message").get(0).s("hiddenfor"));
    }

    // ------------------------------------------------------------------ 3 following, fans, blacklist

    @Test
    public void unfollowRemoveAFanAndTakeAMemberOffTheBlacklist() throws Exception {
        // alice's own server session follows bob (memberid=2) and blacklists him before the app
        // signs her in, so the following, fans and blacklist tabs each start with his row.
        String alice = session("alice", "123456");
        get("/xml/addfriendprocess?memberid=2&jsessionid=" + alice);
        get("/appv3/user_blacklist_add.jsp?mid=2&t=add&jsessionid=" + alice);
        logIn("alice", "123456");
        HomeActivity home = startHome();
        drawerItem(home, "好友");
        WrapContentActivity friends = next(home, WrapContentActivity.class);

        // 我关注的: 删除 unfollows; 我的粉丝: 删除 removes the fan.
        removeFirstRow(friends, "我关注的", "删除");
        // Each removal is checked against the server's list replies fetched directly, not only
        // against the app's rows.
        waitFor(() -> !get("/appv3/user_friend_list_xml.jsp?jsessionid=" + alice).contains("小波"));
        removeFirstRow(friends, "我的粉丝", "删除");
        waitFor(() -> !get("/appv3/user_fensi_list_xml.jsp?jsessionid=" + alice).contains("小波"));

        drawerItem(home, "黑名单");
        WrapContentActivity blacklist = next(home, WrapContentActivity.class);
        removeFirstRow(blacklist, "黑名单", "取消黑名单");
        waitFor(() -> "已移出黑名单".equals(toast()));
        // After 取消黑名单 the store holds no blacklist record at all.
        assertTrue(server.records("blacklist").isEmpty());
    }

    // ------------------------------------------------------------------ 4 @mentions, likes, friends' activity

    @Test
    public void seeMentionsLikesAndFriendsActivityFromTheDrawer() throws Exception {
        // bob posts in the square a text naming alice's nickname, so @我的 has an entry; alice then
        // follows him, so 好友动态 has his activity.
        String bob = session("bob", "abc123");
        get("/appv3/square_disscuss_text_post_xml.jsp?jsessionid=" + bob + "&content="
                + java.net.URLEncoder.encode("@爱丽丝 文件管家很好用，谢谢推荐", "UTF-8"));
        String alice = session("alice", "123456");
        get("/xml/addfriendprocess?memberid=2&jsessionid=" + alice);
        logIn("alice", "123456");
        HomeActivity home = startHome();

        // Each drawer item opens a new WrapContentActivity, looked up from home each time.
        drawerItem(home, "赞");
        WrapContentActivity likes = next(home, WrapContentActivity.class);
        waitFor(() -> shows(likes, "推荐一个好玩的贪吃蛇，联网对战很刺激！"));
        drawerItem(home, "@我的");
        WrapContentActivity mentions = next(home, WrapContentActivity.class);
        waitFor(() -> shows(mentions, "@爱丽丝 文件管家很好用，谢谢推荐"));
        drawerItem(home, "好友动态");
        WrapContentActivity trends = next(home, WrapContentActivity.class);
        // Those I follow (bob): his newest post first, his review under its date.
        waitFor(() -> shows(trends, "@爱丽丝 文件管家很好用，谢谢推荐"));
        // The review line joins its time and the reviewed app's name into one text.
        waitFor(() -> shows(trends, "2018-04-12 09:30评论了 贪吃蛇大作战"));
    }

    // ------------------------------------------------------------------ 5 unread counts as badges

    /* HomeActivity polls the counts on a timer it never cancels; with the short interval set here the
       timer runs on, so this test has a sandbox of its own (a shadow of a class it does not use), out of
       the other tests' way, and logs out at the end. */
    @Implements(facedemo.ChatEmoji.class)
    public static class OwnSandbox {
    }

    @Test
    @Config(shadows = OwnSandbox.class)
    public void unreadMessagesShowAsBadgesUntilRead() throws Exception {
        logIn("bob", "abc123");
        newStart();
        // 300 ms instead of the five minutes stopServer restores, so each badge change is seen
        // well within a single waitFor.
        cn.com.zennerio.cache.AppConfig.getInstance().setRsyncMessageTime(300);
        HomeActivity home = startHome();
        View prompt = home.findViewById(R.id.user_prompt_oval);
        // The oval appears once a poll reports something unread for bob.
        waitFor(() -> prompt.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.icon).performClick();
        run(500);
        assertTrue(shows(home, "新消息"));
        expandMine(home, "私信");
        // The 私信 row of the drawer carries a "1" badge for the one unread message.
        assertNotNull(find(drawerRow(home, "私信"), "1", false));
        clickTextOfClickable(home, "私信");

        MyPrivateMessage list = next(home, MyPrivateMessage.class);
        RecyclerView rows = recycler(list);
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        FriendChat chat = next(list, FriendChat.class);
        waitFor(() -> shows(chat, "欢迎来到应用市场！"));
        // Read: the next poll counts no unread message, the badge goes (bob's other counts stay).
        assertEquals("1", server.records("message").get(0).s("read"));
        waitFor(() -> find(drawerRow(home, "私信"), "1", false) == null);
    }

    // ------------------------------------------------------------------ rules of sending

    @Test
    public void sendingNeedsTextKeepsToTheLinkRuleAndStopsAtTheBlacklist() throws Exception {
        logIn("bob", "abc123");
        startHome();
        FriendChat chat = chatWith("1", "alice", "爱丽丝");
        View send = chat.findViewById(R.id.send);
        EditText input = chat.findViewById(R.id.input);
        int stored = server.records("message").size();
        // With an empty input the send button starts disabled.
        assertFalse(send.isEnabled());

        // Below level 5 (bob is 2) a message may hold no link but to the market or a cloud drive.
        input.setText("快来 www.example.org 下载");
        send.performClick();
        assertEquals("5级以下只能发布云盘链接", toast());
        input.setText("网盘 pan.example.org/s/1 里有");
        send.performClick();
        waitFor(() -> server.records("message").size() == stored + 1);

        get("/appv3/user_blacklist_add.jsp?mid=2&t=add&jsessionid=" + session("alice", "123456"));
        // The input is awaited until enabled again after the previous send before new text is
        // typed.
        waitFor(() -> input.isEnabled());
        input.setText("在吗");
        send.performClick();
        waitFor(() -> "对方已将你加入黑名单".equals(toast()));
        // A refused send keeps the typed text and stores no record, so the count stays at stored +
        // 1.
        assertEquals("在吗", input.getText().toString());
        assertEquals(stored + 1, server.records("message").size());
    }

    @Test
    public void aLoggedOutUserIsSentToTheLoginAndLandsOnItsPages() throws Exception {
        // No logIn here, and stopServer reset the user, so nobody is signed in.
        HomeActivity home = startHome();
        FriendChat chat = chatWith("1", "alice", "爱丽丝");
        ((EditText) chat.findViewById(R.id.input)).setText("你好");
        chat.findViewById(R.id.send).performClick();
        next(chat, LoginActivity.class);
        // Sending while signed out leads to LoginActivity, and the store still holds only its one
        // starting message.
        assertEquals(1, server.records("message").size());

        // The drawer's 我的 leads to the login as well.
        home.findViewById(R.id.icon).performClick();
        run(500);
        clickTextOfClickable(home, "我的");
        next(home, LoginActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    /** The drawer: the toolbar's avatar opens it, 我的 opens the group of my pages, 私信 the list. */
    private MyPrivateMessage openMessages(HomeActivity home) throws Exception {
        drawerItem(home, "私信");
        return next(home, MyPrivateMessage.class);
    }

    /** Opens the drawer and one of my pages, opening the group under 我的 first when it is closed. */
    private static void drawerItem(HomeActivity home, String item) throws Exception {
        // The toolbar icon opens the drawer; 500 ms lets its rows be built before they are
        // searched.
        home.findViewById(R.id.icon).performClick();
        run(500);
        expandMine(home, item);
        clickTextOfClickable(home, item);
    }

    /** The chat as the conversation list opens it (the other member's id, name and nickname). */
    private FriendChat chatWith(String id, String name, String nickname) throws Exception {
        // Builds FriendChat directly with the extras the conversation list puts, so no list is
        // needed to reach it.
        FriendChat chat = Robolectric.buildActivity(FriendChat.class, new Intent(app, FriendChat.class)
                .putExtra("id", id).putExtra("name", name).putExtra("nickname", nickname)).setup().get();
        run(500);
        return chat;
    }

    /** Opens the group under 我的 unless it shows the item. A click that lands while the drawer rebinds
     *  a row whose badge changed is dropped (under Robolectric), so it is repeated then. */
    private static void expandMine(HomeActivity home, String item) throws Exception {
        // At most three tries, each clicking 我的 and waiting 0, 1000 and 2000 ms; the loop stops as
        // soon as any clickable view with the item's text exists, visible or not.
        for (int i = 0; i < 3 && clickable(home.getWindow().getDecorView(), item, false) == null; i++) {
            clickTextOfClickable(home, "我的");
            run(i * 1000);
        }
    }

    private static RecyclerView recycler(Activity a) {
        // Both list screens hold an AdvancedRecyclerView under R.id.root; the rows live in the
        // RecyclerView it wraps.
        return ((cn.com.zennerio.domian.AdvancedRecyclerView) a.findViewById(R.id.root)).getRecyclerView();
    }

    /** Long-presses the first row of a tab of WrapContentActivity and picks the action. */
    private static void removeFirstRow(WrapContentActivity host, String tab, String action) throws Exception {
        // Selects the page whose title equals the tab name; if none matches, the current page
        // stays.
        ViewPager pages = host.findViewById(R.id.viewpager);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            if (tab.equals(String.valueOf(pages.getAdapter().getPageTitle(i)))) {
                pages.setCurrentItem(i);
            }
        }
        run(300);
        android.support.v4.app.Fragment page = null;
        // The page's fragment is found by its "title" argument, as the pager index does not give
        // it; with several matches the last one is used.
        for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && tab.equals(f.getArguments().getString("title"))) {
                page = f;
            }
        }
        // Waits for the first row, checks it is bob's, acts on it, then waits until the adapter
        // holds no rows.
        RecyclerView rows = (RecyclerView) first(page.getView(), RecyclerView.class);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals("小波", text(rows.getChildAt(0), R.id.name));
        rows.getChildAt(0).performLongClick();
        chooseInDialog(action);
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    /**
     * Depth first, children in index order: the view itself if it is of the type, else the first
     * match below it, else null.
     */
    private static View first(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A session of another phone (the member logs in there), for what others do meanwhile. */
    private String session(String name, String password) throws Exception {
        // The password goes as its MD5 in Base64, URL-encoded; the session id is cut from between
        // the tags, 12 being the length of "<jsessionid>". A reply without the tags makes
        // substring throw.
        String reply = get("/appv3/xml_login_v4.jsp?m=" + name + "&p=" + java.net.URLEncoder.encode(
                cn.com.zennerio.utils.Encoder.getMD5_Base64(password), "UTF-8"));
        return reply.substring(reply.indexOf("<jsessionid>") + 12, reply.indexOf("</jsessionid>"));
    }

    /** A request straight to the stand-in, as another phone makes it. */
    private String get(String path) {
        // NO_PROXY sends the request straight to the server rather than through the proxy
        // properties set for the app.
        try (java.io.InputStream in = new java.net.URL(server.getBaseUrl() + path).openConnection(java.net.Proxy.NO_PROXY).getInputStream()) {
            // With the "\A" delimiter the whole body is one token; an empty body has none, and ""
            // is returned.
            java.util.Scanner all = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
            return all.hasNext() ? all.next() : "";
        } catch (java.io.IOException e) {
            // Failures become AssertionError, so lambdas passed to waitFor can call get without
            // declaring checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** The row of the chat's list that shows this text. */
    private static View row(FriendChat chat, String text) {
        // Only the list's current child views are searched, so a message outside them is not found
        // and the AssertionError names its text.
        ListView list = ((widget.PullToRefreshListView) chat.findViewById(R.id.listview)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text, false) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** Hands what a screen started for a result set back to the one that started it. */
    private static void returnResult(Activity to, Activity from) throws Exception {
        // The picker finishes itself; its code and result intent are then delivered to the starter
        // paired with lastStarted, and 100 ms lets the starter act on them.
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(lastStarted, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        run(100);
    }

    /** Whether the chat's list (or another screen) shows this text. */
    private static boolean shows(Activity a, String text) {
        // For FriendChat only the message list counts, so text still in the input is not taken for
        // a sent message.
        View in = a instanceof FriendChat ? a.findViewById(R.id.listview) : a.getWindow().getDecorView();
        return find(in, text, false) != null;
    }

    /** A row of the drawer (with its badge). */
    private static View drawerRow(HomeActivity home, String item) {
        View row = find(home.getWindow().getDecorView(), item, false);
        // Climbs from the text to the first ancestor with a click listener, the whole drawer row
        // including its badge.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    private Store.Rec last(String kind) {
        java.util.List<Store.Rec> all = server.records(kind);
        return all.get(all.size() - 1);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Runs what is queued on the main looper first, so a toast posted from a reply is there
        // before it is read; with no toast yet the result is null.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void chooseInDialog(String item) throws Exception {
        // Labels come from a MaterialSimpleListItem's content or else the entry's string form; a
        // label not in the list fails with an AssertionError naming it.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            Object entry = choices.getAdapter().getItem(i);
            String label = entry instanceof com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem
                    ? String.valueOf(((com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem) entry).getContent())
                    : String.valueOf(entry);
            if (item.equals(label)) {
                choices.performItemClick(choices.getAdapter().getView(i, null, choices), i, 0);
                run(300);
                return;
            }
        }
        throw new AssertionError(item);
    }

    private static void clickTextOfClickable(Activity a, String text) throws Exception {
        // A visible match is preferred; a hidden one is used only when no visible one exists.
        View row = clickable(a.getWindow().getDecorView(), text, true);
        if (row == null) {
            // The drawer's slide-in does not finish under Robolectric: its rows stay laid out but hidden.
            row = clickable(a.getWindow().getDecorView(), text, false);
        }
        assertNotNull(text, row);
        row.performClick();
        run(300);
    }

    /** The clickable view (or clickable parent) of a text; the tab bar's 主页 is no drawer row. */
    private static View clickable(View v, String text, boolean shown) {
        // The text must equal the TextView's text exactly, and with shown true the view must also
        // be on screen; the match returns its nearest ancestor with a click listener, or nothing
        // if none has one.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && (v.isShown() || !shown)) {
            for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
                if (((View) p).hasOnClickListeners()) {
                    return (View) p;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i), text, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
