/*
 * Part of the stand-in backend (stubs/backend), a small working replacement for the app's API servers,
 * which can't be had here. This file: the seed data (seed.json, read once) and the state kept in memory:
 * accounts and their tokens, favourites, bought courses, histories, tasks, balances and hot-search counts.
 * The dispatcher (StandInBackend) calls it while holding its lock.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    /** The keys of the history fields a client may send (bean.OnlineViewHistory). */
    private static final String[] HISTORY_FIELDS = {"type", "courseId", "courseName", "channelId", "channelName", "topicId",
            "topicName", "partId", "partName", "lectureId", "lectureName", "teacherName", "imageUrl", "offset", "timeProgress"};

    final JsonObject seed;
    final Map<String, JsonObject> courses = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Integer> searches = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** One account. A new one starts with a balance of 0. */
    static final class User {
        final String id;
        final String account;
        String name;
        String salt;
        String passwordHash;
        int balance;
        boolean vip;
        String realName;
        boolean realNameStatus;
        final Set<String> favs = new LinkedHashSet<>();
        final Set<String> paid = new LinkedHashSet<>();
        /** Newest first. */
        final List<JsonObject> histories = new ArrayList<>();
        /** Task type -> the day (yyyy-MM-dd) it was last done. */
        final Map<String, String> tasksDone = new HashMap<>();

        User(String id, String account) {
            this.id = id;
            this.account = account;
        }
    }

    static Store load(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), Http.UTF8);
        return new Store(new JsonParser().parse(text).getAsJsonObject());
    }

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            for (String key : new String[]{"openingAt", "createdAt"}) {
                if (c.has(key)) c.addProperty(key, Http.date(Http.parseDate(str(c, key))));
            }
            if (c.has("schedule")) {
                for (JsonElement s : c.getAsJsonArray("schedule")) {
                    JsonObject o = s.getAsJsonObject();
                    o.addProperty("startDate", Http.date(Http.parseDate(str(o, "startDate"))));
                }
            }
            courses.put(str(c, "id"), c);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("hotSearches").entrySet()) {
            searches.put(e.getKey(), e.getValue().getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(str(o, "id"), str(o, "account"));
            u.name = str(o, "name");
            u.salt = str(o, "salt");
            u.passwordHash = str(o, "passwordHash");
            u.balance = o.has("balance") ? o.get("balance").getAsInt() : 0;
            u.vip = bool(o, "vip");
            u.realName = str(o, "realName");
            u.realNameStatus = bool(o, "realNameStatus");
            for (String id : strings(o, "paid")) u.paid.add(id);
            for (String id : strings(o, "favs")) u.favs.add(id);
            users.put(u.id, u);
        }
    }

    // ---- seed look-ups ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsString());
        return list;
    }

    /** The item with this id in a seed list (majors, sorts, packages ...), or null. */
    JsonObject item(String list, String id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    // ---- courses ----

    /**
     * The courses the query's filters pick (type, status, major, sort, packageId, free, name, specialTraining),
     * in the order it asks for (order = price, createdAt or openingAt; orderValue -1 reverses). Each order
     * has its natural direction: price cheapest first, createdAt newest first (the app's "newest" button sends
     * orderValue 1), openingAt soonest first. Without order, the seed's order.
     */
    List<JsonObject> findCourses(Http.Call c) {
        String type = c.q("type"), status = c.q("status"), major = c.q("major"), name = c.q("name");
        String free = c.q("free"), special = c.q("specialTraining");
        JsonObject sort = c.q("sort") == null ? null : item("sorts", c.q("sort"));
        JsonObject pack = c.q("packageId") == null ? null : item("packages", c.q("packageId"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : courses.values()) {
            if (type != null && !type.equals(str(o, "type"))) continue;
            if (status != null && !status.equals(str(o, "status"))) continue;
            if (major != null && !major.equals(str(o, "major"))) continue;
            if (c.q("sort") != null && (sort == null || !strings(sort, "majors").contains(str(o, "major")))) continue;
            if (c.q("packageId") != null && (pack == null || !strings(pack, "courses").contains(str(o, "id")))) continue;
            if (free != null && Boolean.parseBoolean(free) != (o.get("price").getAsInt() == 0)) continue;
            if (name != null && !str(o, "name").toLowerCase().contains(name.toLowerCase())) continue;
            if (special != null && Boolean.parseBoolean(special) != bool(o, "specialTraining")) continue;
            found.add(o);
        }
        String order = c.q("order");
        if (order != null) {
            Comparator<JsonObject> by;
            if ("price".equals(order)) {
                by = Comparator.comparingInt(o -> o.get("price").getAsInt());
            } else if ("createdAt".equals(order) || "openingAt".equals(order)) {
                // Dates are stored in one ISO-8601 UTC form, so their text sorts as they do.
                by = Comparator.comparing(o -> str(o, order), Comparator.nullsLast(Comparator.<String>naturalOrder()));
                if ("createdAt".equals(order)) by = by.reversed();
            } else {
                throw new Http.Fail(400, "cannot order by " + order);
            }
            found.sort("-1".equals(c.q("orderValue")) ? by.reversed() : by);
        }
        return found;
    }

    /** All courses, most searched first (the seed's order among equals). */
    List<JsonObject> popular() {
        List<JsonObject> all = new ArrayList<>(courses.values());
        all.sort(Comparator.comparingInt((JsonObject o) -> searchCount(str(o, "id"))).reversed());
        return all;
    }

    int searchCount(String courseId) {
        Integer n = searches.get(courseId);
        return n == null ? 0 : n;
    }

    /** Counts one more search that ended on this course; answers the new count. */
    int countSearch(String courseId) {
        searches.put(courseId, searchCount(courseId) + 1);
        return searches.get(courseId);
    }

    // ---- accounts and tokens ----

    User userByToken(String token) {
        String id = token == null || token.isEmpty() ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The account with this phone number or e-mail address, or null. */
    User find(String account) {
        for (User u : users.values()) {
            if (u.account.equalsIgnoreCase(account)) return u;
        }
        return null;
    }

    User addUser(String account, String password, String name) {
        User u = new User("u" + (users.size() + 1) + "-" + randomHex(3), account);
        u.name = name;
        u.salt = randomHex(4);
        u.passwordHash = Http.sha256(u.salt + password);
        users.put(u.id, u);
        return u;
    }

    static boolean passwordMatches(User u, String password) {
        return password != null && Http.sha256(u.salt + password).equals(u.passwordHash);
    }

    /** A new session token for the user; the answer to a sign-in sends it in its Authorization header. */
    String issueToken(User u) {
        String token = randomHex(24);
        tokens.put(token, u.id);
        return token;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    // ---- per-user state ----

    /** Keeps one history entry per course (or channel): a new one for it replaces the old one and goes first. */
    JsonObject saveHistory(User u, JsonObject body) {
        JsonObject h = new JsonObject();
        for (String key : HISTORY_FIELDS) {
            if (body.has(key)) h.add(key, body.get(key));
        }
        String course = str(h, "courseId") != null ? str(h, "courseId") : str(h, "channelId");
        if (course == null) throw new Http.Fail(400, "courseId 或 channelId 不能为空");
        h.addProperty("updatedAt", Http.date(new Date()));
        h.addProperty("isLocal", false);
        for (int i = 0; i < u.histories.size(); i++) {
            JsonObject old = u.histories.get(i);
            if (course.equals(str(old, "courseId")) || course.equals(str(old, "channelId"))) {
                u.histories.remove(i);
                break;
            }
        }
        u.histories.add(0, h);
        return h;
    }

    /** The tasks the user has done: daily ones only if done today. */
    List<JsonObject> tasksDone(User u) {
        List<JsonObject> done = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (JsonElement e : list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            String day = u.tasksDone.get(str(t, "type"));
            if (day != null && (!bool(t, "daily") || day.equals(today))) done.add(t);
        }
        return done;
    }

    /** Marks a task done and adds its reward to the balance; answers the reward, or 0 when it was already done. */
    int completeTask(User u, String type) {
        for (JsonObject t : tasksDone(u)) {
            if (type.equals(str(t, "type"))) return 0;
        }
        for (JsonElement e : list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (type.equals(str(t, "type"))) {
                u.tasksDone.put(type, LocalDate.now().toString());
                u.balance += t.get("reward").getAsInt();
                return t.get("reward").getAsInt();
            }
        }
        throw new Http.Fail(404, "没有这个任务: " + type);
    }
}
