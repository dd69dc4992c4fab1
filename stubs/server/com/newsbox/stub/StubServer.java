/*
 * StubServer: a stand-in for the real NewsBox back end (the REST API that the app's ApiService describes),
 * for tests and local runs. It is not the real service. An okhttp MockWebServer on 127.0.0.1:8089 with a
 * Dispatcher that keeps all state in memory, loaded from stubs/server/seed.json: token grants, bearer
 * checks, role checks by the `endpoint|METHOD` keys, paging, filter conditions, PATCH operations, and
 * create/update/delete of inboxes, filters, labels, blocked sources and devices. Nothing is persisted.
 * It also serves the images under stubs/server/static, the about and support pages, and, over TLS on
 * 127.0.0.1:443 with the key store stubs/server/server.p12, the downloads host of the version check.
 */
package com.newsbox.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the app's HTTP calls from in-memory JSON state: start() builds one instance as the
 * dispatcher of both MockWebServers and resets its state to a deep copy of the seed, so start()
 * must run before get(), state() or the other hooks are useful. dispatch() splits off the query,
 * decodes the path into segments and takes the first route whose template and method match, giving
 * 404 for an unknown path and 405 for a known path with another method. authorize() then turns the
 * bearer token into a user, checks the domain and user ids, loads the team membership's role and
 * the inbox, and refuses any endpoint|METHOD key that some role grants but the caller's role does
 * not. A handler's MockResponse is sent as it is, a Raw is sent bare, and anything else is wrapped
 * with "data" and "message"; a Fail gives its own status, and any other runtime error gives 400.
 * dispatch() and the test hooks are synchronized on the instance, so requests and test changes to
 * the state and token maps run one at a time.
 */
public final class StubServer extends Dispatcher {
    public static final int PORT = 8089;
    private static final String API = "/api/v1", SEED = "stubs/server/seed.json", OK = "انجام شد";
    private static final String KEYS = "stubs/server/server.p12", STATIC = "stubs/server/static";
    private static final String[] TEXTS = {"headline", "summary", "body"};
    private static StubServer running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject seed = loadSeed();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, long[]> access = new HashMap<>();   // token -> {user id, expiry in ms}
    private final Map<String, Long> refresh = new HashMap<>(), oneTime = new HashMap<>(), lastIds = new HashMap<>();
    private final Set<String> guarded = new HashSet<>();          // every endpoint|METHOD key some role grants
    private final long bootSeconds = System.currentTimeMillis() / 1000;
    private JsonObject st;
    private MockWebServer web, downloads;

    /** Starts the server on 127.0.0.1:8089 (and 443, TLS) with the seed state; if it is running already, resets it. */
    public static synchronized StubServer start() {
        if (running == null) {
            StubServer s = new StubServer();
            s.web = new MockWebServer();
            s.web.setDispatcher(s);
            s.downloads = new MockWebServer();
            s.downloads.setDispatcher(s);
            try {
                s.web.start(InetAddress.getByName("127.0.0.1"), PORT);
                s.downloads.useHttps(tls().getSocketFactory(), false);
                s.downloads.start(InetAddress.getByName("127.0.0.1"), 443);
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException("stub server cannot listen on ports " + PORT + " and 443", e);
            }
            running = s;
        }
        running.reset();
        return running;
    }

    public static synchronized void stop() {
        if (running == null) return;
        try {
            running.web.shutdown();
            running.downloads.shutdown();
        } catch (IOException ignored) {
        }
        running = null;
    }

    public static synchronized StubServer get() {
        return running;
    }

    /** JUnit 4 rule: a fresh server (seed state) before each test, stopped after it. */
    public static class Rule extends ExternalResource {
        @Override protected void before() { start(); }
        @Override protected void after() { stop(); }
    }

