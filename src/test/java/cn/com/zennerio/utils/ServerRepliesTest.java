package cn.com.zennerio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import cn.com.zennerio.domian.Category;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LogoItem;
import cn.com.zennerio.domian.ResponseResult;
import cn.com.zennerio.domian.SjlyUserInfo;
import server.MarketServer;
import server.Store;

/** The market stand-in's answers, read by the parsers the screens use for them (FORMATS.md). */
@RunWith(RobolectricTestRunner.class)
public class ServerRepliesTest {
    private MarketServer server;

    @Before
    public void start() throws Exception {
        server = MarketServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
        SjlyUserInfo.getInstance().resetField();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void catalogueAndCategoriesReadThroughTheirParsers() throws Exception {
        ArrayList<Object> page = Tools.getList(get(server.getBaseUrl() + "/androidv4/game_index_xml.jsp?index=1"));
        assertNull(page.get(0));
        ArrayList<Item> games = (ArrayList<Item>) page.get(1);
        assertEquals(5, games.size());
        Item top = games.get(0);
        assertEquals("方块消除", top.getTitle());
        assertEquals("com.example.tetris", top.getPackageName());
        assertEquals("7.9M", top.getSize());
        // the escaped link comes back whole and fetches the APK
        assertEquals(server.getBaseUrl() + "/wap/down/package?package=com.example.tetris&id=102", top.getApkURL());
        assertEquals("application/vnd.android.package-archive", typeOf(top.getApkURL()));

        String reply = get(server.getBaseUrl() + "/androidv4/category_xml.jsp?from=game");
        ArrayList<Category> categories = Tools.getCategory(new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8)));
        assertEquals(3, categories.size());
        Category casual = categories.get(0);
        assertEquals("休闲益智", casual.getTitle());
        assertEquals(Arrays.asList("最新", "最热"), new ArrayList<String>(casual.getMap().keySet()));
        ArrayList<Item> newest = (ArrayList<Item>) Tools.getList(get(casual.getMap().get("最新"))).get(1);
        // page 1 starts with the sort row, then the apps
        assertEquals(3, newest.size());
        assertEquals("com.example.snake", newest.get(1).getPackageName());
        assertEquals("com.example.tetris", newest.get(2).getPackageName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLongListIsReadPageByPageThroughNextPage() throws Exception {
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            data.append("app|id=").append(i).append("|package=p").append(i).append("|apptype=game|downloads=").append(100 - i).append('\n');
        }
        MarketServer big = MarketServer.start(0, Store.load(new ByteArrayInputStream(data.toString().getBytes(StandardCharsets.UTF_8))));
        try {
            ArrayList<Object> first = Tools.getList(get(big.getBaseUrl() + "/androidv4/game_index_xml.jsp?index=1&sort=hot"));
            assertEquals(10, ((ArrayList<Item>) first.get(1)).size());
            ArrayList<Object> second = Tools.getList(get((String) first.get(0)));
            ArrayList<Item> rest = (ArrayList<Item>) second.get(1);
            assertEquals(Arrays.asList("p11", "p12"), Arrays.asList(rest.get(0).getPackageName(), rest.get(1).getPackageName()));
            assertNull(second.get(0));
        } finally {
            big.stop();
        }
    }

