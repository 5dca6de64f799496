package server;

import java.util.ArrayList;
import java.util.List;

/** The requests the stand-in answers, grouped as the app makes them (see FORMATS.md). */
final class Routes {

    private Routes() {
    }

    static void install(final MarketServer s) {
        final Store st = s.store;
        installOlder(s, st); // the earlier interface of the older screens (FORMATS.md §10)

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
                // On a first run, the recommended-apps sheet (RecommendActivity) of a recommend
                // record: type list, the address of its apps (a 首页 section) and its title.
                Store.Rec rec = st.first("recommend");
                if (r.q("firstrun").equals("true") && rec.s("section").length() > 0) {
                    Replies.tag(b, "type", "list");
                    Replies.tag(b, "url", r.base + "/androidv4/app_list_xml.jsp?section=" + rec.s("section"));
                    Replies.tag(b, "title", rec.s("title"));
                }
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
                Replies.tag(b, "canpop", l.s("canpop").equals("1") ? "1" : "0");
                Replies.tag(b, "upload", l.s("upload").equals("1") ? "1" : "0");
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
                    // 应用集推荐: the app collections of the data (collection records).
                    for (Store.Rec c : HOME[i].equals("yyjtj") ? st.list("collection") : new ArrayList<Store.Rec>()) {
                        if (listed(c, r.user())) b.append(collectionEntry(st, c, r.base, r.user()));
                    }
                    items.add(b.append("</appcommonly>\n</item>\n").toString());
                }
                // Then the articles of the feed (article records with home=1).
                for (Store.Rec a : page == 1 ? st.list("article") : new ArrayList<Store.Rec>()) {
                    if (a.s("home").equals("1")) items.add(articleRow(st, a, r.base));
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
                    // Page 1 starts with a sort row (viewtype sort): the orders the list can be
                    // switched to, 最热 (most downloaded) and 最新 (newest first).
                    List<String> items = new ArrayList<>();
                    String self = r.base + "/androidv4/category_xml.jsp?id=" + id;
                    if (r.page() == 1) {
                        items.add("<item>\n<viewtype>sort</viewtype>\n<sorts>\n<sort>\n<sortname>最热</sortname>\n<sorturl>"
                                + Replies.esc(self + "&sort=hot") + "</sorturl>\n</sort>\n<sort>\n<sortname>最新</sortname>\n<sorturl>"
                                + Replies.esc(self + "&sort=time") + "</sorturl>\n</sort>\n</sorts>\n</item>\n");
                    }
                    for (Store.Rec a : MarketServer.page(all, r.page())) items.add(Replies.app(st, a, r.base, r.user(), null));
                    r.xml(Replies.list(c == null ? "分类" : c.s("title"), r.next(r.page(), all.size()), items));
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

        // App detail (show.jsp and package_xml.jsp by package, the others by id): a one-item list.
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
        }, "/androidv4/show.jsp", "/android/package_xml.jsp", "/androidv4/app_show.jsp", "/androidv4/game_show.jsp", "/androidv4/soft_show.jsp");

        // Related apps of the older detail (show_commend_xml.jsp?id=&type=): two groups, the other apps
        // of its category, then the other apps of its kind; each row's category names its group.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec a = st.app(r.q("id"), null);
                StringBuilder b = new StringBuilder(Replies.HEAD).append("<rss>\n");
                for (int g = 0; a != null && g < 2; g++) {
                    b.append("<group>\n");
                    for (Store.Rec o : st.apps(null)) {
                        boolean same = o.s("category").equals(a.s("category"));
                        if (o != a && o.s("apptype").equals(a.s("apptype")) && same == (g == 0)) {
                            b.append(Replies.app(st, o, r.base, r.user(), null));
                        }
                    }
                    b.append("</group>\n");
                }
                r.xml(b.append("</rss>\n").toString());
            }
        }, "/android/show_commend_xml.jsp");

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
        // title holds it, as sousuo rows (its search result layout).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                List<String> items = new ArrayList<>();
                for (Store.Rec c : st.list("collection")) {
                    if (r.q("title").length() > 0 && c.s("title").contains(r.q("title")) && listed(c, r.user())) {
                        items.add(collectionRow(st, c, r.base, r.user()).replace("<type>theme</type>", "<type>sousuo</type>"));
                    }
                }
                int page = r.page();
                r.xml(Replies.list("应用集", r.next(page, items.size()), MarketServer.page(items, page)));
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

        // The documents SettingAc opens (DetailWeb): 用户协议, 隐私政策, 版权声明, each a plain page that names it.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                String name = r.path.equals("/sjlyyhxy.html") ? "用户协议" : r.path.equals("/ysxy.html") ? "隐私政策" : "版权声明";
                r.text("<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1><p>应用市场" + name + "。</p></body></html>");
                r.type = "text/html; charset=UTF-8";
            }
        }, "/sjlyyhxy.html", "/ysxy.html", "/sjlybqsm.html");

        // ---------------- downloads and files ----------------

        // The APK of package (&id=): counts the download (rankings, the user's records).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec a = st.app(r.q("id"), r.q("package"));
                if (a == null) a = st.find("share", "id", r.q("id")); // a shared app the market has not listed
                if (a == null) {
                    r.status = 404;
                    r.text("no such package");
                    return;
                }
                byte[] apk = Placeholders.apk(a.s("package"), a.s("version"), a.i("versioncode"));
                // Range "bytes=from-[to]": 206 and those bytes; a request from byte 0 is a download, counted.
                java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)")
                        .matcher(String.valueOf(r.ex.getRequestHeaders().getFirst("Range")));
                long from = 0, to = apk.length - 1;
                if (range.matches()) {
                    from = Long.parseLong(range.group(1));
                    if (range.group(2).length() > 0) to = Math.min(to, Long.parseLong(range.group(2)));
                    if (from > to) {
                        r.status = 416;
                        r.ex.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
                        return;
                    }
                    r.status = 206;
                    r.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
                }
                r.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
                r.type = "application/vnd.android.package-archive";
                r.ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + a.s("package") + ".apk\"");
                r.body = java.util.Arrays.copyOfRange(apk, (int) from, (int) to + 1);
                if (from > 0) return;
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
            }
        }, "/wap/down/package", "/wap/down/cmwap/package");

        // Images: /img/icon/<package>.png, /img/avatar/<member>.png, /img/category/<id>.png, /img/logo.png.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                // Any /img/...gif: a small animated GIF (the picture viewer's GIF pages).
                if (r.path.endsWith(".gif")) {
                    r.type = "image/gif";
                    r.body = Placeholders.gif();
                    return;
                }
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

        // A shared app the market has not listed (DownloadInfo): the first item names the APK
        // (<value>, <apkurl>), the others are the rows shown (title: value).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec a = st.find("share", "id", r.q("id"));
                if (a == null) {
                    r.status = 404;
                    r.text("no such share");
                    return;
                }
                Store.Rec u = st.find("user", "id", a.s("memberid"));
                StringBuilder b = new StringBuilder(Replies.HEAD).append("<root>\n<item>\n");
                Replies.tag(b, "value", a.s("title"));
                Replies.tag(b, "apkurl", r.base + "/wap/down/package?package=" + a.s("package") + "&id=" + a.s("id"));
                b.append("</item>\n");
                String[][] rows = {{"包名", a.s("package")}, {"版本", a.s("version")}, {"分享者", u == null ? "" : u.s("nickname")}};
                for (String[] row : rows) {
                    b.append("<item>\n");
                    Replies.tag(b, "type", "appversion");
                    Replies.tag(b, "title", row[0]);
                    Replies.tag(b, "value", row[1]);
                    b.append("</item>\n");
                }
                r.xml(b.append("</root>\n").toString());
            }
        }, "/appv3/getShareInfo.jsp");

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

        // An app collection's page (AppListWrapContentActivity): yyj_applist.jsp?parent= its apps
        // (viewtype app, for the Community list; itemid = the id of a yyjapp record: collection, app, comment),
        // yyj_comment.jsp?parent= its comments (none).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec c = st.find("collection", "id", r.q("parent"));
                List<String> items = new ArrayList<>();
                if (c != null && r.path.endsWith("yyj_applist.jsp")) {
                    for (String id : c.s("apps").split(",")) {
                        Store.Rec a = st.find("app", "id", id);
                        if (a == null) continue;
                        Store.Rec row = appRow(st, c.s("id"), a.s("id"));
                        items.add(Replies.app(st, a, r.base, r.user(), null).replace("</item>",
                                "<type>app</type>\n<viewtype>app</viewtype>\n<memberid>" + c.s("memberid") + "</memberid>\n<itemid>"
                                + row.s("id") + "</itemid>\n<comment>" + Replies.esc(row.s("comment")) + "</comment>\n<ctype>"
                                + (row.s("comment").isEmpty() ? 0 : 2) + "</ctype>\n</item>"));
                    }
                }
                r.xml(Replies.list(c == null ? "" : c.s("title"), "", items));
            }
        }, "/appv3/yyj_applist.jsp", "/appv3/yyj_comment.jsp");

        // The owner takes one app out of a collection (its page's 点评应用介绍 dialog, 删除), or gives it his word
        // (the dialog's 确定, user_yyj_share_edit.jsp, content; the row's comment, ctype 2 集主说): id = the row's itemid.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                Store.Rec row = st.find("yyjapp", "id", r.q("id"));
                Store.Rec c = row == null ? null : st.find("collection", "id", row.s("collection"));
                if (u == null || c == null || !c.s("memberid").equals(u.s("id"))) {
                    r.xml(Replies.result(false, u == null ? "请先登录" : c == null ? "应用集不存在" : "没有权限"));
                    return;
                }
                if (r.path.endsWith("user_yyj_share_edit.jsp")) {
                    row.put("comment", r.q("content"));
                    r.xml(Replies.result(true, "修改成功"));
                    return;
                }
                List<String> apps = new ArrayList<>(java.util.Arrays.asList(c.s("apps").split(",")));
                boolean done = apps.remove(row.s("app"));
                c.put("apps", String.join(",", apps));
                r.xml(Replies.result(done, done ? "删除成功" : "应用不在应用集里"));
            }
        }, "/appv3/user_yyj_delete_xml.jsp", "/appv3/user_yyj_share_edit.jsp");

        // 云备份 (drawer → WrapContentActivity type yunbeifen, Tools.getyunList): my backup lists —
        // a beifentitle row (total, createdate of the newest) then one beifen row each (id title
        // count createdate); user_app_list.jsp?id= one list: a beifendetail row (title createdate
        // phone count) then its apps (weishoulu 2 = listed here); user_beifen_list_del.jsp?id=
        // deletes one; user_app_beifen_add.jsp (YunChoseApk: title content phone, apaN = packages)
        // makes one. Kept as records of kind backup (memberid, title, phone, apps = packages).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(r.path.contains("_list") && !r.path.contains("_del") ? Replies.list("云备份", "", MarketServer.none()) : Replies.result(false, "请先登录"));
                    return;
                }
                List<Store.Rec> mine = new ArrayList<>();
                for (Store.Rec b : st.list("backup")) if (b.s("memberid").equals(u.s("id"))) mine.add(b);
                List<String> items = new ArrayList<>();
                if (r.path.endsWith("user_app_beifen_add.jsp")) {
                    StringBuilder pkgs = new StringBuilder();
                    for (int i = 0; r.q("apa" + i).length() > 0; i++) pkgs.append(i > 0 ? "," : "").append(r.q("apa" + i));
                    if (pkgs.length() == 0) {
                        r.xml(Replies.result(false, "请选择应用"));
                        return;
                    }
                    Store.Rec b = new Store.Rec();
                    b.put("id", st.newId());
                    b.put("memberid", u.s("id"));
                    b.put("title", r.q("title"));
                    b.put("content", r.q("content"));
                    b.put("phone", MarketServer.dec(r.q("phone")));
                    b.put("apps", pkgs.toString());
                    b.put("pubdate", Store.now());
                    st.list("backup").add(b);
                    r.xml(Replies.result(true, "备份成功", b.s("id"), null));
                } else if (r.path.endsWith("user_beifen_list_del.jsp")) {
                    Store.Rec b = st.find("backup", "id", r.q("id"));
                    boolean own = b != null && b.s("memberid").equals(u.s("id"));
                    if (own) st.list("backup").remove(b);
                    r.xml(Replies.result(own, own ? "删除成功" : "备份单不存在"));
                } else if (r.path.endsWith("user_app_list.jsp")) {
                    Store.Rec b = st.find("backup", "id", r.q("id"));
                    if (b != null && b.s("memberid").equals(u.s("id"))) {
                        String[] pkgs = b.s("apps").split(",");
                        StringBuilder d = new StringBuilder("<item>\n");
                        Replies.tag(d, "viewtype", "beifendetail");
                        Replies.tag(d, "id", b.s("id"));
                        Replies.tag(d, "title", b.s("title"));
                        Replies.tag(d, "createdate", b.s("pubdate"));
                        Replies.tag(d, "phone", b.s("phone"));
                        Replies.tag(d, "count", pkgs.length);
                        items.add(d.append("</item>\n").toString());
                        for (String pkg : pkgs) {
                            Store.Rec a = st.find("app", "package", pkg);
                            if (a != null) items.add(Replies.app(st, a, r.base, u, null).replace("</item>",
                                    "<viewtype>app</viewtype>\n<weishoulu>2</weishoulu>\n</item>"));
                        }
                    }
                    r.xml(Replies.list("备份单详情", "", items));
                } else {
                    StringBuilder t = new StringBuilder("<item>\n");
                    Replies.tag(t, "viewtype", "beifentitle");
                    Replies.tag(t, "total", mine.size());
                    Replies.tag(t, "createdate", mine.isEmpty() ? "" : mine.get(mine.size() - 1).s("pubdate"));
                    items.add(t.append("</item>\n").toString());
                    for (int i = mine.size() - 1; i >= 0; i--) {
                        Store.Rec b = mine.get(i);
                        StringBuilder e = new StringBuilder("<item>\n");
                        Replies.tag(e, "viewtype", "beifen");
                        Replies.tag(e, "id", b.s("id"));
                        Replies.tag(e, "title", b.s("title"));
                        Replies.tag(e, "count", b.s("apps").split(",").length);
                        Replies.tag(e, "comment", b.s("content"));
                        Replies.tag(e, "createdate", b.s("pubdate"));
                        items.add(e.append("</item>\n").toString());
                    }
                    r.xml(Replies.list("云备份", "", items));
                }
            }
        }, "/appv3/user_app_beifendan_list.jsp", "/appv3/user_app_list.jsp", "/appv3/user_beifen_list_del.jsp",
                "/appv3/user_app_beifen_add.jsp");

        // The app collections I collected (drawer 收藏 → 应用集, AppListFragment: type theme rows),
        // and collecting / uncollecting one (id): favourites of kind yyj.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (r.path.endsWith("user_yyj_fav_xml.jsp")) {
                    List<String> items = new ArrayList<>();
                    for (Store.Rec c : st.list("collection")) {
                        if (!st.faved(u, "yyj", c.s("id"))) continue;
                        items.add(collectionRow(st, c, r.base, u));
                    }
                    r.xml(Replies.list("我的收藏", "", items));
                    return;
                }
                if (u == null || st.find("collection", "id", r.q("id")) == null) {
                    r.xml(Replies.result(false, u == null ? "请先登录" : "应用集不存在"));
                    return;
                }
                String k = u.s("id") + "|yyj|" + r.q("id");
                boolean done = r.path.endsWith("_del.jsp") ? st.favs.remove(k) : st.favs.add(k);
                r.xml(Replies.result(done, r.path.endsWith("_del.jsp") ? (done ? "已取消收藏" : "没有收藏") : (done ? "收藏成功" : "已经收藏过了")));
            }
        }, "/appv3/user_yyj_fav_xml.jsp", "/appv3/user_yyj_fav_add.jsp", "/appv3/user_yyj_fav_del.jsp");

        // Articles (records article; apptype game = 攻略, soft = 教程): the ones a member collected
        // (drawer 收藏 → 攻略 / 教程, user_article_fav_list.jsp?type=game|soft[&userid=]: viewtype
        // article rows, favourites of kind article), and an article's page, which
        // ArticleDetailActivity's web view opens (game_news.jsp / soft_news.jsp?id=): plain HTML.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                if (r.path.endsWith("_news.jsp")) {
                    Store.Rec a = st.find("article", "id", r.q("id"));
                    if (a == null) {
                        r.status = 404;
                        r.text("not found");
                        return;
                    }
                    r.text("<html><head><title>" + Replies.esc(a.s("title")) + "</title></head><body><h1>"
                            + Replies.esc(a.s("title")) + "</h1><p>" + Replies.esc(a.s("content")) + "</p></body></html>");
                    r.type = "text/html; charset=UTF-8";
                    return;
                }
                Store.Rec u = r.user();
                String who = r.q("userid").length() > 0 ? r.q("userid") : u == null ? "" : u.s("id");
                List<String> items = new ArrayList<>();
                for (Store.Rec a : st.list("article")) {
                    if (!a.s("apptype").equals(r.q("type")) || !st.favs.contains(who + "|article|" + a.s("id"))) continue;
                    items.add(articleRow(st, a, r.base));
                }
                r.xml(Replies.list(r.q("type").equals("game") ? "我的游戏攻略" : "我的软文收藏", "", items));
            }
        }, "/appv3/user_article_fav_list.jsp", "/appv3/game_news.jsp", "/appv3/soft_news.jsp");

        // The 应用集 screen the 发现 feed's entrance opens (FindFragment → WrapContentActivity): 最新
        // (yyj_yyjqb_xml.jsp, AppListFragment) the collections newest first, 应用集榜 (yyj_yyjb2_xml.jsp)
        // the most collected first, as type theme rows; 集主榜 (yyj_index_jzb3_xml.jsp, CollectorFragment)
        // one jzb row a member with collections, the most collected first, then a yonghu row of the
        // viewer (yyjcount favcount diff = favourites short of the list's last), which the app shows
        // on top; yyj_user_xml.jsp?id= a member's collections (a 集主榜 row opens it).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                List<Store.Rec> all = new ArrayList<>();
                for (Store.Rec c : st.list("collection")) {
                    if ((!r.path.endsWith("yyj_user_xml.jsp") || c.s("memberid").equals(r.q("id"))) && listed(c, r.user())) all.add(c);
                }
                final boolean ranked = !r.path.endsWith("yyj_yyjqb_xml.jsp");
                java.util.Collections.sort(all, new java.util.Comparator<Store.Rec>() {
                    public int compare(Store.Rec a, Store.Rec b) {
                        return ranked ? st.countFavs("yyj", b.s("id")) - st.countFavs("yyj", a.s("id")) : b.s("pubdate").compareTo(a.s("pubdate"));
                    }
                });
                List<String> items = new ArrayList<>();
                if (r.path.endsWith("yyj_index_jzb3_xml.jsp")) {
                    final java.util.Map<String, int[]> members = new java.util.LinkedHashMap<>(); // id -> collections, favourites
                    for (Store.Rec c : all) {
                        if (!members.containsKey(c.s("memberid"))) members.put(c.s("memberid"), new int[2]);
                        members.get(c.s("memberid"))[0]++;
                        members.get(c.s("memberid"))[1] += st.countFavs("yyj", c.s("id"));
                    }
                    List<String> ids = new ArrayList<>(members.keySet());
                    java.util.Collections.sort(ids, new java.util.Comparator<String>() {
                        public int compare(String a, String b) {
                            return members.get(b)[1] - members.get(a)[1];
                        }
                    });
                    for (String id : ids) items.add(collector(st, id, "jzb", members.get(id), 0, r.base));
                    Store.Rec viewer = r.user();
                    int[] mine = viewer == null || !members.containsKey(viewer.s("id")) ? new int[2] : members.get(viewer.s("id"));
                    int last = ids.isEmpty() ? 0 : members.get(ids.get(ids.size() - 1))[1];
                    items.add(collector(st, viewer == null ? "" : viewer.s("id"), "yonghu", mine, Math.max(1, last - mine[1] + 1), r.base));
                    r.xml(Replies.list("集主榜", "", items));
                    return;
                }
                for (Store.Rec c : all) items.add(collectionRow(st, c, r.base, r.user()));
                int page = r.page();
                r.xml(Replies.list("应用集", r.next(page, items.size()), MarketServer.page(items, page)));
            }
        }, "/androidv4/yyj_yyjqb_xml.jsp", "/androidv4/yyj_yyjb2_xml.jsp", "/androidv4/yyj_index_jzb3_xml.jsp",
                "/androidv4/yyj_user_xml.jsp");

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
                boolean online = r.q("t").equals("online") || r.q("type").equals("online") || r.path.endsWith("_online.jsp");
                if (u != null) {
                    for (String k : st.reservations) {
                        if (!k.startsWith(u.s("id") + "|")) continue;
                        Store.Rec a = st.find("app", "id", k.substring(k.indexOf('|') + 1));
                        if (a != null && online == !"0".equals(a.s("online"))) all.add(a);
                    }
                }
                appPage(st, r, "我的预约", all, null);
            }
        }, "/appv3/user_game_yuyue_list.jsp", "/appv3/app_yuyue_online.jsp"); // 我的预约 预约中 / 已上线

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
                if (u == null && r.q("mm").length() > 0) u = st.find("user", "nickname", r.q("mm"));
                List<String> items = new ArrayList<>();
                // The member's page (Tools.watchMember -> Community, and Square): a "member" header row, then the posts,
                // without headicon, which marks Square's header row.
                if (u != null) items.add(Replies.member(st, u, r.base, r.user()).replace("<item>\n", "<item>\n<type>member</type>\n"));
                if (u != null) for (Store.Rec p : st.posts("discuss", null, u.s("id"))) items.add(olderPost(st, p, "discuss", r.base, r.user()));
                if (u == null) items.add("<info>用户不存在</info>\n");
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
                for (Store.Rec p : st.posts(null, null, member.length() > 0 ? member : null)) {
                    // Discussions and 乐图 (type wallpaper: a picture cell that opens LeTuDetailActivity).
                    if (!p.s("type").equals("discuss") && !p.s("type").equals("wallpaper")) continue;
                    if (p.s("hidden").equals("1")) continue;
                    if (key.length() > 0 && !p.s("content").contains(key) && !p.s("tag").contains(key)) continue;
                    if (r.q("tagname").length() > 0 && !p.s("tag").equals(r.q("tagname"))) continue;
                    if (r.q("package").length() > 0 && (app == null || !app.s("id").equals(p.s("appid")))) continue;
                    items.add(Replies.post(st, p, p.s("type"), r.base, viewer));
                }
                int page = r.page();
                List<String> shown = new ArrayList<>(MarketServer.page(items, page));
                // The 发现 tab's first page starts with the entrance row (FindFragment's tag grid).
                if (page == 1 && r.q("index").equals("faxian") && !st.list("entrance").isEmpty()) shown.add(0, entrances(st, r.base));
                r.xml(Replies.list("发现", r.next(page, items.size()), shown));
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
                // The feed's rows open it with parent= (the post's id); detail = the rows open the reply box.
                Store.Rec p = st.find("post", "id", r.q("id").length() > 0 ? r.q("id") : r.q("parent"));
                List<String> items = new ArrayList<>();
                if (p != null) {
                    // Rows as Square reads them (olderPost): it opens reviews' threads too.
                    items.add(olderPost(st, p, p.s("type"), r.base, r.user()).replace("</item>", "<detail>1</detail>\n</item>")
                            .replace("<contenttype>wallpaper</contenttype>", "<contenttype>discuss</contenttype>")); // 乐图 are discussions
                    for (Store.Rec rep : st.replies(p.s("id"))) items.add(olderPost(st, rep, "reply", r.base, r.user()).replace("</item>", "<detail>1</detail>\n</item>")
                            .replace("<contenttype>reply</contenttype>", "<contenttype>" + p.s("type") + "</contenttype>"));
                }
                r.xml(Replies.list(p == null ? "" : "详情", "", items));
            }
        }, "/appv3/comment_show_xml_v2.jsp");

        // The tags a post may carry (ChoseTag, Tools.getHotSearch): name, value 系统标签.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                List<String> items = new ArrayList<>();
                for (Store.Rec t : st.list("tag")) {
                    StringBuilder b = new StringBuilder("<item>\n");
                    Replies.tag(b, "name", t.s("name"));
                    Replies.tag(b, "value", "系统标签");
                    items.add(b.append("</item>\n").toString());
                }
                r.xml(Replies.list("标签", "", items));
            }
        }, "/androidv4/publish_tag.jsp");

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
                if (u.s("muted").equals("1")) {
                    r.xml(Replies.result(false, "你已被禁言"));
                    return;
                }
                // SubmitReview's reply to a post of the feed: replyid = the post.
                Store.Rec parent = r.q("replyid").equals("0") ? null : st.find("post", "id", r.q("replyid"));
                if (parent != null && r.q("content").length() > 0) {
                    Store.Rec rep = newReply(st, parent.s("id"), u, r.q("content"));
                    r.xml(Replies.result(true, "回复成功", rep.s("id"), null));
                    return;
                }
                if (u.s("canpublish").equals("0")) {
                    r.xml(Replies.result(false, u.s("publishinfo")));
                    return;
                }
                if (r.q("content").length() == 0 && r.files.isEmpty()) {
                    r.xml(Replies.result(false, "内容不能为空"));
                    return;
                }
                // Publishtoo's app collection: a title, apps and gkbz (1 = public); Publish sends no gkbz: a post, whatever it attaches.
                if (r.q("gkbz").length() > 0 && r.q("title").length() > 0 && r.q("apcount").matches("[1-9]\\d*")) {
                    Store.Rec c = new Store.Rec();
                    c.put("id", st.newId());
                    c.put("memberid", u.s("id"));
                    c.put("title", r.q("title"));
                    c.put("intro", r.q("content"));
                    c.put("tag", r.q("tag"));
                    c.put("gkbz", r.q("gkbz"));
                    c.put("pubdate", Store.now());
                    attach(st, c, r, "collection");
                    StringBuilder ids = new StringBuilder();
                    for (String pkg : c.s("apps").split(",")) {
                        Store.Rec a = st.app(null, pkg);
                        if (a != null) ids.append(ids.length() > 0 ? "," : "").append(a.s("id"));
                    }
                    c.put("apps", ids.toString());
                    st.list("collection").add(c);
                    r.xml(Replies.result(true, "发布成功", c.s("id"), null));
                    return;
                }
                Store.Rec p = newPost(st, r, u, r.path.endsWith("bizhi_publish.jsp") ? "wallpaper" : "discuss"); // Publish's 乐图: a wallpaper
                Store.Rec a = st.app(r.q("appid"), r.q("package"));
                if (a != null) p.put("appid", a.s("id"));
                p.put("tag", r.q("tag"));
                if (r.q("title").length() > 0) p.put("title", r.q("title"));
                attach(st, p, r, "post");
                r.xml(Replies.result(true, "发布成功", p.s("id"), null));
            }
        }, "/appv3/square_disscuss_text_post_xml.jsp", "/appv3/square_disscuss_post_xml_v6.jsp",
                "/appv3/square_disscuss_post_xml_v61.jsp", "/appv3/bizhi_publish.jsp");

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
                    Store.Rec rep = newReply(st, replyTo, u, r.q("content"));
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
                attach(st, p, r, "review"); // with pictures (comment_xml_v5_file.jsp) and attached apps
                r.xml(Replies.result(true, "评论成功", p.s("id"), null));
            }
        }, "/appv3/comment_xml_v5.jsp", "/appv3/comment_xml_v5_file.jsp");

        // The detail's review box (DetailReviewActivity) and Square's reply box: id (the app; none on Square's reply),
        // reply (0: a review, else the review or reply answered), message; its pictures follow, one request each, to comment_img_xml_v3.jsp with reviewid. The box reads
        // the first line of the reply only: the result comes on one line.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                boolean reply = r.q("reply").length() > 0 && !r.q("reply").equals("0");
                Store.Rec a = st.app(r.q("id"), null);
                if (u == null || a == null && !reply || r.q("message").length() == 0) {
                    r.xml(Replies.result(false, u == null ? "请先登录" : r.q("message").length() == 0 ? "内容不能为空" : "应用不存在").replace("\n", ""));
                    return;
                }
                Store.Rec p;
                if (reply) {
                    p = newReply(st, r.q("reply"), u, r.q("message"));
                } else {
                    p = newPost(st, r, u, "review");
                    p.put("content", r.q("message"));
                    p.put("appid", a.s("id"));
                }
                r.xml(Replies.result(true, "评论成功", p.s("id"), null).replace("\n", ""));
            }
        }, "/app/comment_xml_v3.jsp", "/app/square_disscuss_reply_xml_v3.jsp");
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec p = st.find("post", "id", r.q("reviewid"));
                if (r.user() == null || p == null || r.files.isEmpty()) {
                    r.xml(Replies.result(false, "上传失败"));
                    return;
                }
                attach(st, p, r, "review");
                r.xml(Replies.result(true, "上传成功"));
            }
        }, "/app/comment_img_xml_v3.jsp");

        // Like (toggle): id, t.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                    return;
                }
                // Without t (the older review page) the liked post's own type.
                Store.Rec liked = st.find("post", "id", r.q("id"));
                String t = r.q("t").length() > 0 ? r.q("t") : liked != null ? liked.s("type") : "discuss";
                String k = u.s("id") + "|" + t + "|" + r.q("id");
                // <flower>: the post's likes now (FindFragment / Community show it); an undo says 取消成功.
                boolean undo = st.likes.remove(k);
                if (!undo) st.likes.add(k);
                r.xml(Replies.result(true, undo ? "已取消赞,取消成功" : "赞成功").replace("</root>",
                        "<flower>" + st.countLikes(t, r.q("id")) + "</flower>\n<nickname>" + Replies.esc(u.s("nickname"))
                        + "</nickname>\n<userid>" + u.s("id") + "</userid>\n</root>"));
            }
        }, "/appv3/comment_flower_xml.jsp");

        // Who liked a post (ZanPeople): type, id; members, latest like first.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                String t = r.q("type").length() > 0 ? r.q("type") : "discuss";
                List<String> items = new ArrayList<>();
                for (String k : st.likes) {
                    String[] f = k.split("\\|");
                    Store.Rec m = f[1].equals(t) && f[2].equals(r.q("id")) ? st.find("user", "id", f[0]) : null;
                    if (m != null) items.add(0, Replies.member(st, m, r.base, r.user()));
                }
                int page = r.page();
                r.xml(Replies.list("赞过的人", r.next(page, items.size()), MarketServer.page(items, page)));
            }
        }, "/appv3/flower_show_xml_v2.jsp");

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
                if (!review && r.q("t").length() > 0) {
                    // The older detail (t = 2 game, 1 soft, 6 app) reads a plain word (FORMATS.md §10).
                    boolean del = r.path.contains("del"), done = del ? st.favs.remove(k) : st.favs.add(k);
                    r.text(done ? "result_success" : del ? "result_failed" : "result_exist");
                    return;
                }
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
                // A reply row carries its thread's content type (t=discuss): look among the replies too.
                if (p == null && st.find("reply", "id", r.q("id")) != null) p = st.find(kind = "reply", "id", r.q("id"));
                if (p == null || !(p.s("memberid").equals(u.s("id")) || u.s("test").equals("1") || u.s("shielding").equals("1"))) {
                    r.xml(Replies.result(false, p == null ? "内容不存在" : "没有权限"));
                    return;
                }
                st.list(kind).remove(p);
                r.xml(Replies.result(true, "删除成功"));
            }
        }, "/appv3/user_disscuss_del_xml.jsp", "/appv3/user_review_del_xml.jsp");

        // Moderation from the long-press menu (shielding=1 members): hide a post (id) / mute a member (mid).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                boolean mute = r.path.contains("disable_message");
                Store.Rec target = mute ? st.find("user", "id", r.q("mid")) : st.find("post", "id", r.q("id"));
                if (u == null || !u.s("shielding").equals("1") || target == null) {
                    r.xml(Replies.result(false, u == null ? "请先登录" : target == null ? "内容不存在" : "没有权限"));
                    return;
                }
                target.put(mute ? "muted" : "hidden", "1");
                r.xml(Replies.result(true, mute ? "已禁言" : "已隐藏"));
            }
        }, "/appv3/user_discuss_hidden.jsp", "/appv3/user_disable_message.jsp");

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
                r.xml(Replies.result(true, "评分成功", st.newId(), null).replace("</root>",
                        "<ratingvalue>" + String.format("%.1f", (float) sum / n) + "</ratingvalue>\n</root>"));
            }
        }, "/appv3/score_post_xml_v2.jsp");

        // The apps I rated (older RatedAppActivity, 我的打分): title, icon, value = my stars.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                List<String> items = new ArrayList<>();
                for (java.util.Map.Entry<String, Integer> e : st.ratings.entrySet()) {
                    String[] k = e.getKey().split("\\|");
                    Store.Rec a = u != null && k[0].equals(u.s("id")) ? st.find("app", "id", k[1]) : null;
                    if (a == null) continue;
                    StringBuilder b = new StringBuilder("<item>\n");
                    Replies.tag(b, "id", a.s("id"));
                    Replies.tag(b, "title", a.s("title"));
                    Replies.tag(b, "packagename", a.s("package"));
                    Replies.tag(b, "icon", r.base + "/img/icon/" + a.s("package") + ".png");
                    Replies.tag(b, "value", e.getValue());
                    items.add(b.append("</item>\n").toString());
                }
                int page = r.page();
                r.xml(Replies.list("我的打分", r.next(page, items.size()), MarketServer.page(items, page)));
            }
        }, "/app/user_score_app_xml.jsp");

        // My reviews as uploaded (older UpReviewedActivity, 上传评论; wap host /app/): newest first, each
        // under its app (id, apptype, title = the app's name), user = my nickname, touser empty.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                List<String> items = new ArrayList<>();
                for (Store.Rec p : u == null ? new ArrayList<Store.Rec>() : st.posts("review", null, u.s("id"))) {
                    Store.Rec a = st.app(p.s("appid"), null);
                    if (a == null) continue;
                    StringBuilder b = new StringBuilder("<item>\n");
                    Replies.tag(b, "id", a.s("id"));
                    Replies.tag(b, "apptype", a.s("apptype"));
                    Replies.tag(b, "title", a.s("title"));
                    Replies.tag(b, "icon", r.base + "/img/icon/" + a.s("package") + ".png");
                    Replies.tag(b, "user", u.s("nickname"));
                    Replies.tag(b, "touser", "");
                    Replies.tag(b, "content", p.s("content"));
                    Replies.tag(b, "time", p.s("pubdate"));
                    items.add(b.append("</item>\n").toString());
                }
                int page = r.page();
                r.xml(Replies.list("上传评论", r.next(page, items.size()), MarketServer.page(items, page)));
            }
        }, "/app/editor_review_xml.jsp");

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

        // The market's editors (乐园小编, the first tab of ReplyFragment's @ picker): the test users.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                List<String> items = new ArrayList<>();
                for (Store.Rec o : st.list("user")) if (o.s("test").equals("1")) items.add(Replies.member(st, o, r.base, r.user()));
                r.xml(Replies.list("乐园小编", "", items));
            }
        }, "/appv3/xb_list_xml.jsp");

        // Private message: mmid, content.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                String to = r.q("mmid");
                if (u == null || st.find("user", "id", to) == null || r.q("content").length() == 0) {
                    r.xml(Replies.result(false, u == null ? "请先登录" : "发送失败"));
                    return;
                }
                for (Store.Rec bl : st.list("blacklist")) {
                    if (bl.s("from").equals(to) && bl.s("to").equals(u.s("id"))) {
                        r.xml(Replies.result(false, "对方已将你加入黑名单"));
                        return;
                    }
                }
                Store.Rec m = new Store.Rec();
                m.put("id", st.newId());
                m.put("from", u.s("id"));
                m.put("to", to);
                m.put("content", r.q("content"));
                m.put("pubdate", Store.now());
                st.list("message").add(m);
                // With pictures (user_message_add_post_xml.jsp, multipart image_0, image_1 ...).
                StringBuilder pics = new StringBuilder();
                for (java.util.Map.Entry<String, byte[]> f : r.files.entrySet()) {
                    String path = "/upload/message/" + m.s("id") + "-" + f.getKey() + ".png";
                    st.uploads.put(path, f.getValue());
                    pics.append(pics.length() > 0 ? "," : "").append(r.base).append(path);
                }
                if (pics.length() > 0) m.put("pics", pics.toString());
                r.xml(Replies.result(true, "发送成功", m.s("id"), null));
            }
        }, "/appv3/user_message_add_text_xml.jsp", "/appv3/user_message_add_text_xml_v1.jsp",
                "/appv3/user_message_add_post_xml.jsp");

        // Delete one message of mine (FriendChat: message=id) or a whole conversation
        // (MyPrivateMessage: mid=other member): hidden for me only.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                    return;
                }
                String id = u.s("id");
                int n = 0;
                for (Store.Rec m : st.list("message")) {
                    boolean mine = m.s("from").equals(id) || m.s("to").equals(id);
                    String other = m.s("from").equals(id) ? m.s("to") : m.s("from");
                    if (mine && (r.q("message").length() > 0 ? m.s("id").equals(r.q("message")) : other.equals(r.q("mid")))) {
                        m.put("hiddenfor", (m.s("hiddenfor").length() > 0 ? m.s("hiddenfor") : ",") + id + ",");
                        n++;
                    }
                }
                r.xml(Replies.result(n > 0, n > 0 ? "删除成功" : "消息不存在"));
            }
        }, "/appv3/user_message_del_xml.jsp", "/appv3/user_message_del.jsp");

        // Blacklist: user_blacklist_add.jsp mid, t=add|del (records of kind "blacklist": from
        // blacklists to; to may send from no more messages); user_blacklist_xml.jsp lists mine,
        // titled 我的黑名单 (Friend offers 取消黑名单 on those rows).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null || st.find("user", "id", r.q("mid")) == null) {
                    r.xml(Replies.result(false, u == null ? "请先登录" : "用户不存在"));
                    return;
                }
                Store.Rec had = null;
                for (Store.Rec bl : st.list("blacklist")) {
                    if (bl.s("from").equals(u.s("id")) && bl.s("to").equals(r.q("mid"))) had = bl;
                }
                if (r.q("t").equals("del")) {
                    st.list("blacklist").remove(had);
                    r.xml(Replies.result(had != null, had != null ? "已移出黑名单" : "不在黑名单中"));
                } else if (had == null) {
                    Store.Rec bl = new Store.Rec();
                    bl.put("from", u.s("id"));
                    bl.put("to", r.q("mid"));
                    st.list("blacklist").add(bl);
                    r.xml(Replies.result(true, "已加入黑名单"));
                } else {
                    r.xml(Replies.result(false, "已在黑名单中"));
                }
            }
        }, "/appv3/user_blacklist_add.jsp");
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                List<String> items = new ArrayList<>();
                for (Store.Rec bl : st.list("blacklist")) {
                    Store.Rec o = u != null && bl.s("from").equals(u.s("id")) ? st.find("user", "id", bl.s("to")) : null;
                    if (o != null) items.add(Replies.member(st, o, r.base, u).replace("</item>", "<title>我的黑名单</title>\n</item>"));
                }
                r.xml(Replies.list("我的黑名单", "", items));
            }
        }, "/androidv4/user_blacklist_xml.jsp");

        // Remove a fan (Friend on 我的粉丝): id = the member who follows me.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                boolean had = u != null && st.follows.remove(r.q("id") + "|" + u.s("id"));
                r.xml(Replies.result(had, u == null ? "请先登录" : had ? "已移除粉丝" : "不是你的粉丝"));
            }
        }, "/appv3/user_fensi_delete_xml.jsp");

        // The drawer's 提到我的 (posts and replies naming me as @nickname), 收到的赞 (my posts others
        // liked), 发出的赞 (posts I liked) and 好友动态 (posts of those I follow): community lists.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                List<String> items = new ArrayList<>();
                if (u != null) {
                    String id = u.s("id");
                    List<Store.Rec> all = new ArrayList<>(st.list("post"));
                    all.addAll(st.list("reply"));
                    MarketServer.sortDesc(all, "pubdate");
                    for (Store.Rec p : all) {
                        boolean reply = p.s("parent").length() > 0;
                        String t = reply ? "reply" : p.s("type");
                        boolean in;
                        if (r.path.contains("aite")) in = p.s("content").contains("@" + u.s("nickname"));
                        else if (r.path.contains("flower_myself")) in = p.s("memberid").equals(id) && st.countLikes(t, p.s("id")) > (st.likes.contains(id + "|" + t + "|" + p.s("id")) ? 1 : 0);
                        else if (r.path.contains("flower_send")) in = st.likes.contains(id + "|" + t + "|" + p.s("id"));
                        else in = st.follows.contains(id + "|" + p.s("memberid"));
                        if (in) items.add(Replies.post(st, p, t, r.base, u));
                    }
                }
                int page = r.page();
                r.xml(Replies.list("动态", r.next(page, items.size()), MarketServer.page(items, page)));
            }
        }, "/appv3/user_content_aite_xml_v3.jsp", "/appv3/user_content_flower_myself_xml_v3.jsp",
                "/appv3/user_content_flower_send_xml_v3.jsp", "/appv3/user_friend_content_list_xml_v3.jsp");

        // My messages (mid = with one member), newest first.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                List<String> items = new ArrayList<>();
                if (u != null) {
                    String id = u.s("id");
                    String with = r.q("mid").length() > 0 ? r.q("mid") : r.q("memberid");
                    // FriendChat names the other member mmid and reads one chat (read on opening);
                    // without one the list (MyPrivateMessage) has one row a conversation, its
                    // newest message: userid / user / nickname / icon = the other member.
                    if (with.length() == 0) with = r.q("mmid");
                    java.util.Set<String> peers = new java.util.HashSet<>();
                    List<Store.Rec> ms = st.list("message");
                    for (int i = ms.size() - 1; i >= 0; i--) {
                        Store.Rec m = ms.get(i);
                        boolean mine = m.s("to").equals(id) || m.s("from").equals(id);
                        if (!mine || m.s("hiddenfor").contains("," + id + ",")) continue;
                        String other = m.s("from").equals(id) ? m.s("to") : m.s("from");
                        if (with.length() > 0 && !with.equals(other)) continue;
                        if (with.length() == 0 && !peers.add(other)) continue;
                        Store.Rec peer = st.find("user", "id", other);
                        Store.Rec o = st.find("user", "id", with.length() > 0 ? m.s("from") : other);
                        boolean unread = m.s("to").equals(id) && !m.s("read").equals("1");
                        if (r.q("mmid").length() > 0 && m.s("to").equals(id)) m.put("read", "1");
                        StringBuilder b = new StringBuilder("<item>\n");
                        Replies.tag(b, "touserid", m.s("to"));
                        Replies.tag(b, "userid", other);
                        Replies.tag(b, "user", peer == null ? "" : peer.s("name"));
                        Replies.tag(b, "icon", r.base + "/img/avatar/" + (o == null ? m.s("from") : o.s("id")) + ".png");
                        Replies.tag(b, "comment", m.s("content"));
                        Replies.tag(b, "time", m.s("pubdate"));
                        Replies.tag(b, "online", 1);
                        Replies.tag(b, "read", unread ? 0 : 1);
                        if (m.s("pics").length() > 0) Replies.tag(b, "pics", m.s("pics"));
                        Replies.tag(b, "id", m.s("id"));
                        Replies.tag(b, "memberid", m.s("from"));
                        Replies.tag(b, "towhoid", m.s("to"));
                        Replies.tag(b, "nickname", o == null ? "" : o.s("nickname"));
                        Replies.tag(b, "headicon", r.base + "/img/avatar/" + m.s("from") + ".png");
                        Replies.tag(b, "content", m.s("content"));
                        Replies.tag(b, "pubdate", m.s("pubdate"));
                        Replies.tag(b, "newmessage", m.s("to").equals(id) && !m.s("read").equals("1") ? 1 : 0);
                        // Each [face code] of the text is a click area of type 21 (the chat draws its image).
                        java.util.regex.Matcher face = java.util.regex.Pattern.compile("\\[[^\\[\\]]+\\]").matcher(m.s("content"));
                        StringBuilder faces = new StringBuilder();
                        while (face.find()) {
                            faces.append("<item>\n<type>21</type>\n<start>").append(face.start()).append("</start>\n<end>")
                                    .append(face.end()).append("</end>\n");
                            Replies.tag(faces, "subcontent", face.group()).append("</item>\n");
                        }
                        if (faces.length() > 0) b.append("<clickareas>\n").append(faces).append("</clickareas>\n");
                        items.add(b.append("</item>\n").toString());
                    }
                }
                int page = r.page();
                if (r.q("mmid").length() > 0) {
                    // A chat pages by offset (10 a page, newest first) and shows each page oldest first.
                    int from = Math.min(items.size(), r.q("offset").matches("\\d+") ? Integer.parseInt(r.q("offset")) : 0);
                    List<String> chat = new ArrayList<>(items.subList(from, Math.min(items.size(), from + 10)));
                    java.util.Collections.reverse(chat);
                    r.xml(Replies.list("私信", from + 10 < items.size() ? r.base + r.path + "?offset=" + (from + 10) : "", chat));
                    return;
                }
                r.xml(Replies.list("私信", r.next(page, items.size()), MarketServer.page(items, page)));
            }
        }, "/appv3/user_message_index_xml_v3.jsp");
    }

    /** The earlier interface (SJLYURLS getNewApp ... getMyFriend: /android/ lists, /app/ and /xml/
     *  requests) read by the older screens: MainTabActivity and what it opens, MainActivity. */
    static void installOlder(final MarketServer s, final Store st) {
        // LazyListFragment / fragment.RecommendApp / MainActivity 精选 (Tools.getListItems, getList):
        // 最新 = every app newest first, 专题 = the common apps, 发现 / 推荐 / 精选 = best rated.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                List<String> items = new ArrayList<>();
                List<Store.Rec> all = new ArrayList<>();
                for (Store.Rec a : st.apps(null)) if (!r.path.contains("special") || a.s("common").equals("1")) all.add(a);
                MarketServer.sortDesc(all, r.path.contains("app_list") ? "pubdate" : "score");
                for (Store.Rec a : all) items.add(Replies.app(st, a, r.base, r.user(), null).replace("</item>",
                        "<viewtype>zxapp</viewtype>\n<comment>" + Replies.esc(a.s("intro")) + "</comment>\n</item>"));
                olderPage(r, r.path.contains("app_list") ? "最新" : "推荐", items);
            }
        }, "/android/app_list_xml.jsp", "/android/app_faxian_xml.jsp", "/android/special_xml.jsp",
                "/android/app_search_tg_xml.jsp", "/androidv4/app_index_xml.jsp");

        // SearchActivity's suggestions while typing (s=, type=; Tools.getWebPromptApp): the apps whose
        // name holds the words.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                List<String> items = new ArrayList<>();
                for (Store.Rec a : st.apps(null)) {
                    if (r.q("s").length() > 0 && a.s("title").contains(r.q("s"))) items.add(Replies.app(st, a, r.base, r.user(), null));
                }
                olderPage(r, "搜索提示", items);
            }
        }, "/android/app_search_quick_xml_v2.jsp");

        // Categories (UpdateAppCategory, §3 format).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                StringBuilder b = new StringBuilder(Replies.HEAD).append("<rss>\n");
                Replies.tag(b, "title", "分类");
                for (Store.Rec c : st.list("category")) {
                    if (!r.path.contains(c.s("apptype"))) continue;
                    String url = r.base + "/androidv4/category_xml.jsp?id=" + c.s("id");
                    b.append("<category>\n");
                    Replies.tag(b, "id", c.s("id"));
                    Replies.tag(b, "title", c.s("title"));
                    Replies.tag(b, "icon", r.base + "/img/category/" + c.s("id") + ".png");
                    Replies.tag(b, "url", url);
                    b.append("<sub>\n");
                    Replies.tag(b, "name", "最新");
                    Replies.tag(b, "url", url + "&sort=time");
                    b.append("</sub>\n</category>\n");
                }
                r.xml(b.append("</rss>\n").toString());
            }
        }, "/android/soft_category_xml_v5.jsp", "/android/game_category_xml_v5.jsp");

        // The square (Square via Tools.getPlaza): t=index every post, t=thread the discussions
        // (tag=<name> those of one tag), t=tag the tag index (TagEnter, Tools.getTagEnter: one
        // domian.Inner a tag). My posts (MyAllReviews): t=review|discuss, none = both.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                String t = r.q("t");
                List<String> items = new ArrayList<>();
                if (t.equals("tag")) {
                    for (Store.Rec g : st.list("tag")) {
                        int n = 0;
                        for (Store.Rec p : st.posts("discuss", null, null)) if (p.s("tag").equals(g.s("name"))) n++;
                        String url = r.base + "/app/thread.jsp?t=thread&tag=" + MarketServer.enc(g.s("name"));
                        StringBuilder b = new StringBuilder("<item>\n");
                        Replies.tag(b, "nameone", g.s("name"));
                        Replies.tag(b, "nametwo", g.s("name"));
                        Replies.tag(b, "count", n);
                        b.append("<titles>\n<title>最新</title>\n</titles>\n<urls>\n");
                        Replies.tag(b, "url", url);
                        items.add(b.append("</urls>\n</item>\n").toString());
                    }
                    olderPage(r, "标签", items);
                    return;
                }
                Store.Rec u = r.path.contains("user_content") ? r.user() : null;
                if (r.path.contains("user_content") && u == null) {
                    olderPage(r, "我的", items);
                    return;
                }
                for (Store.Rec p : st.posts(null, null, u == null ? null : u.s("id"))) {
                    String type = p.s("type");
                    if ((t.equals("thread") || t.equals("discuss")) && !type.equals("discuss")) continue;
                    if (t.equals("review") && !type.equals("review")) continue;
                    if (r.q("tag").length() > 0 && !p.s("tag").equals(r.q("tag"))) continue;
                    items.add(olderPost(st, p, type, r.base, r.user()));
                }
                olderPage(r, "广场", items);
            }
        }, "/app/thread.jsp", "/appv3/user_content_list_xml_v3.jsp");

        // A member's favourite apps (CollectionsAc: mine; CollectionFragment: id=<member>).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.q("id").length() > 0 ? st.find("user", "id", r.q("id")) : r.user();
                List<String> items = new ArrayList<>();
                for (String k : st.favs) {
                    String[] f = k.split("\\|");
                    Store.Rec a = u != null && f[0].equals(u.s("id")) && f[1].equals("app") ? st.find("app", "id", f[2]) : null;
                    if (a != null) items.add(Replies.app(st, a, r.base, r.user(), null));
                }
                olderPage(r, "收藏", items);
            }
        }, "/app/user_fav_index_xml.jsp", "/appv3/view_member_fav_xml_v2.jsp");

        // A member's download records (DownloadRecordFragment, id=<member>: Tools.getDwonloadRecords).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                List<String> items = new ArrayList<>();
                List<Store.Rec> ds = st.list("download");
                for (int i = ds.size() - 1; i >= 0; i--) {
                    Store.Rec a = st.find("app", "id", ds.get(i).s("appid"));
                    if (a != null && ds.get(i).s("memberid").equals(r.q("id"))) items.add(Replies.app(st, a, r.base, r.user(), null)
                            .replace("</item>", "<time>" + ds.get(i).s("pubdate") + "</time>\n</item>"));
                }
                olderPage(r, "下载", items);
            }
        }, "/app/view_member_down_xml.jsp");

        // My friends (MyFriend, Tools.getMyFriends): the members I follow and those following me.
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                List<String> items = new ArrayList<>();
                java.util.Set<String> seen = new java.util.HashSet<>();
                for (String f : st.follows) {
                    String[] ab = f.split("\\|");
                    String other = u == null ? null : ab[0].equals(u.s("id")) ? ab[1] : ab[1].equals(u.s("id")) ? ab[0] : null;
                    Store.Rec o = other == null || !seen.add(other) ? null : st.find("user", "id", other);
                    if (o != null) items.add(Replies.member(st, o, r.base, u));
                }
                olderPage(r, "好友", items);
            }
        }, "/xml/myfriend");

        // My profile (ManageAc, Tools.getUserInfo(InputStream) -> Item).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec u = r.user();
                if (u == null) {
                    r.xml(Replies.result(false, "请先登录"));
                    return;
                }
                int downs = 0, favs = 0;
                for (Store.Rec d : st.list("download")) if (d.s("memberid").equals(u.s("id"))) downs++;
                for (String k : st.favs) if (k.startsWith(u.s("id") + "|")) favs++;
                r.xml(Replies.HEAD + "<root>\n" + Replies.member(st, u, r.base, u).replace("</item>", "<downloadcount>" + downs
                        + "</downloadcount>\n<reviewcount>" + st.posts(null, null, u.s("id")).size() + "</reviewcount>\n<favcount>"
                        + favs + "</favcount>\n</item>") + "</root>\n");
            }
        }, "/app/user_index_xml_v2.jsp");

        // An app's rating counts (DetailInfoActivity, Tools.getRating: the <rating> of the detail).
        s.route(new MarketServer.Route() {
            public void serve(MarketServer.Req r) {
                Store.Rec a = st.app(r.q("id"), r.q("package"));
                String d = a == null ? "<rating>\n</rating>\n" : Replies.olderDetail(st, a, r.base);
                r.xml(Replies.HEAD + "<root>\n" + d.substring(d.indexOf("<rating>") + 9) .replace("</rating>", "</root>"));
            }
        }, "/app/score_show_xml.jsp");
    }

    /** One page of an offset-paged older list (offset=N, PAGE a page): "more" = a non-empty nextpage. */
    static void olderPage(MarketServer.Req r, String title, List<String> items) {
        int from = Math.min(items.size(), r.q("offset").matches("\\d+") ? Integer.parseInt(r.q("offset")) : (r.page() - 1) * MarketServer.PAGE);
        int to = Math.min(items.size(), from + MarketServer.PAGE);
        r.xml(Replies.list(title, to < items.size() ? r.base + r.path + "?offset=" + to : "", items.subList(from, to)));
    }

    /** A post or reply (t as in Replies.post) as the older square (Square) reads it: a row with a head
     *  icon is its profile header, so the author comes as name / icon / hasuser only. */
    static String olderPost(Store st, Store.Rec p, String t, String base, Store.Rec viewer) {
        return Replies.post(st, p, t, base, viewer).replaceAll("<headicon>.*</headicon>\n", "");
    }

    /** A reply of the member to the post or review parent. */
    static Store.Rec newReply(Store st, String parent, Store.Rec u, String content) {
        Store.Rec rep = new Store.Rec();
        Store.Rec to = st.find("reply", "id", parent); // an answer to a reply joins its thread, naming whom it answers
        if (to != null) {
            parent = to.s("parent");
            rep.put("to", to.s("memberid"));
        }
        rep.put("id", st.newId());
        rep.put("parent", parent);
        rep.put("memberid", u.s("id"));
        rep.put("content", content);
        rep.put("pubdate", Store.now());
        st.list("reply").add(rep);
        return rep;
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
     *  yyjtj = no apps (its entries are the collection records, see collectionEntry). */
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

    /** One app collection of the 应用集推荐 section (domian.Appcommonly, subviewtype yyj): its
     *  title, author, the icons and count of its apps (collection record: apps = app ids), its
     *  favourites and whether the viewer collected it. */
    static String collectionEntry(Store st, Store.Rec c, String base, Store.Rec viewer) {
        Store.Rec owner = st.find("user", "id", c.s("memberid"));
        StringBuilder b = new StringBuilder("<item>\n");
        Replies.tag(b, "id", c.s("id"));
        Replies.tag(b, "title", c.s("title"));
        Replies.tag(b, "subviewtype", "yyj");
        Replies.tag(b, "yyjparent", c.s("id"));
        Replies.tag(b, "yyjcontenttype", "yyj");
        Replies.tag(b, "yyjmemberid", c.s("memberid"));
        Replies.tag(b, "yyjnickname", owner == null ? "" : owner.s("nickname"));
        Replies.tag(b, "yyjcomment", c.s("intro"));
        Replies.tag(b, "comment", c.s("intro")); // the description the collection's page shows
        Replies.tag(b, "yyjtime", c.s("pubdate"));
        Replies.tag(b, "yyjfavcount", st.countFavs("yyj", c.s("id")));
        Replies.tag(b, "yyjisfav", st.faved(viewer, "yyj", c.s("id")) ? 1 : 0);
        b.append("<icons>\n");
        String[] ids = c.s("apps").split(",");
        for (String id : ids) {
            Store.Rec a = st.find("app", "id", id);
            if (a != null) Replies.tag(b, "icon", base + "/img/icon/" + a.s("package") + ".png");
        }
        b.append("</icons>\n");
        Replies.tag(b, "appsize", ids.length);
        return b.append("</item>\n").toString();
    }

    /** The apps (apcount; apn/apa installed, netapn/netapa from the web) and the pictures (multipart image_N) sent with a post or a
     *  review, the pictures added to those it has. */
    static void attach(Store st, Store.Rec p, MarketServer.Req r, String folder) {
        StringBuilder apps = new StringBuilder();
        for (int i = 0; r.q("apcount").matches("\\d+") && i < Integer.parseInt(r.q("apcount")); i++) {
            String pkg = r.q("apa" + i).length() > 0 ? r.q("apa" + i) : r.q("netapa" + i);
            apps.append(apps.length() > 0 ? "," : "").append(pkg);
        }
        if (apps.length() > 0) p.put("apps", apps.toString());
        StringBuilder pics = new StringBuilder(p.s("pics"));
        for (java.util.Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String path = "/upload/" + folder + "/" + p.s("id") + "-" + f.getKey() + ".png";
            st.uploads.put(path, f.getValue());
            if (f.getKey().startsWith("image_")) pics.append(pics.length() > 0 ? "," : "").append(r.base).append(path);
        }
        p.put("pics", pics.toString());
    }

    /** An app collection as the collection lists' type theme row (AppListFragment); fav: the viewer collected it. */
    static String collectionRow(Store st, Store.Rec c, String base, Store.Rec viewer) {
        Store.Rec owner = st.find("user", "id", c.s("memberid"));
        StringBuilder b = new StringBuilder("<item>\n");
        Replies.tag(b, "type", "theme");
        Replies.tag(b, "id", c.s("id"));
        Replies.tag(b, "parent", c.s("id"));
        Replies.tag(b, "contenttype", "yyj");
        Replies.tag(b, "title", c.s("title"));
        Replies.tag(b, "comment", c.s("intro"));
        Replies.tag(b, "memberid", c.s("memberid"));
        Replies.tag(b, "nickname", owner == null ? "" : owner.s("nickname"));
        Replies.tag(b, "time", c.s("pubdate"));
        Replies.tag(b, "size", c.s("apps").split(",").length);
        Replies.tag(b, "favcount", st.countFavs("yyj", c.s("id")));
        Replies.tag(b, "fav", st.faved(viewer, "yyj", c.s("id")) ? 1 : 0);
        Replies.tag(b, "viewcount", c.i("views"));
        Replies.tag(b, "supportcount", st.countLikes("yyj", c.s("id")));
        Replies.tag(b, "replycount", 0);
        b.append("<icons>\n");
        for (String id : c.s("apps").split(",")) {
            Store.Rec a = st.find("app", "id", id);
            if (a != null) Replies.tag(b, "icon", base + "/img/icon/" + a.s("package") + ".png");
        }
        return b.append("</icons>\n</item>\n").toString();
    }

    /** A private collection (gkbz 0) is listed for its owner only. */
    static boolean listed(Store.Rec c, Store.Rec viewer) {
        return !c.s("gkbz").equals("0") || viewer != null && viewer.s("id").equals(c.s("memberid"));
    }

    /** A collection's app row: its yyjapp record, made once, whose id (an int, as the app keeps it) is the row's itemid. */
    static Store.Rec appRow(Store st, String collection, String app) {
        for (Store.Rec p : st.list("yyjapp")) {
            if (p.s("collection").equals(collection) && p.s("app").equals(app)) return p;
        }
        Store.Rec p = new Store.Rec();
        p.put("id", st.newId());
        p.put("collection", collection);
        p.put("app", app);
        st.list("yyjapp").add(p);
        return p;
    }

    /** An article as a viewtype article row (AppsRecyclerviewFragment): its app's icon, date, views, favourites. */
    static String articleRow(Store st, Store.Rec a, String base) {
        Store.Rec app = st.app(a.s("appid"), null);
        StringBuilder b = new StringBuilder("<item>\n");
        Replies.tag(b, "id", a.s("id"));
        Replies.tag(b, "viewtype", "article");
        Replies.tag(b, "title", a.s("title"));
        Replies.tag(b, "apptype", a.s("apptype"));
        Replies.tag(b, "icon", base + (app == null ? "/img/logo.png" : "/img/icon/" + app.s("package") + ".png"));
        Replies.tag(b, "right", a.s("pubdate"));
        Replies.tag(b, "viewcount", a.s("views"));
        Replies.tag(b, "favcount", st.countFavs("article", a.s("id")));
        Replies.tag(b, "reviewnum", a.i("reviews"));
        return b.append("</item>\n").toString();
    }

    /** A 集主榜 row (CollectorFragment): the member, its collections and their favourites. */
    static String collector(Store st, String id, String type, int[] counts, int diff, String base) {
        Store.Rec u = st.find("user", "id", id);
        StringBuilder b = new StringBuilder("<item>\n");
        Replies.tag(b, "type", type);
        Replies.tag(b, "memberid", id);
        Replies.tag(b, "nickname", u == null ? "" : u.s("nickname"));
        Replies.tag(b, "usericonurl", u == null ? "" : base + "/img/avatar/" + id + ".png");
        Replies.tag(b, "yyjcount", counts[0]);
        Replies.tag(b, "favcount", counts[1]);
        Replies.tag(b, "diff", diff);
        return b.append("</item>\n").toString();
    }

    /** The 发现 feed's entrance row (type tag): one wrapinfo a tile, its tabs from the entrance record. */
    static String entrances(Store st, String base) {
        StringBuilder b = new StringBuilder("<item>\n");
        Replies.tag(b, "type", "tag");
        b.append("<wrapinfos>\n");
        for (Store.Rec e : st.list("entrance")) {
            b.append("<wrapinfo>\n");
            Replies.tag(b, "name", e.s("name"));
            b.append("<tags>\n");
            for (String tab : e.s("tabs").split(";")) {
                String[] f = tab.split(":", 3);
                b.append("<tag>\n");
                Replies.tag(b, "type", f[0]);
                Replies.tag(b, "name", f[1]);
                Replies.tag(b, "url", base + f[2]);
                b.append("</tag>\n");
            }
            b.append("</tags>\n</wrapinfo>\n");
        }
        return b.append("</wrapinfos>\n</item>\n").toString();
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
