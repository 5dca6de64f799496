/*
 * Robolectric tests drive the app's community screens through their views and check two things:
 * what the screens show, and the records the MarketServer stored. startServer runs before every
 * test and again in any test that needs extra records. It stops the earlier server, closes every
 * activity AppManager tracks, loads the data file plus the given lines, points the JVM's HTTP
 * proxy at the new port and starts a fresh session. Robolectric only records started activities,
 * so screens opened for a result are built by hand and their result intents are fed back with
 * receiveResult. Popups are reached through reflection on private fields, and run or waitFor lets
 * queued work and replies finish.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.fragment.FindFragment;
import server.MarketServer;
import server.Store;

/**
 * The community: the 发现 tab of HomeActivity and the screens its rows open (post detail,
 * reply box, likers, member page, publishing), against the market stand-in; results are read on the
 * screens and in what the stand-in stored.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends ScreenSteps {

    /** A tall screen, so that all the rows of a feed page are laid out. */
    private static final String TALL = "w360dp-h1600dp";

    /**
     * Replaced by each startServer call; stopServer stops whichever server is current when the
     * test ends.
     */
    private MarketServer server;
    /**
     * The application context, set in startServer; tests use it for the cache directory of
     * generated pictures and for explicit component names.
     */
    private Context app;

    /**
     * Starts the server with only the data file; a test that needs more records calls startServer
     * again, which stops this server first.
     */
    @Before
    public void startServer() throws Exception {
        startServer("");
    }

    /** The stand-in with its data file plus the given record lines. */
    private void startServer(String moreData) throws Exception {
        // Null on the @Before call because JUnit makes a new instance for each test; it is
        // non-null only when a test restarts the server with extra records.
        if (server != null) {
            server.stop();
        }
        // Closes the screens opened so far, so a restart in mid-test begins with no activity left
        // from the earlier server.
        AppManager.getAppManager().finishAllActivity();
        // A newline goes before the extra lines, so the file's last record and the first added one
        // stay on separate lines even if the file lacks a trailing newline; with an empty string
        // only that newline is added.
        Store data = Store.load(new SequenceInputStream(new FileInputStream("stubs/server/market-data.txt"),
                new ByteArrayInputStream(("\n" + moreData).getBytes(StandardCharsets.UTF_8))));
        // Port 0 lets the server take any free port, which getPort then reports for the proxy
        // setting.
        server = MarketServer.start(0, data);
        // These standard Java proxy properties send plain-HTTP connections that use default proxy
        // selection to the local server, whatever host the app's addresses name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        newStart(); // a session kept by an earlier test is gone
        pointAppAt(server);
    }

    /**
     * Runs after every test, including failed ones; the proxy properties are cleared so that later
     * test classes in the same JVM connect directly again.
     */
    @After
    public void stopServer() {
        AppManager.getAppManager().finishAllActivity();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    // ------------------------------------------------------------------ 1 browse the feed

    @Test
    @Config(qualifiers = TALL)
    public void theDiscoverTabShowsThePostsAndLoadsTheNextPageAtTheBottom() throws Exception {
        // Ten discussion posts with ids 3001 to 3010 and texts 第1条讨论 to 第10条讨论, each by memberid
        // 3; every later number gets a later minute in its time.
        StringBuilder posts = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            posts.append("post|id=").append(3000 + i).append("|memberid=3|type=discuss|content=第").append(i)
                    .append("条讨论|pubdate=2018-05-01 10:").append(10 + i).append("\n");
        }
        startServer(posts.toString());
        HomeActivity home = startHome();
        FindFragment feed = discover(home);
        // The first page must already show 第10条讨论, while the data file's question post must be
        // absent, so that post can only arrive with the next page.
        View row = waitFor(feed.getView(), "第10条讨论");
        // The row holding the text must also show the author name for memberid 3.
        assertNotNull(find((View) rowOf(row), "贪吃蛇玩家"));
        assertNull(find(feed.getView(), "有没有好用的文件管理器？"));

        // Scrolled to its last row, the list asks for the page the server named as the next one.
        AdvancedRecyclerView list = (AdvancedRecyclerView) feed.getView();
        // Brings the tenth row on screen and lets layout settle before the bottom listener is
        // called directly rather than through scroll events.
        list.getRecyclerView().scrollToPosition(9);
        run(200);
        list.getOnScrollToBottom().scrollToBottom();
        // Gives the request for the next page time to return and its rows time to be added to the
        // adapter.
        run(500);
        // Scrolls to the new last row so that it is laid out before waitFor searches the views for
        // its text.
        list.getRecyclerView().scrollToPosition(list.getRecyclerView().getAdapter().getItemCount() - 1);
        waitFor(feed.getView(), "有没有好用的文件管理器？");
        // A count above ten shows that the new page was appended after the first ten rows.
        assertTrue(list.getRecyclerView().getAdapter().getItemCount() > 10);
    }

    // ------------------------------------------------------------------ 2 like, likers, reply, delete, report

    @Test
    @Config(qualifiers = TALL)
    public void likeAPostSeeWhoLikedReplyReportAndDeleteMyOwn() throws Exception {
        // The session must exist before HomeActivity starts, so the like, reply and delete calls
        // are made as alice.
        logIn("alice", "123456");
        HomeActivity home = startHome();
        FindFragment feed = discover(home);
        View question = rowOf(waitFor(feed.getView(), "有没有好用的文件管理器？"));

        // A tap on the like area raises the count to "1"; a second tap below takes the like back,
        // and the label returns to 赞.
        question.findViewById(R.id.good_area).performClick();
        waitFor(() -> "1".equals(text(question, R.id.good_text)));
        // A long press on the same area opens ZanPeople, which must list 爱丽丝 as the liker.
        question.findViewById(R.id.good_area).performLongClick();
        ZanPeople likers = next(home, ZanPeople.class);
        waitFor(likers.getWindow().getDecorView(), "爱丽丝");
        question.findViewById(R.id.good_area).performClick();
        waitFor(() -> "赞".equals(text(question, R.id.good_text)));

        // A tap opens the post with its replies; a tap there opens the reply box.
        question.performClick();
        // A tap on the post row opens a WrapContentActivity; a tap on the relative area of the
        // reply 试试文件管家。 opens the SubmitReview box.
        WrapContentActivity detail = next(home, WrapContentActivity.class);
        rowOf(waitFor(detail.getWindow().getDecorView(), "试试文件管家。")).findViewById(R.id.relative).performClick();
        SubmitReview box = next(detail, SubmitReview.class);
        ((EditText) box.findViewById(R.id.input)).setText("我也在找");
        box.findViewById(R.id.send).performClick();
        // The box finishes itself once the server has taken the reply.
        waitFor(box::isFinishing);
        // The newest reply is the last record; its parent is 1002, the id of the question post
        // that the report address below also names.
        Store.Rec stored = server.records("reply").get(server.records("reply").size() - 1);
        assertEquals("1002", stored.s("parent"));
        assertEquals("我也在找", stored.s("content"));

        // The long-press menu: 举报 opens the report form for the post, 删除 (my own post only) deletes it.
        question.performLongClick();
        // Neither 删除 nor 掩藏 is offered to alice for this post.
        assertFalse(choices().contains("删除"));
        assertFalse(choices().contains("掩藏"));
        choose("举报");
        // 举报 starts ReportActivity with an address whose tail names the post's id and type,
        // &id=1002&t=discuss.
        Intent report = nextIntent(home, ReportActivity.class);
        assertTrue(report.getStringExtra("url").contains("jubao.jsp"));
        assertTrue(report.getStringExtra("url").endsWith("&id=1002&t=discuss"));
        question.performLongClick();
        // 分享 must leave a dialog showing.
        choose("分享");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // alice's own post; once it is deleted, the loop below checks that no post record with id
        // 1001 remains on the server.
        View mine = rowOf(waitFor(feed.getView(), "推荐一个好玩的贪吃蛇，联网对战很刺激！"));
        mine.performLongClick();
        choose("删除");
        waitFor(() -> find(feed.getView(), "推荐一个好玩的贪吃蛇，联网对战很刺激！") == null);
        for (Store.Rec p : server.records("post")) {
            assertFalse(p.s("id").equals("1001"));
        }
    }

    // ------------------------------------------------------------------ 6 publish an app collection

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the popup blurs a drawing of the screen behind it
    public void publishAPrivateAppCollectionWithATagFromThePublishButton() throws Exception {
        logIn("alice", "123456");
        HomeActivity home = startHome();
        // The publish button's 应用集 entry opens Publishtoo.
        Publishtoo publish = openCollectionEditor(home);
        ((EditText) publish.findViewById(R.id.inputtoo)).setText("常用三件套");
        ((EditText) publish.findViewById(R.id.input)).setText("装机就用这三个应用");

        // The app button starts ChoseApkTwo for a result; it is built here with that intent so its
        // result can be handed back.
        publish.findViewById(R.id.web_apk).performClick();
        Intent pick = startedForResult(publish);
        ChoseApkTwo chooser = Robolectric.buildActivity(ChoseApkTwo.class, pick).setup().get();
        // Each pair is a search text typed into the filter and the full name of the row then
        // tapped; three apps are picked, the number a collection needs.
        for (String[] app : new String[][]{{"方块", "方块消除"}, {"贪吃", "贪吃蛇大作战"}, {"文件", "文件管家"}}) {
            ((EditText) chooser.findViewById(R.id.et)).setText(app[0]);
            tapRow(chooser.findViewById(R.id.list), waitFor(chooser.getWindow().getDecorView(), app[1]));
        }
        // menu_sure sets the chooser's result intent, which is then delivered to the editor as
        // RESULT_OK.
        shadowOf(chooser).clickMenuItem(R.id.menu_sure);
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        publish.findViewById(R.id.tag).performClick();
        Intent tags = startedForResult(publish);
        ChoseTag tagChooser = Robolectric.buildActivity(ChoseTag.class, tags).setup().get();
        // Walks up from the 风景 text to the grid's direct child, because performItemClick needs
        // that cell and the position the grid gives for it.
        View tag = waitFor(tagChooser.getWindow().getDecorView(), "风景");
        android.widget.GridView grid = tagChooser.findViewById(R.id.gridview);
        View cell = tag;
        while (cell.getParent() != grid) {
            cell = (View) cell.getParent();
        }
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        // The back press is what sets the chooser's result; no confirm button is used.
        tagChooser.onBackPressed();
        shadowOf(publish).receiveResult(tags, Activity.RESULT_OK, shadowOf(tagChooser).getResultIntent());

        // The toggle switches the collection to private, and its label becomes 私有应用集.
        publish.findViewById(R.id.public_or_private).performClick();
        assertEquals("私有应用集", ((TextView) publish.findViewById(R.id.public_or_private)).getText().toString());
        // The post count is taken before sending, to prove that a collection adds a collection
        // record and no post record.
        int posts = server.records("post").size();
        publish.findViewById(R.id.send).performClick();
        waitFor(publish::isFinishing);
        assertEquals(posts, server.records("post").size());
        List<Store.Rec> collections = server.records("collection");
        Store.Rec made = collections.get(collections.size() - 1);
        assertEquals("常用三件套", made.s("title"));
        assertEquals("装机就用这三个应用", made.s("intro"));
        assertEquals("风景", made.s("tag"));
        // With the toggle set to private, gkbz is stored as "0".
        assertEquals("0", made.s("gkbz"));
        // The three picked apps are stored as ids; removing 贪吃蛇大作战 later leaves "102,201", so 101
        // is that app's id.
        assertEquals("102,101,201", made.s("apps"));

        // The 发现 feed's 应用集 entrance: 最新 lists it (private: for its author) beside the others, with their views.
        View feed = discover(home).getView();
        waitFor(feed, "应用集");
        // The 应用集 entrance opens a pager of lists; page 0 is 最新, which must show the new private
        // collection to its author.
        clickText(home, "应用集");
        WrapContentActivity lists = next(home, WrapContentActivity.class);
        View newest = ((FragmentPagerAdapter) ((ViewPager) lists.findViewById(R.id.viewpager)).getAdapter()).getItem(0).getView();
        // Waits until the 最新 list has loaded from the server before its rows are used.
        waitFor(newest, "浏览128");
        // Its page: its owner takes an app out of it.
        clickRow(waitFor(newest, "常用三件套"));
        AppListWrapContentActivity page = next(lists, AppListWrapContentActivity.class);
        // On page 0 of the collection's own page, its owner removes 贪吃蛇大作战.
        takeOutOfCollection(pageOf((ViewPager) page.findViewById(R.id.viewpager), 0).getView(), "贪吃蛇大作战");
        // made is read again after the removal; the assertion expects the server to change this
        // same record object, not to add a new one.
        assertEquals("102,201", made.s("apps"));
    }

    // ------------------------------------------------------------------ 6 publish a discussion

    @Test
    public void publishADiscussionWithAPictureFromThePublishShortcut() throws Exception {
        logIn("alice", "123456");
        // Opened through the launcher shortcut; a discussion editor has no public or private
        // toggle on screen.
        Publish publish = openPostEditor();
        assertFalse(publish.findViewById(R.id.public_or_private).isShown());
        ((EditText) publish.findViewById(R.id.inputtoo)).setText("我的桌面");
        ((EditText) publish.findViewById(R.id.input)).setText("今天的桌面 & <图标>");
        publish.findViewById(R.id.web_apk).performClick();
        Intent apps = startedForResult(publish);
        ChoseApkTwo chooser = Robolectric.buildActivity(ChoseApkTwo.class, apps).setup().get();
        ((EditText) chooser.findViewById(R.id.et)).setText("贪吃");
        tapRow(chooser.findViewById(R.id.list), waitFor(chooser.getWindow().getDecorView(), "贪吃蛇大作战"));
        shadowOf(chooser).clickMenuItem(R.id.menu_sure);
        shadowOf(publish).receiveResult(apps, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // The picture button opens the picker; it hands back the chosen files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        publish.findViewById(R.id.image).performClick();
        Intent pick = startedForResult(publish);
        // The picker's result carries the chosen paths as a string list under "selected"; here it
        // holds one 8 by 8 PNG written to the cache directory.
        ArrayList<String> chosen = new ArrayList<>(java.util.Collections.singletonList(picture(app.getCacheDir(), "desk.png", 8, 8).getPath()));
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selected", chosen));
        assertTrue(publish.findViewById(R.id.send).isEnabled());

        // Counted before sending, to prove that a discussion adds a post and no collection.
        int collections = server.records("collection").size();
        publish.findViewById(R.id.send).performClick();
        waitFor(publish::isFinishing);
        assertEquals(collections, server.records("collection").size());
        List<Store.Rec> posts = server.records("post");
        Store.Rec made = posts.get(posts.size() - 1);
        assertEquals("discuss", made.s("type"));
        assertEquals("我的桌面", made.s("title"));
        // A discussion stores the attached app by package name, while a collection stores app ids.
        assertEquals("com.example.snake", made.s("apps"));
        assertEquals("今天的桌面 & <图标>", made.s("content"));
        // The uploaded picture is stored under a name ending in -image_0.png; the stored value is
        // the failure message.
        assertTrue(made.s("pics"), made.s("pics").contains("-image_0.png"));

        // Its row in 发现 draws the badge and shows the app it attaches, whose card opens the app's detail: its information, 下载.
        HomeActivity home = startHome();
        View row = rowOf(waitFor(discover(home).getView(), "今天的桌面 & <图标>"));
        ImageView badge = row.findViewById(R.id.xiangtong);
        // The badge must be visible and have a drawable with a nonzero width.
        assertTrue(badge.isShown() && badge.getDrawable().getIntrinsicWidth() > 0);
        waitFor(row, "贪吃蛇大作战");
        row.findViewById(R.id.app_area).performClick();
        Detail detail = next(home, Detail.class);
        // Detail hosts its information screen as the local child activity "aa", which must exist
        // before its window can be searched.
        waitFor(() -> detail.getLocalActivityManager().getActivity("aa") != null);
        waitFor(detail.getLocalActivityManager().getActivity("aa").getWindow().getDecorView(), "经典贪吃蛇玩法，联网对战。");
        assertEquals("下载", ((TextView) detail.findViewById(R.id.download)).getText().toString());
    }

    // ------------------------------------------------------------------ 4 a member's page

    @Test
    @Config(qualifiers = TALL)
    public void aMembersPageFollowsMessagesAndBlocks() throws Exception {
        // Logged in as the moderator, who follows and blocks alice from her page.
        logIn("moderator", "123456");
        HomeActivity home = startHome();
        FindFragment feed = discover(home);
        View post = rowOf(waitFor(feed.getView(), "推荐一个好玩的贪吃蛇，联网对战很刺激！"));
        // The author area of alice's post opens her member page.
        post.findViewById(R.id.user).performClick();
        WrapContentActivity page = next(home, WrapContentActivity.class);
        View root = page.getWindow().getDecorView();
        waitFor(root, "爱丽丝");
        // +好友 follows her; after the follow succeeds the same button reads 私信, and a second tap
        // starts FriendChat with id "1", alice's id.
        TextView add = waitFor(root, "+好友");
        add.performClick();
        waitFor(() -> "私信".equals(add.getText().toString()));
        add.performClick();
        Intent chat = nextIntent(page, FriendChat.class);
        assertEquals("1", chat.getStringExtra("id"));

        // The header row holding the button also holds add_menu, whose PopupMenu item heimingdan
        // is clicked through its listener.
        View header = rowOf(add);
        header.findViewById(R.id.add_menu).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.heimingdan));
        // The block is recorded from the moderator (id "4") to alice (id "1").
        waitFor(() -> !server.records("blacklist").isEmpty());
        assertEquals("1", server.records("blacklist").get(0).s("to"));
        assertEquals("4", server.records("blacklist").get(0).s("from"));
    }

    // ------------------------------------------------------------------ 5 a wallpaper (乐图) post

    @Test
    @Config(qualifiers = TALL)
    public void aWallpaperPostFollowsItsAuthorSharesIsSetAsWallpaperSavedAndTakesAComment() throws Exception {
        // Adds a wallpaper post by memberid 2 tagged 风景 and using an existing icon as its picture,
        // plus one reply to it by memberid 3.
        startServer("post|id=3100|memberid=2|type=wallpaper|content=雪山日出|pubdate=2018-05-02 08:00|tag=风景"
                + "|pic=/img/icon/com.example.snake.png\n"
                + "reply|id=3101|parent=3100|memberid=3|content=太美了|pubdate=2018-05-02 09:00\n");
        logIn("alice", "123456");
        HomeActivity home = startHome();
        FindFragment feed = discover(home);
        // The feed shows the 乐图 as a picture cell; a tap on the picture opens it.
        View cell = null;
        RecyclerView list = ((AdvancedRecyclerView) feed.getView()).getRecyclerView();
        // Polls up to 60 times with 100 ms of looper time between scans, until a laid-out row
        // holds a wallpaper view.
        for (int i = 0; i < 60 && cell == null; i++) {
            run(100);
            for (int c = 0; c < list.getChildCount() && cell == null; c++) {
                cell = list.getChildAt(c).findViewById(R.id.wallpaper);
            }
        }
        assertNotNull(cell);
        // The info text puts the tag between # marks before the content: 风景 and 雪山日出 give
        // "#风景#雪山日出".
        assertEquals("#风景#雪山日出", text(rowOf(cell), R.id.le_pic_info_txt));
        // Its long-press menu collects it.
        cell.performLongClick();
        // 收藏 is confirmed only by its toast.
        choose("收藏");
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        cell.performClick();
        LeTuDetailActivity detail = next(home, LeTuDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The title shows the author's name for memberid 2, and the reply 太美了 appears once the
        // replies have loaded.
        assertEquals("小波", ((TextView) detail.findViewById(R.id.cool_pic_title)).getText().toString());
        waitFor(root, "太美了");

        TextView follow = detail.findViewById(R.id.button);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // Following turns 关注 into 私信, so the next tap must start FriendChat.
        waitFor(() -> "私信".equals(follow.getText().toString()));
        follow.performClick(); // followed now: 私信 opens the chat
        nextIntent(detail, FriendChat.class);

        menu(detail, R.id.share_light, R.id.share_dark);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Setting and saving read the picture from Fresco's disk cache, which the feed's fetch fills on a device.
        String pic = detail.getIntent().getStringExtra("bigPicUrl");
        assertTrue(pic, pic.endsWith("/img/icon/com.example.snake.png"));
        // Must run before the set and save entries, which read the picture from Fresco's disk
        // cache.
        fetchedByFresco(pic);
        menu(detail, R.id.set_wall_paper_txt_light, R.id.set_wall_paper_txt_dark);
        assertEquals("设置壁纸成功", ShadowToast.getTextOfLatestToast());
        // The wallpaper the shadow WallpaperManager holds must be 96 pixels wide.
        assertEquals(96, shadowOf(android.app.WallpaperManager.getInstance(app))
                .getBitmap(android.app.WallpaperManager.FLAG_SYSTEM).getWidth());
        java.io.File dir = new java.io.File(cn.com.zennerio.domian.LocalDir.getInstance().getWallPaperDir());
        // list() returns null when the directory does not exist yet; that case counts as zero
        // files, and exactly one more file is expected after saving.
        String[] before = dir.list();
        menu(detail, R.id.save_image_txt_light, R.id.save_image_txt_dark);
        assertEquals((before == null ? 0 : before.length) + 1, dir.list().length);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功路径为" + dir));

        // The send button on the detail screen opens the SubmitReview box; its reply is stored
        // with parent 3100, the wallpaper post.
        detail.findViewById(R.id.send).performClick();
        SubmitReview box = next(detail, SubmitReview.class);
        ((EditText) box.findViewById(R.id.input)).setText("收藏了");
        box.findViewById(R.id.send).performClick();
        waitFor(box::isFinishing);
        Store.Rec stored = server.records("reply").get(server.records("reply").size() - 1);
        assertEquals("3100", stored.s("parent"));
        assertEquals("收藏了", stored.s("content"));
    }

    /** A 乐图's text holding a link shows whole, its tag (the one area the feed lists) still a link. */
    @Test
    public void aWallpaperTextWithALinkKeepsItsTagLink() throws Exception {
        // A bare activity is enough as the context for SpannableUtils.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(screen);
        String text = "#风景#雪山日出 http://a.example/snow";
        cn.com.zennerio.domian.Item tag = new cn.com.zennerio.domian.Item();
        tag.setName("风景");
        ArrayList<cn.com.zennerio.domian.Item> tags = new ArrayList<>();
        tags.add(tag);
        // The click areas come from the text and the one listed tag 风景.
        cn.com.zennerio.utils.SpannableUtils.getSpannableUtils().setText(screen, view, text,
                cn.com.zennerio.utils.Tools.getLeTuClickAreas(text, tags));
        assertEquals(text, view.getText().toString());
        android.text.Spanned shown = (android.text.Spanned) view.getText();
        android.text.style.ClickableSpan[] links = shown.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(1, links.length);
        // Of the two candidates, only the tag is a ClickableSpan, and it covers "#风景#", characters
        // 0 to 3, so it ends at 4; the link text gets no such span.
        assertEquals(4, shown.getSpanEnd(links[0]));
    }

    // ------------------------------------------------------------------ 3 moderate

    @Test
    @Config(qualifiers = TALL)
    public void aModeratorHidesDeletesAndMutesFromTheLongPressMenu() throws Exception {
        // An extra post by memberid 3 for the moderator to delete.
        startServer("post|id=3200|memberid=3|type=discuss|content=违规广告内容|pubdate=2018-05-03 10:00\n");
        logIn("moderator", "123456");
        HomeActivity home = startHome();
        FindFragment feed = discover(home);
        View ad = rowOf(waitFor(feed.getView(), "违规广告内容"));
        ad.performLongClick();
        // The moderator's menu offers all three actions.
        assertTrue(choices().containsAll(java.util.Arrays.asList("掩藏", "删除违规", "禁言")));
        choose("删除违规");
        waitFor(() -> find(feed.getView(), "违规广告内容") == null);

        rowOf(waitFor(feed.getView(), "有没有好用的文件管理器？")).performLongClick();
        choose("掩藏");
        waitFor(() -> find(feed.getView(), "有没有好用的文件管理器？") == null);

        rowOf(waitFor(feed.getView(), "推荐一个好玩的贪吃蛇，联网对战很刺激！")).performLongClick();
        // 禁言 on alice's post mutes its author; nothing on screen changes, so the test runs the
        // looper for a fixed time before reading the records.
        choose("禁言");
        run(500);
        List<String> left = new ArrayList<>();
        for (Store.Rec p : server.records("post")) {
            // Each post becomes its id, with " hidden" added when its hidden field is "1", so one
            // list shows both deletion and hiding.
            left.add(p.s("id") + (p.s("hidden").equals("1") ? " hidden" : ""));
        }
        assertFalse(left.contains("3200"));
        assertTrue(left.contains("1002 hidden"));
        for (Store.Rec u : server.records("user")) {
            // Only alice is muted ("1"); every other user must have an empty muted value, and the
            // message names the user who fails.
            assertEquals(u.s("name"), u.s("name").equals("alice") ? "1" : "", u.s("muted"));
        }
    }

    // ------------------------------------------------------------------ rules and mistakes

    @Test
    @Config(qualifiers = TALL)
    public void withoutALoginALikeOpensTheLoginScreenAndSendsNothing() throws Exception {
        HomeActivity home = startHome();
        FindFragment feed = discover(home);
        View question = rowOf(waitFor(feed.getView(), "有没有好用的文件管理器？"));
        // Without a session, the like tap starts LoginActivity; after a pause the label must still
        // read 赞.
        question.findViewById(R.id.good_area).performClick();
        nextIntent(home, LoginActivity.class);
        run(300);
        assertEquals("赞", text(question, R.id.good_text));
        // Pulled down, the feed comes again from the server: still no like.
        ((AdvancedRecyclerView) feed.getView()).getOnRefresh().refresh();
        run(1000);
        assertEquals("赞", text(rowOf(waitFor(feed.getView(), "有没有好用的文件管理器？")), R.id.good_text));
    }

    /** A member without the right to publish: the publish button's entries say why, and open no editor. */
    @Test
    public void aMemberWithoutThePublishRightIsToldWhy() throws Exception {
        // dora is refused both entries that are checked, 讨论 (test1) and 应用集 (test3).
        logIn("dora", "123456");
        HomeActivity home = startHome();
        publishPopup(home, R.id.test1);
        assertEquals("你的账号暂时不能发布内容", ShadowToast.getTextOfLatestToast());
        publishPopup(home, R.id.test3);
        assertEquals("你的账号暂时不能发布内容", ShadowToast.getTextOfLatestToast());
        // Drains every recorded start; the name check also catches Publishtoo, because
        // "cn.com.zennerio.market.Publish" is a prefix of its class name.
        for (Intent i = shadowOf(home).getNextStartedActivity(); i != null; i = shadowOf(home).getNextStartedActivity()) {
            assertFalse(String.valueOf(i.getComponent()).contains(Publish.class.getName()));
        }
        // A text shared from another app opens the editor (HomeActivity checks no right there); the market refuses it.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "朵拉的分享")
                .setClassName(app, HomeActivity.class.getName());
        Publish publish = next(Robolectric.buildActivity(HomeActivity.class, share).setup().get(), Publish.class);
        int posts = server.records("post").size();
        // The toast count shows when a new toast appears even if its text matches the earlier
        // ones.
        int toasts = ShadowToast.shownToastCount();
        publish.findViewById(R.id.send).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("你的账号暂时不能发布内容", ShadowToast.getTextOfLatestToast());
        // After the refusal the editor stays open and the post count is unchanged.
        assertFalse(publish.isFinishing());
        assertEquals(posts, server.records("post").size());
    }

    @Test
    public void aWallpaperIsPublishedFromThePublishButtonOnlyWithAPicture() throws Exception {
        logIn("alice", "123456");
        HomeActivity home = startHome();
        // test2 is the 乐图 entry, which opens Publish as the wallpaper editor.
        publishPopup(home, R.id.test2);
        Publish publish = next(home, Publish.class);
        int before = server.records("post").size();
        publish.findViewById(R.id.send).performClick();
        run(300);
        // Without a picture the send is refused with 请选择上传的壁纸, and no post is added.
        assertEquals("请选择上传的壁纸", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.records("post").size());

        ((EditText) publish.findViewById(R.id.input)).setText("雪山");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        publish.findViewById(R.id.image).performClick();
        Intent pick = startedForResult(publish);
        ArrayList<String> chosen = new ArrayList<>(java.util.Collections.singletonList(picture(app.getCacheDir(), "snow.png", 8, 8).getPath()));
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selected", chosen));
        publish.findViewById(R.id.send).performClick();
        waitFor(publish::isFinishing);
        Store.Rec made = server.records("post").get(server.records("post").size() - 1);
        // A post from this entry is stored with type wallpaper.
        assertEquals("wallpaper", made.s("type"));
        assertTrue(made.s("pics"), made.s("pics").contains("-image_0.png"));
    }

    @Test
    public void aPictureSharedFromAnotherAppIsPostedWithIt() throws Exception {
        logIn("alice", "123456");
        // The picture is passed as a file Uri in EXTRA_STREAM; the editor is sent with no text
        // typed.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(picture(app.getCacheDir(), "shot.png", 8, 8)))
                .setClassName(app, HomeActivity.class.getName());
        Publish publish = next(Robolectric.buildActivity(HomeActivity.class, send).setup().get(), Publish.class);
        publish.findViewById(R.id.send).performClick();
        waitFor(publish::isFinishing);
        Store.Rec made = server.records("post").get(server.records("post").size() - 1);
        assertEquals("discuss", made.s("type"));
        assertTrue(made.s("pics"), made.s("pics").contains("-image_0.png"));
    }


    @Test
    public void textSharedFromAnotherAppNeedsALoginThenOpensTheEditor() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "好文分享")
                .setPackage(app.getPackageName());
        // Checks the manifest: a text/plain ACTION_SEND within the app's package must resolve to
        // HomeActivity.
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(send, 0).activityInfo.name);
        // Robolectric's buildActivity needs the explicit component.
        send.setClassName(app, HomeActivity.class.getName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, send).setup().get();
        // Without a session, HomeActivity sends the shared text to the login screen first.
        nextIntent(home, LoginActivity.class);

        logIn("alice", "123456");
        // A new HomeActivity gets the same share intent after login and opens Publish with the
        // text already in the input.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, send).setup().get();
        Publish publish = next(again, Publish.class);
        assertEquals("好文分享", ((EditText) publish.findViewById(R.id.input)).getText().toString());
        publish.findViewById(R.id.send).performClick();
        waitFor(publish::isFinishing);
        Store.Rec made = server.records("post").get(server.records("post").size() - 1);
        assertEquals("好文分享", made.s("content"));
        assertEquals("discuss", made.s("type"));
    }

    /** A post needs text or a picture: an empty one is refused before anything is sent. */
    @Test
    public void anEmptyPostIsNotSent() throws Exception {
        logIn("alice", "123456");
        // Nothing is typed or picked before send is tapped.
        Publish publish = openPostEditor();
        int posts = server.records("post").size();
        publish.findViewById(R.id.send).performClick();
        run(300);
        // The refusal is a toast; the editor stays open and no post is stored.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        assertEquals(posts, server.records("post").size());
    }

    /** An app collection needs three apps: none is refused before anything is sent. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the popup blurs a drawing of the screen behind it
    public void aCollectionWithoutAppsIsNotSent() throws Exception {
        logIn("alice", "123456");
        Publishtoo publish = openCollectionEditor(startHome());
        ((EditText) publish.findViewById(R.id.input)).setText("还没选应用");
        int posts = server.records("post").size();
        publish.findViewById(R.id.send).performClick();
        run(300);
        assertEquals("请点击+添加应用", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        assertEquals(posts, server.records("post").size());
    }

    /** The face panel's delete key on a collection's text: a lone "]" goes as one character, a face code mid-text as a whole. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the popup blurs a drawing of the screen behind it
    public void theFacePanelsDeleteKeyTakesBackACharacterOrAWholeFace() throws Exception {
        logIn("alice", "123456");
        Publishtoo publish = openCollectionEditor(startHome());
        EditText input = publish.findViewById(R.id.input);
        // The cursor is at the end, after a "]" that has no opening "[" before it.
        input.setText("ok]");
        input.setSelection(input.length());
        publish.findViewById(R.id.emoji).performClick();
        run(300);
        ViewGroup pages = publish.findViewById(R.id.viewpager);
        GridView faces = null; // the one page of faces, between two blank pages
        // Takes the first GridView among the pager's children; the face page is the one page the
        // assertions below rely on.
        for (int i = 0; faces == null; i++) {
            faces = pages.getChildAt(i) instanceof GridView ? (GridView) pages.getChildAt(i) : null;
        }
        // The delete key is the last cell of the face grid.
        int delete = faces.getAdapter().getCount() - 1;
        faces.performItemClick(faces.getAdapter().getView(delete, null, faces), delete, 0);
        assertEquals("ok", input.getText().toString());

        input.setText("a[太阳]b");
        // With "a[太阳]b" the characters are a 0, [ 1, 太 2, 阳 3, ] 4, b 5, so the cursor at 5 sits
        // just after "]"; one delete removes all four characters of "[太阳]" and leaves "ab".
        input.setSelection(5);
        faces.performItemClick(faces.getAdapter().getView(delete, null, faces), delete, 0);
        assertEquals("ab", input.getText().toString());
    }

    /** Reopening the tag chooser and going back without touching it leaves the picked tag on the collection editor. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the popup blurs a drawing of the screen behind it
    public void reopeningTheTagChooserAndGoingBackKeepsThePickedTag() throws Exception {
        logIn("alice", "123456");
        Publishtoo publish = openCollectionEditor(startHome());
        publish.findViewById(R.id.tag).performClick();
        Intent pick = startedForResult(publish);
        ChoseTag chooser = Robolectric.buildActivity(ChoseTag.class, pick).setup().get();
        // The tag is picked, and the back press delivers it to the editor.
        tapRow(chooser.findViewById(R.id.gridview), waitFor(chooser.getWindow().getDecorView(), "风景"));
        chooser.onBackPressed();
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertNotNull(find(publish.findViewById(R.id.tagview), "风景"));

        publish.findViewById(R.id.tag).performClick();
        Intent again = startedForResult(publish);
        ChoseTag reopened = Robolectric.buildActivity(ChoseTag.class, again).setup().get();
        // The reopened chooser shows 风景 again; going back without a tap must not clear the
        // editor's tag.
        waitFor(reopened.getWindow().getDecorView(), "风景");
        reopened.onBackPressed();
        shadowOf(publish).receiveResult(again, Activity.RESULT_OK, shadowOf(reopened).getResultIntent());
        assertNotNull(find(publish.findViewById(R.id.tagview), "风景"));
    }

    // ------------------------------------------------------------------ helpers

    /** The home screen's publish button, then 应用集 in its popup. */
    private static Publishtoo openCollectionEditor(HomeActivity home) throws Exception {
        // test3 is the 应用集 entry; the editor started from it is returned.
        publishPopup(home, R.id.test3);
        return next(home, Publishtoo.class);
    }

    /** The home screen's publish button, then an entry of its popup (test1 讨论, test2 乐图, test3 应用集). */
    private static void publishPopup(HomeActivity home, int entry) throws Exception {
        // The tap opens the popup held in HomeActivity's private field DialogPopup, read through
        // reflection to reach its entry views.
        home.findViewById(R.id.home_image).performClick();
        java.lang.reflect.Field popup = HomeActivity.class.getDeclaredField("DialogPopup");
        popup.setAccessible(true);
        ((razerdp.basepopup.BasePopupWindow) popup.get(home)).getPopupWindowView().findViewById(entry).performClick();
        // Lets the entry's work, such as a refusal toast or an activity start, run before the
        // caller checks it.
        run(200);
    }

    /** The home screen started by the launcher's 发布 shortcut (its action) opens the post editor. */
    private Publish openPostEditor() throws Exception {
        // An explicit intent with the shortcut's action; HomeActivity reacts by starting Publish,
        // which next returns.
        Intent shortcut = new Intent("cn.com.zennerio.market.publish").setClassName(app, HomeActivity.class.getName());
        return next(Robolectric.buildActivity(HomeActivity.class, shortcut).setup().get(), Publish.class);
    }


    /** The detail screen's overflow menu, then its entry of the theme shown. */
    private static void menu(LeTuDetailActivity detail, int light, int dark) throws Exception {
        // The overflow tap fills the private dialogPopup field, read through reflection.
        detail.findViewById(R.id.menu_img).performClick();
        java.lang.reflect.Field popup = LeTuDetailActivity.class.getDeclaredField("dialogPopup");
        popup.setAccessible(true);
        View menu = ((razerdp.basepopup.BasePopupWindow) popup.get(detail)).getPopupWindowView();
        (menu.findViewById(light).getVisibility() == View.VISIBLE ? menu.findViewById(light) : menu.findViewById(dark)).performClick();
        run(500);
    }

    /**
     * The picture's bytes from the stand-in, written into Fresco's main disk cache under the address's key: Fresco 0.9.0
     * cannot download under Robolectric (its pooled buffers need the native memchunk library).
     */
    private static void fetchedByFresco(String url) throws Exception {
        // Fetches the picture through the same proxy settings, reading byte by byte until read
        // returns -1.
        final byte[] bytes;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                out.write(b);
            }
            bytes = out.toByteArray();
        }
        // The key is built the same way as for Fresco's own request for this address, so the
        // screen's lookup finds the inserted bytes.
        com.facebook.cache.common.CacheKey key = com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(com.facebook.imagepipeline.request.ImageRequest.fromUri(url));
        com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainDiskStorageCache()
                .insert(key, os -> os.write(bytes));
    }

    /** The 发现 tab button turns the pager to FindFragment. */
    private static FindFragment discover(HomeActivity home) throws Exception {
        // The tab tap turns the pager; the fragment is then taken from the adapter for the current
        // page.
        home.findViewById(R.id.tab_find).performClick();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The tests use this fragment's view, so the adapter must return the instance on screen
        // for that page.
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        run(300);
        return (FindFragment) shown;
    }

    /**
     * Lists the items of the most recent MaterialDialog as strings, in their order.
     */
    private static List<String> choices() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    /**
     * Fails with the offered items in the message when the item is absent, then clicks it with a
     * view freshly built for its position.
     */
    private static void choose(String item) throws Exception {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        int i = choices().indexOf(item);
        assertTrue(item + " in " + choices(), i >= 0);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
        run(300);
    }

    /**
     * Reads the text of the TextView with the given id inside the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