    public static void main(String[] args) throws InterruptedException {
        JsonObject u = start().all("users").get(0);
        System.out.println("Stub API server (stand-in back end) at http://127.0.0.1:" + PORT + API + "/  user "
                + s(u, "email") + " / " + s(u, "password") + "  (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    // ---- test hooks

    public synchronized void reset() {
        st = seed.deepCopy();
        access.clear();
        refresh.clear();
        oneTime.clear();
        lastIds.clear();
        guarded.clear();
        for (JsonObject r : all("roles")) guarded.addAll(keys(r));
    }

    public synchronized void expireAccessTokens() { access.values().forEach(t -> t[1] = 0); }

    public synchronized void revokeRefreshTokens() { refresh.clear(); }

    public synchronized void setVersions(int required, int recommended) {
        st.getAsJsonObject("versions").getAsJsonObject("required").addProperty("version_code", required);
        st.getAsJsonObject("versions").getAsJsonObject("recommended").addProperty("version_code", recommended);
    }

    public synchronized JsonObject state() { return st; }

    public synchronized JsonObject find(String kind, long id) {
        for (JsonObject o : all(kind)) if (l(o, "id") == id) return o;
        return null;
    }

    public synchronized List<JsonObject> all(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.getAsJsonArray(kind)) out.add(e.getAsJsonObject());
        return out;
    }

    // ---- routing

    private interface Fn { Object run(Call c); }

    private static final class Raw { final JsonElement json; Raw(JsonElement json) { this.json = json; } }

    /** auth: 0 none, 1 the session's bearer token, 2 a one-time (password change) token. */
    private static final class Route {
        final String method, template; final String[] segs; final boolean api; final int auth; final Fn fn;
        Route(String method, String template, boolean api, int auth, Fn fn) {
            this.method = method; this.template = template; this.segs = segments(template);
            this.api = api; this.auth = auth; this.fn = fn;
        }
    }

    private static final class Call {
        String method, body, token; RecordedRequest req;
        final Map<String, String> p = new HashMap<>(), q = new HashMap<>();
        JsonObject user, team, role, inbox;
        long id(String name) { return Long.parseLong(p.get(name)); }
    }

    private static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    private StubServer() {
        String u = "/domains/<int:domain_id>/users/<int:user_id>", t = u + "/teams/<int:team_id>/inboxes",
                i = t + "/<int:inbox_id>";
        route("POST", "/auth/token", false, 0, this::token);
        route("POST", "/auth/one-time-token", false, 1, this::oneTimeToken);
        route("GET", "/repo/<string:hash>", false, 0, this::versions);
        route("PUT", u + "/password", true, 2, this::password);
        route("GET", "/self", true, 1, c -> userJson(c.user));
        route("PUT", u, true, 1, this::updateUser);
        route("GET", "/domains/<int:domain_id>/roles/<int:role_id>", true, 1, c -> must(find("roles", c.id("role_id"))));
        route("GET", u + "/teams", true, 1, c -> coll(all("teams").stream().filter(x -> member(x, c.user) != null)
                .map(x -> teamJson(x, c.user)).collect(Collectors.toList()), -1, 0));
        route("GET", t, true, 1, c -> coll(where("inboxes", "team_id", l(c.team, "id")).stream()
                .map(this::inboxJson).collect(Collectors.toList()), -1, 0));
        route("POST", t, true, 1, c -> saveInbox(c, null));
        route("GET", i, true, 1, c -> inboxJson(c.inbox));
        route("PUT", i, true, 1, c -> saveInbox(c, c.inbox));
        route("DELETE", i, true, 1, this::deleteInbox);
        route("GET", i + "/filters", true, 1, c -> coll(where("filters", "inbox_id", l(c.inbox, "id")).stream()
                .map(this::filterJson).collect(Collectors.toList()), -1, 0));
        route("POST", i + "/filters", true, 1, c -> saveFilter(c, null));
        route("PUT", i + "/filters/<int:filter_id>", true, 1, c -> saveFilter(c, own(c, "filters", "filter_id")));
        route("DELETE", i + "/filters/<int:filter_id>", true, 1, this::deleteFilter);
        route("GET", i + "/sources", true, 1, this::sources);
        route("POST", i + "/blocked_sources", true, 1, this::block);
        route("DELETE", i + "/blocked_sources/<int:blocked_source_id>", true, 1, this::unblock);
        route("GET", i + "/mentions", true, 1, this::mentions);
        route("GET", i + "/mentions/<int:mention_id>", true, 1, c -> mentionJson(own(c, "mentions", "mention_id")));
        route("PATCH", i + "/mentions/<string:mention_ids>", true, 1, this::patch);
        route("GET", i + "/labels", true, 1, c -> coll(where("labels", "inbox_id", l(c.inbox, "id")).stream()
                .map(StubServer::labelJson).collect(Collectors.toList()), -1, 0));
        route("POST", i + "/labels", true, 1, c -> saveLabel(c, null));
        route("PUT", i + "/labels/<int:label_id>", true, 1, c -> saveLabel(c, own(c, "labels", "label_id")));
        route("DELETE", i + "/labels/<int:label_id>", true, 1, this::deleteLabel);
        route("POST", u + "/notifications/devices", true, 1, this::addDevice);
        route("DELETE", u + "/notifications/devices/<int:device_id>", true, 1, this::deleteDevice);
        route("GET", "/media", true, 1, c -> coll(all("media"), -1, 0));
        route("GET", "/static/<string:name>", false, 0, this::file);
        route("GET", "/pages/about", false, 0, c -> page("درباره ما", "<p>نیوزباکس: پایش رسانه‌ها و خبرها.</p>"));
        route("GET", "/pages/support", false, 0, this::support);
    }

    private void route(String method, String template, boolean api, int auth, Fn fn) {
        routes.add(new Route(method, template, api, auth, fn));
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest r) {
        try {
            String full = r.getPath();
            int qi = full.indexOf('?');
            String path = qi < 0 ? full : full.substring(0, qi);
            boolean api = path.startsWith(API + "/");
            String[] segs = segments(api ? path.substring(API.length()) : path);
            Call c = new Call();
            c.method = r.getMethod();
            c.req = r;
            c.body = r.getBody().readUtf8();
            if (qi >= 0) form(full.substring(qi + 1), c.q);
            Route found = null;
            boolean pathKnown = false;
            for (Route x : routes) {
                if (x.api != api || !match(x.segs, segs, c.p)) continue;
                pathKnown = true;
                if (x.method.equals(c.method)) { found = x; break; }
            }
            if (found == null) throw new Fail(pathKnown ? 405 : 404, pathKnown ? "Method not allowed" : "مسیر یافت نشد");
            authorize(c, found);
            Object out = found.fn.run(c);
            if (out instanceof MockResponse) return (MockResponse) out;
            if (out instanceof Raw) return reply(200, ((Raw) out).json);
            JsonObject env = new JsonObject();
            env.add("data", (JsonElement) out);
            env.addProperty("message", OK);
            return reply(200, env);
        } catch (Fail f) {
            return reply(f.code, obj("message", f.getMessage()));
        } catch (RuntimeException e) {
            return reply(400, obj("message", "درخواست نامعتبر است: " + e));
        }
    }

    private MockResponse reply(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
    }

    private void authorize(Call c, Route rt) {
        if (rt.auth == 0) return;
        String h = c.req.getHeader("Authorization");
        c.token = h == null ? "" : h.replaceFirst("(?i)^bearer\\s+", "").trim();
        if (rt.auth == 2) {
            Long uid = oneTime.get(c.token);
            if (uid == null) throw new Fail(401, "توکن یک‌بار مصرف نامعتبر است");
            c.user = find("users", uid);
        } else {
            long[] t = access.get(c.token);
            if (t == null || t[1] < System.currentTimeMillis()) throw new Fail(401, "توکن دسترسی نامعتبر یا منقضی است");
            c.user = find("users", t[0]);
        }
        if (c.p.containsKey("domain_id") && c.id("domain_id") != l(c.user.getAsJsonObject("domain"), "id"))
            throw new Fail(403, "دامنه نادرست است");
        if (c.p.containsKey("user_id") && c.id("user_id") != l(c.user, "id")) throw new Fail(403, "کاربر نادرست است");
        if (c.p.containsKey("team_id")) {
            c.team = find("teams", c.id("team_id"));
            JsonObject m = c.team == null ? null : member(c.team, c.user);
            if (m == null) throw new Fail(404, "تیم یافت نشد");
            c.role = find("roles", l(m, "role"));
        }
        if (c.p.containsKey("inbox_id")) {
            c.inbox = find("inboxes", c.id("inbox_id"));
            if (c.inbox == null || l(c.inbox, "team_id") != l(c.team, "id")) throw new Fail(404, "صندوق یافت نشد");
        }
        String key = rt.template + "|" + rt.method;
        if (guarded.contains(key) && (c.role == null || !keys(c.role).contains(key)))
            throw new Fail(403, "شما به این بخش دسترسی ندارید");
    }

    // ---- auth

    private Object token(Call c) {
        Map<String, String> f = new HashMap<>();
        form(c.body, f);
        if (!s(st, "client_id").equals(f.get("client_id"))) throw new Fail(400, "شناسه برنامه نامعتبر است");
        long uid;
        if ("password".equals(f.get("grant_type"))) {
            JsonObject u = all("users").stream().filter(x -> s(x, "email").equalsIgnoreCase(f.getOrDefault("username", "")))
                    .findFirst().orElse(null);
            if (u == null || !s(u, "password").equals(f.get("password")))
                throw new Fail(400, "نام کاربری یا رمز عبور اشتباه است");
            if (!"active".equals(s(u, "status"))) throw new Fail(403, "حساب کاربری غیرفعال است");
            uid = l(u, "id");
        } else if ("refresh_token".equals(f.get("grant_type"))) {
            Long id = refresh.get(f.getOrDefault("refresh_token", ""));
            if (id == null) throw new Fail(400, "توکن نوسازی نامعتبر است");
            uid = id;
        } else {
            throw new Fail(400, "grant_type پشتیبانی نمی‌شود");
        }
        return new Raw(issue(uid));
    }

    private JsonObject issue(long uid) {
        String a = UUID.randomUUID().toString(), r = UUID.randomUUID().toString();
        long life = st.get("token_lifetime").getAsLong();
        access.put(a, new long[]{uid, System.currentTimeMillis() + life * 1000});
        refresh.put(r, uid);
        return obj("access_token", a, "token_type", "Bearer", "expires_in", life, "refresh_token", r);
    }

    private Object oneTimeToken(Call c) {
        JsonObject b = body(c);
        if (!"password_change".equals(s(b, "scope"))) throw new Fail(400, "scope نامعتبر است");
        if (!s(c.user, "password").equals(s(b, "old_password"))) throw new Fail(400, "رمز عبور فعلی اشتباه است");
        String t = UUID.randomUUID().toString();
        oneTime.put(t, l(c.user, "id"));
        return obj("access_token", t, "token_type", "Bearer", "expires_in", 300);
    }

    private Object password(Call c) {
        String np = s(body(c), "new_password");
        if (np == null || np.length() < 6) throw new Fail(400, "رمز عبور جدید باید دست‌کم ۶ نویسه باشد");
        oneTime.remove(c.token);
        c.user.addProperty("password", np);
        return userJson(c.user);
    }

    private Object updateUser(Call c) {
        String name = s(body(c), "name");
        if (name == null || name.trim().isEmpty()) throw new Fail(400, "نام را وارد کنید");
        c.user.addProperty("name", name.trim());
        return userJson(c.user);
    }

    private Object versions(Call c) {
        if (!c.p.get("hash").equals(s(st, "app_hash"))) throw new Fail(404, "Not found");
        return new Raw(obj("versions", st.get("versions")));
    }

    // ---- static files and pages

    private Object file(Call c) {
        Path file = Paths.get(STATIC, c.p.get("name"));
        if (!Files.isRegularFile(file)) throw new Fail(404, "فایل یافت نشد");
        try {
            return new MockResponse().setHeader("Content-Type", URLConnection.guessContentTypeFromName(file.toString()))
                    .setBody(new Buffer().write(Files.readAllBytes(file)));
        } catch (IOException e) {
            throw new Fail(500, e.toString());
        }
    }

    /** The support page, with the user fields the app puts in the query. */
    private Object support(Call c) {
        StringBuilder rows = new StringBuilder();
        for (String k : new String[]{"user_id", "fullname", "email", "mobile"})
            if (c.q.containsKey(k)) rows.append("<li>").append(k).append(": ").append(c.q.get(k)).append("</li>");
        return page("پشتیبانی", "<p>پیام شما با این مشخصات فرستاده می‌شود:</p><ul>" + rows + "</ul>");
    }

    private static MockResponse page(String title, String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<!DOCTYPE html>"
                + "<html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>");
    }

