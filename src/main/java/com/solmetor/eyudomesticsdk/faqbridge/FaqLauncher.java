/*
 * Builds signed query-string URLs for the SDK's H5 and FAQ pages and opens them either inside
 * EyuFaqActivity or in an external browser picked through a chooser. createParmas collects account
 * and game fields, signs them with signWithFAQ and Base64-encodes the result into one datas
 * string. buildSignedUrl adds common device parameters, signs that whole set with signNonce and
 * appends it to the target URL. openbyUrl and getUrl chain these two steps, while openFAQPage
 * repeats the FAQ signing inline with a caller-supplied server and language. buildCommonParams
 * also writes sdkVersion, device, pid and cid into EyuHeader's static fields, so later readers of
 * EyuHeader see those values.
 */
package com.solmetor.eyudomesticsdk.faqbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.FAQ.EyuFaqActivity;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.core.base.util.EyuLog;
import com.solmetor.eyudomesticsdk.requests.NetHostConst;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.util.PropUtil;

import java.util.HashMap;
import java.util.Map;

public class FaqLauncher {

    public static Integer screenSetting;

    // H5 page URLs
    public static final String contactUrl = NetHostConst.SDKH5_URL + "#/gm/contact";
    /**
     * Each route is a fragment path after SDKH5_URL, so the H5 page chooses its view from the part
     * after #.
     */
    public static final String inboxUrl = NetHostConst.SDKH5_URL + "#/inbox";
    public static final String giftUrl = NetHostConst.SDKH5_URL + "#/gift";

    /**
     * Collects the parameters that every signed URL carries. pid, cid and sdkVersion are string
     * resources looked up by name through ResourceUtil. Each value is also stored in EyuHeader's
     * static fields, so calling this refreshes those globals. gameId is copied from EyuHeader as
     * it stands.
     */
    public static HashMap<String, String> buildCommonParams(Context context) {
        HashMap<String, String> out = new HashMap<>();
        out.put("gameId", EyuHeader.gameId);
        EyuHeader.sdkVersion = context.getString(ResourceUtil.getStringId(context, "sdk_version"));
        out.put("sdkVersion", EyuHeader.sdkVersion);
        EyuHeader.device = "2";
        out.put("device",EyuHeader.device );
        EyuHeader.pid = context.getString(ResourceUtil.getStringId(context, "EYU_PID"));
        // A null pid or cid is sent as an empty value rather than dropped, so the signed map
        // always holds the same seven keys.
        if (EyuHeader.pid == null) {
            out.put("pid", "");
        } else {
            out.put("pid", EyuHeader.pid);
        }
        EyuHeader.cid = context.getString(ResourceUtil.getStringId(context, "EYU_CID"));
        if (EyuHeader.cid == null) {
            out.put("cid", "");
        } else {
            out.put("cid", EyuHeader.cid);
        }
        out.put("deviceUuid", EyuTool.getUUID(context));
        out.put("sdkmain",String.valueOf(PropUtil.getMainCompany(context)));
        return out;
    }