    @Test
    public void loginTakesTheHashedPasswordAndTheSessionAlone() throws Exception {
        SjlyUserInfo.getInstance().resetField();
        String login = server.getBaseUrl() + "/appv3/xml_login_v4.jsp";

        ResponseResult wrong = Tools.getUserInfo(post(login, "m=alice&p=" + enc(Encoder.getMD5_Base64("654321"))), false);
        assertFalse(wrong.isSuccess());
        assertEquals("用户名或密码错误", wrong.getPromptInfo());
        assertNull(SjlyUserInfo.getInstance().getNickName());

        assertTrue(Tools.getUserInfo(post(login, "m=alice&p=" + enc(Encoder.getMD5_Base64("123456"))), false).isSuccess());
        SjlyUserInfo user = SjlyUserInfo.getInstance();
        assertEquals("1", user.getId());
        assertEquals("爱丽丝", user.getNickName());
        String session = user.getJsessionID();
        assertNotNull(session);

        // the next start logs in again with the kept session; a dead one is to be cleared
        assertTrue(Tools.getUserInfo(post(login, "jsessionid=" + enc(session)), false).isSuccess());
        ResponseResult dead = Tools.getUserInfo(post(login, "jsessionid=gone"), false);
        assertFalse(dead.isSuccess());
        assertTrue(dead.isClearJsession());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void likesAndPostsShowInLaterAnswers() throws Exception {
        String base = server.getBaseUrl();
        String js = loginAlice();
        String like = base + "/appv3/comment_flower_xml.jsp?t=discuss&id=1002&jsessionid=" + enc(js);

        UploadResult liked = result(get(like));
        assertTrue(liked.isResult());
        assertEquals("赞成功", liked.getText());
        Item question = feedItem(js, "1002");
        assertTrue(question.islike());
        assertEquals(1, question.getSupportCount());
        UploadResult undone = result(get(like));
        assertTrue(undone.getText().contains("取消"));
        assertFalse(feedItem(js, "1002").islike());
        assertEquals(0, feedItem(js, "1002").getSupportCount());

        String text = "新帖 & <测试>";
        UploadResult posted = result(post(base + "/appv3/square_disscuss_text_post_xml.jsp",
                "jsessionid=" + enc(js) + "&content=" + enc(text)));
        assertTrue(posted.isResult());
        assertNotNull(posted.getReviewID());
        ArrayList<Object> feed = Tools.getCommunity(get(base + "/appv3/faxian.jsp?jsessionid=" + enc(js)));
        Item newest = ((ArrayList<Item>) feed.get(1)).get(0);
        assertEquals(posted.getReviewID(), newest.getID());
        assertEquals(text, newest.getContent());
        assertEquals("爱丽丝", newest.getNickName());

        assertFalse(result(post(base + "/appv3/square_disscuss_text_post_xml.jsp", "content=x")).isResult());
    }

    @Test
    public void launchRepliesFillTheSplashAndTheBadges() throws Exception {
        String base = server.getBaseUrl();
        LogoItem logo = Tools.parseLogoXml(get(base + "/appv3/findLogo.jsp"));
        assertEquals("app", logo.getLogoType());
        assertEquals("com.example.snake", logo.getPackageName());
        assertTrue(logo.isAutoload());
        assertTrue(logo.getLogoData() > System.currentTimeMillis());
        assertEquals("image/png", typeOf(logo.getLogoURL()));

        // bob follows alice and liked her post (market-data.txt); seeing the likes clears that badge
        String rsync = base + "/appv3/rsyncMessageV3.jsp?jsessionid=" + enc(loginAlice());
        Tools.getMessageCountViaBack(get(rsync));
        SjlyUserInfo user = SjlyUserInfo.getInstance();
        assertEquals(1, user.getNewGoodCount());
        assertEquals(1, user.getNewFriendCount());
        assertTrue(result(get(base + "/appv3/updateFlag.jsp?action=good&jsessionid=" + enc(user.getJsessionID()))).isResult());
        Tools.getMessageCountViaBack(get(rsync));
        assertEquals(0, user.getNewGoodCount());
        assertEquals(1, user.getNewFriendCount());
    }

    /** What LoginActivity does: the hashed password, the reply into SjlyUserInfo. */
    private String loginAlice() throws Exception {
        String reply = post(server.getBaseUrl() + "/appv3/xml_login_v4.jsp", "m=alice&p=" + enc(Encoder.getMD5_Base64("123456")));
        assertTrue(Tools.getUserInfo(reply, false).isSuccess());
        return SjlyUserInfo.getInstance().getJsessionID();
    }

    @SuppressWarnings("unchecked")
    private Item feedItem(String js, String id) throws Exception {
        ArrayList<Object> feed = Tools.getCommunity(get(server.getBaseUrl() + "/appv3/faxian.jsp?jsessionid=" + enc(js)));
        for (Item item : (ArrayList<Item>) feed.get(1)) {
            if (id.equals(item.getID())) {
                return item;
            }
        }
        throw new AssertionError("no post " + id + " in the feed");
    }

    private static UploadResult result(String reply) {
        UploadResult result = new UploadResult();
        result.parseResult(reply);
        return result;
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static String typeOf(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        String type = c.getContentType();
        c.disconnect();
        return type;
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static String read(HttpURLConnection c) throws Exception {
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