    // ---- inboxes, filters, labels, sources

    private Object saveInbox(Call c, JsonObject old) {
        JsonObject b = body(c), rule = objOf(b, "rule"), cond = objOf(rule, "conditions");
        String name = s(b, "name");
        if (name == null || name.trim().isEmpty()) throw new Fail(400, "نام صندوق را وارد کنید");
        JsonArray patterns = cond.has("patterns") && cond.get("patterns").isJsonArray()
                ? cond.getAsJsonArray("patterns").deepCopy() : new JsonArray();
        if (patterns.size() == 0) throw new Fail(400, "دست‌کم یک کلمه کلیدی لازم است");
        long cap = limit(c.team, "keyword_quota", "cap", 0);
        if (cap > 0 && keywords(c.team, old) + patterns.size() > cap) throw new Fail(400, "سهمیه کلمه کلیدی این تیم کافی نیست");
        JsonObject ib = old;
        if (ib == null) {
            ib = obj("id", nextId("inboxes"), "team_id", l(c.team, "id"), "status", "initialize_pending",
                    "inbox_update_interval", limit(c.team, "inbox_update_interval", "cap", 300));
            st.getAsJsonArray("inboxes").add(ib);
            st.getAsJsonArray("filters").add(obj("id", nextId("filters"), "inbox_id", l(ib, "id"), "name", "ALL",
                    "is_system_generated", true, "conditions", new JsonObject()));
        }
        String status = s(rule, "status") != null ? s(rule, "status")
                : old != null ? s(old.getAsJsonObject("rule"), "status") : "active";
        ib.addProperty("name", name.trim());
        ib.add("rule", obj("status", status, "conditions", obj("patterns", patterns,
                "media", ids(cond.get("media")), "blocked_sources", ids(cond.get("blocked_sources")))));
        return inboxJson(ib);
    }

