/*
 * Static helpers shared across the SDK: toasts, a loading dialog posted to the UI thread, device
 * and user values read from SPUtils preferences, MD5 request signing, a host check that keeps web
 * navigation on SDK pages, account storage handed to EyuUserManager, and saving a
 * post-registration screenshot to the gallery. Two static fields carry state between calls.
 * mEyuAlertDialog links the show and hide tasks. mShotBitmap links shotScreen to either saveShot
 * or the storage-permission result in onPermissionStorage. Every method is static.
 */
package com.solmetor.eyudomesticsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.util.EyuUserManager;
import com.solmetor.eyudomesticsdk.dialog.LoadingDialog;
import com.solmetor.eyudomesticsdk.faqbridge.FaqLauncher;
import com.solmetor.eyudomesticsdk.payment.DeviceIdHelper;
import com.solmetor.eyudomesticsdk.payment.HideDialogTask;
import com.solmetor.eyudomesticsdk.payment.ImeiCallback;
import com.solmetor.eyudomesticsdk.payment.ShowDialogTask;
import com.solmetor.eyudomesticsdk.requests.NetHostConst;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;
import com.solmetor.eyudomesticsdk.sdk.plugin.point.FloatManager;

import org.json.JSONArray;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * SDK 的公共工具：提示、加载框、设备信息、签名、本地账号、截图保存。
 */
public class EyuTool {

    /**
     * 当前的加载框，ShowDialogTask 创建，HideDialogTask 隐藏。
     */
    public static LoadingDialog mEyuAlertDialog;

    /**
     * 注册成功后截下的账号信息图，等存储权限回来再保存。
     */
    public static Bitmap mShotBitmap;

    public static void toast(Context context, String msg, boolean isLong) {
        // A null context is skipped instead of throwing.
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /*---<<<设备唯一标识>>>---*/
    public static String getUUID(Context context) {
        // The context argument is not read; the value is whatever is stored under
        // KSharedPreferences_UUID, and SPUtils returns an empty string when nothing has been
        // saved.
        return SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID);
    }

    /**
     * 生成设备标识（IMEI / OpenUDID / MAC 的 MD5），保存后继续初始化。
     */
    public static void setUUID(Activity activity, EyuApiCallback callback) {
        DeviceIdHelper deviceIdHelper = new DeviceIdHelper();
        // Everything after this point happens inside DeviceIdHelper and ImeiCallback; the caller's
        // callback is passed through to ImeiCallback rather than invoked here.
        deviceIdHelper.getIMIEStatus(activity, new ImeiCallback(new StringBuffer(), deviceIdHelper, activity, callback, new String[1]));
    }

    /*---<<<加载框>>>---*/
    public static void showLoading(Activity activity, String message) {
        if (activity == null) {
            return;
        }
        // Dialog work goes through runOnUiThread, so this can be called from a background thread.
        activity.runOnUiThread(new ShowDialogTask(activity, message));
    }

    public static void hideLoading(Activity activity) {
        // When no dialog was ever created there is nothing to hide, so no task is posted.
        if (activity == null || mEyuAlertDialog == null) {
            return;
        }
        activity.runOnUiThread(new HideDialogTask());
    }

