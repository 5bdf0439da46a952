/*
 * Stand-in for the servers the app talks to: the Firebase realtime database (REST form,
 * GET /firebase/<path>.json), the config host config-host.example (HTTPS, get_common.php), the
 * content API (api.php, videonew.php, ooption.php, mydialogue.php, preq.php under /api/) and the
 * media host (/videodata/<file>, made with ffmpeg on first request into target/stub-media).
 * Answers are computed from stubs/server/catalogue.json and the request. "{base}" in the data
 * stands for http://127.0.0.1:<stub.http.port>.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    public static int port = Integer.getInteger("stub.http.port", 8090);
    public static String base = "http://127.0.0.1:" + port;
    /** The loaded catalogue; tests may change it (e.g. the promo type) before a request. */
    public static JsonObject data;
    /** Every preq.php body received, in order. */
    public static List<JsonObject> preqEntries = Collections.synchronizedList(new ArrayList<JsonObject>());
    public static File mediaDir = new File("target/stub-media");
    public static File preqFile = new File("target/stub-preq.log");
    public static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server: " + base + " and https://config-host.example:443");
        Thread.sleep(Long.MAX_VALUE);
    }

    /** Starts both servers once per JVM; their threads are daemons. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("stub.data", "stubs/server/catalogue.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // the servers' dispatcher threads take the daemon flag of the thread that starts them
        final RuntimeException[] failure = new RuntimeException[1];
        Thread starter = new Thread(new Runnable() {
            public void run() {
                try {
                    startServers();
                } catch (RuntimeException e) {
                    failure[0] = e;
                }
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (failure[0] != null) {
            throw failure[0];
        }
        started = true;
    }

    public static void startServers() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            http.createContext("/", new HttpHandler() {
                public void handle(HttpExchange ex) throws IOException {
                    handleHttp(ex);
                }
            });
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
        } catch (BindException e) {
            System.err.println("stub server: port " + port + " in use, using the server already there");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        try {
            String store = System.getProperty("javax.net.ssl.trustStore", "target/stub-tls.p12");
            char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "stubpass").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(store);
            ks.load(in, pass);
            in.close();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/mnvjkB/api/get_common.php", new HttpHandler() {
                public void handle(HttpExchange ex) throws IOException {
                    Matcher m = Pattern.compile("(?:^|&)app_id=([^&]*)").matcher(String.valueOf(ex.getRequestURI().getRawQuery()));
                    JsonElement app = m.find() ? data.getAsJsonObject("common").get(m.group(1)) : null;
                    if (app == null) {
                        sendJson(ex, 404, "{\"error\":\"unknown app_id\"}");
                    } else {
                        sendJson(ex, 200, app.toString());
                    }
                }
            });
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        } catch (BindException e) {
            System.err.println("stub server: port 443 in use, using the server already there");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void handleHttp(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject req = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        JsonObject res = new JsonObject();
        // Firebase's REST API honours query parameters such as auth, orderBy or shallow, and
        // writes on PUT, POST or PATCH; this stub ignores the query and answers every method with
        // the stored node, as a read.
        if (path.startsWith("/firebase/") && path.endsWith(".json")) {
            JsonElement node = data.get("firebase");
            // The 10 and 5 strip "/firebase/" and ".json". For /firebase/.json the key list is one
            // empty string, so a root read gives null here, while Firebase's /.json returns the
            // whole tree.
            for (String part : path.substring(10, path.length() - 5).split("/")) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(part) : null;
            }
            sendJson(ex, 200, node == null ? "null" : node.toString());
            return;
        } else if (path.equals("/api/api.php")) {
            res.addProperty("ResponseMsg", "Success");
            res.add("ads_type", data.get("ads_type"));
            res.add("video_url", data.get("video_url"));
            res.add("ReportData", data.get("categories"));
        } else if (path.equals("/api/videonew.php")) {
            videoPage(req, res);
        } else if (path.equals("/api/ooption.php")) {
            JsonObject video = findVideo(text(req, "id"));
            if (video == null) {
                res.addProperty("ResponseMsg", "No data");
                res.add("ReportData", null);
            } else {
                JsonArray list = new JsonArray();
                list.add(data.getAsJsonObject("templates").get(video.get("template").getAsString()));
                res.addProperty("ResponseMsg", "Success");
                res.add("ReportData", list);
            }
        } else if (path.equals("/api/mydialogue.php")) {
            res.addProperty("ResponseMsg", "Success");
            res.add("ReportData", data.get("promos"));
        } else if (path.equals("/api/preq.php")) {
            String name = text(req, "name");
            if (name == null || name.isEmpty()) {
                res.addProperty("ResponseMsg", "Please enter your name.");
                res.addProperty("Result", "0");
            } else {
                preqEntries.add(req);
                preqFile.getParentFile().mkdirs();
                Files.write(preqFile.toPath(), (req + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                res.addProperty("ResponseMsg", "Thank you " + name + ", your entry has been received.");
                res.addProperty("Result", "1");
            }
        } else if (path.startsWith("/videodata/")) {
            sendMedia(ex, path.substring(11));
            return;
        } else {
            sendJson(ex, 404, "{\"error\":\"not found\"}");
            return;
        }
        sendJson(ex, 200, res.toString());
    }

    /** One page of a category: resultCode is the next page, "0" on the last page. */
    public static void videoPage(JsonObject req, JsonObject res) {
        String cid = text(req, "cid");
        int size = data.get("page_size").getAsInt();
        int page;
        try {
            page = Integer.parseInt(text(req, "nextpage"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        String legacy = data.get("media_base").getAsString();
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("cid").getAsString().equals(cid)) {
                JsonObject item = new JsonObject();
                String id = v.get("id").getAsString();
                item.addProperty("id", id);
                item.addProperty("purl", legacy + "preview_" + id + ".mp4");
                item.addProperty("vurl", legacy + "template_" + id + ".mp4");
                item.addProperty("vthumb", legacy + "thumb_" + id + ".jpg");
                item.add("vname", v.get("vname"));
                item.add("vcount", v.get("vcount"));
                all.add(item);
            }
        }
        int from = (page - 1) * size;
        if (page < 1 || from >= all.size()) {
            res.addProperty("ResponseMsg", "No data");
            res.addProperty("resultCode", "0");
            res.add("ReportData", null);
            return;
        }
        int to = Math.min(from + size, all.size());
        JsonArray list = new JsonArray();
        for (JsonObject item : all.subList(from, to)) {
            list.add(item);
        }
        res.addProperty("ResponseMsg", "Success");
        res.addProperty("resultCode", to < all.size() ? String.valueOf(page + 1) : "0");
        res.add("ReportData", list);
    }

    public static JsonObject findVideo(String id) {
        for (JsonElement e : data.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Serves a file the catalogue names, making it with ffmpeg the first time. */
    public static void sendMedia(HttpExchange ex, String name) throws IOException {
        Matcher m = Pattern.compile("(?:preview|template)_(\\w+)\\.mp4|thumb_(\\w+)\\.jpg").matcher(name);
        boolean known = m.matches() && findVideo(m.group(1) != null ? m.group(1) : m.group(2)) != null
                || data.toString().contains("/videodata/" + name + "\"");
        if (!known) {
            sendJson(ex, 404, "{\"error\":\"no such media\"}");
            return;
        }
        File file = makeMedia(name);
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        ex.sendResponseHeaders(200, file.length());
        OutputStream out = ex.getResponseBody();
        Files.copy(file.toPath(), out);
        out.close();
    }

    /** Colour and tone come from the name's hash; clips are 3 s with an audio track. */
    public static synchronized File makeMedia(String name) throws IOException {
        File file = new File(mediaDir, name);
        if (file.exists()) {
            return file;
        }
        mediaDir.mkdirs();
        int hash = name.hashCode();
        String colour = String.format("0x%06x", hash & 0xffffff);
        File tmp = new File(mediaDir, "tmp_" + name);
        List<String> cmd = new ArrayList<String>();
        Collections.addAll(cmd, "ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi");
        if (name.endsWith(".mp4")) {
            Collections.addAll(cmd, "-i", "color=c=" + colour + ":s=270x480:d=3:r=25", "-f", "lavfi",
                    "-i", "sine=frequency=" + (220 + Math.abs(hash % 660)) + ":duration=3",
                    "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest",
                    "-f", "mp4", tmp.getPath());
        } else {
            String size = name.startsWith("thumb_") ? "270x480" : "96x96";
            Collections.addAll(cmd, "-i", "color=c=" + colour + ":s=" + size, "-frames:v", "1", "-f", "mjpeg", tmp.getPath());
        }
        try {
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IOException("ffmpeg failed for " + name);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        tmp.renameTo(file);
        return file;
    }

    public static void sendJson(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
