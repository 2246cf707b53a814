/*
 * Answers the app's HTTP calls from one JDK HttpServer. Paths under /v1/ go through the route
 * table: it matches method and path pattern, finds the caller from the token parameter and checks
 * user or shop access. Other POSTs store uploads in data.files, and other GETs return stored files
 * or a generated PNG for seed/ keys. Each request is handled while holding the lock on data, and a
 * thrown Fail becomes a JSON error body.
 */
package com.zalrevex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's REST server, its image host and its Qiniu upload host, all in one
 * in-memory HTTP server (state in {@link Data}, seeded from stubs/server/seed.json). The app
 * reaches it through http.proxyHost/http.proxyPort, so every Host is answered by path alone.
 */
public class ApiServer {
    public static final int PUBLIC = 0, USER = 1, SHOP = 2;
    static final String IMAGE_HOST = "http://img.shop.example/";

    public final Data data;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    public interface Handler {
        Object handle(Req r);
    }

    static class Route {
        String method;
        Pattern path;
        int access;
        Handler handler;
    }

    /** A request's method, path arguments, parameters (query, form or JSON body) and caller. */
    @SuppressWarnings("unchecked")
    public static class Req {
        public String method, path, contentType = "";
        public List<String> args = new ArrayList<>();
        public Map<String, Object> params = new HashMap<>();
        public byte[] body, file;
        public Data.User user;
        public Data.Shop shop;

        public String arg(int i) {
            return args.get(i);
        }

        public boolean has(String k) {
            return params.containsKey(k);
        }

        public String s(String k) {
            Object v = params.get(k);
            return v == null ? "" : v instanceof List ? String.join(",", (List<String>) v) : (String) v;
        }

        public int i(String k) {
            return (int) d(k);
        }

