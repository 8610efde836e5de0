/*
 * Stand-in for the app's backend HTTP server, for tests and the start example; it is not the
 * real server. It speaks the protocol the app's code uses (form POSTs answered with JSON, two
 * file GETs), keeps its data in memory seeded from one data file (stubs/server/seed.json) and
 * computes every answer from that data and the request. Uploads change the data; photos are
 * decoded into the upload folder so a run can see what arrived.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one stand-in server of this class loader. {@link #start()} listens on 127.0.0.1 and sets
 * the system property {@value #BASE_URL_PROPERTY} to {@code http://127.0.0.1:<port>/api/}.
 * Data file: system property {@code pdam.seed}, else {@code stubs/server/seed.json}; served
 * files: the folder {@code files/} beside it; upload folder: system property
 * {@code pdam.uploadDir}, else {@code target/server-uploads}.
 */
public final class BackendServer {

    public static final String BASE_URL_PROPERTY = "pdam.baseUrl";

    private static final String[] SPK_KEYS = {
        "NOMOR", "NO_SPK", "TGL_SPK", "NO_SLAG", "JENIS_MTR", "SEGEL_ID", "DIAMETER", "NAMA",
        "NOSAL", "ALAMAT", "NO_TELP", "LATITUDE", "LONGITUDE", "is_tunda", "tanggal_tunda",
        "is_buka_blokir", "tanggal_buka_blokir", "is_dikerjakan", "tanggal_bayar"};
    private static final String[] TS_KEYS = {
        "PETUGAS_TS", "NAMA_LENGKAP", "TELEPHONE", "NOMOR", "NOSAL", "NO_SPK", "TGL",
        "TGL_REALISASI", "REALISASI", "KETERANGAN", "NO_SLAG", "DIAMETER", "JENIS_MTR",
        "NO_SEGEL", "STAND", "PATH", "PERIODE"};

    private static final Set<String> POST_ROUTES = Set.of(
        "login", "download_spk", "update_downloaded_spk", "download_jenis_meter", "download_diameter",
        "download_tagihan", "download_dangsuran", "download_tutup_sementara", "save_device",
        "upload_realisasi", "upload_rekondisi", "upload_buka_blokir", "upload_image");

    private static BackendServer instance;

    private HttpServer http;
    private ExecutorService executor;
    private volatile int port;
    private Path seedFile;
    private Path filesDir;
    private Path uploadDir;

    // The data, seeded from the data file.
    private JSONObject seed;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, JSONObject> spks = new LinkedHashMap<>();

    // What arrived.
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    private final Set<String> downloaded = new LinkedHashSet<>();
    private final Map<String, JSONObject> realisasi = new LinkedHashMap<>();
    private final Map<String, JSONObject> rekondisi = new LinkedHashMap<>();
    private final Map<String, JSONObject> bukaBlokir = new LinkedHashMap<>();

    private BackendServer() {
    }

    /**
     * Starts the one server of this class loader on 127.0.0.1 (an ephemeral port the first
     * time; after stop(), the same port again), seeded fresh, and sets the base URL property.
     * When it is already running, returns it as it is.
     */
    public static synchronized BackendServer start() {
        if (instance == null) {
            instance = new BackendServer();
        }
        instance.listen();
        return instance;
    }

    /** Reseeds from the data file, forgets every upload, device and download record, and empties the upload folder. */
    public synchronized void reset() {
        try {
            seed = new JSONObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
            users.clear();
            for (JSONObject user : objects(seed.getJSONArray("users"))) {
                users.put(user.getString("nip"), user);
            }
            spks.clear();
            for (JSONObject spk : objects(seed.getJSONArray("spk"))) {
                spks.put(spk.getString("NOMOR"), spk);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the data file " + seedFile, e);
        }
        devices.clear();
        downloaded.clear();
        realisasi.clear();
        rekondisi.clear();
        bukaBlokir.clear();
        try {
            Files.createDirectories(uploadDir);
            try (Stream<Path> files = Files.list(uploadDir)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    if (Files.isRegularFile(file)) {
                        Files.delete(file);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot empty the upload folder " + uploadDir, e);
        }
    }

    /** Stops listening (connections are refused) until start() is called again. */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdown();
            http = null;
            executor = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/api/";
    }

    /** The save_device calls as stored, one per deviceId. */
    public synchronized List<JSONObject> devices() {
        return copies(devices.values());
    }

    public synchronized Set<String> downloadedNomors() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(downloaded));
    }

