/*
 * Part of the stand-in backend (stubs/backend): the endpoints of live courses: the user's live courses and the
 * paper chat. The chat's mute list comes from seed-live.json; the papers sent are kept per course.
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.StandInBackend.course;
import static backend.StandInBackend.courseView;
import static backend.StandInBackend.store;
import static backend.StandInBackend.user;
import static backend.Store.str;

final class Live {

    /** Chat group id -> the ids of the users muted in it (seed-live.json). */
    private static JsonObject muted;
    /** Course id -> the papers sent to its chat group, oldest first. */
    private static final Map<String, List<JsonObject>> PAPERS = new HashMap<>();

    private Live() {
    }

    static void routes(List<StandInBackend.Route> routes) {
        routes.add(new StandInBackend.Route("GET", "/4.0/me/courses", Live::myCourses));
        routes.add(new StandInBackend.Route("GET", "/4.0/messages/check-user-group-mute/{app}/{gid}/{uid}", Live::groupMute));
        routes.add(new StandInBackend.Route("POST", "/4.0/messages/courses/{id}/messages", Live::sendPaper));
    }

    private static synchronized JsonObject muted() throws IOException {
        if (muted == null) {
            String path = System.getProperty("standin.seed", "stubs/backend/seed.json").replace("seed.json", "seed-live.json");
            String text = new String(Files.readAllBytes(Paths.get(path)), Http.UTF8);
            muted = new JsonParser().parse(text).getAsJsonObject().getAsJsonObject("muted");
        }
        return muted;
    }

    /** The courses the user has bought, of the type and status the query asks for. */
    static JsonElement myCourses(Http.Call c) {
        Store.User u = user(c);
        JsonArray answer = new JsonArray();
        for (String id : u.paid) {
            JsonObject o = store.courses.get(id);
            if (o == null || (c.q("type") != null && !c.q("type").equals(str(o, "type")))) continue;
            if (c.q("status") != null && !c.q("status").equals(str(o, "status"))) continue;
            answer.add(courseView(o, u, false));
        }
        return answer;
    }

    /** {isMute}: whether the user may not post in the course's chat group. */
    static JsonElement groupMute(Http.Call c) throws IOException {
        user(c);
        String group = c.params[1];
        if (!group.startsWith("group-") || !store.courses.containsKey(group.substring(6))) {
            throw new Http.Fail(404, "没有这个群组: " + group);
        }
        JsonObject o = new JsonObject();
        o.addProperty("isMute", muted().has(group) && Store.strings(muted(), group).contains(c.params[2]));
        return o;
    }

    /**
     * A paper {message, ext: {userId, userType, userName}} to a live course's chat group, from a user who may post
     * there: one who bought the course, or a VIP who follows it, and who is not muted.
     */
    static JsonElement sendPaper(Http.Call c) throws IOException {
        Store.User u = user(c);
        JsonObject course = course(c.params[0]);
        JsonObject body = c.body();
        String message = str(body, "message");
        if (message == null || message.trim().isEmpty()) throw new Http.Fail(400, "纸条不能为空");
        if (!"live".equals(str(course, "type"))) throw new Http.Fail(400, "这不是直播课程");
        if (!u.paid.contains(str(course, "id")) && !(u.vip && u.favs.contains(str(course, "id")))) {
            throw new Http.Fail(403, "报名后才可以发纸条");
        }
        String group = "group-" + str(course, "id");
        if (muted().has(group) && Store.strings(muted(), group).contains(u.id)) throw new Http.Fail(403, "您已被禁言");
        JsonObject ext = body.has("ext") && body.get("ext").isJsonObject() ? body.getAsJsonObject("ext") : new JsonObject();
        List<JsonObject> papers = PAPERS.computeIfAbsent(str(course, "id"), k -> new ArrayList<>());
        JsonObject paper = new JsonObject();
        paper.addProperty("id", str(course, "id") + "-" + (papers.size() + 1));
        paper.addProperty("groupId", group);
        paper.addProperty("message", message);
        paper.addProperty("userId", u.id);
        paper.addProperty("userType", str(ext, "userType") == null ? "student" : str(ext, "userType"));
        paper.addProperty("userName", u.name);
        paper.addProperty("createdAt", Http.date(new Date()));
        papers.add(paper);
        c.status = 201;
        return paper;
    }
}