    private Object deleteInbox(Call c) {
        long id = l(c.inbox, "id");
        for (String kind : new String[]{"mentions", "filters", "labels"})
            for (JsonObject o : where(kind, "inbox_id", id)) st.getAsJsonArray(kind).remove(o);
        st.getAsJsonArray("inboxes").remove(c.inbox);
        return JsonNull.INSTANCE;
    }

    private Object saveFilter(Call c, JsonObject old) {
        if (old != null && bool(old, "is_system_generated")) throw new Fail(400, "فیلتر سیستمی را نمی‌توان تغییر داد");
        JsonObject b = body(c), in = objOf(b, "conditions");
        String name = s(b, "name");
        if (name == null || name.trim().isEmpty()) throw new Fail(400, "نام فیلتر را وارد کنید");
        JsonObject f = old;
        if (f == null) {
            f = obj("id", nextId("filters"), "inbox_id", l(c.inbox, "id"), "is_system_generated", false);
            st.getAsJsonArray("filters").add(f);
        }
        f.addProperty("name", name.trim());
        f.add("conditions", obj("terms", strings(in.get("terms")), "not_terms", strings(in.get("not_terms")),
                "datetime_start", in.get("datetime_start"), "datetime_end", in.get("datetime_end"),
                "sources", ids(in.get("sources")), "labels", ids(in.get("labels")),
                "marked_as_read", bool(in, "marked_as_read"), "marked_as_saved", bool(in, "marked_as_saved")));
        return filterJson(f);
    }

