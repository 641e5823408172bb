/*
 * Part of the stand-in backend (stubs/backend): the endpoints of the older version's Retrofit 1 interface,
 * utilities.BeltavioService. The older app counts genres, majors, courses, topics and parts with int
 * ids: here each is its place (from 1) in the seed lists, so they are computed from seed.json; quizzes and the
 * welcome message come from seed-older.json. Users are the Store's; a user's liked courses are the Store's
 * favourites; the session token is sent back as the user's access_token and read from Authorization.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.StandInBackend.store;
import static backend.Store.str;

final class Older {

    private static JsonObject seed;
    /** The int ids the older app knows the Store's users by (place in this list, from 1). */
    private static final List<Store.User> users = new ArrayList<>();
    private static final Map<Store.User, JsonObject> profiles = new HashMap<>();
    private static final Map<Store.User, JsonArray> messages = new HashMap<>();
    private static final Set<Store.User> unread = new HashSet<>();
    /** Mobile number -> the last SMS code sent to it. */
    private static final Map<String, Integer> codes = new HashMap<>();
    private static final java.security.SecureRandom random = new java.security.SecureRandom();

    private Older() {
    }

    static void routes(List<StandInBackend.Route> routes) {
        routes.add(new StandInBackend.Route("GET", "/genres.json", Older::genres));
        routes.add(new StandInBackend.Route("GET", "/genres/{g}/majors.json", Older::majors));
        routes.add(new StandInBackend.Route("GET", "/genres/{g}/majors/{m}/courses.json", Older::courses));
        routes.add(new StandInBackend.Route("GET", "/courses/home.json", Older::home));
        routes.add(new StandInBackend.Route("GET", "/courses/{id}.json", Older::course));
        routes.add(new StandInBackend.Route("GET", "/courses/{id}/topics.json", Older::topics));
        routes.add(new StandInBackend.Route("GET", "/topics/{id}.json", Older::topic));
        routes.add(new StandInBackend.Route("GET", "/app_banners.json", Older::banners));
        routes.add(new StandInBackend.Route("GET", "/quizzes/{id}.json", Older::quiz));
        routes.add(new StandInBackend.Route("POST", "/quiz_submissions.json", Older::submitQuiz));
        routes.add(new StandInBackend.Route("POST", "/users/signin.json", Older::signIn));
        routes.add(new StandInBackend.Route("POST", "/users.json", Older::register));
        routes.add(new StandInBackend.Route("GET", "/users/me.json", Older::me));
        routes.add(new StandInBackend.Route("POST", "/users/send_sms.json", Older::sendSms));
        routes.add(new StandInBackend.Route("POST", "/users/send_sms_code.json", Older::resendSms));
        routes.add(new StandInBackend.Route("POST", "/users/confirm_sms.json", Older::confirmSms));
        routes.add(new StandInBackend.Route("POST", "/users/reset_password.json", Older::resetPassword));
        routes.add(new StandInBackend.Route("GET", "/user_courses.json", Older::userCourses));
        routes.add(new StandInBackend.Route("POST", "/user_courses.json", Older::likeCourse));
        routes.add(new StandInBackend.Route("PUT", "/user_courses/{id}.json", Older::unlikeCourse));
        routes.add(new StandInBackend.Route("GET", "/messages.json", Older::messages));
        routes.add(new StandInBackend.Route("POST", "/messages/read_messages.json", Older::readMessages));
        routes.add(new StandInBackend.Route("POST", "/messages/reply_message.json", Older::reply));
    }

    private static JsonObject seed() throws IOException {
        if (seed == null) {
            String path = Paths.get(System.getProperty("standin.seed", "stubs/backend/seed.json")).resolveSibling("seed-older.json").toString();
            seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), Http.UTF8)).getAsJsonObject();
        }
        return seed;
    }

    // ---- int ids: places in the seed lists ----

    private static int number(String list, String id) {
        JsonArray a = store.seed.getAsJsonArray(list);
        for (int i = 0; i < a.size(); i++) {
            if (str(a.get(i).getAsJsonObject(), "id").equals(id)) return i + 1;
        }
        return -1;
    }

    private static JsonObject at(String list, String n, String what) {
        JsonArray a = store.seed.getAsJsonArray(list);
        int i;
        try {
            i = Integer.parseInt(n) - 1;
        } catch (NumberFormatException e) {
            i = -1;
        }
        if (i < 0 || i >= a.size()) throw new Http.Fail(404, "没有这个" + what + ": " + n);
        return a.get(i).getAsJsonObject();
    }

    /** Every topic of every course, in seed order: a topic's int id is its place here. */
    private static List<JsonObject[]> allTopics() {
        List<JsonObject[]> all = new ArrayList<>();
        for (JsonElement c : store.seed.getAsJsonArray("courses")) {
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("topics")) {
                all.add(new JsonObject[]{c.getAsJsonObject(), t.getAsJsonObject()});
            }
        }
        return all;
    }

    private static int partNumber(String partId) {
        int n = 0;
        for (JsonObject[] ct : allTopics()) {
            for (JsonElement p : ct[1].getAsJsonArray("parts")) {
                n++;
                if (str(p.getAsJsonObject(), "id").equals(partId)) return n;
            }
        }
        return -1;
    }

    // ---- views ----

    private static JsonObject named(int id, String name, String description, String logo) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("description", description == null ? "" : description);
        o.addProperty("logo", logo == null ? "" : logo);
        return o;
    }

    private static JsonObject courseView(JsonObject c) {
        JsonObject o = named(number("courses", str(c, "id")), str(c, "name"), str(c, "description"), str(c, "smallImageUrl"));
        int parts = 0;
        for (JsonElement t : c.getAsJsonArray("topics")) parts += t.getAsJsonObject().getAsJsonArray("parts").size();
        o.addProperty("num_of_parts", parts);
        o.addProperty("num_of_studied_parts", 0);
        return o;
    }

    private static JsonObject topicView(JsonObject course, JsonObject t, int id, boolean withCourse) throws IOException {
        JsonObject o = named(id, str(t, "name"), "", null);
        JsonArray parts = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("parts")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject v = named(partNumber(str(p, "id")), str(p, "name"), null, null);
            v.addProperty("code", str(p, "id"));
            // Every part gets an empty video_link and script and a total_likes of 0, whatever the
            // seed holds for it; only the name, the code and the quiz number come from the seed.
            v.addProperty("video_link", "");
            v.addProperty("script", "");
            v.addProperty("total_likes", 0);
            v.addProperty("quiz_id", quizNumber(str(p, "id")));
            parts.add(v);
        }
        o.add("parts", parts);
        // Every topic is sent as compulsory, and its num_of_studied_parts is fixed at 0 like a
        // course's.
        o.addProperty("compulsory", true);
        o.addProperty("code", str(t, "id"));
        o.addProperty("num_of_parts", parts.size());
        o.addProperty("num_of_studied_parts", 0);
        if (withCourse) o.add("course", courseView(course));
        return o;
    }

    private static JsonObject recommended(JsonObject c) {
        JsonObject o = named(number("courses", str(c, "id")), str(c, "name"), str(c, "shortDescription"), str(c, "smallImageUrl"));
        JsonObject major = new JsonObject();
        JsonObject m = store.item("majors", str(c, "major"));
        major.addProperty("id", number("majors", str(m, "id")));
        major.addProperty("genre_id", number("genres", str(m, "genre")));
        o.add("major", major);
        return o;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    // ---- catalogue ----

    static JsonElement genres(Http.Call c) {
        JsonArray a = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("genres")) {
            JsonObject g = e.getAsJsonObject();
            a.add(named(number("genres", str(g, "id")), str(g, "name"), str(g, "promotion"), str(g, "logoUrl")));
        }
        return wrap("genres", a);
    }

    static JsonElement majors(Http.Call c) {
        String genre = str(at("genres", c.params[0], "分类"), "id");
        JsonArray a = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("majors")) {
            JsonObject m = e.getAsJsonObject();
            if (genre.equals(str(m, "genre"))) {
                a.add(named(number("majors", str(m, "id")), str(m, "name"), str(m, "promotion"), str(m, "promotionPicture")));
            }
        }
        return wrap("majors", a);
    }

    static JsonElement courses(Http.Call c) {
        JsonObject major = at("majors", c.params[1], "专业");
        if (!str(major, "genre").equals(str(at("genres", c.params[0], "分类"), "id"))) {
            throw new Http.Fail(404, "这个分类下没有这个专业: " + c.params[1]);
        }
        JsonArray a = new JsonArray();
        for (JsonObject course : store.courses.values()) {
            if (str(major, "id").equals(str(course, "major"))) a.add(courseView(course));
        }
        return wrap("courses", a);
    }

    /** New courses by creation date, hot ones by searches. */
    static JsonElement home(Http.Call c) {
        List<JsonObject> byDate = new ArrayList<>(store.courses.values());
        byDate.removeIf(o -> !o.has("createdAt"));
        byDate.sort((a, b) -> Http.parseDate(str(b, "createdAt")).compareTo(Http.parseDate(str(a, "createdAt"))));
        JsonArray fresh = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonObject o : byDate.subList(0, Math.min(5, byDate.size()))) fresh.add(recommended(o));
        List<JsonObject> popular = store.popular();
        for (JsonObject o : popular.subList(0, Math.min(5, popular.size()))) hot.add(recommended(o));
        JsonObject home = new JsonObject();
        home.add("new_courses", fresh);
        home.add("hot", hot);
        return wrap("home", home);
    }

    static JsonElement course(Http.Call c) {
        return wrap("course", courseView(at("courses", c.params[0], "课程")));
    }

    static JsonElement topics(Http.Call c) throws IOException {
        JsonObject course = at("courses", c.params[0], "课程");
        JsonArray a = new JsonArray();
        List<JsonObject[]> all = allTopics();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i)[0] == course) a.add(topicView(course, all.get(i)[1], i + 1, false));
        }
        return wrap("topics", a);
    }

    static JsonElement topic(Http.Call c) throws IOException {
        List<JsonObject[]> all = allTopics();
        int i;
        try {
            i = Integer.parseInt(c.params[0]) - 1;
        } catch (NumberFormatException e) {
            i = -1;
        }
        if (i < 0 || i >= all.size()) throw new Http.Fail(404, "没有这个知识点: " + c.params[0]);
        return topicView(all.get(i)[0], all.get(i)[1], i + 1, true);
    }

    /** The seed banners whose link names a course, as beltavio://course/<id>. */
    static JsonElement banners(Http.Call c) {
        JsonArray a = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("courseId") && number("courses", str(b, "courseId")) > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("url", str(b, "imgUrl"));
                o.addProperty("link", "beltavio://course/" + number("courses", str(b, "courseId")));
                a.add(o);
            }
        }
        return wrap("banners", a);
    }

    // ---- quizzes (seed-older.json: one per part that has one, a quiz's id is its place there) ----

    private static int quizNumber(String partId) throws IOException {
        JsonArray q = seed().getAsJsonArray("quizzes");
        for (int i = 0; i < q.size(); i++) {
            if (str(q.get(i).getAsJsonObject(), "part").equals(partId)) return i + 1;
        }
        return -1;
    }

    private static JsonObject quizAt(String n) throws IOException {
        JsonArray q = seed().getAsJsonArray("quizzes");
        int i;
        try {
            i = Integer.parseInt(n) - 1;
        } catch (NumberFormatException e) {
            i = -1;
        }
        if (i < 0 || i >= q.size()) throw new Http.Fail(404, "没有这个练习: " + n);
        return q.get(i).getAsJsonObject();
    }

    /** A question's id is quiz * 100 + its place; an option's is question * 10 + its place. */
    static JsonElement quiz(Http.Call c) throws IOException {
        int quizId = Integer.parseInt(c.params[0]);
        JsonObject q = quizAt(c.params[0]);
        JsonArray questions = new JsonArray();
        JsonArray src = q.getAsJsonArray("questions");
        for (int i = 0; i < src.size(); i++) {
            JsonObject v = question(quizId * 100 + i + 1, src.get(i).getAsJsonObject());
            v.addProperty("img", "");
            questions.add(v);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", quizId);
        o.add("questions", questions);
        return wrap("quiz", o);
    }

    /** The seed's question s under the id qid, with its options. */
    private static JsonObject question(int qid, JsonObject s) {
        JsonObject v = new JsonObject();
        v.addProperty("id", qid);
        v.addProperty("body", str(s, "body"));
        JsonArray options = new JsonArray();
        JsonArray opts = s.getAsJsonArray("options");
        for (int j = 0; j < opts.size(); j++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", qid * 10 + j + 1);
            o.addProperty("body", opts.get(j).getAsString());
            options.add(o);
        }
        v.add("options", options);
        return v;
    }

    /** Marks each answer against the seed's answer (the place of the right option). */
    static JsonElement submitQuiz(Http.Call c) throws IOException {
        StandInBackend.user(c);
        JsonObject sub = c.body().getAsJsonObject("quiz_submission");
        if (sub == null) throw new Http.Fail(422, "没有答卷");
        int quizId = sub.get("quiz_id").getAsInt();
        JsonArray src = quizAt(String.valueOf(quizId)).getAsJsonArray("questions");
        Map<Integer, Integer> chosen = new HashMap<>();
        for (JsonElement e : sub.getAsJsonArray("question_submissions_attributes")) {
            JsonObject a = e.getAsJsonObject();
            chosen.put(a.get("question_id").getAsInt(), a.get("option_id").getAsInt());
        }
        JsonArray questions = new JsonArray();
        for (int i = 0; i < src.size(); i++) {
            JsonObject s = src.get(i).getAsJsonObject();
            int qid = quizId * 100 + i + 1;
            int right = qid * 10 + s.get("answer").getAsInt();
            JsonObject v = question(qid, s);
            v.addProperty("is_correct", chosen.containsKey(qid) && chosen.get(qid) == right);
            for (JsonElement e : v.getAsJsonArray("options")) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("is_correct", o.get("id").getAsInt() == right);
            }
            questions.add(v);
        }
        JsonObject o = new JsonObject();
        o.addProperty("quiz_id", quizId);
        o.add("questions", questions);
        return o;
    }

    // ---- users ----

    private static int userNumber(Store.User u) {
        if (!users.contains(u)) users.add(u);
        return users.indexOf(u) + 1;
    }

    private static JsonObject userView(Store.User u, String token) {
        JsonObject p = profiles.computeIfAbsent(u, k -> new JsonObject());
        JsonObject o = new JsonObject();
        o.addProperty("id", userNumber(u));
        o.addProperty("email", u.account.contains("@") ? u.account : "");
        o.addProperty("name", u.name);
        o.addProperty("access_token", token);
        o.addProperty("avatar", p.has("avatar") ? str(p, "avatar") : "");
        o.addProperty("birthday", p.has("birthday") ? str(p, "birthday") : "");
        o.addProperty("gender", p.has("gender") ? p.get("gender").getAsInt() : 0);
        // sms_send comes only from the profile that register fills; a user who registered another
        // way, or never through this file, reads false.
        o.addProperty("sms_send", p.has("sms_send") && p.get("sms_send").getAsBoolean());
        return wrap("user", o);
    }

    private static String account(JsonObject user) {
        if (user.has("provider") && str(user, "provider") != null && !str(user, "provider").isEmpty()
                && user.has("uid") && str(user, "uid") != null && !str(user, "uid").isEmpty()) {
            return str(user, "provider") + ":" + str(user, "uid");
        }
        String email = str(user, "email"), mobile = str(user, "mobile_number");
        return email != null && !email.isEmpty() ? email : mobile;
    }

    /** Password sign-in, or a platform account (provider and uid) that signs in without one; unknown: 404. */
    static JsonElement signIn(Http.Call c) throws IOException {
        JsonObject user = c.body().getAsJsonObject("user");
        if (user == null) throw new Http.Fail(422, "请填写账号");
        String account = account(user);
        if (account == null || account.isEmpty()) throw new Http.Fail(422, "请填写账号");
        Store.User u = store.find(account);
        if (user.has("provider")) {
            if (u == null) throw new Http.Fail(404, "这个账号还没有注册");
        } else if (u == null || !Store.passwordMatches(u, str(user, "password"))) {
            throw new Http.Fail(422, "账号或密码错误");
        }
        return userView(u, store.issueToken(u));
    }

    /** A new account under its e-mail, mobile number or platform account; a mobile number not yet verified gets an SMS code. */
    static JsonElement register(Http.Call c) throws IOException {
        JsonObject user = c.body().getAsJsonObject("user");
        if (user == null) throw new Http.Fail(422, "请填写注册信息");
        String account = account(user);
        String name = str(user, "name");
        if (account == null || account.isEmpty()) throw new Http.Fail(422, "请填写邮箱或手机号");
        if (name == null || name.isEmpty()) throw new Http.Fail(422, "请填写名字");
        if (store.find(account) != null) throw new Http.Fail(422, "这个账号已经注册过了");
        String mobile = str(user, "mobile_number");
        boolean verified = user.has("verified") && user.get("verified").getAsBoolean();
        boolean sms = mobile != null && !mobile.isEmpty() && !verified;
        if (sms) sendCode(mobile);
        String password = str(user, "password");
        Store.User u = store.addUser(account, password == null ? "" : password, name);
        JsonObject p = profiles.computeIfAbsent(u, k -> new JsonObject());
        p.addProperty("gender", user.has("gender") ? user.get("gender").getAsInt() : 0);
        p.addProperty("birthday", str(user, "birthday") == null ? "" : str(user, "birthday"));
        p.addProperty("avatar", str(user, "third_party_avatar") == null ? "" : str(user, "third_party_avatar"));
        p.addProperty("sms_send", sms);
        c.status = 201;
        return userView(u, store.issueToken(u));
    }

    static JsonElement me(Http.Call c) {
        return userView(StandInBackend.user(c), c.header("Authorization"));
    }

    // ---- SMS codes: texted to the number (written to the log), and checked by confirm_sms ----

    private static int sendCode(String number) {
        if (number == null || !number.matches("1\\d{10}")) throw new Http.Fail(422, "手机号格式不对");
        int code = 1000 + random.nextInt(9000);
        codes.put(number, code);
        Http.log("SMS to " + number + ": your code is " + code);
        return code;
    }

    static JsonElement sendSms(Http.Call c) throws IOException {
        JsonObject o = new JsonObject();
        sendCode(str(c.body(), "mobile_number"));
        o.addProperty("status", "ok");
        return o;
    }

    static JsonElement resendSms(Http.Call c) throws IOException {
        JsonObject user = c.body().getAsJsonObject("user");
        sendCode(user == null ? null : str(user, "mobile_number"));
        return new JsonObject();
    }

    static JsonElement confirmSms(Http.Call c) throws IOException {
        JsonObject user = c.body().getAsJsonObject("user");
        String number = user == null ? null : str(user, "mobile_number");
        Integer code = number == null ? null : codes.get(number);
        if (code == null || !String.valueOf(code).equals(str(user, "sms_code"))) throw new Http.Fail(422, "验证码不对");
        codes.remove(number);
        return new JsonObject();
    }

    static JsonElement resetPassword(Http.Call c) throws IOException {
        // Only the e-mail's account is looked up; nothing is sent and the password is left as it
        // is, so an existing e-mail gets an empty answer and nothing else happens.
        String email = str(c.body(), "email");
        if (email == null || store.find(email) == null) throw new Http.Fail(404, "没有用这个邮箱注册的账号");
        return new JsonObject();
    }

    // ---- the user's courses: the Store's favourites; a record's id is the course's int id ----

    static JsonElement userCourses(Http.Call c) {
        Store.User u = StandInBackend.user(c);
        JsonArray a = new JsonArray();
        for (String id : u.favs) {
            JsonObject course = store.courses.get(id);
            if (course == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", number("courses", id));
            o.addProperty("status", "active");
            o.add("course", courseView(course));
            a.add(o);
        }
        return wrap("user_courses", a);
    }

    static JsonElement likeCourse(Http.Call c) throws IOException {
        Store.User u = StandInBackend.user(c);
        JsonObject uc = c.body().getAsJsonObject("user_course");
        if (uc == null || !uc.has("course_id")) throw new Http.Fail(422, "没有课程");
        u.favs.add(str(at("courses", uc.get("course_id").getAsString(), "课程"), "id"));
        c.status = 201;
        return new JsonObject();
    }

    static JsonElement unlikeCourse(Http.Call c) {
        Store.User u = StandInBackend.user(c);
        String id = str(at("courses", c.params[0], "课程"), "id");
        if (!u.favs.remove(id)) throw new Http.Fail(404, "没有收藏这门课程");
        return new JsonObject();
    }

    // ---- messages: the seed's welcome, then the user's replies ----

    private static JsonArray messagesOf(Store.User u) throws IOException {
        if (!messages.containsKey(u)) {
            JsonArray a = new JsonArray();
            JsonObject welcome = StandInBackend.copy(seed().getAsJsonObject("welcome"));
            welcome.addProperty("send_at", Http.date(new java.util.Date()));
            welcome.addProperty("is_sender", false);
            a.add(welcome);
            messages.put(u, a);
            unread.add(u);
        }
        return messages.get(u);
    }

    static JsonElement messages(Http.Call c) throws IOException {
        Store.User u = StandInBackend.user(c);
        JsonObject o = new JsonObject();
        o.add("messages", messagesOf(u));
        // unread_count is at most 1 here: only the welcome message is ever counted as unread, and
        // a reply never marks anything unread.
        o.addProperty("unread_count", unread.contains(u) ? 1 : 0);
        return o;
    }

    static JsonElement readMessages(Http.Call c) {
        unread.remove(StandInBackend.user(c));
        return new JsonObject();
    }

    static JsonElement reply(Http.Call c) throws IOException {
        Store.User u = StandInBackend.user(c);
        JsonObject m = c.body().getAsJsonObject("message");
        String body = m == null ? null : str(m, "body");
        if (body == null || body.trim().isEmpty()) throw new Http.Fail(422, "请输入内容");
        JsonObject o = new JsonObject();
        o.addProperty("title", str(m, "title"));
        o.addProperty("body", body);
        o.addProperty("send_at", Http.date(new java.util.Date()));
        o.addProperty("is_sender", true);
        messagesOf(u).add(o);
        c.status = 201;
        return new JsonObject();
    }
}
