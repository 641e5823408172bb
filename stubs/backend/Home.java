/*
 * Part of the stand-in backend (stubs/backend): the endpoints of the home tab's extras: search, articles, special training, web pages.
 * Following a special-training course (LiveApi.like) is the favourite toggle in Courses.java.
 * Extra seed data: seed-home.json (the book-type articles of the articles screen's top strip, and their pages).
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
import java.util.List;
import java.util.Map;

import static backend.StandInBackend.store;
import static backend.Store.str;

final class Home {

    /** The article fields a client sees (bean.ImageTextBean). */
    private static final String[] ARTICLE_FIELDS = {"_id", "image", "link", "summary", "title", "url", "viewCount"};

    private static JsonObject seed;

    private Home() {
    }

    static void routes(List<StandInBackend.Route> routes) {
        routes.add(new StandInBackend.Route("GET", "/4.0/content/contents", Home::articles));
    }

    /** seed-home.json, read once; its pages join the seed's web pages. */
    private static JsonObject seed() {
        if (seed == null) {
            try {
                String path = System.getProperty("standin.seed", "stubs/backend/seed.json").replace("seed.json", "seed-home.json");
                seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), Http.UTF8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("seed-home.json: " + e, e);
            }
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("webPages").entrySet()) {
                store.seed.getAsJsonObject("webPages").add(e.getKey(), e.getValue());
            }
        }
        return seed;
    }

    /**
     * Articles (bean.ImageTextBean), filtered by type, isTop, isEssential and courseId when given, in the
     * seeds' order; paged by limit and page (page counts from 1; no limit means everything).
     */
    static JsonElement articles(Http.Call c) {
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = new JsonArray();
        all.addAll(store.list("articles"));
        all.addAll(seed().getAsJsonArray("articles"));
        for (JsonElement e : all) {
            JsonObject a = e.getAsJsonObject();
            if (c.q("type") != null && !c.q("type").equals(str(a, "type"))) continue;
            if (c.q("courseId") != null && !c.q("courseId").equals(str(a, "courseId"))) continue;
            if (c.q("isTop") != null && Boolean.parseBoolean(c.q("isTop")) != Store.bool(a, "isTop")) continue;
            if (c.q("isEssential") != null && Boolean.parseBoolean(c.q("isEssential")) != Store.bool(a, "isEssential")) continue;
            found.add(a);
        }
        int limit = c.qInt("limit", 0);
        int page = Math.max(1, c.qInt("page", 1));
        int from = limit <= 0 ? 0 : Math.min(found.size(), (page - 1) * limit);
        int to = limit <= 0 ? found.size() : Math.min(found.size(), from + limit);
        JsonArray answer = new JsonArray();
        for (JsonObject a : found.subList(from, to)) {
            JsonObject o = new JsonObject();
            for (String key : ARTICLE_FIELDS) o.add(key, a.get(key));
            answer.add(o);
        }
        return answer;
    }
}
