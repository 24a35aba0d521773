// Stand-in for the app's two back ends, which can't be had: the PHP service behind
// ClapUrlSetting.UrlBase ("/thinkphp5/public/teacher", its files under "/thinkphp5/") and the
// assessment service behind com.xy.ara BaseHttpRequsestControl ("/clap-oss-ext2"). A JDK HttpServer
// on a free loopback port, answering from in-memory data seeded from data.json (see ClapData).
package clapserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Clap API: POST (or GET) UrlBase + path with a JSON bean, a multipart form or query fields.
 * ARA API: GET, or POST whose form field "data" is the AES text BaseHttpRequsestControl sends.
 * Both reply {"returnCode":0|n,"returnMsg":"...","result":...}. Endpoints live in Api modules:
 * add one with addClap/addAra (each answers the paths it serves, written as the app writes them,
 * and NO for the others).
 */
public class ClapServer {
    public static final String API = "/thinkphp5/public/teacher";
    public static final String FILES = "/thinkphp5/";
    public static final String ARA = "/clap-oss-ext2";
    /** The key written in BaseHttpRequsestControl.requestPost. */
    static final String ARA_KEY = "REPLACE_WITH_KEY";
    /** Returned by an Api for a path it does not serve. */
    public static final Object NO = new Object();

    /** One area's endpoints. Returns the reply's result (null for none), or NO. */
    public interface Api {
        Object call(String path, Req req) throws Fail;
    }

    /** A refused request: its code and message go into the reply. */
    public static class Fail extends Exception {
        final int code;

        public Fail(String msg) {
            this(1, msg);
        }

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its fields (JSON body, form, multipart or query) and its stored uploads. */
    public static class Req {
        public final String method;
        public final JSONObject body;
        /** Upload part name → paths of the stored files, relative to FILES. */
        public final Map<String, List<String>> uploads = new HashMap<>();

        Req(String method, JSONObject body) {
            this.method = method;
            this.body = body == null ? new JSONObject() : body;
        }

        public String get(String key) {
            String v = body.getString(key);
            return v == null ? "" : v;
        }

        public String need(String key, String msg) throws Fail {
            String v = get(key);
            if (v.isEmpty()) throw new Fail(msg);
            return v;
        }
    }

    public final ClapData data;
    private final List<Api> clap = new ArrayList<>();
    private final List<Api> ara = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private static final byte[] PNG = png(64, 0xCFD8E3);
    private HttpServer http;

    public ClapServer() throws IOException {
        this(ClapData.load());
    }

    public ClapServer(ClapData data) {
        this.data = data;
        addClap(new StartApi(this));
        addClap(new MyApi(this));
        addClap(new ForumApi(this));
        addClap(new TopicApi(this));
        addClap(new ContentApi(this));
        addClap(new LiveApi(this));
        addClap(new StoreApi(this));
        addClap(new KidApi(this));
        addClap(new AppointmentApi(this));
        addClap(new VirtualApi(this));
        addClap(new ContactsApi(this));
        addClap(new TeacherApi(this));
        addClap(new ToolsApi(this));
        addClap(new VipApi(this));
        addAra(new AraApi(this));
    }

    public void addClap(Api api) {
        clap.add(api);
    }

    public void addAra(Api api) {
        ara.add(api);
    }

    public ClapServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** For the system property clap.server, e.g. http://127.0.0.1:41234 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** A stored file's full address (the app plays and downloads media from the address as given); an empty or missing path stays as it is. */
    public String address(String path) {
        return path == null || path.isEmpty() ? path : url() + FILES + path;
    }

    /** The last code the SMS outbox holds for a mobile (or email), or null. */
    public String lastCode(String mobile) {
        return data.lastCode(mobile);
    }

    /** Keeps an uploaded file; returns its path relative to FILES (= UrlBase_img). */
    public synchronized String store(String name, byte[] bytes) {
        String path = "public/uploads/" + (files.size() + 1) + "_" + name.replaceAll("[^\\w.-]", "_");
        files.put(path, bytes);
        return path;
    }