        public double d(String k) {
            try {
                return Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** A JSON array, or text such as "a,b", "[a, b]" or "[\"a\",\"b\"]". */
        public List<String> list(String k) {
            Object v = params.get(k);
            if (v instanceof List) return (List<String>) v;
            List<String> out = new ArrayList<>();
            for (String x : s(k).replaceAll("^\\s*\\[|\\]\\s*$", "").split(",")) {
                x = x.trim().replaceAll("^\"|\"$", "");
                if (!x.isEmpty()) out.add(x);
            }
            return out;
        }
    }

    /** An HTTP 400 answer {error_code, message}. */
    public static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A paged list: counts, pages and the rows of page "page" (1-based) of "page_size"; all rows without them. */
    public static Map<String, Object> page(Req r, List<?> rows) {
        int size = r.i("page_size") > 0 ? r.i("page_size") : Math.max(rows.size(), 1);
        int from = Math.min((Math.max(r.i("page"), 1) - 1) * size, rows.size());
        return obj("counts", rows.size(), "pages", (rows.size() + size - 1) / size,
                "rows", new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size()))));
    }

    public ApiServer(int port) throws IOException {
        data = Data.load();
        new BuyerApi(this);
        new MerchantApi(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** WeChat's notice that the payment out_trade_no was made; only tests send it. */
    public void notifyPaid(String outTradeNo) {
        synchronized (data) {
            data.paid(outTradeNo);
        }
    }

    /** spec is "METHOD /path/{}/..."; {} matches one path segment, possibly empty. */
    void on(String spec, int access, Handler handler) {
        Route r = new Route();
        String[] p = spec.split(" ");
        r.method = p[0];
        r.path = Pattern.compile(p[1].replace("{}", "([^/]*)"));
        r.access = access;
        r.handler = handler;
        routes.add(r);
    }

    /** Upload credentials in the Qiniu form: key unique per call, file URL = domain + key. */
    Map<String, Object> uptoken(String kind) {
        // Qiniu signs the encoded policy with the account's secret key; here the signing part of
        // the token is fixed text, not a signature.
        String policy = "{\"scope\":\"shop-images\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "stub-ak:stub-sign:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return obj("token", token, "key", kind + "/" + data.id(), "domain", IMAGE_HOST);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req r = read(ex);
            synchronized (data) {
                if (r.path.startsWith("/v1/")) {
                    out = gson.toJson(route(r)).getBytes(StandardCharsets.UTF_8);
                } else if (r.method.equals("POST")) {
                    ex.getResponseHeaders().add("X-Reqid", "stub" + data.id());
                    out = gson.toJson(upload(r)).getBytes(StandardCharsets.UTF_8);
                } else {
                    String key = r.path.substring(1);
                    out = data.files.get(key);
                    if (out == null && key.startsWith("seed/")) out = png(key);
                    if (out == null) throw new Fail(404, "not found");
                    type = out[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
                }
            }
        } catch (Fail f) {
            status = f.code == 401 || f.code == 404 ? f.code : 400;
            out = gson.toJson(obj("error_code", f.code, "message", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = gson.toJson(obj("error_code", 500, "message", "服务器内部错误")).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(Req r) {
        for (Route route : routes) {
            Matcher m = route.path.matcher(r.path);
            if (!route.method.equals(r.method) || !m.matches()) continue;
            for (int i = 1; i <= m.groupCount(); i++) r.args.add(m.group(i));
            r.user = data.userByToken(r.s("token"));
            if (route.access != PUBLIC && r.user == null) throw new Fail(401, "会话超时");
            if (route.access == SHOP) {
                r.shop = data.shopOf(r.user);
                if (r.shop == null) throw fail(406, "没有权限");
            }
            return route.handler.handle(r);
        }
        throw new Fail(404, "no such request: " + r.method + " " + r.path);
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null) r.contentType = ct;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(r, query.replace("+", "%2B"));
        if (r.contentType.contains("x-www-form-urlencoded")) {
            form(r, new String(r.body, StandardCharsets.UTF_8));
        } else if (r.contentType.contains("json")) {
            new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet().forEach(e -> {
                JsonElement v = e.getValue();
                if (v.isJsonArray()) {
                    List<String> l = new ArrayList<>();
                    v.getAsJsonArray().forEach(x -> l.add(x.getAsString()));
                    r.params.put(e.getKey(), l);
                } else if (!v.isJsonNull()) {
                    r.params.put(e.getKey(), v.getAsString());
                }
            });
        } else if (r.contentType.contains("multipart/form-data")) {
            multipart(r);
        }
        return r;
    }

    /** First value of a key wins (the app may send "singe" twice). */
    private static void form(Req r, String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            r.params.putIfAbsent(k, v);
        }
    }

    /** Text parts go to params, the file part to r.file. */
    private static void multipart(Req r) {
        byte[] sep = ("--" + r.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(r.body, sep, 0);
        while (at >= 0) {
            int head = at + sep.length + 2;
            int start = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
            int next = indexOf(r.body, sep, head);
            if (start < 0 || next < 0) break;
            String headers = new String(r.body, head, start - head, StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            byte[] value = Arrays.copyOfRange(r.body, start + 4, next - 2);
            if (headers.contains("filename=")) r.file = value;
            else r.params.put(name, new String(value, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Qiniu 7.1.2 uploads: form upload to "/", or mkblk / bput / mkfile for big files. */
    private Object upload(Req r) {
        // Qiniu's upload host refuses uploads without a valid upload token; this stub reads no
        // token or Authorization header and stores whatever it is sent.
        String[] seg = r.path.split("/");
        if (r.path.equals("/")) {
            String key = r.s("key").isEmpty() ? "upload/" + data.id() : r.s("key");
            data.files.put(key, r.file);
            return obj("key", key, "hash", "h" + data.id());
        }
        if (seg[1].equals("mkblk") || seg[1].equals("bput")) {
            ByteArrayOutputStream block = seg[1].equals("mkblk") ? new ByteArrayOutputStream() : blocks.get(seg[2]);
            if (block == null) throw new Fail(701, "no such block");
            block.write(r.body, 0, r.body.length);
            String ctx = "ctx" + data.id();
            blocks.put(ctx, block);
            CRC32 crc = new CRC32();
            crc.update(r.body);
            return obj("ctx", ctx, "crc32", crc.getValue(), "offset", block.size());
        }
        if (seg[1].equals("mkfile")) {
            String key = "upload/" + data.id();
            for (int i = 3; i + 1 < seg.length; i += 2) {
                if (seg[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) file.writeBytes(blocks.get(ctx).toByteArray());
            data.files.put(key, file.toByteArray());
            return obj("key", key, "hash", "h" + data.id());
        }
        throw new Fail(404, "not found");
    }

    /** A real PNG for a seeded image URL: a 160x160 picture in a colour taken from its name. */
    static byte[] png(String name) {
        int w = 160, h = 160, c = name.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean inner = x > 30 && x < 130 && y > 30 && y < 130;
                raw.write(inner ? 0xf0 : 0x80 | c & 0x7f);
                raw.write(inner ? 0xf0 : 0x80 | c >> 8 & 0x7f);
                raw.write(inner ? 0xf0 : 0x80 | c >> 16 & 0x7f);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                raw.writeTo(d);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        png.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        png.writeBytes(t);
        png.writeBytes(body);
        png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Starts the server alone (port from the first argument, else a free one) and prints its port. */
    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub API server on 127.0.0.1:" + s.port()
                + " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
        Thread.currentThread().join();
    }
}
