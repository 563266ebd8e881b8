// Stand-in for the shop's mall server, which is not part of this project: a small HTTP server on
// localhost with in-memory state that serves the GlobalApiService paths the app calls, in the
// envelope {"code":200,"msg":...,"data":...}. Its catalogue is catalog.json beside this file.
// What only the shop's back office does (ship, track, refunds, payment notices) are the public
// methods below, also reachable as /admin/... paths.
package mallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class MallServer {
    public static final String BALANCE_PAID = "余额支付成功！";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    interface Route {
        Object run(Req r) throws Exception;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(400, msg);
    }

    // ---- catalogue (catalog.json) ----
    static class Catalog {
        String welcome_balance, rebate_rate, express_company;
        int page_size = 10;
        List<Cat> categories;
        List<Goods> goods;
        List<CouponT> coupons;
        List<Tag> tags;
        List<Review> reviews;
        List<String> hot_words;
        List<Link> banners;
        List<Notice> notices;
        Link advert, member_advert, pay_advert;
        Popup popup;
        List<Msg> messages;
        List<Prize> promotions;
        Vip vip;
    }

    static class Cat { int id; String name, img; }

    static class Goods {
        int id, cat, sell_count, limit, gift, express_type = 1, is_show_cart = 1;
        String sell_name, simple_desc, sale_price, promote_price, express_fee = "0.00";
        boolean promote;
        List<String> flags = new ArrayList<>();
        List<Sku> skus;
    }

    static class Sku { int id, stock; String sku_name, sku_value, sale_price, promote_price; }

    static class CouponT { int id, type, goods_id, days; String name, have, cut; }

    static class Tag { int id; String tag_name; }

    static class Review {
        int id, goods_id, sku_id, score, imgs, user_id;
        String username, avtor, content, create_time;
        List<Integer> tags = new ArrayList<>();
        List<String> pics = new ArrayList<>();
    }

    static class Link { int type, goods_id; String target_path, img; }

    static class Notice { int type, goods_id; String title, h5; }

    static class Popup { int type, foreign_id; String target, img; }

    static class Msg { int id, coupon_id; String title, content, img, create_time; }

    static class Prize { String id, prize_name, prize_price, img; }

    static class Vip { String discount; int days; }

    // ---- state ----
    static class User {
        int id, role;
        String phone, nickname, avtor = "", card_number;
        BigDecimal balance = BigDecimal.ZERO;
        long vipUntil;
        Set<Integer> favs = new LinkedHashSet<>();
        Map<String, Line> cart = new LinkedHashMap<>();
        List<Address> addrs = new ArrayList<>();
        List<UserCoupon> coupons = new ArrayList<>();
        List<Map<String, Object>> ledger = new ArrayList<>();
        List<Map<String, Object>> notices = new ArrayList<>();
    }

    static class Line { int gid, sku, count, select = 1; }

    static class Address {
        int id, is_default, is_select;
        String name, phone, province, city, area, detail, code;

        String text() {
            return province + city + area + detail;
        }
    }

    static class UserCoupon { CouponT t; long claimed, until; int orderId; }

    static class Order {
        int id, user, goods_id, sku_id, count, status, refund_status, pay_type, store, rebated;
        String order_sn, tradeNo, skuName, receipt_name, receipt_phone, address, com, nu;
        BigDecimal unit, goods, express, coupon = BigDecimal.ZERO, vip = BigDecimal.ZERO, balance = BigDecimal.ZERO, pay;
        UserCoupon uc;
        long created, paid, arrived;
        List<String[]> track = new ArrayList<>();
    }

    static class Pay { String tradeNo; BigDecimal amount; List<Order> orders = new ArrayList<>(); boolean done; }

    static class Refund {
        int id, user, type, verify_status, receipt_status;
        Order order;
        String reason, apply_common, phone;
        BigDecimal money;
        long applied, refunded;
    }

    static class Settlement { int id, store, status; long end; List<Order> orders = new ArrayList<>(); }

    private HttpServer http;
    private int port;
    private final Map<String, Route> routes = new HashMap<>();
    private final Random rnd = new Random();
    private Catalog cat;
    private long clockOffset;
    private int seq;
    private boolean popupOn;
    private int updateType;
    private String updateVersion, updateTips;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Pay> pays = new LinkedHashMap<>();
    private final List<Refund> refunds = new ArrayList<>();
    private final List<Settlement> settlements = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();

    public MallServer() {
        reset();
        routes();
    }

    public static void main(String[] args) throws IOException {
        int port = new MallServer().start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mall.port", 8080));
        System.out.println("[mall] serving http://localhost:" + port + "/");
    }

    public synchronized int start(int p) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", p), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mallserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        port = http.getAddress().getPort();
        return port;
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public String baseUrl() {
        return "http://localhost:" + port + "/";
    }

    // ---- back office (used by tests; also /admin/<name>) ----

    /** Drops all users, orders and carts, and reloads the catalogue with its stock. */
    public synchronized void reset() {
        try (InputStream in = catalogStream()) {
            cat = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Catalog.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int n = 0;
        for (Review v : cat.reviews) {
            v.id = ++n;
            for (int i = 0; i < v.imgs; i++) v.pics.add("img/review-" + v.id + "-" + i + ".png");
        }
        users.clear();
        tokens.clear();
        sms.clear();
        orders.clear();
        pays.clear();
        refunds.clear();
        settlements.clear();
        files.clear();
        clockOffset = 0;
        seq = 1000;
        popupOn = true;
        updateType = 0;
    }

    private static InputStream catalogStream() throws IOException {
        InputStream in = MallServer.class.getResourceAsStream("catalog.json");
        return in != null ? in : Files.newInputStream(Paths.get("stubs/mallserver/catalog.json"));
    }

    public synchronized String lastSmsCode(String phone) {
        String[] c = sms.get(phone);
        return c == null ? null : c[0];
    }

    /** The shop sends an order off: it leaves for the buyer's store (role-1 user), state 3. */
    public synchronized void ship(int orderId, String com, String nu) {
        Order o = order(orderId);
        if (o.status != 1 && o.status != 2) throw fail("订单不是待发货状态");
        o.status = 3;
        o.com = com == null ? cat.express_company : com;
        o.nu = nu == null ? "SF" + (1000000000L + o.id) : nu;
        if (o.store == 0) o.store = users.values().stream().filter(u -> u.role == 1).mapToInt(u -> u.id).findFirst().orElse(0);
        track(o, "【" + o.com + "】已揽收，运单号 " + o.nu);
        notice(user(o.user), o, "您的订单已发货", o.com + " " + o.nu);
    }

    public synchronized void addTracking(int orderId, String context) {
        Order o = order(orderId);
        if (o.status < 3 || o.status > 4) throw fail("订单未在运输中");
        track(o, context);
        o.status = 4;
    }

    /**
     * Sets a refund's verify_status: 1 first approval, 2 refused, 3 refunded (money back to the balance), 4 cancelled.
     * The order's refund_status follows as the app reads it: 1 applied, 2 refused, 3 refunded, 0 again once cancelled.
     */
    public synchronized void verifyRefund(int refundId, int status) {
        Refund f = refunds.stream().filter(x -> x.id == refundId).findFirst().orElseThrow(() -> fail("售后单不存在"));
        if (f.verify_status >= 2) throw fail("售后单已结束");
        if (status < 1 || status > 4) throw fail("审核状态无效");
        f.verify_status = status;
        if (status == 2) f.order.refund_status = 2;
        if (status == 4) f.order.refund_status = 0;
        if (status == 3) {
            f.refunded = now();
            f.order.refund_status = 3;
            if (f.type != 3) {
                f.order.status = 9;
                credit(user(f.user), f.money, "售后退款 " + f.order.order_sn);
            }
        }
    }

    public void approveRefund(int refundId) {
        verifyRefund(refundId, 3);
    }

    /** Stands in for the payment provider's notice: the payment of this trade no or order sn is paid. */
    public synchronized void paid(String tradeNoOrSn) {
        Pay p = pays.get(tradeNoOrSn);
        if (p == null) p = orders.stream().filter(o -> o.order_sn.equals(tradeNoOrSn)).map(o -> pays.get(o.tradeNo)).findFirst().orElse(null);
        if (p == null) throw fail("支付单不存在");
        settle(p);
    }

    public synchronized void setRole(String phone, int role) {
        byPhone(phone).role = role;
    }

    public synchronized void addBalance(String phone, String amount) {
        credit(byPhone(phone), money(amount), "余额充值");
    }

    public synchronized void giveVip(String phone) {
        byPhone(phone).vipUntil = now() + cat.vip.days * 86400000L;
    }

    public synchronized void expireTokens() {
        tokens.clear();
    }

    public synchronized void advanceClock(long seconds) {
        clockOffset += seconds * 1000;
    }

    public synchronized void setPopup(boolean on) {
        popupOn = on;
    }

    /** The home pop-up's tap: type 1, 2, 4 open the target page, 3 claims coupon foreign_id, 5 opens goods foreign_id. */
    public synchronized void setPopup(int type, String target, int foreignId) {
        cat.popup.type = type;
        cat.popup.target = target;
        cat.popup.foreign_id = foreignId;
    }

    /** Publishes a new app version (is_update 1 optional, 2 forced, 0 none), its apk served at apk/yfdmall-VERSION.apk. */
    public synchronized void setUpdate(int isUpdate, String version, String tips) {
        updateType = isUpdate;
        updateVersion = version;
        updateTips = tips;
    }

    /** Items per page of every paged list, until the next reset. */
    public synchronized void setPageSize(int size) {
        cat.page_size = size;
    }

    /** Closes a settlement batch of a store's unsettled rebates; returns its id (0 when none). */
    public synchronized int settleRebates(String storePhone) {
        int storeUserId = byPhone(storePhone).id;
        List<Order> os = orders.stream().filter(o -> o.store == storeUserId && o.rebated == 1 && o.status != 9).collect(Collectors.toList());
        if (os.isEmpty()) return 0;
        Settlement s = new Settlement();
        s.id = ++seq;
        s.store = storeUserId;
        s.end = now();
        s.status = 1;
        s.orders.addAll(os);
        os.forEach(o -> o.rebated = 2);
        settlements.add(0, s);
        return s.id;
    }

    public synchronized List<Integer> orderIds(String phone) {
        int uid = byPhone(phone).id;
        return orders.stream().filter(o -> o.user == uid).map(o -> o.id).collect(Collectors.toList());
    }

    public synchronized List<Integer> refundIds(String phone) {
        int uid = byPhone(phone).id;
        return refunds.stream().filter(f -> f.user == uid).map(f -> f.id).collect(Collectors.toList());
    }

    public synchronized int userId(String phone) {
        return byPhone(phone).id;
    }

    private Object admin(String name, Req r) {
        switch (name) {
            case "reset": reset(); break;
            case "sms": return lastSmsCode(r.s("phone"));
            case "ship": ship(r.i("id"), r.p.get("com"), r.p.get("nu")); break;
            case "track": addTracking(r.i("id"), r.s("context")); break;
            case "refund": verifyRefund(r.i("id"), r.i("status", 3)); break;
            case "paid": paid(r.s("sn")); break;
            case "role": setRole(r.s("phone"), r.i("role", 1)); break;
            case "balance": addBalance(r.s("phone"), r.s("amount")); break;
            case "vip": giveVip(r.s("phone")); break;
            case "expire": expireTokens(); break;
            case "clock": advanceClock(Long.parseLong(r.s("seconds"))); break;
            case "popup": setPopup(!"0".equals(r.s("on"))); break;
            case "popuptarget": setPopup(r.i("type"), r.s("target"), r.i("foreign_id")); break;
            case "update": setUpdate(r.i("is_update"), r.s("version"), r.s("tips")); break;
            case "settle": return settleRebates(r.s("phone"));
            case "orders": return orderIds(r.s("phone"));
            case "refunds": return refundIds(r.s("phone"));
            default: throw new Fail(404, "no such admin call");
        }
        return new ArrayList<>();
    }

    // ---- HTTP ----
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        User user;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int i(String k) {
            return i(k, 0);
        }

        int page() {
            return Math.max(1, i("page", 1));
        }

        User me() {
            if (user == null) throw new Fail(401, "请先登录");
            return user;
        }
    }

    private void exchange(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        try {
            if (path.startsWith("img/") || path.startsWith("upload/") || path.startsWith("h5/") || path.startsWith("apk/")) {
                serveFile(x, path);
                return;
            }
            Req r = new Req();
            byte[] body = readAll(x.getRequestBody());
            form(x.getRequestURI().getRawQuery(), r);
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            else form(new String(body, StandardCharsets.UTF_8), r);
            String token = x.getRequestHeaders().getFirst("token");
            Object data;
            int code = 200;
            String msg = "success";
            synchronized (this) {
                if (token != null) r.user = tokens.get(token);
                try {
                    if (path.startsWith("admin/")) {
                        data = admin(path.substring(6), r);
                    } else {
                        Route route = routes.get(path);
                        if (route == null) {
                            send(x, 404, "{\"code\":404,\"msg\":\"not found\"}");
                            return;
                        }
                        data = route.run(r);
                    }
                } catch (Fail f) {
                    if (f.code == 401) {
                        send(x, 401, GSON.toJson(map("code", 401, "msg", f.getMessage())));
                        return;
                    }
                    code = f.code;
                    msg = f.getMessage();
                    data = null;
                }
            }
            send(x, 200, GSON.toJson(map("code", code, "msg", msg, "data", data)));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "{\"code\":500,\"msg\":\"server error\"}");
        }
    }

    private static void send(HttpExchange x, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(status, b.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(b);
        }
    }

    private void serveFile(HttpExchange x, String path) throws IOException {
        byte[] b;
        String type = "image/png";
        if (path.startsWith("h5/")) {
            String name = path.substring(3).replace(".html", "");
            StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name + "</h1>");
            synchronized (this) {
                for (Prize p : cat.promotions) h.append("<button onclick=\"app.payPromotion('").append(p.id).append("')\">").append(p.prize_name).append(" ¥").append(p.prize_price).append("</button>");
            }
            h.append("<p id=\"result\"></p><script>function onPayResult(status, promotionId) { document.getElementById('result').textContent = ")
                    .append("(status == 1 ? '支付成功 ' : '未支付 ') + promotionId; }</script></body></html>");
            b = h.toString().getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.startsWith("apk/")) {
            // A request under apk/ gets a short text body sent with the Android package type, not
            // an installable package as a real update download would be.
            b = ("app package " + path.substring(4)).getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.android.package-archive";
        } else {
            synchronized (this) {
                b = path.startsWith("upload/") ? files.get(path) : image(path);
            }
        }
        if (b == null) {
            x.sendResponseHeaders(404, -1);
            x.close();
            return;
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, b.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(b);
        }
    }

    /** A small solid image, its colour taken from its name so that pictures tell apart. */
    private byte[] image(String path) throws IOException {
        byte[] b = files.get(path);
        if (b != null) return b;
        // Each image is a generated 48 by 48 solid PNG coloured from the path's hash, in place of
        // the real product, banner and avatar pictures. An upload stored under the same path is
        // returned instead.
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
        for (int y = 0; y < 48; y++) for (int xx = 0; xx < 48; xx++) img.setRGB(xx, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        files.put(path, out.toByteArray());
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Req r) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) r.p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || body[start] == '-') break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                r.files.add(content);
                r.names.add(file.group(1));
            } else if (name.find()) {
                r.p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- helpers ----
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s == null || s.trim().isEmpty() ? "0" : s.trim()).setScale(2, RoundingMode.HALF_UP);
    }

    static String m(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    String time(long ms) {
        return ms == 0 ? "" : TIME.format(Instant.ofEpochMilli(ms));
    }

    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path) : baseUrl() + path;
    }

    String img(String name) {
        return baseUrl() + "img/" + name + ".png";
    }

    private <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * cat.page_size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + cat.page_size)));
    }

    private Map<String, Object> paged(List<?> all, int page) {
        return map("current_page", page, "last_page", Math.max(1, (all.size() + cat.page_size - 1) / cat.page_size), "total", all.size(), "data", page(all, page));
    }

    private User byPhone(String phone) {
        User u = users.get(phone);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    private User user(int id) {
        return users.values().stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    private Goods goods(int id) {
        return cat.goods.stream().filter(g -> g.id == id).findFirst().orElseThrow(() -> fail("商品不存在"));
    }

    private Sku sku(Goods g, int skuId) {
        return g.skus.stream().filter(k -> k.id == skuId).findFirst().orElseThrow(() -> fail("请选择商品规格"));
    }

    private Order order(int id) {
        return orders.stream().filter(o -> o.id == id).findFirst().orElseThrow(() -> fail("订单不存在"));
    }

    private Order myOrder(Req r, String idOrSn) {
        User u = r.me();
        return orders.stream().filter(o -> o.user == u.id && (String.valueOf(o.id).equals(idOrSn) || o.order_sn.equals(idOrSn)))
                .findFirst().orElseThrow(() -> fail("订单不存在"));
    }

    long promoteEnd() {
        return LocalDate.now(ZoneId.systemDefault()).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + clockOffset / 1000;
    }

    boolean promoting(Goods g) {
        return g.promote && g.promote_price != null;
    }

    BigDecimal price(Goods g, Sku k) {
        return money(promoting(g) && k.promote_price != null ? k.promote_price : k.sale_price);
    }

    BigDecimal price(Goods g) {
        return money(promoting(g) ? g.promote_price : g.sale_price);
    }

    int stock(Goods g) {
        return g.skus.stream().mapToInt(k -> k.stock).sum();
    }

    String catName(int id) {
        return cat.categories.stream().filter(c -> c.id == id).map(c -> c.name).findFirst().orElse("");
    }

    boolean vipActive(User u) {
        return u.vipUntil > now();
    }

    String vipLabel() {
        return new BigDecimal(cat.vip.discount).stripTrailingZeros().toPlainString() + "折";
    }

    private void credit(User u, BigDecimal amount, String title) {
        u.balance = u.balance.add(amount);
        u.ledger.add(0, map("id", ++seq, "title", title, "amount", (amount.signum() < 0 ? "" : "+") + m(amount),
                "type", amount.signum() < 0 ? 0 : 1, "balance", m(u.balance), "create_time", time(now())));
    }

    private void notice(User u, Order o, String title, String content) {
        if (u == null) return;
        u.notices.add(0, map("id", ++seq, "order_id", o.id, "order_sn", o.order_sn, "title", title, "content", content,
                "img", img("sku-" + o.sku_id), "sku_name", o.skuName, "create_time", time(now())));
    }

    private void track(Order o, String context) {
        o.track.add(0, new String[]{time(now()), context});
    }

    private Map<String, Object> card(Goods g) {
        return map("id", g.id, "goods_id", g.id, "sell_name", g.sell_name, "simple_desc", g.simple_desc,
                "goods_img", img("goods-" + g.id), "sale_price", m(money(g.sale_price)),
                "promote_price", m(price(g)), "sell_count", g.sell_count, "is_has_gift", g.gift,
                "is_promote", promoting(g) ? 1 : 0, "end_time", promoting(g) ? promoteEnd() : 0, "residue_stock", stock(g));
    }

    private List<Map<String, Object>> cards(Predicate<Goods> filter, Comparator<Goods> order) {
        return cat.goods.stream().filter(filter).sorted(order).map(this::card).collect(Collectors.toList());
    }

    private Comparator<Goods> bySales() {
        return Comparator.comparingInt((Goods g) -> -g.sell_count);
    }

    private Map<String, Object> link(Link l) {
        return l == null ? null : map("type", l.type, "goods_id", l.goods_id, "target_path", url(l.target_path), "src", img(l.img), "img", img(l.img));
    }

    private List<Object> ok() {
        return new ArrayList<>();
    }

    private void on(String path, Route r) {
        routes.put(path, r);
    }

    // ---- the app's paths ----
    private void routes() {
        on("api/v1/init", r -> updateType == 0 ? map("is_update", 0, "apk_url", "", "version_code", "1.0", "tips", "")
                : map("is_update", updateType, "apk_url", baseUrl() + "apk/yfdmall-" + updateVersion + ".apk", "version_code", updateVersion, "tips", updateTips));
        on("api/v1/popup", r -> !popupOn || cat.popup == null ? null
                : map("type", cat.popup.type, "target", url(cat.popup.target), "foreign_id", cat.popup.foreign_id, "img", img(cat.popup.img)));
        auth();
        catalogue();
        goodsDetail();
        cart();
        addresses();
        checkout();
        afterSale();
        wallet();
        store();
    }

    private void auth() {
        on("api/sendcode", r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            // No text message is sent. The four-digit code is only printed to standard output and
            // kept in sms, where lastSmsCode can read it.
            String code = String.format("%04d", rnd.nextInt(10000));
            sms.put(phone, new String[]{code, String.valueOf(now())});
            System.out.println("[mall] SMS code for " + phone + ": " + code);
            return ok();
        });
        on("api/v1/userlogin", r -> {
            String phone = r.s("phone");
            String[] c = sms.get(phone);
            if (c == null || !c[0].equals(r.s("code")) || now() - Long.parseLong(c[1]) > 600000) throw fail("验证码错误或已过期");
            sms.remove(phone);
            User u = users.get(phone);
            if (u == null) {
                u = new User();
                u.id = ++seq;
                u.phone = phone;
                u.nickname = "用户" + phone.substring(7);
                u.card_number = "YF" + (10000000 + u.id);
                users.put(phone, u);
                if (money(cat.welcome_balance).signum() > 0) credit(u, money(cat.welcome_balance), "新用户礼金");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, u);
            return map("token", token, "user", userInfo(u));
        });
        on("api/v1/myinfo", r -> {
            User u = r.me();
            Map<String, Object> m = userInfo(u);
            m.put("advert", link(cat.member_advert));
            return m;
        });
        on("api/v1/upload/upload", r -> {
            r.me();
            if (r.files.isEmpty()) throw fail("请选择图片");
            String name = r.names.get(0);
            String path = "upload/" + (++seq) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png");
            files.put(path, r.files.get(0));
            return map("url", baseUrl() + path);
        });
        on("api/v1/my/avtor", r -> {
            if (r.s("avtor").isEmpty()) throw fail("头像地址为空");
            r.me().avtor = r.s("avtor");
            return ok();
        });
        on("api/v1/my/nickname", r -> {
            if (r.s("nickname").isEmpty()) throw fail("昵称不能为空");
            r.me().nickname = r.s("nickname");
            return ok();
        });
    }

    private Map<String, Object> userInfo(User u) {
        Address a = u.addrs.stream().filter(x -> x.is_default == 1).findFirst().orElse(null);
        return map("id", u.id, "phone", u.phone, "nickname", u.nickname, "avtor", u.avtor, "card_number", u.card_number,
                "role", u.role, "address", a == null ? "" : a.text(), "vip", vipActive(u) ? vipLabel() : (u.role == 1 ? "商超会员" : "商城会员"),
                "balance", m(u.balance));
    }

    private void catalogue() {
        on("api/v1/getcategorys", r -> cat.categories.stream().map(c -> map("id", c.id, "name", c.name, "img", img(c.img))).collect(Collectors.toList()));
        on("api/v1/goods/hotsearch", r -> cat.hot_words.stream().map(w -> map("keyword", w)).collect(Collectors.toList()));
        on("api/v1/goods/catgoods", r -> map("goods", paged(cards(g -> g.cat == r.i("id"), Comparator.comparingInt(g -> g.id)), r.page())));
        on("api/v1/index/getallgoods", r -> paged(cards(g -> true, Comparator.comparingInt(g -> g.id)), r.page()));
        on("api/v1/getnewgoods", r -> paged(cards(g -> g.flags.contains("new"), Comparator.comparingInt(g -> -g.id)), r.page()));
        on("api/v1/more/getrecommend", r -> paged(cards(g -> g.flags.contains("recommend"), Comparator.comparingInt(g -> g.id)), r.page()));
        on("api/v1/more/gethot", r -> paged(cards(g -> g.flags.contains("hot"), bySales()), r.page()));
        on("api/v1/more/getjing", r -> paged(cards(g -> g.flags.contains("jing"), Comparator.comparingInt(g -> g.id)), r.page()));
        on("api/v1/more/getpromotes", r -> paged(cards(this::promoting, Comparator.comparingInt(g -> g.id)), r.page()));
        on("api/v1/goods/select", r -> {
            String k = r.s("keyword").toLowerCase();
            Comparator<Goods> c;
            // The app's sort codes: 0 default, 1 sales (sent for both score and sales), 3 price high to low, 4 price low to high.
            switch (r.i("type")) {
                case 1: c = bySales(); break;
                case 3: c = Comparator.comparing((Goods g) -> price(g)).reversed(); break;
                case 4: c = Comparator.comparing((Goods g) -> price(g)); break;
                default: c = Comparator.comparingInt(g -> g.id);
            }
            return paged(cards(g -> (g.sell_name + " " + g.simple_desc + " " + catName(g.cat)).toLowerCase().contains(k), c.thenComparingInt(g -> g.id)), r.page());
        });
        on("api/v2/sh/index/info", r -> {
            Goods promo = cat.goods.stream().filter(this::promoting).findFirst().orElse(null);
            return map("categorys", cat.categories.stream().map(c -> map("id", c.id, "name", c.name, "img", img(c.img))).collect(Collectors.toList()),
                    "banners", cat.banners.stream().map(this::link).collect(Collectors.toList()),
                    "message", cat.notices.stream().map(n -> map("title", n.title, "type", n.type, "goods_id", n.goods_id, "h5", url(n.h5))).collect(Collectors.toList()),
                    "recommends", cards(g -> g.flags.contains("recommend"), Comparator.comparingInt(g -> g.id)),
                    "hots", cards(g -> g.flags.contains("hot"), bySales()),
                    "promotes", promo == null ? null : card(promo),
                    "adverts", link(cat.advert));
        });
        on("api/v1/index/info", r -> map("banners", cat.banners.stream().map(this::link).collect(Collectors.toList()),
                "message", cat.notices.stream().map(n -> map("title", n.title)).collect(Collectors.toList()),
                "promotes", cards(this::promoting, Comparator.comparingInt(g -> g.id)),
                "recommends", cards(g -> g.flags.contains("recommend"), Comparator.comparingInt(g -> g.id)),
                "hots", cards(g -> g.flags.contains("hot"), bySales()),
                "jings", cards(g -> g.flags.contains("jing"), Comparator.comparingInt(g -> g.id)),
                "adverts", Arrays.asList(withPosition(link(cat.advert), 1), withPosition(link(cat.member_advert), 2))));
    }

    private Map<String, Object> withPosition(Map<String, Object> m, int position) {
        m.put("position", position);
        return m;
    }

    private void goodsDetail() {
        on("api/v1/goods/detail", r -> {
            Goods g = goods(r.i("id"));
            User u = r.user;
            CouponT ct = cat.coupons.stream().filter(c -> c.goods_id == g.id).findFirst().orElse(null);
            List<Review> revs = reviews(g.id, 0);
            Review v = revs.isEmpty() ? null : revs.get(0);
            Map<String, Object> m = card(g);
            m.putAll(map("detail_desc", g.simple_desc + "。" + g.sell_name + "，" + cat.express_company + "发货。",
                    "service", "正品保障 · 七天无理由退换",
                    "express_fee", m(money(g.express_fee)), "express_type", g.express_type, "is_show_cart", g.is_show_cart,
                    "sub_status", u != null && u.favs.contains(g.id) ? 1 : 0,
                    "goods_banners", Arrays.asList(img("goods-" + g.id), img("goods-" + g.id + "-2"), img("goods-" + g.id + "-3")),
                    "goods_page", Arrays.asList(img("goods-" + g.id + "-page1"), img("goods-" + g.id + "-page2")),
                    "coupon", ct == null ? null : map("id", ct.id, "name", ct.name, "cut", m(money(ct.cut)), "have", m(money(ct.have)),
                            "is_ling", u != null && u.coupons.stream().anyMatch(c -> c.t.id == ct.id) ? 1 : 0),
                    "discuss_tags", discussTags(g.id),
                    "discuss", v == null ? null : review(v)));
            return m;
        });
        on("api/v1/goods/getskus", r -> goods(r.i("id")).skus.stream().map(k -> map("id", k.id, "sku_name", k.sku_name, "sku_value", k.sku_value,
                "sku_img", img("sku-" + k.id), "stock", k.stock, "sale_price", m(money(k.sale_price)),
                "promote_price", m(price(goods(r.i("id")), k)))).collect(Collectors.toList()));
        on("api/v1/goods/discuss", r -> {
            goods(r.i("id"));
            return map("discuss", paged(reviews(r.i("id"), r.i("tags_id")).stream().map(this::review).collect(Collectors.toList()), r.page()),
                    "discuss_tags", discussTags(r.i("id")));
        });
        on("api/v1/subscribe/subscribe", r -> {
            User u = r.me();
            goods(r.i("id"));
            if (r.i("status") == 1) u.favs.add(r.i("id"));
            else u.favs.remove(r.i("id"));
            return ok();
        });
        on("api/v1/goods/mysub", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Integer id : r.me().favs) all.add(0, card(goods(id)));
            return page(all, r.page());
        });
        on("api/v1/getcoupon", r -> {
            User u = r.me();
            CouponT t = cat.coupons.stream().filter(c -> c.id == r.i("id")).findFirst().orElseThrow(() -> fail("优惠券不存在"));
            if (u.coupons.stream().anyMatch(c -> c.t.id == t.id)) throw fail("您已领取过该优惠券");
            UserCoupon c = new UserCoupon();
            c.t = t;
            c.claimed = now();
            c.until = c.claimed + t.days * 86400000L;
            u.coupons.add(c);
            return ok();
        });
        on("api/v1/discuss/mydiscuss", r -> {
            int uid = r.me().id;
            return paged(cat.reviews.stream().filter(v -> v.user_id == uid).map(this::review).collect(Collectors.toList()), r.page());
        });
        on("api/v1/discuss/submit", r -> {
            Order o = myOrder(r, r.s("id"));
            if (o.status != 5) throw fail("该订单暂不能评价");
            if (r.s("content").isEmpty()) throw fail("请填写评价内容");
            Review v = new Review();
            v.id = cat.reviews.size() + 1;
            v.goods_id = o.goods_id;
            v.sku_id = o.sku_id;
            v.user_id = r.user.id;
            v.username = r.user.nickname;
            v.avtor = r.user.avtor;
            v.content = r.s("content");
            v.score = Math.max(1, Math.min(5, r.i("score", 5)));
            v.create_time = time(now());
            for (String t : r.s("tags_id").split(",")) if (t.matches("\\d+")) v.tags.add(Integer.parseInt(t));
            for (String p : r.s("imgs").split(",")) if (!p.isEmpty()) v.pics.add(p);
            cat.reviews.add(0, v);
            o.status = 6;
            return ok();
        });
    }

    private List<Review> reviews(int goodsId, int tag) {
        return cat.reviews.stream().filter(v -> v.goods_id == goodsId && (tag == 0 || v.tags.contains(tag)))
                .sorted(Comparator.comparing((Review v) -> v.create_time).reversed()).collect(Collectors.toList());
    }

    private List<Map<String, Object>> discussTags(int goodsId) {
        List<Map<String, Object>> l = new ArrayList<>();
        l.add(map("id", 0, "tag_name", "全部", "count", reviews(goodsId, 0).size()));
        for (Tag t : cat.tags) {
            int n = reviews(goodsId, t.id).size();
            if (n > 0) l.add(map("id", t.id, "tag_name", t.tag_name, "count", n));
        }
        return l;
    }

    private Map<String, Object> review(Review v) {
        Goods g = goods(v.goods_id);
        return map("id", v.id, "goods_id", v.goods_id, "sell_name", g.sell_name, "goods_img", img("goods-" + g.id),
                "avtor", v.avtor == null || v.avtor.isEmpty() ? img("avatar-" + v.id) : v.avtor, "username", v.username,
                "content", v.content, "score", v.score, "sku_name", sku(g, v.sku_id).sku_name, "sku_img", img("sku-" + v.sku_id), "create_time", v.create_time,
                "imgs", v.pics.stream().map(this::url).collect(Collectors.toList()));
    }

    private void cart() {
        on("api/cart/add", r -> {
            User u = r.me();
            Goods g = goods(r.i("gid"));
            Sku k = sku(g, r.i("sku_id"));
            if (g.is_show_cart == 0) throw fail("该商品不支持加入购物车");
            Line l = u.cart.get(g.id + "_" + k.id);
            int count = r.i("count") + (l == null ? 0 : l.count);
            if (r.i("count") < 1) throw fail("请选择购买数量");
            if (count > k.stock) throw fail("库存不足");
            if (l == null) {
                l = new Line();
                l.gid = g.id;
                l.sku = k.id;
                u.cart.put(g.id + "_" + k.id, l);
            }
            l.count = count;
            return ok();
        });
        on("api/cart/editcount", r -> {
            Line l = line(r);
            Sku k = sku(goods(l.gid), l.sku);
            if (r.i("count") < 1) throw fail("数量不能小于1");
            if (r.i("count") > k.stock) throw fail("库存不足");
            l.count = r.i("count");
            return ok();
        });
        on("api/cart/selectorcancel", r -> {
            line(r).select = r.i("select") == 1 ? 1 : 0;
            return ok();
        });
        on("api/cart/selectorcancelall", r -> {
            r.me().cart.values().forEach(l -> l.select = r.i("select") == 1 ? 1 : 0);
            return ok();
        });
        on("api/cart/del", r -> {
            if (!r.me().cart.values().removeIf(l -> l.select == 1)) throw fail("请选择要删除的商品");
            return ok();
        });
        on("api/cart/getcount", r -> map("count", r.me().cart.values().stream().mapToInt(l -> l.count).sum()));
        on("api/cart/all", r -> {
            User u = r.me();
            List<Map<String, Object>> goods = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            int count = 0;
            for (Line l : u.cart.values()) {
                Goods g = goods(l.gid);
                Sku k = sku(g, l.sku);
                goods.add(map("gid", l.gid, "goods_id", l.gid, "sku_id", l.sku, "count", l.count, "is_select", l.select,
                        "sell_name", g.sell_name, "sku_name", k.sku_name, "sku_img", img("sku-" + k.id), "goods_img", img("goods-" + g.id),
                        "sale_price", m(money(k.sale_price)), "promote_price", m(price(g, k)), "price", m(price(g, k)),
                        "is_promote", promoting(g) ? 1 : 0, "stock", k.stock, "on_sale", 1));
                if (l.select == 1) {
                    total = total.add(price(g, k).multiply(BigDecimal.valueOf(l.count)));
                    count += l.count;
                }
            }
            boolean all = !u.cart.isEmpty() && u.cart.values().stream().allMatch(l -> l.select == 1);
            return map("total_money", m(total), "total_count", count, "is_select_all", all ? 1 : 0, "is_show_goods", u.cart.isEmpty() ? 0 : 1,
                    "is_select_goods", count > 0 ? 1 : 0, "goods", goods);
        });
    }

    private Line line(Req r) {
        Line l = r.me().cart.get(r.i("gid") + "_" + r.i("sku_id"));
        if (l == null) throw fail("购物车中没有该商品");
        return l;
    }

    private void addresses() {
        on("api/v1/address/index", r -> r.me().addrs.stream().map(a -> map("id", a.id, "receipt_name", a.name, "receipt_phone", a.phone,
                "address", a.text(), "province", a.province, "city", a.city, "area", a.area, "detail", a.detail,
                "is_select", a.is_select, "is_default", a.is_default)).collect(Collectors.toList()));
        on("api/v1/address/add", r -> {
            User u = r.me();
            Address a = new Address();
            a.id = ++seq;
            fill(a, r);
            if (u.addrs.isEmpty()) a.is_default = 1;
            u.addrs.add(a);
            return ok();
        });
        on("api/v1/address/doedit", r -> {
            fill(address(r), r);
            return ok();
        });
        on("api/v1/address/edit", r -> {
            Address a = address(r);
            return map("id", a.id, "name", a.name, "phone", a.phone, "province", a.province, "city", a.city, "area", a.area,
                    "detail", a.detail, "code", a.code, "is_default", a.is_default);
        });
        on("api/v1/address/del", r -> {
            Address a = address(r);
            List<Address> l = r.user.addrs;
            l.remove(a);
            if (a.is_default == 1 && !l.isEmpty()) l.get(0).is_default = 1;
            return ok();
        });
        on("api/v1/address/set", r -> {
            Address a = address(r);
            r.user.addrs.forEach(x -> x.is_default = x == a ? 1 : 0);
            return ok();
        });
        on("api/v1/address/select", r -> {
            Address a = address(r);
            r.user.addrs.forEach(x -> x.is_select = x == a ? 1 : 0);
            return ok();
        });
    }

    private Address address(Req r) {
        return r.me().addrs.stream().filter(a -> a.id == r.i("id")).findFirst().orElseThrow(() -> fail("地址不存在"));
    }

    private void fill(Address a, Req r) {
        for (String k : new String[]{"name", "phone", "province", "city", "area", "detail"}) if (r.s(k).isEmpty()) throw fail("请填写完整的收货信息");
        a.name = r.s("name");
        a.phone = r.s("phone");
        a.province = r.s("province");
        a.city = r.s("city");
        a.area = r.s("area");
        a.detail = r.s("detail");
        a.code = r.s("code");
    }

    private Address orderAddress(User u) {
        return u.addrs.stream().filter(a -> a.is_select == 1).findFirst()
                .orElse(u.addrs.stream().filter(a -> a.is_default == 1).findFirst().orElse(null));
    }

    // ---- checkout ----

    /** The order lines of a checkout: one SKU (from 1) or the cart's selected lines (from 2). */
    private List<Order> lines(User u, boolean fromCart, int goodsId, int skuId, int count) {
        List<Order> l = new ArrayList<>();
        if (fromCart) {
            for (Line c : u.cart.values()) if (c.select == 1) l.add(line(u, goods(c.gid), c.sku, c.count));
            if (l.isEmpty()) throw fail("请选择要结算的商品");
        } else {
            if (count < 1) throw fail("请选择购买数量");
            l.add(line(u, goods(goodsId), skuId, count));
        }
        coupon(u, l);
        return l;
    }

    private Order line(User u, Goods g, int skuId, int count) {
        Sku k = sku(g, skuId);
        Order o = new Order();
        o.user = u.id;
        o.goods_id = g.id;
        o.sku_id = k.id;
        o.skuName = k.sku_name;
        o.count = count;
        o.unit = price(g, k);
        o.goods = o.unit.multiply(BigDecimal.valueOf(count));
        o.express = money(g.express_fee);
        return o;
    }

    /** Applies the user's best usable coupon to the line it fits. */
    private void coupon(User u, List<Order> l) {
        BigDecimal all = l.stream().map(o -> o.goods).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal best = BigDecimal.ZERO;
        for (UserCoupon c : u.coupons) {
            if (c.orderId != 0 || c.until < now()) continue;
            for (Order o : l) {
                boolean fits = c.t.type == 0 ? all.compareTo(money(c.t.have)) >= 0 : c.t.goods_id == o.goods_id && o.goods.compareTo(money(c.t.have)) >= 0;
                BigDecimal cut = money(c.t.cut).min(o.goods);
                if (fits && cut.compareTo(best) > 0) {
                    best = cut;
                    l.forEach(x -> {
                        x.coupon = BigDecimal.ZERO;
                        x.uc = null;
                    });
                    o.coupon = cut;
                    o.uc = c;
                }
            }
        }
    }

    /** Discount card and balance deductions, line by line; sets each line's amount still to pay. */
    private void deduct(User u, List<Order> l, boolean useBalance, boolean useVip) {
        BigDecimal left = u.balance;
        BigDecimal rate = BigDecimal.ONE.subtract(new BigDecimal(cat.vip.discount).divide(BigDecimal.TEN));
        for (Order o : l) {
            BigDecimal base = o.goods.subtract(o.coupon);
            o.vip = useVip && vipActive(u) ? base.multiply(rate).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
            BigDecimal sub = base.subtract(o.vip).add(o.express).max(BigDecimal.ZERO);
            o.balance = useBalance ? left.min(sub).max(BigDecimal.ZERO) : BigDecimal.ZERO;
            left = left.subtract(o.balance);
            o.pay = sub.subtract(o.balance);
        }
    }

    private static BigDecimal sum(List<Order> l, java.util.function.Function<Order, BigDecimal> f) {
        return l.stream().map(f).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private boolean overLimit(User u, List<Order> l) {
        for (Order o : l) {
            Goods g = goods(o.goods_id);
            int bought = orders.stream().filter(x -> x.user == u.id && x.goods_id == g.id && x.status != -1).mapToInt(x -> x.count).sum();
            if (g.limit > 0 && bought + o.count > g.limit) return true;
        }
        return false;
    }

    private Map<String, Object> confirm(User u, List<Order> l) {
        Address a = orderAddress(u);
        deduct(u, l, false, true);
        BigDecimal vipCut = sum(l, o -> o.vip);
        deduct(u, l, false, false);
        BigDecimal coupon = sum(l, o -> o.coupon);
        return map("address", a == null ? null : map("id", a.id, "receipt_name", a.name, "receipt_phone", a.phone, "address", a.text()),
                "is_have_address", a == null ? 0 : 1, "is_show_limit", overLimit(u, l) ? 1 : 0,
                "goods", l.stream().map(o -> {
                    Goods g = goods(o.goods_id);
                    return map("goods_id", g.id, "sku_id", o.sku_id, "sell_name", g.sell_name, "sku_name", o.skuName,
                            "sku_img", img("sku-" + o.sku_id), "goods_img", img("goods-" + g.id), "price", m(o.unit), "count", o.count);
                }).collect(Collectors.toList()),
                "is_show_balance", u.balance.signum() > 0 ? 1 : 0, "user_balance", m(u.balance),
                "is_show_vip", vipActive(u) ? 1 : 0, "user_vip", map("vip", vipActive(u) ? vipLabel() : "", "vip_cut_money", m(vipCut), "discount", cat.vip.discount),
                "is_show_vip_cut", 0, "goods_total_money", m(sum(l, o -> o.goods)), "express_fee", m(sum(l, o -> o.express)),
                "is_show_coupon", coupon.signum() > 0 ? 1 : 0, "is_show_coupon_cut", coupon.signum() > 0 ? 1 : 0, "coupon_total_cut", m(coupon),
                "is_show_balance_cut", 0, "balance_cut", "0.00", "total_money", m(sum(l, o -> o.pay)));
    }

    /** order_params: Base64 of AES/ECB/PKCS5 over the JSON, with the key the app shares (setting mall.order_key). */
    private static String orderParams(String s) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(System.getProperty("mall.order_key", "order-params-key").getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(c.doFinal(Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
    }

    private void checkout() {
        on("api/v2/goods/buy", r -> confirm(r.me(), lines(r.user, false, r.i("id"), r.i("sku_id"), r.i("count"))));
        on("api/cart/settle", r -> confirm(r.me(), lines(r.user, true, 0, 0, 0)));
        on("api/v2/order/viporbalance", r -> {
            User u = r.me();
            List<Order> l = lines(u, r.i("from") == 2, r.i("id"), r.i("sku_id"), r.i("count"));
            deduct(u, l, r.i("is_use_balance") == 1, r.i("is_use_vip") == 1);
            BigDecimal bal = sum(l, o -> o.balance), vip = sum(l, o -> o.vip), coupon = sum(l, o -> o.coupon);
            return map("is_show_balance_cut", bal.signum() > 0 ? 1 : 0, "balance_cut", m(bal), "is_show_vip_cut", vip.signum() > 0 ? 1 : 0,
                    "vip_cut", m(vip), "discount", cat.vip.discount, "is_show_coupon_cut", coupon.signum() > 0 ? 1 : 0, "coupon_cut", m(coupon),
                    "express_fee", m(sum(l, o -> o.express)), "goods_total_money", m(sum(l, o -> o.goods)), "total_money", m(sum(l, o -> o.pay)));
        });
        on("api/v2/order/place", r -> {
            User u = r.me();
            JsonObject p = JsonParser.parseString(orderParams(r.s("order_params"))).getAsJsonObject();
            boolean fromCart = "2".equals(r.s("from"));
            int payType = r.p.containsKey("pay_type") ? r.i("pay_type") : p.get("pay_type").getAsInt();
            List<Order> l = lines(u, fromCart, p.get("goods_id").getAsInt(), p.get("sku_id").getAsInt(), p.get("count").getAsInt());
            Address a = orderAddress(u);
            if (a == null) throw fail("请添加收货地址");
            if (overLimit(u, l)) throw fail("已超出限购数量");
            for (Order o : l) if (sku(goods(o.goods_id), o.sku_id).stock < o.count) throw fail(goods(o.goods_id).sell_name + " 库存不足");
            checkPayType(u, payType);
            deduct(u, l, true, false);
            if (payType == 2 && sum(l, o -> o.pay).signum() > 0) throw fail("余额不足");
            for (Order o : l) {
                o.id = ++seq;
                o.order_sn = "YF" + TIME.format(Instant.ofEpochMilli(now())).replaceAll("\\D", "") + o.id;
                o.receipt_name = a.name;
                o.receipt_phone = a.phone;
                o.address = a.text();
                o.created = now();
                sku(goods(o.goods_id), o.sku_id).stock -= o.count;
                if (o.uc != null) o.uc.orderId = o.id;
                orders.add(0, o);
                if (fromCart) u.cart.remove(o.goods_id + "_" + o.sku_id);
            }
            return charge(u, l, payType);
        });
        on("api/v1/goods/rebuy", r -> {
            Order o = myOrder(r, r.s("order_sn"));
            User u = r.user;
            return map("pay_type", o.pay_type, "total_pay", m(o.goods.add(o.express).subtract(o.coupon)),
                    "is_show_balance", u.balance.add(o.balance).signum() > 0 ? 1 : 0, "balance", m(u.balance.add(o.balance)),
                    "is_show_vip", vipActive(u) ? 1 : 0, "vip", vipActive(u) ? vipLabel() : "");
        });
        on("api/v1/order/repay", r -> {
            Order o = myOrder(r, r.s("order_sn"));
            if (o.status != 0) throw fail("订单不是待付款状态");
            checkPayType(r.user, r.i("pay_type"));
            if (r.i("pay_type") == 2 && r.user.balance.add(o.balance).compareTo(o.goods.add(o.express).subtract(o.coupon)) < 0) throw fail("余额不足");
            release(o);
            return charge(r.user, new ArrayList<>(Arrays.asList(o)), r.i("pay_type"));
        });
        on("api/v2/order/success", r -> map("advert", link(cat.pay_advert)));
        on("api/v1/order/cancel", r -> {
            Order o = myOrder(r, r.s("id"));
            if (o.status != 0) throw fail("已付款的订单不能取消");
            release(o);
            o.status = -1;
            sku(goods(o.goods_id), o.sku_id).stock += o.count;
            if (o.uc != null) o.uc.orderId = 0;
            return ok();
        });
        on("api/v1/promotion/info", r -> {
            User u = r.me();
            Prize p = prize(r.s("id"));
            return map("prize_id", p.id, "prize_name", p.prize_name, "prize_price", m(money(p.prize_price)), "prize_img", img(p.img),
                    "is_show_balance", u.balance.compareTo(money(p.prize_price)) >= 0 ? 1 : 0, "user_balance", m(u.balance));
        });
        on("api/v1/promotion/pay", r -> {
            User u = r.me();
            Prize p = prize(r.s("id"));
            int type = r.i("pay_type");
            if (type < 0 || type > 2) throw fail("不支持的支付方式");
            Pay pay = new Pay();
            pay.tradeNo = "PM" + (++seq);
            pay.amount = money(p.prize_price);
            pays.put(pay.tradeNo, pay);
            if (type == 2) {
                if (u.balance.compareTo(pay.amount) < 0) throw fail("余额不足");
                credit(u, pay.amount.negate(), "活动支付 " + p.prize_name);
                pay.done = true;
                return map("msg", BALANCE_PAID);
            }
            return payload(pay, type == 1);
        });
    }

    private Prize prize(String id) {
        return cat.promotions.stream().filter(p -> p.id.equals(id)).findFirst().orElseThrow(() -> fail("活动不存在"));
    }

    private void checkPayType(User u, int payType) {
        if (payType < 0 || payType > 6) throw fail("不支持的支付方式");
        if (payType >= 5 && !vipActive(u)) throw fail("您还没有折扣卡");
    }

    /** Takes the balance part now; pays the rest by balance (2) or hands out a WeChat/Alipay order. */
    private Map<String, Object> charge(User u, List<Order> l, int payType) {
        boolean useBalance = payType >= 2 && payType <= 4;
        deduct(u, l, useBalance, payType >= 5);
        BigDecimal rest = sum(l, o -> o.pay), bal = sum(l, o -> o.balance);
        Pay p = new Pay();
        p.tradeNo = "PAY" + (++seq);
        p.amount = rest;
        p.orders.addAll(l);
        pays.put(p.tradeNo, p);
        for (Order o : l) {
            o.pay_type = payType;
            o.tradeNo = p.tradeNo;
        }
        if (bal.signum() > 0) credit(u, bal.negate(), (rest.signum() == 0 ? "余额支付 " : "订单抵扣 ") + l.get(0).order_sn);
        if (rest.signum() == 0) {
            settle(p);
            return map("msg", BALANCE_PAID);
        }
        return payload(p, payType == 1 || payType == 4 || payType == 6);
    }

    private Map<String, Object> payload(Pay p, boolean alipay) {
        if (alipay) {
            // Unlike a real Alipay app-pay order string, the app_id is a fixed local value,
            // biz_content is raw JSON that is not URL-encoded, and sign comes from sign() rather
            // than an RSA signature made with a merchant key.
            String biz = "{\"out_trade_no\":\"" + p.tradeNo + "\",\"total_amount\":\"" + m(p.amount) + "\",\"subject\":\"mall order\"}";
            String s = "app_id=local-mall&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + biz + "&timestamp=" + time(now());
            return map("msg", "请完成支付", "alipay", s + "&sign=" + sign(s));
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String ts = String.valueOf(now() / 1000);
        // The prepay id is built locally from the trade number rather than obtained from WeChat
        // Pay's unified-order call, and no appid is included. Payment completes only when paid()
        // is called, not through WeChat.
        String s = "partnerid=local-mall&prepayid=wx" + p.tradeNo + "&package=Sign=WXPay&noncestr=" + nonce + "&timestamp=" + ts;
        return map("msg", "请完成支付", "partnerid", "local-mall", "prepayid", "wx" + p.tradeNo, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", ts, "sign", sign(s));
    }

    /**
     * No key is involved: the value is the Base64 of the hex form of String.hashCode, so any party
     * can compute it from the text alone. The payment services instead use keyed RSA or MD5/HMAC
     * signatures.
     */
    private static String sign(String s) {
        return Base64.getEncoder().encodeToString(Integer.toHexString(s.hashCode()).getBytes(StandardCharsets.UTF_8));
    }

    private void settle(Pay p) {
        if (p.done) return;
        p.done = true;
        for (Order o : p.orders) {
            o.status = 1;
            o.paid = now();
            goods(o.goods_id).sell_count += o.count;
        }
    }

    /** Gives back the balance an unpaid order took. */
    private void release(Order o) {
        if (o.balance.signum() > 0) credit(user(o.user), o.balance, "订单退回 " + o.order_sn);
        o.balance = BigDecimal.ZERO;
        Pay p = pays.get(o.tradeNo);
        if (p != null) p.orders.remove(o);
    }

    // ---- orders after purchase ----
    private Map<String, Object> orderItem(Order o) {
        Goods g = goods(o.goods_id);
        return map("id", o.id, "order_sn", o.order_sn, "goods_id", o.goods_id, "goods_sell_name", g.sell_name, "sku_id", o.sku_id,
                "sku_name", o.skuName, "sku_img", img("sku-" + o.sku_id), "sku_count", o.count, "unit_price", m(o.unit),
                "goods_money", m(o.goods), "total_pay", m(o.pay.add(o.balance)), "order_status", o.status, "refund_status", o.refund_status,
                "pay_type", o.pay_type, "create_time", time(o.created));
    }

    private void afterSale() {
        on("api/v1/order/list", r -> {
            int uid = r.me().id;
            String f = r.s("order_status");
            Set<Integer> states = new LinkedHashSet<>();
            if (f.equals("-0")) states.add(0);
            else if (!f.equals("-1") && !f.isEmpty()) for (String s : f.split(",")) states.add(Integer.parseInt(s.trim()));
            return paged(orders.stream().filter(o -> o.user == uid && (states.isEmpty() || states.contains(o.status)))
                    .map(this::orderItem).collect(Collectors.toList()), r.page());
        });
        on("api/v1/order/detail", r -> {
            Order o = myOrder(r, r.s("id"));
            Map<String, Object> m = orderItem(o);
            String[] last = o.track.isEmpty() ? null : o.track.get(0);
            m.putAll(map("receipt_name", o.receipt_name, "receipt_phone", o.receipt_phone, "address", o.address,
                    "express_money", m(o.express), "user_balance", m(o.balance), "discount_cut", m(o.vip), "coupon_cut", m(o.coupon),
                    "pay_time", time(o.paid), "discount", o.vip.signum() > 0 ? cat.vip.discount : "",
                    "is_show_discount_cut", o.vip.signum() > 0 ? 1 : 0, "is_show_coupon_cut", o.coupon.signum() > 0 ? 1 : 0,
                    "is_show_user_balance", o.balance.signum() > 0 ? 1 : 0,
                    "express_info", last != null ? last[1] : o.status < 0 ? "订单已取消" : "等待商家发货",
                    "express_time", last != null ? last[0] : time(o.paid == 0 ? o.created : o.paid)));
            return m;
        });
        on("api/v1/express/detail", r -> {
            Order o = myOrder(r, r.s("id"));
            return map("com", o.com == null ? "" : o.com, "nu", o.nu == null ? "" : o.nu, "state", o.status >= 5 ? 3 : o.status >= 3 ? 0 : -1,
                    "data", o.track.stream().map(t -> map("time", t[0], "ftime", t[0], "context", t[1], "status", "在途")).collect(Collectors.toList()));
        });
        on("api/v1/order/userconfirm", r -> {
            Order o = myOrder(r, r.s("id"));
            if (o.status != 3 && o.status != 4) throw fail("订单尚未发货，不能确认收货");
            o.status = 5;
            track(o, "已签收");
            return ok();
        });
        on("api/v1/order/dorefund", r -> {
            int type = r.i("apply_type") == 2 ? 2 : 1;
            Refund f = refund(r, type);
            f.receipt_status = r.i("receipt_status");
            f.money = f.order.pay.add(f.order.balance);
            return ok();
        });
        on("api/v1/order/dochange", r -> {
            Refund f = refund(r, 3);
            f.money = BigDecimal.ZERO;
            return ok();
        });
        on("api/v1/refund/list", r -> {
            int uid = r.me().id;
            return paged(refunds.stream().filter(f -> f.user == uid).map(f -> {
                Map<String, Object> m = orderItem(f.order);
                m.putAll(map("id", f.id, "order_id", f.order.id, "goods_name", goods(f.order.goods_id).sell_name, "apply_type", f.type,
                        "apply_money", m(f.money), "verify_status", f.verify_status, "apply_time", time(f.applied)));
                return m;
            }).collect(Collectors.toList()), r.page());
        });
        on("api/v1/refund/detail", r -> {
            int uid = r.me().id;
            Refund f = refunds.stream().filter(x -> x.id == r.i("id") && x.user == uid).findFirst().orElseThrow(() -> fail("售后单不存在"));
            Order o = f.order;
            return map("id", f.id, "verify_status", f.verify_status, "order_sn", o.order_sn, "sku_img", img("sku-" + o.sku_id),
                    "goods_name", goods(o.goods_id).sell_name, "sku_name", o.skuName, "sku_count", o.count, "sku_price", m(o.unit),
                    "reason", f.reason, "apply_common", f.apply_common, "phone", f.phone, "receipt_status", f.receipt_status, "apply_type", f.type, "apply_money", m(f.money),
                    "apply_time", time(f.applied), "refund_time", time(f.refunded));
        });
    }

    private Refund refund(Req r, int type) {
        Order o = myOrder(r, r.s("id"));
        if (o.status < 1 || o.status > 6) throw fail("该订单不能申请售后");
        if (refunds.stream().anyMatch(f -> f.order == o && f.verify_status < 2)) throw fail("该订单已有售后申请在处理");
        if (r.s("reason").isEmpty()) throw fail("请选择原因");
        Refund f = new Refund();
        f.id = ++seq;
        f.user = r.user.id;
        f.order = o;
        f.type = type;
        f.reason = r.s("reason");
        f.apply_common = r.s("apply_common");
        f.phone = r.s("phone");
        f.applied = now();
        o.refund_status = 1;
        refunds.add(0, f);
        return f;
    }

    private void wallet() {
        on("api/v1/invest/list", r -> page(r.me().ledger, r.page()));
        on("api/v1/my/coupon", r -> {
            User u = r.me();
            int type = r.i("type");
            long t = now();
            List<Map<String, Object>> l = new ArrayList<>();
            for (UserCoupon c : u.coupons) {
                int state = c.orderId != 0 ? 1 : c.until < t ? 2 : 0;
                if (state != type) continue;
                Goods g = c.t.goods_id == 0 ? null : goods(c.t.goods_id);
                l.add(0, map("id", c.t.id, "name", c.t.name, "type", c.t.goods_id, "cut", m(money(c.t.cut)), "have", m(money(c.t.have)),
                        "amount", m(money(c.t.cut)), "day", (int) Math.ceil((c.until - t) / 86400000.0), "goods_id", c.t.goods_id,
                        "goods_name", g == null ? "全场通用" : g.sell_name, "from_time", time(c.claimed), "to_time", time(c.until)));
            }
            return paged(l, r.page());
        });
        on("api/v1/vip/list", r -> {
            User u = r.me();
            return vipActive(u) ? map("vip", vipLabel(), "msg", "购物可享" + vipLabel() + "优惠", "time", time(u.vipUntil).substring(0, 10))
                    : map("vip", "未开通", "msg", "您还没有折扣卡", "time", "");
        });
        on("api/v1/discountmsg", r -> {
            User u = r.user;
            return paged(cat.messages.stream().map(x -> map("id", x.id, "title", x.title, "content", x.content, "img", img(x.img),
                    "coupon_id", x.coupon_id, "is_ling", u != null && u.coupons.stream().anyMatch(c -> c.t.id == x.coupon_id) ? 1 : 0,
                    "create_time", x.create_time)).collect(Collectors.toList()), r.page());
        });
        on("api/v1/user/goodsmsg", r -> paged(r.me().notices, r.page()));
    }

    // ---- store partner (role 1) ----
    private User storeUser(Req r) {
        if (r.me().role != 1) throw fail("仅商超用户可用");
        return r.user;
    }

    private void store() {
        on("api/v1/order/confirmlist", r -> {
            int sid = storeUser(r).id;
            return paged(orders.stream().filter(o -> o.store == sid && o.status >= 3 && o.status != 9).map(o -> {
                Map<String, Object> m = orderItem(o);
                m.putAll(map("goods_name", goods(o.goods_id).sell_name, "receipt_name", o.receipt_name, "receipt_phone", o.receipt_phone,
                        "status", o.status == 3 ? 0 : 1));
                return m;
            }).collect(Collectors.toList()), r.page());
        });
        on("api/v1/order/confirm", r -> {
            User s = storeUser(r);
            Order o = orders.stream().filter(x -> x.id == r.i("id") && x.store == s.id).findFirst().orElseThrow(() -> fail("订单不存在"));
            if (o.status != 3) throw fail("该订单不是待到货状态");
            o.status = 4;
            o.rebated = 1;
            o.arrived = now();
            track(o, "已到达会员超市，请凭手机号取货");
            notice(user(o.user), o, "您的商品已到店", "请到所开通会员超市取货");
            return ok();
        });
        on("api/v1/rebate/list", r -> {
            int sid = storeUser(r).id;
            return paged(orders.stream().filter(o -> o.store == sid && o.rebated > 0 && (o.status != 9 || o.rebated == 2)).map(o -> {
                Map<String, Object> m = orderItem(o);
                m.putAll(map("total_fee", m(o.goods), "rebate", m(rebate(o)), "settle_status", o.rebated == 2 ? 1 : 0, "create_time", time(o.arrived)));
                return m;
            }).collect(Collectors.toList()), r.page());
        });
        on("api/v1/settle/list", r -> {
            int sid = storeUser(r).id;
            return paged(settlements.stream().filter(s -> s.store == sid).map(s -> map("id", s.id, "sku_img", img("sku-" + s.orders.get(0).sku_id),
                    "end_time", time(s.end), "order_num", s.orders.size(), "settle_status", s.status,
                    "goods_total_money", m(sum(s.orders, o -> o.goods)), "settle_money", m(sum(s.orders, this::rebate))))
                    .collect(Collectors.toList()), r.page());
        });
        on("api/v1/settle/detail", r -> {
            int sid = storeUser(r).id;
            Settlement s = settlements.stream().filter(x -> x.id == r.i("id") && x.store == sid).findFirst().orElseThrow(() -> fail("结算单不存在"));
            return paged(s.orders.stream().map(o -> map("order_sn", o.order_sn, "total_fee", m(o.goods), "rebate1", m(rebate(o))))
                    .collect(Collectors.toList()), r.page());
        });
    }

    private BigDecimal rebate(Order o) {
        return o.goods.multiply(new BigDecimal(cat.rebate_rate)).setScale(2, RoundingMode.HALF_UP);
    }
}
