package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * What the stand-in server (see StandInServer) holds in memory, and its answer to each path:
 * accounts (phone, account + password, guest by device id, YSDK by openId), issued tokens, SMS
 * codes, orders (each for a known player), id cards, bound phones, online time. Called under the server's lock.
 */
final class StandInBackend {
    static final int ERR = 10001;
    static final int ERR_PHONE_TAKEN = 13036;
    static final int PRICE = 600;

    static final class Account {
        String uid, accName, phone, pwd, guestId, openId, regDevice, channel, idCard;
        long regTime, playSeconds;

        String userName() {
            if (accName != null) return accName;
            if (phone != null) return phone;
            return (openId != null ? "用户" : "游客") + uid;
        }

        boolean matches(String id) {
            return id.equals(uid) || id.equals(accName) || id.equals(phone) || id.equals(userName());
        }
    }

    static final class Order {
        String id, itemId, payCode, uid;
        int money;
        boolean paid;
    }

    final String base;
    final Random random = new Random();

    // switches (StandInServer sets them)
    boolean isDirectLogin, isYsdk, loginBindStatus, isForceRealName, indulgeStatus;
    boolean needRealName, allowed, timeUp;
    String[] payChannels;
    int giftCount, msgCount;

    // state
    final List<Account> accounts = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    String lastOrderId;
    int seq;

    StandInBackend(String base) {
        this.base = base;
        reset();
    }

    void reset() {
        isDirectLogin = isYsdk = loginBindStatus = isForceRealName = indulgeStatus = false;
        needRealName = false;
        allowed = true;
        timeUp = false;
        payChannels = new String[]{"wx_wv_pay", "al_wv_pay"};
        giftCount = msgCount = 0;
        accounts.clear();
        tokens.clear();
        codes.clear();
        orders.clear();
        lastOrderId = null;
    }