    private Object deleteFilter(Call c) {
        JsonObject f = own(c, "filters", "filter_id");
        if (bool(f, "is_system_generated")) throw new Fail(400, "فیلتر سیستمی را نمی‌توان حذف کرد");
        st.getAsJsonArray("filters").remove(f);
        return JsonNull.INSTANCE;
    }

    private Object saveLabel(Call c, JsonObject old) {
        String name = s(body(c), "name");
        if (name == null || name.trim().isEmpty()) throw new Fail(400, "نام برچسب را وارد کنید");
        for (JsonObject x : where("labels", "inbox_id", l(c.inbox, "id")))
            if (x != old && s(x, "name").equals(name.trim())) throw new Fail(409, "این برچسب وجود دارد");
        JsonObject lb = old;
        if (lb == null) {
            lb = obj("id", nextId("labels"), "inbox_id", l(c.inbox, "id"));
            st.getAsJsonArray("labels").add(lb);
        }
        lb.addProperty("name", name.trim());
        return labelJson(lb);
    }

    private Object deleteLabel(Call c) {
        JsonObject lb = own(c, "labels", "label_id");
        JsonPrimitive id = new JsonPrimitive(l(lb, "id"));
        for (JsonObject m : where("mentions", "inbox_id", l(c.inbox, "id"))) m.getAsJsonArray("labels").remove(id);
        for (JsonObject f : where("filters", "inbox_id", l(c.inbox, "id"))) {
            JsonObject cond = objOf(f, "conditions");
            if (cond.has("labels")) cond.getAsJsonArray("labels").remove(id);
        }
        st.getAsJsonArray("labels").remove(lb);
        return JsonNull.INSTANCE;
    }

