/*
 * Part of the stand-in backend (stubs/backend): the endpoints of course categories and of the recorded-course
 * page: favourites and comments.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.StandInBackend.course;
import static backend.StandInBackend.store;
import static backend.StandInBackend.user;
import static backend.Store.str;

final class Courses {

    /** Lecture (part) id -> its comments, newest first. */
    private static final Map<String, List<JsonObject>> COMMENTS = new HashMap<>();

    private Courses() {
    }

    static void routes(List<StandInBackend.Route> routes) {
        routes.add(new StandInBackend.Route("GET", "/4.0/content/genres", Courses::genres));
        routes.add(new StandInBackend.Route("GET", "/4.0/content/majors", Courses::majors));
        routes.add(new StandInBackend.Route("POST", "/4.0/content/courses/{id}/fav", Courses::fav));
        routes.add(new StandInBackend.Route("POST", "/4.0/content/courses/{id}/like", Courses::fav));
        routes.add(new StandInBackend.Route("GET", "/4.0/content/lectures/{id}/comments", Courses::comments));
        routes.add(new StandInBackend.Route("POST", "/4.0/content/lectures/{id}/comments", Courses::comment));
    }

    /** Genres (bean.Genre) with their prices. */
    static JsonElement genres(Http.Call c) {
        return store.list("genres");
    }

    /** Majors (bean.Major), of one genre when genre is given. */
    static JsonElement majors(Http.Call c) {
        JsonArray answer = new JsonArray();
        String genre = c.q("genre");
        for (JsonElement e : store.list("majors")) {
            if (genre == null || genre.equals(str(e.getAsJsonObject(), "genre"))) answer.add(e);
        }
        return answer;
    }

    /** Favourites the course, or takes it out of the favourites when it is one: {id, fav}. */
    static JsonElement fav(Http.Call c) {
        Store.User u = user(c);
        String id = str(course(c.params[0]), "id");
        boolean fav = !u.favs.remove(id);
        if (fav) u.favs.add(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("fav", fav);
        return o;
    }

    /** The course that holds a lecture (part); a 404 for an unknown one. */
    private static JsonObject lecture(String id) {
        for (JsonObject course : store.courses.values()) {
            for (JsonElement t : course.getAsJsonArray("topics")) {
                for (JsonElement p : t.getAsJsonObject().getAsJsonArray("parts")) {
                    if (id.equals(str(p.getAsJsonObject(), "id"))) return course;
                }
            }
        }
        throw new Http.Fail(404, "没有这个课时: " + id);
    }

    static JsonElement comments(Http.Call c) {
        lecture(c.params[0]);
        JsonArray answer = new JsonArray();
        List<JsonObject> list = COMMENTS.get(c.params[0]);
        if (list != null) for (JsonObject o : list) answer.add(o);
        return answer;
    }

    /** A comment {content} by the signed-in user (bean.Comment {content, createdAt, user}); 201. */
    static JsonElement comment(Http.Call c) throws IOException {
        Store.User u = user(c);
        lecture(c.params[0]);
        String content = str(c.body(), "content");
        if (content == null || content.trim().isEmpty()) throw new Http.Fail(400, "评论内容不能为空");
        JsonObject o = new JsonObject();
        o.addProperty("content", content.trim());
        o.addProperty("createdAt", Http.date(new Date()));
        JsonObject author = new JsonObject();
        author.addProperty("name", u.name);
        author.addProperty("avatar", StandInBackend.BASE + "/img/avatar-" + u.id + ".png");
        o.add("user", author);
        COMMENTS.computeIfAbsent(c.params[0], k -> new ArrayList<>()).add(0, o);
        c.status = 201;
        return o;
    }
}