    /** The answer to one request, or null for a path the server does not know. */
    JSONObject answer(String path, JSONObject req, boolean encrypted) throws JSONException {
        JSONObject data = req.optJSONObject("data");
        if (data == null) data = new JSONObject();
        JSONObject user = req.optJSONObject("user");
        String userId = user == null ? "" : user.optString("user_id");
        switch (path) {
            // init
            case "init":
            case "sys/sys/initSdk":
                return ok(o("isDirectLogin", flag(isDirectLogin), "isYsdk", isYsdk,
                        "LoginBindStatus", flag(loginBindStatus), "isForceRealName", flag(isForceRealName),
                        "indulgeStatus", flag(indulgeStatus), "protocol", base + "h5/protocol.html",
                        "privacy", base + "h5/privacy.html", "apiUrl", base + "KrealURL/"));
            // sign-in
            case "user/login":
                return userLogin(data);
            case "account/directLogin":
                return guestLogin(req.optString("loginId"), true);
            case "account/directLogin/checkIsNew":
                return ok(o("isNew", flag(findDevice(req.optString("loginId")) == null)));
            case "account/mobile/regLoginByCode":
                return "1".equals(req.optString("loginType"))
                        ? codeLogin(req.optString("mobile"), req.optString("code"))
                        : tokenLogin(req.optString("token"), "");
            case "account/mobile/login":
                return phoneLogin(req.optString("mobile"), req.optString("pwd"));
            case "account/accPwd/login":
                return accountLogin(req.optString("accName"), req.optString("pwd"), req.optString("loginToken"));
            case "account/ysdkCtr/regAndLogin":
                return ysdkLogin(req.optString("openId"), req.optString("type"));
            // SMS, register, password, bind
            case "sms/send":
                return sendCode(data.optString("mobile"));
            case "account/mobile/getCode":
                return sendCode(req.optString("mobile"));
            case "account/mobile/checkSmsCode":
                return codeOk(req.optString("mobile"), req.optString("code")) ? ok(null) : fail("验证码错误");
            case "account/mobile/register":
                return phoneRegister(req.optString("mobile"), req.optString("code"), req.optString("pwd"));
            case "account/password/reset":
                return resetPassword(req.optString("mobile"), req.optString("code"), req.optString("pwd"));
            case "account/accPwd/getAccPwd":
                return generatedAccount(req.optString("loginId"));
            case "account/accPwd/register":
                return accountRegister(req.optString("loginId"), req.optString("accName"), req.optString("pwd"));
            case "user/bind":
                return bind(userId, data);
            // real name and play time
            case "fcm/check/login":
                return fcmCheck(userId, false);
            case "fcm/check/pay":
                return fcmCheck(userId, true);
            case "fcm/idcard/add":
                return idCardAdd(userId, data.optString("name"), data.optString("idcard"), false);
            case "account/realName/idCard":
                return idCardAdd(req.optString("uid"), req.optString("name"), req.optString("idCard"), true);
            case "fcm/collect/onlinetime":
                return onlineTime(userId, data.optLong("play_time"), false);
            case "sys/AddictedReport/addTime":
                return onlineTime(req.optString("uid"), parseLong(req.optString("timeLen")), true);
            // gift and inbox counts, H5
            case "gift/checkUnusedGift":
                return ok(o("num", giftCount));
            case "inbox/checkUnreadMessages":
                return ok(o("num", msgCount));
            case "api/sdk/activity/config":
            case "api/sdk/activity/url":
                return activityUrl(userId, req.optJSONObject("config_params"));
            // pay
            case "pay/init":
                return payInit(find(userId), data.optString("item_id"));
            case "pay/order":
                return payOrder(find(userId), data.optString("item_id"), data.optString("pay_code"), false);
            case "pay/pay/createOrder":
                return payOrder(find(req.optString("uid")), req.optString("itemId"), req.optString("payCode"), true);
            case "pay/check":
                return checkOrder(data.optString("order_id"));
            case "pay/pay/checkOrderStatus":
                return checkOrder(req.optString("orderId"));
            case "pay/pay/getPayStatus":
                return payStatus(find(req.optString("uid")));
            case "pay/Pay/getPayItem":
                return ok(o("money", money(PRICE)));
            case "pay/ysdkPay/getBalance":
                return ok(o("balance", 0));
            // reports: only recorded
            case "log":
            case "logReport":
            case "account/gameReport/report":
            case "appsfly/afcb/notify":
            case "account/FbLogin/fbShare":
            case "sys/EventReport/call":
                return ok(null);
            default:
                return null;
        }
    }

    // ---- sign-in ----

    private JSONObject userLogin(JSONObject data) throws JSONException {
        JSONObject p = data.optJSONObject("login_params");
        if (p == null) p = new JSONObject();
        switch (data.optString("login_type")) {
            case "guest":
                return guestLogin(p.optString("login_id"), false);
            case "mobile":
                return codeLogin(p.optString("mobile"), p.optString("code"));
            case "token":
                return tokenLogin(p.optString("token"), p.optString("user_id"));
            default:
                return fail("不支持的登录方式");
        }
    }

    private JSONObject guestLogin(String deviceId, boolean withPwd) throws JSONException {
        if (deviceId.isEmpty()) return fail("设备标识为空");
        Account a = null;
        for (Account x : accounts) if (deviceId.equals(x.guestId)) a = x;
        boolean isNew = a == null;
        if (isNew) {
            a = newAccount();
            a.guestId = deviceId;
        }
        return login(a, isNew, "GUEST", withPwd);
    }

    private JSONObject codeLogin(String phone, String code) throws JSONException {
        if (!codeOk(phone, code)) return fail("验证码错误");
        codes.remove(phone);
        Account a = byPhone(phone);
        boolean isNew = a == null;
        if (isNew) {
            a = newAccount();
            a.phone = phone;
        }
        return login(a, isNew, "MOBI", false);
    }

    private JSONObject tokenLogin(String token, String userId) throws JSONException {
        Account a = byUid(tokens.get(token));
        if (a == null || (!userId.isEmpty() && !a.matches(userId))) return fail("登录已失效，请重新登录");
        return login(a, false, null, false);
    }

    private JSONObject phoneLogin(String phone, String pwd) throws JSONException {
        Account a = byPhone(phone);
        if (a == null) return fail("该手机号未注册");
        if (!pwd.equals(a.pwd)) return fail("密码错误");
        return login(a, false, "MOBI", false);
    }