    private void serve(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(API + "/")) {
            send(ex, 200, "application/json; charset=utf-8", call(clap, path.substring(API.length()), read(ex)));
        } else if (path.startsWith(ARA + "/")) {
            send(ex, 200, "application/json; charset=utf-8", call(ara, path.substring(ARA.length()), read(ex)));
        } else if (path.equals("/user_term.html")) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
                    + "<body><h1>用户协议</h1><p>" + data.seed.getString("terms") + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith(FILES)) {
            byte[] stored;
            synchronized (this) {
                stored = files.get(path.substring(FILES.length()));
            }
            send(ex, 200, stored == null ? "image/png" : "application/octet-stream", stored == null ? PNG : stored);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] call(List<Api> apis, String path, Req req) {
        JSONObject reply = new JSONObject(true);
        try {
            Object result = NO;
            synchronized (data) {
                for (int i = 0; i < apis.size() && result == NO; i++) {
                    result = apis.get(i).call(path, req);
                }
                // OkHttp trims the URL, so a path the app writes with a trailing space arrives without it.
                for (int i = 0; i < apis.size() && result == NO; i++) {
                    result = apis.get(i).call(path + " ", req);
                }
            }
            if (result == NO) throw new Fail(404, "no such api: " + path);
            reply.put("returnCode", 0);
            reply.put("returnMsg", "成功");
            reply.put("result", result == null ? "" : result);
        } catch (Fail f) {
            reply.put("returnCode", f.code);
            reply.put("returnMsg", f.getMessage());
            reply.put("result", "");
        }
        // A list may hold one object twice (or two copies sharing a nested list): written out in
        // full each time, as the app's parser knows no "$ref".
        return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    /** Reads the fields of a JSON body, a multipart form (files stored), a url-encoded form or the query. */
    private Req read(HttpExchange ex) throws Exception {
        byte[] raw = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(raw, StandardCharsets.UTF_8);
        Req req;
        if (type.startsWith("multipart/")) {
            req = new Req(ex.getRequestMethod(), null);
            multipart(req, raw, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.startsWith("application/x-www-form-urlencoded") || raw.length == 0) {
            req = new Req(ex.getRequestMethod(), form(raw.length == 0 ? ex.getRequestURI().getRawQuery() : text));
            Object data = req.body.remove("data");
            if (data instanceof String) {
                String plain = ((String) data).trim();
                req.body.putAll(JSON.parseObject(plain.startsWith("{") ? plain : decrypt(plain)));
            }
        } else {
            req = new Req(ex.getRequestMethod(), text.trim().isEmpty() ? null : JSON.parseObject(text));
        }
        return req;
    }

    private static JSONObject form(String s) throws IOException {
        JSONObject o = new JSONObject();
        if (s == null) return o;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                o.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return o;
    }

    private void multipart(Req req, byte[] raw, String boundary) {
        // ISO-8859-1 maps bytes to chars one to one, so file contents survive the split.
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        Pattern file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : all.split("(?:\r\n)?--" + Pattern.quote(boundary))) {
            int gap = part.indexOf("\r\n\r\n");
            if (gap < 0) continue;
            String head = part.substring(0, gap);
            byte[] content = part.substring(gap + 4).getBytes(StandardCharsets.ISO_8859_1);
            Matcher n = name.matcher(head);
            if (!n.find()) continue;
            Matcher f = file.matcher(head);
            if (f.find()) {
                List<String> list = req.uploads.get(n.group(1));
                if (list == null) req.uploads.put(n.group(1), list = new ArrayList<>());
                list.add(store(f.group(1), content));
            } else {
                req.body.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    /** Reverses AES.encrypt + base64Replace: URL-safe Base64 of AES/ECB/PKCS5Padding, UTF-8 key. */
    static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ARA_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] bytes = Base64.getMimeDecoder().decode(text.replace('-', '+').replace('_', '/'));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    /** A size x size PNG of one RGB colour: the placeholder for every image. */
    static byte[] png(int size, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", pixels.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }

    /** Starts the server and prints its URL; it runs until the process ends. */
    public static void main(String[] args) throws IOException {
        System.out.println(new ClapServer().start().url());
    }
}
