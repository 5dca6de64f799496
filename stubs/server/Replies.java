package server;

import java.util.List;

/**
 * Part of the stand-in of the market server (server.MarketServer), which can't be had.
 * Builds the XML replies described in FORMATS.md. An &lt;item&gt;'s children are named after the
 * domian.Item property they fill (setter name without "set", lower case).
 */
final class Replies {

    static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

    private Replies() {
    }

    static String esc(String s) {
        if (s == null) return "";
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '"': b.append("&quot;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    static StringBuilder tag(StringBuilder b, String name, Object value) {
        return b.append('<').append(name).append('>').append(esc(String.valueOf(value))).append("</").append(name).append(">\n");
    }

    /** Action result (utils.UploadResult, and the screens' own CutStringDoSomething reads):
     *  result "success" = done, "fail" = refused; info is the text the app shows. */
    static String result(boolean ok, String info) {
        StringBuilder b = new StringBuilder(HEAD).append("<root>\n");
        tag(b, "result", ok ? "success" : "fail");
        tag(b, "info", info);
        return b.append("</root>\n").toString();
    }

    /** Action result that also names the post or reply made (reviewid) and, for an upload, the
     *  stored file's url with uploaded = true. */
    static String result(boolean ok, String info, String id, String url) {
        StringBuilder b = new StringBuilder(HEAD).append("<root>\n");
        tag(b, "result", ok ? "success" : "fail");
        tag(b, "info", info);
        if (id != null) tag(b, "reviewid", id);
        if (url != null) {
            tag(b, "uploaded", "true");
            tag(b, "url", url);
        }
        return b.append("</root>\n").toString();
    }

    /** A list page: title, the next page's address (empty on the last page) and the items. */
    static String list(String title, String nextPage, List<String> items) {
        StringBuilder b = new StringBuilder(HEAD).append("<rss>\n");
        tag(b, "title", title);
        tag(b, "nextpage", nextPage == null ? "" : nextPage);
        tag(b, "count", items.size());
        for (String it : items) b.append(it);
        return b.append("</rss>\n").toString();
    }

    static String app(Store st, Store.Rec a, String base, Store.Rec viewer, String subviewtype) {
        StringBuilder b = new StringBuilder("<item>\n");
        String id = a.s("id");
        Store.Rec cat = st.find("category", "id", a.s("category"));
        tag(b, "id", id);
        tag(b, "title", a.s("title"));
        tag(b, "name", a.s("title"));
        tag(b, "packagename", a.s("package"));
        tag(b, "apptype", a.s("apptype"));
        tag(b, "category", cat == null ? "" : cat.s("title"));
        tag(b, "firstcategory", a.s("apptype").equals("game") ? "游戏" : "软件");
        tag(b, "icon", base + "/img/icon/" + a.s("package") + ".png");
        tag(b, "stringicon", base + "/img/icon/" + a.s("package") + ".png"); // ApplicationItemInfo (app pickers' web suggestions)
        tag(b, "size", mb(a.i("size")));
        tag(b, "appsize", a.s("size"));
        tag(b, "versionname", a.s("version"));
        tag(b, "versioncode", a.s("versioncode"));
        tag(b, "downloadcount", a.s("downloads"));
        tag(b, "score", a.i("score"));
        tag(b, "content", a.s("intro"));
        tag(b, "subtitle", a.s("intro"));
        tag(b, "pubdate", a.s("pubdate"));
        tag(b, "reviewcount", st.posts("review", id, null).size());
        tag(b, "favcount", st.countFavs("app", id));
        tag(b, "apkurl", base + "/wap/down/package?package=" + a.s("package") + "&id=" + id);
        tag(b, "isapkexist", 1); // /wap/down/package serves the APK of every app record
        tag(b, "url", base + "/androidv4/app_show.jsp?id=" + id);
        boolean online = !"0".equals(a.s("online"));
        tag(b, "online", online ? "1" : "0");
        String vid = viewer == null ? null : viewer.s("id");
        // As the lists read it: 0 = out (no reservation), 1 = can be reserved, 2 = reserved.
        tag(b, "isyuyue", online ? 0 : vid != null && st.reservations.contains(vid + "|" + id) ? 2 : 1);
        tag(b, "iscollectioned", st.faved(viewer, "app", id) ? 1 : 0);
        if (subviewtype != null) tag(b, "subviewtype", subviewtype);
        return b.append("</item>\n").toString();
    }

    /** What the older detail screen (market.DetailActivity and its pages) reads beside the app's
     *  fields: the labels under the title, the sections of the text, the pictures and the rating
     *  counts (star a = 5 stars ... star e = 1 star). */
    static String olderDetail(Store st, Store.Rec a, String base) {
        StringBuilder b = new StringBuilder("<app_childs>\n<app_child>\n");
        tag(b, "value", a.s("apptype").equals("game") ? "游戏" : "软件");
        tag(b, "icon", 1);
        b.append("</app_child>\n</app_childs>\n<introduces>\n<introduce>\n");
        tag(b, "type", 1);
        tag(b, "title", "简介");
        tag(b, "content", a.s("intro"));
        b.append("</introduce>\n</introduces>\n");
        tag(b, "pics", base + "/img/icon/" + a.s("package") + ".png");
        // The download sources (DownloadListActivity): the market's own address and the cmwap one.
        b.append("<downloadurls>\n");
        String[][] sources = {{"普通下载", "/wap/down/package"}, {"CMWAP下载", "/wap/down/cmwap/package"}};
        for (String[] src : sources) {
            b.append("<downloadurl>\n");
            tag(b, "urlname", src[0]);
            tag(b, "urladress", base + src[1] + "?package=" + a.s("package") + "&id=" + a.s("id"));
            tag(b, "packagename", a.s("package"));
            b.append("</downloadurl>\n");
        }
        b.append("</downloadurls>\n");
        int[] stars = new int[6];
        for (java.util.Map.Entry<String, Integer> e : st.ratings.entrySet()) {
            if (e.getKey().endsWith("|" + a.s("id"))) stars[Math.max(1, Math.min(5, e.getValue()))]++;
        }
        b.append("<rating>\n");
        tag(b, "starcount", stars[1] + stars[2] + stars[3] + stars[4] + stars[5]);
        tag(b, "stara", stars[5]);
        tag(b, "starb", stars[4]);
        tag(b, "starc", stars[3]);
        tag(b, "stard", stars[2]);
        tag(b, "stare", stars[1]);
        return b.append("</rating>\n").toString();
    }

    static String mb(int bytes) {
        return String.format("%.1fM", bytes / 1048576.0);
    }

    /** A discussion, review or reply; t is its content type ("discuss", "review", "reply"). */
    static String post(Store st, Store.Rec p, String t, String base, Store.Rec viewer) {
        StringBuilder b = new StringBuilder("<item>\n");
        String id = p.s("id");
        Store.Rec u = st.find("user", "id", p.s("memberid"));
        tag(b, "id", id);
        tag(b, "type", t);
        tag(b, "contenttype", t);
        tag(b, "viewtype", t);
        tag(b, "memberid", p.s("memberid"));
        tag(b, "nickname", u == null ? "" : u.s("nickname"));
        tag(b, "name", u == null ? "" : u.s("nickname")); // the review rows and Square's rows show the author from Item.getName()
        tag(b, "hasuser", u == null ? 0 : 1);
        tag(b, "membername", u == null ? "" : u.s("name"));
        tag(b, "headicon", u == null ? "" : base + "/img/avatar/" + u.s("id") + ".png");
        // The rows show the author's avatar from Item.getIcon() and open the member's page only when it is set.
        tag(b, "icon", u == null ? "" : base + "/img/avatar/" + u.s("id") + ".png");
        tag(b, "content", p.s("content"));
        tag(b, "title", p.s("title").length() > 0 ? p.s("title") : p.s("content"));
        tag(b, "pubdate", p.s("pubdate"));
        tag(b, "time", p.s("pubdate")); // the rows show the date from Item.getTime()
        tag(b, "realcontent", p.s("content")); // a 乐图 cell's caption: #tag# and this
        tag(b, "tag", p.s("tag"));
        // A post is the parent of its own thread (the feed opens its detail by parent=).
        tag(b, "parent", p.s("parent").length() > 0 ? p.s("parent") : id);
        Store.Rec a = st.app(p.s("appid"), p.s("package").length() > 0 ? p.s("package") : p.s("apps").split(",")[0]); // or the first it attaches
        if (a != null) {
            tag(b, "appid", a.s("id"));
            tag(b, "apppackagename", a.s("package"));
            tag(b, "appname", a.s("title"));
            tag(b, "appicon", base + "/img/icon/" + a.s("package") + ".png");
        }
        if (p.s("pics").length() > 0) tag(b, "pics", p.s("pics"));
        // A 乐图's picture (pic=, a path on the stand-in or an address): the feed's cell and the detail screen show it.
        if (p.s("pic").length() > 0) {
            String pic = p.s("pic").startsWith("/") ? base + p.s("pic") : p.s("pic");
            tag(b, "pic", pic);
            if (p.s("pics").length() == 0) tag(b, "pics", pic);
        }
        int replies = st.replies(id).size(), likes = st.countLikes(t, id);
        tag(b, "replycount", replies);
        tag(b, "bbscount", replies);
        tag(b, "supportcount", likes);
        tag(b, "flower", likes);
        b.append("<supportedusers>\n"); // the likers: MemberInfo id, nickname
        for (String k : st.likes) {
            Store.Rec m = k.endsWith("|" + t + "|" + id) ? st.find("user", "id", k.split("\\|")[0]) : null;
            if (m != null) tag(tag(b.append("<member>\n"), "id", m.s("id")), "nickname", m.s("nickname")).append("</member>\n");
        }
        b.append("</supportedusers>\n");
        if (t.equals("reply")) { // Square's reply rows: "name：text", or "name 回复 toname：text"
            tag(b, "reply", 1);
            Store.Rec to = st.find("user", "id", p.s("to"));
            if (to == null) tag(b, "invisibleuser2", 1);
            else tag(b, "toname", to.s("nickname"));
        }
        tag(b, "favcount", st.countFavs(t, id));
        String vid = viewer == null ? null : viewer.s("id");
        tag(b, "islike", vid != null && st.likes.contains(vid + "|" + t + "|" + id) ? 1 : 0);
        tag(b, "iscollectioned", st.faved(viewer, t, id) ? 1 : 0);
        tag(b, "isfriend", vid != null && st.follows.contains(vid + "|" + p.s("memberid")) ? 1 : 0);
        return b.append("</item>\n").toString();
    }

    static String member(Store st, Store.Rec u, String base, Store.Rec viewer) {
        StringBuilder b = new StringBuilder("<item>\n");
        String id = u.s("id");
        tag(b, "id", id);
        tag(b, "memberid", id);
        tag(b, "name", u.s("name"));
        tag(b, "nickname", u.s("nickname"));
        tag(b, "headicon", base + "/img/avatar/" + id + ".png");
        // The member lists (Friend, FriendSearch, MyFriend) show the avatar from Item.getIcon().
        tag(b, "icon", base + "/img/avatar/" + id + ".png");
        tag(b, "level", u.s("level"));
        int fans = 0, concerns = 0;
        for (String f : st.follows) {
            if (f.endsWith("|" + id)) fans++;
            if (f.startsWith(id + "|")) concerns++;
        }
        tag(b, "fanscount", fans);
        tag(b, "concerncount", concerns);
        tag(b, "isfriend", viewer != null && st.follows.contains(viewer.s("id") + "|" + id) ? 1 : 0);
        return b.append("</item>\n").toString();
    }

    /** The login / register reply: result, info, clearjsession and the &lt;user&gt; block. */
    static String user(Store st, Store.Rec u, String jsessionid, String base, boolean ok, boolean clear, String info) {
        StringBuilder b = new StringBuilder(HEAD).append("<root>\n");
        tag(b, "result", ok ? "success" : "fail");
        tag(b, "info", info);
        tag(b, "clearjsession", clear ? "1" : "0");
        if (ok && u != null) {
            String id = u.s("id");
            b.append("<user>\n");
            tag(b, "jsessionid", jsessionid);
            tag(b, "id", id);
            tag(b, "name", u.s("name"));
            tag(b, "nickname", u.s("nickname"));
            tag(b, "email", u.s("email"));
            tag(b, "headicon", base + (u.s("avatar").length() > 0 ? u.s("avatar") : "/img/avatar/" + id + ".png"));
            tag(b, "backgroundicon", u.s("background").length() > 0 ? base + u.s("background") : "");
            // A letter and the level: the chat input (ReplyFragment) reads the level after the first character.
            tag(b, "iconstate", "L" + u.s("level"));
            tag(b, "level", u.s("level"));
            tag(b, "leveloffset", "0");
            tag(b, "registertime", u.s("regdate"));
            tag(b, "lastlogintime", Store.now());
            // The rights of the user record (1 where it sets none) and the texts shown on a refusal.
            for (String right : new String[]{"canpublish", "canreview", "canuploadfile", "canchangenick"}) {
                tag(b, right, u.s(right).equals("0") ? "0" : "1");
            }
            tag(b, "publishinfo", u.s("publishinfo"));
            tag(b, "reviewinfo", u.s("reviewinfo"));
            tag(b, "signined", st.signins.contains(id + "|" + Store.now().substring(0, 10)) ? "1" : "0");
            tag(b, "bindqq", u.s("bindqq").equals("1") ? "1" : "0");
            tag(b, "bindqqname", u.s("bindqqname"));
            tag(b, "bindwx", u.s("bindwx").equals("1") ? "1" : "0");
            tag(b, "bindwxname", u.s("bindwxname"));
            tag(b, "yunusername", u.s("name"));
            tag(b, "istestuser", u.s("test").equals("1") ? "1" : "0");
            tag(b, "shielding", u.s("shielding").equals("1") ? "1" : "0");
            tag(b, "usercolor", u.s("usercolor"));
            b.append("</user>\n");
        }
        return b.append("</root>\n").toString();
    }
}
