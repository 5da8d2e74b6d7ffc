package standin;

import com.solmetor.eyudomesticsdk.requests.NetHostConst;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SDK's own backend: the game's sign-in and billing server (accounts, SMS codes,
 * real-name and play-time checks, pay orders, event log, H5 activity config). A plain stand-in,
 * not a rebuild: an in-process HTTP server on 127.0.0.1 (free port) that decodes what the SDK
 * sends (form fields; "ts" + "d", where "d" is the AES request bean) and answers each path from
 * what it was sent and holds in memory (see StandInBackend). Nothing is stored on disk; an order
 * stays unpaid unless a test calls markPaid.
 *
 * Every host setting points at this server as base + "<setting name>/", and requests are routed
 * by the path after that first segment (e.g. "user/login", "account/accPwd/login").
 */
public class StandInServer {

    private final HttpServer http;
    private final String base;
    private final StandInBackend backend;
    private final Map<String, JSONObject> lastRequests = new LinkedHashMap<>();
    private final Map<String, Integer> counts = new LinkedHashMap<>();
    private int failNext;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        backend = new StandInBackend(base);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a new server on 127.0.0.1 with a free port. */
    public static StandInServer start() {
        try {
            return new StandInServer();
        } catch (IOException e) {
            throw new IllegalStateException("替身服务器启动失败", e);
        }
    }

    /**
     * Points every host setting of the SDK at the server: each static String of NetHostConst and
     * NetWorkConst.KrealURL, MANAGEURL, KmainURL, KLogReportURL.
     */
    public static void pointSdkAt(StandInServer server) {
        try {
            for (Field f : NetHostConst.class.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && f.getType() == String.class) {
                    if (Modifier.isFinal(m)) {
                        throw new IllegalStateException("NetHostConst." + f.getName() + " is final");
                    }
                    f.setAccessible(true);
                    f.set(null, server.hostUrl(f.getName()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        NetWorkConst.KrealURL = server.hostUrl("KrealURL");
        NetWorkConst.MANAGEURL = server.hostUrl("MANAGEURL");
        NetWorkConst.KmainURL = server.hostUrl("KmainURL");
        NetWorkConst.KLogReportURL = server.hostUrl("KLogReportURL") + "logReport";
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    String hostUrl(String name) {
        return base + name + "/";
    }

    // ---- switches and readings for tests ----

    /** Clears accounts, codes, orders, recorded requests and sets every switch back to default. */
    public synchronized void reset() {
        lastRequests.clear();
        counts.clear();
        failNext = 0;
        backend.reset();
    }

    /** Init answer flags (all off by default). */
    public synchronized void setInitFlags(boolean isDirectLogin, boolean isYsdk, boolean loginBindStatus,
                                          boolean isForceRealName, boolean indulgeStatus) {
        backend.isDirectLogin = isDirectLogin;
        backend.isYsdk = isYsdk;
        backend.loginBindStatus = loginBindStatus;
        backend.isForceRealName = isForceRealName;
        backend.indulgeStatus = indulgeStatus;
    }

    /**
     * Real-name / anti-addiction state: needRealName (an account without an id card is "not
     * verified"; default false), allowed (play and pay allowed; default true), timeUp (online time
     * used up; default false).
     */
    public synchronized void setRealNameState(boolean needRealName, boolean allowed, boolean timeUp) {
        backend.needRealName = needRealName;
        backend.allowed = allowed;
        backend.timeUp = timeUp;
    }

    /** Pay channels pay/init offers (default "wx_wv_pay", "al_wv_pay"; none: no channel open). */
    public synchronized void setPayChannels(String... codes) {
        backend.payChannels = codes.clone();
    }

    /** Counts gift/checkUnusedGift and inbox/checkUnreadMessages answer (default 0, 0). */
    public synchronized void setGiftAndMessageCounts(int gifts, int messages) {
        backend.giftCount = gifts;
        backend.msgCount = messages;
    }

    /** Registers an account as if made earlier; accName or phone may be null. Returns its uid. */
    public synchronized String addAccount(String accName, String phone, String pwd) {
        return backend.addAccount(accName, phone, pwd).uid;
    }

    /** The next n requests get HTTP status 500 (they are still recorded). */
    public synchronized void failNext(int n) {
        failNext = n;
    }

    /** The last code "sent" to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return backend.codes.get(phone);
    }

    /** Id of the last order pay/order (or the old createOrder) made, or null. */
    public synchronized String lastOrderId() {
        return backend.lastOrderId;
    }

    /** Marks an order paid: pay/check then answers isFinish 1. */
    public synchronized void markPaid(String orderId) {
        StandInBackend.Order o = backend.orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("没有这个订单: " + orderId);
        }
        o.paid = true;
    }

    /**
     * The last request sent to a path (e.g. "user/login"): the decoded "d" bean for ts/d
     * requests, else the form fields; null if none came.
     */
    public synchronized JSONObject lastRequest(String path) {
        return lastRequests.get(path);
    }

    /** How many requests came to a path. */
    public synchronized int count(String path) {
        Integer n = counts.get(path);
        return n == null ? 0 : n;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = pathKey(ex.getRequestURI().getPath());
            if (!"POST".equals(ex.getRequestMethod())) {
                // web pages the SDK opens (pay page, protocol, FAQ): a plain page
                send(ex, 200, "text/html; charset=utf-8", "<html><body>" + path + "</body></html>");
                return;
            }
            Map<String, String> form = parseForm(readAll(ex.getRequestBody()));
            JSONObject req;
            boolean encrypted = form.containsKey("ts") && form.containsKey("d");
            if (encrypted) {
                String json = form.get("d").isEmpty() ? "{}" : decrypt(form.get("d"), form.get("ts"));
                req = new JSONObject(json);
            } else {
                req = new JSONObject(form);
            }
            JSONObject resp;
            synchronized (this) {
                lastRequests.put(path, req);
                counts.put(path, count(path) + 1);
                if (failNext > 0) {
                    failNext--;
                    send(ex, 500, "text/plain; charset=utf-8", "服务器错误");
                    return;
                }
                resp = backend.answer(path, req, encrypted);
            }
            if (resp == null) {
                System.err.println("standin: 未知接口 " + ex.getRequestURI());
                send(ex, 404, "application/json; charset=utf-8", "{\"result\":10404,\"msg\":\"接口不存在\"}");
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", resp.toString());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private final Set<String> hostNames = new HashSet<>();

    /** "/USER_URL/user/login" -> "user/login"; "/KrealURL//pay/x/" -> "pay/x". */
    private String pathKey(String path) {
        if (hostNames.isEmpty()) {
            for (Field f : NetHostConst.class.getDeclaredFields()) {
                hostNames.add(f.getName());
            }
            hostNames.add("KrealURL");
            hostNames.add("MANAGEURL");
            hostNames.add("KmainURL");
            hostNames.add("KLogReportURL");
        }
        String p = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
        int slash = p.indexOf('/');
        String first = slash < 0 ? p : p.substring(0, slash);
        if (hostNames.contains(first)) {
            p = slash < 0 ? "" : p.substring(slash + 1);
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return form;
    }

    /** The SDK's "d": AES/CBC/PKCS5 with key/IV = halves of the lower-case hex MD5 of ts, Base64. */
    static String decrypt(String d, String ts) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(ts.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02x", b & 0xff));
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(hex.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(hex.substring(16, 32).getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(d)), StandardCharsets.UTF_8);
    }
}
