/*
 * A stand-in for the app's own server, which cannot be had here. It answers the app's calls for
 * real, keeping users, rooms, messages, metrics, exercises, assignments and uploads in memory,
 * seeded from stubs/server/seed.json. Every call is a form POST to api/<area>/api.php carrying
 * email, access_token and action; the answer is {"success":"1","data":...} or
 * {"success":"0","message":...,"data":null}. Uploads are PUT to /upload/<id> and served at /files/.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** A call the server turns down; its message goes back to the app. */
    static class Refused extends RuntimeException {
        Refused(String why) { super(why); }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    final int port;
    Data data;

    public StubServer(int port) throws IOException {
        this.port = port;
        this.data = Data.load(base());
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    String base() { return "http://localhost:" + port; }

    /** Back to the seed data. */
    public synchronized void reset() { data = Data.load(base()); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new StubServer(port);
        System.out.println("Stand-in server on http://localhost:" + port + "/ (Ctrl+C stops it)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Matcher api = Pattern.compile("/api/(\\w+)/api\\.php").matcher(path);
            if (method.equals("POST") && api.matches()) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", call(api.group(1), new Req(body)).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("PUT") && path.startsWith("/upload/")) {
                byte[] bytes = ex.getRequestBody().readAllBytes();
                send(ex, store(path.substring(8), ex.getRequestURI().getQuery(), ex.getRequestHeaders().getFirst("Content-Type"), bytes), "text/plain", new byte[0]);
            } else if (method.equals("GET") && path.startsWith("/files/")) {
                Data.Upload up;
                synchronized (this) { up = data.storedFile(path.substring(7)); }
                if (up == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(up.extension), up.bytes);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** Runs one API call and gives the envelope. */
    synchronized String call(String area, Req req) {
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Data.User user = data.signedIn(req.str("email"), req.str("access_token"));
            if (user == null) throw new Refused("email and access token do not match");
            String action = req.need("action");
            Object result;
            switch (area) {
                case "messaging": case "users": result = new Messaging(data, user, req).run(action); break;
                case "metrics": result = new Metrics(data, user, req).run(action); break;
                case "exercises": case "programs": result = new Training(data, user, req).run(area, action); break;
                case "uploads": result = uploads(user, req, action); break;
                default: throw new Refused("unknown area " + area);
            }
            answer.put("success", "1");
            answer.put("data", result);
        } catch (Refused r) {
            answer.put("success", "0");
            answer.put("message", r.getMessage());
            answer.put("data", null);
        }
        return GSON.toJson(answer);
    }

    private Object uploads(Data.User user, Req req, String action) {
        switch (action) {
            case "getSignedUrl": {
                String ext = req.need("extension").replaceFirst("^\\.", "").toLowerCase();
                if (!ext.matches("[a-z0-9]{1,8}")) throw new Refused("bad extension");
                Data.Upload up = new Data.Upload();
                up.id = data.nextId(data.uploads);
                up.owner = user.id;
                up.extension = ext;
                up.signature = Long.toHexString(data.random.nextLong()) + Long.toHexString(data.random.nextLong());
                data.uploads.add(up);
                return signedUrl(up);
            }
            case "cleanFailedUpload": {
                Data.Upload up = data.find(data.uploads, req.needInt("upload_id"), "upload");
                if (up.owner != user.id) throw new Refused("not your upload");
                data.uploads.remove(up);
                return Data.obj("upload_id", up.id);
            }
            default: throw new Refused("unknown action " + action);
        }
    }

    private Map<String, Object> signedUrl(Data.Upload up) {
        return Data.obj("url", base() + "/files/" + up.id + "." + up.extension,
                "signed_url", base() + "/upload/" + up.id + "?signature=" + up.signature, "upload_id", up.id);
    }

    /** The PUT of an upload's bytes; answers the HTTP status. */
    private synchronized int store(String id, String query, String type, byte[] bytes) {
        Data.Upload up = null;
        for (Data.Upload u : data.uploads) if (String.valueOf(u.id).equals(id)) up = u;
        if (up == null) return 404;
        if (up.signature == null || query == null || !query.equals("signature=" + up.signature)) return 403;
        String expected = contentType(up.extension);
        if (type != null && expected.contains("/") && !expected.startsWith("application/")
                && !type.startsWith(expected.substring(0, expected.indexOf('/') + 1))) return 403;
        up.bytes = bytes;
        return 200;
    }

    static String contentType(String ext) {
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp4": return "video/mp4";
            case "mov": return "video/quicktime";
            case "3gp": return "video/3gpp";
            case "webm": return "video/webm";
            case "webp": return "image/webp";
            default:
                String t = URLConnection.guessContentTypeFromName("f." + ext);
                return t != null ? t : "application/octet-stream";
        }
    }

    /** A form body: every field with its values, in order. */
    static class Req {
        final Map<String, List<String>> fields = new LinkedHashMap<>();

        Req(String body) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                fields.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        String str(String k) {
            List<String> v = fields.get(k);
            return v == null ? null : v.get(0);
        }

        String need(String k) {
            String v = str(k);
            if (v == null || v.trim().isEmpty()) throw new Refused("missing " + k);
            return v;
        }

        Integer intOpt(String k) {
            String v = str(k);
            if (v == null || v.isEmpty()) return null;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Refused(k + " is not a number");
            }
        }

        int needInt(String k) {
            need(k);
            return intOpt(k);
        }

        Float floatOpt(String k) {
            String v = str(k);
            if (v == null || v.isEmpty()) return null;
            try {
                return Float.parseFloat(v);
            } catch (NumberFormatException e) {
                throw new Refused(k + " is not a number");
            }
        }

        /** The ids of a repeated name[] field. */
        List<Integer> ids(String k) {
            List<Integer> out = new ArrayList<>();
            for (String v : fields.getOrDefault(k + "[]", List.of())) out.add(Data.toInt(v, k));
            return out;
        }

        /** name[0], name[1], ... in index order. */
        List<String> indexed(String k) {
            TreeMap<Integer, String> m = new TreeMap<>();
            Pattern p = Pattern.compile(Pattern.quote(k) + "\\[(\\d+)]");
            fields.forEach((f, v) -> {
                Matcher x = p.matcher(f);
                if (x.matches()) m.put(Integer.parseInt(x.group(1)), v.get(0));
            });
            return new ArrayList<>(m.values());
        }

        /** name[a][b] = value, as a -> (b -> value), both in order. */
        TreeMap<String, TreeMap<String, String>> nested(String k) {
            TreeMap<String, TreeMap<String, String>> m = new TreeMap<>(Data::compareKeys);
            Pattern p = Pattern.compile(Pattern.quote(k) + "\\[([^]]+)]\\[([^]]+)]");
            fields.forEach((f, v) -> {
                Matcher x = p.matcher(f);
                if (x.matches()) m.computeIfAbsent(x.group(1), y -> new TreeMap<>(Data::compareKeys)).put(x.group(2), v.get(0));
            });
            return m;
        }
    }
}
