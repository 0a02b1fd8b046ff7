/*
 * Stand-in for the app's back-end server (the real one cannot be had): a small HTTP server on
 * 127.0.0.1, built on the JDK's com.sun.net.httpserver only, that answers the app's form posts in
 * the envelope JsonConvert reads: {"code": 100, "errormessage": "", "data": ...} on success,
 * code 203 (no token) or 300 (stale token) to send the user back to login, code 400 with an
 * errormessage for a refused request. Accounts, SMS codes and tokens live in memory; read-only
 * paths are answered from data.json beside this file. Signature headers are ignored.
 *
 * Run alone (from the project folder, once the build has compiled it):
 *   java -cp target/classes com.dalmetro.stubserver.StubServer 8080
 * (port from the first argument or -Dstubserver.port; 0 = a free port; data file from
 * -Dstubserver.data, default stubs/com/dalmetro/stubserver/data.json).
 *
 * In tests: StubServer server = StubServer.start(0); server.baseUrl(); server.lastCode(phone);
 * server.stop(). The local IM stand-in names an app user's IM card by StubServer.nicknameOf(imAccount):
 * the nickname of the account whose profile im_account it is, as the real server creates the IM account.
 */
package com.dalmetro.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Envelope codes, as JsonConvert reads them. */
    public static final int CODE_OK = 100;
    public static final int CODE_NO_TOKEN = 203;
    public static final int CODE_STALE_TOKEN = 300;
    public static final int CODE_REFUSED = 400;

    /** SMS send types the app uses: 1 register, 3 reset password, 4 log in, 8 new phone number. */
    static final String SMS_REGISTER = "1";
    static final String SMS_RESET = "3";
    static final String SMS_LOGIN = "4";
    static final String SMS_NEW_PHONE = "8";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, String> okMessages = new ConcurrentHashMap<>();   // path -> errormessage on success
    private final Map<String, Object> newUserTemplate;
    /** The whole data file, for paths whose answers depend on the request. */
    final Map<String, Object> data;
    private final SecureRandom random = new SecureRandom();

    // Account store, guarded by this.
    final Map<String, Account> accountsByPhone = new HashMap<>();
    final Map<String, Account> accountsByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();      // phone|sendtype -> code
    private final Map<String, String> lastCodeByPhone = new HashMap<>();
    private int nextAccountId = 10001;
    /** The last server started in this JVM, for the IM stand-in's user cards (nicknameOf). */
    private static volatile StubServer running;

    /** A request the server turns down: answered with the given code and message. */
    static final class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }

        Refused(String message) {
            this(CODE_REFUSED, message);
        }
    }

    /** A route's answer that is a web page (served as HTML, not in the envelope); a byte[] is served as a picture. */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    /** One path: takes the request's parameters, returns the envelope's data (may be null). */
    interface Route {
        Object handle(Map<String, String> params) throws Refused;
    }

    static final class Account {
        int accountId;
        String phone;
        String password;        // as the app sends it: MD5, upper-case hex
        String healthPassword;
        String token;
        Map<String, Object> profile;
    }

    private StubServer(int port, Map<String, Object> data) throws IOException {
        Object template = data.get("newUser");
        newUserTemplate = template instanceof Map ? castMap(template) : new LinkedHashMap<String, Object>();
        this.data = data;
        loadReadOnlyPaths(data.get("paths"));
        addAccountPaths();
        DoctorPaths.add(this);
        WebPaths.add(this);
        ImPaths.add(this);
        HomePaths.add(this);
        BabyPaths.add(this);
        AccountPaths.add(this);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StubServer");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        running = this;
    }

    // ---------------------------------------------------------------- start / stop / test hooks

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with the data file found by dataFile(). */
    public static StubServer start(int port) throws IOException {
        return start(port, dataFile());
    }

    public static StubServer start(int port, File dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        Object data = Json.parse(text);
        if (!(data instanceof Map)) {
            throw new IOException("data file is not a JSON object: " + dataFile);
        }
        return new StubServer(port, castMap(data));
    }

    /** -Dstubserver.data, else stubs/com/dalmetro/stubserver/data.json under the working folder. */
    public static File dataFile() {
        String path = System.getProperty("stubserver.data", "stubs/com/dalmetro/stubserver/data.json");
        return new File(path);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Base URL ending in "/", as the app's UserURLs expects. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The last SMS code sent to this phone (any send type), or null. */
    public synchronized String lastCode(String phone) {
        return lastCodeByPhone.get(phone);
    }

    /** The server's back office approving the account's real-name certification (real_name 2). */
    public synchronized void approveRealName(String phone) {
        accountsByPhone.get(phone).profile.put("real_name", 2);
    }

    /** The nickname of the account whose profile im_account is imAccount, as its IM card names it; else null. */
    public static String nicknameOf(String imAccount) {
        StubServer s = running;
        if (s != null) {
            synchronized (s) {
                for (Account account : s.accountsByPhone.values()) {
                    if (imAccount.equals(account.profile.get("im_account"))) return (String) account.profile.get("user_nickname");
                }
            }
        }
        return null;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        String portText = args.length > 0 ? args[0] : System.getProperty("stubserver.port", "0");
        StubServer stub = start(Integer.parseInt(portText.trim()));
        log("listening on " + stub.baseUrl() + " (data " + dataFile().getPath() + ")");
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Map<String, Object> envelope;
        String path = normalize(requestPath(exchange));
        try {
            Map<String, String> params = readParams(exchange);
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                envelope = envelope(404, "接口不存在: " + path, null);
            } else {
                try {
                    Object data = route.handle(params);
                    String message = okMessages.get(path);
                    envelope = envelope(CODE_OK, message == null ? "" : message, data);
                } catch (Refused refused) {
                    envelope = envelope(refused.code, refused.getMessage(), null);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            envelope = envelope(500, "服务器内部错误: " + e, null);
        }
        log(exchange.getRequestMethod() + " " + path + " -> " + status + " code " + envelope.get("code"));

        Object body = envelope.get("data");
        boolean page = body instanceof Page;
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : (page ? ((Page) body).html : Json.write(envelope)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/jpeg"
                : (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The path as sent; URI.getPath() would read "//api/X" as host "api" and path "/X". */
    private static String requestPath(HttpExchange exchange) {
        String raw = exchange.getRequestURI().toString();
        int query = raw.indexOf('?');
        return query < 0 ? raw : raw.substring(0, query);
    }

    /** "//api/X" and "/api/X" are the same path. */
    static String normalize(String path) {
        if (path == null || path.isEmpty()) {
            return "/";
        }
        return "/" + path.replaceFirst("^/+", "");
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("errormessage", message);
        map.put("data", data);
        return map;
    }

    /** Query string, then the body: a form, or (upJson) a JSON object whose fields become params. */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).contains("json")) {
                Object json = Json.parse(text);
                if (json instanceof Map) {
                    for (Map.Entry<String, Object> e : castMap(json).entrySet()) {
                        if (e.getValue() != null && !params.containsKey(e.getKey())) {
                            params.put(e.getKey(), String.valueOf(e.getValue()));
                        }
                    }
                }
            } else {
                parseForm(text, params);
            }
        }
        return params;
    }

    /** The first value of each name wins. */
    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(name)) {
                into.put(name, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void log(String message) {
        System.out.println("[StubServer] " + message);
    }

    // ---------------------------------------------------------------- read-only paths (data.json)

    private void loadReadOnlyPaths(Object paths) {
        if (!(paths instanceof Map)) {
            return;
        }
        for (Map.Entry<String, Object> entry : castMap(paths).entrySet()) {
            if (!(entry.getValue() instanceof Map)) {
                continue;
            }
            Map<String, Object> spec = castMap(entry.getValue());
            final boolean auth = Boolean.TRUE.equals(spec.get("auth"));
            final Object data = spec.get("data");
            routes.put(normalize(entry.getKey()), params -> {
                if (auth) {
                    accountForToken(params);
                }
                return data;
            });
        }
    }

    // ---------------------------------------------------------------- account paths
    // Paths of other areas live in their own classes beside this one (XxxPaths.add(this) in the constructor).

    private void addAccountPaths() {
        addPath("/api/PublicAPI/SendSMS", "验证码已发送", this::sendSms);
        addPath("/api/ResidentAPI/Register", "注册成功", this::register);
        addPath("/api/ResidentAPI/Login", "登录成功", this::login);
        addPath("/api/ResidentAPI/ForgetPassword", "密码已修改", this::forgetPassword);
        addPath("/api/ResidentAPI/UserCurrentStatus", "保存成功", this::userCurrentStatus);
        addPath("/api/ResidentAPI/VerifyHealthPassword", "验证成功", this::verifyHealthPassword);
    }

    void addPath(String path, String okMessage, Route route) {
        routes.put(path, route);
        okMessages.put(path, okMessage);
    }

    /** phone, sendtype: makes a 6-digit code for this phone and send type and logs it. */
    private synchronized Object sendSms(Map<String, String> params) throws Refused {
        String phone = require(params, "phone");
        String sendType = require(params, "sendtype");
        if (!phone.matches("1\\d{10}")) {
            throw new Refused("手机号格式不正确");
        }
        boolean registered = accountsByPhone.containsKey(phone);
        // sendtype 8 also goes to the caller's own number (the old one, when changing it).
        boolean own = registered && accountsByPhone.get(phone).token != null
                && accountsByPhone.get(phone).token.equals(params.get("token"));
        if ((SMS_REGISTER.equals(sendType) || SMS_NEW_PHONE.equals(sendType) && !own) && registered) {
            throw new Refused("该手机号已注册");
        }
        if ((SMS_RESET.equals(sendType) || SMS_LOGIN.equals(sendType)) && !registered) {
            throw new Refused("该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + sendType, code);
        lastCodeByPhone.put(phone, code);
        log("SMS to " + phone + " (sendtype " + sendType + "): " + code);
        return null;
    }

    /** account_name, veri_code (sendtype 1), password, conf_password[, plat_proto]. */
    private synchronized Object register(Map<String, String> params) throws Refused {
        String phone = require(params, "account_name");
        String code = require(params, "veri_code");
        String password = require(params, "password");
        if (!password.equals(params.get("conf_password"))) {
            throw new Refused("两次输入的密码不一致");
        }
        if (accountsByPhone.containsKey(phone)) {
            throw new Refused("该手机号已注册");
        }
        useCode(phone, SMS_REGISTER, code);

        Account account = new Account();
        account.accountId = nextAccountId++;
        account.phone = phone;
        account.password = password;
        account.profile = new LinkedHashMap<>(newUserTemplate);
        account.profile.put("id", account.accountId);
        account.profile.put("account_id", account.accountId);
        account.profile.put("basic_persinfo_id", account.accountId);
        account.profile.put("phone", phone);
        account.profile.put("regis_time", now());
        // The account's IM account and token, handed to the IM SDK after login.
        account.profile.put("im_account", "im" + account.accountId);
        account.profile.put("im_password", Long.toHexString(random.nextLong()));
        if (params.containsKey("plat_proto")) {
            account.profile.put("plat_proto", params.get("plat_proto"));
        }
        accountsByPhone.put(phone, account);
        issueToken(account);
        log("registered " + phone + " as account " + account.accountId);
        return profileOf(account);
    }

    /** type 2: account_name + password (MD5, upper-case); type 1: account_name + veri_code (sendtype 4). */
    private synchronized Object login(Map<String, String> params) throws Refused {
        String phone = require(params, "account_name");
        String type = require(params, "type");
        Account account = accountsByPhone.get(phone);
        if ("2".equals(type)) {
            String password = require(params, "password");
            if (account == null) {
                throw new Refused("账号不存在");
            }
            if (!account.password.equalsIgnoreCase(password)) {
                throw new Refused("账号或密码错误");
            }
        } else if ("1".equals(type)) {
            String code = require(params, "veri_code");
            if (account == null) {
                throw new Refused("账号不存在");
            }
            useCode(phone, SMS_LOGIN, code);
        } else {
            throw new Refused("不支持的登录方式: " + type);
        }
        issueToken(account);
        return profileOf(account);
    }

    /**
     * type 1: account_name, veri_code (sendtype 3), new_password sets the login password;
     * type 2: the same for the health password.
     */
    private synchronized Object forgetPassword(Map<String, String> params) throws Refused {
        String phone = require(params, "account_name");
        String code = require(params, "veri_code");
        String newPassword = require(params, "new_password");
        String type = params.containsKey("type") ? params.get("type") : "1";
        Account account = accountsByPhone.get(phone);
        if (account == null) {
            throw new Refused("账号不存在");
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Refused("不支持的类型: " + type);
        }
        useCode(phone, SMS_RESET, code);
        if ("1".equals(type)) {
            account.password = newPassword;
        } else {
            account.healthPassword = newPassword;
            account.profile.put("is_health_password", 1);
        }
        return null;
    }

    /**
     * pregnancy_status (1, 2 or 3) with, for 2, due_date and last_menstr_period, for 3, baby_sex and
     * baby_date; org_id optional. Kept in the profile.
     */
    private synchronized Object userCurrentStatus(Map<String, String> params) throws Refused {
        Account account = accountForToken(params);
        String status = require(params, "pregnancy_status");
        if (!status.matches("[123]")) {
            throw new Refused("pregnancy_status 不正确: " + status);
        }
        account.profile.put("preg_stage", Integer.parseInt(status));
        if (params.containsKey("last_menstr_period")) {
            account.profile.put("last_menstrual", params.get("last_menstr_period"));
        }
        for (String name : new String[]{"due_date", "baby_sex", "baby_date", "org_id"}) {
            if (params.containsKey(name)) {
                account.profile.put(name, params.get(name));
            }
        }
        return null;
    }

    /** account_name, health_password (MD5, upper-case): checks the health password. */
    private synchronized Object verifyHealthPassword(Map<String, String> params) throws Refused {
        Account account = accountsByPhone.get(require(params, "account_name"));
        if (account == null || account.healthPassword == null
                || !account.healthPassword.equalsIgnoreCase(require(params, "health_password"))) {
            throw new Refused("健康密码错误");
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    static String require(Map<String, String> params, String name) throws Refused {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refused("缺少参数: " + name);
        }
        return value.trim();
    }

    /** Checks the code last sent to phone for sendType; a code works once. */
    void useCode(String phone, String sendType, String code) throws Refused {
        String key = phone + "|" + sendType;
        String expected = smsCodes.get(key);
        if (expected == null || !expected.equals(code)) {
            throw new Refused("验证码错误或已失效");
        }
        smsCodes.remove(key);
    }

    /** A new token for the account; its previous token goes stale. */
    void issueToken(Account account) {
        if (account.token != null) {
            accountsByToken.remove(account.token);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format(Locale.ROOT, "%02x", b));
        }
        account.token = token.toString();
        accountsByToken.put(account.token, account);
        account.profile.put("token", account.token);
        account.profile.put("login_time", now());
    }

    /** The account of the request's token: 203 when none is sent, 300 when it is not current. */
    synchronized Account accountForToken(Map<String, String> params) throws Refused {
        String token = params.get("token");
        if (token == null || token.isEmpty()) {
            throw new Refused(CODE_NO_TOKEN, "token为空");
        }
        Account account = accountsByToken.get(token);
        if (account == null) {
            throw new Refused(CODE_STALE_TOKEN, "登录已失效，请重新登录");
        }
        return account;
    }

    /** The profile as sent to the app (no password fields). */
    static Map<String, Object> profileOf(Account account) {
        Map<String, Object> profile = new LinkedHashMap<>(account.profile);
        profile.put("password", "");
        profile.put("health_password", "");
        return profile;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The rows of a list in the data file (data.json "hospitals", ...), empty when it has none. */
    List<Map<String, Object>> rows(String name) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Object list = data.get(name);
        for (Object row : list instanceof List ? (List<?>) list : new ArrayList<>()) {
            rows.add(castMap(row));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    // ---------------------------------------------------------------- JSON

    /** A small JSON reader/writer: objects are LinkedHashMap, arrays ArrayList, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            json.skipSpace();
            Object value = json.value();
            json.skipSpace();
            if (json.i != json.s.length()) {
                throw json.error("trailing characters");
            }
            return value;
        }

        private Object value() {
            skipSpace();
            if (i >= s.length()) {
                throw error("unexpected end");
            }
            char c = s.charAt(i);
            switch (c) {
                case '{':
                    return object();
                case '[':
                    return array();
                case '"':
                    return string();
                case 't':
                    return literal("true", Boolean.TRUE);
                case 'f':
                    return literal("false", Boolean.FALSE);
                case 'n':
                    return literal("null", null);
                default:
                    return number();
            }
        }

        private Map<String, Object> object() {
            Map<String, Object> map = new LinkedHashMap<>();
            i++;
            skipSpace();
            if (peek() == '}') {
                i++;
                return map;
            }
            while (true) {
                skipSpace();
                if (peek() != '"') {
                    throw error("expected a name");
                }
                String name = string();
                skipSpace();
                expect(':');
                map.put(name, value());
                skipSpace();
                char c = next();
                if (c == '}') {
                    return map;
                }
                if (c != ',') {
                    throw error("expected , or }");
                }
            }
        }

        private List<Object> array() {
            List<Object> list = new ArrayList<>();
            i++;
            skipSpace();
            if (peek() == ']') {
                i++;
                return list;
            }
            while (true) {
                list.add(value());
                skipSpace();
                char c = next();
                if (c == ']') {
                    return list;
                }
                if (c != ',') {
                    throw error("expected , or ]");
                }
            }
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = next();
                if (c == '"') {
                    return sb.toString();
                }
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = next();
                switch (e) {
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'u':
                        if (i + 4 > s.length()) {
                            throw error("bad escape");
                        }
                        sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    default: sb.append(e);
                }
            }
        }

        private Object number() {
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String text = s.substring(start, i);
            if (text.isEmpty()) {
                throw error("unexpected character");
            }
            if (text.contains(".") || text.contains("e") || text.contains("E")) {
                return Double.parseDouble(text);
            }
            return Long.parseLong(text);
        }

        private Object literal(String word, Object value) {
            if (!s.startsWith(word, i)) {
                throw error("unexpected word");
            }
            i += word.length();
            return value;
        }

        private void skipSpace() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private char peek() {
            if (i >= s.length()) {
                throw error("unexpected end");
            }
            return s.charAt(i);
        }

        private char next() {
            char c = peek();
            i++;
            return c;
        }

        private void expect(char c) {
            if (next() != c) {
                throw error("expected " + c);
            }
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + i);
        }

        static String write(Object value) {
            StringBuilder sb = new StringBuilder();
            write(value, sb);
            return sb.toString();
        }

        private static void write(Object value, StringBuilder sb) {
            if (value == null) {
                sb.append("null");
            } else if (value instanceof String) {
                quote((String) value, sb);
            } else if (value instanceof Number || value instanceof Boolean) {
                sb.append(value);
            } else if (value instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    quote(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (value instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object o : (List<?>) value) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(o, sb);
                }
                sb.append(']');
            } else {
                quote(String.valueOf(value), sb);
            }
        }

        private static void quote(String text, StringBuilder sb) {
            sb.append('"');
            for (int k = 0; k < text.length(); k++) {
                char c = text.charAt(k);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }
}
