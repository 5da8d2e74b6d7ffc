/*
 * Sends the SDK's init, login, pay-init, pay-order and log-report requests. Each method stamps the
 * current time in milliseconds as ts and encrypts a payload with CryptoUtils.encryptTS keyed by
 * that ts. It then posts ts and d as form parameters through a new MyOkHttp instance and passes
 * the reply to a matching response handler. Those handlers report back through the shared callBack
 * field, which setCallBack must fill before a reply arrives for results to reach the caller. Pay
 * init chains into pay order, because RhPayInitResponseHandler calls rhPayOrder on success.
 */
package com.solmetor.eyudomesticsdk.responses;

import android.app.Activity;

import com.solmetor.eyudomesticsdk.callbacks.EyuRhNetWorkCallBack;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuBaseRequestBean;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayInitBean;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayOrderBean;
import com.solmetor.eyudomesticsdk.core.base.bean.RhReportBean;
import com.solmetor.eyudomesticsdk.core.base.util.EyuGsonUtil;
import com.solmetor.eyudomesticsdk.crypto.CryptoUtils;
import com.solmetor.eyudomesticsdk.requests.NetHostConst;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.MyOkHttp;

import java.util.HashMap;

public class RhNetworkClient {

  /**
   * Every handler reads this when its reply arrives, not when the request is sent. Replacing it
   * therefore redirects replies to requests that are already in flight.
   */
  public EyuRhNetWorkCallBack callBack;

  /**
   * 初始化
   */
  public void rhInit(Activity activity, EyuBaseRequestBean bean) {

    MyOkHttp myOkHttp = new MyOkHttp();

    // 对get/post 请求的参数进行处理
    String ts = String.valueOf(System.currentTimeMillis());

    // d can only be decrypted with the same ts, so the two must travel together in one request.
    HashMap<String, String> map = new HashMap();

    // 加入ts参数
    map.put("ts", ts);

    // 加入d参数
    map.put("d", CryptoUtils.encryptTS(EyuGsonUtil.toJson(bean), ts));

    // This logs the plain JSON of the bean, while rhLogin logs the encrypted d.
    Logger.i("d " + EyuGsonUtil.toJson(bean));
    Logger.i("ts " + map.get("ts"));

    myOkHttp
        .post()
        .url(NetHostConst.SDKAPI_URL + "init")
        .params(map)
        .tag("rhinit")
        .enqueue(new RhInitResponseHandler(this));
  }

  /**
   * 登录
   */
  public void rhLogin(Activity activity, String info) {
    // info is encrypted exactly as given, so the caller supplies the login payload already
    // serialized.
    MyOkHttp myOkHttp = new MyOkHttp();

    // 对get/post 请求的参数进行处理
    String ts = String.valueOf(System.currentTimeMillis());

    HashMap<String, String> map = new HashMap();

    // 加入ts参数
    map.put("ts", ts);

    // 加入d参数
    map.put("d", CryptoUtils.encryptTS(info, ts));
    Logger.i("d " + map.get("d"));
    Logger.i("ts " + map.get("ts"));

    // The reply goes to RhLoginResponseHandler, which calls handleLoginSuccess for both success
    // and failure.
    myOkHttp
        .post()
        .url(NetHostConst.USER_URL + "user/login")
        .params(map)
        .tag("rhlogin")
        .enqueue(new RhLoginResponseHandler(this));
  }

  /**
   * 初始化支付接口
   */
  public void rhPayInit(Activity activity, RhPayInitBean bean) {

    MyOkHttp myOkHttp = new MyOkHttp();

    // 对get/post 请求的参数进行处理
    String ts = String.valueOf(System.currentTimeMillis());

    HashMap<String, String> map = new HashMap();

    // 加入ts参数
    map.put("ts", ts);

    // 加入d参数
    map.put("d", CryptoUtils.encryptTS(EyuGsonUtil.toJson(bean), ts));

    Logger.i("d " + EyuGsonUtil.toJson(bean));
    Logger.i("ts " + map.get("ts"));

    // The handler also gets the activity. On success it builds a RhPayOrderBean from that activity
    // and calls rhPayOrder, so one rhPayInit can lead to two requests.
    myOkHttp
        .post()
        .url(NetHostConst.PAY_URL + "pay/init")
        .params(map)
        .tag("rhlogin")
        .enqueue(new RhPayInitResponseHandler(this, activity));
  }

  /**
   * 订单创建接口
   */
  public void rhPayOrder(Activity activity, RhPayOrderBean bean) {

    MyOkHttp myOkHttp = new MyOkHttp();

    // 对get/post 请求的参数进行处理
    String ts = String.valueOf(System.currentTimeMillis());

    HashMap<String, String> map = new HashMap();

    // 加入ts参数
    map.put("ts", ts);

    // 加入d参数
    map.put("d", CryptoUtils.encryptTS(EyuGsonUtil.toJson(bean), ts));

    Logger.i("d " + EyuGsonUtil.toJson(bean));
    Logger.i("ts " + map.get("ts"));

    // Order replies go to handdlePay, the same callback method that pay init uses for its
    // failures.
    myOkHttp
        .post()
        .url(NetHostConst.PAY_URL + "pay/order")
        .params(map)
        .tag("payorder")
        .enqueue(new RhPayOrderResponseHandler(this));
  }

  /**
   * 日志上报
   */
  public void rhReport(Activity activity, RhReportBean bean) {
    MyOkHttp myOkHttp = new MyOkHttp();

    // 对get/post 请求的参数进行处理
    String ts = String.valueOf(System.currentTimeMillis());

    HashMap<String, String> map = new HashMap();

    // 加入ts参数
    map.put("ts", ts);

    // 加入d参数
    map.put("d", CryptoUtils.encryptTS(EyuGsonUtil.toJson(bean), ts));

    Logger.i("d " + EyuGsonUtil.toJson(bean));
    Logger.i("ts " + map.get("ts"));

    // Report replies are only logged, and no callback receives them.
    myOkHttp
        .post()
        .url(NetHostConst.LOG_URL + "log")
        .params(map)
        .tag("payorder")
        .enqueue(new RhReportResponseHandler(this));
  }

  public void setCallBack(EyuRhNetWorkCallBack callBack) {
    this.callBack = callBack;
  }
}