    /** The realisations accepted, by NOMOR. */
    public synchronized Map<String, JSONObject> realisasi() {
        Map<String, JSONObject> copy = new LinkedHashMap<>();
        for (Map.Entry<String, JSONObject> entry : realisasi.entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return Collections.unmodifiableMap(copy);
    }

    /** The rekondisi rows accepted, one per NOMOR and JENIS. */
    public synchronized List<JSONObject> rekondisi() {
        return copies(rekondisi.values());
    }

    /** The buka blokir rows accepted, one per NOSAL and PERIODE. */
    public synchronized List<JSONObject> bukaBlokir() {
        return copies(bukaBlokir.values());
    }

    /** Where upload_image writes. */
    public synchronized File uploadDir() {
        return uploadDir.toFile();
    }

    private synchronized void listen() {
        if (http != null) {
            return;
        }
        seedFile = Paths.get(System.getProperty("pdam.seed", "stubs/server/seed.json")).toAbsolutePath();
        filesDir = seedFile.resolveSibling("files");
        uploadDir = Paths.get(System.getProperty("pdam.uploadDir", "target/server-uploads")).toAbsolutePath();
        reset();
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:" + port, e);
        }
        AtomicInteger threads = new AtomicInteger();
        executor = Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "backend-server-" + threads.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        // Started from a daemon thread, the server's dispatcher thread is a daemon too, so a
        // running server does not keep the JVM alive once the test or example has finished.
        Thread starter = new Thread(http::start, "backend-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while starting", e);
        }
        port = http.getAddress().getPort();
        System.setProperty(BASE_URL_PROPERTY, baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String route = path.startsWith("/api/") ? path.substring("/api/".length()) : null;
            if (route == null) {
                sendText(exchange, 404, "not found");
            } else if (route.startsWith("apk/") && route.endsWith(".apk")) {
                sendFile(exchange, method, "application/vnd.android.package-archive",
                        filesDir, route.substring("apk/".length()));
            } else if (route.startsWith("assets/uploaded/")) {
                String name = route.substring("assets/uploaded/".length());
                Path dir = Files.isRegularFile(uploadDir.resolve(name)) ? uploadDir : filesDir;
                sendFile(exchange, method, contentType(name), dir, name);
            } else {
                answerPost(exchange, method, route);
            }
        } catch (RuntimeException | JSONException e) {
            sendText(exchange, 500, "server error: " + e);
        } finally {
            exchange.close();
        }
    }

    private void answerPost(HttpExchange exchange, String method, String route)
            throws IOException, JSONException {
        if (!POST_ROUTES.contains(route)) {
            sendText(exchange, 404, "not found");
        } else if (!method.equals("POST")) {
            sendText(exchange, 405, "use POST");
        } else {
            Object answer = answer(route, readForm(exchange));
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer to one POST: a JSONObject or a JSONArray. */
    private synchronized Object answer(String route, Map<String, String> form) throws IOException, JSONException {
        switch (route) {
            case "login": return login(form);
            case "download_spk": return downloadSpk(form);
            case "update_downloaded_spk": return updateDownloadedSpk(form);
            case "download_jenis_meter": return data(rows(seed.getJSONArray("jenisMeter"), "KODE", "KETERANGAN"));
            case "download_diameter": return data(rows(seed.getJSONArray("diameter"), "kode"));
            case "download_tagihan":
                return data(byNosal("tagihan", form.get("nosalTagihan"), "NOSAL", "PERIODE", "TAGIHAN"));
            case "download_dangsuran":
                return data(byNosal("angsuran", form.get("nosalAngsuran"),
                        "NOMOR", "NOSAL", "TGL", "KE", "PERIODE", "ANGSURAN"));
            case "download_tutup_sementara": return downloadTutupSementara(form);
            case "save_device": return saveDevice(form);
            case "upload_realisasi": return uploadRealisasi(form);
            case "upload_rekondisi": return uploadRekondisi(form);
            case "upload_buka_blokir": return uploadBukaBlokir(form);
            default: return uploadImage(form);
        }
    }

    // ---- the answers (called under the lock of answer()) ----

    private JSONObject login(Map<String, String> form) throws JSONException {
        JSONObject user = users.get(form.get("nip"));
        if (user == null || !user.getString("password").equals(form.get("password"))) {
            return error(true);
        }
        return error(false)
                .put("data", pick(user, "nama_lengkap", "karyawan_id"))
                .put("apkVersion", pick(seed.getJSONObject("apkVersion"), "kode", "nama", "nama_file", "tanggal"));
    }

    /** That officer's SPKs as they stand; an SPK whose realisation was accepted is finished and left out. */
    private JSONObject downloadSpk(Map<String, String> form) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject spk : spks.values()) {
            if (spk.getString("NIP").equals(form.get("nip")) && !realisasi.containsKey(spk.getString("NOMOR"))) {
                rows.put(pick(spk, SPK_KEYS));
            }
        }
        return data(rows);
    }

    private JSONObject updateDownloadedSpk(Map<String, String> form) throws JSONException {
        JSONArray rows = new JSONArray();
        for (String nomor : quotedList(form.get("nomorTt"))) {
            if (spks.containsKey(nomor)) {
                downloaded.add(nomor);
                rows.put(new JSONObject().put("NOMOR", nomor));
            }
        }
        return data(rows);
    }

    /** The rows of a seed table whose NOSAL is in the quoted list, with the given keys. */
    private JSONArray byNosal(String table, String nosalList, String... keys) throws JSONException {
        Set<String> nosals = quotedList(nosalList);
        JSONArray rows = new JSONArray();
        for (JSONObject row : objects(seed.getJSONArray(table))) {
            if (nosals.contains(text(row, "NOSAL"))) {
                rows.put(pick(row, keys));
            }
        }
        return rows;
    }

    /** Temporary closures of the given NOSALs, whoever did them; NAMA_LENGKAP names that officer. */
    private JSONObject downloadTutupSementara(Map<String, String> form) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject ts : objects(byNosal("tutupSementara", form.get("nosalTs"), TS_KEYS))) {
            JSONObject officer = users.get(ts.getString("PETUGAS_TS"));
            ts.put("NAMA_LENGKAP", officer == null ? "null" : text(officer, "nama_lengkap"));
            rows.put(ts);
        }
        return data(rows);
    }

    private JSONObject saveDevice(Map<String, String> form) throws JSONException {
        String deviceId = form.get("deviceId");
        if (!users.containsKey(form.get("nip")) || deviceId == null || deviceId.isEmpty()) {
            return error(true);
        }
        JSONObject device = new JSONObject();
        for (String key : new String[] {"nip", "deviceId", "appType", "status"}) {
            device.put(key, form.getOrDefault(key, "null"));
        }
        devices.remove(deviceId);
        devices.put(deviceId, device);
        return error(false).put("data", pick(device, "nip", "deviceId", "status"));
    }

    /** Stores each realisation of a known SPK (a repeat replaces) and names those stored. */
    private JSONArray uploadRealisasi(Map<String, String> form) throws JSONException {
        JSONArray stored = new JSONArray();
        for (JSONObject item : objects(parseArray(form.get("POST_PARAM")))) {
            String nomor = text(item, "NOMOR");
            if (spks.containsKey(nomor)) {
                realisasi.put(nomor, item);
                stored.put(new JSONObject().put("NOMOR", nomor));
            }
        }
        return stored;
    }

    private JSONArray uploadRekondisi(Map<String, String> form) throws JSONException {
        JSONArray stored = new JSONArray();
        for (JSONObject item : objects(parseArray(form.get("POST_PARAM")))) {
            String nomor = text(item, "NOMOR");
            if (spks.containsKey(nomor)) {
                String jenis = text(item, "JENIS");
                rekondisi.put(nomor + "|" + jenis, item);
                stored.put(new JSONObject().put("NOMOR", nomor).put("JENIS", jenis));
            }
        }
        return stored;
    }

    private JSONArray uploadBukaBlokir(Map<String, String> form) throws JSONException {
        Set<String> knownNosals = new LinkedHashSet<>();
        for (JSONObject spk : spks.values()) {
            knownNosals.add(spk.getString("NOSAL"));
        }
        JSONArray stored = new JSONArray();
        for (JSONObject item : objects(parseArray(form.get("POST_PARAM")))) {
            String nosal = text(item, "NOSAL");
            if (knownNosals.contains(nosal)) {
                bukaBlokir.put(nosal + "|" + text(item, "PERIODE"), item);
                stored.put(new JSONObject().put("NOSAL", nosal));
            }
        }
        return stored;
    }

    /** Decodes the base64 photo into the upload folder; [] when there is nothing to store. */
    private JSONArray uploadImage(Map<String, String> form) throws IOException, JSONException {
        String images = form.getOrDefault("images", "");
        String filename = form.getOrDefault("filename", "");
        filename = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
        if (filename.isEmpty() || !images.matches("[A-Za-z0-9+/=\\s]*")) {
            return new JSONArray();
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(images);
        } catch (IllegalArgumentException e) {
            return new JSONArray();
        }
        if (bytes.length == 0) {
            return new JSONArray();
        }
        Files.write(uploadDir.resolve(filename), bytes);
        JSONObject stored = new JSONObject()
                .put("filename", filename)
                .put("no_spk", form.getOrDefault("no_spk", "null"))
                .put("fotoKe", form.getOrDefault("fotoKe", "null"));
        return new JSONArray().put(stored);
    }

    // ---- HTTP ----

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Sends a file from dir. */
    private static void sendFile(HttpExchange exchange, String method, String type, Path dir, String name)
            throws IOException {
        Path file = dir.resolve(name);
        if (!method.equals("GET")) {
            sendText(exchange, 405, "use GET");
        } else if (!Files.isRegularFile(file)) {
            sendText(exchange, 404, "not found");
        } else {
            send(exchange, 200, type, Files.readAllBytes(file));
        }
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", (text + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return lower.endsWith(".png") ? "image/png" : "application/octet-stream";
    }

    // ---- JSON ----

    /** The value as text; absent or null values are the text "null", as the app's filters expect. */
    private static String text(JSONObject object, String key) {
        return object.isNull(key) ? "null" : String.valueOf(object.opt(key));
    }

    /** A new object with exactly these keys, every value as text. */
    private static JSONObject pick(JSONObject source, String... keys) throws JSONException {
        JSONObject row = new JSONObject();
        for (String key : keys) {
            row.put(key, text(source, key));
        }
        return row;
    }

    private static JSONArray rows(JSONArray source, String... keys) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject object : objects(source)) {
            rows.put(pick(object, keys));
        }
        return rows;
    }

    private static JSONObject data(JSONArray rows) throws JSONException {
        return new JSONObject().put("data", rows);
    }

    private static JSONObject error(boolean error) throws JSONException {
        return new JSONObject().put("error", error);
    }

    /** The objects in an array; other elements are skipped. */
    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> objects = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                objects.add(object);
            }
        }
        return objects;
    }

    /** A JSON array from a form field; an empty array when it is missing or not an array. */
    private static JSONArray parseArray(String text) {
        try {
            return text == null ? new JSONArray() : new JSONArray(text);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** The values of a list like 'A1','B2'; the text "null" or nothing gives none. */
    private static Set<String> quotedList(String text) {
        Set<String> values = new LinkedHashSet<>();
        for (String part : text == null ? new String[0] : text.split(",")) {
            String value = part.trim();
            if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1).trim();
            }
            if (!value.isEmpty() && !value.equals("null")) {
                values.add(value);
            }
        }
        return values;
    }

    private static JSONObject copy(JSONObject object) {
        try {
            return new JSONObject(object.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<JSONObject> copies(Iterable<JSONObject> objects) {
        List<JSONObject> copies = new ArrayList<>();
        for (JSONObject object : objects) {
            copies.add(copy(object));
        }
        return Collections.unmodifiableList(copies);
    }
}