    private Object sources(Call c) {
        String name = c.q.get("name");
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject m : where("mentions", "inbox_id", l(c.inbox, "id"))) ids.add(l(m, "source"));
        List<JsonElement> out = new ArrayList<>();
        for (long id : ids) {
            JsonObject src = sourceJson(id);
            if (src != null && (name == null || s(src, "name").toLowerCase().contains(name.toLowerCase()))) out.add(src);
        }
        return coll(out, -1, 0);
    }

    private Object block(Call c) {
        JsonArray blocked = c.inbox.getAsJsonObject("rule").getAsJsonObject("conditions").getAsJsonArray("blocked_sources");
        for (JsonElement e : ids(JsonParser.parseString(c.body))) {
            if (find("sources", e.getAsLong()) == null) throw new Fail(404, "منبع یافت نشد");
            if (!blocked.contains(e)) blocked.add(e);
        }
        return JsonNull.INSTANCE;
    }

    private Object unblock(Call c) {
        JsonArray blocked = c.inbox.getAsJsonObject("rule").getAsJsonObject("conditions").getAsJsonArray("blocked_sources");
        if (!blocked.remove(new JsonPrimitive(c.id("blocked_source_id")))) throw new Fail(404, "منبع مسدود یافت نشد");
        return JsonNull.INSTANCE;
    }

    // ---- mentions

    private Object mentions(Call c) {
        String sort = c.q.getOrDefault("sort", "id:desc");
        if (!sort.equals("id:desc") && !sort.equals("id:asc")) throw new Fail(400, "sort نامعتبر است");
        int limit = Integer.parseInt(c.q.getOrDefault("limit", "20"));
        if (limit < 1 || limit > 100) throw new Fail(400, "limit باید بین ۱ و ۱۰۰ باشد");
        JsonArray blocked = c.inbox.getAsJsonObject("rule").getAsJsonObject("conditions").getAsJsonArray("blocked_sources");
        List<JsonObject> ms = where("mentions", "inbox_id", l(c.inbox, "id")).stream()
                .filter(m -> !blocked.contains(new JsonPrimitive(l(m, "source"))) && matches(m, c.q))
                .sorted(Comparator.comparingLong((JsonObject m) -> l(m, "id")))
                .collect(Collectors.toList());
        if (sort.equals("id:desc")) java.util.Collections.reverse(ms);
        long min = Long.parseLong(c.q.getOrDefault("min_id", "" + Long.MIN_VALUE));
        long max = Long.parseLong(c.q.getOrDefault("max_id", "" + Long.MAX_VALUE));
        List<JsonElement> page = new ArrayList<>();
        int from = -1;
        for (int k = 0; k < ms.size() && page.size() < limit; k++) {
            long id = l(ms.get(k), "id");
            if (id < min || id > max) continue;
            if (from < 0) from = k;
            page.add(mentionJson(ms.get(k)));
        }
        return coll(page, ms.size(), Math.max(from, 0));
    }

    private boolean matches(JsonObject m, Map<String, String> q) {
        StringBuilder sb = new StringBuilder();
        for (String f : TEXTS) if (s(m, f) != null) sb.append(s(m, f)).append(' ');
        String text = sb.toString().toLowerCase();
        List<String> terms = split(q.get("terms")), sources = split(q.get("sources")), labels = split(q.get("labels"));
        if (!terms.isEmpty() && terms.stream().noneMatch(w -> text.contains(w.toLowerCase()))) return false;
        if (split(q.get("not_terms")).stream().anyMatch(w -> text.contains(w.toLowerCase()))) return false;
        if (!sources.isEmpty() && !sources.contains(String.valueOf(l(m, "source")))) return false;
        if (!labels.isEmpty()) {
            boolean any = false;
            for (JsonElement e : m.getAsJsonArray("labels")) any |= labels.contains(e.getAsString());
            if (!any) return false;
        }
        String ts = s(m, "ts"), start = q.get("datetime_start"), end = q.get("datetime_end");
        if (start != null && ts.compareTo(start) < 0) return false;
        if (end != null && ts.substring(0, Math.min(ts.length(), end.length())).compareTo(end) > 0) return false;
        if (q.containsKey("marked_as_read") && bool(m, "read") != Boolean.parseBoolean(q.get("marked_as_read"))) return false;
        return !q.containsKey("marked_as_saved") || bool(m, "saved") == Boolean.parseBoolean(q.get("marked_as_saved"));
    }

    private Object patch(Call c) {
        JsonArray ops = JsonParser.parseString(c.body).getAsJsonArray();
        JsonArray inboxLabels = new JsonArray();
        where("labels", "inbox_id", l(c.inbox, "id")).forEach(x -> inboxLabels.add(l(x, "id")));
        for (JsonElement e : ops) {
            JsonObject op = e.getAsJsonObject();
            String kind = s(op, "op"), path = s(op, "path");
            JsonElement v = op.get("value");
            boolean ok;
            if ("marked_as_read".equals(path) || "marked_as_saved".equals(path))
                ok = "set".equals(kind) && v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean();
            else if ("labels".equals(path) && "set".equals(kind))
                ok = v != null && v.isJsonArray();
            else
                ok = "labels".equals(path) && ("add".equals(kind) || "remove".equals(kind)) && v != null && !v.isJsonArray();
            if (!ok) throw new Fail(400, "عملیات نامعتبر است: " + op);
            if ("labels".equals(path))
                for (JsonElement id : v.isJsonArray() ? ids(v) : ids(wrap(v)))
                    if (!inboxLabels.contains(id)) throw new Fail(400, "برچسب یافت نشد: " + id);
        }
        JsonArray result = new JsonArray();
        for (String part : c.p.get("mention_ids").split(",")) {
            if (part.trim().isEmpty()) continue;
            JsonObject m = find("mentions", Long.parseLong(part.trim()));
            if (m == null || l(m, "inbox_id") != l(c.inbox, "id")) {
                result.add(obj("message", "خبر " + part.trim() + " یافت نشد"));
                continue;
            }
            for (JsonElement e : ops) {
                JsonObject op = e.getAsJsonObject();
                String kind = s(op, "op"), path = s(op, "path");
                JsonArray labels = m.getAsJsonArray("labels");
                if (!"labels".equals(path)) m.addProperty(path.equals("marked_as_read") ? "read" : "saved", bool(op, "value"));
                else if ("set".equals(kind)) m.add("labels", ids(op.get("value")));
                else {
                    JsonElement id = new JsonPrimitive(idOf(op.get("value")));
                    labels.remove(id);
                    if ("add".equals(kind)) labels.add(id);
                }
            }
            result.add(obj("data", mentionJson(m), "message", OK));
        }
        return obj("result", result);
    }

    // ---- devices

    private Object addDevice(Call c) {
        JsonObject b = body(c);
        String handle = s(b, "handle");
        if (handle == null || handle.isEmpty()) throw new Fail(400, "شناسه دستگاه (handle) لازم است");
        for (JsonObject d : where("devices", "user_id", l(c.user, "id"))) if (handle.equals(s(d, "handle"))) return d;
        b.addProperty("id", nextId("devices"));
        b.addProperty("user_id", l(c.user, "id"));
        st.getAsJsonArray("devices").add(b);
        return b;
    }

    private Object deleteDevice(Call c) {
        JsonObject d = find("devices", c.id("device_id"));
        if (d == null || l(d, "user_id") != l(c.user, "id")) throw new Fail(404, "دستگاه یافت نشد");
        st.getAsJsonArray("devices").remove(d);
        return JsonNull.INSTANCE;
    }

    // ---- JSON views (what the app reads)

    private JsonObject userJson(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    private JsonObject teamJson(JsonObject t, JsonObject u) {
        JsonObject m = member(t, u), role = find("roles", l(m, "role")), plan = t.getAsJsonObject("plan").deepCopy();
        for (JsonElement e : plan.getAsJsonArray("limitations")) {
            JsonObject a = e.getAsJsonObject();
            if ("mention_quota".equals(s(a, "name")))
                a.addProperty("value", all("mentions").stream().filter(x -> l(find("inboxes", l(x, "inbox_id")), "team_id") == l(t, "id")).count());
            if ("keyword_quota".equals(s(a, "name"))) a.addProperty("value", keywords(t, null));
        }
        return obj("id", l(t, "id"), "name", s(t, "name"), "plan", plan,
                "self", obj("invitation_status", s(m, "invitation_status"), "user", userJson(u),
                        "role", obj("id", l(role, "id"), "name", s(role, "name"))));
    }

    private JsonObject inboxJson(JsonObject ib) {
        long iv = l(ib, "inbox_update_interval"), n = where("mentions", "inbox_id", l(ib, "id")).size();
        boolean locked = "locked".equals(s(ib, "status"));
        return obj("id", l(ib, "id"), "name", s(ib, "name"), "status", s(ib, "status"), "inbox_update_interval", iv,
                "time_remaining_until_update", iv - (System.currentTimeMillis() / 1000 - bootSeconds) % iv,
                "mentions", obj("stats", obj("total", n, "locked", locked ? n : 0, "unlocked", locked ? 0 : n)),
                "rule", ruleJson(ib));
    }

    private JsonObject ruleJson(JsonObject ib) {
        JsonObject r = ib.getAsJsonObject("rule"), cond = objOf(r, "conditions");
        return obj("status", s(r, "status"), "conditions", obj("patterns", cond.get("patterns"),
                "media", expand(cond.get("media"), id -> find("media", id)),
                "blocked_sources", expand(cond.get("blocked_sources"), this::sourceJson)));
    }

    private JsonObject filterJson(JsonObject f) {
        JsonObject in = objOf(f, "conditions");
        return obj("id", l(f, "id"), "name", s(f, "name"), "is_system_generated", bool(f, "is_system_generated"),
                "conditions", obj("terms", strings(in.get("terms")), "not_terms", strings(in.get("not_terms")),
                        "datetime_start", in.get("datetime_start"), "datetime_end", in.get("datetime_end"),
                        "sources", expand(in.get("sources"), this::sourceJson),
                        "labels", expand(in.get("labels"), id -> labelJson(find("labels", id))),
                        "marked_as_read", bool(in, "marked_as_read"), "marked_as_saved", bool(in, "marked_as_saved")));
    }

    private static JsonObject labelJson(JsonObject lb) {
        return lb == null ? null : obj("id", l(lb, "id"), "name", s(lb, "name"));
    }

    private JsonObject sourceJson(long id) {
        JsonObject src = find("sources", id);
        if (src == null) return null;
        src = src.deepCopy();
        JsonObject p = find("platforms", l(src, "platform")).deepCopy();
        p.add("medium", find("media", l(p, "medium")));
        src.add("platform", p);
        return src;
    }

    private JsonObject mentionJson(JsonObject m) {
        JsonObject ib = find("inboxes", l(m, "inbox_id"));
        List<String> words = new ArrayList<>();
        for (JsonElement p : ib.getAsJsonObject("rule").getAsJsonObject("conditions").getAsJsonArray("patterns"))
            words.add(s(p.getAsJsonObject().getAsJsonObject("main_phrase"), "phrase_text").toLowerCase());
        JsonObject dm = obj("labels", expand(m.get("labels"), id -> labelJson(find("labels", id))));
        if (s(m, "image") != null) dm.add("cover_image", obj("src", s(m, "image")));
        for (String f : TEXTS) if (s(m, f) != null) dm.add(f, highlighted(s(m, f), words));
        JsonArray mime = new JsonArray();
        mime.add("text/html");
        return obj("id", l(m, "id"), "display_materials", dm, "marked_as_read", bool(m, "read"),
                "marked_as_saved", bool(m, "saved"), "meta", obj("rule", ruleJson(ib)),
                "content", obj("id", l(m, "id"), "publish_ts", s(m, "ts"), "entrance_ts", s(m, "ts"), "mime", mime,
                        "uri", s(m, "uri"), "source", sourceJson(l(m, "source"))),
                "children", new JsonArray());
    }

    /** The text with a highlight (code point offset and length) for every non-overlapping keyword match. */
    private static JsonObject highlighted(String text, List<String> words) {
        String low = text.toLowerCase();
        TreeMap<Integer, String> found = new TreeMap<>();
        for (String w : words)
            for (int i = w.isEmpty() ? -1 : low.indexOf(w); i >= 0; i = low.indexOf(w, i + w.length())) found.putIfAbsent(i, w);
        JsonArray hs = new JsonArray();
        int end = 0;
        for (Map.Entry<Integer, String> e : found.entrySet()) {
            int i = e.getKey(), j = i + e.getValue().length();
            if (i < end || j > text.length()) continue;
            hs.add(obj("keyword", e.getValue(), "offset", text.codePointCount(0, i), "length", text.codePointCount(i, j)));
            end = j;
        }
        return obj("text", text, "highlights", hs);
    }

    private static JsonObject coll(List<? extends JsonElement> list, int total, int from) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return obj("from", from, "to", from + a.size(), "total", total < 0 ? a.size() : total, "list", a);
    }

    // ---- small helpers

    private JsonObject own(Call c, String kind, String param) {
        JsonObject o = find(kind, c.id(param));
        if (o == null || l(o, "inbox_id") != l(c.inbox, "id")) throw new Fail(404, "یافت نشد");
        return o;
    }

    private static JsonObject must(JsonObject o) {
        if (o == null) throw new Fail(404, "یافت نشد");
        return o;
    }

    private List<JsonObject> where(String kind, String field, long value) {
        return all(kind).stream().filter(o -> o.has(field) && l(o, field) == value).collect(Collectors.toList());
    }

    /** A new id, never one given before (also not one of a deleted item). */
    private long nextId(String kind) {
        long id = Math.max(lastIds.getOrDefault(kind, 0L), all(kind).stream().mapToLong(o -> l(o, "id")).max().orElse(0)) + 1;
        lastIds.put(kind, id);
        return id;
    }

    private static JsonObject member(JsonObject team, JsonObject user) {
        for (JsonElement e : team.getAsJsonArray("members"))
            if (l(e.getAsJsonObject(), "user") == l(user, "id")) return e.getAsJsonObject();
        return null;
    }

    private static Set<String> keys(JsonObject role) {
        Set<String> out = new HashSet<>();
        for (JsonElement e : role.getAsJsonArray("accessibilities"))
            out.add(s(e.getAsJsonObject(), "endpoint").trim() + "|" + s(e.getAsJsonObject(), "method"));
        return out;
    }

    /** Keywords (patterns) in use across a team's inboxes, leaving one inbox out. */
    private long keywords(JsonObject team, JsonObject except) {
        long n = 0;
        for (JsonObject ib : where("inboxes", "team_id", l(team, "id")))
            if (ib != except) n += ib.getAsJsonObject("rule").getAsJsonObject("conditions").getAsJsonArray("patterns").size();
        return n;
    }

    private static long limit(JsonObject team, String name, String field, long otherwise) {
        for (JsonElement e : team.getAsJsonObject("plan").getAsJsonArray("limitations"))
            if (name.equals(s(e.getAsJsonObject(), "name")) && e.getAsJsonObject().has(field)) return l(e.getAsJsonObject(), field);
        return otherwise;
    }

    private static JsonObject body(Call c) {
        return c.body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(c.body).getAsJsonObject();
    }

    private static JsonObject objOf(JsonObject o, String f) {
        return o != null && o.has(f) && o.get(f).isJsonObject() ? o.getAsJsonObject(f) : new JsonObject();
    }

    private static long l(JsonObject o, String f) { return o.get(f).getAsLong(); }

    private static String s(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() && o.get(f).getAsBoolean();
    }

    private static long idOf(JsonElement e) {
        return e.isJsonObject() ? e.getAsJsonObject().get("id").getAsLong() : e.getAsLong();
    }

    private static JsonArray wrap(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** A list of ids or of objects with an id, as an array of ids. */
    private static JsonArray ids(JsonElement e) {
        JsonArray a = new JsonArray();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) a.add(idOf(x));
        return a;
    }

    private static JsonArray strings(JsonElement e) {
        JsonArray a = new JsonArray();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) a.add(x.getAsString());
        return a;
    }

    private static JsonArray expand(JsonElement idList, Function<Long, JsonObject> f) {
        JsonArray a = new JsonArray();
        for (JsonElement id : ids(idList)) {
            JsonObject o = f.apply(id.getAsLong());
            if (o != null) a.add(o);
        }
        return a;
    }

    private static List<String> split(String v) {
        List<String> out = new ArrayList<>();
        if (v != null) for (String x : v.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    /** A JSON object from name/value pairs; values are JsonElements, strings, numbers, booleans or null. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            String n = (String) kv[k];
            if (v == null || v instanceof JsonElement) o.add(n, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(n, (Number) v);
            else if (v instanceof Boolean) o.addProperty(n, (Boolean) v);
            else o.addProperty(n, v.toString());
        }
        return o;
    }

    private static String[] segments(String path) {
        List<String> out = new ArrayList<>();
        for (String x : path.split("/"))
            if (!x.isEmpty()) out.add(URLDecoder.decode(x.replace("+", "%2B"), UTF_8));
        return out.toArray(new String[0]);
    }

    private static boolean match(String[] template, String[] segs, Map<String, String> out) {
        out.clear();
        if (template.length != segs.length) return false;
        for (int k = 0; k < segs.length; k++) {
            String t = template[k];
            if (!t.startsWith("<")) {
                if (!t.equals(segs[k])) return false;
            } else {
                if (t.startsWith("<int:") && !segs[k].matches("\\d+")) return false;
                out.put(t.substring(t.indexOf(':') + 1, t.length() - 1), segs[k]);
            }
        }
        return true;
    }

    private static void form(String s, Map<String, String> out) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** TLS with the key store of the downloads host's certificate (the test JVM's trust store holds it). */
    private static SSLContext tls() throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(KEYS))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    private static JsonObject loadSeed() {
        Path file = Paths.get(SEED);
        try (Reader r = Files.exists(file) ? Files.newBufferedReader(file, UTF_8)
                : new InputStreamReader(StubServer.class.getResourceAsStream("/seed.json"), UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("stub server: no seed at " + file.toAbsolutePath() + " or /seed.json", e);
        }
    }
}
