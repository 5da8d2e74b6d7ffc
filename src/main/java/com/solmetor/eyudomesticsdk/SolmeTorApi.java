/*
 * Static entry point that a game calls to drive the SDK: most methods hand straight off to the
 * EyuFactory singleton or to NetworkApi, while login from saved preferences, payment and order
 * polling run here. Payment starts with handlePayUI's dialog, goes through a chosen channel that
 * creates an order, then into handleWechatpay or handleAlipay, whose result listeners either
 * report success through reportPurchase or build numbered errors. Static fields hold shared state:
 * firstClickTime throttles both Pay and openActivityWeb, timer holds the current order poll, and
 * gameActivity is the activity the intent and activity-result forwarders pass on. The six-argument
 * init stores the sign key, stops the process when it is empty, and otherwise delegates to the
 * five-argument init.
 */
package com.solmetor.eyudomesticsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.core.base.util.EyuErrorUtil;
import com.solmetor.eyudomesticsdk.faqbridge.FaqLauncher;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.payment.AlipayResultHandler;
import com.solmetor.eyudomesticsdk.payment.BrowserLauncher;
import com.solmetor.eyudomesticsdk.payment.DeviceIdHelper;
import com.solmetor.eyudomesticsdk.payment.OrderPollTimer;
import com.solmetor.eyudomesticsdk.payment.PayChoiceHandler;
import com.solmetor.eyudomesticsdk.payment.PayDialog;
import com.solmetor.eyudomesticsdk.payment.WXPayResultHandler;
import com.solmetor.eyudomesticsdk.requests.EyuNetWork;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.out.EyuFactory;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SolmeTorApi {
    public static boolean isNeedLoading;
    /**
     * 用来防止连点
     */
    public static long firstClickTime = 0;

    public static EyuApiCallback loginApiCallback = null;

    /**
     * 用来接收游戏的activity
     */
    public static Activity gameActivity;

    /**
     * Only logged by init in this class.
     */
    public static boolean isDebug = false;

    /**
     * SDK入口文件
     *
     * @param context 初始化传入的上下文
     */
    public static void init(final Activity context, final EyuApiCallback callback, final String game_id, final String YSDKAppID, final String games_site) {
        Log.e(NetWorkConst.EYUTAG, "------------- isDebug: " + isDebug);
        Log.e(NetWorkConst.EYUTAG, "------------- isNeedLoading: " + isNeedLoading);
        // The game id, YSDK app id and site are used only by the EyuFactory singleton; nothing is
        // kept in this class.
        EyuFactory.getInstance().init(context, callback, game_id, YSDKAppID, games_site);
    }


    /**
     * 开始登录
     *
     * @param activity 当前actvity
     * @param callback 回调
     */
    public static void login(Activity activity, EyuApiCallback callback, boolean isYsdk, boolean isAutoLogin) {
        EyuFactory.getInstance().login(activity, callback, isYsdk, isAutoLogin);
    }

    /**
     * 登出
     */
    public static void logout(Activity activity, String accountId) {
        EyuFactory.getInstance().logout(activity, accountId);
    }

    public static void OnPermissionResponse(Activity activity, int requestCode, String permissions[], int[] grantResults) {
        // Routes by request code: phone-state results go to a new DeviceIdHelper, storage results
        // go to EyuTool, and any other code is only logged, so the host can pass every permission
        // result here.
        if (requestCode == NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES) {
            DeviceIdHelper deviceIdHelper = new DeviceIdHelper();
            deviceIdHelper.readPhoneStatesOnResponse(activity, requestCode, permissions, grantResults);
        } else if (requestCode == NetWorkConst.PERMISSION_CODE_OF_STORAGE) {
            EyuTool.onPermissionStorage(activity, requestCode, permissions, grantResults);
        } else {
            Log.e(NetWorkConst.EYUTAG, "权限code未定义");
        }
    }

    /**
     * 使用用户已有登陆信息登录
     */
    public static void inSideLogin(final Activity activity, final EyuApiCallback callback) {
        // Each read returns what an earlier login saved; the last login type decides which stored
        // credentials are replayed.
        String type = SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_LASTLOGINTYPE);
        String playerAccount = SPUtils.getInstance().getString(NetWorkConst.kEYU_ACCOUNT);
        String playerPassword = SPUtils.getInstance().getString(NetWorkConst.kEYU_PASSWORD);
        String playerToken = SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_TOKEN);
        String playerName = EyuTool.getUserLoginName();
        Log.i(NetWorkConst.EYUTAG, "type is " + type);
        // ACPW replays account and password with mode "1"; MOBI replays the phone account with an
        // empty verification code, the stored token and mode "2"; GUEST and any unrecognised type,
        // including an empty one, fall back to guest login.
        if (type.equals("ACPW")) {
            NetworkApi.networkWithAccountLogin(activity, playerAccount, playerPassword, playerToken, "1", callback);
        } else if (type.equals("MOBI")) {
            NetworkApi.networkWithregLoginByCode(activity, playerAccount, "", playerToken, "2", playerName, callback);
        } else if (type.equals("GUEST")) {
            customerLogin(activity, callback);
        } else if (type.equals("TYQQ") || type.equals("TYWX")) {
            //微信或者QQ登录
            String ysdkuserinfo = SPUtils.getInstance().getString(NetWorkConst.kEYU_YSDK_USER_INFO);
            // The saved YSDK record must be JSON holding type, openId, openKey, ysdkuuId, pf and
            // pf_key; if the text is not JSON or any key is missing, the caller gets a failure
            // callback instead of a login.
            try {
                JSONObject jsonobject = new JSONObject(ysdkuserinfo);
                String ysdktype = jsonobject.getString("type");
                String openId = jsonobject.getString("openId");
                String openKey = jsonobject.getString("openKey");
                String eYuToken = jsonobject.getString("ysdkuuId");
                String infoPf = jsonobject.getString("pf");
                String infoPfkey = jsonobject.getString("pf_key");
                NetworkApi.networkWithYSDKLogin(activity, openId, openKey, ysdktype, eYuToken, infoPf, infoPfkey, callback);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.EyuApiFailCallBack(new Error(e.toString()));
            }
        } else {
            customerLogin(activity, callback);
        }

    }


    /**
     * 游客登陆
     */
    public static void customerLogin(final Activity activity, EyuApiCallback callback) {
        NetworkApi.networkWithCustomer(activity, callback);
    }


    /**
     * 切换用户
     */
    public static void swithUser(EyuApiCallback callback) {
        EyuFactory.getInstance().swithUser(callback);
    }

    /**
     * 支付
     */
    public static void Pay(final Activity activity, final EyuApiCallback callback) {

        /*---<<<防止连点>>>---*/
        long curClickTime = System.currentTimeMillis();
        // Example: calls at 10,000 ms and 11,500 ms differ by 1,500 ms, so the second returns
        // silently with no callback; a call at 12,100 ms is 2,100 ms after the reference time, so
        // it passes and becomes the new reference.
        if ((curClickTime - firstClickTime) < 2000) return;
        // Only accepted calls move the reference time, so repeated rejected taps do not extend the
        // lockout.
        firstClickTime = curClickTime;

        EyuFactory.getInstance().Pay(activity, callback);
    }

    /**
     * 退出界面
     */
    public static void exit(Activity activity, EyuBoolCallback callback) {
        EyuFactory.getInstance().exit(activity, callback);
    }


    public static void eyuOnCreate(Activity activity) {
        Log.e(NetWorkConst.EYUTAG, "===>>eyuOnCreate<<===");
        EyuFactory.getInstance().onCreate(activity);
    }

    /**
     * 该方法需要在游戏activity中的onNewIntent中调用
     */
    public static void eyuOnIntent(Intent intent) {
        Log.e(NetWorkConst.EYUTAG, "===>>eyuOnIntent<<===");
        // Passes the static gameActivity rather than a parameter, so the activity forwarded is
        // whatever gameActivity holds at call time.
        EyuFactory.getInstance().onNewIntent(gameActivity, intent);
    }

    /**
     * 该方法需要在游戏activity中的onActivityResult中调用
     */
    public static void eyuOnActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(NetWorkConst.EYUTAG, "===>>eyuOnActivityResult<<===");
        // Like eyuOnIntent, this forwards the static gameActivity.
        EyuFactory.getInstance().onActivityResult(gameActivity, requestCode, resultCode, data);
    }

    /**
     * 该方法需要在游戏activity中的onRestart中调用
     */
    public static void eyuOnRestart(Activity activity) {
        Log.e(NetWorkConst.EYUTAG, "===>>eyuOnRestart<<===");
        EyuFactory.getInstance().onRestart(activity);

    }

    /**
     * 该方法需要在游戏activity中的onResume中调用
     */
    public static void eyuOnResume(Activity activity) {
        Log.e(NetWorkConst.EYUTAG, "===>>eyuOnResume<<===");
        EyuFactory.getInstance().onResume(activity);

    }

    /**
     * 该方法需要在游戏activity中的onPause中调用
     */
    public static void eyuOnPause(Activity activity) {
        Log.e(NetWorkConst.EYUTAG, "===>>eyuonPause<<===");
        EyuFactory.getInstance().onPause(activity);
    }

    /**
     * 该方法需要在游戏activity中的onStop中调用
     */
    public static void eyuOnStop(Activity activity) {
        Log.e(NetWorkConst.EYUTAG, "===>>eyuOnStop<<===");
        EyuFactory.getInstance().onStop(activity);
    }

    /**
     * 该方法需要在游戏activity中的onDestroy中调用
     */
    public static void eyuOnDestory(Activity activity) {
        Log.e(NetWorkConst.EYUTAG, "===>>eyuOnDestory<<===");
        EyuFactory.getInstance().onDestroy(activity);
    }


    /*---<<<帮助中心>>>---*/
    public static void openFAQPage(Activity context, String userName, String role, String serverId, String language, boolean isSingleOpen) {
        // Both help-centre entry points share one launcher and differ only in the final mode
        // string, "faq" here and "custom" in openCustomPage.
        FaqLauncher.openFAQPage(context, userName, role, serverId, language, isSingleOpen, "faq");
    }

    /**
     * 客服接口
     */
    public static void openCustomPage(Context context, String userName, String role, String serverId, String language, boolean isSingleOpen) {
        FaqLauncher.openFAQPage(context, userName, role, serverId, language, isSingleOpen, "custom");
    }


    /**
     * 主动采集用户信息上报到服务器
     */
    public static void reportToServer(Activity activity, String event, Map data) {
        Log.i(NetWorkConst.EYUTAG, event);
        // data must be non-null, because toString is called on it before forwarding.
        Log.i(NetWorkConst.EYUTAG, data.toString());
        EyuFactory.getInstance().reportToServer(activity, event, data);
    }


    /*---<<<隐藏浮窗>>>---*/
    public static void hideFloatingWindow() {
        EyuTool.hideFloatingWindow();
    }


    /**
     * 获取H5跳转地址
     */
    public static void getActivityUrl(Activity activity, HashMap<String, String> data, EyuApiCallback eyuApiCallback) {
        NetworkApi.networkH5JumpUrl(activity, data, eyuApiCallback);
    }

    public static void getActivityConfig(Activity activity, HashMap data, EyuApiCallback eyuApiCallback) {
        NetworkApi.networkH5JumpConfig(activity, data, eyuApiCallback);
    }

    public static void openPurposeUrl(Activity context, String url, boolean flag) {
        FaqLauncher.open(context, url, flag);
    }

    public static void openActivityWeb(final Activity activity, final String url, final boolean header) {
        /*---<<<防止连点>>>---*/
        long curClickTime = System.currentTimeMillis();
        // Uses the same firstClickTime as Pay, so opening a page within 2000 ms after a payment
        // tap, or the reverse, is dropped.
        if ((curClickTime - firstClickTime) < 2000) return;
        firstClickTime = curClickTime;

        // The reference time is updated before these checks, so a call with a null activity or an
        // empty url still starts the 2000 ms lockout.
        if (activity != null) {
            if (!TextUtils.isEmpty(url)) {
                // runOnUiThread posts BrowserLauncher to the UI thread, so this method can be
                // called from any thread.
                activity.runOnUiThread(new BrowserLauncher(header, activity, url));
            }
        }
    }


    /**
     * 显示_eyugame自己的浮窗
     */
    public static void showFloatingWindow(Activity activity) {
        // The floating window appears only when EyuHeader.isneedui is set; otherwise the call does
        // nothing.
        if (EyuHeader.isneedui) {
            EyuTool.showFloatingWindow(activity);
        }
    }


    /**
     * 游戏启动界面
     */
    public static void startWelcome(Activity activity) {
        EyuFactory.getInstance().startWelcomeAnim(activity);
    }


    /**
     * 打开Eyugame-webview界面
     */
    public static void openEyuWebviewPage(Activity activity) {
        // The H5 address comes from EyuTool and is opened through openPurposeUrl with flag true.
        String surl = EyuTool.getH5url(activity);
        Log.e(NetWorkConst.EYUTAG, surl);
        SolmeTorApi.openPurposeUrl(activity, surl, true);
    }


    /*---<<<循环查询支付状态>>>---*/
    public static void loopCheck(Activity activity, String orderId) {
        // The poll lasts 5 × 60 × 1000 = 300,000 ms and ticks every 4,000 ms, about 75 status
        // checks over five minutes; storing it in the static field lets the callbacks cancel it.
        SolmeTorApi.timer = new OrderPollTimer(5 * 60 * 1000, 4000, activity, orderId);
        timer.start();
    }

    /**
     * Holds the order poll most recently started by loopCheck; the polling callbacks cancel it
     * through this field.
     */
    public static CountDownTimer timer = null;

    /*---<<<游戏数据上报-ads>>>---*/
    public static void reportPurchase(String payName) {
        try {
            // When EyuHeader holds no purchase info, only a log line is written and nothing is
            // reported.
            if (EyuHeader.eyuPurchaseInfo != null) {
                Log.i(NetWorkConst.EYUTAG, "purchase " + EyuHeader.eyuPurchaseInfo.toString());
                // itemId fills both the product id and the product name; type is "package", count
                // is 1, currency is CNY, and payName is the channel, such as "wx_app_pay".
                AdsManager.purchase("package", EyuHeader.eyuPurchaseInfo.itemId, EyuHeader.eyuPurchaseInfo.itemId, 1, payName, "CNY", true, EyuHeader.eyuPurchaseInfo.money);


            } else {
                Log.i(NetWorkConst.EYUTAG, "purchase " + "eyuPurchaseInfo is null ");
            }

        } catch (Exception e) {
            // Any exception from the ads call is logged and swallowed here, so a reporting failure
            // does not reach the payment callbacks.
            Log.e(NetWorkConst.EYUTAG, "purchase error " + e.getMessage());
        }
    }


    public static void handlePayUI(final Activity activity, final EyuApiCallback callback, String price) {
        // Hides the loading indicator first, then shows a dialog with WeChat and Alipay enabled
        // and balance disabled; the user's choice goes to PayChoiceHandler.
        EyuTool.hideLoading(activity);
        // price must parse as a decimal, for example "6.00" gives 6.0; a non-numeric string throws
        // NumberFormatException before any dialog appears, and the second amount is fixed at 0.0.
        PayDialog payDialog = new PayDialog(activity)
                .setData(Double.valueOf(price), 0.0)
                .haveWXPay(true)
                .haveAliPay(true)
                .haveBalance(false)
                .setListener(new PayChoiceHandler(activity, callback));
        payDialog.show();
    }


    /**
     * 处理支付，使用微信支付
     *
     * @param signInfo
     * @param sAppId
     */
    public static void handleWechatpay(final Activity activity, final EyuApiCallback callback, String signInfo, String sAppId, String apkhttp) {
        // WXPay.init runs before getInstance so the instance is set up with this app id; results
        // arrive in WXPayResultHandler.
        WXPay.init(activity, sAppId);
        //最后调用支付请求
        WXPay.getInstance().doPay(signInfo, new WXPayResultHandler(activity, callback));
    }


    /**
     * 处理支付，使用支付宝支付
     *
     * @param signUrl
     */
    public static void handleAlipay(final Activity activity, final EyuApiCallback callback, String signUrl, String aliPayTradeNO) {
        //最后调用支付请求
        new Alipay(activity, signUrl, new AlipayResultHandler(callback, activity)).doPay();
    }


    public static String getUserUid() {
        // Returns the user id saved in SPUtils under kEYU_USER_ID.
        return SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID);
    }



    public static void init(final Activity activity, final EyuApiCallback callback, String pGame_id, String pYsdkAppID, String pGames_site, String signKey) {
        NetWorkConst.K_AF_KEY = "YOUR_APPSFLYER_DEV_KEY";
        NetWorkConst.KSignKey = signKey;
        // The key is stored before it is checked; an empty or null signKey logs an error and ends
        // the process with System.exit(0), so the five-argument init never runs.
        if(TextUtils.isEmpty(signKey)){
            Log.e(NetWorkConst.EYUTAG, "传入的游戏gameSign错误,主动断掉进程,请检查配置");
            System.exit(0);
            return;
        }
        // Only a non-empty key reaches the shared init.
        init(activity,callback,pGame_id,pYsdkAppID,pGames_site);
    }

    public static String getPrivacyUrl() {
        return NetWorkConst.KPrivacyURL;
    }

    public static String getProtocolUrl() {
        return NetWorkConst.KProtocolURL;
    }

    /**
     * Maps a dialog choice to an action: 0 creates a WeChat order and 1 an Alipay order, each with
     * its pay code from EyuHeader; 2 only logs the balance option; 3 reports cancellation as error
     * 11042; any other value does nothing.
     */
    static final class PayChoiceOrderListener implements PayDialog.PayChoiceListener
    {
      final Activity activity;
      final EyuApiCallback callback;

      PayChoiceOrderListener(Activity activity, EyuApiCallback callback)
      {
        this.activity = activity;
        this.callback = callback;
      }

      @Override
      public void onPayClick(int payType)
      {
        switch (payType)
        {
          case 0:
            Log.i(NetWorkConst.EYUTAG, "微信支付");
            EyuNetWork.networkWithCreatOrder( this.activity,  this.callback,  EyuHeader.wechatPayCode);
            return;
          case 1:
            Log.i(NetWorkConst.EYUTAG, "支付宝支付");
            EyuNetWork.networkWithCreatOrder(  this.activity ,  this.callback ,  EyuHeader.aliPayCode);
            return;
          case 2:
            Log.i(NetWorkConst.EYUTAG, "余额支付");
            return;
          case 3:
            this.callback.EyuApiFailCallBack(EyuErrorUtil.eyubuildError(11042, "支付取消", 11042, "支付取消"));
        }
      }
    }

    /**
     * Turns Alipay outcomes into callbacks: cancel and errors show a toast and send a numbered
     * failure, and success reports the purchase and then sends result "1"; the dealing state only
     * logs, so the game gets no callback for it.
     */
    static final class AlipayResultListener implements Alipay.AlipayResultCallBack
    {
      final EyuApiCallback callback;
      final Activity activity;

      AlipayResultListener(EyuApiCallback callback, Activity activity)
      {
        this.callback = callback;
        this.activity = activity;
      }

      @Override
      public void onCancel()
      {
        Toast.makeText(this.activity, "支付取消", Toast.LENGTH_SHORT).show();
        Error error = EyuErrorUtil.eyubuildError(11042, "支付取消", 11042, "支付取消");
        this.callback.EyuApiFailCallBack(error);
      }

      @Override
      public void onDealing()
      {
        Log.e(NetWorkConst.EYUTAG, "订单正在处理中");
        Log.e(NetWorkConst.EYUTAG, "订单正在处理中");
        Log.e(NetWorkConst.EYUTAG, "订单正在处理中");
      }

      @Override
      public void onError(int errorCode)
      {
        Toast.makeText(this.activity, "支付失败", Toast.LENGTH_SHORT).show();
        // case 3 has no body and falls out of the switch, so code 3 reaches the network-error
        // branch below; 1 and 2 map to 11046 and 11048, and every other code maps to 11049, with
        // the raw code kept as the second value.
        switch (errorCode)
        {
          default:
            Error error = EyuErrorUtil.eyubuildError(11049, "支付错误", errorCode, "支付错误");
            this.callback.EyuApiFailCallBack(error);
            return;
          case 1:
            Error parseError = EyuErrorUtil.eyubuildError(11046, "支付失败:支付结果解析错误", errorCode, "支付失败:支付结果解析错误");
            this.callback.EyuApiFailCallBack(parseError);
            return;
          case 2:
            Error payCodeError = EyuErrorUtil.eyubuildError(11048, "支付码支付失败", errorCode, "支付码支付失败");
            this.callback.EyuApiFailCallBack(payCodeError);
            return;
          case 3:
        }
        // Reached only by code 3: errorCode 3 gives 11047, with 3 kept as the detail code.
        Error networkError = EyuErrorUtil.eyubuildError(11047, "支付失败:网络连接错误", errorCode, "支付失败:网络连接错误");
        this.callback.EyuApiFailCallBack(networkError);
      }

      @Override
      public void onSuccess()
      {
        Log.e(NetWorkConst.EYUTAG, "订单正在处理中");
        // The purchase is reported to ads with channel al_app_pay before the game's success
        // callback runs.
        SolmeTorApi.reportPurchase("al_app_pay");
        JSONObject result = new JSONObject();
        try
        {
          result.put("result", "1");
          result.put("msg", "支付成功");
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        // The game receives {"result":"1","msg":"支付成功"}; the toast is shown after the callback.
        this.callback.EyuApiSuccessCallBack(result);
        Toast.makeText(this.activity, "支付成功", Toast.LENGTH_SHORT).show();
      }
    }

    /**
     * Handles WeChat results like the Alipay listener, except that the success toast comes before
     * the callback and errors show no toast.
     */
    static final class WXPayResultListener implements WXPay.WXPayResultCallBack
    {
      final Activity activity;
      final EyuApiCallback callback;

      WXPayResultListener(Activity activity, EyuApiCallback callback)
      {
        this.activity = activity;
        this.callback = callback;
      }

      @Override
      public void onCancel()
      {
        Toast.makeText(this.activity, "支付取消", Toast.LENGTH_SHORT).show();
        Error error = EyuErrorUtil.eyubuildError(11042, "支付取消", 11042, "支付取消");
        this.callback.EyuApiFailCallBack(error);
      }

      @Override
      public void onError(int errorCode)
      {
        // Codes 1 and 2 map to 11043 and 11044; code 3 falls out of the empty case to 11045 below;
        // any other code returns with no callback, so the game hears nothing for it.
        switch (errorCode)
        {
          default:
            return;
          case 1:
            Error notInstalledError = EyuErrorUtil.eyubuildError(11043, "未安装微信或微信版本过低", errorCode, "未安装微信或微信版本过低");
            this.callback.EyuApiFailCallBack(notInstalledError);
            return;
          case 2:
            Error paramError = EyuErrorUtil.eyubuildError(11044, "参数错误", errorCode, "参数错误");
            this.callback.EyuApiFailCallBack(paramError);
            return;
          case 3:
        }
        Error payError = EyuErrorUtil.eyubuildError(11045, "微信支付失败", errorCode, "微信支付失败");
        this.callback.EyuApiFailCallBack(payError);
      }

      @Override
      public void onSuccess()
      {
        Toast.makeText(this.activity, "支付成功", Toast.LENGTH_SHORT).show();
        // The purchase is reported with channel wx_app_pay before the result object is built.
        SolmeTorApi.reportPurchase("wx_app_pay");
        JSONObject result = new JSONObject();
        try
        {
          result.put("result", "1");
          result.put("msg", "支付成功");
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        this.callback.EyuApiSuccessCallBack(result);
      }
    }

    /**
     * Polls the order status on each tick; once the server marks the order finished, it stops the
     * shared poll and reports the purchase to ads.
     */
    static final class OrderStatusPollTimer extends CountDownTimer
    {
      final Activity activity;
      final String orderId;

      OrderStatusPollTimer(long millisInFuture, long countDownInterval, Activity activity, String orderId)
      {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.orderId = orderId;
      }

      @Override
      public void onFinish()
      {
        Log.e(NetWorkConst.EYUTAG, "结束执行了");
        // Cancels through the static field, so it acts on whichever poll loopCheck stored last.
        SolmeTorApi.timer.cancel();
      }

      @Override
      public void onTick(long millisUntilFinished)
      {
        Log.e(NetWorkConst.EYUTAG, "loop======开始");
        EyuApiCallback checkCallback = new EyuApiCallback()
        {
          @Override
          public void EyuApiFailCallBack(Error error)
          {
            // Failures are only logged; polling continues on the next tick until the timer runs
            // out.
            Log.e(NetWorkConst.EYUTAG, error.toString());
          }

          @Override
          public void EyuApiSuccessCallBack(JSONObject response)
          {
            Log.e(NetWorkConst.EYUTAG, response.toString());
            JSONObject data = new JSONObject();
            JSONObject orderInfo = new JSONObject();
            // Missing "data" leaves isFinish at 1, so the polling stops
            int isFinish = 1;
            String type = "";
            String productId = "";
            String productName = "";
            int count = 0;
            String payCode = "";
            String currency = "";
            int money = 0;
            try
            {
              // An exception stops parsing partway, so isFinish and the order fields keep whatever
              // was read so far; for instance, a missing orderInfo leaves isFinish at 1 with empty
              // fields.
              data = response.getJSONObject("data");
              orderInfo = data.getJSONObject("orderInfo");
              isFinish = data.getInt("isFinish");
              type = "package";
              productId = orderInfo.getString("product_id");
              // product_id fills both the id and the name.
              productName = orderInfo.getString("product_id");
              count = 1;
              payCode = orderInfo.getString("pay_code");
              currency = orderInfo.getString("currency");
              money = orderInfo.getInt("money");
            }
            catch (JSONException e)
            {
              e.printStackTrace();
            }
            // Example: data with isFinish 0 keeps polling; isFinish 1 with money 600 and currency
            // CNY cancels the poll and reports a "package" purchase of count 1 for 600.
            if (isFinish == 1)
            {
              SolmeTorApi.timer.cancel();
              Log.e(NetWorkConst.EYUTAG, "======>>>>>>");
              Log.e(NetWorkConst.EYUTAG, "状态为0");
              AdsManager.purchase(type, productId, productName, count, payCode, currency, true, money);
            }
          }
        };
        // A status request for this order id goes out on every tick, and its result arrives in
        // checkCallback.
        EyuNetWork.networkWithCheckOrderStatus(this.activity, this.orderId, checkCallback);
      }
    }
}