    // Appends the common parameters, the payload and a signature to the URL as a query string
    public static String buildSignedUrl(Context context, final String callUrl, final String datas, final String uid) {
        // Stays empty if anything below throws, so a failure returns an empty string instead of an
        // exception.
        String result = "";
        try {
            // With no callUrl the result is empty. With a callUrl but empty datas, the bare
            // callUrl comes back unchanged and unsigned.
            if (TextUtils.isEmpty(callUrl) || TextUtils.isEmpty(datas)) {
                return !TextUtils.isEmpty(callUrl) ? callUrl : "";
            }
            Uri.Builder builder = new Uri.Builder();
            HashMap<String, String> map = buildCommonParams(context);
            map.put("datas", datas);
            map.put("regTime", EyuHeader.regTime);
            map.put("uid", uid);
            // The signature covers every entry put so far, including datas, regTime and uid. sign
            // is added only afterwards, so it is not part of its own input.
            String sign = EyuTool.signNonce(map);
            map.put("sign", sign);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Null or empty values become empty parameters, so no key is dropped from the
                // query string. Parameter order follows HashMap iteration.
                builder.appendQueryParameter(entry.getKey(), TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue());
            }
            // The builder has no scheme or path, so toString yields only the ?k=v&... part, which
            // is glued directly onto callUrl.
            result = callUrl + builder.toString();
        } catch (Exception e) {
            return result;
        }
        try {
            // Logging has its own try, so a logging failure cannot replace an already built
            // result.
            Log.e(NetWorkConst.EYUTAG, "" + result);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * Builds the FAQ identity payload. account and uid both come from userName, sid is fixed to 1
     * and lang to CN. The map is signed while the key entry is present, and key is then removed
     * before serialising, so it feeds the signature but is never sent. Any exception yields an
     * empty string.
     */
    public static String createParmas(Context context, String userName, String role, boolean isSinglePage) {
        String result = "";
        try {
            HashMap<String, String> map = new HashMap<>();
            String time = String.valueOf(TimeUtils.getNowMills());
            String country = EyuTool.getCountry(context);
            map.put("account", userName); // 帐号
            map.put("country", country); // 国家
            map.put("game", EyuHeader.gameCode); // 游戏
            map.put("lang", "CN"); // 语言
            map.put("pf", "alvelor"); // 平台
            map.put("platform", "1");
            map.put("role", role); // 角色
            map.put("sid", "1"); // 服务器ID
            map.put("time", time); // 当前时间戳
            map.put("uid", userName); // 唯一ID
            map.put("sdk_version", EyuHeader.sdkVersion); // SDK版本
            // For example, isSinglePage true sends inAppBrowser=1.
            map.put("inAppBrowser", isSinglePage ? "1" : "0"); // 是否用自家的浏览器 1:使用 0:not use
            String key = "YOUR_FAQ_SIGN_KEY"; // 密钥
            map.put("key", key);
            String sign = EyuTool.signWithFAQ(map);

            map.put("sign", sign);
            map.remove("key");
            String src = EyuTool.mapToStringWithNoKey(map);
            result = EncodeUtils.base64Encode2String(src.getBytes());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Starts EyuFaqActivity with only an actionName extra; no URL or signed data is attached.
     */
    public static void openByAction(Context context, String value) {
        Intent intent = new Intent(context, EyuFaqActivity.class);
        intent.putExtra("actionName", value);
        context.startActivity(intent);
    }

    /**
     * With inAppFlag true the url loads in EyuFaqActivity through the url extra. Otherwise a VIEW
     * intent goes through a chooser, and nothing opens if no app resolves it.
     */
    public static void open(Context context, String url, boolean inAppFlag) {
        if (inAppFlag) {
            Intent intent = new Intent(context, EyuFaqActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else {
            try {
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                // Checking resolveActivity first avoids starting an intent that no installed app
                // can handle.
                if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(Intent.createChooser(browserIntent, "请选择浏览器"));
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Signs in the same way as createParmas, but account comes from the logged-in name, while sid
     * and lang come from the caller. A null userName, role, serverId, context or language only
     * logs and returns. action is not checked.
     */
    public static void openFAQPage(Context context, String userName, String role, String serverId, String language, boolean isSingleOpen, String action) {
        if (userName == null || role == null || serverId == null || context == null || language == null) {
            android.util.Log.e("EyuFaqSDK", "参数传入不完整");
            return;
        }
        // build the signed FAQ parameters
        HashMap<String, String> map = new HashMap<>();
        String time = String.valueOf(TimeUtils.getNowMills());
        String country = EyuTool.getCountry(context);
        map.put("account", EyuTool.getUserLoginName());
        map.put("country", country);
        map.put("game", EyuHeader.gameCode);
        map.put("lang", language);
        map.put("pf", "alvelor");
        map.put("platform", "1");
        map.put("role", role);
        map.put("sid", serverId);
        map.put("time", time);
        map.put("uid", userName);
        map.put("sdk_version", EyuHeader.sdkVersion);
        map.put("inAppBrowser", isSingleOpen ? "1" : "0");
        String key = "YOUR_FAQ_SIGN_KEY";
        map.put("key", key);
        String sign = EyuTool.signWithFAQ(map);
        map.put("sign", sign);
        map.remove("key");
        String datas = EncodeUtils.base64Encode2String(EyuTool.mapToStringWithNoKey(map).getBytes());
        String faqBase = NetHostConst.FAQ_URL;
        // For example, action faq gives FAQ_URL + index.html?action=faq&datas= followed by the
        // Base64 payload.
        String finalUrl = faqBase + "index.html?action=" + action + "&datas=" + datas;
        // open
        if (isSingleOpen) {
            Intent intent = new Intent(context, EyuFaqActivity.class);
            intent.putExtra("url", finalUrl);
            context.startActivity(intent);
        } else {
            try {
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(finalUrl));
                if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(Intent.createChooser(browserIntent, "请选择浏览器"));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Signs in two stages: createParmas makes datas with inAppBrowser=1, and buildSignedUrl wraps
     * it with the common parameters and a second signature. The result always opens inside
     * EyuFaqActivity.
     */
    public static void openbyUrl(Context context, String uid, String role, String url) {
        if (uid == null || role == null || context == null || url == null) {
            EyuLog.e("EyuFaqSDK", "参数传入不完整");
            return;
        }
        String datas = createParmas(context, uid, role, true);
        String finalUrl = buildSignedUrl(context, url, datas, uid);
        open(context, finalUrl, true);
    }

    /**
     * Returns the same URL that openbyUrl would open, without opening it. Any null argument gives
     * an empty string.
     */
    public static String getUrl(Context context, String uid, String role, String url) {
        if (uid == null || role == null || context == null || url == null) {
            android.util.Log.e("EyuFaqSDK", "参数传入不完整");
            return "";
        }
        String datas = createParmas(context, uid, role, true);
        String finalUrl = buildSignedUrl(context, url, datas, uid);
        return finalUrl;
    }
}
