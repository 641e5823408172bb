/*
 * Part of the stand-in backend (stubs/backend), a small working replacement for the app's API servers
 * (api.school.example, api.learning.example, api.campus-learning.example), which can't be had here. The JVM
 * that runs the app resolves those names to this machine (a hosts file) and trusts this server's certificate.
 * This file: the HTTPS server, the route table and the handlers. Answers are computed from seed.json (Store)
 * and from what clients send. The three hosts share one server; no path means different things on two hosts,
 * so routes go by path alone.
 *
 * Adding an endpoint: one line in ROUTES, or in the routes(...) of the area file it belongs to (Accounts,
 * Home, Courses, Live, Downloads, Buying, Mine, Older), naming the method, the path with {name} parts and a static
 * handler that returns the JSON answer (c.status sets a status other than 200; throw Http.Fail for an error).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static backend.Store.bool;
import static backend.Store.str;

public final class StandInBackend {

    /** The app's base host; the URLs this backend hands out (images, videos, pages) point at it. */
    static final String BASE = "https://api.school.example";

    /** The app key the app's HttpTokenInterceptor signs X-Time with. */
    private static final String APP_KEY = "YOUR_APP_KEY";

    private static HttpsServer server;
    static Store store;

    private StandInBackend() {
    }

    interface Handler {
        /** Answers the call; returns the JSON to send, or null when it has sent the answer itself. */
        JsonElement handle(Http.Call c) throws IOException;
    }

    static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path.replace(".", "\\.").replaceAll("\\{\\w+\\}", "([^/]+)"));
            this.handler = handler;
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>(Arrays.asList(
            new Route("GET", "/4.0/content/splashes", StandInBackend::splash),
            new Route("GET", "/4.0/content/advertisement", StandInBackend::advertisement),
            new Route("GET", "/4.0/content/mobile-banners", StandInBackend::banners),
            new Route("GET", "/4.0/content/blocks", StandInBackend::blocks),
            new Route("GET", "/4.0/content/sorts", StandInBackend::sorts),
            new Route("GET", "/4.0/content/hot-search", StandInBackend::hotSearches),
            new Route("POST", "/4.0/content/hot-search", StandInBackend::countSearch),
            new Route("GET", "/4.0/content/courses", StandInBackend::courses),
            new Route("GET", "/4.0/content/courses/record", StandInBackend::recordCourses),
            new Route("GET", "/4.0/content/courses/recommendation", StandInBackend::recommendation),
            new Route("GET", "/4.0/content/courses/{id}", StandInBackend::course),
            new Route("GET", "/4.0/me", StandInBackend::me),
            new Route("GET", "/4.0/me/histories", StandInBackend::histories),
            new Route("POST", "/4.0/me/histories", StandInBackend::saveHistory),
            new Route("DELETE", "/4.0/me/histories", StandInBackend::clearHistories),
            new Route("GET", "/4.0/me/task", StandInBackend::tasks),
            new Route("POST", "/4.0/me/daily-signin", StandInBackend::dailySignIn),
            new Route("GET", "/web/{name}", StandInBackend::webPage),
            new Route("GET", "/img/{name}", StandInBackend::image)));

    static {
        Accounts.routes(ROUTES);
        Home.routes(ROUTES);
        Courses.routes(ROUTES);
        Live.routes(ROUTES);
        Downloads.routes(ROUTES);
        Buying.routes(ROUTES);
        Mine.routes(ROUTES);
        Older.routes(ROUTES);
    }

    /** Starts the server once per JVM (a second call does nothing). */
    public static synchronized void start() {
        if (server != null) return;
        try {
            store = Store.load(System.getProperty("standin.seed", "stubs/backend/seed.json"));
            int port = Integer.parseInt(System.getProperty("standin.port", "443"));
            char[] password = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin-server.jks"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            final HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1")), port), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stand-in-backend");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", StandInBackend::handle);
            // The server's dispatcher thread takes its daemon flag from the thread that starts it, so a
            // daemon thread starts it: the server never keeps a JVM alive.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            Http.log("stand-in backend listening on " + s.getAddress());
        } catch (Exception e) {
            throw new IllegalStateException("the stand-in backend did not start: " + e, e);
        }
    }

    /** Runs the backend by hand until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in backend listening on " + server.getAddress() + "; log: "
                + System.getProperty("standin.log", "target/standin-backend.log"));
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) {
        Http.Call c = new Http.Call(ex);
        try {
            try {
                JsonElement answer;
                if (c.path.startsWith("/4.0/")) checkAppToken(c);
                Route route = route(c);
                synchronized (store) {
                    answer = route.handler.handle(c);
                }
                if (answer != null) c.json(c.status == 0 ? 200 : c.status, answer);
            } catch (Http.Fail f) {
                c.json(f.status, Http.error(f.status, f.getMessage()));
            } catch (RuntimeException e) {
                Http.log("error in " + c.method + " " + c.path + ": " + e);
                c.json(500, Http.error(500, "stand-in backend error: " + e));
            }
        } catch (IOException e) {
            Http.log("cannot answer " + c.method + " " + c.path + ": " + e);
        } finally {
            Http.log(c.method + " " + c.host + " " + c.path + " " + c.status);
            ex.close();
        }
    }

    /** HttpTokenInterceptor's rule: X-Token is the lower-case hex md5 of the app key followed by X-Time. */
    private static void checkAppToken(Http.Call c) {
        String time = c.header("X-Time");
        if (time == null || !Http.md5(APP_KEY + time).equals(c.header("X-Token"))) {
            throw new Http.Fail(403, "X-Token 校验失败");
        }
    }

    private static Route route(Http.Call c) {
        boolean pathKnown = false;
        for (Route r : ROUTES) {
            Matcher m = r.path.matcher(c.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(c.method)) continue;
            c.params = new String[m.groupCount()];
            for (int i = 0; i < c.params.length; i++) c.params[i] = Http.decode(m.group(i + 1));
            return r;
        }
        throw pathKnown ? new Http.Fail(405, c.method + " 不支持: " + c.path) : new Http.Fail(404, "没有这个地址: " + c.path);
    }

    // ---- accounts ----

    /** The signed-in user of the call's Authorization token, or null. */
    static Store.User optionalUser(Http.Call c) {
        return store.userByToken(c.header("Authorization"));
    }

    /** The signed-in user; a missing or unknown token answers 401. */
    static Store.User user(Http.Call c) {
        Store.User u = optionalUser(c);
        if (u != null) return u;
        String token = c.header("Authorization");
        throw new Http.Fail(401, token == null || token.isEmpty() ? "请先登录" : "登录状态过期，请重新登录");
    }

    // ---- views: seed items shaped as the app's beans ----

    static JsonObject copy(JsonObject o) {
        return Http.GSON.toJsonTree(o).getAsJsonObject();
    }

    static JsonObject hls(String videoId) {
        JsonObject h = new JsonObject();
        h.addProperty("mobileLow", BASE + "/video/" + videoId + "/low.m3u8");
        h.addProperty("mobileMid", BASE + "/video/" + videoId + "/index.m3u8");
        return h;
    }

    /**
     * A course as bean.Course and, for a live one, bean.live.Channel / LiveChannel as well: counts, video URLs,
     * what this user may do with each part, and the user's own flags (paid, fav). Lists leave the topics out.
     */
    static JsonObject courseView(JsonObject c, Store.User u, boolean withTopics) {
        JsonObject o = copy(c);
        String id = str(c, "id");
        boolean live = "live".equals(str(c, "type"));
        boolean paid = u != null && u.paid.contains(id);
        boolean open = paid || c.get("price").getAsInt() == 0;
        boolean fav = u != null && u.favs.contains(id);
        o.addProperty("paid", paid);
        o.addProperty("fav", fav);
        o.addProperty("faved", fav);
        o.addProperty("liked", fav);
        int parts = 0;
        for (JsonElement t : o.getAsJsonArray("topics")) {
            for (JsonElement p : t.getAsJsonObject().getAsJsonArray("parts")) {
                JsonObject part = p.getAsJsonObject();
                part.addProperty("order", ++parts);
                part.add("hls", hls(str(part, "id")));
                // a live course's playback plays from playUrl, so only a part the user may watch carries one
                if (live && (open || bool(part, "preview"))) part.addProperty("playUrl", BASE + "/video/" + str(part, "id") + "/index.m3u8");
                JsonObject actions = new JsonObject();
                actions.addProperty("watch", open || bool(part, "preview"));
                actions.addProperty("download", open);
                part.add("actions", actions);
            }
        }
        o.addProperty("numOfClasses", parts);
        o.addProperty("videoCount", parts);
        JsonObject intro = new JsonObject();
        intro.add("hls", hls(id + "-intro"));
        o.add("presentationVideo", intro);
        if (live) {
            o.addProperty("coverUrl", str(c, "bigImageUrl"));
            o.addProperty("mobileCoverUrl", str(c, "smallImageUrl"));
            JsonObject teacher = new JsonObject();
            teacher.addProperty("name", str(c, "teacherName"));
            teacher.addProperty("avatar", str(c, "teacherAvatar"));
            teacher.addProperty("description", str(c, "teacherDescription"));
            o.add("teacher", teacher);
            o.addProperty("onLive", "connected".equals(str(c, "status")));
            o.addProperty("rtmpPlayUrl", BASE + "/live/" + id + "/index.m3u8");
            o.addProperty("introductionVideo", BASE + "/video/" + id + "-intro/index.m3u8");
            o.addProperty("chatGroupId", "group-" + id);
            o.addProperty("playbackStatus", "finished".equals(str(c, "status")) ? "done" : "pending");
            if (!o.has("schedule")) o.add("schedule", new JsonArray());
        }
        if (!withTopics) o.remove("topics");
        return o;
    }

    /** One page of a list: page counts from 1; a limit of 0 (or none) means everything. */
    static JsonArray page(List<JsonObject> all, Http.Call c, Store.User u) {
        int limit = c.qInt("limit", 0);
        int page = Math.max(1, c.qInt("page", 1));
        int from = limit <= 0 ? 0 : Math.min(all.size(), (page - 1) * limit);
        int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
        JsonArray answer = new JsonArray();
        for (JsonObject o : all.subList(from, to)) answer.add(courseView(o, u, false));
        return answer;
    }

    static JsonObject course(String id) {
        JsonObject c = store.courses.get(id);
        if (c == null) throw new Http.Fail(404, "没有这个课程: " + id);
        return c;
    }

    // ---- handlers ----

    /** The splash, its image sized to the width and height the app asks for. */
    static JsonElement splash(Http.Call c) {
        JsonObject s = copy(store.seed.getAsJsonObject("splash"));
        int w = c.qInt("width", 0), h = c.qInt("height", 0);
        if (w > 0 && h > 0) s.addProperty("image", str(s, "image") + "?w=" + w + "&h=" + h);
        return s;
    }

    /** The advertisement of the slot named by code; a slot without one answers an empty advertisement. */
    static JsonElement advertisement(Http.Call c) {
        if (c.q("code") == null) throw new Http.Fail(400, "code 不能为空");
        JsonObject ads = store.seed.getAsJsonObject("advertisements");
        return ads.has(c.q("code")) ? ads.get(c.q("code")) : new JsonObject();
    }

    /** Banners; one that shows a live course carries that course's current status. */
    static JsonElement banners(Http.Call c) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : store.list("banners")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("imgUrl", str(b, "imgUrl"));
            o.addProperty("link", str(b, "link"));
            JsonObject course = str(b, "courseId") == null ? null : store.courses.get(str(b, "courseId"));
            o.addProperty("status", course == null ? null : str(course, "status"));
            answer.add(o);
        }
        return answer;
    }

    /** Home blocks (bean.main.HomePackage): package blocks and course blocks, their ids filled in. */
    static JsonElement blocks(Http.Call c) {
        Store.User u = optionalUser(c);
        JsonArray answer = new JsonArray();
        for (JsonElement e : store.list("blocks")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("name", str(b, "name"));
            o.addProperty("contextType", str(b, "contextType"));
            o.addProperty("sort", str(b, "sort"));
            JsonArray packages = new JsonArray();
            for (String id : Store.strings(b, "packages")) {
                JsonObject p = store.item("packages", id);
                JsonObject x = new JsonObject();
                x.addProperty("id", id);
                x.addProperty("name", str(p, "name"));
                x.addProperty("logo", str(p, "logo"));
                JsonObject wrap = new JsonObject();
                wrap.add("package", x);
                packages.add(wrap);
            }
            JsonArray courses = new JsonArray();
            for (String id : Store.strings(b, "courses")) {
                JsonObject wrap = new JsonObject();
                wrap.add("course", courseView(course(id), u, false));
                courses.add(wrap);
            }
            o.add("packages", packages);
            o.add("courses", courses);
            answer.add(o);
        }
        return answer;
    }

    /** Course sorts (bean.Sort), each with its majors as {major: Major}. */
    static JsonElement sorts(Http.Call c) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : store.list("sorts")) {
            JsonObject o = copy(e.getAsJsonObject());
            JsonArray majors = new JsonArray();
            for (String id : Store.strings(e.getAsJsonObject(), "majors")) {
                JsonObject major = copy(store.item("majors", id));
                major.addProperty("remainingDays", 0);
                JsonObject wrap = new JsonObject();
                wrap.add("major", major);
                majors.add(wrap);
            }
            o.add("majors", majors);
            answer.add(o);
        }
        return answer;
    }

    /** Courses by how often searches ended on them (contextType course), paged. */
    static JsonElement hotSearches(Http.Call c) {
        String type = c.q("contextType");
        if (type != null && !"course".equals(type)) return new JsonArray();
        List<JsonObject> hot = store.popular();
        hot.removeIf(o -> store.searchCount(str(o, "id")) == 0);
        return page(hot, c, optionalUser(c));
    }

    /** Counts a search that ended on a course: {contextId, type, app}. */
    static JsonElement countSearch(Http.Call c) throws IOException {
        JsonObject body = c.body();
        if (!"course".equals(str(body, "type"))) throw new Http.Fail(400, "type 只能是 course");
        String id = str(body, "contextId");
        course(id == null ? "" : id);
        JsonObject o = new JsonObject();
        o.addProperty("contextId", id);
        o.addProperty("count", store.countSearch(id));
        return o;
    }

    static JsonElement courses(Http.Call c) {
        return page(store.findCourses(c), c, optionalUser(c));
    }

    /** Recorded courses, of one major when major is given. */
    static JsonElement recordCourses(Http.Call c) {
        c.query.put("type", "record");
        return courses(c);
    }

    /** The most searched courses; with majorId, of that major only; with courseId, leaving that course out. */
    static JsonElement recommendation(Http.Call c) {
        List<JsonObject> list = store.popular();
        String major = c.q("majorId"), exclude = c.q("courseId");
        list.removeIf(o -> (major != null && !major.equals(str(o, "major"))) || str(o, "id").equals(exclude));
        return page(list, c, optionalUser(c));
    }

    static JsonElement course(Http.Call c) {
        return courseView(course(c.params[0]), optionalUser(c), true);
    }

    /** The account (bean.Me). */
    static JsonElement me(Http.Call c) {
        Store.User u = user(c);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("balance", u.balance);
        o.addProperty("vip", u.vip);
        o.addProperty("realName", u.realName);
        o.addProperty("identitycard", Mine.idCard(u));
        o.addProperty("sex2", Mine.sex(u));
        o.addProperty("realNameStatus", u.realNameStatus);
        return o;
    }

    static JsonElement histories(Http.Call c) {
        JsonArray answer = new JsonArray();
        for (JsonObject h : user(c).histories) answer.add(h);
        return answer;
    }

    static JsonElement saveHistory(Http.Call c) throws IOException {
        Store.User u = user(c);
        return store.saveHistory(u, c.body());
    }

    static JsonElement clearHistories(Http.Call c) throws IOException {
        user(c).histories.clear();
        c.send(204, null, new byte[0]);
        return null;
    }

    /** The tasks the user has done (bean.TaskBean {type, remark}); daily ones only for today. */
    static JsonElement tasks(Http.Call c) {
        JsonArray answer = new JsonArray();
        for (JsonObject t : store.tasksDone(user(c))) {
            JsonObject o = new JsonObject();
            o.addProperty("type", str(t, "type"));
            o.addProperty("remark", str(t, "remark"));
            answer.add(o);
        }
        return answer;
    }

    /** Today's sign-in: the body is the reward added to the balance, 0 when already signed in today. */
    static JsonElement dailySignIn(Http.Call c) {
        return new JsonPrimitive(store.completeTask(user(c), "signin"));
    }

    /** A tiny HTML page for the web pages the app opens on this host (seed webPages). */
    static JsonElement webPage(Http.Call c) throws IOException {
        JsonObject p = store.seed.getAsJsonObject("webPages").getAsJsonObject(c.params[0]);
        String title = p == null ? "404" : str(p, "title");
        String text = p == null ? "没有这个页面: " + c.params[0] : str(p, "text");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        c.send(p == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(Http.UTF8));
        return null;
    }

    /** /img/NAME.png?w=&h=: a solid-colour PNG, one colour per name (160 x 90 unless asked otherwise). */
    static JsonElement image(Http.Call c) throws IOException {
        String name = c.params[0];
        if (!name.endsWith(".png")) throw new Http.Fail(404, "没有这个图片: " + name);
        int w = Math.min(2048, Math.max(1, c.qInt("w", 160)));
        int h = Math.min(2048, Math.max(1, c.qInt("h", 90)));
        c.send(200, "image/png", Http.png(name, w, h));
        return null;
    }
}