    private JSONObject accountLogin(String accName, String pwd, String token) throws JSONException {
        Account a = null;
        for (Account x : accounts) if (accName.equals(x.accName) || accName.equals(x.phone)) a = x;
        if (accName.isEmpty() || a == null) return fail("账号不存在");
        boolean good = pwd.isEmpty() ? a.uid.equals(tokens.get(token)) : pwd.equals(a.pwd);
        if (!good) return fail("密码错误");
        return login(a, false, "ACPW", false);
    }

    private JSONObject ysdkLogin(String openId, String type) throws JSONException {
        if (openId.isEmpty()) return fail("openId 为空");
        Account a = null;
        for (Account x : accounts) if (openId.equals(x.openId)) a = x;
        boolean isNew = a == null;
        if (isNew) {
            a = newAccount();
            a.openId = openId;
        }
        return login(a, isNew, type.toUpperCase().contains("WX") ? "TYWX" : "TYQQ", false);
    }

    /** Issues a token and answers the login shape every handler reads. */
    private JSONObject login(Account a, boolean isNew, String channel, boolean withPwd) throws JSONException {
        if (channel != null) a.channel = channel;
        String token = "T" + hex(16);
        tokens.put(token, a.uid);
        JSONObject data = userData(a, token, isNew);
        if (withPwd) {
            data.getJSONObject("user").put("ACPW", a.accName == null ? "" : a.accName).put("pwd", a.pwd == null ? "" : a.pwd);
        }
        return ok(data);
    }

    private JSONObject userData(Account a, String token, boolean isNew) {
        JSONObject user = o("is_login", isNew ? 0 : 1, "uid", a.uid, "userName", a.userName(),
                "lastLoginChannel", a.channel, "regTime", String.valueOf(a.regTime), "mobile", a.phone);
        return o("loginToken", token, "user", user, "bindStatus", o("MOBI", flag(a.phone != null)),
                "realNameInfo", realNameInfo(a).toString());
    }

    private JSONObject realNameInfo(Account a) {
        return o("isNeedRealName", flag(needRealName), "isRealName", flag(a != null && a.idCard != null),
                "isAllow", flag(allowed), "isForceRealName", flag(isForceRealName));
    }

    // ---- SMS, register, password, bind ----

