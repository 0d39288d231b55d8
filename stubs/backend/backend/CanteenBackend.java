/*
 * Stand-in for the app's backend server: the REST API that the app's Retrofit services
 * (com.welberix.common.service.UserService and IndexService) talk to. A small HTTP server on
 * 127.0.0.1 that keeps its data in memory (seeded from backend-seed.json on the class path) and
 * computes every reply from that data and from what earlier calls changed.
 *
 * Protocol: every API call is a POST to the relative path of the service annotation (a leading
 * slash or a base path in front of it is tolerated), with form fields (UTF-8) or a multipart body.
 * The reply is {"code":"10000","message":...,"data":...}; any other code is an error (see Reply).
 * The session token is read from the "token" header (Util.getRequestHeader), else a token field.
 * Uploaded files are kept in memory and served back by GET at the path the upload returns; static
 * pages registered with page() are served by GET too.
 *
 * Areas, one class each, registered in registerAreas():
 *   LoginRoutes    start ad, SMS verification code, login (issues the token)
 *   HomeRoutes     user info with bound identities, entering an identity, vendor info, home pages
 *                  of parent, teacher and student
 *   MessageRoutes  system and approval messages per user: paged lists, delete, read flags
 *   UploadRoutes   multipart file upload
 *   SchoolRoutes   school lookup by its verification code
 *   BillRoutes     consumption record details, refund applications (open, apply, withdraw, details)
 *   CardRoutes     the user's cards, pay code, card loss and replacement, payment password, face payment
 *   CouponRoutes   coupons of the user's cards with totals
 *   RechargeRoutes recharge orders with WeChat Pay (a stand-in that answers unpaid), the H5 recharge page
 *   InvoiceRoutes  invoiceable orders, invoice applications and their records
 *   TraceabilityRoutes  food traceability of a labelled inventory item
 *   StockRoutes    a vendor's stock, warehousing, out-stock, stocktakes and commodities
 *   PageRoutes     static H5 pages served by GET under h5/ (agreements, face payment, ...)
 *   RoleRoutes     identity certification (role logins), adding a child, questionnaires
 *   MenuRoutes     daily menus, dishes and the committee's approval of new menus; the menu page
 *   MealRoutes     meal slots of a class and day, meal reports and confirmations
 *   ConsumptionRoutes  the user's cards, consumption records and bills
 *   EvaluationRoutes   ratings of consumption orders and of their dishes
 *   TabooRoutes    food taboo catalogue, each person's taboos with their review
 *   NutritionRoutes  body data and nutrition charts computed from the orders
 *   ProfileRoutes  nickname, avatars, vendor password, unbinding a child, feedback, contact
 *   StaffRoutes    a supplier's staff accounts, their positions, ID-card reading
 *   ProductRoutes  a supplier's products, product types, ingredients, allergens, translation
 *   VendorMenuRoutes  a supplier's menus: categories, dishes, prices, submit; reference intakes
 *   AuditRoutes    approvals of a supplier's menus and staff accounts
 *
 * Adding an area: write backend.XxxRoutes implementing Routes, whose register(backend) calls
 * backend.route("path/as/in/the/annotation", this::handler) for each of its paths; handlers read
 * fields through Call (required/field/currentUser/text), use the tables of Store and return
 * Reply.ok(data) or Reply.error(code, message) (or throw ApiError). Put the area's data into
 * backend-seed.json as new top-level arrays of rows with numeric ids (each array becomes a table).
 * An area may keep its data in its own seed file instead (stubs/backend-data/seed-xxx.json), added
 * by calling backend.seed("/seed-xxx.json") in its register().
 * Then add one line "new XxxRoutes().register(this);" to registerAreas().
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class CanteenBackend {

    public static final int DEFAULT_PORT = 8089;
    /** The seed data file, at the root of the (test) class path. */
    public static final String SEED_RESOURCE = "/backend-seed.json";

    private final String seedResource;
    /** Seed files of the areas (e.g. "/seed-menu.json"), merged into the main seed by reset(). */
    private final List<String> areaSeeds = new ArrayList<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<RecordedRequest>());
    private final SecureRandom random = new SecureRandom();

    // State below is guarded by "this".
    private Store store;
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, FilePart> files = new HashMap<>();
    /** Static pages registered by the areas; unlike files they survive reset(). */
    private final Map<String, FilePart> pages = new HashMap<>();
    private long uploadCount;

    private HttpServer server;
    private ExecutorService executor;

    public CanteenBackend() {
        this(SEED_RESOURCE);
    }

    /** A server seeded from another class-path resource (same format as backend-seed.json). */
    public CanteenBackend(String seedResource) {
        this.seedResource = seedResource;
        registerAreas();
        reset();
    }

    /** One line per area of the API. */
    private void registerAreas() {
        new LoginRoutes().register(this);
        new HomeRoutes().register(this);
        new MessageRoutes().register(this);
        new UploadRoutes().register(this);
        new SchoolRoutes().register(this);
        new BillRoutes().register(this);
        new TraceabilityRoutes().register(this);
        new StockRoutes().register(this);
        new PageRoutes().register(this);
        new RoleRoutes().register(this);
        new MenuRoutes().register(this);
        new MealRoutes().register(this);
        new ConsumptionRoutes().register(this);
        new EvaluationRoutes().register(this);
        new TabooRoutes().register(this);
        new NutritionRoutes().register(this);
        new ProfileRoutes().register(this);
        new CardRoutes().register(this);
        new CouponRoutes().register(this);
        new RechargeRoutes().register(this);
        new InvoiceRoutes().register(this);
        new StaffRoutes().register(this);
        new ProductRoutes().register(this);
        new VendorMenuRoutes().register(this);
        new AuditRoutes().register(this);
    }

    /** Registers the handler of one path (as written in the @POST annotation). */
    public void route(String path, Route route) {
        String key = normalize(path);
        if (routes.containsKey(key)) {
            throw new IllegalStateException("path registered twice: " + key);
        }
        routes.put(key, route);
    }

    /**
     * Adds an area's own seed file (class-path resource, same format as backend-seed.json): its
     * top-level arrays become tables, or extend the main seed's tables of the same name.
     */
    public synchronized void seed(String resource) {
        areaSeeds.add(resource);
    }

    /** Registers a static page served by GET at path (e.g. "h5/face.html"). */
    public synchronized void page(String path, String contentType, byte[] bytes) {
        String key = normalize(path);
        if (pages.containsKey(key)) {
            throw new IllegalStateException("page registered twice: " + key);
        }
        pages.put(key, new FilePart("page", key.substring(key.lastIndexOf('/') + 1), contentType, bytes));
    }

    // ---- lifecycle ----

    /** Starts listening on 127.0.0.1; port 0 picks any free port (see {@link #port()}). */
    public synchronized CanteenBackend start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started on port " + port());
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final AtomicInteger count = new AtomicInteger();
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "canteen-backend-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(pool);
        s.createContext("/", this::exchange);
        s.start();
        server = s;
        executor = pool;
        return this;
    }

    /** The port listened on, or -1 when not started. */
    public synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/", the base URL to give the app. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** Every request received since the last reset (API calls and file GETs), oldest first (a copy). */
    public List<RecordedRequest> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests received for one path (as registered, e.g. "sysVUser/login"). */
    public List<RecordedRequest> requests(String path) {
        String key = normalize(path);
        List<RecordedRequest> out = new ArrayList<>();
        for (RecordedRequest r : requests()) {
            if (r.path().equals(key)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Reloads the seed: data, sessions, SMS codes, uploaded files and the request log start afresh. */
    public synchronized void reset() {
        JsonObject seed = loadSeed();
        store = new Store(seed);
        for (JsonObject order : store.table("consumptionOrders")) {
            order.addProperty("createTime", MoneyViews.relativeDate(Store.str(order, "createTime")));
        }
        tokens.clear();
        smsCodes.clear();
        files.clear();
        uploadCount = 0;
        requests.clear();
        for (JsonObject f : store.table("files")) {
            String path = Store.str(f, "path");
            String base64 = Store.str(f, "base64");
            if (path != null && base64 != null) {
                byte[] bytes = Base64.getMimeDecoder().decode(base64);
                files.put(normalize(path), new FilePart("file", path.substring(path.lastIndexOf('/') + 1),
                        Store.str(f, "contentType"), bytes));
            }
        }
    }

    private JsonObject loadSeed() {
        JsonObject root = loadSeed(seedResource);
        for (String resource : areaSeeds) {
            for (Map.Entry<String, JsonElement> e : loadSeed(resource).entrySet()) {
                JsonElement have = root.get(e.getKey());
                if (have != null && have.isJsonArray() && e.getValue().isJsonArray()) {
                    have.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                } else {
                    root.add(e.getKey(), e.getValue());
                }
            }
        }
        return root;
    }

    private JsonObject loadSeed(String seedResource) {
        InputStream in = CanteenBackend.class.getResourceAsStream(seedResource);
        if (in == null) {
            throw new IllegalStateException("seed data not on the class path: " + seedResource);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement root = new JsonParser().parse(reader);
            if (!root.isJsonObject()) {
                throw new IllegalStateException(seedResource + " must hold a JSON object");
            }
            return root.getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seedResource, e);
        }
    }

    // ---- state used by the areas (called while the handler holds the lock) ----

    synchronized Store store() {
        return store;
    }

    /** Issues a new session token for the user. */
    synchronized String issueToken(long userId) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        String token = sb.toString();
        tokens.put(token, userId);
        return token;
    }

    synchronized Long userIdForToken(String token) {
        return tokens.get(token);
    }

    synchronized void putSmsCode(String phone, String code) {
        smsCodes.put(phone, code);
    }

    /** The SMS code last sent to a phone (what the user would read on the phone), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A random numeric code of the given length. */
    synchronized String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** Keeps an uploaded file in memory and returns the path it is served at ("/files/upload/..."). */
    synchronized String saveFile(FilePart part) {
        uploadCount++;
        String name = part.filename() == null ? "" : part.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty()) {
            name = "file";
        }
        String path = "/files/upload/" + uploadCount + "-" + name;
        files.put(normalize(path), part);
        return path;
    }

    /** A file held by the server (seeded or uploaded), or null. */
    public synchronized FilePart file(String path) {
        return files.get(normalize(path));
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = decodePath(ex.getRequestURI().getRawPath());
            if ("GET".equals(method) || "HEAD".equals(method)) {
                serveFile(ex, method, path);
            } else if ("POST".equals(method)) {
                serveApi(ex, path);
            } else {
                send(ex, 405, "application/json;charset=UTF-8",
                        Reply.error(Reply.BAD_PARAM, "method not allowed: " + method).toJson().getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String method, String path) throws IOException {
        RequestParser.Parsed query = RequestParser.parse(null, null, ex.getRequestURI().getRawQuery());
        requests.add(new RecordedRequest(method, normalize(path), query.fields, headers(ex.getRequestHeaders()),
                Collections.<FilePart>emptyList()));
        FilePart f = null;
        synchronized (this) {
            for (String candidate : candidates(path)) {
                f = files.get(candidate);
                if (f == null) {
                    f = pages.get(candidate);
                }
                if (f != null) {
                    break;
                }
            }
        }
        if (f == null) {
            send(ex, 404, "text/plain;charset=UTF-8", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if ("HEAD".equals(method)) {
            ex.getResponseHeaders().set("Content-Type", f.contentType());
            ex.sendResponseHeaders(200, -1);
            return;
        }
        send(ex, 200, f.contentType(), f.rawBytes());
    }

    private void serveApi(HttpExchange ex, String path) throws IOException {
        Map<String, String> headers = headers(ex.getRequestHeaders());
        byte[] body = RequestParser.readAll(ex.getRequestBody());
        String routeKey = null;
        Route route = null;
        for (String candidate : candidates(path)) {
            route = routes.get(candidate);
            if (route != null) {
                routeKey = candidate;
                break;
            }
        }
        String recordedPath = routeKey != null ? routeKey : normalize(path);
        RequestParser.Parsed parsed;
        try {
            parsed = RequestParser.parse(ex.getRequestHeaders().getFirst("Content-Type"), body,
                    ex.getRequestURI().getRawQuery());
        } catch (ApiError e) {
            requests.add(new RecordedRequest("POST", recordedPath, Collections.<String, String>emptyMap(), headers,
                    Collections.<FilePart>emptyList()));
            sendReply(ex, 200, e.toReply());
            return;
        }
        requests.add(new RecordedRequest("POST", recordedPath, parsed.fields, headers, parsed.files));
        if (route == null) {
            sendReply(ex, 404, Reply.error(Reply.NO_SUCH_ENDPOINT, "no such endpoint: " + recordedPath));
            return;
        }
        Call call = new Call(this, routeKey, parsed.fields, headers, parsed.files,
                ex.getRequestHeaders().getFirst("Host"));
        Reply reply;
        synchronized (this) {
            try {
                reply = route.handle(call);
                if (reply == null) {
                    reply = Reply.error(Reply.SERVER_ERROR, "handler of " + routeKey + " gave no reply");
                }
            } catch (ApiError e) {
                reply = e.toReply();
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Reply.error(Reply.SERVER_ERROR, "server error in " + routeKey + ": " + e);
            }
        }
        sendReply(ex, 200, reply);
    }

    private static Map<String, String> headers(Headers h) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : h.entrySet()) {
            if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                out.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
            }
        }
        return out;
    }

    private static void sendReply(HttpExchange ex, int status, Reply reply) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", reply.toJson().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String decodePath(String rawPath) {
        if (rawPath == null) {
            return "";
        }
        try {
            // '+' is literal in a path, only %XX is decoded (e.g. %20 from an annotation with a space)
            return URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return rawPath;
        }
    }

    /** "/ a//b/ " -> "a/b": no empty segments, each segment trimmed. */
    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String segment : path.split("/")) {
            String s = segment.trim();
            if (!s.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /** The path, then the path without its first segment, and so on (tolerates a base path). */
    private static List<String> candidates(String path) {
        List<String> out = new ArrayList<>();
        String p = normalize(path);
        while (!p.isEmpty()) {
            out.add(p);
            int slash = p.indexOf('/');
            p = slash < 0 ? "" : p.substring(slash + 1);
        }
        return out;
    }

    // ---- standalone start ----

    /** Starts the server on the port given as the first argument (default 8089) and blocks. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : DEFAULT_PORT;
        final CanteenBackend backend = new CanteenBackend();
        backend.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("Canteen backend stand-in listening on " + backend.baseUrl());
        new CountDownLatch(1).await();
    }
}
