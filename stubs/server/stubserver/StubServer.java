// Stand-in for the app's back-end server, used by the tests and the start. It runs in-process on
// a free loopback port (JDK com.sun.net.httpserver), keeps its state in memory, seeded from
// stubs/server/seed.json, and decodes calls as the app sends them: a form field `data` holding
// Base64 of JSON. Areas add their paths in their own classes, registered in start().
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One API path's work: the returned Object is the `data` of a code-200 reply, unless it is a Reply. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    private static StubServer instance;

    /** The seed, loaded from seed.json; handlers read and write it. */
    public final JSONObject db;
    /** What the face-picture uploads (target_path) answer as status; a test sets "0" to make them refuse. */
    public volatile String faceStatus = "1";

    private final HttpServer http;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Object[]> pages = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<Request> log = new ArrayList<>();
    private final byte[] seed;
    private final Map<String, Handler> baseHandlers = new HashMap<>();
    private final Map<String, Object[]> basePages = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int uploads;

    private StubServer(byte[] seed) throws IOException {
        this.seed = seed;
        this.db = JSON.parseObject(new String(seed, StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::exchange);
    }

    /**
     * Starts the one server of this JVM (later calls return it) and points the app at it through gdyx.server.
     * Robolectric loads this class anew in each of its sandboxes (a test class with another graphics mode
     * gets its own), each with its own server: every call points the setting at this sandbox's one again.
     */
    public static synchronized StubServer start() {
        if (instance != null) {
            System.setProperty("gdyx.server", instance.url());
            return instance;
        }
        try {
            byte[] seed = Files.readAllBytes(new File("stubs/server/seed.json").toPath());
            StubServer s = new StubServer(seed);
            s.registerCore();
            AccountApi.register(s);
            HomeApi.register(s);
            MineApi.register(s);
            CourseApi.register(s);
            OrderApi.register(s);
            StudyApi.register(s);
            ExamApi.register(s);
            CreditApi.register(s);
            MemberApi.register(s);
            s.baseHandlers.putAll(s.handlers);
            s.basePages.putAll(s.pages);
            s.http.start();
            System.setProperty("gdyx.server", s.url());
            instance = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    /** Puts the server back as it started (seed data, paths, pages, face answer; no calls logged), between tests. */
    public static synchronized void reset() {
        StubServer s = instance;
        if (s == null) {
            return;
        }
        s.db.clear();
        s.db.putAll(JSON.parseObject(new String(s.seed, StandardCharsets.UTF_8)));
        s.handlers.clear();
        s.handlers.putAll(s.baseHandlers);
        s.pages.clear();
        s.pages.putAll(s.basePages);
        s.faceStatus = "1";
        synchronized (s.log) {
            s.log.clear();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Sets path's handler; returns the one it replaces, if any, so that a test can put it back. */
    public Handler on(String path, Handler h) {
        return handlers.put(key(path), h);
    }

    /** Serves body to a GET of path (a page, a file, a download). */
    public void get(String path, byte[] body, String contentType) {
        pages.put(key(path), new Object[]{body, contentType});
    }

    public String newSession(String uid) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, uid);
        return token;
    }

    public void dropSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    String sessionUid(String token) {
        return token == null || token.isEmpty() ? null : sessions.get(token);
    }

    /** A text message to a phone: a new 6-digit code, kept as that phone's last one. */
    public void sendCode(String phone, String type) {
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Whether code is the phone's last code; it stays valid until the next one is sent. */
    public boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone));
    }

    /** The calls that reached path so far, oldest first. */
    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        synchronized (log) {
            for (Request r : log) {
                if (key(r.path).equals(key(path))) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** The paths every job rests on: uploads and text-message codes. */
    void registerCore() {
        Handler icon = r -> {
            if (r.file == null) {
                return Reply.fail(400, "no file");
            }
            String name = r.fileName == null ? "" : r.fileName;
            String ext = name.matches(".*\\.[A-Za-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.')) : "";
            String path = "/uploads/" + (++uploads) + ext;
            String type = URLConnection.guessContentTypeFromName(name);
            get(path, r.file, type == null ? "application/octet-stream" : type);
            return url() + path;
        };
        on("/api/member/uploadPhone", icon);
        on("/api/member/uploadCommission", icon);
        // UploadPictureMaster posts to the host itself (URLConstant.URL_UPLOAD_IMAGE is "")
        on("/", icon);
        Handler face = r -> {
            if (r.file == null) {
                return Reply.fail(400, "no file");
            }
            JSONObject data = new JSONObject();
            data.put("status", faceStatus);
            return data;
        };
        on("/api/union_course/courseTarget", face);
        on("/api/union_exam/examTarget", face);
        on("/api/member/getVerifyApp", r -> sms(r.str("phone"), "login"));
        on("/api/member/sendMessage", r -> sms(r.str("phone"), r.str("type")));
    }

    private Object sms(String phone, String type) {
        if (phone == null || phone.trim().isEmpty()) {
            return Reply.fail(400, "手机号不能为空");
        }
        sendCode(phone, type);
        return "";
    }

    private static String key(String path) {
        return path.replaceAll("/{2,}", "/").toLowerCase(Locale.ROOT);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            Object[] page = pages.get(key(path));
            if ("GET".equals(ex.getRequestMethod()) && page != null) {
                send(ex, 200, (byte[]) page[0], (String) page[1]);
                return;
            }
            // a GET (a page the app opens, e.g. a news detail ?id=N) carries its parameters in the query
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = "GET".equals(ex.getRequestMethod()) && query != null ? query.getBytes(StandardCharsets.UTF_8) : readAll(ex.getRequestBody());
            Request r = parse(path, ex.getRequestHeaders().getFirst("Content-Type"), body);
            synchronized (log) {
                log.add(r);
            }
            Handler h = handlers.get(key(path));
            Reply reply;
            if (h == null) {
                reply = Reply.fail(404, "no such path");
            } else {
                try {
                    Object out;
                    synchronized (this) {
                        out = h.handle(r);
                    }
                    reply = out instanceof Reply ? (Reply) out : Reply.ok(out);
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = Reply.fail(500, String.valueOf(e));
                }
            }
            // a file the server doesn't hold is missing as a server says it; the API's answers carry their code in the body
            send(ex, h == null && "GET".equals(ex.getRequestMethod()) ? 404 : 200, reply.body.getBytes(StandardCharsets.UTF_8), reply.type);
        } finally {
            ex.close();
        }
    }

    private Request parse(String path, String contentType, byte[] body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String fileField = null;
        String fileName = null;
        byte[] file = null;
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            String boundary = contentType.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd > 0 && headEnd < next) {
                    String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                    byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                    System.arraycopy(body, headEnd + 4, content, 0, content.length);
                    String name = header(head, "name");
                    String filename = header(head, "filename");
                    if (filename != null) {
                        fileField = name;
                        fileName = filename;
                        file = content;
                    } else if (name != null) {
                        form.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                at = next;
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        JSONObject params;
        String data = form.get("data");
        if (data != null) {
            String json = new String(Base64.getDecoder().decode(data.replaceAll("\\s", "")), StandardCharsets.UTF_8);
            params = JSON.parseObject(json);
        } else {
            params = new JSONObject(new HashMap<String, Object>(form));
        }
        return new Request(this, path, params == null ? new JSONObject() : params, form, fileField, fileName, file);
    }

    /** The value of name="..." in a part's headers (the `name` match skips `filename`). */
    private static String header(String head, String attribute) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?i)(?:^|[;\\s])" + attribute + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String contentType) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
