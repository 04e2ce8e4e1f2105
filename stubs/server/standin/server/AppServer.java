// Stands in for the app server that HttpDataService reaches at HttpConstants.SERVER (".../appserver/"), and for
// Qiniu's form-upload host ("/"): a plain com.sun.net.httpserver program whose starting data is stubs/server/data.json.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Transport, sessions, keys and uploads. The endpoints themselves are in {@link Endpoints}.
 * All state is in memory: a fresh copy of the data file per {@link #start(int)}.
 */
public class AppServer {

    /** One request: its form/query fields, uploaded files, and the session's user (null when logged out). */
    static class Req {
        final HttpExchange ex;
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Session session;
        JSONObject user;

        Req(HttpExchange ex) {
            this.ex = ex;
        }

        /** A field's value; absent, null or the text "null" give "". */
        String p(String key) {
            String v = fields.get(key);
            return v == null || "null".equals(v) ? "" : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static class Session {
        final String phone;
        int roleId;

        Session(String phone, int roleId) {
            this.phone = phone;
            this.roleId = roleId;
        }
    }

    interface Route {
        /** A JSONObject is sent as JSON, a String as an HTML page. */
        Object handle(Req r) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    final JSONObject data = new JSONObject();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final KeyPair rsa;
    private final byte[] qiniuSecret = new byte[20];
    private final Path uploads;
    final SecureRandom random = new SecureRandom();
    private int reqIds;

    private AppServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/appserver/";
        reset();
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        rsa = gen.generateKeyPair();
        random.nextBytes(qiniuSecret);
        uploads = Files.createDirectories(Files.isDirectory(Paths.get("target"))
                ? Paths.get("target", "standin-uploads") : Files.createTempDirectory("standin-uploads"));
        new Endpoints(this).register();
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    // ---------------------------------------------------------------- API for tests and the start command

    /** Starts on 127.0.0.1:port (0 = any free port) with a fresh copy of the data file. */
    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Goes back to a fresh copy of the data file, with no sessions and no SMS codes. */
    public synchronized void reset() throws IOException {
        String file = System.getProperty("party.server.data", "stubs/server/data.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        data.clear();
        data.putAll(JSON.parseObject(text.replace("${base}", base)));
        sessions.clear();
        smsCodes.clear();
        lastSmsCodes.clear();
    }

    /** "http://127.0.0.1:&lt;port&gt;/appserver/", the value for the "party.server" setting. */
    public String base() {
        return base;
    }

    /** "http://127.0.0.1:&lt;port&gt;", the value for the "party.qiniu.host" setting (Qiniu form uploads POST to "/"). */
    public String qiniuHost() {
        return base.replace("/appserver/", "");
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code generated for a phone (sendSMSNew, sendSMSParty), or null; it is good for one use. */
    public synchronized String lastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    /** A copy of the whole state: the data file's tree as changed so far (users hold their reads, votes...). */
    public synchronized JSONObject data() {
        return JSON.parseObject(json(data));
    }

    /** Changes what update.do answers. */
    public synchronized void setVersion(int code, String url) {
        data.getJSONObject("version").put("vcVersionCode", code);
        data.getJSONObject("version").put("vcUrl", url);
    }

    /** The folder that keeps uploads (served as base() + "files/" + name). */
    public Path uploads() {
        return uploads;
    }

    public static void main(String[] args) {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in app server at " + s.base() + " (Qiniu uploads at " + s.qiniuHost() + "/)");
    }

    // ---------------------------------------------------------------- for Endpoints

    /** Registers a path under /appserver/; a route that needs no user answers without a session too. */
    void on(String path, boolean needsUser, Route route) {
        routes.put(path, route);
        if (!needsUser) {
            open.add(path);
        }
    }

    String base(String path) {
        return base + path;
    }

    synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        lastSmsCodes.put(phone, code);
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** True once when the code matches the last one sent to the phone (the code is then used up). */
    synchronized boolean useSmsCode(String phone, String code) {
        if (code.isEmpty() || !code.trim().equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** Login fields: Base64 of RSA (PKCS#1) ciphertext, else Base64 of the plain text, else the text as sent. */
    String decodeCredential(String value) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(value.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return value;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception notRsa) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** A Qiniu-style upload token (accessKey:sign:policy) good for an hour, checked by the /qiniu upload. */
    String qiniuToken() throws Exception {
        String policy = b64url(("{\"scope\":\"party\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}")
                .getBytes(StandardCharsets.UTF_8));
        return "standin:" + b64url(hmac(policy)) + ":" + policy;
    }

    private boolean validQiniuToken(String token) throws Exception {
        String[] parts = token.split(":");
        // Only the signature and the deadline are checked: the access key part and the scope are
        // ignored. Qiniu instead looks up the secret by the access key and stores the upload in
        // the bucket that the scope names.
        if (parts.length != 3 || !parts[1].equals(b64url(hmac(parts[2])))) {
            return false;
        }
        JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        return policy.getLongValue("deadline") > System.currentTimeMillis() / 1000;
    }

    private byte[] hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(qiniuSecret, "HmacSHA1"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String b64url(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    /** Keeps bytes in the uploads folder under a safe name (a key's "/" make subfolders); returns that name. */
    String saveUpload(String name, byte[] bytes) throws IOException {
        String safe = name.replaceAll("[^A-Za-z0-9._/-]", "_").replaceAll("(^|/)\\.", "$1_").replaceAll("^/+", "");
        Path file = uploads.resolve(safe.isEmpty() ? "_" : safe).normalize();
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
        return uploads.relativize(file).toString().replace('\\', '/');
    }

    static String sha1Hex(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    String newSession(String phone, int roleId, HttpExchange ex) {
        String sid = String.format("%016X%016X", random.nextLong(), random.nextLong());
        sessions.put(sid, new Session(phone, roleId));
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
        return sid;
    }

    static String json(Object o) {
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/") || path.equals("/qiniu") || path.startsWith("/qiniu/")) {
                qiniuUpload(ex, body);
                return;
            }
            String name = path.startsWith("/appserver/") ? path.substring("/appserver/".length()) : null;
            if (name != null && name.startsWith("files/")) {
                serveFile(ex, name.substring("files/".length()));
                return;
            }
            Route route = name == null ? null : routes.get(name);
            if (route == null) {
                send(ex, 404, Endpoints.o("nRes", 0, "vcRes", "接口不存在"));
                return;
            }
            Req r = new Req(ex);
            parseFields(r, ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(r, type, body);
            } else {
                parseFields(r, new String(body, StandardCharsets.UTF_8));
            }
            Object out;
            synchronized (this) {
                r.session = sessions.get(sessionId(ex));
                r.user = r.session == null ? null : Endpoints.find(data.getJSONArray("users"), "phone", r.session.phone);
                out = r.user == null && !open.contains(name)
                        ? Endpoints.o("status", "sessionTimeOut", "nRes", 0, "vcRes", "登录超时，请重新登录")
                        : route.handle(r);
            }
            send(ex, 200, out);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, Endpoints.o("nRes", 0, "vcRes", "服务器异常"));
        }
    }

    private static String sessionId(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String c : header.split(";")) {
                    if (c.trim().startsWith("JSESSIONID=")) {
                        return c.trim().substring("JSESSIONID=".length());
                    }
                }
            }
        }
        return "";
    }

    private static void parseFields(Req r, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** multipart/form-data: text parts become fields, parts with a filename become files (keyed by field name). */
    private static void parseMultipart(Req r, String type, byte[] body) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start > body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String field = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    r.files.put(field, content);
                    r.fields.put(field + ".filename", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    r.fields.put(field, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Qiniu form upload: fields token, key (optional) and file; answers {"key","hash"} as Qiniu does. */
    private void qiniuUpload(HttpExchange ex, byte[] body) throws Exception {
        Req r = new Req(ex);
        parseMultipart(r, String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), body);
        JSONObject out;
        int code = 200;
        synchronized (this) {
            ex.getResponseHeaders().set("X-Reqid", "standin" + (++reqIds));
            byte[] file = r.files.get("file");
            if (!validQiniuToken(r.p("token"))) {
                code = 401;
                out = Endpoints.o("error", "bad token");
            } else if (file == null) {
                code = 400;
                out = Endpoints.o("error", "file is empty");
            } else {
                // The hash here is hex SHA-1 of the bytes, while Qiniu answers with its own etag,
                // a URL-safe Base64 value. The default key taken from it therefore differs in form
                // as well.
                String hash = sha1Hex(file);
                String key = r.p("key").isEmpty() ? hash : r.p("key");
                // Any file already under the key is overwritten. For a scope that names only the
                // bucket, as this token's does, Qiniu refuses a key that already holds different
                // content.
                saveUpload(key, file);
                out = Endpoints.o("key", key, "hash", hash);
            }
        }
        send(ex, code, out);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = uploads.resolve(name).normalize();
        if (!file.startsWith(uploads) || !Files.isRegularFile(file)) {
            send(ex, 404, Endpoints.o("nRes", 0, "vcRes", "文件不存在"));
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int code, Object out) throws IOException {
        boolean page = out instanceof String;
        byte[] b = (page ? (String) out : json(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + ";charset=UTF-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
