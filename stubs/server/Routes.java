package server;

import java.util.ArrayList;
import java.util.List;

/** The requests the stand-in answers, grouped as the app makes them (see FORMATS.md). */
final class Routes {

    private Routes() {
    }

    static void install(final MarketServer s) {
        final Store st = s.store;

        // ---------------- launch and configuration ----------------

        // HomeActivity.Check / CheckNewclientFistTime: "text|url|version" when a newer client
        // exists (the app tests length > 30 and a '|'), else an empty reply.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec c = st.first("client");
                int mine = 0;
                try {
                    mine = Integer.parseInt(r.q("versioncode"));
                } catch (NumberFormatException ignored) {
                }
                if (mine > 0 && mine < c.i("versioncode")) {
                    r.text(c.s("info") + "|" + r.base + c.s("url") + "|" + c.s("version"));
                } else {
                    r.text("");
                }
            }
        }, "/appv3/update.jsp");

        // HttpUtil.sendUserColor (HomeActivity drawer 主题风格): POST jsessionid, color (an int, or
        // "random"); a signed-in user's colour is what findFirstApp.jsp sends back as <usercolor>.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u != null) {
                    if (r.q("color").matches("-?\\d+")) u.put("usercolor", r.q("color"));
                    else u.remove("usercolor");
                }
                r.text(u == null ? "" : "success");
            }
        }, "/appv3/saveAppColor.jsp");

        // HomeActivity.isFirstRunNewMarket: loose tags read by StringUtil.CutStringDoSomething.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec c = st.first("config");
                Store.Rec u = r.user();
                StringBuilder b = new StringBuilder(Replies.HEAD).append("<root>\n");
                StringBuilder tags = new StringBuilder();
                for (Store.Rec t : st.list("tag")) tags.append(tags.length() > 0 ? "," : "").append(t.s("name"));
                Replies.tag(b, "tags", tags);
                Replies.tag(b, "isNeedRestrictSpeed", c.s("restrictspeed").equals("1") ? "1" : "0");
                if (u != null && u.s("usercolor").length() > 0) Replies.tag(b, "usercolor", u.s("usercolor"));
                else Replies.tag(b, "color", c.s("color"));
                for (String k : new String[]{"domain", "apidomain", "updomain"}) {
                    if (c.s(k).length() > 5) Replies.tag(b, k, c.s(k));
                }
                Replies.tag(b, "imgsize", c.s("imgsize"));
                Replies.tag(b, "backsize", c.s("backsize"));
                Replies.tag(b, "avatarsize", c.s("avatarsize"));
                Store.Rec logo = st.first("logo");
                Replies.tag(b, "logotype", logo.s("type"));
                Replies.tag(b, "logouri", logo.s("uri"));
                r.xml(b.append("</root>\n").toString());
            }
        }, "/appv3/findFirstApp.jsp");

        // HomeActivity.getLogoData -> Tools.parseLogoXml -> LogoItem.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec l = st.first("logo");
                StringBuilder b = new StringBuilder(Replies.HEAD).append("<logo>\n");
                Replies.tag(b, "logotitle", l.s("title"));
                Replies.tag(b, "logourl", r.base + "/img/logo.png");
                Replies.tag(b, "logotype", l.s("type"));
                Replies.tag(b, "logojumpuri", l.s("uri"));
                Replies.tag(b, "logodata", System.currentTimeMillis() + l.i("days") * 86400000L);
                Replies.tag(b, "packagename", l.s("package"));
                Replies.tag(b, "appid", l.s("appid"));
                Replies.tag(b, "apptype", l.s("apptype"));
                Replies.tag(b, "autoload", l.s("package").length() > 0 ? "true" : "false");
                Replies.tag(b, "canpop", "0");
                Replies.tag(b, "upload", "0");
                r.xml(b.append("</logo>\n").toString());
            }
        }, "/appv3/findLogo.jsp");

        // AppVersionRequestCache: POST packageid = "pkg=versionName=versionCode=label==yes/no,...";
        // <update> slot 0 = "pkg|xmlUrl|fileUrl|versionName,..." for the packages with a newer
        // build here, slot 1 = the known packages without one; <log> = <version> blocks.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                StringBuilder upd = new StringBuilder(), same = new StringBuilder(), log = new StringBuilder();
                for (String entry : r.q("packageid").split(",")) {
                    String[] f = entry.split("=");
                    if (f.length < 3) continue;
                    Store.Rec a = st.find("app", "package", f[0]);
                    if (a == null) continue;
                    int code;
                    try {
                        code = Integer.parseInt(f[2]);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    if (a.i("versioncode") > code) {
                        upd.append(',').append(a.s("package")).append('|')
                                .append(r.base).append("/androidv4/show.jsp?package=").append(a.s("package")).append('|')
                                .append("/wap/down/package?package=").append(a.s("package")).append("&id=").append(a.s("id")).append('|')
                                .append(a.s("version"));
                        log.append("<version><vpackage>").append(a.s("package")).append("</vpackage><vlog>")
                                .append(a.s("title") + " " + a.s("version")).append("</vlog><vcode>")
                                .append(a.s("versioncode")).append("</vcode></version>");
                    } else {
                        same.append(',').append(a.s("package"));
                    }
                }
                String update = (upd.length() > 0 ? upd.substring(1) : "") + ";" + (same.length() > 0 ? same.substring(1) : "");
                // Read with StringUtil.CutStringDoSomething, which does not unescape: the text goes raw.
                r.xml(Replies.HEAD + "<root>\n<update>" + update + "</update>\n<log>" + log + "</log>\n</root>\n");
            }
        }, "/appv3/checkAppVersionV14.jsp");

        // HomeActivity.backgroundRsyncMessage -> Tools.getMessageCountViaBack -> SjlyUserInfo counters.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                    return;
                }
                String id = u.s("id");
                int fans = 0;
                for (String f : st.follows) if (f.endsWith("|" + id)) fans++;
                int replies = 0;
                for (Store.Rec rep : st.list("reply")) {
                    Store.Rec parent = st.find("post", "id", rep.s("parent"));
                    if (parent != null && parent.s("memberid").equals(id) && !rep.s("memberid").equals(id)
                            && !rep.s("seen").equals("1")) replies++;
                }
                int good = 0;
                for (String l : st.likes) {
                    String[] f = l.split("\\|");
                    Store.Rec p = st.find("post", "id", f[2]);
                    if (p != null && p.s("memberid").equals(id) && !f[0].equals(id)) good++;
                }
                StringBuilder b = new StringBuilder(Replies.HEAD).append("<root>\n");
                Replies.tag(b, "result", "success");
                Replies.tag(b, "newfriendcount", u.i("seenfans") >= fans ? 0 : fans - u.i("seenfans"));
                Replies.tag(b, "newreviewcount", replies);
                Replies.tag(b, "newdiscoverycount", 0);
                Replies.tag(b, "newgoodcount", u.i("seengood") >= good ? 0 : good - u.i("seengood"));
                Replies.tag(b, "newaitecount", 0);
                Replies.tag(b, "newprivatemessagecount", st.unreadMessages(id));
                Replies.tag(b, "newfriendtrendcount", 0);
                r.xml(b.append("</root>\n").toString());
            }
        }, "/appv3/rsyncMessageV3.jsp");

        // FindFragment/Community clear a counter: action = review|good|friend|message|...
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                    return;
                }
                String id = u.s("id");
                String a = r.q("action");
                if (a.length() == 0 || a.contains("message")) {
                    for (Store.Rec m : st.list("message")) if (m.s("to").equals(id)) m.put("read", "1");
                }
                if (a.length() == 0 || a.contains("review")) {
                    for (Store.Rec rep : st.list("reply")) {
                        Store.Rec parent = st.find("post", "id", rep.s("parent"));
                        if (parent != null && parent.s("memberid").equals(id)) rep.put("seen", "1");
                    }
                }
                if (a.length() == 0 || a.contains("friend") || a.contains("fensi")) {
                    int fans = 0;
                    for (String f : st.follows) if (f.endsWith("|" + id)) fans++;
                    u.put("seenfans", "" + fans);
                }
                if (a.length() == 0 || a.contains("good") || a.contains("flower") || a.contains("zan")) {
                    int good = 0;
                    for (String l : st.likes) {
                        String[] f = l.split("\\|");
                        Store.Rec p = st.find("post", "id", f[2]);
                        if (p != null && p.s("memberid").equals(id) && !f[0].equals(id)) good++;
                    }
                    u.put("seengood", "" + good);
                }
                r.xml(Replies.result(true, "已清除"));
            }
        }, "/appv3/updateFlag.jsp");

        // LogoActivity / HomeActivity deep link: one app by package (an empty list when unknown).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec a = st.app(null, r.q("package"));
                List<String> items = new ArrayList<>();
                if (a != null) items.add(Replies.app(st, a, r.base, r.user(), null));
                r.xml(Replies.list(a == null ? "" : a.s("title"), "", items));
            }
        }, "/androidv4/app_info.jsp");

        // ---------------- catalogue ----------------

        // 首页 feed (Tools.gethomeList, AppsRecyclerviewFragment): page 1 starts with the six
        // sections the fragment binds by position (FORMATS.md §2), then every app newest first as
        // "zxapp" rows; section=<viewtype> lists all the apps of one section (its "更多" address).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                if (r.q("section").length() > 0) {
                    appPage(st, r, "首页", homeSection(st, r.q("section")), null);
                    return;
                }
                List<Store.Rec> all = st.apps(null);
                MarketServer.sortDesc(all, "pubdate");
                int page = r.page();
                List<String> items = new ArrayList<>();
                for (int i = 0; page == 1 && i < HOME.length; i += 4) {
                    StringBuilder b = new StringBuilder("<item>\n");
                    Replies.tag(b, "id", HOME[i]);
                    Replies.tag(b, "viewtype", HOME[i]);
                    Replies.tag(b, "title", HOME[i + 1]);
                    Replies.tag(b, "subtitle", HOME[i + 1]);
                    Replies.tag(b, "suburl", r.base + "/androidv4/app_list_xml.jsp?section=" + HOME[i]);
                    b.append("<appcommonly>\n");
                    List<Store.Rec> apps = homeSection(st, HOME[i]);
                    for (Store.Rec a : apps.subList(0, Math.min(apps.size(), Integer.parseInt(HOME[i + 3])))) {
                        b.append(homeEntry(st, a, r.base, r.user(), HOME[i + 2]));
                    }
                    items.add(b.append("</appcommonly>\n</item>\n").toString());
                }
                for (Store.Rec a : MarketServer.page(all, page)) {
                    items.add(Replies.app(st, a, r.base, r.user(), null).replace("</item>",
                            "<viewtype>zxapp</viewtype>\n<comment>" + Replies.esc(a.s("intro")) + "</comment>\n</item>"));
                }
                r.xml(Replies.list("首页", r.next(page, all.size()), items));
            }
        }, "/androidv4/app_list_xml.jsp");

        // 软件 常用 (homeFragment, Tools.gethomeList): a "necessary" section (装机必备) of the common
        // apps, then every soft app, most downloaded first.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                List<Store.Rec> all = st.apps("soft");
                MarketServer.sortDesc(all, "downloads");
                int page = r.page();
                List<String> items = new ArrayList<>();
                if (page == 1) {
                    StringBuilder b = new StringBuilder("<item>\n");
                    Replies.tag(b, "viewtype", "necessary");
                    Replies.tag(b, "title", "装机必备");
                    Replies.tag(b, "subtitle", "装机必备");
                    b.append("<appcommonly>\n");
                    for (Store.Rec a : all) if (a.s("common").equals("1")) b.append(homeEntry(st, a, r.base, r.user(), "bbapp"));
                    items.add(b.append("</appcommonly>\n</item>\n").toString());
                }
                for (Store.Rec a : MarketServer.page(all, page)) items.add(Replies.app(st, a, r.base, r.user(), null));
                r.xml(Replies.list("常用", r.next(page, all.size()), items));
            }
        }, "/androidv4/special_soft_list_xml.jsp");

        // 游戏 / 软件 最新 (sort=time, newest first; otherwise most downloaded) and 常用 (common=1).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                String type = r.path.contains("soft") ? "soft" : "game";
                List<Store.Rec> all = st.apps(type);
                if (r.q("common").equals("1") || r.q("sort").equals("common")) {
                    List<Store.Rec> c = new ArrayList<>();
                    for (Store.Rec a : all) if (a.s("common").equals("1")) c.add(a);
                    all = c;
                }
                MarketServer.sortDesc(all, r.q("sort").equals("time") ? "pubdate" : "downloads");
                appPage(st, r, type.equals("game") ? "游戏" : "软件", all, null);
            }
        }, "/androidv4/game_index_xml.jsp", "/androidv4/soft_index_xml.jsp",
                "/android/game_index_xml.jsp", "/android/soft_index_xml.jsp"); // the older lists (SJLYURLS.getAllGameUrl...)

        // 排行 日榜/周榜/月榜 (sort=day|week|month; index=1 alone = day).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                String type = r.path.contains("soft") ? "soft" : "game";
                String sort = r.q("sort");
                if (!sort.equals("week") && !sort.equals("month")) sort = "day";
                List<Store.Rec> all = new ArrayList<>();
                for (Store.Rec a : st.apps(type)) if (!"0".equals(a.s("online"))) all.add(a);
                MarketServer.sortDesc(all, sort);
                appPage(st, r, "排行", all, null);
            }
        }, "/androidv4/game_index_range_xml.jsp", "/androidv4/soft_index_range_xml.jsp");

        // 网游.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                List<Store.Rec> all = new ArrayList<>();
                for (Store.Rec a : st.apps("game")) if (a.s("netgame").equals("1")) all.add(a);
                MarketServer.sortDesc(all, "downloads");
                appPage(st, r, "网游", all, null);
            }
        }, "/androidv4/netgame.jsp");

        // 分类: without id the categories of from=game|soft (Tools.getCategory), with id its apps.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                String id = r.q("id");
                if (id.length() > 0) {
                    Store.Rec c = st.find("category", "id", id);
                    List<Store.Rec> all = new ArrayList<>();
                    for (Store.Rec a : st.list("app")) if (a.s("category").equals(id)) all.add(a);
                    MarketServer.sortDesc(all, r.q("sort").equals("time") ? "pubdate" : "downloads");
                    appPage(st, r, c == null ? "分类" : c.s("title"), all, null);
                    return;
                }
                String type = r.q("from").equals("soft") ? "soft" : "game";
                StringBuilder b = new StringBuilder(Replies.HEAD).append("<rss>\n");
                Replies.tag(b, "title", "分类");
                for (Store.Rec c : st.list("category")) {
                    if (!c.s("apptype").equals(type)) continue;
                    String url = r.base + "/androidv4/category_xml.jsp?id=" + c.s("id");
                    int n = 0;
                    for (Store.Rec a : st.list("app")) if (a.s("category").equals(c.s("id"))) n++;
                    b.append("<category>\n");
                    Replies.tag(b, "id", c.s("id"));
                    Replies.tag(b, "title", c.s("title"));
                    Replies.tag(b, "icon", r.base + "/img/category/" + c.s("id") + ".png");
                    Replies.tag(b, "url", url);
                    Replies.tag(b, "viewtype", "category");
                    Replies.tag(b, "count", n);
                    b.append("<sub>\n");
                    Replies.tag(b, "name", "最新");
                    Replies.tag(b, "url", url + "&sort=time");
                    b.append("</sub>\n<sub>\n");
                    Replies.tag(b, "name", "最热");
                    Replies.tag(b, "url", url + "&sort=hot");
                    b.append("</sub>\n</category>\n");
                }
                r.xml(b.append("</rss>\n").toString());
            }
        }, "/androidv4/category_xml.jsp");

        // App detail (show.jsp by package, the others by id): a one-item list.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec a = st.app(r.q("id"), r.q("package"));
                if (a == null) {
                    r.xml(Replies.list("", "", MarketServer.none()));
                    return;
                }
                List<String> items = new ArrayList<>();
                items.add(Replies.app(st, a, r.base, r.user(), null).replace("</item>\n", Replies.olderDetail(st, a, r.base) + "</item>\n"));
                r.xml(Replies.list(a.s("title"), "", items));
            }
        }, "/androidv4/show.jsp", "/androidv4/app_show.jsp", "/androidv4/game_show.jsp", "/androidv4/soft_show.jsp");

        // Search by s (or key): title, package or intro containing it.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                String key = r.q("s").length() > 0 ? r.q("s") : r.q("key");
                // market.Search's tabs: type=soft / game keep that kind; default (or none) all;
                // special (topics) none: the data holds no topics.
                String type = r.q("type");
                List<Store.Rec> all = new ArrayList<>();
                for (Store.Rec a : type.equals("special") ? new ArrayList<Store.Rec>() : st.list("app")) {
                    if ((type.equals("soft") || type.equals("game")) && !type.equals(a.s("apptype"))) continue;
                    if (key.length() > 0 && (a.s("title").contains(key) || a.s("package").contains(key) || a.s("intro").contains(key)))
                        all.add(a);
                }
                MarketServer.sortDesc(all, "downloads");
                appPage(st, r, "搜索", all, null);
            }
        }, "/androidv4/app_search_xml.jsp", "/androidv4/findAppByKey.jsp");

        // Members whose name or nickname contains s.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                String key = r.q("s");
                List<String> items = new ArrayList<>();
                for (Store.Rec u : st.list("user")) {
                    if (key.length() > 0 && (u.s("name").contains(key) || u.s("nickname").contains(key)))
                        items.add(Replies.member(st, u, r.base, r.user()));
                }
                r.xml(Replies.list("搜索用户", "", items));
            }
        }, "/androidv4/app_search_user_xml.jsp");

        // Hot search (market.Search, HistorySearch; Tools.getsearchList): item 0's appcommonly = the
        // hot words (name), item 1's = the "guess you like" apps (common=1). searchKey = a search
        // made, counted in the hotsearch record of that word.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                String key = r.q("searchKey");
                if (key.length() > 0) {
                    Store.Rec h = st.find("hotsearch", "word", key);
                    if (h == null) {
                        h = new Store.Rec();
                        h.put("word", key);
                        st.list("hotsearch").add(h);
                    }
                    h.add("searched", 1);
                }
                StringBuilder words = new StringBuilder("<item>\n<appcommonly>\n");
                for (Store.Rec h : st.list("hotsearch")) {
                    Replies.tag(words.append("<item>\n"), "name", h.s("word")).append("</item>\n");
                }
                StringBuilder apps = new StringBuilder("<item>\n<appcommonly>\n");
                for (Store.Rec a : st.list("app")) {
                    if (!"1".equals(a.s("common"))) continue;
                    apps.append("<item>\n");
                    Replies.tag(apps, "id", a.s("id"));
                    Replies.tag(apps, "title", a.s("title"));
                    Replies.tag(apps, "icon", r.base + "/img/icon/" + a.s("package") + ".png");
                    Replies.tag(apps, "packagename", a.s("package"));
                    Replies.tag(apps, "subapptype", a.s("apptype"));
                    Replies.tag(apps, "subviewtype", "app");
                    apps.append("</item>\n");
                }
                List<String> items = new ArrayList<>();
                items.add(words.append("</appcommonly>\n</item>\n").toString());
                items.add(apps.append("</appcommonly>\n</item>\n").toString());
                r.xml(Replies.list("热门搜索", "", items));
            }
        }, "/appv3/user_app_search_rm_xml.jsp");

        // Hot words of the older search screen (SearchActivity's first page, fragment.HotSearch /
        // SearchOne, Tools.getHotSearch): one record a word, <name>.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                List<String> items = new ArrayList<>();
                for (Store.Rec h : st.list("hotsearch")) {
                    items.add(Replies.tag(new StringBuilder("<item>\n"), "name", h.s("word")).append("</item>\n").toString());
                }
                r.xml(Replies.list("热门搜索", "", items));
            }
        }, "/android/app_search_text_xml.jsp");

        // The QQ groups (HistorySearch's QQ group entry → Community tabs 活跃群 / 助力QQ群, type
        // qqgroup / qqgroup_sq rows): appname, groupnum and key (joining) / num and percent (the
        // support gathered), realcontent, create (0 = can support).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                boolean sq = r.path.endsWith("_sq_list.jsp");
                List<String> items = new ArrayList<>();
                for (Store.Rec g : st.list(sq ? "qqgroupsq" : "qqgroup")) {
                    StringBuilder b = new StringBuilder("<item>\n");
                    Replies.tag(b, "id", g.s("id"));
                    Replies.tag(b, "type", sq ? "qqgroup_sq" : "qqgroup");
                    Replies.tag(b, "appname", g.s("name"));
                    Replies.tag(b, "icon", r.base + "/img/logo.png");
                    if (sq) {
                        Replies.tag(b, "num", g.s("num"));
                        Replies.tag(b, "percent", g.s("num") + "%");
                        Replies.tag(b, "realcontent", g.s("content"));
                        Replies.tag(b, "create", "0");
                    } else {
                        Replies.tag(b, "groupnum", g.s("groupnum"));
                        Replies.tag(b, "key", g.s("key"));
                    }
                    items.add(b.append("</item>\n").toString());
                }
                int page = r.page();
                r.xml(Replies.list(sq ? "助力QQ群" : "活跃群", r.next(page, items.size()), MarketServer.page(items, page)));
            }
        }, "/appv3/app_qq_group_list.jsp", "/appv3/app_qq_group_sq_list.jsp");

        // market.Search's 应用集 tab (AppListFragment, title = the keyword): the collections whose
        // title holds it; the data holds no collections, so the page is empty (暂无内容).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                r.xml(Replies.list("应用集", "", MarketServer.none()));
            }
        }, "/androidv4/yyj_view_phb_xml.jsp");

        // Suggestions while typing (market.Search, Tools.getWebPromptApp): apps whose title or
        // package contains s; apptype game|soft gives the row its download button.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                String key = r.q("s");
                List<String> items = new ArrayList<>();
                for (Store.Rec a : st.list("app")) {
                    if (key.length() > 0 && (a.s("title").contains(key) || a.s("package").contains(key)))
                        items.add(Replies.app(st, a, r.base, r.user(), null));
                }
                r.xml(Replies.list("搜索提示", "", items));
            }
        }, "/androidv4/app_search_quick_xml.jsp");

        // ---------------- downloads and files ----------------

        // The APK of package (&id=): counts the download (rankings, the user's records).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec a = st.app(r.q("id"), r.q("package"));
                if (a == null) {
                    r.status = 404;
                    r.text("no such package");
                    return;
                }
                for (String k : new String[]{"downloads", "day", "week", "month"}) a.add(k, 1);
                Store.Rec u = r.user();
                if (u == null && r.q("uid").length() > 0) u = st.find("user", "id", r.q("uid"));
                if (u != null) {
                    Store.Rec d = new Store.Rec();
                    d.put("id", st.newId());
                    d.put("memberid", u.s("id"));
                    d.put("appid", a.s("id"));
                    d.put("pubdate", Store.now());
                    st.list("download").add(d);
                }
                r.type = "application/vnd.android.package-archive";
                r.ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + a.s("package") + ".apk\"");
                r.body = Placeholders.apk(a.s("package"), a.s("version"), a.i("versioncode"));
            }
        }, "/wap/down/package", "/wap/down/cmwap/package");

        // Images: /img/icon/<package>.png, /img/avatar/<member>.png, /img/category/<id>.png, /img/logo.png.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "");
                String colour = null;
                int size = 96;
                if (r.path.startsWith("/img/icon/")) {
                    Store.Rec a = st.find("app", "package", name);
                    if (a != null) colour = a.s("colour");
                } else if (r.path.startsWith("/img/avatar/")) {
                    Store.Rec u = st.find("user", "id", name);
                    if (u != null) colour = u.s("colour");
                } else if (r.path.startsWith("/img/category/")) {
                    Store.Rec c = st.find("category", "id", name);
                    if (c != null) colour = c.s("colour");
                } else if (r.path.equals("/img/logo.png")) {
                    colour = st.first("logo").s("colour");
                    size = 64;
                }
                if (colour == null) {
                    r.status = 404;
                    r.text("no such image");
                    return;
                }
                r.type = "image/png";
                r.body = Placeholders.png(size, size, colour);
            }
        }, "/img/");

        // Files users uploaded (pictures of posts, backgrounds).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                byte[] b = st.uploads.get(r.path);
                if (b == null) {
                    r.status = 404;
                    r.text("no such file");
                    return;
                }
                r.type = "application/octet-stream";
                r.body = b;
            }
        }, "/upload/");

        // My download records.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                List<String> items = new ArrayList<>();
                if (u != null) {
                    List<Store.Rec> ds = st.list("download");
                    for (int i = ds.size() - 1; i >= 0; i--) {
                        Store.Rec d = ds.get(i);
                        Store.Rec a = st.find("app", "id", d.s("appid"));
                        if (!d.s("memberid").equals(u.s("id")) || a == null) continue;
                        items.add(Replies.app(st, a, r.base, u, null).replace("</item>",
                                "<downloadid>" + d.s("id") + "</downloadid>\n<time>" + d.s("pubdate") + "</time>\n</item>"));
                    }
                }
                int page = r.page();
                r.xml(Replies.list("我的下载", r.next(page, items.size()), MarketServer.page(items, page)));
            }
        }, "/appv3/user_down_xml_v2.jsp");

        // Delete one record (id = downloadid) or all.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                    return;
                }
                boolean all = r.path.contains("delete_all");
                List<Store.Rec> ds = st.list("download");
                for (int i = ds.size() - 1; i >= 0; i--) {
                    Store.Rec d = ds.get(i);
                    if (d.s("memberid").equals(u.s("id")) && (all || d.s("id").equals(r.q("id")))) ds.remove(i);
                }
                r.xml(Replies.result(true, "删除成功"));
            }
        }, "/appv3/user_down_delete_xml.jsp", "/appv3/user_down_delete_all_xml.jsp");

        // Reservations: app_game_yuyue(_del).jsp?jsessionid=&id=, user_game_yuyue_list.jsp.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                Store.Rec a = st.app(r.q("id"), null);
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                } else if (a == null) {
                    r.xml(Replies.result(false, "应用不存在"));
                } else if (r.path.endsWith("_del.jsp")) {
                    st.reservations.remove(u.s("id") + "|" + a.s("id"));
                    r.xml(Replies.result(true, "已取消预约"));
                } else {
                    st.reservations.add(u.s("id") + "|" + a.s("id"));
                    r.xml(Replies.result(true, "预约成功"));
                }
            }
        }, "/appv3/app_game_yuyue.jsp", "/appv3/app_game_yuyue_del.jsp");

        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                List<Store.Rec> all = new ArrayList<>();
                boolean online = r.q("t").equals("online") || r.q("type").equals("online");
                if (u != null) {
                    for (String k : st.reservations) {
                        if (!k.startsWith(u.s("id") + "|")) continue;
                        Store.Rec a = st.find("app", "id", k.substring(k.indexOf('|') + 1));
                        if (a != null && online == !"0".equals(a.s("online"))) all.add(a);
                    }
                }
                appPage(st, r, "我的预约", all, null);
            }
        }, "/appv3/user_game_yuyue_list.jsp");

        // ---------------- account ----------------

        // Login: m + p (Base64 MD5 of the password), or a stored jsessionid alone (re-login).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                String m = r.q("m");
                if (m.length() > 0) {
                    Store.Rec u = st.userByLogin(m);
                    String p = r.q("p").replace(' ', '+');
                    if (u == null || !u.s("passmd5b64").equals(p)) {
                        r.xml(Replies.user(st, null, null, r.base, false, false, "用户名或密码错误"));
                        return;
                    }
                    r.xml(Replies.user(st, u, st.openSession(u), r.base, true, false, "登录成功"));
                    return;
                }
                String js = r.q("jsessionid");
                Store.Rec u = st.userOfSession(js);
                if (u == null) {
                    r.xml(Replies.user(st, null, null, r.base, false, js.length() > 0, "登录已失效，请重新登录"));
                } else {
                    r.xml(Replies.user(st, u, js, r.base, true, false, "登录成功"));
                }
            }
        }, "/appv3/xml_login_v4.jsp");

        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                st.sessions.remove(r.q("jsessionid"));
                // EditInfo looks for "result_success" in the reply.
                r.xml(Replies.HEAD + "<root>\n<result>result_success</result>\n<info>已退出</info>\n</root>\n");
            }
        }, "/appv3/xml_logout.jsp");

        // Register: m, p (plain text, stored hashed), MemberEmail, n; logs the new user in.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                String m = r.q("m"), p = r.q("p");
                if (m.length() < 2 || p.length() < 1) {
                    r.xml(Replies.user(st, null, null, r.base, false, false, "用户名或密码不能为空"));
                } else if (st.userByLogin(m) != null) {
                    r.xml(Replies.user(st, null, null, r.base, false, false, "用户名已存在"));
                } else {
                    Store.Rec u = st.register(m, p, r.q("MemberEmail"), r.q("n"));
                    r.xml(Replies.user(st, u, st.openSession(u), r.base, true, false, "注册成功"));
                }
            }
        }, "/appv3/xml_register_v4.jsp");

        // Forgotten password (ReportActivity 找回密码): "mails" a six-digit code to the address of a
        // member; the mail is kept as a record of kind "mail" (to, code). Errors go in <message>.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                String to = r.q("mail");
                Store.Rec u = to.length() > 0 ? st.find("user", "email", to) : null;
                if (u == null) {
                    r.xml(Replies.HEAD + "<root>\n<result>fail</result>\n<message>该邮箱没有绑定账号</message>\n</root>\n");
                    return;
                }
                Store.Rec mail = new Store.Rec();
                mail.put("to", to);
                mail.put("code", String.format("%06d", (int) (Math.random() * 1000000)));
                st.list("mail").add(mail);
                r.xml(Replies.result(true, "验证码已发送"));
            }
        }, "/appv3/sendemail.jsp");

        // New password with the mailed code: mail, vcode, pass1, pass2 (plain text, stored hashed).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec mail = null;
                for (Store.Rec m : st.list("mail")) if (m.s("to").equals(r.q("mail"))) mail = m;
                Store.Rec u = st.find("user", "email", r.q("mail"));
                if (mail == null || u == null || !mail.s("code").equals(r.q("vcode"))) {
                    r.xml(Replies.result(false, "验证码错误"));
                } else if (r.q("pass1").length() < 6 || !r.q("pass1").equals(r.q("pass2"))) {
                    r.xml(Replies.result(false, "两次输入的密码不一致"));
                } else {
                    u.put("passmd5b64", Store.md5Base64(r.q("pass1")));
                    st.list("mail").remove(mail);
                    r.xml(Replies.result(true, "修改成功"));
                }
            }
        }, "/appv3/user_set_newpassword.jsp");

        // Profile edits of pass_word_mailbox: the app looks for these words in the reply.
        // Nickname: NickName, 3-15 characters, unused, at most three changes.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                String nick = r.q("NickName");
                Store.Rec other = st.find("user", "nickname", nick);
                String word = u == null ? "error_not_login" : nick.length() < 3 || nick.length() > 15 ? "nickname_length_is_wrong"
                        : other != null && other != u ? "nickname_is_used" : u.i("nickchanges") >= 3 ? "nickname_has_been_updated" : "result_success";
                if (word.equals("result_success")) {
                    u.put("nickname", nick);
                    u.add("nickchanges", 1);
                }
                r.xml(Replies.HEAD + "<root>\n<result>" + word + "</result>\n</root>\n");
            }
        }, "/appv3/user_nickname_xml.jsp");

        // E-mail: p (Base64 MD5 of the password), MemberEmail.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                String mail = r.q("MemberEmail");
                Store.Rec other = st.find("user", "email", mail);
                String word = u == null ? "error_not_login" : !u.s("passmd5b64").equals(r.q("p").replace(' ', '+')) ? "password_is_wrong"
                        : other != null && other != u ? "email_is_used" : "result_success";
                if (word.equals("result_success")) u.put("email", mail);
                r.xml(Replies.HEAD + "<root>\n<result>" + word + "</result>\n</root>\n");
            }
        }, "/appv3/user_email_xml.jsp");

        // Password: p (old) and np (new), both Base64 MD5.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                String np = r.q("np").replace(' ', '+');
                String word = u == null ? "error_not_login" : !u.s("passmd5b64").equals(r.q("p").replace(' ', '+')) ? "password_is_wrong"
                        : np.equals(u.s("passmd5b64")) ? "password_cannot_same" : np.length() == 0 ? "password_length_is_wrong" : "result_success";
                if (word.equals("result_success")) u.put("passmd5b64", np);
                r.xml(Replies.HEAD + "<root>\n<result>" + word + "</result>\n</root>\n");
            }
        }, "/appv3/user_password_xml.jsp");

        // Avatar upload (EditInfo, multipart "image"): <info> is the new avatar's address.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null || r.files.isEmpty()) {
                    r.xml(Replies.result(false, u == null ? "请先登录" : "没有收到图片"));
                    return;
                }
                String path = "/upload/avatar/" + u.s("id") + "-" + st.newId() + ".png";
                st.uploads.put(path, r.files.values().iterator().next());
                u.put("avatar", path);
                r.xml(Replies.result(true, r.base + path));
            }
        }, "/appv3/user_upload_avatar.jsp");

        // ReportActivity: cancel the account (m = user name, p1 = p2 = password, plain text), or,
        // with opentype + bindname, unbind that QQ / WeChat account.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                } else if (r.q("bindname").length() > 0) {
                    String t = r.q("opentype").equals("weixin") ? "bindwx" : "bindqq";
                    if (!u.s(t).equals("1") || !u.s(t + "name").equals(r.q("bindname"))) {
                        r.xml(Replies.result(false, "社交账号名称不正确"));
                    } else {
                        u.put(t, "0");
                        u.put(t + "name", "");
                        r.xml(Replies.result(true, "已解绑"));
                    }
                } else if (!u.s("name").equalsIgnoreCase(r.q("m")) || !r.q("p1").equals(r.q("p2"))
                        || !u.s("passmd5b64").equals(Store.md5Base64(r.q("p1")))) {
                    r.xml(Replies.result(false, "用户名或密码错误"));
                } else {
                    st.list("user").remove(u);
                    st.sessions.values().removeAll(java.util.Collections.singleton(u.s("id")));
                    r.xml(Replies.result(true, "已注销"));
                }
            }
        }, "/appv3/user_account_cancel.jsp");

        // Reports (ReportActivity): a post (id, t) or a member (mid), with the reasons chosen;
        // kept as records of kind "report".
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                    return;
                }
                Store.Rec rep = new Store.Rec();
                rep.put("memberid", u.s("id"));
                for (String k : new String[]{"id", "t", "mid", "reason"}) if (r.q(k).length() > 0) rep.put(k, r.q(k));
                st.list("report").add(rep);
                r.xml(Replies.result(true, "举报成功"));
            }
        }, "/appv3/jubao.jsp", "/appv3/user_jubao.jsp");

        // 签到: once a day.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                    return;
                }
                boolean added = st.signins.add(u.s("id") + "|" + Store.now().substring(0, 10));
                r.xml(Replies.result(added, added ? "签到成功" : "今天已经签到过了"));
            }
        }, "/appv3/xml_signed.jsp");

        // A member's card (id=, or mm= by name).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.q("id").length() > 0 ? st.find("user", "id", r.q("id")) : st.userByLogin(r.q("mm"));
                List<String> items = new ArrayList<>();
                if (u != null) items.add(Replies.member(st, u, r.base, r.user()));
                r.xml(Replies.list(u == null ? "" : u.s("nickname"), "", items));
            }
        }, "/appv3/view_member_xml_v3.jsp");

        // Background picture upload (multipart, any file field).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null || r.files.isEmpty()) {
                    r.xml(Replies.result(false, u == null ? "请先登录" : "没有收到图片"));
                    return;
                }
                String path = "/upload/background/" + u.s("id") + "-" + st.newId() + ".png";
                st.uploads.put(path, r.files.values().iterator().next());
                u.put("background", path);
                r.xml(Replies.result(true, "上传成功", null, r.base + path));
            }
        }, "/appv3/user_upload_background.jsp");

        // ---------------- community ----------------

        // 发现 feed and community search: discussions newest first; s = text, package = about an app,
        // userid / mid = by a member, tagname = of a #tag# (Tools.jumpToFaxianTagActivity).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec viewer = r.user();
                Store.Rec app = st.app(null, r.q("package"));
                String key = r.q("s");
                String member = r.q("userid").length() > 0 ? r.q("userid") : r.q("mid");
                List<String> items = new ArrayList<>();
                for (Store.Rec p : st.posts("discuss", null, member.length() > 0 ? member : null)) {
                    if (key.length() > 0 && !p.s("content").contains(key) && !p.s("tag").contains(key)) continue;
                    if (r.q("tagname").length() > 0 && !p.s("tag").equals(r.q("tagname"))) continue;
                    if (r.q("package").length() > 0 && (app == null || !app.s("id").equals(p.s("appid")))) continue;
                    items.add(Replies.post(st, p, "discuss", r.base, viewer));
                }
                int page = r.page();
                r.xml(Replies.list("发现", r.next(page, items.size()), MarketServer.page(items, page)));
            }
        }, "/appv3/faxian.jsp");

        // Reviews of an app (id= or package=).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec a = st.app(r.q("id"), r.q("package"));
                List<String> items = new ArrayList<>();
                if (a != null) {
                    for (Store.Rec p : st.posts("review", a.s("id"), null)) items.add(Replies.post(st, p, "review", r.base, r.user()));
                }
                int page = r.page();
                r.xml(Replies.list(a == null ? "评论" : a.s("title"), r.next(page, items.size()), MarketServer.page(items, page)));
            }
        }, "/appv3/comment_index_xml_v5.jsp");

        // One post and its replies: the post first, then the replies (oldest first).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec p = st.find("post", "id", r.q("id"));
                List<String> items = new ArrayList<>();
                if (p != null) {
                    items.add(Replies.post(st, p, p.s("type"), r.base, r.user()));
                    for (Store.Rec rep : st.replies(p.s("id"))) items.add(Replies.post(st, rep, "reply", r.base, r.user()));
                }
                r.xml(Replies.list(p == null ? "" : "详情", "", items));
            }
        }, "/appv3/comment_show_xml_v2.jsp");

        // 乐图 tags.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                List<String> items = new ArrayList<>();
                for (Store.Rec t : st.list("tag")) {
                    StringBuilder b = new StringBuilder("<item>\n");
                    Replies.tag(b, "title", t.s("name"));
                    Replies.tag(b, "tag", t.s("name"));
                    items.add(b.append("</item>\n").toString());
                }
                r.xml(Replies.list("标签", "", items));
            }
        }, "/appv3/bizhi_tags.jsp");

        // New discussion (text, or with files image_N / app icons): content, tag, package/appid.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                    return;
                }
                if (r.q("content").length() == 0 && r.files.isEmpty()) {
                    r.xml(Replies.result(false, "内容不能为空"));
                    return;
                }
                Store.Rec p = newPost(st, r, u, "discuss");
                Store.Rec a = st.app(r.q("appid"), r.q("package"));
                if (a != null) p.put("appid", a.s("id"));
                p.put("tag", r.q("tag"));
                if (r.q("title").length() > 0) p.put("title", r.q("title"));
                StringBuilder pics = new StringBuilder();
                for (java.util.Map.Entry<String, byte[]> f : r.files.entrySet()) {
                    String path = "/upload/post/" + p.s("id") + "-" + f.getKey() + ".png";
                    st.uploads.put(path, f.getValue());
                    if (f.getKey().startsWith("image_")) pics.append(pics.length() > 0 ? "," : "").append(r.base).append(path);
                }
                p.put("pics", pics.toString());
                r.xml(Replies.result(true, "发布成功", p.s("id"), null));
            }
        }, "/appv3/square_disscuss_text_post_xml.jsp", "/appv3/square_disscuss_post_xml_v6.jsp",
                "/appv3/square_disscuss_post_xml_v61.jsp");

        // Review of an app (appid/package, apptype) or, with replyid, a reply to a post.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                    return;
                }
                if (r.q("content").length() == 0) {
                    r.xml(Replies.result(false, "内容不能为空"));
                    return;
                }
                String replyTo = r.q("replyid");
                if (replyTo.length() > 0 && !replyTo.equals("0")) {
                    Store.Rec parent = st.find("post", "id", replyTo);
                    if (parent == null) {
                        r.xml(Replies.result(false, "内容不存在"));
                        return;
                    }
                    Store.Rec rep = new Store.Rec();
                    rep.put("id", st.newId());
                    rep.put("parent", replyTo);
                    rep.put("memberid", u.s("id"));
                    rep.put("content", r.q("content"));
                    rep.put("pubdate", Store.now());
                    st.list("reply").add(rep);
                    r.xml(Replies.result(true, "回复成功", rep.s("id"), null));
                    return;
                }
                Store.Rec a = st.app(r.q("appid"), r.q("package"));
                if (a == null) {
                    r.xml(Replies.result(false, "应用不存在"));
                    return;
                }
                Store.Rec p = newPost(st, r, u, "review");
                p.put("appid", a.s("id"));
                r.xml(Replies.result(true, "评论成功", p.s("id"), null));
            }
        }, "/appv3/comment_xml_v5.jsp", "/appv3/comment_xml_v5_file.jsp");

        // Like (toggle): id, t.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                    return;
                }
                String t = r.q("t").length() > 0 ? r.q("t") : "discuss";
                String k = u.s("id") + "|" + t + "|" + r.q("id");
                if (st.likes.remove(k)) {
                    r.xml(Replies.result(true, "已取消赞"));
                } else {
                    st.likes.add(k);
                    r.xml(Replies.result(true, "赞成功"));
                }
            }
        }, "/appv3/comment_flower_xml.jsp");

        // Favourites: apps (user_fav_*: id, t|apptype) and posts (user_review_fav_*: id, t).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                    return;
                }
                boolean review = r.path.contains("review_fav");
                String t = review ? (r.q("t").length() > 0 ? r.q("t") : "discuss") : "app";
                String k = u.s("id") + "|" + t + "|" + r.q("id");
                if (r.path.contains("del")) {
                    boolean had = st.favs.remove(k);
                    r.xml(Replies.result(had, had ? "已取消收藏" : "没有收藏"));
                } else {
                    boolean added = st.favs.add(k);
                    r.xml(Replies.result(added, added ? "收藏成功" : "已经收藏过了"));
                }
            }
        }, "/appv3/user_fav_add_xml_v2.jsp", "/appv3/user_fav_delete_member_xml_v2.jsp",
                "/appv3/user_review_fav_add.jsp", "/appv3/user_review_fav_del.jsp");

        // My favourite apps.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                List<Store.Rec> all = new ArrayList<>();
                if (u != null) {
                    for (String k : st.favs) {
                        String[] f = k.split("\\|");
                        if (f[0].equals(u.s("id")) && f[1].equals("app")) {
                            Store.Rec a = st.find("app", "id", f[2]);
                            if (a != null) all.add(a);
                        }
                    }
                }
                appPage(st, r, "我的收藏", all, null);
            }
        }, "/appv3/user_fav_index_xml_v2.jsp");

        // Delete my post or reply: id, t.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                    return;
                }
                String kind = r.q("t").equals("reply") ? "reply" : "post";
                Store.Rec p = st.find(kind, "id", r.q("id"));
                if (p == null || !(p.s("memberid").equals(u.s("id")) || u.s("test").equals("1"))) {
                    r.xml(Replies.result(false, p == null ? "内容不存在" : "没有权限"));
                    return;
                }
                st.list(kind).remove(p);
                r.xml(Replies.result(true, "删除成功"));
            }
        }, "/appv3/user_disscuss_del_xml.jsp", "/appv3/user_review_del_xml.jsp");

        // Rating: id, value (0-5); the app's score is the mean of the ratings.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                Store.Rec a = st.app(r.q("id"), r.q("packagename"));
                if (u == null || a == null) {
                    r.xml(Replies.result(false, u == null ? "请先登录" : "应用不存在"));
                    return;
                }
                int v;
                try {
                    v = Math.max(0, Math.min(5, Math.round(Float.parseFloat(r.q("value")))));
                } catch (NumberFormatException e) {
                    v = 0;
                }
                st.ratings.put(u.s("id") + "|" + a.s("id"), v);
                int sum = 0, n = 0;
                for (java.util.Map.Entry<String, Integer> e : st.ratings.entrySet()) {
                    if (e.getKey().endsWith("|" + a.s("id"))) {
                        sum += e.getValue();
                        n++;
                    }
                }
                a.put("score", "" + Math.round((float) sum / n));
                r.xml(Replies.result(true, "评分成功").replace("</root>",
                        "<ratingvalue>" + String.format("%.1f", (float) sum / n) + "</ratingvalue>\n</root>"));
            }
        }, "/appv3/score_post_xml_v2.jsp");

        // ---------------- friends and messages ----------------

        // Follow: /xml/addfriendprocess?memberid=; unfollow: /xml/deletefriendprocess?friendMemberID=.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                boolean add = r.path.contains("add");
                String other = add ? r.q("memberid") : r.q("friendMemberID");
                if (u == null || st.find("user", "id", other) == null || other.equals(u.s("id"))) {
                    r.xml(Replies.result(false, u == null ? "请先登录" : "用户不存在"));
                    return;
                }
                String k = u.s("id") + "|" + other;
                if (add) {
                    boolean added = st.follows.add(k);
                    r.xml(Replies.result(added, added ? "关注成功" : "已经关注过了"));
                } else {
                    st.follows.remove(k);
                    r.xml(Replies.result(true, "已取消关注"));
                }
            }
        }, "/xml/addfriendprocess", "/xml/deletefriendprocess");

        // Whom I follow / who follows me.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                boolean fans = r.path.contains("fensi");
                List<String> items = new ArrayList<>();
                if (u != null) {
                    for (String f : st.follows) {
                        String[] ab = f.split("\\|");
                        String other = fans ? (ab[1].equals(u.s("id")) ? ab[0] : null) : (ab[0].equals(u.s("id")) ? ab[1] : null);
                        Store.Rec o = other == null ? null : st.find("user", "id", other);
                        if (o != null) items.add(Replies.member(st, o, r.base, u));
                    }
                }
                r.xml(Replies.list(fans ? "我的粉丝" : "我关注的", "", items));
            }
        }, "/appv3/user_friend_list_xml.jsp", "/appv3/user_fensi_list_xml.jsp");

        // Private message: mmid, content.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                String to = r.q("mmid");
                if (u == null || st.find("user", "id", to) == null || r.q("content").length() == 0) {
                    r.xml(Replies.result(false, u == null ? "请先登录" : "发送失败"));
                    return;
                }
                Store.Rec m = new Store.Rec();
                m.put("id", st.newId());
                m.put("from", u.s("id"));
                m.put("to", to);
                m.put("content", r.q("content"));
                m.put("pubdate", Store.now());
                st.list("message").add(m);
                r.xml(Replies.result(true, "发送成功", m.s("id"), null));
            }
        }, "/appv3/user_message_add_text_xml.jsp", "/appv3/user_message_add_text_xml_v1.jsp");

        // My messages (mid = with one member), newest first.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                List<String> items = new ArrayList<>();
                if (u != null) {
                    String id = u.s("id");
                    String with = r.q("mid").length() > 0 ? r.q("mid") : r.q("memberid");
                    List<Store.Rec> ms = st.list("message");
                    for (int i = ms.size() - 1; i >= 0; i--) {
                        Store.Rec m = ms.get(i);
                        boolean mine = m.s("to").equals(id) || m.s("from").equals(id);
                        if (!mine) continue;
                        String other = m.s("from").equals(id) ? m.s("to") : m.s("from");
                        if (with.length() > 0 && !with.equals(other)) continue;
                        Store.Rec o = st.find("user", "id", m.s("from"));
                        StringBuilder b = new StringBuilder("<item>\n");
                        Replies.tag(b, "id", m.s("id"));
                        Replies.tag(b, "memberid", m.s("from"));
                        Replies.tag(b, "towhoid", m.s("to"));
                        Replies.tag(b, "nickname", o == null ? "" : o.s("nickname"));
                        Replies.tag(b, "headicon", r.base + "/img/avatar/" + m.s("from") + ".png");
                        Replies.tag(b, "content", m.s("content"));
                        Replies.tag(b, "pubdate", m.s("pubdate"));
                        Replies.tag(b, "newmessage", m.s("to").equals(id) && !m.s("read").equals("1") ? 1 : 0);
                        items.add(b.append("</item>\n").toString());
                    }
                }
                int page = r.page();
                r.xml(Replies.list("私信", r.next(page, items.size()), MarketServer.page(items, page)));
            }
        }, "/appv3/user_message_index_xml_v3.jsp");
    }

    static Store.Rec newPost(Store st, MarketServer.Req r, Store.Rec u, String type) {
        Store.Rec p = new Store.Rec();
        p.put("id", st.newId());
        p.put("memberid", u.s("id"));
        p.put("type", type);
        p.put("content", r.q("content"));
        p.put("pubdate", Store.now());
        st.list("post").add(p);
        return p;
    }

    /** The 首页 sections in the order AppsRecyclerviewFragment binds them: viewtype, subtitle,
     *  subviewtype of its apps, how many the feed shows. */
    static final String[] HOME = {"recommend", "推荐", "", "5", "daily", "每日推荐", "cyapp", "5",
            "yyjtj", "应用集推荐", "yyj", "5", "concentration", "精选", "jxapp", "5",
            "downing", "下载排行", "kkapp", "3", "yuyue", "新游预约", "yyapp", "5"};

    /** The apps of a 首页 section: recommend = most downloaded this week, daily = today,
     *  concentration = best rated, downing = most downloaded, yuyue = not out yet (reservable);
     *  yyjtj (app collections) = none: the data holds no collections. */
    static List<Store.Rec> homeSection(Store st, String section) {
        List<Store.Rec> out = new ArrayList<>();
        for (Store.Rec a : st.apps(null)) {
            boolean online = !"0".equals(a.s("online"));
            if (section.equals("yuyue") ? !online : online && !section.equals("yyjtj")) out.add(a);
        }
        MarketServer.sortDesc(out, section.equals("recommend") ? "week" : section.equals("daily") ? "day"
                : section.equals("concentration") ? "score" : section.equals("yuyue") ? "pubdate" : "downloads");
        return out;
    }

    /** One app of a section's appcommonly list (domian.Appcommonly, FORMATS.md §2). */
    static String homeEntry(Store st, Store.Rec a, String base, Store.Rec viewer, String subviewtype) {
        String icon = base + "/img/icon/" + a.s("package") + ".png";
        StringBuilder b = new StringBuilder("<item>\n");
        Replies.tag(b, "id", a.s("id"));
        Replies.tag(b, "title", a.s("title"));
        Replies.tag(b, "name", a.s("title"));
        Replies.tag(b, "packagename", a.s("package"));
        Replies.tag(b, "icon", icon);
        Replies.tag(b, "banner", icon);
        Replies.tag(b, "iappbanner", icon);
        Replies.tag(b, "subviewtype", subviewtype);
        Replies.tag(b, "subapptype", a.s("apptype"));
        Replies.tag(b, "scorevalue", a.i("score"));
        Replies.tag(b, "comment", a.s("intro"));
        Replies.tag(b, "appsize", Replies.mb(a.i("size")));
        Replies.tag(b, "middle", Replies.mb(a.i("size")));
        if ("0".equals(a.s("online"))) {
            boolean reserved = viewer != null && st.reservations.contains(viewer.s("id") + "|" + a.s("id"));
            Replies.tag(b, "isyuyue", reserved ? 2 : 1);
        }
        return b.append("</item>\n").toString();
    }

    /** One page of apps as a list reply. */
    static void appPage(Store st, MarketServer.Req r, String title, List<Store.Rec> all, String subviewtype) {
        int page = r.page();
        Store.Rec viewer = r.user();
        List<String> items = new ArrayList<>();
        for (Store.Rec a : MarketServer.page(all, page)) items.add(Replies.app(st, a, r.base, viewer, subviewtype));
        r.xml(Replies.list(title, r.next(page, all.size()), items));
    }
}
