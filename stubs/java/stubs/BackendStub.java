// Stands in for the app's backend (not the real server): every /tv/ call the app makes, answered from stubs/data.
// Sign-in (QR bind) and billing (orders) are plain stand-ins: only the test hooks bindQr and markPaid move them on.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class BackendStub {
    static final int PAGE_SIZE = 8;
    static final long QR_LIFE_MS = 10 * 60_000L;
    private static final String[] WEEKDAYS = {"\u062f\u06c8\u0634\u06d5\u0646\u0628\u06d5", "\u0633\u06d5\u064a\u0634\u06d5\u0646\u0628\u06d5",
            "\u0686\u0627\u0631\u0634\u06d5\u0646\u0628\u06d5", "\u067e\u06d5\u064a\u0634\u06d5\u0646\u0628\u06d5", "\u062c\u06c8\u0645\u06d5",
            "\u0634\u06d5\u0646\u0628\u06d5", "\u064a\u06d5\u0643\u0634\u06d5\u0646\u0628\u06d5"};
    private static volatile BackendStub current;
    private static final java.util.Set<String> FAILING = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private static final java.util.Set<String> WEB_ONLY = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private static final Map<String, Long> SLOW = new java.util.concurrent.ConcurrentHashMap<>();

    private final HttpServer server;
    private final Catalog cat;
    private final Store store = new Store();

    private BackendStub(int port, Path data) throws IOException {
        cat = new Catalog(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/tv/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
    }

    public static void main(String[] args) throws IOException {
        BackendStub s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("backend stand-in on http://127.0.0.1:" + s.port() + "/tv/");
    }

    /** Starts the stand-in on 127.0.0.1 (port 0: any free port) with the data in stubs/data under the working directory. */
    public static BackendStub start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BackendStub s = new BackendStub(port, Paths.get("stubs", "data"));
        s.server.start();
        current = s;
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        if (current == this) current = null;
    }

    /** Test hook: the phone side of the QR bind. Binds the token to the member that asked for it (or a new one); returns its code. */
    public static String bindQr(String token) {
        BackendStub s = current;
        synchronized (s.store) {
            Store.Qr q = s.store.qrs.get(token);
            if (q == null) throw new IllegalArgumentException("no QR token " + token);
            if (q.member == null) q.member = s.store.newMember(q.device, s.trialUntil(System.currentTimeMillis()));
            q.bound = true;
            return q.member.code;
        }
    }

    /** Test hook: the phone has scanned the code but not yet confirmed. */
    public static void scanQr(String token) {
        synchronized (current.store) { current.store.qrs.get(token).scanned = true; }
    }

    /** Test hook: the code's life runs out (it was made QR_LIFE_MS ago). */
    public static void expireQr(String token) {
        synchronized (current.store) { current.store.qrs.get(token).created -= QR_LIFE_MS + 1; }
    }

    /** Test hook: the payment arrives. The order's member gets the plan's VIP days; false for an unknown or paid order. */
    public static boolean markPaid(String orderId) {
        BackendStub s = current;
        synchronized (s.store) {
            Store.Order o = s.store.orders.get(orderId);
            if (o == null || o.paid) return false;
            o.paid = true;
            Store.addVipDays(o.member, o.days, System.currentTimeMillis());
            return true;
        }
    }

    /** Test hook: the device's install trial runs out (its first visit moves back by install_free_hours). */
    public static void expireInstallTrial(String deviceId) {
        BackendStub s = current;
        synchronized (s.store) {
            long hours = s.cat.setting("config.properties", "install_free_hours");
            s.store.firstSeen.put(deviceId, System.currentTimeMillis() - hours * 3_600_000L);
        }
    }

    /** Test hook: media whose path contains part answer 404 from now on (a dead line). */
    public static void failMedia(String part) {
        FAILING.add(part);
    }

    /** Test hook: the vod plays on the web player only (play answers no url; play/alt lists a wxv_ id). */
    public static void webOnly(String vodId) {
        WEB_ONLY.add(vodId);
    }

    /** Test hook: requests whose query contains part are answered ms late (a slow line); 0 ends it. */
    public static void slow(String part, long ms) {
        if (ms > 0) SLOW.put(part, ms); else SLOW.remove(part);
    }

    // ---------------------------------------------------------------- transport

    /** One request: the parsed query and body, the caller's device and member, and the base for absolute URLs. */
    private static final class Req {
        String path, base, device;
        final Map<String, String> q = new HashMap<>();
        Map<String, String> body = new HashMap<>();
        Store.Member member;
        long now = System.currentTimeMillis();

        String q(String k) { return q.getOrDefault(k, "").trim(); }
    }

    private static final class Answer {
        final int status;
        final String type;
        final byte[] bytes;

        Answer(int status, String type, byte[] bytes) { this.status = status; this.type = type; this.bytes = bytes; }

        static Answer json(int status, Json j) {
            return new Answer(status, "application/json; charset=utf-8", j.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath().substring("/tv".length());
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) r.q.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
            }
            for (Map.Entry<String, Long> s : SLOW.entrySet()) if (raw != null && raw.contains(s.getKey())) Thread.sleep(s.getValue());
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            r.device = header(ex, "X-Device");
            try (InputStream in = ex.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (!body.isBlank()) r.body = Json.parseFlat(body);
            }
            synchronized (store) {
                if (!r.device.isEmpty()) store.firstSeen.putIfAbsent(r.device, r.now);
                r.member = store.member(header(ex, "X-Member"));
                a = route(r);
            }
        } catch (IllegalArgumentException e) {
            a = Answer.json(400, new Json().put("code", 400).put("msg", String.valueOf(e.getMessage())));
        } catch (Exception e) {
            a = Answer.json(500, new Json().put("code", 500).put("msg", e.toString()));
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.status, a.bytes.length == 0 ? -1 : a.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(a.bytes);
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    private static Answer ok(Json j) { return Answer.json(200, j); }

    private static Answer notFound(String what) {
        return Answer.json(404, new Json().put("code", 404).put("msg", "not found: " + what));
    }

    private static Answer list(List<Json> items) { return ok(new Json().put("list", items)); }

    private Answer route(Req r) {
        String p = r.path;
        if (p.endsWith(".png") && !p.equals("/api/qr.png")) {
            return new Answer(200, "image/png", Media.png(p.substring(p.lastIndexOf('/') + 1, p.length() - 4)));
        }
        if (p.endsWith(".wav")) {
            if (FAILING.stream().anyMatch(p::contains)) return notFound(p);
            double s = r.q.containsKey("s") ? Double.parseDouble(r.q("s")) : 3;
            return new Answer(200, "audio/wav", Media.wav(Math.max(0.1, Math.min(600, s))));
        }
        if (p.startsWith("/dl/") && p.endsWith(".apk")) {
            return new Answer(200, "application/vnd.android.package-archive",
                    ("stand-in APK " + p.substring(4) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        switch (p) {
            case "/dl/": case "/dl":
                return new Answer(200, "text/html; charset=utf-8", ("<!doctype html><meta charset=utf-8><title>Upuk TV</title>"
                        + "<p><a href=\"/tv/dl/UpukTV.apk\">UpukTV.apk</a></p>").getBytes(StandardCharsets.UTF_8));
            case "/api/config": case "/ad.json": return ok(cat.props("config.properties", r.base));
            case "/version.json": return ok(cat.props("version.properties", r.base));
            case "/api/slides": return slides(r);
            case "/api/sources": return sources();
            case "/api/live": return live(r);
            case "/api/plans": return plans();
            case "/api/weather/cities": return cities();
            case "/api/weather": return weather(r);
            case "/api/list": case "/api/by-area": return vodList(r);
            case "/api/search": return search(r);
            case "/api/rank": return rank(r);
            case "/api/detail": return detail(r);
            case "/api/play": return play(r, false);
            case "/api/play/alt": return play(r, true);
            case "/api/access": return ok(access(r.member, r.device, r.now));
            case "/api/reg": return reg(r);
            case "/api/checkin": return checkin(r);
            case "/api/coins": return ok(coins(r, new Json()));
            case "/api/coins/redeem": return redeem(r);
            case "/api/coins/watch": return watch(r);
            case "/api/fav/toggle": return favToggle(r);
            case "/api/fav": return fav(r);
            case "/api/order/new": return orderNew(r);
            case "/api/order/wxpay": return orderPay(r);
            case "/api/order/status": return orderStatus(r);
            case "/api/qr/new": return qrNew(r);
            case "/api/qr/status": return qrStatus(r);
            case "/api/qr.png":
                return store.qrs.containsKey(r.q("token")) ? new Answer(200, "image/png", Media.png("qr-" + r.q("token")))
                        : notFound("token");
            default: return notFound(p);
        }
    }

    /** A path in the data becomes an absolute URL on the stand-in. */
    private static String abs(String base, String path) {
        return path.startsWith("/") ? base + path : path.equals("-") ? "" : path;
    }

    // ---------------------------------------------------------------- plain data

    private Answer slides(Req r) {
        List<Json> out = new ArrayList<>();
        for (String[] s : cat.rows("slides.tsv")) {
            out.add(new Json().put("enabled", Integer.parseInt(s[0])).put("title", s[1])
                    .put("image", abs(r.base, s[2])).put("target", abs(r.base, s[3])));
        }
        return list(out);
    }

    private Answer sources() {
        List<Json> out = new ArrayList<>();
        for (String[] s : cat.rows("sources.tsv")) {
            out.add(new Json().put("id", Integer.parseInt(s[0])).put("vip_only", Integer.parseInt(s[1]))
                    .put("locked", Integer.parseInt(s[2])).put("name", s[3]));
        }
        return list(out);
    }

    private Answer live(Req r) {
        List<String[]> rows = cat.rows("live.tsv");
        rows.sort(Comparator.comparingInt(s -> Integer.parseInt(s[1])));
        List<Json> out = new ArrayList<>();
        for (String[] s : rows) {
            StringBuilder ops = new StringBuilder();
            if (!s[5].equals("-")) for (String u : s[5].split(",")) ops.append(ops.length() > 0 ? "," : "").append(abs(r.base, u));
            out.add(new Json().put("id", Integer.parseInt(s[0])).put("sort", Integer.parseInt(s[1]))
                    .put("enabled", Integer.parseInt(s[2])).put("name", s[3]).put("url", abs(r.base, s[4]))
                    .put("op_urls", ops.toString()).put("logo", r.base + "/tv/img/logo-" + s[0] + ".png").put("direct", false));
        }
        return list(out);
    }

    private Answer plans() {
        List<Json> out = new ArrayList<>();
        for (String[] s : cat.rows("plans.tsv")) {
            out.add(new Json().put("id", Integer.parseInt(s[0])).put("days", Integer.parseInt(s[1]))
                    .put("price", Double.parseDouble(s[2])).put("name", s[3]).put("note", s[4]));
        }
        return list(out);
    }

    private Answer cities() {
        List<Json> out = new ArrayList<>();
        for (String[] s : cat.rows("weather.tsv")) {
            out.add(new Json().put("name", s[0]).put("kw", s[1])
                    .put("lat", Double.parseDouble(s[2])).put("lon", Double.parseDouble(s[3])));
        }
        return list(out);
    }

    /** The city's row of weather.tsv (no city: the first); hours run from the next hour, days from today. */
    private Answer weather(Req r) {
        String city = r.q("city");
        String[] w = null;
        for (String[] s : cat.rows("weather.tsv")) {
            if (city.isEmpty() || s[0].equals(city)) { w = s; break; }
        }
        if (w == null) return notFound("city " + city);
        LocalDateTime now = LocalDateTime.now();
        List<Json> hours = new ArrayList<>();
        String[] hs = w[10].split(",");
        for (int i = 0; i < hs.length; i++) {
            String[] h = hs[i].split("/");
            hours.add(new Json().put("t", String.format(Locale.US, "%02d:00", now.plusHours(i + 1).getHour()))
                    .put("temp", Integer.parseInt(h[0])).put("icon", h[1]).put("pop", Integer.parseInt(h[2])));
        }
        List<Json> days = new ArrayList<>();
        String[] ds = w[11].split(",");
        for (int i = 0; i < ds.length; i++) {
            String[] d = ds[i].split("/");
            LocalDate date = now.toLocalDate().plusDays(i);
            days.add(new Json().put("date", String.format(Locale.US, "%02d-%02d", date.getMonthValue(), date.getDayOfMonth()))
                    .put("wk", WEEKDAYS[date.getDayOfWeek().getValue() - 1]).put("max", Integer.parseInt(d[0]))
                    .put("min", Integer.parseInt(d[1])).put("icon", d[2]).put("text", d[3]).put("pop", Integer.parseInt(d[4])));
        }
        return ok(new Json().put("city", w[0]).put("temp", w[4] + "\u00b0").put("text", w[8]).put("icon", w[9])
                .put("now", new Json().put("temp", Integer.parseInt(w[4])).put("feels", Integer.parseInt(w[5]))
                        .put("humidity", Integer.parseInt(w[6])).put("wind", w[7]).put("text", w[8]).put("icon", w[9]))
                .put("hours", hours).put("days", days)
                .put("updated", String.format(Locale.US, "%02d:%02d", now.getHour(), now.getMinute())));
    }

    // ---------------------------------------------------------------- catalogue

    private List<Catalog.Vod> pick(Predicate<Catalog.Vod> keep) {
        List<Catalog.Vod> out = new ArrayList<>();
        for (Catalog.Vod v : cat.vods) if (keep.test(v)) out.add(v);
        return out;
    }

    /** /api/list and /api/by-area: type, cate, area (""/all: any), free=1 and src filter; pages of PAGE_SIZE. */
    private Answer vodList(Req r) {
        String type = r.q("type"), cate = r.q("cate"), area = r.q("area"), src = r.q("src");
        boolean free = r.q("free").equals("1");
        List<Catalog.Vod> all = pick(v -> (type.isEmpty() || String.valueOf(v.type).equals(type))
                && (cate.isEmpty() || v.cate.equals(cate)) && (area.isEmpty() || area.equals("all") || v.area.equals(area))
                && (!free || v.free) && Catalog.onSource(v, src));
        all.sort(Comparator.comparing((Catalog.Vod v) -> v.added).reversed());
        int page = r.q("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.q("page")));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return ok(new Json().put("list", cat.vodJsons(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)), r.base))
                .put("page", page).put("pages", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE)).put("total", all.size()));
    }

    private Answer search(Req r) {
        String wd = r.q("wd").toLowerCase(Locale.ROOT), src = r.q("src");
        List<Catalog.Vod> hits = wd.isEmpty() ? new ArrayList<>()
                : pick(v -> v.name.toLowerCase(Locale.ROOT).contains(wd) && Catalog.onSource(v, src));
        return ok(new Json().put("list", cat.vodJsons(hits, r.base)).put("total", hits.size()));
    }

    /** hot: most hits; top: best score; new: latest added. */
    private Answer rank(Req r) {
        int limit = r.q("limit").isEmpty() ? 40 : Integer.parseInt(r.q("limit"));
        Json out = new Json();
        List<Comparator<Catalog.Vod>> orders = List.of(Comparator.comparingInt((Catalog.Vod v) -> v.hits),
                Comparator.comparingDouble((Catalog.Vod v) -> v.score), Comparator.comparing((Catalog.Vod v) -> v.added));
        String[] keys = {"hot", "top", "new"};
        for (int i = 0; i < 3; i++) {
            List<Catalog.Vod> l = new ArrayList<>(cat.vods);
            l.sort(orders.get(i).reversed());
            out.put(keys[i], cat.vodJsons(l.subList(0, Math.min(limit, l.size())), r.base));
        }
        return ok(out);
    }

    private String epLabel(Catalog.Vod v, Catalog.Line l, int ep) {
        String label = v.type == 1 ? l.name : (ep + 1) + "-\u0642\u0649\u0633\u0649\u0645";
        return vipOnly(v, l, ep) ? label + " VIP" : label;
    }

    private boolean vipOnly(Catalog.Vod v, Catalog.Line l, int ep) {
        for (String[] s : cat.rows("sources.tsv")) if (Integer.parseInt(s[0]) == l.src && s[1].equals("1")) return true;
        return v.vip || l.vip.contains(ep);
    }

    private Answer detail(Req r) {
        Catalog.Vod v = cat.byId.get(r.q("id"));
        if (v == null) return notFound("vod " + r.q("id"));
        List<Json> sources = new ArrayList<>();
        for (Catalog.Line l : Catalog.lines(v, r.q("src"))) {
            List<String> eps = new ArrayList<>();
            for (int i = 0; i < l.eps; i++) eps.add(epLabel(v, l, i));
            sources.add(new Json().put("name", l.name).put("src", l.src).put("episodes", eps));
        }
        return ok(cat.vodJson(v, r.base).put("sources", sources));
    }

    /**
     * /api/play and /api/play/alt. A VIP-only episode (VIP vod, VIP episode or VIP-only provider) needs VIP; a free vod plays
     * for anyone; the rest needs VIP, the install trial or the member trial while today's trial plays are under
     * trial_daily_limit (each such /api/play counts one). Locked: need_login without a member, need_vip with one.
     * An episode with an alt_url answers an empty url (the app then plays alt_url).
     */
    private Answer play(Req r, boolean alt) {
        Catalog.Vod v = cat.byId.get(r.q("id"));
        if (v == null) return notFound("vod " + r.q("id"));
        Catalog.Line l = Catalog.lines(v, r.q("src")).get(0);
        int ep = r.q("ep").isEmpty() ? 0 : Integer.parseInt(r.q("ep"));
        if (ep < 0 || ep >= l.eps) return notFound("episode " + ep);
        String mode = mode(r.member, r.device, r.now);
        boolean vip = Store.vip(r.member, r.now);
        LocalDate today = LocalDate.now();
        int limit = cat.setting("config.properties", "trial_daily_limit");
        // play/alt asks again for the play that /api/play has just counted, so it may reach the limit itself.
        boolean trial = mode.equals("trial") && !v.free && !vipOnly(v, l, ep)
                && (limit <= 0 || Store.trialUsed(r.member, today) < limit + (alt ? 1 : 0));
        boolean open = vip || !vipOnly(v, l, ep) && (v.free || mode.equals("install")) || trial;
        if (trial && !alt) Store.countTrialPlay(r.member, today);
        String lock = open ? null : r.member == null ? "login" : "vip";
        String url = Catalog.mediaUrl(r.base, v, l, ep, false);
        String altUrl = l.alt.contains(ep) ? Catalog.mediaUrl(r.base, v, l, ep, true) : null;
        boolean web = WEB_ONLY.contains(v.id);
        String msg = lock == null ? null : lock.equals("vip")
                ? "\u0628\u06c7 \u0641\u0649\u0644\u0649\u0645 VIP \u0626\u06d5\u0632\u0627\u0644\u0627\u0631 \u0626\u06c8\u0686\u06c8\u0646"
                : "\u0626\u0627\u0644\u062f\u0649 \u0628\u0649\u0644\u06d5\u0646 \u0643\u0649\u0631\u0649\u06ad";
        if (alt) {
            List<Json> urls = new ArrayList<>();
            if (lock == null && web) urls.add(new Json().put("url", "wxv_" + v.id + "_" + ep));
            if (lock == null && !web) {
                if (altUrl != null) urls.add(new Json().put("url", altUrl));
                urls.add(new Json().put("url", url));
            }
            return ok(new Json().put("ok", lock == null).put("list", urls).put("access", mode)
                    .put("need_vip", "vip".equals(lock) ? 1 : 0).put("need_login", "login".equals(lock) ? 1 : 0).put("msg", msg));
        }
        Json out = new Json().put("code", lock == null ? 0 : 403).put("mode", mode).put("title", v.name + " " + epLabel(v, l, ep))
                .put("need_vip", "vip".equals(lock) ? 1 : 0).put("need_login", "login".equals(lock) ? 1 : 0).put("msg", msg);
        if (web) return ok(out.put("url", ""));
        return ok(lock == null ? out.put("url", altUrl == null ? url : "").put("alt_url", altUrl) : out);
    }

    // ---------------------------------------------------------------- members

    private long installLeft(String device, long now) {
        long first = store.firstSeen.getOrDefault(device, now);
        return Math.max(0, (first + cat.setting("config.properties", "install_free_hours") * 3_600_000L - now) / 1000);
    }

    /** vip while VIP days last, install while the install trial lasts, trial while the member trial lasts, else free (free vods only). */
    private String mode(Store.Member m, String device, long now) {
        return Store.vip(m, now) ? "vip" : installLeft(device, now) > 0 ? "install" : Store.trial(m, now) ? "trial" : "free";
    }

    /** A new member's trial: trial_days from registration. */
    private long trialUntil(long now) {
        return now + cat.setting("config.properties", "trial_days") * 86_400_000L;
    }

    /** Time left in the app's words (MainActivity.humanLeft): days and hours, hours, or minutes. */
    private static String humanLeft(long secs) {
        long days = secs / 86400, hours = secs % 86400 / 3600, mins = secs % 3600 / 60;
        return days > 0 ? days + " \u0643\u06c8\u0646 " + hours + " \u0633\u0627\u0626\u06d5\u062a"
                : hours > 0 ? hours + " \u0633\u0627\u0626\u06d5\u062a" : mins + " \u0645\u0649\u0646\u06c7\u062a";
    }

    /** /api/access: ok is 1 for a VIP only (the app reads ok 1 as VIP). */
    private Json access(Store.Member m, String device, long now) {
        String mode = mode(m, device, now);
        Json out = new Json().put("ok", mode.equals("vip") ? 1 : 0).put("mode", mode)
                .put("trial_days", Store.trialDays(m, now)).put("trial_daily_limit", cat.setting("config.properties", "trial_daily_limit"))
                .put("trial_used", Store.trialUsed(m, LocalDate.now()));
        long left = installLeft(device, now);
        out.put("install_free_hours", cat.setting("config.properties", "install_free_hours")).put("install_free_left", (int) left);
        if (left > 0) out.put("install_free_text", humanLeft(left));
        if (mode.equals("free")) out.put("msg", "\u06be\u06d5\u0642\u0633\u0649\u0632 \u0626\u06d5\u0632\u0627\u0644\u0649\u0642 \u06cb\u0627\u0642\u062a\u0649\u06ad\u0649\u0632 \u062a\u0648\u0634\u062a\u0649");
        return m == null ? out : out.put("member", Store.memberJson(m, now));
    }

    private static Answer needLogin(Json out) {
        return ok(out.put("ok", false).put("need_login", 1).put("msg", "\u0626\u0627\u0644\u062f\u0649 \u0628\u0649\u0644\u06d5\u0646 \u0643\u0649\u0631\u0649\u06ad"));
    }

    /** auto: the device's member, made on first call (vip 0). Phone sign-in is not stood in for. */
    private Answer reg(Req r) {
        if (Json.intOf(r.body, "auto", 0) != 1) {
            return ok(new Json().put("ok", false).put("msg", "phone sign-in is not available on the stand-in"));
        }
        String did = r.body.getOrDefault("did", "").isEmpty() ? r.device : r.body.get("did");
        if (!did.isEmpty()) store.firstSeen.putIfAbsent(did, r.now);
        Store.Member m = store.byDevice.get(did);
        if (m == null) m = store.newMember(did, trialUntil(r.now));
        return ok(new Json().put("ok", true).put("member", Store.memberJson(m, r.now)));
    }

    private Json coins(Req r, Json out) {
        Store.Member m = r.member;
        LocalDate today = LocalDate.now();
        List<Json> redeem = new ArrayList<>();
        for (int[] o : redeemOptions()) {
            redeem.add(new Json().put("coins", o[0]).put("days", o[1]).put("name", o[1] + " \u0643\u06c8\u0646\u0644\u06c8\u0643 VIP"));
        }
        return out.put("coins", m == null ? 0 : m.coins).put("total_earned", m == null ? 0 : m.totalEarned)
                .put("streak", m == null ? 0 : Store.streak(m, today)).put("checked_today", m != null && m.checkins.contains(today))
                .put("week", Store.week(m, today)).put("redeem", redeem);
    }

    /** coins.properties redeem=coins:days,... */
    private List<int[]> redeemOptions() {
        List<int[]> out = new ArrayList<>();
        for (String o : cat.properties("coins.properties").getProperty("redeem", "").split(",")) {
            String[] cd = o.trim().split(":");
            out.add(new int[]{Integer.parseInt(cd[0]), Integer.parseInt(cd[1])});
        }
        return out;
    }

    private Answer checkin(Req r) {
        Store.Member m = r.member;
        if (m == null) return needLogin(coins(r, new Json()).put("already", 0));
        LocalDate today = LocalDate.now();
        if (!m.checkins.add(today)) {
            return ok(coins(r, new Json().put("already", 1).put("ok", true).put("got", 0)
                    .put("msg", "\u0628\u06c8\u06af\u06c8\u0646 \u0628\u06d5\u0644\u06af\u06d5 \u0642\u0648\u064a\u06c7\u0644\u062f\u0649")));
        }
        int got = cat.setting("coins.properties", "checkin");
        m.coins += got;
        m.totalEarned += got;
        return ok(coins(r, new Json().put("already", 0).put("ok", true).put("got", got).put("msg", "+" + got + " \u062a\u06d5\u06ad\u06af\u06d5")));
    }

    /** Coins buy VIP days at one of the redeem options, only when the balance covers it. */
    private Answer redeem(Req r) {
        Store.Member m = r.member;
        if (m == null) return needLogin(new Json().put("days", 0));
        int want = Json.intOf(r.body, "coins", 0);
        int days = 0;
        for (int[] o : redeemOptions()) if (o[0] == want) days = o[1];
        Json out = new Json();
        if (days == 0) {
            out.put("ok", false).put("days", 0).put("msg", "no redeem option for " + want + " coins");
        } else if (m.coins < want) {
            out.put("ok", false).put("days", 0).put("msg", "\u062a\u06d5\u06ad\u06af\u06d5 \u064a\u06d0\u062a\u0649\u0634\u0645\u06d5\u064a\u062f\u06c7 (" + m.coins + "/" + want + ")");
        } else {
            m.coins -= want;
            Store.addVipDays(m, days, r.now);
            out.put("ok", true).put("days", days).put("msg", "+" + days + " \u0643\u06c8\u0646 VIP");
        }
        return ok(out.put("coins", m.coins).put("need_login", 0).put("member", Store.memberJson(m, r.now)));
    }

    /** A finished episode earns the watch reward, up to the daily cap. */
    private Answer watch(Req r) {
        Store.Member m = r.member;
        if (m == null) return needLogin(new Json().put("got", 0));
        LocalDate today = LocalDate.now();
        if (!today.equals(m.watchDay)) { m.watchDay = today; m.watchGot = 0; }
        int got = Math.max(0, Math.min(cat.setting("coins.properties", "watch"), cat.setting("coins.properties", "watch_daily_max") - m.watchGot));
        m.watchGot += got;
        m.coins += got;
        m.totalEarned += got;
        return ok(new Json().put("ok", true).put("got", got).put("coins", m.coins));
    }

    private Answer favToggle(Req r) {
        Store.Member m = r.member;
        if (m == null) return needLogin(new Json().put("fav", 0));
        String vid = r.body.getOrDefault("vid", "");
        if (vid.isEmpty()) throw new IllegalArgumentException("vid is empty");
        boolean now = m.favs.remove(vid) == null;
        if (now) m.favs.put(vid, new String[]{r.body.getOrDefault("name", ""), r.body.getOrDefault("pic", "")});
        return ok(new Json().put("ok", true).put("fav", now ? 1 : 0));
    }

    /** The member's favourites, newest first; catalogue entries in full, others as saved. */
    private Answer fav(Req r) {
        List<Json> out = new ArrayList<>();
        if (r.member != null) {
            List<String> ids = new ArrayList<>(r.member.favs.keySet());
            for (int i = ids.size() - 1; i >= 0; i--) {
                Catalog.Vod v = cat.byId.get(ids.get(i));
                String[] saved = r.member.favs.get(ids.get(i));
                out.add(v != null ? cat.vodJson(v, r.base)
                        : new Json().put("vod_id", ids.get(i)).put("vod_name", saved[0]).put("vod_pic", saved[1]));
            }
        }
        return ok(new Json().put("list", out).put("need_login", r.member == null ? 1 : 0));
    }

    // ---------------------------------------------------------------- billing and sign-in stand-ins

    private Answer orderNew(Req r) {
        String code = r.body.getOrDefault("member", "");
        Store.Member m = code.isEmpty() ? r.member : store.member(code);
        if (m == null) return needLogin(new Json());
        int planId = Json.intOf(r.body, "plan_id", 0);
        for (String[] s : cat.rows("plans.tsv")) {
            if (Integer.parseInt(s[0]) != planId) continue;
            Store.Order o = new Store.Order();
            o.id = store.newOrderId();
            o.member = m;
            o.planId = planId;
            o.days = Integer.parseInt(s[1]);
            store.orders.put(o.id, o);
            return ok(new Json().put("ok", true).put("order_id", o.id).put("plan_id", planId).put("price", Double.parseDouble(s[2])));
        }
        return ok(new Json().put("ok", false).put("msg", "no plan " + planId));
    }

    private Answer orderPay(Req r) {
        Store.Order o = store.orders.get(r.body.getOrDefault("order_id", ""));
        if (o == null) return ok(new Json().put("ok", false).put("msg", "no such order"));
        return ok(new Json().put("ok", true).put("order_id", o.id).put("code_url", r.base + "/tv/pay/" + o.id));
    }

    /** unpaid until the markPaid hook; paid carries the member with its VIP days. */
    private Answer orderStatus(Req r) {
        Store.Order o = store.orders.get(r.q("order_id"));
        if (o == null) return notFound("order " + r.q("order_id"));
        Json out = new Json().put("order_id", o.id).put("status", o.paid ? "paid" : "unpaid");
        return ok(o.paid ? out.put("member_info", Store.memberJson(o.member, r.now)) : out);
    }

    private Answer qrNew(Req r) {
        Store.Qr q = store.newQr(r.device, r.member, r.now);
        return ok(new Json().put("token", q.token).put("code", q.code).put("status", "pending").put("expires_in", (int) (QR_LIFE_MS / 1000)));
    }

    /** pending until the scanQr or bindQr hook; expired after QR_LIFE_MS or for an unknown token. */
    private Answer qrStatus(Req r) {
        Store.Qr q = store.qrs.get(r.q("token"));
        if (q != null && q.bound) {
            return ok(new Json().put("status", "bound").put("member", Store.memberJson(q.member, r.now))
                    .put("access", access(q.member, q.device, r.now)));
        }
        return ok(new Json().put("status", q == null || r.now - q.created > QR_LIFE_MS ? "expired" : q.scanned ? "scanned" : "pending"));
    }
}
