/**
 * Stand-in for the app's own HTTP server (NetConstant.BASE_URL_RELEASE_https, which cannot be
 * had): a small in-memory replacement serving every path of the app's Retrofit service with the
 * envelope {"code":0,"data":...,"msg":"..."}, and the files it keeps under files/.
 * SMS codes are printed ("SMS to <mobile>: <code>") in place of an SMS gateway.
 * Run: mvn -q compile exec:java -Dexec.mainClass=stubserver.StubServer (port 8090; a first argument sets another).
 * This file: HTTP plumbing; StubData: state; StubApi: answers and seed data; StubMedia: generated media.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Last SMS code sent to each mobile (what the SMS gateway would have delivered). */
    static final Map<String, String> LAST_CODES = new ConcurrentHashMap<>();

    private final HttpServer mHttp;
    final StubApi mApi = new StubApi(this);
    /** Kept files: name -> {content type, bytes}. */
    final Map<String, Object[]> mFiles = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.createContext("/", this::handle);
        mApi.seed();
        mHttp.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/";
    }

    public void stop() {
        mHttp.stop(0);
    }

    public static String lastCode(String mobile) {
        return LAST_CODES.get(mobile);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stub server running at " + server.baseUrl());
        Thread.currentThread().join();
    }

    /** An answer with a code other than 0. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One multipart part. */
    static class Part {
        String name, filename, contentType;
        byte[] data;
    }

    /** One request as the handlers see it. */
    static class Req {
        JsonObject body = new JsonObject();
        List<Part> parts = new ArrayList<>();
        String token;
        /** Absolute base of this request ("http://host/"), used for the URLs in answers. */
        String base;

        Part part(String name) {
            for (Part p : parts) {
                if (name.equals(p.name)) {
                    return p;
                }
            }
            return null;
        }
    }

    /** Stores a file and returns its path relative to the base ("files/<name>"). */
    String store(String ext, String contentType, byte[] data) {
        String name = "f" + mApi.nextId() + (ext.isEmpty() ? "" : "." + ext);
        mFiles.put(name, new Object[]{contentType, data});
        return "files/" + name;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("files/")) {
                Object[] f = mFiles.get(path.substring(6));
                if (f == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, (String) f[0], (byte[]) f[1]);
                }
                return;
            }
            Map<String, Object> env = new LinkedHashMap<>();
            try {
                Object data = mApi.call(path, request(ex));
                env.put("code", 0);
                env.put("data", data);
                env.put("msg", "success");
            } catch (ApiError e) {
                env.put("code", e.code);
                env.put("msg", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                env.put("code", 500);
                env.put("msg", String.valueOf(e));
            }
            send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Req request(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = host == null ? baseUrl() : "http://" + host + "/";
        r.token = ex.getRequestHeaders().getFirst("token");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (r.token == null && auth != null) {
            r.token = auth.replaceFirst("^Bearer\\s+", "");
        }
        String query = ex.getRequestURI().getRawQuery();
        if (r.token == null && query != null) {
            Matcher m = Pattern.compile("(?:^|&)token=([^&]*)").matcher(query);
            if (m.find()) {
                r.token = URLDecoder.decode(m.group(1), "UTF-8");
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            r.parts = multipart(body, type);
        } else if (body.length > 0) {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                r.body = e.getAsJsonObject();
            } else {
                r.body.add("list", e);
            }
        }
        return r;
    }

    private static List<Part> multipart(byte[] body, String type) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        List<Part> parts = new ArrayList<>();
        if (!bm.find()) {
            return parts;
        }
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] d = new byte[body.length + 2];
        d[0] = '\r';
        d[1] = '\n';
        System.arraycopy(body, 0, d, 2, body.length);
        int pos = indexOf(d, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= d.length && d[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int next = indexOf(d, delim, start);
            int headEnd = indexOf(d, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0) {
                break;
            }
            String head = new String(d, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = group(head, "(?i)\\bname=\"([^\"]*)\"");
            p.filename = group(head, "(?i)filename=\"([^\"]*)\"");
            p.contentType = group(head, "(?i)content-type:\\s*([^\\r\\n]+)");
            p.data = Arrays.copyOfRange(d, headEnd + 4, next);
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String group(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] d, byte[] pat, int from) {
        outer:
        for (int i = from; i <= d.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (d[i + j] != pat[j]) {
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

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
