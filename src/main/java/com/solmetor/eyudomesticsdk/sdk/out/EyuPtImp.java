/*
 * Default backend behind EyuImp, used when com.solmetor.eyudomesticsdk.sdk.out.EyuRhImp is not
 * packaged. It initialises through NetworkApi, shows the privacy and login screens, starts payment
 * and reports events, while most lifecycle hooks do nothing. Login state is read from SPUtils: a
 * stored user token opens the relogin screen. Without a token, the privacy choice,
 * EyuHeader.isDirectLogin and EyuHeader.isYSDK decide between direct login and an account or YSDK
 * login screen. swithUser and logout share swithApiCallBack, so logout reports success only after
 * swithUser has registered a callback.
 */
package com.solmetor.eyudomesticsdk.sdk.out;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.EyuAccountLoginActivity;
import com.solmetor.eyudomesticsdk.activity.EyuReLoginActivity;
import com.solmetor.eyudomesticsdk.activity.EyuYSDKActivity;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayInitBean;
import com.solmetor.eyudomesticsdk.core.base.util.WelcomeUtil;
import com.solmetor.eyudomesticsdk.dialog.PrivacyChooseDialog;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;

import java.util.Map;

import org.json.JSONObject;

public class EyuPtImp implements IEyu {

    /**
     * Shared instance, held as IEyu; getInstance locks the class on every call, so only one is
     * ever created.
     */
    public static volatile IEyu ptImp;

    public static IEyu getInstance() {
        synchronized (EyuPtImp.class) {
            if (ptImp == null) {
                ptImp = new EyuPtImp();
            }
        }
        return ptImp;
    }

    @Override
    public void applicationInit(Activity mApplication) {

    }

    @Override
    public void init(Activity cplActivity, EyuApiCallback ptApiCallback, String channelid, String subChannelid, String appid) {
        String mUUID = SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID);
        // A missing or empty stored UUID hands the callback to EyuTool.setUUID; otherwise init
        // goes straight to the network init request.
        if (mUUID == null || mUUID.equals("")) {
            EyuTool.setUUID(cplActivity, ptApiCallback);
        } else {
            NetworkApi.networkWithInit(cplActivity, ptApiCallback);
        }
    }

    @Override
    public void startWelcomeAnim(Activity cplActivity) {
        WelcomeUtil.addViewToDocorView(cplActivity, 3000);
    }

    @Override
    public void login(Activity cplActivity, EyuApiCallback ptApiCallback, boolean needUi, boolean screenFlag) {

        // An empty stored user token means no one is logged in; any non-empty token sends the user
        // to EyuReLoginActivity instead of a new login.
        if (SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_TOKEN).equals("")) {
            Log.e(NetWorkConst.EYUTAG, "当前没有用户登录信息");
            // The privacy dialog appears only while the read-privacy flag is empty and no privacy
            // dialog is visible; otherwise login proceeds at once.
            if (SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_READPRIVACY).equals("") && !PrivacyChooseDialog.privacyVisible) {

                // 显示隐私协议
                PrivacyChooseDialog privacyDialog = new PrivacyChooseDialog(cplActivity);
                privacyDialog.setApiCallback(new EyuApiCallback() {

                    @Override
                    public void EyuApiSuccessCallBack(JSONObject successObject) {
                        ptLoginAction(cplActivity);
                    }

                    // Failure does nothing here, so login goes no further.
                    @Override
                    public void EyuApiFailCallBack(Error error) {
                    }
                });
                privacyDialog.show();
            } else {
                ptLoginAction(cplActivity);
            }
        } else {
            Log.e(NetWorkConst.EYUTAG, "当前有用户登录信息");
            Intent intent = new Intent(cplActivity, EyuReLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cplActivity.startActivity(intent);
        }
    }

    private void ptLoginAction(Activity cplActivity) {

        // Direct login tries a customer login over the network. On success the result is sent
        // through SessionManager as EYU_LOGIN_ACTION, and on failure the account login screen
        // opens. With direct login off, EyuHeader.isYSDK picks the YSDK screen over the account
        // screen.
        if (EyuHeader.isDirectLogin)
            NetworkApi.networkWithCustomer(cplActivity, new EyuApiCallback() {

                @Override
                public void EyuApiSuccessCallBack(JSONObject successObject) {
                    SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION, successObject);
                }

                @Override
                public void EyuApiFailCallBack(Error error) {

                    // 直接登录失败  打开账号登录页面
                    Intent intent = new Intent(cplActivity, EyuAccountLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    cplActivity.startActivity(intent);
                }
            });
        else {
            // 显示账号登录页面
            Intent intent = new Intent(cplActivity, EyuHeader.isYSDK ? EyuYSDKActivity.class : EyuAccountLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cplActivity.startActivity(intent);
        }
    }


    @Override
    public void loginResult(JSONObject loginResultInfo) {

    }

    @Override
    public void Pay(Activity cplActivity, EyuApiCallback ptApiCallback) {
        // Payment builds its request parameters from the activity and passes the caller's callback
        // straight to NetworkApi.payInit.
        RhPayInitBean rhPayInitBean = new RhPayInitBean();
        RhPayInitBean params = rhPayInitBean.create(cplActivity);
        NetworkApi.payInit(cplActivity, params, ptApiCallback);
    }

    @Override
    public void payResult(JSONObject payResultInfo) {

    }

    @Override
    public void reportToServer(Activity cplActivity, String createrole, Map map) {
        // The event name and map are forwarded unchanged; EyuImp has already renamed the event by
        // this point.
        NetworkApi.networkWithUploadToServer(cplActivity, createrole, map);
    }

    @Override
    public void swithUser(EyuApiCallback ptApiCallback) {
        // Only stores the callback; logout fires it later.
        this.swithApiCallBack = ptApiCallback;
    }

    @Override
    public void logout(Activity mContext, String gravity) {

        // gravity is ignored. The stored switch callback, if any, receives an empty JSONObject as
        // success, and before any swithUser call logout does nothing.
        if (swithApiCallBack != null) {
            swithApiCallBack.EyuApiSuccessCallBack(new JSONObject());
        }
    }

    @Override
    public void exit(Activity cplActivity, EyuBoolCallback exitCallback) {
        // Exit handling, including the result passed to exitCallback, is left to SessionManager.
        SessionManager.getInstance().exit(cplActivity, exitCallback);
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(NetWorkConst.EYUTAG, "pt onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Set by swithUser and read by logout; it is null until swithUser is called.
     */
    public EyuApiCallback swithApiCallBack;

}
