/*
 * Part of the stand-in backend (stubs/backend): the endpoints of packages, VIP, checkout, learning money, activation codes.
 * Extra seed data: seed-buying.json (which genres each school level sells, the forever-VIP offer). A payment through a channel (wx, alipay) only creates a Ping++-shaped charge: the payment
 * service is not here, so no such charge is ever paid. Paying by balance is this backend's own rule.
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

import static backend.StandInBackend.course;
import static backend.StandInBackend.courseView;
import static backend.StandInBackend.store;
import static backend.StandInBackend.user;
import static backend.Store.str;
import static backend.Store.strings;

final class Buying {

    private static JsonObject seed;
    private static int charges;

    private Buying() {
    }

    static void routes(List<StandInBackend.Route> routes) {
        routes.add(new StandInBackend.Route("GET", "/4.0/content/sale-sorts", Buying::saleSorts));
        routes.add(new StandInBackend.Route("GET", "/4.0/content/packages/{id}", Buying::packageDetail));
        routes.add(new StandInBackend.Route("GET", "/4.0/content/genres/packages", Buying::genresOnSale));
        routes.add(new StandInBackend.Route("GET", "/4.0/content/majors/packages", Buying::majorsOnSale));
        routes.add(new StandInBackend.Route("GET", "/4.0/content/common", c -> seed().get("foreverVip")));
        routes.add(new StandInBackend.Route("GET", "/4.0/pricing/balance", Buying::coinPrices));
        routes.add(new StandInBackend.Route("GET", "/4.0/pricing/v2/balance", Buying::coinPrices));
        routes.add(new StandInBackend.Route("POST", "/4.0/payment/charge", Buying::charge));
        routes.add(new StandInBackend.Route("POST", "/4.0/payment/code", Buying::activationCode));
    }

    private static JsonObject seed() {
        if (seed == null) {
            try {
                String path = System.getProperty("standin.seed", "stubs/backend/seed.json").replace("seed.json", "seed-buying.json");
                seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), Http.UTF8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("seed-buying.json: " + e, e);
            }
        }
        return seed;
    }

    /** Package tabs (bean.SetMealTabBean): one per course sort that has packages, a package under the sort of its first course. */
    static JsonElement saleSorts(Http.Call c) {
        JsonArray answer = new JsonArray();
        for (JsonElement s : store.list("sorts")) {
            JsonArray packages = new JsonArray();
            for (JsonElement p : store.list("packages")) {
                JsonObject pack = p.getAsJsonObject();
                String major = str(course(strings(pack, "courses").get(0)), "major");
                if (!strings(s.getAsJsonObject(), "majors").contains(major)) continue;
                JsonObject x = new JsonObject();
                x.addProperty("id", str(pack, "id"));
                x.addProperty("name", str(pack, "name"));
                x.addProperty("logo", str(pack, "logo"));
                JsonObject wrap = new JsonObject();
                wrap.add("package", x);
                packages.add(wrap);
            }
            if (packages.size() == 0) continue;
            JsonObject tab = new JsonObject();
            tab.addProperty("name", str(s.getAsJsonObject(), "name"));
            tab.add("packages", packages);
            answer.add(tab);
        }
        return answer;
    }

    private static JsonObject item(String list, String id) {
        JsonObject o = id == null ? null : store.item(list, id);
        if (o == null) throw new Http.Fail(404, "没有这个商品: " + id);
        return o;
    }

    /** A package (bean.SetMealTabPackageBean): its description, prices and courses. */
    static JsonElement packageDetail(Http.Call c) {
        JsonObject p = item("packages", c.params[0]);
        Store.User u = StandInBackend.optionalUser(c);
        JsonObject o = new JsonObject();
        o.addProperty("description", str(p, "description"));
        o.add("prices", p.get("prices"));
        JsonArray courses = new JsonArray();
        for (String id : strings(p, "courses")) {
            JsonObject wrap = new JsonObject();
            wrap.add("course", courseView(course(id), u, false));
            courses.add(wrap);
        }
        o.add("courses", courses);
        return o;
    }

    /** The genres a school level (app: mid, junior) sells whole (bean.Genre). */
    static JsonElement genresOnSale(Http.Call c) {
        JsonArray answer = new JsonArray();
        for (String id : level(c)) answer.add(item("genres", id));
        return answer;
    }

    /** The majors of those genres, sold one by one (bean.Major). */
    static JsonElement majorsOnSale(Http.Call c) {
        List<String> genres = level(c);
        JsonArray answer = new JsonArray();
        for (JsonElement m : store.list("majors")) {
            if (genres.contains(str(m.getAsJsonObject(), "genre"))) answer.add(m);
        }
        return answer;
    }

    private static List<String> level(Http.Call c) {
        JsonObject levels = seed().getAsJsonObject("levels");
        if (c.q("app") == null || !levels.has(c.q("app"))) throw new Http.Fail(400, "app 只能是 mid 或 junior");
        return strings(levels, c.q("app"));
    }

    /** What learning money costs (bean.Currency, LearnMoneyBean): a coin a yuan, bonus the coins bought (price plus the seed's extra). */
    static JsonElement coinPrices(Http.Call c) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : store.list("prices")) {
            JsonObject o = StandInBackend.copy(e.getAsJsonObject());
            o.addProperty("bonus", o.get("price").getAsInt() + o.get("bonus").getAsInt());
            answer.add(o);
        }
        return answer;
    }

    /**
     * POST payment/charge {type, channel, courseId | majorId | packageId + days | genreId + years + months | vip, amount}.
     * type charge (buying learning money for amount) and pay (a product) answer a charge of the channel for the price;
     * pay_by_mixed one for what the balance leaves; pay_by_balance takes the price off the balance and opens the
     * product, refused when the balance is short. A free course opens at once.
     */
    static JsonElement charge(Http.Call c) throws IOException {
        Store.User u = user(c);
        JsonObject body = c.body();
        String type = str(body, "type");
        if ("charge".equals(type)) {
            float amount = body.has("amount") ? body.get("amount").getAsFloat() : 0;
            for (JsonElement p : store.list("prices")) {
                if (p.getAsJsonObject().get("price").getAsFloat() == amount) return pingppCharge(body, amount, "学习币");
            }
            throw new Http.Fail(400, "充值金额不正确");
        }
        List<String> opens = new ArrayList<>();
        boolean vip = false;
        String name;
        int price;
        if (body.has("courseId")) {
            JsonObject course = course(str(body, "courseId"));
            name = str(course, "name");
            price = course.get("price").getAsInt();
            opens.add(str(course, "id"));
        } else if (body.has("majorId")) {
            JsonObject major = item("majors", str(body, "majorId"));
            name = str(major, "name");
            price = major.get("price").getAsInt();
            opens.add(str(major, "id"));
            opens.addAll(coursesOf(str(major, "id")));
        } else if (body.has("packageId")) {
            JsonObject pack = item("packages", str(body, "packageId"));
            name = str(pack, "name");
            price = priceOf(pack, body, "days");
            opens.add(str(pack, "id"));
            opens.addAll(strings(pack, "courses"));
        } else if (body.has("genreId")) {
            JsonObject genre = item("genres", str(body, "genreId"));
            name = str(genre, "name");
            price = priceOf(genre, body, "years", "months");
            for (JsonElement m : store.list("majors")) {
                if (!str(genre, "id").equals(str(m.getAsJsonObject(), "genre"))) continue;
                opens.add(str(m.getAsJsonObject(), "id"));
                opens.addAll(coursesOf(str(m.getAsJsonObject(), "id")));
            }
        } else if (Store.bool(body, "vip")) {
            if (u.vip) throw new Http.Fail(400, "已经是终身会员");
            vip = true;
            name = "终身会员";
            price = seed().getAsJsonObject("foreverVip").get("vipPrice").getAsInt();
        } else {
            throw new Http.Fail(400, "没有要购买的商品");
        }
        if (!opens.isEmpty() && u.paid.containsAll(opens)) throw new Http.Fail(400, "已经购买过了");
        if (price == 0 || "pay_by_balance".equals(type)) {
            if (u.balance < price) throw new Http.Fail(400, "学习币余额不足");
            u.balance -= price;
            u.paid.addAll(opens);
            u.vip |= vip;
            JsonObject o = new JsonObject();
            o.addProperty("paid", true);
            o.addProperty("balance", u.balance);
            return o;
        }
        if ("pay".equals(type)) return pingppCharge(body, price, name);
        if ("pay_by_mixed".equals(type)) return pingppCharge(body, price - Math.min(u.balance, price), name);
        throw new Http.Fail(400, "不支持的支付类型: " + type);
    }

    private static List<String> coursesOf(String major) {
        List<String> ids = new ArrayList<>();
        for (JsonObject o : store.courses.values()) {
            if (major.equals(str(o, "major"))) ids.add(str(o, "id"));
        }
        return ids;
    }

    /** The price of the term the body picks (days, or years and months) among the item's prices. */
    private static int priceOf(JsonObject item, JsonObject body, String... keys) {
        for (JsonElement e : item.getAsJsonArray("prices")) {
            JsonObject p = e.getAsJsonObject();
            boolean match = true;
            for (String key : keys) match &= body.has(key) && p.get(key).getAsInt() == body.get(key).getAsInt();
            if (match) return p.get("price").getAsInt();
        }
        throw new Http.Fail(400, "没有这个价格");
    }

    /** A Ping++-shaped charge for the channel, unpaid: the payment service that would pay it is not here. */
    private static JsonObject pingppCharge(JsonObject body, float amount, String subject) {
        String channel = str(body, "channel");
        if (!"wx".equals(channel) && !"alipay".equals(channel)) throw new Http.Fail(400, "不支持的支付方式: " + channel);
        JsonObject o = new JsonObject();
        o.addProperty("id", "ch_standin_" + (++charges));
        o.addProperty("object", "charge");
        o.addProperty("channel", channel);
        o.addProperty("amount", Math.round(amount * 100));
        o.addProperty("currency", "cny");
        o.addProperty("subject", subject);
        o.addProperty("paid", false);
        return o;
    }

    /** POST payment/code {code}: a code counts only if this backend issued it, and it issues none, so every code is refused. */
    static JsonElement activationCode(Http.Call c) throws IOException {
        user(c);
        String code = str(c.body(), "code");
        if (code == null || code.trim().isEmpty()) throw new Http.Fail(400, "激活码不能为空");
        throw new Http.Fail(404, "激活码无效或已被使用");
    }
}
