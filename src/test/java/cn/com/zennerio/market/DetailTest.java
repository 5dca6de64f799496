/*
 * Drives the app's detail screen and the screens it leads to under Robolectric: rating,
 * favourites, sharing, reviews and replies, related apps, download sources and the rated-apps
 * list. All of them run against one MarketServer that every test in the class shares, and plain
 * HTTP reaches it through the proxy system properties. Each test opens screens through helpers
 * from ScreenSteps and this class, clicks views, then polls with run until the UI or the server's
 * records show the outcome. Screens started for a result get their result handed back by hand,
 * either straight to an activity or through the detail's dispatch for a page id. Tests that change
 * shared server records restore them, and every test ends with newStart.
 */
package cn.com.zennerio.market;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppDetail;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.AppInfo;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.ShareUtils;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.Tools;
import server.MarketServer;
import server.Store;

/** App detail, reviews and rating, against the market stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends ScreenSteps {

    private static MarketServer server;
    private Context app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started with port 0, so the real port must be read back with getPort before the proxy
        // can point at it.
        server = MarketServer.start(0);
        // The standard http.proxyHost and http.proxyPort properties send the app's plain HTTP
        // connections to the local server, whatever host its URLs name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stopServer() {
        // The proxy properties are cleared as well, so later test classes do not route through a
        // server that has stopped.
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Before
    public void pointAtServer() {
        // Read fresh for each test; open uses it as the package context for its intents.
        app = RuntimeEnvironment.getApplication();
        pointAppAt(server);
        // What HomeActivity's start readies for the screens it opens.
        AppConfig.getInstance().setIsInit(true);
    }

    @After
    public void logOut() throws Exception {
        // Runs after every test, including failed ones, so the next test does not inherit this
        // test's screens or login.
        newStart();
    }

    // ---------------- the app's information ----------------

    /** A row of the 游戏 tab opens the app's detail: its name, rating counts, label, introduction and picture. */
    @Test
    public void aRowOpensTheDetailWithTheRatingLabelsAndPictures() throws Exception {
        Detail detail = openDetail();
        assertEquals("贪吃蛇大作战", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        // "aa" is the id under which the detail's group holds its information page; the text
        // arrives from the server, hence the waits below.
        Activity info = detail.getLocalActivityManager().getActivity("aa");
        waitForText(info, "经典贪吃蛇玩法，联网对战。");
        waitForText(info, "5星");
        waitForText(info, "游戏");
        // The container holds exactly one child, which is the app's one picture.
        assertEquals(1, ((ViewGroup) info.findViewById(R.id.container)).getChildCount());
        assertEquals("下载", ((TextView) detail.findViewById(R.id.download)).getText().toString());
    }

    // ---------------- rate an app ----------------

    /** The detail's menu, each entry of which does something: 评分 (the app installed) hands RatingActivity the app; three stars make its mean. */
    @Test
    public void ratingFromTheDetailSendsTheStarsAndReturnsTheNewMean() throws Exception {
        // 评分 needs both a login and the app installed; with either missing, the menu entry is not
        // reached this way.
        logIn("alice", "123456");
        installWithApk("com.example.snake", "贪吃蛇大作战");
        Detail detail = openDetail();
        detail.findViewById(R.id.edit).performClick();
        // The popup's root view is a private field, so reflection is the only way to reach its
        // entries.
        ViewGroup menu = ReflectionHelpers.getField(detail, "popupWindow_view_manager");
        // Hidden entries are skipped; every visible entry must have a click listener attached.
        for (int i = 0; i < menu.getChildCount(); i++) {
            assertTrue(menu.getChildAt(i).getVisibility() != View.VISIBLE || menu.getChildAt(i).hasOnClickListeners());
        }
        menu.findViewById(R.id.rating).performClick();
        RatingActivity rating = next(detail, RatingActivity.class);
        // The app with id 101 travels to RatingActivity as the serializable "data" extra.
        assertEquals("101", ((AppDetail) rating.getIntent().getSerializableExtra("data")).getID());
        ((AppCompatRatingBar) rating.findViewById(R.id.bar)).setRating(3);
        rating.findViewById(R.id.submit).performClick();
        waitFor(rating::isFinishing);
        assertEquals("评分成功!", ShadowToast.getTextOfLatestToast());
        // The result carries the stars as a float string, "3.0", while the market's record keeps
        // "3".
        assertEquals("3.0", shadowOf(rating).getResultIntent().getStringExtra("ratingvalue"));
        assertEquals("3", appRecord("101").s("score"));
    }

    /** No star chosen: nothing is sent; not logged in: the market's refusal is shown, the screen stays. */
    @Test
    public void ratingRefusesZeroStarsAndAGuest() throws Exception {
        // No login happens in this test, so the screen runs as a guest on app 104, whose seeded
        // score is checked below.
        RatingActivity rating = open(RatingActivity.class, new Intent().putExtra("data", detail("104", "com.example.chess")));
        View submit = rating.findViewById(R.id.submit);
        submit.performClick();
        // With zero stars the screen answers itself with a toast; no request reaches the server.
        assertEquals("亲,最垃圾就是一星了", ShadowToast.getTextOfLatestToast());
        ((AppCompatRatingBar) rating.findViewById(R.id.bar)).setRating(1);
        submit.performClick();
        // One star is enough to send, so the refusal here comes back from the market.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button is enabled again, the screen stays open and the stored
        // score is still "4".
        assertTrue(submit.isEnabled());
        assertFalse(rating.isFinishing());
        assertEquals("4", appRecord("104").s("score"));
    }

    // ---------------- favourite, share ----------------

    /** Logged in, the favourite puts the app in my 收藏, a second tap takes it out; a guest's favourite asks for a login. */
    @Test
    public void theDetailAddsTheAppToFavouritesAndTakesItOut() throws Exception {
        logIn("alice", "123456");
        Detail detail = openDetail();
        // The favourite icon is a private field read by reflection; its drawable's resource id
        // shows which state it is in.
        ImageView favourite = ReflectionHelpers.getField(detail, "collection");
        favourite.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_collection, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        // The raw XML of the 收藏 list is searched for the package tag, which proves the market
        // stored the favourite and not just the icon.
        assertTrue(myFavourites().contains("<packagename>com.example.snake</packagename>"));

        favourite.performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_uncollection, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertFalse(myFavourites().contains("<packagename>com.example.snake</packagename>"));

        // Clearing the user's fields makes the freshly built Detail below see a guest.
        SjlyUserInfo.getInstance().resetField();
        // Rebuilt from the intent stored in lastStarted, so it is the same app's detail, now seen
        // by a guest.
        Detail guest = Robolectric.buildActivity(Detail.class, lastStarted).setup().get();
        waitFor(() -> guest.getLocalActivityManager().getActivity("cc") != null);
        ((View) ReflectionHelpers.getField(guest, "collection")).performClick();
        assertEquals("使用收藏需要登录", ShadowToast.getTextOfLatestToast());
        // The login screen is told, through "comefrom", that a favourite sent the user there.
        assertEquals("fav", next(guest, LoginActivity.class).getIntent().getStringExtra("comefrom"));
    }

    /** 分享 offers the app's text and page to the other apps. */
    @Test
    public void theDetailSharesTheApp() throws Exception {
        Detail detail = openDetail();
        detail.findViewById(R.id.share).performClick();
        // The share sheet is reached through ShareUtils' static "instance" field and its private
        // popup layout.
        Object sheet = ReflectionHelpers.getStaticField(ShareUtils.class, "instance");
        ((View) ReflectionHelpers.getField(sheet, "popupWindowLayout")).findViewById(R.id.more).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does, so the text
        // is read from the inner one.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the fixed sentence with the app's name, then the share URL from SJLYURLS,
        // then the package name.
        assertEquals("我发现一个好玩的游戏－《贪吃蛇大作战》，快来一起玩吧！"
                + SJLYURLS.getInstance().getShareInfo() + "com.example.snake", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---------------- reviews ----------------

    /** The detail's 评论 page: a review with its author and its thread of replies, reported, liked (kept on reopening), mine deleted. */
    @Test
    public void reviewsAreReadRepliedReportedLikedAndMyOwnDeleted() throws Exception {
        logIn("alice", "123456");
        Detail detail = openDetail();
        Activity reviews = reviewPage(detail);
        // The review's text is the anchor; rowOf climbs from it to its list row for the author's
        // name and icon.
        View row = waitForText(reviews, "画面不错，就是有点费电。");
        assertEquals("小波", ((TextView) rowOf(row).findViewById(R.id.user_1)).getText().toString());
        assertEquals(View.VISIBLE, rowOf(row).findViewById(R.id.head_icon).getVisibility());
        // The author's name opens his page: his card once, then his posts.
        rowOf(row).findViewById(R.id.user_1).performClick();
        Square member = next(detail, Square.class);
        View post = rowOf(waitForText(member, "有没有好用的文件管理器？"));
        // Counts the siblings of the post row that carry a member_name view; the member's card
        // must appear exactly once, above his posts.
        int cards = 0;
        for (int i = 0; i < ((ViewGroup) post.getParent()).getChildCount(); i++) {
            cards += ((ViewGroup) post.getParent()).getChildAt(i).findViewById(R.id.member_name) != null ? 1 : 0;
        }
        assertEquals(1, cards);

        // Its 评论(1) opens its thread: the review and alice's reply; a reply I write there joins them.
        find(rowOf(row), "评论(1)").performClick();
        Square thread = next(detail, Square.class);
        waitForText(thread, "画面不错，就是有点费电。");
        waitForText(thread, "爱丽丝：开省电模式就好。(2018-04-12 10:00)");
        // The review's R.id.relative area is tapped before the reply is typed and sent.
        rowOf(shown(thread, "画面不错，就是有点费电。")).findViewById(R.id.relative).performClick();
        ((EditText) thread.findViewById(R.id.et_sendmessage)).setText("我也这么觉得");
        thread.findViewById(R.id.btn_send).performClick();
        // The server sets the reply's pubdate, so the expected line "爱丽丝：text(pubdate)" is built
        // from the stored record and then looked for in the thread.
        waitFor(() -> {
            for (Store.Rec rep : server.records("reply")) {
                if (rep.s("content").equals("我也这么觉得") && shown(thread, "爱丽丝：我也这么觉得(" + rep.s("pubdate") + ")") != null) {
                    return true;
                }
            }
            return false;
        });

        // The menu entry's text carries a trailing space, and the lookup needs it to match.
        chooseInMenu(row, "举报 ");
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The newest report record must name review 1003 with type "review".
        Store.Rec filed = server.records("report").get(server.records("report").size() - 1);
        assertEquals("1003", filed.s("id"));
        assertEquals("review", filed.s("t"));

        // 赞 on it: the market counts the like, I join its likers, and its like count shows who they are.
        find(rowOf(waitForText(reviews, "画面不错，就是有点费电。")), "赞").performClick();
        // The like is counted once 爱丽丝 shows among the likers in the review's row.
        waitFor(() -> {
            TextView review = shown(reviews, "画面不错，就是有点费电。");
            return review != null && find(rowOf(review), "爱丽丝") != null;
        });
        // The market holds exactly one like from 爱丽丝 on review 1003, not two from repeated taps.
        assertEquals(1, countLikers("review", "1003", "爱丽丝"));
        // The like-count image opens ZanPeople, which must list 爱丽丝.
        rowOf(shown(reviews, "画面不错，就是有点费电。")).findViewById(R.id.good_imageview).performClick();
        waitFor(next(detail, ZanPeople.class).getWindow().getDecorView(), "爱丽丝");
        // Reopened, the detail still shows my like: 取消, the count and me among the likers.
        View liked = rowOf(waitForText(reviewPage(openDetail()), "画面不错，就是有点费电。"));
        assertNotNull(find(liked, "取消"));
        // The count is shown with a leading space, " 1".
        assertEquals(" 1", ((TextView) liked.findViewById(R.id.num)).getText().toString());
        assertNotNull(find(liked, "爱丽丝"));

        // My own review offers 删除: it leaves the list and the market.
        chooseInMenu(waitForText(reviews, "联网对战不卡。"), "删除 ");
        waitFor(() -> find(reviews.getWindow().getDecorView(), "联网对战不卡。") == null);
        // Review 1011, the one just deleted, must be gone from the server's posts as well as from
        // the list.
        for (Store.Rec p : server.records("post")) {
            assertFalse(p.s("id").equals("1011"));
        }
    }

    // ---------------- write a review ----------------

    /** The 评论 page's box: a typed '@' opens my follows and mentions one, the album gives a picture; 发送 posts both. */
    @Test
    public void theReviewBoxPostsAReviewWithAMentionAndAPicture() throws Exception {
        // External storage must read as mounted for the album helpers and the picker to see any
        // pictures.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        String photo = album("Camera", 1).get(0);
        // A tall picture beside the wide one; the album lists it first.
        String tall = picture(new java.io.File(photo).getParentFile(), "Camera1.png", 40, 90).getPath();
        Media.PATHS.add(tall);
        Detail detail = openDetail();
        // Logged in from the detail, which is shown again.
        logIn("bob", "abc123");
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // The pause and resume cycle is what a detail shown again goes through, and it lets the
        // detail pick up bob's login.
        system.callActivityOnPause(detail);
        system.callActivityOnResume(detail);
        Activity reviews = reviewPage(detail);
        waitForText(reviews, "画面不错，就是有点费电。");
        EditText input = reviews.findViewById(R.id.et_sendmessage);
        input.setText("开省电模式 ");
        // The cursor is placed at the end, so the appended '@' is typed where the mention watcher
        // looks.
        input.setSelection(input.length());
        input.getText().append("@");
        // The review page lives inside the detail's group, so its started-for-result intent is
        // recorded on the detail.
        ShadowActivity.IntentForResult follows = shadowOf(detail).getNextStartedActivityForResult();
        MyConcernList list = Robolectric.buildActivity(MyConcernList.class, follows.intent).setup().get();
        tapRow(ReflectionHelpers.getField(list, "listView"), waitFor(layOut(list), "爱丽丝"));
        // The follow list's result goes to page "bb", the 评论 page, through the detail.
        handBack(detail, "bb", follows, list);

        reviews.findViewById(R.id.add_picture).performClick();
        ShadowActivity.IntentForResult folders = shadowOf(detail).getNextStartedActivityForResult();
        // Cells 1 then 0: the album lists the tall picture first, so cell 1 is the photo and cell
        // 0 the tall one; the picking order becomes the upload order checked below.
        LocalPictrue albums = pickTheAlbumsPicture(folders.intent, 1, 0);
        handBack(detail, "bb", folders, albums);

        reviews.findViewById(R.id.btn_send).performClick();
        waitFor(() -> lastPost().s("content").startsWith("开省电模式"));
        Store.Rec review = lastPost();
        // The content is trimmed before comparing: the typed text plus the mention of 爱丽丝.
        assertEquals("开省电模式 @爱丽丝", review.s("content").trim());
        assertEquals("101", review.s("appid"));
        // Member 2 is bob, who is logged in here.
        assertEquals("2", review.s("memberid"));
        // The picture list is waited for separately from the text, since the content alone can
        // already match while pics is still empty.
        waitFor(() -> lastPost().s("pics").length() > 0);
        // Both uploads are fetched back and compared byte for byte with the files, in picking
        // order: photo, then tall.
        String[] pics = lastPost().s("pics").split(",");
        assertArrayEquals(java.nio.file.Files.readAllBytes(new java.io.File(photo).toPath()), fetch(pics[0]));
        assertArrayEquals(java.nio.file.Files.readAllBytes(new java.io.File(tall).toPath()), fetch(pics[1]));
        // The list shows it with its pictures alone (no empty block, no GIF or 添加 label), each whole in the grid, as do its
        // thread and the reopened detail.
        waitFor(() -> picturesShown(reviews, review.s("content")));
        // The grid's first cell is checked for the extra views it must not show: R.id.icon, the
        // GIF label and the 添加 label.
        View picture = ((GridView) rowOf(shown(reviews, review.s("content"))).findViewById(R.id.gridview)).getChildAt(0);
        for (int hidden : new int[] {R.id.icon, R.id.text_gif, R.id.text_add}) {
            assertEquals(View.GONE, picture.findViewById(hidden).getVisibility());
        }
        // The row's 评论 link opens the review's thread in a Square, which must show the same two
        // pictures.
        find(rowOf(shown(reviews, review.s("content"))), "评论").performClick();
        Square thread = next(detail, Square.class);
        waitFor(() -> picturesShown(thread, review.s("content")));
        Activity reopened = reviewPage(openDetail());
        waitFor(() -> picturesShown(reopened, review.s("content")));
    }

    /** The two pictures of the row that shows this text: each cell inside the grid, laid out with a size, showing the picture
     *  and not the stub. */
    private static boolean picturesShown(Activity screen, String text) {
        // The screen is laid out first, so the sizes and positions checked below are real.
        TextView shown = shown(screen, text);
        GridView grid = shown == null ? null : rowOf(shown).findViewById(R.id.gridview);
        // Anything other than exactly two cells means the row does not show the review's two
        // pictures yet.
        if (grid == null || grid.getChildCount() != 2) {
            return false;
        }
        for (int i = 0; i < 2; i++) {
            ImageView picture = grid.getChildAt(i).findViewById(R.id.image);
            // A cell whose bottom lies below the grid's height is cut off; a zero image height, a
            // missing drawable or default_icon means the picture has not loaded.
            if (grid.getChildAt(i).getBottom() > grid.getHeight() || picture.getHeight() == 0 || picture.getDrawable() == null
                    || shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.default_icon) {
                return false;
            }
        }
        return true;
    }

    /** Tools.sendContent opens SubmitReview for the app's item; the review reaches the market. */
    @Test
    public void submitReviewPostsAReviewWithAMentionAPictureAndAnApp() throws Exception {
        logIn("alice", "123456");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        String photo = album("Camera", 1).get(0);
        installWithApk("com.example.chess", "中国象棋");
        // Clearing LocalAppCache and AppField.apps makes the app picker read the installed apps
        // again, including the chess app just installed.
        cn.com.zennerio.cache.LocalAppCache.getInstance().clearCache();
        AppField.apps = null;
        // A bare Activity is enough as host; sendContent only starts SubmitReview from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // App 103 is the one reviewed; the chess app is only attached through the app picker
        // below.
        Tools.sendContent(host, appItem("103", "com.example.shooter", "game"));
        SubmitReview submit = next(host, SubmitReview.class);

        // A typed '@' opens the friend picker; its first tab (the editors) gives a nickname.
        EditText input = submit.findViewById(R.id.input);
        input.setText("飞船很漂亮 ");
        input.setSelection(input.length());
        input.getText().append("@");
        Intent mention = startedForResult(submit);
        WrapContentActivity friends = Robolectric.buildActivity(WrapContentActivity.class, mention).setup().get();
        // AdvancedRecyclerView wraps the list; its first row is the editors tab's first entry,
        // which gives 爱丽丝.
        RecyclerView editors = ((cn.com.zennerio.domian.AdvancedRecyclerView) friends.findViewById(R.id.root)).getRecyclerView();
        waitFor(() -> editors.getChildCount() > 0);
        editors.getChildAt(0).performClick();
        handBack(submit, mention, friends);

        // The album picker: the folder, then its picture.
        submit.findViewById(R.id.image).performClick();
        Intent folders = startedForResult(submit);
        // Only cell 0 of the Camera folder is picked, so the review carries a single picture.
        LocalPictrue albums = pickTheAlbumsPicture(folders, 0);
        handBack(submit, folders, albums);

        // The app picker (several apps): an installed app, confirmed by back.
        submit.findViewById(R.id.web_apk).performClick();
        Intent apps = startedForResult(submit);
        ChoseApk chooser = Robolectric.buildActivity(ChoseApk.class, apps).setup().get();
        tap(chooser, R.id.list, "中国象棋");
        // Back is what confirms the choice in ChoseApk and finishes it with the result.
        chooser.onBackPressed();
        handBack(submit, apps, chooser);

        // The app picker inserts the app's name, then SJLYURLS' auto-insert URL plus the package,
        // then " \n" after the mention.
        String link = SJLYURLS.getInstance().getInputAutoInsetUrl() + "com.example.chess";
        assertEquals("飞船很漂亮 @爱丽丝 中国象棋 " + link + " \n", input.getText().toString());
        submit.findViewById(R.id.send).performClick();
        waitFor(submit::isFinishing);
        Store.Rec review = lastPost();
        assertEquals("review", review.s("type"));
        assertEquals("103", review.s("appid"));
        assertEquals("1", review.s("memberid"));
        // The posted content drops the trailing " \n" that the input still shows.
        assertEquals("飞船很漂亮 @爱丽丝 中国象棋 " + link, review.s("content"));
        // The attached app travels as its package name in the separate "apps" field.
        assertEquals("com.example.chess", review.s("apps"));
        // pics holds one URL, with no comma, so it is fetched whole.
        assertArrayEquals(java.nio.file.Files.readAllBytes(new java.io.File(photo).toPath()), fetch(review.s("pics")));
    }

    /** An empty review is refused by the market and the box stays open; a guest is sent to log in. */
    @Test
    public void submitReviewRefusesAnEmptyTextAndAGuest() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Tools.sendContent(host, appItem("104", "com.example.chess", "game"));
        SubmitReview submit = next(host, SubmitReview.class);
        ((EditText) submit.findViewById(R.id.input)).setText("好棋");
        // As a guest, sending opens the login screen.
        submit.findViewById(R.id.send).performClick();
        assertNotNull(next(submit, LoginActivity.class));

        logIn("alice", "123456");
        // The count is taken after logging in; it must not grow when the empty text is refused.
        int posts = server.records("post").size();
        ((EditText) submit.findViewById(R.id.input)).setText("");
        submit.findViewById(R.id.send).performClick();
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(submit.isFinishing());
        assertEquals(posts, server.records("post").size());
    }

    // ---------------- related apps, download sources ----------------

    /** The detail's 相关 page shows the two groups of related apps; a row opens its detail. */
    @Test
    public void relatedAppsShowTheirGroupsAndOpenTheirDetail() throws Exception {
        Detail detail = openDetail();
        ((GridView) detail.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
        Activity grid = detail.getLocalActivityManager().getActivity("cc");
        waitForText(grid, "休闲益智");
        waitForText(grid, "方块消除");
        GridView first = grid.findViewById(R.id.gv1);
        // The first cell of the first group is app 102; its detail opens as DetailActivity with
        // the id in the "data" bundle.
        first.performItemClick(first.getChildAt(0), 0, 0);
        Intent related = nextIntent(detail, DetailActivity.class);
        assertEquals("102", related.getBundleExtra("data").getString("id"));
    }

    /** When no other game lies outside the app's category, the 相关 page shows the one group of its category. */
    @Test
    public void relatedAppsOfOnlyTheSameCategoryShowTheirGroup() throws Exception {
        // Every game outside category 11 is made "soft" for this test only, so no related app lies
        // outside the category.
        List<Store.Rec> elsewhere = new java.util.ArrayList<>();
        for (Store.Rec a : server.records("app")) {
            if (a.s("apptype").equals("game") && !a.s("category").equals("11")) {
                elsewhere.add(a);
                a.put("apptype", "soft");
            }
        }
        try {
            Detail detail = openDetail();
            ((GridView) detail.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
            Activity grid = detail.getLocalActivityManager().getActivity("cc");
            waitForText(grid, "方块消除");
            assertTrue(grid.findViewById(R.id.gv1).isShown());
            assertEquals("休闲益智", ((TextView) grid.findViewById(R.id.tv1)).getText().toString());
            // With one group, its list gv1 is shown under the 休闲益智 label and the second header is
            // hidden.
            assertFalse(grid.findViewById(R.id.head2).isShown());
        } finally {
            // The shared records are restored in finally, so the tests after this one see the
            // original types even if an assertion failed.
            elsewhere.forEach(a -> a.put("apptype", "game"));
        }
    }

    /** The detail's download button hands DownloadListActivity the app: its sources; one is downloaded. */
    @Test
    public void downloadSourcesOfferTheMarketsAddresses() throws Exception {
        Detail detail = openDetail();
        // The count is read before the tap, so the check below can expect exactly one more.
        int downloads = appRecord("101").i("downloads");
        detail.findViewById(R.id.download).performClick();
        DownloadListActivity list = next(detail, DownloadListActivity.class);
        run(300);
        waitForText(list, "普通下载");
        // Two sources are listed; the CMWAP row is the one tapped.
        TextView cmwap = waitForText(list, "CMWAP下载");
        tapRow(list.findViewById(R.id.list), cmwap);
        run(300);
        // On mobile data the screen first asks whether to go on (继续).
        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog only appears on mobile data, so it is answered only when it is shown.
        if (ask != null && ask.isShowing()) {
            ask.findViewById(R.id.jixu).performClick();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已加入下载列表"));
        // The server counts the download once the request arrives, so the count is polled.
        waitFor(() -> appRecord("101").i("downloads") == downloads + 1);
    }

    // ---------------- the apps I rated ----------------

    /** After a rating, the older 我的打分 list (RatedAppActivity, the older session) shows the app with my stars. */
    @Test
    public void ratedAppsListTheAppIRated() throws Exception {
        logIn("alice", "123456");
        RatingActivity rating = open(RatingActivity.class, new Intent().putExtra("data", detail("201", "com.example.filemanager")));
        ((AppCompatRatingBar) rating.findViewById(R.id.bar)).setRating(4);
        rating.findViewById(R.id.submit).performClick();
        waitFor(rating::isFinishing);
        // RatedAppActivity reads the session from AppField.JSESSIONID, so it is copied from the
        // logged-in user and cleared in finally.
        AppField.JSESSIONID = SjlyUserInfo.getInstance().getJsessionID();
        try {
            RatedAppActivity rated = open(RatedAppActivity.class, new Intent());
            View row = waitForText(rated, "文件管家");
            // Walks up from the app's name to the first ancestor that holds a rating bar, which is
            // the app's row.
            while (row.findViewById(R.id.ratingbar) == null) {
                row = (View) row.getParent();
            }
            RatingBar stars = row.findViewById(R.id.ratingbar);
            // The bar's progress must read 4, the stars sent above.
            assertEquals(4, stars.getProgress());
        } finally {
            AppField.JSESSIONID = null;
        }
    }

    // ---------------- helpers ----------------

    /** The 游戏 tab's third page lists 贪吃蛇大作战: its row opens the app's detail, once the detail shows its pages. */
    private static Detail openDetail() throws Exception {
        // The 游戏 tab's third page holds the row; next takes the Detail that the row started.
        HomeActivity home = startHome();
        clickRowOnTab(home, R.id.tab_game, 2, "贪吃蛇大作战");
        Detail detail = next(home, Detail.class);
        // Returns only once page "cc" exists, since tests reach into the group's pages right away.
        waitFor(() -> detail.getLocalActivityManager().getActivity("cc") != null);
        return detail;
    }

    /** The detail's 评论 page, once its tab is chosen. */
    private static Activity reviewPage(Detail detail) throws Exception {
        ((GridView) detail.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        // Position 1 is the 评论 tab; its page is held as "bb".
        return detail.getLocalActivityManager().getActivity("bb");
    }

    /** What the finished screen set as its result goes back to the screen that asked, as the system does. */
    private static void handBack(Activity to, Intent asked, Activity from) throws Exception {
        // The result is read only after the screen finishes, since the result code and intent are
        // set before that.
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // run(100) lets the receiving screen act on the result before the caller continues.
        run(100);
    }

    /** What the finished screen set as its result goes to the detail's page that asked, as the system hands it to the group. */
    private static void handBack(Detail detail, String page, ShadowActivity.IntentForResult asked, Activity from) throws Exception {
        waitFor(from::isFinishing);
        // Activity's hidden dispatchActivityResult is called with the page id, the request code
        // and the finished screen's result code and intent, a null caller and "result" as the
        // reason, so the group passes the result to its page.
        ReflectionHelpers.callInstanceMethod(android.app.Activity.class, detail, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, page),
                ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, shadowOf(from).getResultCode()),
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(from).getResultIntent()),
                ReflectionHelpers.ClassParameter.from(android.app.ComponentCaller.class, null),
                ReflectionHelpers.ClassParameter.from(String.class, "result"));
        run(100);
    }

    /** The album picker the intent opens: the folder Camera, then its pictures at these cells in this order, confirmed; the picker,
     *  done. */
    private static LocalPictrue pickTheAlbumsPicture(Intent folders, int... cells) throws Exception {
        // The first LocalPictrue lists the folders; tapping Camera starts a second one for the
        // folder's pictures.
        LocalPictrue albums = Robolectric.buildActivity(LocalPictrue.class, folders).setup().get();
        tap(albums, R.id.gridview, "Camera");
        Intent inFolder = startedForResult(albums);
        LocalPictrue pictures = Robolectric.buildActivity(LocalPictrue.class, inFolder).setup().get();
        // The grid's adapter is set once the pictures are loaded, so the cells are waited for.
        waitFor(() -> ((GridView) pictures.findViewById(R.id.gridview)).getAdapter() != null);
        GridView grid = pictures.findViewById(R.id.gridview);
        for (int cell : cells) {
            // Each cell's view is built from the adapter, not taken from the grid, so cells that
            // are not laid out can still be clicked; the clicks follow the given order.
            grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, 0);
        }
        pictures.findViewById(R.id.finish).performClick();
        // The folder screen gets the picked pictures back; its own result is handed on by the
        // caller.
        handBack(albums, inFolder, pictures);
        return albums;
    }

    /** Taps the row or cell of the list that shows the text. */
    private static void tap(Activity screen, int list, String text) throws Exception {
        View row = null;
        // Polls up to fifty rounds of run(100), laying the screen out each time, until the text
        // shows.
        for (int waited = 0; waited < 5000 && row == null; waited += 100) {
            run(100);
            row = find(layOut(screen), text);
        }
        assertNotNull("not shown: " + text, row);
        tapRow(screen.findViewById(list), row);
    }

    private static byte[] fetch(String url) throws Exception {
        // Proxy.NO_PROXY bypasses the proxy properties set in startServer, so the URL is fetched
        // as written; try-with-resources closes the stream.
        try (java.io.InputStream in = new java.net.URL(url).openConnection(java.net.Proxy.NO_PROXY).getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; every positive count
            // is copied.
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Long-presses the row that holds the view and taps the entry of its menu (Tools.showPopuptWindow1). */
    private static void chooseInMenu(View inRow, String entry) throws Exception {
        View row = inRow;
        // Climbs from the given view until it reaches the long-clickable row, which owns the menu.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        run(200);
        // The menu is the static Tools.popupWindow; the entry's text must match exactly, trailing
        // space included.
        View button = find(Tools.popupWindow.getContentView(), entry);
        assertNotNull(entry, button);
        button.performClick();
    }

    private static AppDetail detail(String id, String packageName) {
        // Just the fields the rating screen is given here: id, package, type "game" and version
        // "1.0".
        AppDetail d = new AppDetail();
        d.setID(id);
        d.setPackageName(packageName);
        d.setApptype("game");
        d.setVersionname("1.0");
        return d;
    }

    /** The item the detail screen gives the review box: the app's id, package and type. */
    private static Item appItem(String id, String packageName, String type) {
        Item item = new Item();
        // The same id serves as the item's own id and as the outer app id.
        item.setID(id);
        item.setContentType("review");
        item.setOutterAppID(id);
        item.setOutterAppType(type);
        item.setPackageName(packageName);
        return item;
    }

    private static Store.Rec appRecord(String id) {
        // Linear scan of the server's app records; null when no record has the id.
        for (Store.Rec a : server.records("app")) {
            if (a.s("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static Store.Rec lastPost() {
        // The last element of the server's post list; the list must not be empty.
        List<Store.Rec> posts = server.records("post");
        return posts.get(posts.size() - 1);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // setClass changes the given intent itself, pointing it at the screen type within the
        // app's package.
        T screen = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
        run(300);
        return screen;
    }

    private static TextView waitForText(Activity screen, String text) throws Exception {
        // Fifty polls, each followed by run(100); on failure the error lists every text on the
        // screen to show what was there.
        for (int i = 0; i < 50; i++) {
            TextView found = shown(screen, text);
            if (found != null) {
                return found;
            }
            run(100);
        }
        throw new AssertionError("not shown: " + text + " in " + texts(screen.getWindow().getDecorView()));
    }

    /** Lays the screen out and finds the text on it (null: not shown). */
    private static TextView shown(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        // An exact 480 by 800 measure and layout give views sizes and positions, which the size
        // checks in picturesShown rely on.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return find(root, text);
    }

    /** My favourite apps as the older 收藏 list (CollectionsAc) asks for them. */
    private static String myFavourites() throws Exception {
        // The session from AppField.JSESSIONID is appended to the URL, so the list is that of the
        // logged-in user.
        return HttpUtil.getHttp(SJLYURLS.getInstance().getCollections() + AppField.JSESSIONID);
    }

    /** The likers of a post as ZanPeople asks for them (flower_show_xml_v2.jsp) that have the nickname. */
    private static int countLikers(String type, String id, String nickname) throws Exception {
        String reply = HttpUtil.getHttp(SJLYURLS.getInstance().getZanPeople() + "&type=" + type + "&id=" + id);
        // A split with limit -1 keeps trailing empty pieces, so pieces minus one equals the number
        // of matches: "a<nickname>x</nickname>" gives 2 pieces, hence 1.
        return reply.split("<nickname>" + nickname + "</nickname>", -1).length - 1;
    }

}
