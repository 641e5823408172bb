/*
 * Part of the stand-in backend (stubs/backend): the endpoints of the "mine" tab: profile and avatar, collections, my courses, real-name, certificates, sharing rewards.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.StandInBackend.BASE;
import static backend.StandInBackend.courseView;
import static backend.StandInBackend.store;
import static backend.StandInBackend.user;
import static backend.Store.str;

final class Mine {

    /** The profile fields a client may change (bean.User); the name is required. */
    private static final String[] PROFILE_FIELDS = {"name", "birthday", "school", "education", "industry", "occupation"};
    /** Real-name tries a user has before the check turns to e-mail. */
    private static final int REAL_NAME_TRIES = 3;

    /** Per user id: the real-name tries left and the ID card verified with. */
    private static final Map<String, JsonObject> REAL_NAMES = new HashMap<>();
    private static final Map<String, byte[]> AVATARS = new HashMap<>();

    private Mine() {
    }

    static void routes(List<StandInBackend.Route> routes) {
        routes.add(new StandInBackend.Route("GET", "/4.0/me/courses/fav", Mine::favourites));
        routes.add(new StandInBackend.Route("GET", "/4.0/me/courses/combination", Mine::paidCourses));
        routes.add(new StandInBackend.Route("GET", "/4.0/me/majors", c -> paidItems(c, "majors")));
        routes.add(new StandInBackend.Route("GET", "/4.0/me/packages", c -> paidItems(c, "packages")));
        routes.add(new StandInBackend.Route("PUT", "/4.0/me/profile", Mine::updateProfile));
        routes.add(new StandInBackend.Route("POST", "/4.0/me/profile/pictures", Mine::uploadAvatar));
        routes.add(new StandInBackend.Route("GET", "/avatars/{name}", Mine::avatar));
        routes.add(new StandInBackend.Route("POST", "/4.0/me/realname-auth", Mine::realNameAuth));
        routes.add(new StandInBackend.Route("GET", "/4.0/me/certificates", Mine::certificates));
        routes.add(new StandInBackend.Route("POST", "/4.0/share", Mine::share));
    }

    private static JsonObject realName(Store.User u) {
        JsonObject p = REAL_NAMES.get(u.id);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("tries", REAL_NAME_TRIES);
            REAL_NAMES.put(u.id, p);
        }
        return p;
    }

    /** The ID card a user was verified with (bean.Me identitycard), or null. */
    static String idCard(Store.User u) {
        return str(realName(u), "identitycard");
    }

    /** The sex the verified ID card gives (its 17th digit: odd for men), or null. */
    static String sex(Store.User u) {
        String id = idCard(u);
        return id == null ? null : (id.charAt(16) - '0') % 2 == 1 ? "男" : "女";
    }

    /** Followed courses (Store.User.favs), in the order they were followed. */
    static JsonElement favourites(Http.Call c) {
        Store.User u = user(c);
        return courses(u, new ArrayList<>(u.favs));
    }

    /** Courses bought one by one: those a bought major or package opened are listed under it instead. */
    static JsonElement paidCourses(Http.Call c) {
        Store.User u = user(c);
        List<String> ids = new ArrayList<>(u.paid);
        for (String id : u.paid) {
            JsonObject pack = store.item("packages", id);
            if (pack != null) ids.removeAll(Store.strings(pack, "courses"));
            if (store.item("majors", id) != null) ids.removeIf(k -> store.courses.containsKey(k) && id.equals(str(store.courses.get(k), "major")));
        }
        JsonArray answer = courses(u, ids);
        for (JsonElement o : answer) o.getAsJsonObject().addProperty("remainingDays", 365);
        return answer;
    }

    private static JsonArray courses(Store.User u, List<String> ids) {
        JsonArray answer = new JsonArray();
        for (String id : ids) {
            JsonObject course = store.courses.get(id);
            if (course != null) answer.add(courseView(course, u, false));
        }
        return answer;
    }

    /** Bought majors or packages (their ids among Store.User.paid), each with the days its term leaves. */
    static JsonElement paidItems(Http.Call c, String list) {
        Store.User u = user(c);
        JsonArray answer = new JsonArray();
        for (String id : u.paid) {
            JsonObject item = store.item(list, id);
            if (item == null) continue;
            JsonObject o = StandInBackend.copy(item);
            int days = 365;
            if (item.has("prices")) {
                for (JsonElement p : item.getAsJsonArray("prices")) {
                    if (Store.bool(p.getAsJsonObject(), "selected")) days = p.getAsJsonObject().get("days").getAsInt();
                }
            }
            o.addProperty("remainingDays", days);
            o.remove("courses");
            o.remove("prices");
            answer.add(o);
        }
        return answer;
    }

    /**
     * Changes the profile: name is required and may hold no space; birthday is yyyy-MM-dd or the app's picker
     * form yyyy.M.d. Filling every field completes the "profile" task once.
     */
    static JsonElement updateProfile(Http.Call c) throws IOException {
        Store.User u = user(c);
        JsonObject body = c.body();
        String name = str(body, "name");
        if (name == null || name.trim().isEmpty()) throw new Http.Fail(400, "昵称不能为空");
        if (name.contains(" ")) throw new Http.Fail(400, "昵称不能包含空格");
        JsonObject p = Accounts.profile(u);
        String birthday = str(body, "birthday");
        if (birthday != null && !birthday.isEmpty()) {
            String[] ymd = birthday.split("[.\\-/]");
            if (ymd.length != 3 || !birthday.matches("[\\d.\\-/]+")) throw new Http.Fail(400, "生日格式不对: " + birthday);
            p.addProperty("birthday", Http.date(Http.parseDate(String.format("%s-%02d-%02d", ymd[0],
                    Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])))));
        }
        for (String key : PROFILE_FIELDS) {
            if (!"name".equals(key) && !"birthday".equals(key) && body.has(key)) p.add(key, body.get(key));
        }
        u.name = name;
        boolean complete = true;
        for (String key : PROFILE_FIELDS) {
            String v = "name".equals(key) ? name : str(p, key);
            complete &= v != null && !v.isEmpty();
        }
        if (complete) store.completeTask(u, "profile");
        return Accounts.userView(u);
    }

    /** Multipart upload of the field "picture": keeps the image and answers its URL as plain text. */
    static JsonElement uploadAvatar(Http.Call c) throws IOException {
        Store.User u = user(c);
        String type = c.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) throw new Http.Fail(400, "需要 multipart/form-data");
        byte[] data = Http.readAll(c.ex.getRequestBody());
        byte[] image = part(data, "--" + type.substring(b + 9).replace("\"", ""), "picture");
        if (image == null || image.length == 0) throw new Http.Fail(400, "picture 不能为空");
        String name = u.id + "-" + Http.md5(new String(image, Http.UTF8)).substring(0, 8);
        AVATARS.put(name, image);
        String url = BASE + "/avatars/" + name;
        Accounts.profile(u).addProperty("avatar", url);
        c.send(200, "text/plain; charset=utf-8", url.getBytes(Http.UTF8));
        return null;
    }

    /** The content of the form field with this name, or null. */
    private static byte[] part(byte[] data, String boundary, String field) {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"" + field + "\"")) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    static JsonElement avatar(Http.Call c) throws IOException {
        byte[] image = AVATARS.get(c.params[0]);
        if (image == null) throw new Http.Fail(404, "没有这个头像: " + c.params[0]);
        c.send(200, "image/jpeg", image);
        return null;
    }

    /**
     * Checks an 18-digit ID card by its check digit (GB 11643) and birth date. The answer is {status, msg, count}:
     * status success verifies the account; a failed check uses up one of the tries that count says are left.
     */
    static JsonElement realNameAuth(Http.Call c) throws IOException {
        Store.User u = user(c);
        JsonObject body = c.body();
        String name = str(body, "realName"), id = str(body, "realIdCardNumber");
        if (name == null || name.trim().isEmpty()) throw new Http.Fail(400, "真实姓名不能为空");
        if (id == null || id.trim().isEmpty()) throw new Http.Fail(400, "身份证号不能为空");
        if (u.realNameStatus) throw new Http.Fail(409, "已经实名认证");
        JsonObject p = realName(u);
        int tries = p.get("tries").getAsInt();
        JsonObject o = new JsonObject();
        if (tries > 0 && validIdCard(id.trim().toUpperCase())) {
            u.realName = name.trim();
            u.realNameStatus = true;
            p.addProperty("identitycard", id.trim().toUpperCase());
            o.addProperty("status", "success");
            o.addProperty("msg", "认证成功");
        } else {
            tries = Math.max(0, tries - 1);
            p.addProperty("tries", tries);
            o.addProperty("status", "fail");
            o.addProperty("msg", tries > 0 ? "姓名与身份证号不符" : "验证次数已用完，请发送邮件认证");
        }
        o.addProperty("count", tries);
        return o;
    }

    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        try {
            Http.parseDate(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
        } catch (Http.Fail e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /**
     * A certificate (bean.CertificateBean.BodyBean) for each course the user bought or has watched; it is passed
     * once the history of the course has reached its last part.
     */
    static JsonElement certificates(Http.Call c) {
        Store.User u = user(c);
        Map<String, String> lastWatched = new HashMap<>();
        for (JsonObject h : u.histories) {
            if (str(h, "courseId") != null) lastWatched.put(str(h, "courseId"), str(h, "partId"));
        }
        List<String> ids = new ArrayList<>(u.paid);
        for (String id : lastWatched.keySet()) if (!ids.contains(id)) ids.add(id);
        JsonArray answer = new JsonArray();
        for (String id : ids) {
            JsonObject course = store.courses.get(id);
            if (course == null) continue;
            String lastPart = null;
            for (JsonElement t : course.getAsJsonArray("topics")) {
                for (JsonElement part : t.getAsJsonObject().getAsJsonArray("parts")) lastPart = str(part.getAsJsonObject(), "id");
            }
            JsonObject o = new JsonObject();
            o.addProperty("backgroundImage", BASE + "/img/certificate-" + id + ".png?w=600&h=420");
            o.add("courseId", courseView(course, u, false));
            o.addProperty("isPass", lastPart != null && lastPart.equals(lastWatched.get(id)));
            answer.add(o);
        }
        return answer;
    }

    /** A finished share: {contextType app|course, contextId, channel}; the answer's amount is the task's reward (0 when done today). */
    static JsonElement share(Http.Call c) throws IOException {
        Store.User u = user(c);
        JsonObject body = c.body();
        String type = str(body, "contextType");
        if (!"app".equals(type) && !"course".equals(type)) throw new Http.Fail(400, "contextType 只能是 app 或 course");
        if ("course".equals(type)) StandInBackend.course(String.valueOf(str(body, "contextId")));
        JsonObject o = new JsonObject();
        o.addProperty("amount", store.completeTask(u, "share-" + type));
        return o;
    }
}
