// Stand-in for the app's REST server (UrlBase.URL_PREFIX) and, on the same port, for Qiniu's
// upload host: an in-memory HTTP server on a free loopback port, used by the tests and the start
// command. Success is HTTP 200 {"code":0,"message":"ok","data":...}; errors are 4xx
// {"code":status,"message":text}. Calls other than SMS, login, auto-login, the advertisement and
// checkupdate.json need the app's MAC Authorization header.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MallServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    private static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000;
    private static final Pattern MAC_FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final HttpServer http;
    private final String base;
    private final Community community;
    private final QiniuHost qiniu = new QiniuHost();
    private final Map<String, User> users = new HashMap<>();      // by phone
    private final Map<String, Token> tokens = new HashMap<>();    // by access_token
    private final Map<String, String> smsCodes = new HashMap<>(); // phone -> code
    private final Map<String, String> orders = new HashMap<>();   // order number -> amount (yuan)
    private final Map<String, Fail> nextAnswers = new HashMap<>(); // "METHOD /path" -> next answer
    private final String payKey = randomText(32);
    private final long startedAt = System.currentTimeMillis();
    private int nextUserId = 10001;

    static class User {
        final int id;
        final String phone;
        final long created = System.currentTimeMillis();
        String macKey;
        int isBlock, isBanSpeaking;

        User(int id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        String nick() {
            return "用户" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    static class Token {
        String access, refresh, macKey;
        long expires;
        User user;
    }

    /** An error answer: HTTP status and message. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: path (decoded, trimmed), signed target, parameters from query, form or JSON. */
    static class Req {
        String method, path, target;
        Headers headers;
        byte[] body;
        JsonObject json;
        final Map<String, String> params = new HashMap<>();
        final List<String> args = new ArrayList<>();
        User user;
        Token token;

        /** Matches method and path; "*" segments are collected into args. */
        boolean is(String m, String pattern) {
            String[] p = pattern.split("/"), s = path.split("/");
            if (!method.equals(m) || p.length != s.length) {
                return false;
            }
            args.clear();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) {
                    args.add(s[i]);
                } else if (!p[i].equals(s[i])) {
                    return false;
                }
            }
            return true;
        }

        String str(String name) {
            JsonElement e = json == null ? null : json.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return params.get(name);
        }

        String need(String name) {
            String v = str(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(400, "缺少参数: " + name);
            }
            return v.trim();
        }

        int num(String name, int def) {
            String v = str(name);
            return v == null || v.trim().isEmpty() ? def : toInt(v, 400, "参数格式错误: " + name);
        }

        int arg(int i) {
            return toInt(args.get(i), 404, "资源不存在");
        }
    }

    static int toInt(String s, int status, String message) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(status, message);
        }
    }

    private MallServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mall-server");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread inherits daemon status from the thread that starts the server.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        community = new Community(base);
    }

    // ---- Java API for tests and the start command ----

    /** Starts a server on a free 127.0.0.1 port, on daemon threads. */
    public static MallServer start() {
        try {
            return new MallServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT", for UrlBase.URL_PREFIX and the Qiniu zone. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to this phone and not yet used, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The user id (as in Account.user_id) of this phone, or null before its first login. */
    public synchronized String userId(String phone) {
        User u = users.get(phone);
        return u == null ? null : String.valueOf(u.id);
    }

    public synchronized void setBlock(String phone, int isBlock) {
        known(phone).isBlock = isBlock;
    }

    public synchronized void setBanSpeaking(String phone, int isBanSpeaking) {
        known(phone).isBanSpeaking = isBanSpeaking;
    }

    /** Adds a payable order; only known orders get Alipay / WeChat pay data. */
    public synchronized void addOrder(String orderNo, String amount) {
        orders.put(orderNo, amount);
    }

    /** Answers the next request of this method and path once with this status; 200 gives "data":null. */
    public synchronized void answerNext(String method, String path, int status, String message) {
        nextAnswers.put(method + " " + path, new Fail(status, message));
    }

    /** Bytes uploaded to the Qiniu stand-in under this key, or null. */
    public synchronized byte[] uploadedFile(String key) {
        return qiniu.files.get(key);
    }

    /** Publishes as this phone's user (created if new), as POST /commmunity/article does. */
    public synchronized int addArticle(String phone, int typeId, String title, String content) {
        return community.publish(userFor(phone), typeId, title, content, new JsonArray());
    }

    /** Every article, newest first, as the list endpoints show it to a stranger. */
    public synchronized JsonArray articles() {
        return community.allArticles();
    }

    /** The replies of an article, newest first, as GET /commmunity/reply shows them. */
    public synchronized JsonArray replies(int articleId) {
        return community.allReplies(articleId);
    }

    private User known(String phone) {
        User u = users.get(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        return u;
    }

    User userFor(String phone) {
        User u = users.get(phone);
        if (u == null) {
            u = new User(nextUserId++, phone);
            users.put(phone, u);
        }
        return u;
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String out;
        boolean upload = false;
        try {
            Req r = read(ex);
            upload = QiniuHost.owns(r);
            synchronized (this) {
                out = (upload ? qiniu.handle(r) : envelope(route(r))).toString(); // keeps "data":null
            }
        } catch (Fail f) {
            status = f.status;
            out = error(upload, status, f.getMessage());
        } catch (JsonParseException | IllegalStateException e) {
            status = 400;
            out = error(upload, 400, "请求格式错误");
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = error(upload, 500, "服务器错误: " + e);
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (upload) {
            ex.getResponseHeaders().set("X-Reqid", randomText(16));
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String error(boolean upload, int status, String message) {
        JsonObject o = new JsonObject();
        if (upload) {
            o.addProperty("error", message);
        } else {
            o.addProperty("code", status);
            o.addProperty("message", message);
        }
        return o.toString();
    }

    private static JsonObject envelope(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "ok");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        URI uri = ex.getRequestURI();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        r.path = uri.getPath().trim();
        r.target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        r.headers = ex.getRequestHeaders();
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            r.body = buf.toByteArray();
        }
        decodeForm(uri.getRawQuery(), r.params);
        String ctype = String.valueOf(r.headers.getFirst("Content-Type"));
        if (!ctype.startsWith("multipart/") && !QiniuHost.owns(r)) {
            String text = new String(r.body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                r.json = JsonParser.parseString(text).getAsJsonObject();
            } else {
                decodeForm(text, r.params);
            }
        }
        return r;
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        try {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new Fail(400, "参数编码错误");
        }
    }

    /** Checks the MAC Authorization header (see the app's Authorization class) and returns its user. */
    private void authorize(Req r) {
        String h = r.headers.getFirst("Authorization");
        Map<String, String> f = new HashMap<>();
        if (h != null && h.startsWith("MAC ")) {
            for (Matcher m = MAC_FIELD.matcher(h); m.find(); ) {
                f.put(m.group(1), m.group(2));
            }
        }
        Token t = tokens.get(f.get("id"));
        if (t == null || f.get("nonce") == null || t.expires < System.currentTimeMillis()) {
            throw new Fail(403, "授权失败");
        }
        String data = f.get("nonce") + "\n" + r.method + "\n" + r.target + "\n" + r.headers.getFirst("Host") + "\n";
        String mac = Base64.getEncoder().encodeToString(hmac("HmacSHA256", t.macKey, data));
        if (!MessageDigest.isEqual(mac.getBytes(StandardCharsets.UTF_8), String.valueOf(f.get("mac")).getBytes(StandardCharsets.UTF_8))) {
            throw new Fail(403, "授权失败");
        }
        r.token = t;
        r.user = t.user;
    }

    // ---- endpoints ----

    private JsonElement route(Req r) {
        Fail next = nextAnswers.remove(r.method + " " + r.path);
        if (next != null && next.status != 200) {
            throw next;
        } else if (next != null) {
            return null;
        }
        if (r.is("GET", "/appLogin/sms/*")) {
            return sendSms(r.args.get(0));
        } else if (r.is("POST", "/appLogin/login")) {
            return login(r);
        } else if (r.is("POST", "/appLogin/autoLogin")) {
            return autoLogin(r);
        } else if (r.is("GET", "/banner/getadvertisement")) {
            return community.advertisement(stamp(startedAt));
        } else if (r.is("GET", "/static/checkupdate.json")) {
            JsonObject o = new JsonObject();
            o.addProperty("source", base + "/static/web_cache_1.0.0.zip");
            o.addProperty("version", "1.0.0");
            return o;
        }
        authorize(r);
        if (r.is("GET", "/appLogin/login")) {
            return tokenInfo(issue(r.user));
        } else if (r.is("GET", "/user")) {
            return account(r.user, r.token);
        } else if (r.is("GET", "/qiniu/uptoken")) {
            return value(qiniu.uptoken());
        } else if (r.is("GET", "/app/alipay/*")) {
            return alipay(r.args.get(0));
        } else if (r.is("GET", "/app/wxpay/*")) {
            return wxpay(r.args.get(0));
        }
        JsonElement answer = community.route(r);
        if (answer == Community.NO_ROUTE) {
            throw new Fail(404, "接口不存在: " + r.method + " " + r.path);
        }
        return answer;
    }

    private JsonElement sendSms(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(400, "手机号码格式错误");
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        // No text message is sent from this stub. The code is only printed to standard output and
        // kept in smsCodes, where tests read it through smsCode(phone). A real SMS login server
        // delivers the code to the phone instead.
        System.out.println("[stub server] SMS code for " + phone + ": " + code);
        return value(true);
    }

    private JsonElement login(Req r) {
        String phone = r.need("login_name"), code = r.need("code");
        if (!code.equals(smsCodes.get(phone))) {
            throw new Fail(400, "验证码错误");
        }
        smsCodes.remove(phone);
        return tokenInfo(issue(userFor(phone)));
    }

    /** secret_key = md5(md5("haimi" + mac_key + phone)) + current_time, with the user's latest mac_key. */
    private JsonElement autoLogin(Req r) {
        String phone = r.need("login_name"), time = r.need("current_time"), secret = r.need("secret_key");
        User u = users.get(phone);
        if (u == null || u.macKey == null) {
            throw new Fail(400, "用户不存在");
        }
        if (!secret.equalsIgnoreCase(md5(md5("haimi" + u.macKey + phone)) + time)) {
            throw new Fail(400, "自动登录校验失败，请重新登录");
        }
        return tokenInfo(issue(u));
    }

    /** A new token; earlier tokens stay valid until they expire. */
    private Token issue(User u) {
        Token t = new Token();
        t.access = randomText(32);
        t.refresh = randomText(32);
        t.macKey = randomText(24);
        t.expires = System.currentTimeMillis() + TOKEN_LIFE;
        t.user = u;
        u.macKey = t.macKey;
        tokens.put(t.access, t);
        return t;
    }

    private static JsonObject tokenInfo(Token t) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t.access);
        o.addProperty("refresh_token", t.refresh);
        o.addProperty("expires_at", isoTime(t.expires));
        o.addProperty("server_time", isoTime(System.currentTimeMillis()));
        o.addProperty("mac_key", t.macKey);
        o.addProperty("user_id", String.valueOf(t.user.id));
        return o;
    }

    private JsonObject account(User u, Token t) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", String.valueOf(u.id));
        o.addProperty("login_name", u.phone);
        o.addProperty("app_id", "mall");
        o.addProperty("sign", "");
        o.addProperty("phone", u.phone);
        o.addProperty("gender", "0");
        o.addProperty("role", "member");
        o.addProperty("locked", "0");
        o.addProperty("create_time", stamp(u.created));
        o.addProperty("update_time", stamp(u.created));
        o.addProperty("company", "");
        o.addProperty("position", "");
        o.addProperty("password", "");
        o.addProperty("mackey", t.macKey);
        o.addProperty("url", base + "/static/app/index.html");
        o.addProperty("real_name", u.nick());
        o.addProperty("is_block", u.isBlock);
        o.addProperty("is_ban_speaking", u.isBanSpeaking);
        return o;
    }

    private String order(String orderNo) {
        String amount = orders.get(orderNo);
        if (amount == null) {
            throw new Fail(404, "订单不存在");
        }
        return amount;
    }

    /** Alipay app-pay order string, signed with this server's key. */
    private JsonElement alipay(String orderNo) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", orderNo);
        biz.addProperty("total_amount", order(orderNo));
        biz.addProperty("subject", "商城订单 " + orderNo);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        // Real Alipay app-pay order strings are signed with the merchant's RSA or RSA2 private
        // key, and Alipay checks that signature. This stub signs with HMAC-SHA256 under payKey, a
        // random key made at each server start. Only holders of that key can check the sign, and
        // Alipay would not accept the string.
        String s = "app_id=mall&biz_content=" + enc(GSON.toJson(biz)) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=HMAC-SHA256&timestamp=" + enc(stamp(System.currentTimeMillis())) + "&version=1.0";
        JsonObject o = new JsonObject();
        o.addProperty("orderString", s + "&sign=" + enc(Base64.getEncoder().encodeToString(hmac("HmacSHA256", payKey, s))));
        return o;
    }

    /** WeChat pay request fields, signed as md5 of the sorted fields plus this server's key. */
    private JsonElement wxpay(String orderNo) {
        order(orderNo);
        JsonObject o = new JsonObject();
        o.addProperty("appid", "YOUR_WECHAT_APP_ID");
        o.addProperty("noncestr", randomText(16));
        o.addProperty("package", "Sign=WXPay");
        o.addProperty("partnerid", "1900000109");
        // WeChat Pay hands out prepay ids through its unified-order API. Here the id is built
        // locally from the current time in base 36 plus the order number, and appid and partnerid
        // are fixed values. The fields therefore only have the shape of a real WeChat pay request.
        o.addProperty("prepayid", "wx" + Long.toString(System.currentTimeMillis(), 36) + orderNo);
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
        }
        // WeChat Pay signs with the API key set in the merchant's account; this stub uses the
        // random per-start payKey instead, so WeChat would reject the sign. The string has the
        // same md5 "k=v&...&key=" form, and the fields are already in ASCII key order because they
        // were added in that order.
        o.addProperty("sign", md5(s + "key=" + payKey).toUpperCase(Locale.ROOT));
        return o;
    }

    // ---- helpers ----

    static JsonObject value(Object v) {
        JsonObject o = new JsonObject();
        o.add("value", GSON.toJsonTree(v));
        return o;
    }

    /** A page of items: page is 1-based; without page/size everything is page 1 of 1. */
    static JsonObject page(List<? extends JsonElement> all, Req r) {
        int size = r.num("size", Math.max(1, all.size())), page = r.num("page", 1);
        if (size < 1 || page < 1) {
            throw new Fail(400, "分页参数错误");
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            items.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("page_no", page);
        o.addProperty("page_size", size);
        o.addProperty("total_pages", Math.max(1, (all.size() + size - 1) / size));
        o.addProperty("total_count", all.size());
        o.add("items", items);
        return o;
    }

    static byte[] hmac(String algorithm, String key, String data) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomText(int length) {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    static String stamp(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    private static String isoTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(ms));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
