/*
 * Static entry points for the SDK's server calls: each one builds a single request, posts it
 * asynchronously through MyOkHttp and returns at once, so results arrive only through a
 * per-endpoint handler that wraps the caller's EyuApiCallback. Bean-based requests are serialized
 * with EyuGsonUtil and encrypted by CryptoUtils, either by hand as a "ts" timestamp plus "d"
 * ciphertext or through encryptMap. The account, YSDK, gift and inbox calls instead send a flat
 * map from EyuHeader.getPublickHeader ending in a "sign" over its entries. Each call creates its
 * own MyOkHttp, and networkWithInit and networkWithCustomer also store their activity in the
 * static currentActivity.
 */
package com.solmetor.eyudomesticsdk.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuBaseDatarRequest;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuBaseRequestBean;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuBaseUserRequest;
import com.solmetor.eyudomesticsdk.core.base.bean.H5JumpConfigBean;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayInitBean;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayOrderBean;
import com.solmetor.eyudomesticsdk.core.base.util.EyuGsonUtil;
import com.solmetor.eyudomesticsdk.crypto.CryptoUtils;
import com.solmetor.eyudomesticsdk.entities.EyuPayModel;
import com.solmetor.eyudomesticsdk.requests.NetHostConst;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.MyOkHttp;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkApi {
  /**
   * The final modifier fixes only the array reference; the single element, 3, can still be
   * reassigned in place by any code holding the array.
   */
  public static final int[] retryLimits = { 3 };
  /**
   * Static and shared across calls; networkWithInit and networkWithCustomer write it, and it is
   * null until assigned.
   */
  public static Activity currentActivity = null;

  /**
   * 登录loginId检测
   *
   * @param activity 上下文
   * @param callback Api回调
   */
  public static void networkCheckLogin(Activity activity, EyuApiCallback callback) {
    // A fresh MyOkHttp with its default client is created per call; only networkWithInit passes
    // the timing-enabled client with fixed timeouts.
    MyOkHttp myOkHttp = new MyOkHttp();
    // The same timeStr is sent as "ts" and fed to encryptTS, so "d" is encrypted under the exact
    // stamp that travels with it.
    String timeStr = String.valueOf(System.currentTimeMillis());
    Map<String, String> maps = new HashMap<>();

    EyuBaseUserRequest checkLoginDataRequest = new EyuBaseUserRequest().create(activity);
    // Any exception in this block is swallowed. The request still goes out with whatever entries
    // were put before the failure, for example "ts" without "d".
    try {
      checkLoginDataRequest.user.user_id = EyuTool.getUserLoginName();
      maps.put("ts", timeStr);
      String dataDencry = CryptoUtils.encryptTS(EyuGsonUtil.toJson(checkLoginDataRequest), timeStr);
      maps.put("d", dataDencry);
    } catch (Exception e) {
    }

    // USER_URL is concatenated directly, so it must end with a path separator for
    // "fcm/check/login" to form a valid path.
    String url = NetHostConst.USER_URL + "fcm/check/login";
    myOkHttp.post().url(url).params(maps).tag("fcm/check/login").enqueue(new NetworkCheckLoginHandler(callback));
  }

  /**
   * 使用金额检测
   *
   * @param activity 上下文
   * @param cost     金额
   * @param callback Api回调
   */
  public static void networkCheckPay(Activity activity, String cost, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    String timeStr = String.valueOf(System.currentTimeMillis());
    Map<String, String> maps = new HashMap<>();

    EyuBaseDatarRequest checkPayDataRequest = new EyuBaseDatarRequest().create(activity);
    try {
      // cost is forwarded unchanged as the string "money", with no parsing or range check here;
      // for example, "6.00" and "600" both go as given.
      checkPayDataRequest.user.user_id = EyuTool.getUserLoginName();
      checkPayDataRequest.data.put("money", cost);

      maps.put("ts", timeStr);
      String dataDencry = CryptoUtils.encryptTS(EyuGsonUtil.toJson(checkPayDataRequest), timeStr);
      maps.put("d", dataDencry);
    } catch (Exception e) {
    }

    String url = NetHostConst.USER_URL + "fcm/check/pay";
    // Unlike the login check, the handler also receives activity and cost, so result handling can
    // refer back to the amount that was checked.
    myOkHttp.post().url(url).params(maps).tag("fcm/check/pay").enqueue(new NetworkCheckPayHandler(callback, activity, cost));
  }

  /**
   * H5跳转配置
   *
   * @param activity
   */
  public static void networkH5JumpConfig(Activity activity, HashMap config_params, EyuApiCallback eyuApiCallback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    String timeStr = String.valueOf(System.currentTimeMillis());
    Map<String, String> maps = new HashMap<>();

    H5JumpConfigBean configRequest = new H5JumpConfigBean().create(activity);
    try {
      configRequest.user.user_id = EyuTool.getUserLoginName();
      // A null config_params is replaced by an empty map. A non-null one is the caller's own map
      // and is modified in place by the next put.
      if (config_params == null) {
        config_params = new HashMap();
      }
      // "host" is always set to HD_URL, overwriting any "host" the caller supplied.
      config_params.put("host", NetHostConst.HD_URL);
      configRequest.config_params = config_params;

      maps.put("ts", timeStr);
      String dataDencry = CryptoUtils.encryptTS(EyuGsonUtil.toJson(configRequest), timeStr);
      maps.put("d", dataDencry);
    } catch (Exception e) {
    }

    String url = NetHostConst.MANAGEURL + "api/sdk/activity/config";
    myOkHttp.post().url(url).params(maps).tag("api/sdk/activity/config").enqueue(new H5JumpConfigHandler(eyuApiCallback));
  }

  /**
   * H5跳转获取链接地址
   *
   * @param activity
   */
  public static void networkH5JumpUrl(Activity activity, HashMap config_params, EyuApiCallback eyuApiCallback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    String timeStr = String.valueOf(System.currentTimeMillis());
    Map<String, String> maps = new HashMap<>();

    H5JumpConfigBean configRequest = new H5JumpConfigBean().create(activity);
    try {
      configRequest.user.user_id = EyuTool.getUserLoginName();
      // Here config_params is used as given: there is no null replacement and no "host" entry,
      // unlike networkH5JumpConfig.
      configRequest.config_params = config_params;

      maps.put("ts", timeStr);
      String dataDencry = CryptoUtils.encryptTS(EyuGsonUtil.toJson(configRequest), timeStr);
      maps.put("d", dataDencry);
    } catch (Exception e) {
    }

    String url = NetHostConst.MANAGEURL + "api/sdk/activity/url";
    myOkHttp.post().url(url).params(maps).tag("api/sdk/activity/url").enqueue(new H5JumpUrlHandler(eyuApiCallback));
  }

  /**
   * 获取短信验证码
   *
   * @param context
   * @param phone
   * @param callback
   */
  public static void networkWithGetSMSCode(Context context, String phone, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();

    // No user_id is set on this bean, and no try/catch wraps the encryption, so any exception from
    // create or encryptMap reaches the caller.
    EyuBaseDatarRequest smsCodeBase = new EyuBaseDatarRequest().create(context);
    Map<String, String> params = new HashMap<>();
    smsCodeBase.data.put("mobile", phone);
    // encryptMap is relied on to fill params, since nothing else adds entries before the map is
    // posted.
    CryptoUtils.encryptMap(params, smsCodeBase);

    String url = NetHostConst.USER_URL + "sms/send";
    myOkHttp.post().url(url).params(params).tag("sms/send").enqueue(new SmsCodeCallback(callback));
  }

  /**
   * 手机号注册
   *
   * @param activity 上下文
   * @param phone    手机号
   * @param smsCode  验证码
   * @param pws      密码
   * @param callback Api回调
   */
  public static void networkWithPhoneRegister(Activity activity, String phone, String smsCode, String pws, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    // Flat signed format: the public header map is extended with the form fields, and "sign" is
    // computed over everything put so far.
    HashMap<String, String> params = EyuHeader.getPublickHeader(activity);
    params.put("mobile", phone);
    params.put("code", smsCode);
    params.put("pwd", pws);
    // sign must be the last entry added; any parameter put after this line would not be covered by
    // the signature.
    params.put("sign", EyuTool.sign(params));

    // Account endpoints use NetWorkConst.KrealURL rather than the NetHostConst hosts used by the
    // encrypted requests.
    String url = NetWorkConst.KrealURL + "account/mobile/register";
    // The tag "SolmeTor_checkIsNew" is shared by all six account requests here, so the tag alone
    // cannot tell them apart.
    myOkHttp.post().url(url).params(params).tag("SolmeTor_checkIsNew").enqueue(new PhoneRegisterHandler(callback));
  }

  /**
   * 手机号登录
   *
   * @param activity 上下文
   * @param phone    手机号
   * @param pws      密码
   * @param callback Api回调
   */
  public static void networkWithPhoneLogin(Activity activity, String phone, String pws, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    HashMap<String, String> params = EyuHeader.getPublickHeader(activity);
    params.put("mobile", phone);
    params.put("pwd", pws);
    params.put("sign", EyuTool.sign(params));

    String url = NetWorkConst.KrealURL + "account/mobile/login";
    myOkHttp.post().url(url).params(params).tag("SolmeTor_checkIsNew").enqueue(new PhoneLoginHandler(callback));
  }

  /**
   * 重置密码
   *
   * @param activity 上下文
   * @param phone    手机号
   * @param smsCode  验证码
   * @param pws      新密码
   * @param callback Api回调
   */
  public static void networkWithReserPassword(Activity activity, String phone, String smsCode, String pws, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    HashMap<String, String> params = EyuHeader.getPublickHeader(activity);
    params.put("mobile", phone);
    params.put("code", smsCode);
    params.put("pwd", pws);
    params.put("sign", EyuTool.sign(params));

    String url = NetWorkConst.KrealURL + "account/password/reset";
    myOkHttp.post().url(url).params(params).tag("SolmeTor_checkIsNew").enqueue(new ReservePasswordHandler(callback));
  }

  /**
   * 获取一对随机账号密码
   *
   * @param activity 上下文
   * @param callback Api回调
   */
  public static void networkWithGetAccountAndPassword(Activity activity, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    HashMap<String, String> params = EyuHeader.getPublickHeader(activity);
    // loginId comes from EyuTool.getUUID(activity), as in the accPwd register and login calls and
    // the YSDK login.
    params.put("loginId", EyuTool.getUUID(activity));
    params.put("sign", EyuTool.sign(params));

    String url = NetWorkConst.KrealURL + "account/accPwd/getAccPwd";
    myOkHttp.post().url(url).params(params).tag("SolmeTor_checkIsNew").enqueue(new AccountPasswordHandler(callback));
  }

  /**
   * 账号注册
   *
   * @param activity 上下文
   * @param account  账号
   * @param pws      密码
   * @param callback Api回调
   */
  public static void networkWithAccountRegister(Activity activity, String account, String pws, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    HashMap<String, String> params = EyuHeader.getPublickHeader(activity);
    params.put("loginId", EyuTool.getUUID(activity));
    params.put("accName", account);
    params.put("pwd", pws);
    params.put("sign", EyuTool.sign(params));

    String url = NetWorkConst.KrealURL + "account/accPwd/register";
    myOkHttp.post().url(url).params(params).tag("SolmeTor_checkIsNew").enqueue(new AccountRegisterHandler(callback));
  }

  /**
   * 账号登录
   *
   * @param activity   上下文
   * @param accountnum 账号名字
   * @param pws        密码
   * @param loginToken 登录token
   * @param loginType  登录类型
   * @param callback   Api回调
   */
  public static void networkWithAccountLogin(Activity activity, String accountnum, String pws, String loginToken, String loginType, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    HashMap<String, String> params = EyuHeader.getPublickHeader(activity);
    params.put("loginId", EyuTool.getUUID(activity));
    params.put("accName", accountnum);
    params.put("pwd", pws);
    // loginToken and loginType are put before sign, so both are covered by the signature.
    params.put("loginToken", loginToken);
    params.put("loginType", loginType);
    params.put("sign", EyuTool.sign(params));

    String url = NetWorkConst.KrealURL + "account/accPwd/login";
    myOkHttp.post().url(url).params(params).tag("SolmeTor_checkIsNew").enqueue(new AccountLoginCallback(callback));
  }

  /**
   * SDK初始化
   */
  public static void networkWithInit(Activity currentActivity, EyuApiCallback callback) {
    // The activity is stored in the static field first, before client setup or ads init, so it is
    // set even if a later step throws.
    NetworkApi.currentActivity = currentActivity;
    // Only this request uses a custom client: HttpTimingListener.FACTORY for per-call timing,
    // 15-second connect, read and write timeouts, and retry on connection failure.
    OkHttpClient okClient = new OkHttpClient.Builder()
            .eventListenerFactory(HttpTimingListener.FACTORY)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    MyOkHttp myOkHttp = new MyOkHttp(okClient);

    // Ads are initialised before the init request is built or sent, so they start regardless of
    // how the server responds.
    AdsManager.init(currentActivity);

    String timeStr = String.valueOf(System.currentTimeMillis());
    Map<String, String> maps = new HashMap<>();
    // The init bean gets no user_id, unlike the user and pay requests.
    EyuBaseRequestBean initRequest = new EyuBaseRequestBean().create(currentActivity);
    try {
      maps.put("ts", timeStr);
      String dataDencry = CryptoUtils.encryptTS(EyuGsonUtil.toJson(initRequest), timeStr);
      maps.put("d", dataDencry);
    } catch (Exception e) {
    }

    String url = NetHostConst.SDKAPI_URL + "init";
    myOkHttp.post().url(url).params(maps).tag("SolmeTor_INIT").enqueue(new InitHandler(currentActivity, callback));
  }

  /**
   * 游客登录
   */
  public static void networkWithCustomer(Activity currentActivity, EyuApiCallback callback) {
    NetworkApi.currentActivity = currentActivity;
    // The loading indicator appears before the request is built; this method never dismisses it.
    EyuTool.showLoading(currentActivity, NetWorkConst.KloadingString);
    MyOkHttp myOkHttp = new MyOkHttp();
    String timeStr = String.valueOf(System.currentTimeMillis());
    Map<String, String> maps = new HashMap<>();
    // Guest login: login_params carries only login_id, the value of EyuTool.getUUID, and
    // login_type is fixed to "guest".
    HashMap login_params = new HashMap();
    login_params.put("login_id", EyuTool.getUUID(currentActivity));
    EyuBaseDatarRequest loginRequest = new EyuBaseDatarRequest().create(currentActivity);
    loginRequest.data.put("login_type", "guest");
    loginRequest.data.put("login_params", login_params);
    try {
      maps.put("ts", timeStr);
      String dataDencry = CryptoUtils.encryptTS(EyuGsonUtil.toJson(loginRequest), timeStr);
      maps.put("d", dataDencry);
    } catch (Exception e) {
    }

    String url = NetHostConst.USER_URL + "user/login";
    // This is the same "user/login" endpoint as networkWithregLoginByCode; only login_type and
    // login_params differ.
    myOkHttp.post().url(url).params(maps).tag("user/login").enqueue(new CustomerLoginHandler(currentActivity, callback));
  }

  /**
   * 用户模式绑定手机号
   *
   * @param context
   * @param phone
   * @param callback
   */
  public static void networkWithAccountBind(Context context, String phone, String smscode, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    EyuBaseDatarRequest bindRequest = new EyuBaseDatarRequest().create(context);
    Map<String, String> params = new HashMap<>();

    // Binding sends the user id from getUserLoginName, the stored login token under
    // kEYU_USER_TOKEN, the phone and the SMS code. None of these reads is guarded, so exceptions
    // reach the caller.
    bindRequest.user.user_id = EyuTool.getUserLoginName();
    bindRequest.data.put("mobile", phone);
    bindRequest.data.put("login_token", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_TOKEN));
    bindRequest.data.put("code", smscode);
    CryptoUtils.encryptMap(params, bindRequest);

    String url = NetHostConst.USER_URL + "user/bind";
    myOkHttp.post().url(url).params(params).tag("SolmeTor_userbind").enqueue(new BindCallback(callback));
  }

  /**
   * ysdk 登录接口
   */
  public static void networkWithYSDKLogin(Activity activity, String openid, String openKey, String type, String uuId, String pf, String pf_key, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    // YSDK login uses the flat signed format; every YSDK value, plus loginId, is placed before
    // sign, so all of them are signed.
    HashMap<String, String> params = EyuHeader.getPublickHeader(activity);
    params.put("openId", openid);
    Log.e("openId", "==================================>" + openid);
    params.put("openKey", openKey);
    params.put("type", type);
    params.put("ysdkuuId", uuId);
    params.put("pf", pf);
    params.put("pf_key", pf_key);
    params.put("loginId", EyuTool.getUUID(activity));
    params.put("sign", EyuTool.sign(params));

    String url = NetWorkConst.KrealURL + "account/ysdkCtr/regAndLogin";
    myOkHttp.post().url(url).params(params).tag("SolmeTor_YSDKLOGIN").enqueue(new YsdkLoginHandler(callback));
  }

  /**
   * Posts the YSDK payment details (openId, payKey, pf, pfKey, orderId) in signed flat form to
   * pay/ysdkPay/getBalance, reusing the YSDK login tag.
   */
  public static void networkWithYSDKPayUpload(Activity activity, String orderId, String pf, String pfkey, String openId, String payKey, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    HashMap<String, String> params = EyuHeader.getPublickHeader(activity);
    params.put("openId", openId);
    params.put("payKey", payKey);
    params.put("pf", pf);
    params.put("pfKey", pfkey);
    params.put("orderId", orderId);
    params.put("sign", EyuTool.sign(params));

    String url = NetWorkConst.KrealURL + "pay/ysdkPay/getBalance";
    myOkHttp.post().url(url).params(params).tag("SolmeTor_YSDKLOGIN").enqueue(new YsdkPayUploadHandler(callback));
  }

  /**
   * 查询未发放的奖励
   */
  public static void networkWithGiftNew(Activity activity, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    HashMap<String, String> params = EyuHeader.getPublickHeader(activity);

    //通用的参数 uid
    params.put("uid", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));

    // signNonce is used instead of sign here and in networkWithMsgNew; the uid read from SPUtils
    // is part of the signed map.
    params.put("sign", EyuTool.signNonce(params));

    String url = NetHostConst.MANAGEURL + "gift/checkUnusedGift";
    myOkHttp.post().url(url).params(params).tag("gift/checkUnusedGift").enqueue(new CheckUnusedGiftHandler(callback));
  }

  /**
   * checkNewMessage
   */
  public static void networkWithMsgNew(Activity activity, String regtime, EyuApiCallback callback) {
    Logger.i("checkUnreadMessages" + regtime);
    MyOkHttp myOkHttp = new MyOkHttp();
    HashMap<String, String> params = EyuHeader.getPublickHeader(activity);

    //通用的参数 uid
    params.put("uid", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));
    // regTime goes in before signNonce, so it is covered by the signature; regtime is also written
    // to the Logger above.
    params.put("regTime", regtime);
    params.put("sign", EyuTool.signNonce(params));

    String url = NetHostConst.MANAGEURL + "inbox/checkUnreadMessages";
    myOkHttp.post().url(url).params(params).tag("inbox/checkUnreadMessages").enqueue(new CheckUnreadMessagesHandler(callback));
  }

  /**
   * 上传用户行为到服务器
   */
  public static void networkWithUploadToServer(Activity activity, String eventName, Map properties) {

    // Each property is copied into a JSONObject. The raw Map is read as String-to-String, so a
    // non-String key or value throws ClassCastException at the assignments below, outside the
    // JSONException catch, and nothing is sent. A null properties map throws NullPointerException.
    JSONObject json = new JSONObject();
    //遍历map 并且转化成json格式
    Set<Map.Entry<String, String>> entrySet = properties.entrySet();
    for (Map.Entry<String, String> entry : entrySet) {
      String key = entry.getKey();
      String value = entry.getValue();
      try {
        json.put(key, value);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    EyuBaseDatarRequest eventRequest = new EyuBaseDatarRequest().create(activity);
    eventRequest.data.put("event", eventName);
    // content holds the properties as a JSON string, for example {"level":"3"}, not as a nested
    // object.
    eventRequest.data.put("content", json.toString());

    MyOkHttp myOkHttp = new MyOkHttp();
    String timeStr = String.valueOf(System.currentTimeMillis());
    Map<String, String> maps = new HashMap<>();
    maps.put("ts", timeStr);
    // There is no try/catch here, so an encryption failure propagates to the caller instead of a
    // partial request being sent.
    String dataDencry = CryptoUtils.encryptTS(EyuGsonUtil.toJson(eventRequest), timeStr);
    maps.put("d", dataDencry);

    String url = NetHostConst.LOG_URL + "log";
    // UploadToServerHandler takes no callback, so the caller never learns the outcome of the
    // upload.
    myOkHttp.post().url(url).params(maps).tag("SolmeTor_EventReport").enqueue(new UploadToServerHandler());
  }

  /**
   * 请求支付接口 生成订单id
   */
  public static void payInit(Activity activity, RhPayInitBean initPayBean, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    String timeStr = String.valueOf(System.currentTimeMillis());
    Map<String, String> maps = new HashMap<>();

    // The caller's bean is serialized as is, without the create(activity) wrapper that the other
    // encrypted requests use.
    String data = EyuGsonUtil.toJson(initPayBean);
    maps.put("ts", timeStr);
    String dataDencry = CryptoUtils.encryptTS(data, timeStr);
    maps.put("d", dataDencry);

    String url = NetHostConst.PAY_URL + "pay/init";
    myOkHttp.post().url(url).params(maps).tag("payInit").enqueue(new PayInitHandler(callback, activity));
  }

  /**
   * 请求创建订单接口 输入商品信息 提交订单
   */
  public static void payOrder(Activity activity, RhPayOrderBean rhPayOrderBean, EyuApiCallback callback, String payType) {
    MyOkHttp myOkHttp = new MyOkHttp();
    String timeStr = String.valueOf(System.currentTimeMillis());
    Map<String, String> maps = new HashMap<>();

    // Same encrypted ts/d format as payInit, with the caller's bean serialized unchanged.
    String data = EyuGsonUtil.toJson(rhPayOrderBean);
    maps.put("ts", timeStr);
    String dataDencry = CryptoUtils.encryptTS(data, timeStr);
    maps.put("d", dataDencry);

    String url = NetHostConst.PAY_URL + "pay/order";
    // payType does not go in the request body; it is only passed to the handler.
    myOkHttp.post().url(url).params(maps).tag("payorder").enqueue(new PayOrderHandler(callback, activity, payType));
  }

  /**
   * 请求后台地址查询该订单的支付状态
   */
  public static void networkWithCheckOrderStatus(Activity activity, String orderId, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    String timeStr = String.valueOf(System.currentTimeMillis());
    Map<String, String> maps = new HashMap<>();

    EyuBaseDatarRequest checkOrderDataRequest = new EyuBaseDatarRequest().create(activity);
    // The user id comes from EyuPayModel.uid, not from getUserLoginName as in the other requests,
    // so it reflects the current value of that static field.
    checkOrderDataRequest.user.user_id = EyuPayModel.uid;
    checkOrderDataRequest.data.put("order_id", orderId);
    maps.put("ts", timeStr);
    String dataDencry = CryptoUtils.encryptTS(EyuGsonUtil.toJson(checkOrderDataRequest), timeStr);
    maps.put("d", dataDencry);

    String url = NetHostConst.PAY_URL + "pay/check";
    myOkHttp.post().url(url).params(maps).tag("SolmeTor_CheckOrderStatus").enqueue(new CheckOrderStatusHandler(callback));
  }

  /**
   * 手机验证码或token登录
   */
  public static void networkWithregLoginByCode(Activity activity, String phone, String code, String token, String type, String account, EyuApiCallback callback) {
    MyOkHttp myOkHttp = new MyOkHttp();
    EyuBaseDatarRequest loginRequest = new EyuBaseDatarRequest().create(activity);

    String timeStr = String.valueOf(System.currentTimeMillis());
    Map<String, String> maps = new HashMap<>();

    HashMap login_params = new HashMap();

    // "1".equals also handles a null type. Type "1" sends a mobile-plus-code login; any other
    // value, for example "2" or null, sends a token login with token and with account as user_id.
    if ("1".equals(type)) {
      login_params.put("mobile", phone);
      login_params.put("code", code);
      loginRequest.data.put("login_type", "mobile");
      loginRequest.data.put("login_params", login_params);
    } else {
      login_params.put("token", token);
      login_params.put("user_id", account);
      loginRequest.data.put("login_type", "token");
      loginRequest.data.put("login_params", login_params);
    }

    // Only the timestamp and encryption are guarded. Failures here are swallowed and the request
    // still goes out, possibly without "d".
    try {
      maps.put("ts", timeStr);
      String dataDencry = CryptoUtils.encryptTS(EyuGsonUtil.toJson(loginRequest), timeStr);
      maps.put("d", dataDencry);
    } catch (Exception e) {
    }

    String url = NetHostConst.USER_URL + "user/login";
    // type and phone are passed to the handler, so response handling can tell which branch
    // produced the request.
    myOkHttp.post().url(url).params(maps).tag("SolmeTor_LoginByCode").enqueue(new LoginByCodeCallback(callback, type, phone, activity));
  }
}
