/*
 * Facade the game calls for init, login, payment, event reporting and lifecycle events. It does
 * the shared setup itself and forwards calls to one backend chosen once, at construction. If the
 * class com.solmetor.eyudomesticsdk.sdk.out.EyuRhImp is present, the backend is an EyuRhManager;
 * otherwise it is the EyuPtImp singleton. Global state lives in static fields of EyuHeader and
 * SolmeTorApi, which init fills before it delegates.
 */
package com.solmetor.eyudomesticsdk.sdk.out;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuReportEventName;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.core.base.ObjFactory;
import com.solmetor.eyudomesticsdk.network.GameConfig;
import com.solmetor.eyudomesticsdk.openudid.OpenUdidProvider;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.session.DialogManager;
import com.solmetor.eyudomesticsdk.session.PlayTimeMonitor;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;
import com.solmetor.eyudomesticsdk.sdk.plugin.point.FloatManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EyuImp implements IEyu {

    /**
     * Both backends are always constructed; eyuImpNow points at one of them and receives the
     * forwarded calls.
     */
    public IEyu eyyuRhImp;
    public IEyu eyuPtImp;
    public IEyu eyuImpNow;

    public EyuImp() {
        eyuPtImp = EyuPtImp.getInstance();
        eyyuRhImp = new EyuRhManager();
        // The class is looked up by name, so the choice follows what is packaged with the app.
        if (ObjFactory.isHaveClass("com.solmetor.eyudomesticsdk.sdk.out.EyuRhImp"))
            eyuImpNow = eyyuRhImp;
        else eyuImpNow = eyuPtImp;
    }

    @Override
    public void applicationInit(Activity mApplication) {

    }

    @Override
    public void init(Activity gameActivity, EyuApiCallback initApiCallback, String channelid, String subChannelid, String appid) {

        // The default configuration for subChannelid is loaded only when no signing key has been
        // set yet.
        if (TextUtils.isEmpty(NetWorkConst.KSignKey))
            GameConfig.setDefaulyConfig(subChannelid);
        Utils.init(gameActivity.getApplication());
        EyuTool.testSolmeTor(gameActivity);
        // The header fields are filled before the backend's init runs, so they are already in
        // place when it starts.
        EyuHeader.gameCode = subChannelid;
        EyuHeader.gameId = channelid;
        EyuHeader.platform = appid;
        OpenUdidProvider.sync(gameActivity);
        SolmeTorApi.gameActivity = gameActivity;
        eyuImpNow.init(gameActivity, initApiCallback, channelid, subChannelid, appid);
    }

    @Override
    public void startWelcomeAnim(Activity gameActivity) {
        if (eyuImpNow != null) {
            eyuImpNow.startWelcomeAnim(gameActivity);
        }
    }

    @Override
    public void login(Activity gameActivity, EyuApiCallback loginApiCallback, boolean needUi, boolean screenFlag) {

        // The callback is stored globally, and any open SDK dialog is dismissed before a new login
        // starts.
        EyuHeader.isneedui = needUi;
        SolmeTorApi.loginApiCallback = loginApiCallback;
        DialogManager.getInstance().dismiss();

        if (needUi) {
            // A true screenFlag passes 6 to setSdkScreen and false passes 7; only this UI path
            // reaches the backend's login.
            if (screenFlag) {
                EyuTool.setSdkScreen(6);
            } else {
                EyuTool.setSdkScreen(7);
            }
            eyuImpNow.login(gameActivity, loginApiCallback, needUi, screenFlag);
        } else {
            // Without UI, the stored last login type picks the route; any value other than the two
            // checked ones, such as an empty string, falls through to a customer login through
            // SolmeTorApi.
            String lastLoginType = SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_LASTLOGINTYPE);
            if (lastLoginType.equals("GOGL")) {

            } else if (lastLoginType.equals("FCBK")) {

            } else {
                SolmeTorApi.loginApiCallback = loginApiCallback;
                SolmeTorApi.customerLogin(gameActivity, loginApiCallback);
            }
        }
    }

    @Override
    public void Pay(Activity gameActivity, EyuApiCallback payApiCallBack) {

        // Pay is routed by the backend's type rather than through eyuImpNow, which selects the
        // same object: the EyuPtImp singleton or the EyuRhManager.
        if (eyuImpNow instanceof EyuPtImp) {
            eyuPtImp.Pay(gameActivity, payApiCallBack);
        } else
            eyyuRhImp.Pay(gameActivity, payApiCallBack);
    }

    @Override
    public void reportToServer(Activity gameActivity, String eventName, Map map) {
        // Three SDK event names are renamed before use, for example EyuReportEventName.EYU_LOGIN
        // becomes "role_login". Other names pass through unchanged, and the renamed value is what
        // both AdsManager and the backend receive.
        if (eventName.equals(EyuReportEventName.EYU_CUSTOM_CREATE_ROLE)) {
            eventName = "role_create";
        } else if (eventName.equals(EyuReportEventName.EYU_LOGIN)) {
            eventName = "role_login";
        } else if (eventName.equals(EyuReportEventName.EYU_LEVEL_ACHIEVED)) {
            eventName = "role_level_up";
        }

        // The map is turned into a JSONObject by a round trip through a Gson JSON string. A null
        // map serialises to "null", which JSONObject rejects, so the ads event is skipped while
        // the backend report still runs.
        Gson gson = new GsonBuilder().create();
        String jstr = gson.toJson(map);
        try {
            JSONObject jsonObject = new JSONObject(jstr);
            AdsManager.customEvent(gameActivity, eventName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty event name is not forwarded to the backend, although it has already gone to
        // AdsManager.
        if (eyuImpNow != null && !TextUtils.isEmpty(eventName)) {
            eyuImpNow.reportToServer(gameActivity, eventName, map);
        }
    }


    @Override
    public void swithUser(EyuApiCallback swithApiCallBack) {
        if (eyuImpNow != null) {
            eyuImpNow.swithUser(swithApiCallBack);
        }
    }

    @Override
    public void logout(Activity mContext, String gravity) {
        if (eyuImpNow != null) {
            eyuImpNow.logout(mContext, gravity);
        }
    }

    @Override
    public void exit(Activity gameActivity, EyuBoolCallback exitCallback) {
        if (eyuImpNow != null) {
            eyuImpNow.exit(gameActivity, exitCallback);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        if (eyuImpNow != null) {
            eyuImpNow.onCreate(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (eyuImpNow != null) {
            eyuImpNow.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (eyuImpNow != null) {
            eyuImpNow.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (eyuImpNow != null) {
            eyuImpNow.onStop(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (eyuImpNow != null) {
            eyuImpNow.onRestart(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // SDK-wide teardown of the float view, ads and play-time monitor happens here, before the
        // backend's own onDestroy.
        FloatManager.getInstance().onDestory();
        AdsManager.onExitApp();
        PlayTimeMonitor.getInstance().stopMonitor();
        if (eyuImpNow != null) {
            eyuImpNow.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (eyuImpNow != null) {
            eyuImpNow.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (eyuImpNow != null) {
            eyuImpNow.onActivityResult(activity, requestCode, resultCode, data);

        }
    }

    @Override
    public void loginResult(JSONObject loginResultInfo) {
    }

    @Override
    public void payResult(JSONObject payResultInfo) {
    }
}
