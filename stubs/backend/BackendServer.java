/*
 * Stand-in for the app's backend server (backend.example, templates.example, videos.example,
 * cdn.example, media-server.example): the JSON API under /public/com_welnotix_templates.php/api/,
 * static files under /public/ (thumbnails, logos, videos, uploads) and the pages under /pages/,
 * over HTTPS with the key in the JVM's javax.net.ssl.keyStore.
 * Data comes from data.json in the data dir; afterwards state is kept in memory only, and uploaded
 * files go to a temp folder that stop() deletes.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.SSLContext;

public class BackendServer {

    static final String API = "/public/com_welnotix_templates.php/api/";
    static final String UPLOADS = "/public/uploads/";
    static final int PAGE_SIZE = 10;
    static final int TRENDING_SIZE = 10;

    static class Category { int id; String name; String logo; }

    static class Language { int id; String value; }

    static class Video {
        int id; String title; int c_id; int l_id; String date; long view; long like;
        String size; String thumbnail; String path; int video_of_day; String template;
    }

    static class SearchItem { int id; String title; }

    static class Setting { String id_name; String value; }

    static class Data {
        List<Category> category; List<Language> language; List<Video> videos;
        List<SearchItem> search; List<Setting> settings;
    }

    record Part(String filename, byte[] content) { }

    static class BadRequest extends RuntimeException {
        BadRequest(String message) { super(message); }
    }

    private static final Comparator<Video> NEWEST = Comparator.comparing((Video v) -> v.date)
            .thenComparingInt(v -> v.id).reversed();
    private static final Comparator<Video> MOST_VIEWED = Comparator.comparingLong((Video v) -> v.view)
            .thenComparingInt(v -> v.id).reversed();

    private final Gson gson = new Gson();
    private final Data data;
    private final Path dataDir;
    private final Path uploadDir;
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, String> devices = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private int nextId;

    private BackendServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        try (Reader reader = Files.newBufferedReader(this.dataDir.resolve("data.json"))) {
            data = gson.fromJson(reader, Data.class);
        }
        nextId = data.videos.stream().mapToInt(v -> v.id).max().orElse(0) + 1;
        uploadDir = Files.createTempDirectory("backend-uploads").toAbsolutePath();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try {
            // key and certificate from the JVM's javax.net.ssl.keyStore
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on 127.0.0.1:port with the default data dir. */
    public static BackendServer start(int port) throws IOException {
        return start(port, defaultDataDir());
    }

    public static BackendServer start(int port, Path dataDir) throws IOException {
        return new BackendServer(port, dataDir);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Stops the server and deletes the uploaded files. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (Stream<Path> files = Files.walk(uploadDir)) {
            for (Path p : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.deleteIfExists(p);
            }
        } catch (IOException ignored) {
        }
    }

    /** Args: [port (default 443)] [data dir (default stubs/backend or ../stubs/backend)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        Path dir = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        BackendServer backend = start(port, dir);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("Backend stand-in on https://127.0.0.1:" + backend.getPort() + "/ (data: " + backend.dataDir + ")");
    }

    static Path defaultDataDir() {
        for (String candidate : new String[]{"stubs/backend", "../stubs/backend"}) {
            Path p = Paths.get(candidate);
            if (Files.isDirectory(p)) {
                return p;
            }
        }
        throw new IllegalStateException("no stubs/backend or ../stubs/backend under " + Paths.get("").toAbsolutePath());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API)) {
                byte[] body = ex.getRequestBody().readAllBytes();
                JsonObject answer;
                try {
                    answer = api(ex.getRequestMethod(), path.substring(API.length()), body,
                            ex.getRequestHeaders().getFirst("Content-Type"));
                } catch (BadRequest e) {
                    answer = result(false, e.getMessage());
                } catch (JsonParseException e) {
                    answer = result(false, "The request is not valid JSON");
                }
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(UPLOADS)) {
                file(ex, uploadDir, path.substring(UPLOADS.length()));
            } else if (path.startsWith("/public/")) {
                file(ex, dataDir.resolve("public"), path.substring("/public/".length()));
            } else if (path.startsWith("/pages/")) {
                file(ex, dataDir.resolve("pages"), path.substring("/pages/".length()));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void file(HttpExchange ex, Path root, String relative) throws IOException {
        Path f = root.resolve(relative).normalize();
        if (!ex.getRequestMethod().equals("GET") && !ex.getRequestMethod().equals("HEAD")) {
            send(ex, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
        } else if (!f.startsWith(root) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, contentType(f.getFileName().toString()), Files.readAllBytes(f));
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- API ----

    private synchronized JsonObject api(String method, String endpoint, byte[] body, String contentType) throws IOException {
        String wanted = endpoint.equals("ids-list") ? "GET" : "POST";
        if (!method.equals(wanted)) {
            throw new BadRequest(endpoint + " takes " + wanted);
        }
        if (endpoint.equals("video-upload")) {
            return upload(body, contentType);
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonElement parsed = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        if (!parsed.isJsonObject()) {
            throw new BadRequest("The request body must be a JSON object");
        }
        JsonObject req = parsed.getAsJsonObject();
        switch (endpoint) {
            case "category-lang": {
                JsonObject r = result(true, "Categories and languages");
                r.add("category", gson.toJsonTree(data.category));
                r.add("language", gson.toJsonTree(data.language));
                return r;
            }
            case "video-list": {
                int categoryId = num(req, "c_id", 0);
                int languageId = num(req, "l_id", 0);
                int sort = num(req, "sort", -1);
                int order = sort > 0 ? sort : num(req, "order_by", 1);
                if (order <= 0) {
                    order = 1;
                }
                if (order > 4) {
                    throw new BadRequest("Unknown sort " + order);
                }
                Comparator<Video> by = order == 1 ? NEWEST : order == 2 ? NEWEST.reversed()
                        : order == 3 ? MOST_VIEWED : MOST_VIEWED.reversed();
                List<Video> list = data.videos.stream()
                        .filter(v -> categoryId <= 0 || v.c_id == categoryId)
                        .filter(v -> languageId <= 0 || v.l_id == languageId)
                        .sorted(by).collect(Collectors.toList());
                return page(list, num(req, "page", 0));
            }
            case "popular-video":
                return page(data.videos.stream().sorted(MOST_VIEWED).collect(Collectors.toList()), num(req, "page", 0));
            case "trending-video":
                return videos(data.videos.stream()
                        .sorted(Comparator.comparingLong((Video v) -> v.like).thenComparingLong(v -> v.view).reversed())
                        .limit(TRENDING_SIZE).collect(Collectors.toList()));
            case "search-list": {
                JsonObject r = result(true, "Search suggestions");
                r.add("data", gson.toJsonTree(data.search));
                return r;
            }
            case "search-video": {
                String keyword = str(req, "keyword");
                if (keyword == null || keyword.trim().isEmpty()) {
                    throw new BadRequest("Enter a keyword to search");
                }
                String k = keyword.trim().toLowerCase(Locale.ROOT);
                return videos(data.videos.stream()
                        .filter(v -> v.title.toLowerCase(Locale.ROOT).contains(k))
                        .sorted(NEWEST).collect(Collectors.toList()));
            }
            case "related-video": {
                Video video = video(num(req, "video_id", 0));
                int categoryId = num(req, "c_id", 0) > 0 ? num(req, "c_id", 0) : video.c_id;
                return page(data.videos.stream()
                        .filter(v -> v.c_id == categoryId && v.id != video.id)
                        .sorted(NEWEST).collect(Collectors.toList()), num(req, "page", 0));
            }
            case "save-viewlike": {
                Video video = video(num(req, "video_id", 0));
                String type = str(req, "type");
                if ("view".equals(type)) {
                    video.view++;
                } else if ("like".equals(type)) {
                    video.like++;
                } else {
                    throw new BadRequest("type must be view or like");
                }
                return result(true, "Saved");
            }
            case "reports": {
                Video video = video(num(req, "video_id", 0));
                JsonObject report = new JsonObject();
                report.addProperty("video_id", video.id);
                report.addProperty("phone_id", str(req, "phone_id"));
                report.addProperty("reason", str(req, "reason"));
                reports.add(report);
                return result(true, "Thanks, the video has been reported");
            }
            case "register-notificaton": {
                String deviceId = str(req, "device_id");
                if (deviceId == null || deviceId.isEmpty()) {
                    throw new BadRequest("device_id is missing");
                }
                devices.put(deviceId, str(req, "register_id"));
                return result(true, "Device registered");
            }
            case "ids-list": {
                JsonObject r = result(true, "Settings");
                r.add("data", gson.toJsonTree(data.settings));
                return r;
            }
            default:
                throw new BadRequest("Unknown endpoint " + endpoint);
        }
    }

    private JsonObject upload(byte[] body, String contentType) throws IOException {
        Map<String, Part> parts = multipart(body, contentType);
        Part videoPart = parts.get("video_file");
        Part imagePart = parts.get("img_file");
        Part dataPart = parts.get("upload_data");
        if (videoPart == null || videoPart.content().length == 0) {
            throw new BadRequest("video_file is missing");
        }
        if (imagePart == null || imagePart.content().length == 0) {
            throw new BadRequest("img_file is missing");
        }
        if (dataPart == null) {
            throw new BadRequest("upload_data is missing");
        }
        JsonElement parsed = JsonParser.parseString(new String(dataPart.content(), StandardCharsets.UTF_8));
        if (!parsed.isJsonObject()) {
            throw new BadRequest("upload_data must be a JSON object");
        }
        JsonObject req = parsed.getAsJsonObject();
        String languageValue = str(req, "u_video_language");
        Language language = data.language.stream().filter(l -> l.value.equalsIgnoreCase(String.valueOf(languageValue)))
                .findFirst().orElseThrow(() -> new BadRequest("Unknown language " + languageValue));
        int categoryId = num(req, "u_video_category", 0);
        Category category = data.category.stream().filter(c -> c.id == categoryId)
                .findFirst().orElseThrow(() -> new BadRequest("Unknown category " + categoryId));
        String title = str(req, "u_video_title");
        if (title == null || title.trim().isEmpty()) {
            throw new BadRequest("Enter a video title");
        }
        String size = str(req, "u_video_size");

        Video v = new Video();
        v.id = nextId++;
        String videoName = v.id + "_video" + extension(videoPart.filename(), ".mp4");
        String imageName = v.id + "_thumb" + extension(imagePart.filename(), ".jpg");
        Files.write(uploadDir.resolve(videoName), videoPart.content());
        Files.write(uploadDir.resolve(imageName), imagePart.content());
        v.title = title.trim();
        v.c_id = category.id;
        v.l_id = language.id;
        v.date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        v.size = size != null ? size : videoPart.content().length + " B";
        v.thumbnail = "/uploads/" + imageName;
        v.path = "/uploads/" + videoName;
        v.template = "";
        data.videos.add(v);
        return result(true, "Video uploaded successfully");
    }

    // ---- helpers ----

    private Video video(int id) {
        if (id <= 0) {
            throw new BadRequest("video_id is missing");
        }
        return data.videos.stream().filter(v -> v.id == id).findFirst()
                .orElseThrow(() -> new BadRequest("Video " + id + " not found"));
    }

    private JsonObject page(List<Video> list, int page) {
        if (page < 0) {
            throw new BadRequest("page must be 0 or more");
        }
        long from = (long) page * PAGE_SIZE;
        JsonObject r = videos(list.subList((int) Math.min(from, list.size()), (int) Math.min(from + PAGE_SIZE, list.size())));
        r.addProperty("count", list.size());
        return r;
    }

    private JsonObject videos(List<Video> list) {
        JsonObject r = result(true, list.isEmpty() ? "No video found" : "Videos found");
        JsonArray array = new JsonArray();
        for (Video v : list) {
            array.add(json(v));
        }
        r.add("data", array);
        r.addProperty("count", list.size());
        return r;
    }

    private JsonObject json(Video v) {
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("title", v.title);
        o.addProperty("category_name", data.category.stream().filter(c -> c.id == v.c_id).map(c -> c.name).findFirst().orElse(""));
        o.addProperty("language_name", data.language.stream().filter(l -> l.id == v.l_id).map(l -> l.value).findFirst().orElse(""));
        o.addProperty("language_id", v.l_id);
        o.addProperty("view", String.valueOf(v.view));
        o.addProperty("size", v.size);
        o.addProperty("thumbnail", v.thumbnail);
        o.addProperty("path", v.path);
        o.addProperty("video_of_day", v.video_of_day);
        o.addProperty("template", v.template);
        return o;
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("message", message);
        return r;
    }

    private static int num(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return fallback;
        }
        try {
            if (e.isJsonPrimitive()) {
                return e.getAsInt();
            }
        } catch (NumberFormatException ignored) {
        }
        throw new BadRequest(key + " must be a number");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (!e.isJsonPrimitive()) {
            throw new BadRequest(key + " must be a string");
        }
        return e.getAsString();
    }

    private static String extension(String filename, String fallback) {
        Matcher m = Pattern.compile("(\\.[A-Za-z0-9]{1,5})$").matcher(filename != null ? filename : "");
        return m.find() ? m.group(1).toLowerCase(Locale.ROOT) : fallback;
    }

    /** Splits a multipart/form-data body into its parts by name; part content types are not looked at. */
    static Map<String, Part> multipart(byte[] body, String contentType) {
        Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType != null ? contentType : "");
        if (!b.find()) {
            throw new BadRequest("The upload must be multipart/form-data");
        }
        byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
        Pattern filename = Pattern.compile("(?i)filename=\"([^\"]*)\"");
        Map<String, Part> parts = new HashMap<>();
        // the first delimiter normally opens the body, without the CRLF in front of it
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) == 0 ? -2 : indexOf(body, delimiter, 0);
        while (pos != -1) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return parts;
            }
            int headersEnd = indexOf(body, headerEnd, start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher n = name.matcher(headers);
            if (n.find()) {
                Matcher f = filename.matcher(headers);
                parts.put(n.group(1), new Part(f.find() ? f.group(1) : null,
                        Arrays.copyOfRange(body, headersEnd + headerEnd.length, next)));
            }
            pos = next;
        }
        throw new BadRequest("Broken multipart body");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
