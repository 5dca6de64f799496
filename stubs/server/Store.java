/*
 * Parses a pipe-separated text file into in-memory records and answers lookups on them. load
 * splits each line that is neither blank nor begins with # into a kind and key=value fields. Like,
 * fav and follow lines go into sets keyed by joined field values, and every other kind is appended
 * to a per-kind list that list creates on first use. Lookups such as find, posts and countLikes
 * scan those lists or sets in order. Rec reads a missing key as empty text or 0, and newId hands
 * out increasing numbers from 100000.
 */
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The data of the stand-in market server: the records of market-data.txt (one "kind|key=value|..."
 * line each, see the head of that file) plus everything requests add or change, kept in memory.
 * Records are plain string maps; the methods are synchronized by the caller (MarketServer
 * serves one request at a time against the store).
 */
public class Store {

    public static class Rec extends LinkedHashMap<String, String> {
        public String s(String k) {
            String v = get(k);
            return v == null ? "" : v;
        }

        public int i(String k) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public void add(String k, int d) {
            put(k, "" + (i(k) + d));
        }
    }

    /** Records by kind, in file order. */
    private final Map<String, List<Rec>> kinds = new HashMap<>();
    /** jsessionid -> user id. */
    final Map<String, String> sessions = new HashMap<>();
    /** Relation sets, "a|b|c" keys: likes memberid|t|id, favs memberid|t|id, follows from|to,
     *  reservations memberid|appid, signins memberid|date. */
    final Set<String> likes = new LinkedHashSet<>();
    final Set<String> favs = new LinkedHashSet<>();
    final Set<String> follows = new LinkedHashSet<>();
    final Set<String> reservations = new LinkedHashSet<>();
    final Set<String> signins = new LinkedHashSet<>();
    /** memberid|appid -> score. */
    final Map<String, Integer> ratings = new HashMap<>();
    /** Uploaded files by path under /upload/. */
    final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 100000;

    public static Store load(InputStream in) throws Exception {
        Store st = new Store();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = r.readLine()) != null) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#")) continue;
            String[] parts = line.split("\\|");
            Rec rec = new Rec();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                if (eq > 0) rec.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
            String kind = parts[0];
            if (kind.equals("like")) st.likes.add(rec.s("memberid") + "|" + rec.s("t") + "|" + rec.s("id"));
            else if (kind.equals("fav")) st.favs.add(rec.s("memberid") + "|" + rec.s("t") + "|" + rec.s("id"));
            else if (kind.equals("follow")) st.follows.add(rec.s("from") + "|" + rec.s("to"));
            else st.list(kind).add(rec);
        }
        return st;
    }

    /** The data file: system property market.data, else stubs/server/market-data.txt under the
     *  working directory, else the copy on the class path next to this class. */
    public static Store loadDefault() throws Exception {
        String path = System.getProperty("market.data");
        File f = path != null ? new File(path) : new File("stubs/server/market-data.txt");
        if (f.isFile()) {
            try (InputStream in = new FileInputStream(f)) {
                return load(in);
            }
        }
        InputStream in = Store.class.getResourceAsStream("market-data.txt");
        if (in == null) throw new IllegalStateException("market-data.txt not found (set -Dmarket.data=path)");
        try {
            return load(in);
        } finally {
            in.close();
        }
    }

    List<Rec> list(String kind) {
        List<Rec> l = kinds.get(kind);
        if (l == null) {
            l = new ArrayList<>();
            kinds.put(kind, l);
        }
        return l;
    }

    Rec first(String kind) {
        List<Rec> l = list(kind);
        return l.isEmpty() ? new Rec() : l.get(0);
    }

    Rec find(String kind, String key, String value) {
        if (value == null) return null;
        for (Rec r : list(kind)) {
            if (value.equals(r.get(key))) return r;
        }
        return null;
    }

    String newId() {
        return "" + (nextId++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Base64 of the MD5 digest of the UTF-8 bytes, as the app's Encoder.getMD5_Base64 sends it. */
    static String md5Base64(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return Base64.getEncoder().encodeToString(md.digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users and sessions ----

    Rec userOfSession(String jsessionid) {
        if (jsessionid == null || jsessionid.length() == 0) return null;
        String id = sessions.get(jsessionid);
        return id == null ? null : find("user", "id", id);
    }

    String openSession(Rec user) {
        String js = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(js, user.s("id"));
        return js;
    }

    Rec userByLogin(String name) {
        for (Rec u : list("user")) {
            if (u.s("name").equalsIgnoreCase(name) || (u.s("email").length() > 0 && u.s("email").equalsIgnoreCase(name)))
                return u;
        }
        return null;
    }

    Rec register(String name, String password, String email, String nickname) {
        Rec u = new Rec();
        u.put("id", newId());
        u.put("name", name);
        u.put("passmd5b64", md5Base64(password));
        u.put("nickname", nickname == null || nickname.length() == 0 ? name : nickname);
        u.put("email", email == null ? "" : email);
        u.put("level", "1");
        u.put("regdate", now().substring(0, 10));
        u.put("colour", String.format("%06X", (name.hashCode() & 0x7F7F7F) | 0x404040));
        list("user").add(u);
        return u;
    }

    // ---- apps ----

    List<Rec> apps(String apptype) {
        List<Rec> out = new ArrayList<>();
        for (Rec a : list("app")) {
            if (apptype == null || apptype.equals(a.s("apptype"))) out.add(a);
        }
        return out;
    }

    Rec app(String id, String pkg) {
        Rec a = id != null && id.length() > 0 ? find("app", "id", id) : null;
        if (a == null && pkg != null) a = find("app", "package", pkg);
        return a;
    }

    /** Posts of a type ("discuss" or "review"), newest first; appid filters reviews of one app. */
    List<Rec> posts(String type, String appid, String memberid) {
        List<Rec> out = new ArrayList<>();
        List<Rec> all = list("post");
        for (int i = all.size() - 1; i >= 0; i--) {
            Rec p = all.get(i);
            if (type != null && !type.equals(p.s("type"))) continue;
            if (appid != null && !appid.equals(p.s("appid"))) continue;
            if (memberid != null && !memberid.equals(p.s("memberid"))) continue;
            out.add(p);
        }
        return out;
    }

    List<Rec> replies(String parent) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : list("reply")) {
            if (r.s("parent").equals(parent)) out.add(r);
        }
        return out;
    }

    int countLikes(String t, String id) {
        int n = 0;
        for (String k : likes) {
            if (k.endsWith("|" + t + "|" + id)) n++;
        }
        return n;
    }

    /** Whether the member (null: a guest) collected the t id. */
    boolean faved(Rec viewer, String t, String id) {
        return viewer != null && favs.contains(viewer.s("id") + "|" + t + "|" + id);
    }

    int countFavs(String t, String id) {
        int n = 0;
        for (String k : favs) {
            if (k.endsWith("|" + t + "|" + id)) n++;
        }
        return n;
    }

    /** Unread messages addressed to a member. */
    int unreadMessages(String memberid) {
        int n = 0;
        for (Rec m : list("message")) {
            if (m.s("to").equals(memberid) && !m.s("read").equals("1")) n++;
        }
        return n;
    }
}
