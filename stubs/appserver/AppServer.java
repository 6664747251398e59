/*
 * A replacement for the app's backend, which can't be had. It is a small in-memory HTTP server
 * built on the JDK's com.sun.net.httpserver and Gson. Every endpoint lives at /<string resource
 * name> (url_login, get_local, ...), takes POST (or GET), reads query, urlencoded body and
 * multipart parts as one parameter map, and answers 200 with JSON. Its starting data comes from
 * the class-path resource /appserver/data.json; everything else is kept in memory while it runs.
 *
 *   java -cp <classes>:<gson.jar> appserver.AppServer [port]       (default port 18765)
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class AppServer {
    public static final int DEFAULT_PORT = 18765;
    static final int PAGE_SIZE = 5;
    static final String COOKIE = "JSESSIONID";
    /** Distances are measured from here: the client never sends its position (Shenzhen centre). */
    static final double REF_LAT = 22.5431, REF_LON = 114.0579;
    static final String[] APPELLATION = {"", "超豪华维修", "品牌专修", "豪华车维修", "综合维修", "经济车4S店",
            "豪华洗车", "综合洗车", "快修保养"};
    static final String[] APPELLATION_ENUM = {"", "SUPERMAINTENANCE", "BRANDMAINTENANCE", "HIGHMAINTENANCE",
            "FOURS", "LOWMAINTENANCE", "HIGHLUXURYCARWASH", "COMPOSITECARWASH", "CARWASHMAINTENANCE"};
    static final String[] SCALE = {"", "大型", "中型", "小型"};

    // ---------------------------------------------------------------- data model
    // Fields named as the client's beans read them. Fields marked transient are server-side only:
    // the data file is read with a Gson that includes them, answers are written with one that
    // leaves them out.
    static class Area { String id, pid, name; List<Area> sub; }
    static class Brand { String name, photoPath; transient List<String> models = new ArrayList<>(); }
    static class Shop {
        String shopId, shopName, address, area, brand, brief, favourable, hotline, contactName, contactMobile,
                lat, lon, mapDistance, appellationTypeString, scaleTypeString, businessType, businessTypeString,
                photoPath, photoPathAdvert, photoPathReception, photoPathWorkshop, productName, productDescription,
                city;
        int appellationType, scaleType, guarantee, bizType;
    }
    static class Account { long accountId; int integral; String money = "0.00", profit = "0.00"; int profitFriendTotal; }
    static class ShopAccount { String shopId, shopName, money = "0.00", profit = "0.00"; }
    static class Car {
        String carId, plateProvince, plateCity, plateCode, brand, carModel, buyDate, framenum, enginenum,
                photoPathCar, photoPathDriving, familyShopId, familyShopName, xicheShopId, xicheShopName,
                profitUserFullname, profitShopName, usedTypeString, fullname, createTime;
        transient String ownerMobile, referrerMobile, promoterMobile;
    }
    static class Order {
        String orderId, orderCode, orderStatus, orderStatusString, shopId, shopName, productName, createTime,
                imeiNo, plates, carPlates, carBrand, userFundValue, shareQuantity, appointedDate, question,
                totalPrice = "0.00", usedMoney = "0.00", usedProfit = "0.00";   // money as "12.50" strings
    }
    static class Card { String cardId, shopId, shopName, productName, productDescription, status, createTime; int vaildDays; }
    static class Integral { String ruleName, createTime; int changeValue, fundType; }
    static class Application {
        int positionType; String fullname, userIdentity, bankName, bankAccount, provinceId, cityId, areaId, createTime, photoPath;
    }
    static class RepairMan {
        String resume, workLife, workArea, workCarBrand, workCityId,
                occupationPath1, occupationPath2, occupationPath3, occupationPath4, occupationPath5;
    }
    static class Task {
        String taskId, taskTitle, area, carBrand, carModel, contactMobile, createTime, hotline, mapDistance,
                mapDistanceString, photoPath, reward, shopName;
        int emergency;
        transient String shopId;
    }
    static class Workstation {
        String shopId, shopName, area, price, quantityAvailable, hotline, photoPath;
        transient int day; // 1 = today, 2 = another day
    }
    static class User {
        String userId, mobileNumber, fullname, sex, provinceName, cityName, areaName, provinceDictId, cityDictId,
                areaDictId, address;
        int isPromoter, positionType;
        transient String password, userIdentity, bankName, bankAccount;
        transient Account account = new Account();
        transient List<Order> orders = new ArrayList<>();
        transient List<Card> cards = new ArrayList<>();
        transient List<Integral> integrals = new ArrayList<>();
        transient List<ShopAccount> shopAccounts = new ArrayList<>();
        transient Application application;
        transient RepairMan repairMan;
    }
    static class Data {
        List<Area> areas = new ArrayList<>();
        List<Brand> brands = new ArrayList<>();
        List<Shop> shops = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Car> cars = new ArrayList<>();
        List<Task> tasks = new ArrayList<>();
        List<Workstation> workstations = new ArrayList<>();
    }
    static class SmsCode { String code; long expires; SmsCode(String c, long e) { code = c; expires = e; } }
    static class Upload { final byte[] bytes; final String type; Upload(byte[] b, String t) { bytes = b; type = t; } }

    /** One request: its merged parameters, uploaded files and the session's user. */
    class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String sid, setCookie;
        User user;
        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        /** Opens a new session for this user and sends its cookie. */
        void login(User u) { sid = newId("S") + Long.toHexString(random.nextLong()); sessions.put(sid, u == null ? "" : u.mobileNumber); setCookie = sid; user = u; }
    }

    // ---------------------------------------------------------------- state
    private final int requestedPort;
    private HttpServer http;
    private ExecutorService pool;
    private final SecureRandom random = new SecureRandom();
    private final Gson loader = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();
    private Data data;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Area> areaById = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();   // session id -> mobile ("" = no user yet)
    private final Map<String, SmsCode> smsCodes = new HashMap<>();  // mobile -> last code sent
    private final Map<String, Upload> uploads = new HashMap<>();    // file name -> bytes
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private int nextId = 1000;

    public AppServer() { this(DEFAULT_PORT); }

    public AppServer(int port) {
        this.requestedPort = port;
        loadData();
        defineRoutes();
    }

    public static void main(String[] args) throws IOException {
        AppServer s = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        s.start();
        System.out.println("[appserver] listening on http://localhost:" + s.port() + "/  (demo user 13800000000 / 123456)");
        // the HTTP dispatcher thread is not a daemon, so the process keeps running
    }

    public synchronized void start() throws IOException {
        if (http != null) return;
        http = HttpServer.create(new InetSocketAddress(requestedPort), 32);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "appserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    /** The port it listens on (the requested one until started). */
    public int port() { return http != null ? http.getAddress().getPort() : requestedPort; }

    /**
     * Approves the user's pending salesman (21) / repairman (31) application, as a back office
     * would; returns false if there is none. Nothing in the app calls it.
     */
    public synchronized boolean approve(String mobile) {
        User u = users.get(mobile);
        if (u == null || u.application == null) return false;
        u.positionType = u.application.positionType;
        u.application = null;
        return true;
    }

    /** The photo of the user's pending application, as a back office would see it, or null. */
    public synchronized String applicationPhoto(String mobile) {
        User u = users.get(mobile);
        return u == null || u.application == null ? null : u.application.photoPath;
    }

    /** The last SMS code sent to this mobile, or null. */
    public synchronized String smsCode(String mobile) {
        SmsCode c = smsCodes.get(mobile);
        return c == null ? null : c.code;
    }

    // ---------------------------------------------------------------- HTTP plumbing
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) { serveFile(ex, path.substring(7)); return; }
            Function<Req, Object> route = routes.get(path.replaceAll("^/+|/+$", ""));
            if (route == null) { send(ex, 404, "application/json; charset=UTF-8", json(ex).toJson(fail("未知接口: " + path)).getBytes(StandardCharsets.UTF_8)); return; }
            Req r = new Req();
            parseParams(ex, r);
            Object answer;
            synchronized (this) {
                r.sid = cookie(ex.getRequestHeaders().getFirst("Cookie"));
                String mobile = r.sid == null ? null : sessions.get(r.sid);
                r.user = mobile == null ? null : users.get(mobile);
                try {
                    answer = route.apply(r);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer = fail("服务器错误: " + e);
                }
            }
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + r.setCookie + "; Path=/");
            send(ex, 200, "application/json; charset=UTF-8", json(ex).toJson(answer).getBytes(StandardCharsets.UTF_8));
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
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    /** Answers are written with image paths ("/files/...") made absolute for the host the client used. */
    private Gson json(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null && !host.isEmpty() ? host : "localhost:" + port());
        return new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(String.class,
                (JsonSerializer<String>) (s, t, c) -> new JsonPrimitive(s.startsWith("/files/") ? base + s : s)).create();
    }

    private static String cookie(String header) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].trim().equals(COOKIE)) return kv[1].trim();
        }
        return null;
    }

    private void parseParams(HttpExchange ex, Req r) throws IOException {
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1), r);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.p);
        }
        String version = ex.getRequestHeaders().getFirst("version");
        if (version != null) r.p.putIfAbsent("version", version);
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** A hand-written multipart/form-data reader: text parts become parameters, file parts uploads. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start = skipLineEnd(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int sep = 4;
            if (headerEnd < 0 || headerEnd > end) { headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start); sep = 2; }
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = headerParam(headers, "name"), filename = headerParam(headers, "filename");
                byte[] content = Arrays.copyOfRange(body, Math.min(headerEnd + sep, end), end);
                if (name != null) {
                    if (filename != null) { if (content.length > 0) r.files.put(name, content); }
                    else r.p.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** /files/ph/RRGGBB.png is a generated one-colour placeholder; /files/up/... an uploaded file. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        Matcher m = Pattern.compile("ph/([0-9a-fA-F]{6})\\.png").matcher(name);
        if (m.matches()) { send(ex, 200, "image/png", png(Integer.parseInt(m.group(1), 16), 32)); return; }
        Upload u;
        synchronized (this) { u = uploads.get(name); }
        if (u == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, u.type, u.bytes);
    }

    /** A size x size PNG of one RGB colour, written by hand. */
    static byte[] png(int rgb, int size) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < size; x++) { raw.write(rgb >> 16 & 255); raw.write(rgb >> 8 & 255); raw.write(rgb & 255); }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream o, int v) { o.write(v >>> 24); o.write(v >>> 16 & 255); o.write(v >>> 8 & 255); o.write(v & 255); }

    private String saveUpload(byte[] bytes, String kind) {
        boolean jpeg = bytes.length > 1 && (bytes[0] & 255) == 0xFF && (bytes[1] & 255) == 0xD8;
        boolean pngFile = bytes.length > 3 && (bytes[0] & 255) == 137 && bytes[1] == 'P';
        String name = "up/" + kind + "-" + newId("") + (jpeg ? ".jpg" : pngFile ? ".png" : ".bin");
        uploads.put(name, new Upload(bytes, jpeg ? "image/jpeg" : pngFile ? "image/png" : "application/octet-stream"));
        return "/files/" + name;
    }

    // ---------------------------------------------------------------- starting data
    private void loadData() {
        String text;
        try (InputStream in = AppServer.class.getResourceAsStream("/appserver/data.json")) {
            if (in == null) throw new IllegalStateException("class-path resource /appserver/data.json is missing");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // "@-30m", "@-2h", "@-5d": a time that far before the server started (yyyy-MM-dd HH:mm)
        Matcher m = Pattern.compile("\"@(-?\\d+)([mhd])\"").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            long unit = m.group(2).equals("m") ? 60_000L : m.group(2).equals("h") ? 3_600_000L : 86_400_000L;
            m.appendReplacement(sb, "\"" + fmt(System.currentTimeMillis() + Long.parseLong(m.group(1)) * unit) + "\"");
        }
        m.appendTail(sb);
        data = loader.fromJson(sb.toString(), Data.class);
        indexAreas(data.areas, null);
        for (User u : data.users) users.put(u.mobileNumber, u);
        for (Shop s : data.shops) {
            s.appellationTypeString = label(APPELLATION, s.appellationType);
            s.scaleTypeString = label(SCALE, s.scaleType);
            s.mapDistance = distance(s);
        }
        for (Task t : data.tasks) {
            Shop s = shop(t.shopId);
            if (s == null) continue;
            t.shopName = s.shopName; t.photoPath = or(t.photoPath, s.photoPath); t.hotline = or(t.hotline, s.hotline);
            t.area = or(t.area, s.area); t.mapDistance = s.mapDistance;
            t.mapDistanceString = String.format(Locale.ROOT, "%.1fkm", Double.parseDouble(s.mapDistance) / 1000);
        }
        for (Workstation w : data.workstations) {
            Shop s = shop(w.shopId);
            if (s == null) continue;
            w.shopName = s.shopName; w.photoPath = or(w.photoPath, s.photoPath); w.hotline = or(w.hotline, s.hotline); w.area = or(w.area, s.area);
        }
        for (Car c : data.cars) refreshCarNames(c);
    }

    private void indexAreas(List<Area> list, String pid) {
        if (list == null) return;
        for (Area a : list) {
            if (pid != null) a.pid = pid;
            areaById.put(a.id, a);
            indexAreas(a.sub, a.id);
        }
    }

    // ---------------------------------------------------------------- helpers
    static Map<String, Object> envelope(int state, Object info, List<?> content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("info", info);
        if (content != null) m.put("content", content);
        return m;
    }
    static Map<String, Object> ok(List<?> content) { return envelope(1, "", content); }
    static Map<String, Object> ok(String info) { return envelope(1, info, new ArrayList<>()); }
    static Map<String, Object> fail(String info) { return envelope(0, info, null); }
    static final Map<String, Object> NOT_LOGGED_IN = fail("请先登录");

    static String fmt(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis)); }
    static String now() { return fmt(System.currentTimeMillis()); }
    static String or(String a, String b) { return a == null || a.isEmpty() ? b : a; }
    static String label(String[] labels, int i) { return i > 0 && i < labels.length ? labels[i] : ""; }
    static double round2(double v) { return Math.round(v * 100) / 100.0; }
    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    static double num(String s) { try { return Double.parseDouble(s); } catch (RuntimeException e) { return 0; } }
    static String stripCity(String s) { return s.replaceAll("[市省]$", ""); }
    private String newId(String prefix) { return prefix + (nextId++); }

    Shop shop(String id) { return data.shops.stream().filter(s -> s.shopId.equals(id)).findFirst().orElse(null); }
    static Order order(User u, String id) { return u.orders.stream().filter(o -> o.orderId.equals(id)).findFirst().orElse(null); }
    List<Car> carsOf(User u) { return data.cars.stream().filter(c -> u.mobileNumber.equals(c.ownerMobile)).collect(Collectors.toList()); }
    /** Car friends: cars whose owner gave this user as referrer; newest first. */
    List<Car> friendsOf(User u) { return newestFirst(data.cars.stream().filter(c -> u.mobileNumber.equals(c.referrerMobile))); }
    /** Promoted cars: cars registered through this promoter; newest first. */
    List<Car> promotedBy(User u) { return newestFirst(data.cars.stream().filter(c -> u.mobileNumber.equals(c.promoterMobile))); }
    static List<Car> newestFirst(java.util.stream.Stream<Car> cars) {
        return cars.sorted(Comparator.comparing((Car c) -> c.createTime).reversed()).collect(Collectors.toList());
    }

    /** Straight-line distance in metres from the reference point, as the client's "1234.5" string. */
    static String distance(Shop s) {
        try {
            double la1 = Math.toRadians(REF_LAT), la2 = Math.toRadians(Double.parseDouble(s.lat));
            double dLa = la2 - la1, dLo = Math.toRadians(Double.parseDouble(s.lon) - REF_LON);
            double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
            return String.format(Locale.ROOT, "%.1f", 2 * 6371000 * Math.asin(Math.sqrt(h)));
        } catch (RuntimeException e) {
            return "0.0";
        }
    }

    /** Items of a 1-based page; [] past the end. */
    static <T> List<T> page(List<T> all, String targetPage) {
        int p;
        try { p = Math.max(1, Integer.parseInt(targetPage.trim())); } catch (RuntimeException e) { p = 1; }
        int from = (p - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** Filter on a request parameter: empty or absent means "no filter". */
    static <T> Predicate<T> when(String value, Predicate<T> test) { return value == null || value.isEmpty() ? t -> true : test; }

    private void refreshCarNames(Car c) {
        User owner = users.get(c.ownerMobile);
        c.fullname = owner == null ? "" : or(owner.fullname, owner.mobileNumber);
        Shop f = shop(c.familyShopId), x = shop(c.xicheShopId);
        c.familyShopName = f == null ? null : f.shopName;
        c.xicheShopName = x == null ? null : x.shopName;
        User ref = users.get(c.referrerMobile);
        if (ref != null) c.profitUserFullname = or(ref.fullname, ref.mobileNumber);
        if (c.createTime == null) c.createTime = now();
    }

    private boolean checkCode(String mobile, String code) {
        SmsCode c = smsCodes.get(mobile);
        if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(code)) return false;
        smsCodes.remove(mobile);
        return true;
    }

    private Object sendCode(Req r, boolean mustBeNew) {
        String mobile = r.get("mobileNumber");
        if (!mobile.matches("1\\d{10}")) return fail("手机号码格式不正确");
        if (mustBeNew && users.containsKey(mobile)) return fail("该手机号已注册");
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) code.append(random.nextInt(10));
        smsCodes.put(mobile, new SmsCode(code.toString(), System.currentTimeMillis() + 10 * 60_000L));
        System.out.println("[appserver] SMS code for " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    private User createUser(String mobile) {
        User u = new User();
        u.userId = newId("U");
        u.mobileNumber = mobile;
        u.fullname = "";
        u.sex = "男";
        u.account.accountId = nextId++;
        u.account.profitFriendTotal = 5;
        users.put(mobile, u);
        data.users.add(u);
        return u;
    }

    private void addIntegral(User u, String rule, int value, int fundType) {
        Integral i = new Integral();
        i.ruleName = rule; i.changeValue = value; i.fundType = fundType; i.createTime = now();
        u.integrals.add(0, i);
        u.account.integral += fundType == 12 ? -value : value;
    }

    /** Points for the level-th car-friend slot, as the exchange screen prices it. */
    static int slotPrice(int level) {
        return level <= 15 ? 20 : level <= 20 ? 50 : level <= 25 ? 100 : level <= 30 ? 150 : 200;
    }

    /** Resolves the three area ids of a profile or application; null if they don't form a chain. */
    private Area[] areaChain(String provinceId, String cityId, String areaId) {
        Area a = areaById.get(areaId);
        Area c = a == null ? areaById.get(cityId) : areaById.get(a.pid);
        Area p = c == null ? areaById.get(provinceId) : areaById.get(c.pid);
        if (p == null || c == null || a == null) return null;
        return new Area[]{p, c, a};
    }

    private Car userCar(User u, String carId) {
        List<Car> cars = carsOf(u);
        if (carId.isEmpty() || carId.equals("null")) return cars.isEmpty() ? null : cars.get(0);
        return cars.stream().filter(c -> c.carId.equals(carId)).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- endpoints
    private void route(String name, Function<Req, Object> f) { routes.put(name, f); }

    /** An endpoint that needs a logged-in user. */
    private void authed(String name, java.util.function.BiFunction<Req, User, Object> f) {
        routes.put(name, r -> r.user == null ? NOT_LOGGED_IN : f.apply(r, r.user));
    }

    private void defineRoutes() {
        // --- sessions, codes, accounts
        route("url_before_code", r -> { r.login(r.user); return ok("ok"); });
        route("url_get_regist_code", r -> sendCode(r, true));
        route("url_get_forget_code", r -> sendCode(r, false));
        route("url_register", r -> {
            String mobile = r.get("mobileNumber");
            if (users.containsKey(mobile)) return fail("该手机号已注册");
            if (!checkCode(mobile, r.get("verificationCode"))) return fail("验证码错误或已过期");
            r.login(createUser(mobile));
            return ok("注册成功");
        });
        route("url_fast_login", r -> {
            String mobile = r.get("mobileNumber");
            if (!checkCode(mobile, r.get("verificationCode"))) return fail("验证码错误或已过期");
            User u = users.get(mobile);
            r.login(u != null ? u : createUser(mobile));
            return ok(Collections.singletonList(r.user));
        });
        route("url_login", r -> {
            User u = users.get(r.get("userMain.userName"));
            if (u == null) return fail("用户不存在");
            if (u.password == null) return fail("该账号尚未设置密码,请使用快捷登录或找回密码");
            if (!u.password.equals(r.get("userMain.password"))) return fail("用户名或密码错误");
            r.login(u);
            return ok(Collections.singletonList(u));
        });
        route("url_get_find_pwd", r -> {
            String mobile = r.get("mobileNumber"), pwd = r.get("password");
            User u = users.get(mobile);
            if (u == null) return fail("该手机号未注册");
            if (pwd.length() < 6) return fail("密码不能少于6位");
            if (!checkCode(mobile, r.get("verificationCode"))) return fail("验证码错误或已过期");
            u.password = pwd;
            return ok("密码已设置");
        });
        authed("url_change_pwd", (r, u) -> {
            String pwd = r.get("password"), old = r.get("oldPassword");
            if (pwd.length() < 6) return fail("密码不能少于6位");
            if (!old.isEmpty() && u.password != null && !u.password.equals(old)) return fail("原密码错误");
            u.password = pwd;
            return ok("密码修改成功");
        });
        authed("url_get_user_info", (r, u) -> ok(Collections.singletonList(u)));
        authed("url_change_user_data", (r, u) -> {
            String name = r.get("userMain.fullname"), sex = r.get("userMain.sex");
            if (name.isEmpty()) return fail("请填写姓名");
            if (!sex.isEmpty() && !sex.equals("男") && !sex.equals("女")) return fail("性别不正确");
            Area[] chain = areaChain(r.get("userMain.provinceConfigAreaDict.areaId"),
                    r.get("userMain.cityConfigAreaDict.areaId"), r.get("userMain.areaConfigAreaDict.areaId"));
            if (chain == null && !r.get("userMain.areaConfigAreaDict.areaId").isEmpty()) return fail("所在地区不正确");
            u.fullname = name;
            if (!sex.isEmpty()) u.sex = sex;
            if (chain != null) {
                u.provinceDictId = chain[0].id; u.provinceName = chain[0].name;
                u.cityDictId = chain[1].id; u.cityName = chain[1].name;
                u.areaDictId = chain[2].id; u.areaName = chain[2].name;
            }
            u.address = r.get("userMain.address");
            for (Car c : data.cars) refreshCarNames(c);
            return ok("修改成功");
        });

        // --- cars
        authed("url_user_car", (r, u) -> ok(carsOf(u)));
        authed("url_add_change_car", (r, u) -> {
            String carId = r.get("userCar.carId");
            Car car;
            if (!carId.isEmpty()) {
                car = userCar(u, carId);
                if (car == null) return fail("车辆不存在");
            } else {
                if (r.get("userCar.plateCode").isEmpty()) return fail("请填写车牌号");
                if (r.get("userCar.brand").isEmpty()) return fail("请选择品牌车型");
                car = new Car();
            }
            String province = or(r.get("userCar.plateProvince"), car.plateProvince), city = or(r.get("userCar.plateCity"), car.plateCity),
                    code = or(r.get("userCar.plateCode"), car.plateCode).toUpperCase(Locale.ROOT);
            Car c0 = car;
            boolean taken = data.cars.stream().anyMatch(o -> o != c0 && (o.plateProvince + o.plateCity + o.plateCode).equals(province + city + code));
            if (taken) return fail("该车牌已被登记");
            String buyDate = r.get("userCar.buyDate");
            if (!buyDate.isEmpty() && !buyDate.matches("\\d{4}-\\d{2}-\\d{2}")) return fail("购车日期格式不正确");
            User referrer = null; Shop refShop = null;
            String rec = r.get("recommedMobile");
            if (carId.isEmpty() && !rec.isEmpty()) {
                if (rec.equals(u.mobileNumber)) return fail("不能推荐自己");
                referrer = users.get(rec);
                if (referrer == null) refShop = data.shops.stream().filter(s -> rec.equals(s.contactMobile) || rec.equals(s.hotline)).findFirst().orElse(null);
                if (referrer == null && refShop == null) return fail("推荐人手机号不存在");
                if (referrer != null && friendsOf(referrer).size() >= referrer.account.profitFriendTotal) return fail("推荐人的车友名额已满");
            }
            car.plateProvince = province; car.plateCity = city; car.plateCode = code;
            car.brand = or(r.get("userCar.brand"), car.brand);
            car.carModel = or(r.get("userCar.carModel"), car.carModel);
            car.buyDate = or(buyDate, car.buyDate);
            car.framenum = or(r.get("userCar.framenum"), car.framenum);     // empty = keep
            car.enginenum = or(r.get("userCar.enginenum"), car.enginenum);
            if (r.files.containsKey("uploadFile1")) car.photoPathCar = saveUpload(r.files.get("uploadFile1"), "car");
            if (r.files.containsKey("uploadFile2")) car.photoPathDriving = saveUpload(r.files.get("uploadFile2"), "driving");
            if (carId.isEmpty()) {
                car.carId = newId("C");
                car.ownerMobile = u.mobileNumber;
                car.usedTypeString = "使用中";
                car.createTime = now();
                if (referrer != null) {
                    car.referrerMobile = referrer.mobileNumber;
                    if (referrer.isPromoter == 1) car.promoterMobile = referrer.mobileNumber;
                    addIntegral(referrer, "推荐车友", 10, 11);
                }
                if (refShop != null) car.profitShopName = refShop.shopName;
                data.cars.add(car);
            }
            refreshCarNames(car);
            return ok(carId.isEmpty() ? "添加成功" : "修改成功");
        });
        authed("url_set_main_repair", (r, u) -> setMainShop(r, u, true));
        authed("url_set_main_wash", (r, u) -> setMainShop(r, u, false));

        // --- shops and booking
        route("url_get_list_shop", r -> {
            String biz = r.get("bizType"), city = r.get("city"), area = r.get("area"), type = r.get("appellationType"), brand = r.get("brand");
            List<Shop> found = data.shops.stream()
                    .filter(when(biz, s -> String.valueOf(s.bizType).equals(biz)))
                    .filter(when(city, s -> stripCity(s.city).equals(stripCity(city))))
                    .filter(when(area, s -> area.equals(s.area)))
                    .filter(when(type, s -> type.equals(String.valueOf(s.appellationType)) || type.equals(s.appellationTypeString)
                            || type.equalsIgnoreCase(APPELLATION_ENUM[Math.max(0, Math.min(8, s.appellationType))])))
                    .filter(when(brand, s -> s.brand != null && Arrays.asList(s.brand.split("[,/ ]")).contains(brand)))
                    .sorted(Comparator.comparingDouble(s -> Double.parseDouble(s.mapDistance)))
                    .collect(Collectors.toList());
            return ok(page(found, r.get("targetPage")));
        });
        route("url_get_store_detail_info", r -> {
            Shop s = shop(r.get("shopId"));
            return s == null ? fail("商铺不存在") : ok(Collections.singletonList(s));
        });
        authed("url_on_line", (r, u) -> {
            Shop s = shop(r.get("shopId"));
            if (s == null) return fail("商铺不存在");
            String date = r.get("orderAppointment.appointedDate"), question = r.get("orderAppointment.question");
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) return fail("请选择预约日期");
            if (date.compareTo(now().substring(0, 10)) < 0) return fail("预约日期不能早于今天");
            if (question.isEmpty()) return fail("请填写问题描述");
            Order o = new Order();
            o.orderId = newId("");
            o.orderCode = now().replaceAll("\\D", "").substring(0, 8) + o.orderId;
            o.orderStatus = "11"; o.orderStatusString = "待确认";
            o.shopId = s.shopId; o.shopName = s.shopName;
            o.productName = ""; o.createTime = now();
            o.appointedDate = date; o.question = question;
            Car car = userCar(u, "");
            if (car != null) { o.carPlates = car.plateProvince + car.plateCity + car.plateCode; o.carBrand = car.brand + " " + car.carModel; o.plates = o.carPlates; }
            o.userFundValue = "0.00"; o.shareQuantity = "0";
            u.orders.add(0, o);
            return ok("预定成功");
        });

        // --- orders, cards, money, points
        authed("url_my_indent", (r, u) -> ok(page(u.orders, r.get("targetPage"))));
        authed("url_indent_detail", (r, u) -> {
            Order o = order(u, r.get("id"));
            return o == null ? fail("订单不存在") : ok(Collections.singletonList(o));
        });
        authed("url_confirm", (r, u) -> {
            Order o = order(u, r.get("id"));
            if (o == null) return fail("订单不存在");
            if ("19".equals(o.orderStatus)) return fail("订单已确认");
            o.orderStatus = "19"; o.orderStatusString = "已完成";
            double total = num(o.totalPrice), back = round2(total * 0.05);   // 5% cash back to the balance
            o.userFundValue = money(back);
            o.shareQuantity = total > 0 ? "1" : "0";
            u.account.money = money(num(u.account.money) + back);
            int points = (int) (total / 10);
            if (points > 0) addIntegral(u, "消费送积分", points, 11);
            return ok(Collections.singletonList(o));
        });
        authed("url_card_list", (r, u) -> {
            long now = System.currentTimeMillis();
            for (Card c : u.cards) {                                 // usable cards past their days expire
                if (!"11".equals(c.status) || c.vaildDays <= 0) continue;
                try {
                    long created = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(c.createTime).getTime();
                    if (created + c.vaildDays * 86_400_000L < now) c.status = "18";
                } catch (java.text.ParseException ignored) { }
            }
            return ok(page(u.cards, r.get("targetPage")));
        });
        authed("url_user_account", (r, u) -> ok(Collections.singletonList(u.account)));
        authed("url_shop_account", (r, u) -> {
            Car car = userCar(u, "");
            Map<String, String> info = new LinkedHashMap<>();
            info.put("familyShopId", car == null || car.familyShopId == null ? "" : car.familyShopId);
            info.put("xicheShopId", car == null || car.xicheShopId == null ? "" : car.xicheShopId);
            for (ShopAccount a : u.shopAccounts) { Shop s = shop(a.shopId); if (s != null) a.shopName = s.shopName; }
            return envelope(1, info, u.shopAccounts);
        });
        authed("url_get_integral_list", (r, u) -> ok(page(u.integrals, r.get("targetPage"))));
        authed("url_Change_places", (r, u) -> {
            int n;
            try { n = Integer.parseInt(r.get("numberAddFriend")); } catch (NumberFormatException e) { n = 0; }
            if (n < 1) return fail("请选择兑换名额数量");
            int cost = 0;
            for (int j = 1; j <= n; j++) cost += slotPrice(u.account.profitFriendTotal + j);
            if (u.account.integral < cost) return fail("积分不足,兑换" + n + "个名额需要" + cost + "积分,当前" + u.account.integral + "积分");
            addIntegral(u, "兑换车友名额" + n + "个", cost, 12);
            u.account.profitFriendTotal += n;
            return envelope(1, "兑换成功", Collections.singletonList(u));
        });
        authed("url_car_friend_list", (r, u) -> ok(page(friendsOf(u), r.get("targetPage"))));
        authed("url_promote", (r, u) -> u.isPromoter != 1 ? fail("您还不是推广员") : ok(page(promotedBy(u), r.get("targetPage"))));
        authed("url_center_index", (r, u) -> {
            Map<String, Integer> c = new LinkedHashMap<>();
            c.put("numberIntegral", u.account.integral);
            c.put("numberProfitCar", friendsOf(u).size());
            c.put("numberPromoteCar", promotedBy(u).size());
            c.put("numberNopayOrder", (int) u.orders.stream().filter(o -> !"19".equals(o.orderStatus)).count());
            return ok(Collections.singletonList(c));
        });

        // --- certification and repairman profile
        authed("url_applay", (r, u) -> {
            int type;
            try { type = Integer.parseInt(r.get("positionType")); } catch (NumberFormatException e) { type = 0; }
            if (type != 21 && type != 31) return fail("申请类型不正确");
            if (u.positionType == type) return fail("您已通过认证");
            if (u.application != null) return fail("您已提交申请,请等待审核");
            if (r.get("userMain.fullname").isEmpty()) return fail("请填写姓名");
            if (!r.get("userMain.userIdentity").matches("\\d{17}[\\dXx]|\\d{15}")) return fail("身份证号码不正确");
            Application a = new Application();
            a.positionType = type;
            a.fullname = r.get("userMain.fullname");
            a.userIdentity = r.get("userMain.userIdentity");
            a.bankName = r.get("userCar.bankName");
            a.bankAccount = r.get("userCar.bankAccount");
            a.provinceId = r.get("userMain.provinceConfigAreaDict.areaId");
            a.cityId = r.get("userMain.cityConfigAreaDict.areaId");
            a.areaId = r.get("userMain.areaConfigAreaDict.areaId");
            if (r.files.containsKey("uploadFile1")) a.photoPath = saveUpload(r.files.get("uploadFile1"), "applay");
            Area[] chain = areaChain(a.provinceId, a.cityId, a.areaId);
            if (chain != null) { a.provinceId = chain[0].id; a.cityId = chain[1].id; }
            a.createTime = now();
            u.application = a;
            if (u.fullname == null || u.fullname.isEmpty()) u.fullname = a.fullname;
            u.userIdentity = a.userIdentity; u.bankName = a.bankName; u.bankAccount = a.bankAccount;
            return ok("申请成功");
        });
        authed("url_applay_statu", (r, u) -> {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("positionType", u.application == null ? 0 : u.application.positionType);
            c.put("currentPositionType", u.positionType);
            return ok(Collections.singletonList(c));
        });
        authed("url_query_work", (r, u) -> u.repairMan == null ? fail("您还没有提交简历") : ok(Collections.singletonList(u.repairMan)));
        authed("url_submit_repair_data", (r, u) -> {
            boolean isNew = u.repairMan == null;
            if (u.positionType != 31 && (u.application == null || u.application.positionType != 31)) return fail("请先申请成为维修工");
            if (isNew && r.files.isEmpty()) return fail("请至少上传一张资格证书");
            String life = r.get("workMaintenancer.workLife");
            if (!life.isEmpty() && !life.matches("\\d+")) return fail("工作年限不正确");
            RepairMan m = isNew ? new RepairMan() : u.repairMan;
            m.resume = r.get("workMaintenancer.resume");
            m.workLife = or(life, m.workLife);
            m.workArea = or(r.get("workMaintenancer.workArea").replaceAll("[\\s,，]+", ","), m.workArea);
            m.workCarBrand = or(r.get("workMaintenancer.workCarBrand").replaceAll("[\\s,，]+", ","), m.workCarBrand);
            m.workCityId = or(u.application != null ? u.application.cityId : null, or(m.workCityId, or(u.cityDictId, "77")));
            for (int i = 1; i <= 5; i++) {
                byte[] f = r.files.get("uploadFile" + i);
                if (f == null) continue;
                String url = saveUpload(f, "cert");
                switch (i) {
                    case 1: m.occupationPath1 = url; break;
                    case 2: m.occupationPath2 = url; break;
                    case 3: m.occupationPath3 = url; break;
                    case 4: m.occupationPath4 = url; break;
                    default: m.occupationPath5 = url;
                }
            }
            u.repairMan = m;
            return ok("提交成功");
        });

        // --- repairman workbench
        route("url_new_work", r -> {
            String brand = r.get("carBrand"), area = r.get("area");
            List<Task> found = data.tasks.stream()
                    .filter(when(brand, t -> brand.equals(t.carBrand)))
                    .filter(when(area, t -> area.equals(t.area)))
                    .sorted(Comparator.comparing((Task t) -> t.createTime).reversed())
                    .collect(Collectors.toList());
            return ok(page(found, r.get("targetPage")));
        });
        route("url_find_work", r -> {
            String day = r.get("statusDay"), area = r.get("area");
            List<Workstation> found = data.workstations.stream()
                    .filter(when(day, w -> day.equals(String.valueOf(w.day))))
                    .filter(when(area, w -> area.equals(w.area)))
                    .collect(Collectors.toList());
            return ok(page(found, r.get("targetPage")));
        });

        // --- reference data (get_local and url_get_all_local are bare arrays)
        route("url_get_all_local", r -> data.areas);
        route("get_local", r -> {
            String id = r.get("id");
            if (id.isEmpty()) return data.areas;
            Area a = areaById.get(id);
            return a == null || a.sub == null ? new ArrayList<>() : a.sub;
        });
        route("get_car_brand", r -> ok(data.brands));
        route("get_car_model", r -> {
            Brand b = data.brands.stream().filter(x -> x.name.equals(r.get("brand"))).findFirst().orElse(null);
            if (b == null) return fail("未找到该品牌");
            List<Map<String, String>> models = new ArrayList<>();
            for (String m : b.models) models.add(Collections.singletonMap("name", m));
            return ok(models);
        });
    }

    private Object setMainShop(Req r, User u, boolean repair) {
        Shop s = shop(r.get("shopId"));
        if (s == null) return fail("商铺不存在");
        if (s.bizType != (repair ? 11 : 12)) return fail(repair ? "该商铺不提供维修服务" : "该商铺不提供洗车服务");
        Car car = userCar(u, r.get("carId"));
        if (car == null) return fail(carsOf(u).isEmpty() ? "请先添加车辆" : "车辆不存在");
        String old = repair ? car.familyShopId : car.xicheShopId;
        if (s.shopId.equals(old)) return fail("该商铺已是您的" + (repair ? "主维修店" : "主洗车店"));
        if (old != null)   // switching clears the red packets held at the old shop
            u.shopAccounts.stream().filter(a -> old.equals(a.shopId)).forEach(a -> a.profit = "0.00");
        if (repair) car.familyShopId = s.shopId; else car.xicheShopId = s.shopId;
        if (u.shopAccounts.stream().noneMatch(a -> s.shopId.equals(a.shopId))) {
            ShopAccount a = new ShopAccount();
            a.shopId = s.shopId; a.shopName = s.shopName;
            u.shopAccounts.add(a);
        }
        refreshCarNames(car);
        return ok("设置成功");
    }
}
