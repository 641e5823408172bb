/*
 * Part of the stand-in backend (stubs/backend): the endpoints of accounts: sign-up, sign-in by password or SMS code, third-party sign-in and binding, passwords.
 * Verification codes go out as an SMS gateway would send them: one fresh code per request, written to the log
 * ("SMS to <account>: your code is <code>"), where the user (and a test) reads it. A code is good for one use,
 * for CODE_MINUTES, and only for the business type it was asked for.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static backend.StandInBackend.store;
import static backend.Store.str;

final class Accounts {

    static final int CODE_MINUTES = 10;
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z]).{8,18}$");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** "businessType:account" -> {code, expires (epoch ms)}. */
    private static final Map<String, long[]> CODES = new HashMap<>();
    /** "thirdtype:unionid" -> the binding {_id, thirdtype, unionid, account}. */
    private static final Map<String, JsonObject> BINDINGS = new LinkedHashMap<>();
    /** User id -> profile fields beyond Store.User (school, education, industry, occupation, birthday, avatars). */
    private static final Map<String, JsonObject> PROFILES = new HashMap<>();

    private Accounts() {
    }

    static void routes(List<StandInBackend.Route> routes) {
        routes.add(new StandInBackend.Route("POST", "/4.0/main/signin", Accounts::signIn));
        routes.add(new StandInBackend.Route("POST", "/4.0/main/fast-signin", Accounts::fastSignIn));
        routes.add(new StandInBackend.Route("POST", "/4.0/main/signup", Accounts::signUp));
        routes.add(new StandInBackend.Route("POST", "/4.0/main/forgot", Accounts::forgot));
        routes.add(new StandInBackend.Route("POST", "/4.0/main/v2/verification-code", Accounts::sendCode));
        routes.add(new StandInBackend.Route("GET", "/4.0/main/verification-code", Accounts::sendCode));
        routes.add(new StandInBackend.Route("POST", "/4.0/main/third-login", Accounts::thirdLogin));
        routes.add(new StandInBackend.Route("POST", "/4.0/main/third-signin", Accounts::thirdSignIn));
        routes.add(new StandInBackend.Route("GET", "/4.0/me/profile", c -> userView(StandInBackend.user(c))));
        routes.add(new StandInBackend.Route("GET", "/4.0/me/password-exists", Accounts::passwordExists));
        routes.add(new StandInBackend.Route("PUT", "/4.0/me/password", Accounts::changePassword));
        routes.add(new StandInBackend.Route("GET", "/4.0/me/thirdparties", c -> thirdparties(StandInBackend.user(c))));
        routes.add(new StandInBackend.Route("POST", "/4.0/me/thirdparties", Accounts::bind));
        routes.add(new StandInBackend.Route("PUT", "/4.0/me/thirdparties", Accounts::unbind));
    }

    /** The user as bean.User; the profile fields the user has set are added. */
    static JsonObject userView(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("phone", u.account.contains("@") ? null : u.account);
        o.addProperty("email", u.account.contains("@") ? u.account : null);
        for (Map.Entry<String, JsonElement> e : profile(u).entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    /** The user's own profile fields (kept here, so that a profile endpoint can change them). */
    static JsonObject profile(Store.User u) {
        JsonObject p = PROFILES.get(u.id);
        if (p == null) PROFILES.put(u.id, p = new JsonObject());
        return p;
    }

    /** Answers the user and starts a session: the new token goes in the Authorization header. */
    private static JsonObject signedIn(Http.Call c, Store.User u) {
        c.ex.getResponseHeaders().set("Authorization", store.issueToken(u));
        return userView(u);
    }

    private static String required(JsonObject body, String key, String message) {
        String v = str(body, key);
        if (v == null || v.trim().isEmpty()) throw new Http.Fail(400, message);
        return v.trim();
    }

    private static void checkNewPassword(String password) {
        if (password == null || !PASSWORD.matcher(password).matches()) throw new Http.Fail(400, "密码需8~18位数字加字母");
    }

    private static String defaultName(String account) {
        return "学员" + account.substring(Math.max(0, account.length() - 4));
    }

    /** A new account without a password (SMS sign-in); it sets one later through me/password. */
    private static Store.User addUserWithoutPassword(String account, String name) {
        Store.User u = store.addUser(account, "", name);
        u.passwordHash = null;
        return u;
    }

    // ---- codes ----

    /** {account, businessType} in the body (v2) or the query: signin, signup (a new account) or forgot (a known one). */
    static JsonElement sendCode(Http.Call c) throws IOException {
        JsonObject body = "GET".equals(c.method) ? new JsonObject() : c.body();
        String account = c.q("account") != null ? c.q("account") : str(body, "account");
        String type = c.q("businessType") != null ? c.q("businessType") : str(body, "businessType");
        if (account == null || account.trim().isEmpty()) throw new Http.Fail(400, "请输入手机号");
        account = account.trim();
        if ("forgot".equals(type)) {
            if (store.find(account) == null) throw new Http.Fail(404, "该账号未注册");
        } else if ("signin".equals(type) || "signup".equals(type)) {
            if (!PHONE.matcher(account).matches()) throw new Http.Fail(400, "请输入正确的手机号");
            if ("signup".equals(type) && store.find(account) != null) throw new Http.Fail(409, "该手机号已注册");
        } else {
            throw new Http.Fail(400, "businessType 不支持: " + type);
        }
        int code = 100000 + RANDOM.nextInt(900000);
        CODES.put(type + ":" + account.toLowerCase(), new long[]{code, System.currentTimeMillis() + CODE_MINUTES * 60000L});
        Http.log((account.contains("@") ? "Mail to " : "SMS to ") + account + ": your code is " + code);
        JsonObject o = new JsonObject();
        o.addProperty("account", account);
        o.addProperty("businessType", type);
        o.addProperty("expiresInMinutes", CODE_MINUTES);
        return o;
    }

    /** Uses up the code sent for this account and business type; a wrong, used or expired one is refused. */
    private static void useCode(String type, String account, String code) {
        String key = type + ":" + account.toLowerCase();
        long[] sent = CODES.get(key);
        if (sent == null || !String.valueOf(sent[0]).equals(code)) throw new Http.Fail(400, "验证码错误");
        CODES.remove(key);
        if (System.currentTimeMillis() > sent[1]) throw new Http.Fail(400, "验证码已过期，请重新获取");
    }

    // ---- signing in ----

    /** {account, password}. */
    static JsonElement signIn(Http.Call c) throws IOException {
        JsonObject body = c.body();
        String account = required(body, "account", "请输入用户名");
        String password = str(body, "password");
        if (password == null || password.isEmpty()) throw new Http.Fail(400, "请输入密码");
        Store.User u = store.find(account);
        if (u == null || !Store.passwordMatches(u, password)) throw new Http.Fail(400, "用户名或密码错误");
        return signedIn(c, u);
    }

    /** {account, code}: signs in with an SMS code; an unknown phone number gets a new account. */
    static JsonElement fastSignIn(Http.Call c) throws IOException {
        JsonObject body = c.body();
        String account = required(body, "account", "请输入手机号");
        useCode("signin", account, required(body, "code", "请输入验证码"));
        Store.User u = store.find(account);
        return signedIn(c, u != null ? u : addUserWithoutPassword(account, defaultName(account)));
    }

    /** {account, password, code, provider}. */
    static JsonElement signUp(Http.Call c) throws IOException {
        JsonObject body = c.body();
        String account = required(body, "account", "请输入手机号");
        String password = str(body, "password");
        checkNewPassword(password);
        if (store.find(account) != null) throw new Http.Fail(409, "该手机号已注册");
        useCode("signup", account, required(body, "code", "请输入验证码"));
        return signedIn(c, store.addUser(account, password, defaultName(account)));
    }

    /** {account, password, code}: a new password for a known account. */
    static JsonElement forgot(Http.Call c) throws IOException {
        JsonObject body = c.body();
        String account = required(body, "account", "请输入手机号或邮箱");
        String password = str(body, "password");
        checkNewPassword(password);
        Store.User u = store.find(account);
        if (u == null) throw new Http.Fail(404, "该账号未注册");
        useCode("forgot", account, required(body, "code", "请输入验证码"));
        setPassword(u, password);
        JsonObject o = new JsonObject();
        o.addProperty("account", u.account);
        return o;
    }

    /** Stored as Store keeps passwords: sha256(salt + password), with a fresh salt. */
    private static void setPassword(Store.User u, String password) {
        u.salt = String.format("%08x", RANDOM.nextInt());
        u.passwordHash = Http.sha256(u.salt + password);
    }

    // ---- passwords of the signed-in user ----

    static JsonElement passwordExists(Http.Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("isSetPassword", StandInBackend.user(c).passwordHash != null);
        return o;
    }

    /** {oldPassword, password, confirmPassword}; the old one is not asked for while the account has none. */
    static JsonElement changePassword(Http.Call c) throws IOException {
        Store.User u = StandInBackend.user(c);
        JsonObject body = c.body();
        String password = str(body, "password");
        if (password == null || !password.equals(str(body, "confirmPassword"))) throw new Http.Fail(400, "两次新密码不一致");
        if (u.passwordHash != null && !Store.passwordMatches(u, str(body, "oldPassword"))) throw new Http.Fail(400, "原密码错误");
        checkNewPassword(password);
        setPassword(u, password);
        return userView(u);
    }

    // ---- third-party accounts ----

    private static String bindingKey(JsonObject body) {
        String type = required(body, "thirdtype", "thirdtype 不能为空");
        if (!type.equals("wechat") && !type.equals("qq") && !type.equals("weibo")) throw new Http.Fail(400, "thirdtype 不支持: " + type);
        return type + ":" + required(body, "unionid", "unionid 不能为空");
    }

    private static Store.User boundUser(String key) {
        JsonObject b = BINDINGS.get(key);
        return b == null ? null : store.find(str(b, "account"));
    }

    /** Refuses a platform account bound to someone else, and a second account of one platform for a user. */
    private static void checkBindable(Store.User u, String key) {
        Store.User owner = boundUser(key);
        if (owner != null && owner != u) throw new Http.Fail(409, "该第三方账号已绑定其他账号");
        String type = key.substring(0, key.indexOf(':'));
        for (JsonObject b : BINDINGS.values()) {
            if (owner == null && u != null && u.account.equals(str(b, "account")) && type.equals(str(b, "thirdtype"))) {
                throw new Http.Fail(409, "该账号已绑定其他" + type + "账号，请先解绑");
            }
        }
    }

    private static void addBinding(Store.User u, String key) {
        checkBindable(u, key);
        if (boundUser(key) == u) return;
        String type = key.substring(0, key.indexOf(':'));
        JsonObject b = new JsonObject();
        b.addProperty("_id", "tp" + (BINDINGS.size() + 1) + "-" + Integer.toHexString(RANDOM.nextInt()));
        b.addProperty("thirdtype", type);
        b.addProperty("unionid", key.substring(type.length() + 1));
        b.addProperty("account", u.account);
        BINDINGS.put(key, b);
    }

    /** {thirdparties: [{_id, thirdtype, unionid}]} of the user. */
    static JsonObject thirdparties(Store.User u) {
        JsonArray list = new JsonArray();
        for (JsonObject b : BINDINGS.values()) {
            if (!u.account.equals(str(b, "account"))) continue;
            JsonObject o = StandInBackend.copy(b);
            o.remove("account");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("thirdparties", list);
        return o;
    }

    /** {unionid, thirdtype, nickname}: signs in the bound user; an unbound account answers a user without an id. */
    static JsonElement thirdLogin(Http.Call c) throws IOException {
        JsonObject body = c.body();
        Store.User u = boundUser(bindingKey(body));
        if (u != null) return signedIn(c, u);
        JsonObject o = new JsonObject();
        o.add("id", null);
        o.addProperty("name", str(body, "nickname"));
        return o;
    }

    /**
     * {unionid, thirdtype, nickname, code, account, password}: binds the platform account to a phone number
     * proven by an SMS code (sign-in code). A known number needs its password; a new one becomes an account
     * with this password and the nickname.
     */
    static JsonElement thirdSignIn(Http.Call c) throws IOException {
        JsonObject body = c.body();
        String key = bindingKey(body);
        String account = required(body, "account", "请输入手机号");
        String password = str(body, "password");
        Store.User u = store.find(account);
        if (u != null && u.passwordHash != null && !Store.passwordMatches(u, password)) throw new Http.Fail(400, "用户名或密码错误");
        if (u == null || u.passwordHash == null) checkNewPassword(password);
        checkBindable(u, key);
        useCode("signin", account, required(body, "code", "请输入验证码"));
        if (u == null) {
            String nickname = str(body, "nickname");
            u = store.addUser(account, password, nickname == null || nickname.isEmpty() ? defaultName(account) : nickname);
        } else if (u.passwordHash == null) {
            setPassword(u, password);
        }
        addBinding(u, key);
        return signedIn(c, u);
    }

    static JsonElement bind(Http.Call c) throws IOException {
        Store.User u = StandInBackend.user(c);
        addBinding(u, bindingKey(c.body()));
        return thirdparties(u);
    }

    static JsonElement unbind(Http.Call c) throws IOException {
        Store.User u = StandInBackend.user(c);
        String key = bindingKey(c.body());
        if (boundUser(key) != u) throw new Http.Fail(404, "没有绑定这个第三方账号");
        BINDINGS.remove(key);
        return thirdparties(u);
    }
}