    /**
     * 当前登录用户的 uid。
     */
    public static String getUserLoginName() {
        return SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID);
    }

    public static String getUserAgent(Context context) {
        String ua = null;
        try {
            // If getDefaultUserAgent throws, the http.agent system property is used instead; a
            // null from either source ends up as an empty string.
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            ua = System.getProperty("http.agent");
        }
        return ua == null ? "" : ua;
    }

    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getTimeStame() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 用户中心 H5 页面地址。
     */
    public static String getH5url(Context context) {
        // The stored uid and account plus the H5 base URL with the #/account route appended; how
        // they are combined is left to FaqLauncher.getUrl.
        return FaqLauncher.getUrl(context,
                SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID),
                SPUtils.getInstance().getString(NetWorkConst.kEYU_ACCOUNT),
                NetHostConst.SDKH5_URL + "#/account");
    }

    /**
     * 带 js 接口的页面只留在 SDK 自己页面的域名（H5、FAQ、支付地址和本页打开时的地址）内；
     * 别的网址交给系统打开，返回 true。
     */
    public static boolean openIfNotSdkPage(Activity activity, String url, String startUrl) {
        // Only hosts are compared, and case is ignored; scheme, path and port play no part, so a
        // url whose host differs from PAY_URL's only in letter case still counts as an SDK page.
        String host = Uri.parse(url).getHost();
        for (String page : new String[]{startUrl, NetHostConst.SDKH5_URL, NetHostConst.FAQ_URL, NetHostConst.PAY_URL, NetWorkConst.KmainURL}) {
            // A url with no host, such as a javascript: or about: link, never matches and falls
            // through to the system. A null entry, for example an unset startUrl, is skipped
            // rather than parsed.
            if (host != null && page != null && host.equalsIgnoreCase(Uri.parse(page).getHost())) {
                return false;
            }
        }
        // If no app can handle the url, the exception is swallowed and true is still returned, so
        // the WebView does not load it either.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
        return true;
    }

    /*---<<<签名>>>---*/

    /**
     * 参数按 key 排序拼成 k1=v1&k2=v2...（不含 sign），再拼上签名密钥，取 MD5（小写）。
     */
    public static String sign(Map<String, String> params) {
        // Example: {b=2, a=1, sign=x} becomes "a=1&b=2", the key is appended with no separator,
        // and the whole string is hashed; an incoming sign entry never feeds into its own value.
        return md5(mapToString(params, false) + NetWorkConst.KSignKey);
    }

    /**
     * 运营后台（礼包、消息、H5）接口的签名，算法同 sign。
     */
    public static String signNonce(Map<String, String> params) {
        // Gives exactly the same result as sign for the same map.
        return sign(params);
    }

    /**
     * 客服 FAQ 的签名：密钥已经作为 "key" 放在参数里一起排序。
     */
    public static String signWithFAQ(Map<String, String> params) {
        // No key is appended here: a "key" entry in params is sorted in with the others, while any
        // "sign" entry is dropped.
        return md5(mapToString(params, false));
    }

    /**
     * 参数按 key 排序拼成 k1=v1&k2=v2...，不含 "key"，含 "sign"（FAQ 的 datas 要带上签名）。
     */
    public static String mapToStringWithNoKey(Map<String, String> params) {
        // Example: {sign=s, key=k, a=1} gives "a=1&sign=s".
        return mapToString(params, true);
    }

    private static String mapToString(Map<String, String> params, boolean noKey) {
        StringBuilder builder = new StringBuilder();
        // Copying into a TreeMap sorts keys by String order (uppercase before lowercase), whatever
        // the input map's order; a null key makes this copy throw NullPointerException.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            // The flag decides which single key is left out: false drops "sign", true drops "key".
            if ((!noKey && "sign".equals(entry.getKey())) || (noKey && "key".equals(entry.getKey()))) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("&");
            }
            // Null values are written as empty text, so a=null becomes "a=" and still takes part
            // in the hash.
            builder.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.toString();
    }

    private static String md5(String src) {
        // The hex digest is forced to lowercase, so every signature from this class is lowercase
        // hex.
        return EncryptUtils.encryptMD5ToString(src).toLowerCase();
    }

    /**
     * 6 横屏（传感器）、7 竖屏（传感器）：SDK 页面按它设置方向。
     */
    public static void setSdkScreen(int screen) {
        FaqLauncher.screenSetting = screen;
    }

    /**
     * 调试模式下打印当前配置。
     */
    public static void testSolmeTor(Activity activity) {
        // Only runs when SolmeTorApi.isDebug is set; the log shows whether the signing key is
        // present, never its value.
        if (SolmeTorApi.isDebug) {
            Log.i(NetWorkConst.EYUTAG, "测试模式 包名: " + activity.getPackageName());
            Log.i(NetWorkConst.EYUTAG, "测试模式 USER_URL: " + NetHostConst.USER_URL + " PAY_URL: " + NetHostConst.PAY_URL + " SDKAPI_URL: " + NetHostConst.SDKAPI_URL);
            Log.i(NetWorkConst.EYUTAG, "测试模式 签名密钥" + (TextUtils.isEmpty(NetWorkConst.KSignKey) ? "未设置" : "已设置"));
        }
    }

    /**
     * 注册成功：上报广告渠道和服务器。
     */
    public static void reportRegister(Activity activity, String eventName, Map<String, ?> map) {
        // Ads are reported before the server. String.valueOf turns a missing regist_user entry
        // into the text "null" rather than failing.
        AdsManager.register(String.valueOf(map.get("regist_user")), true);
        SolmeTorApi.reportToServer(activity, eventName, map);
    }

    /*---<<<本地账号列表，和 EyuUserManager 同一份数据>>>---*/
    public static void addUserinfoInSP(String uid, String account, String token, String password) {
        // The last login type is read from preferences at save time, so it has to be stored before
        // this call for the saved account to carry the right type.
        EyuUserManager.getInstance().saveUser(uid, account, token, password,
                SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_LASTLOGINTYPE));
    }

    public static JSONArray getUserinfoInSP() {
        return EyuUserManager.getInstance().getUserArray();
    }

    /*---<<<格式校验>>>---*/
    public static boolean isMobile(String mobile) {
        // Whole-string match: 11 digits, a leading 1, second digit 3 to 9; spaces or a country
        // prefix fail.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 密码 6-20 位数字和字母。
     */
    public static boolean isPassword(String password) {
        // Only ASCII letters and digits, 6 to 20 of them; 5 characters, or any symbol, fails.
        return password != null && Pattern.matches("^[0-9a-zA-Z]{6,20}$", password);
    }

    /*---<<<注册后截图保存账号密码到相册>>>---*/
    public static void shotScreen(Activity activity) {
        try {
            View view = activity.getWindow().getDecorView();
            // Drawing the decor view captures what is on screen right now; before layout the width
            // or height is 0 and createBitmap throws, which lands in the catch and nothing is
            // saved.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // Kept in a static field because, when permission is needed, saving happens later in a
            // separate call.
            mShotBitmap = bitmap;
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "截图失败 " + e.getMessage());
            return;
        }
        // From Android 10 (Q), inserting into MediaStore needs no storage permission, so the check
        // is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveShot(activity);
        } else {
            // 结果经游戏 Activity 的 onRequestPermissionsResult -> SolmeTorApi.OnPermissionResponse 回到 onPermissionStorage
            Activity host = SolmeTorApi.gameActivity != null ? SolmeTorApi.gameActivity : activity;
            ActivityCompat.requestPermissions(host, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, NetWorkConst.PERMISSION_CODE_OF_STORAGE);
        }
    }

    public static void onPermissionStorage(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; an empty array, as from a cancelled request, counts as
        // denied and drops the pending bitmap.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveShot(activity);
        } else {
            mShotBitmap = null;
            toast(activity, "没有存储权限，账号信息截图未保存", false);
        }
    }

    private static void saveShot(Activity activity) {
        if (mShotBitmap == null) {
            return;
        }
        try {
            // The gallery title is EyuAccount_ followed by the current time in milliseconds.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), mShotBitmap, "EyuAccount_" + getTimeStame(), "账号信息");
            toast(activity, "账号信息已截图保存到相册", false);
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "截图保存失败 " + e.getMessage());
        }
        // Cleared even when insertion fails, so each screenshot is tried at most once and the
        // bitmap is released.
        mShotBitmap = null;
    }

    /*---<<<悬浮窗>>>---*/
    public static void showFloatingWindow(Activity activity) {
        FloatManager.getInstance().show(activity);
    }

    public static void hideFloatingWindow() {
        FloatManager.getInstance().hide();
    }
}