    private JSONObject sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        // No SMS is sent: the six-digit code (random 4217 becomes 004217) only stays in codes
        // until a code login, register, reset or bind removes it.
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return o("result", 1, "msg", "发送成功");
    }

    private boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    private JSONObject phoneRegister(String phone, String code, String pwd) throws JSONException {
        if (byPhone(phone) != null) return o("result", ERR_PHONE_TAKEN, "msg", "该手机号已注册");
        if (!codeOk(phone, code)) return fail("验证码错误");
        if (!pwdOk(pwd)) return fail("密码需为6-20位");
        codes.remove(phone);
        Account a = newAccount();
        a.phone = phone;
        a.pwd = pwd;
        return login(a, true, "MOBI", false);
    }

    private JSONObject resetPassword(String phone, String code, String pwd) {
        Account a = byPhone(phone);
        if (a == null) return fail("该手机号未注册");
        if (!codeOk(phone, code)) return fail("验证码错误");
        if (!pwdOk(pwd)) return fail("密码需为6-20位");
        codes.remove(phone);
        a.pwd = pwd;
        return o("result", 1, "msg", "密码修改成功");
    }

    private JSONObject generatedAccount(String deviceId) {
        Account a = findDevice(deviceId);
        if (a != null) return ok(o("status", 1, "account", a.accName, "pwd", a.pwd));
        String name;
        do {
            name = "eyu" + String.format("%06d", random.nextInt(1000000));
        } while (byAccName(name) != null);
        return ok(o("status", 0, "account", name, "pwd", hex(8)));
    }

    private JSONObject accountRegister(String deviceId, String accName, String pwd) throws JSONException {
        if (accName.isEmpty()) return fail("请输入账号");
        if (byAccName(accName) != null) return fail("该账号已存在");
        if (!pwdOk(pwd)) return fail("密码需为6-20位");
        Account a = newAccount();
        a.accName = accName;
        a.pwd = pwd;
        a.regDevice = deviceId;
        return login(a, true, "ACPW", false);
    }

    private JSONObject bind(String userId, JSONObject data) {
        Account a = find(userId);
        String token = data.optString("login_token");
        if (a == null || !a.uid.equals(tokens.get(token))) return fail("登录已失效，请重新登录");
        String phone = data.optString("mobile");
        Account other = byPhone(phone);
        if (other != null && other != a) return fail("该手机号已绑定其他账号");
        if (!codeOk(phone, data.optString("code"))) return fail("验证码错误");
        codes.remove(phone);
        a.phone = phone;
        JSONObject resp = ok(userData(a, token, false));
        return put(resp, "msg", "绑定成功");
    }

    // ---- real name and play time ----

    private JSONObject fcmCheck(String userId, boolean pay) {
        Account a = find(userId);
        if (a == null) return fail("用户不存在");
        boolean auth = !needRealName || a.idCard != null;
        boolean allow = auth && allowed && (pay || !timeUp);
        String message = !auth ? "请先完成实名认证" : allow ? "" : notAllowed(pay);
        return ok(o("auth", auth, "allow", allow, "message", message));
    }

    private JSONObject idCardAdd(String userId, String name, String idCard, boolean old) {
        Account a = find(userId);
        if (a == null) return fail("用户不存在");
        if (name.isEmpty()) return fail("请输入姓名");
        if (!idCard.matches("\\d{17}[\\dXx]")) return fail("身份证号码格式不正确");
        a.idCard = idCard;
        boolean allow = allowed && !timeUp;
        if (old) return ok(o("isAllow", flag(allow), "isAdult", flag(adult(idCard))));
        return ok(o("auth", true, "allow", allow, "message", allow ? "认证成功" : notAllowed(false)));
    }

    private JSONObject onlineTime(String userId, long seconds, boolean old) {
        Account a = find(userId);
        if (a == null) return fail("用户不存在");
        a.playSeconds += seconds;
        if (old) {
            return ok(o("isAdult", flag(a.idCard != null && adult(a.idCard)), "isAllow", flag(allowed),
                    "playTime", a.playSeconds, "limitTime", timeUp ? 0 : -1,
                    "isNeedRealName", flag(needRealName), "isRealName", flag(a.idCard != null)));
        }
        return ok(o("allow", !timeUp, "message", timeUp ? "您今日的游戏时间已用完" : ""));
    }

    private String notAllowed(boolean pay) {
        if (pay) return "根据防沉迷规定，您当前无法充值";
        return timeUp ? "您今日的游戏时间已用完" : "根据防沉迷规定，当前时段无法进行游戏";
    }

    private static boolean adult(String idCard) {
        int born = Integer.parseInt(idCard.substring(6, 14));
        int today = Integer.parseInt(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
        return today - born >= 180000;
    }

    // ---- H5 ----

    private JSONObject activityUrl(String userId, JSONObject params) {
        Map<String, String> query = new TreeMap<>();
        String host = base + "hd/";
        if (params != null) {
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String k = it.next();
                if ("host".equals(k)) host = params.optString(k);
                else query.put(k, params.optString(k));
            }
        }
        query.put("user_id", userId);
        StringBuilder url = new StringBuilder(host).append("activity?");
        try {
            for (Map.Entry<String, String> e : query.entrySet()) {
                url.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        url.setLength(url.length() - 1);
        return ok(o("url", url.toString()));
    }

    // ---- pay ----

    private JSONObject payInit(Account a, String itemId) {
        if (a == null) return fail("用户不存在");
        if (itemId.isEmpty()) return fail("商品不存在");
        return ok(o("pay_channel", new JSONArray(Arrays.asList(payChannels)),
                "pay_item", o("itemId", itemId, "item_id", itemId, "money", PRICE, "local_money", money(PRICE))));
    }

    private JSONObject payOrder(Account a, String itemId, String payCode, boolean old) {
        if (a == null) return fail("用户不存在");
        if (!Arrays.asList(payChannels).contains(payCode)) return fail("该支付方式暂未开启");
        if (itemId.isEmpty()) return fail("商品不存在");
        Order order = new Order();
        order.id = "SO" + System.currentTimeMillis() + (++seq);
        order.itemId = itemId;
        order.payCode = payCode;
        order.uid = a.uid;
        // Every order costs PRICE, 600 fen shown as 6.00, whatever the item id; no price is looked
        // up.
        order.money = PRICE;
        orders.put(order.id, order);
        lastOrderId = order.id;
        String page = base + "paypage?order_id=" + order.id + "&pay_code=" + payCode;
        Object content;
        if ("al_app_pay".equals(payCode)) {
            content = "out_trade_no=" + order.id + "&total_amount=" + money(PRICE) + "&subject=" + itemId;
        } else if ("wx_app_pay".equals(payCode)) {
            // These WeChat fields are not real: appid and partnerid are fixed and sign is random
            // hex.
            content = o("appid", "standin", "partnerid", "standin", "prepayid", order.id, "package", "Sign=WXPay",
                    "noncestr", hex(8), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", hex(16));
        } else {
            content = null;
        }
        if (old) {
            return ok(o("url", page, "payWayInfo", content, "orderInfo", o("order_id", order.id)));
        }
        return ok(o("order_id", order.id, "location", page, "content", content));
    }

    private JSONObject checkOrder(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) return fail("订单不存在");
        // No path in this class sets paid, so isFinish stays 0 unless something else marks the
        // order.
        return ok(o("isFinish", flag(order.paid), "orderInfo", o("order_id", order.id, "product_id", order.itemId,
                "pay_code", order.payCode, "money", order.money, "currency", "CNY")));
    }

    private JSONObject payStatus(Account a) {
        JSONObject data = o("realNameInfo", realNameInfo(a).toString());
        for (String code : new String[]{"al_wv_pay", "al_h5_pay", "al_app_pay", "wx_wv_pay", "wx_h5_pay", "wx_app_pay"}) {
            put(data, code, flag(Arrays.asList(payChannels).contains(code)));
        }
        return ok(data);
    }

    // ---- accounts ----

    Account addAccount(String accName, String phone, String pwd) {
        Account a = newAccount();
        a.accName = accName;
        a.phone = phone;
        a.pwd = pwd;
        a.channel = accName != null ? "ACPW" : "MOBI";
        return a;
    }

    private Account newAccount() {
        Account a = new Account();
        a.uid = String.valueOf(100000 + accounts.size() + 1);
        a.regTime = System.currentTimeMillis() / 1000;
        accounts.add(a);
        return a;
    }

    /** By uid, account name, phone or user name. */
    Account find(String id) {
        if (id == null || id.isEmpty()) return null;
        for (Account a : accounts) if (a.matches(id)) return a;
        return null;
    }

    private Account byUid(String uid) {
        for (Account a : accounts) if (a.uid.equals(uid)) return a;
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts) if (phone.equals(a.phone)) return a;
        return null;
    }

    private Account byAccName(String name) {
        for (Account a : accounts) if (name.equals(a.accName)) return a;
        return null;
    }

    private Account findDevice(String deviceId) {
        for (Account a : accounts) if (deviceId.equals(a.regDevice) || deviceId.equals(a.guestId)) return a;
        return null;
    }

    // ---- helpers ----

    private static boolean pwdOk(String pwd) {
        return pwd.length() >= 6 && pwd.length() <= 20;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int flag(boolean b) {
        return b ? 1 : 0;
    }

    private static String money(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private String hex(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    private static JSONObject ok(JSONObject data) {
        return o("result", 1, "msg", "成功", "data", data);
    }

    private static JSONObject fail(String msg) {
        return o("result", ERR, "msg", msg);
    }

    /** A JSON object from key, value pairs; a null value leaves the key out. */
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(j, (String) kv[i], kv[i + 1]);
        }
        return j;
    }

    private static JSONObject put(JSONObject j, String k, Object v) {
        try {
            return j.put(k, v);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
