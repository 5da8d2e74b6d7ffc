package com.solmetor.eyudomesticsdk.sdk.out;

import android.app.Activity;
import android.content.Intent;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuRhNetWorkCallBack;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuBaseRequestBean;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayInitBean;
import com.solmetor.eyudomesticsdk.core.base.http.ApiResponseFactory;
import com.solmetor.eyudomesticsdk.responses.RhNetworkClient;

import java.util.Map;

import org.json.JSONObject;

/**
 * Forwards IEyu calls to one implementation chosen at construction. Init, login and pay first go
 * through rh server requests, and only then are their results handed to that implementation.
 */
public class EyuRhManager implements IEyu {

    /**
     * Set by init, login and pay and read later by the network callbacks. A pay result therefore
     * runs against the activity of the last of them.
     */
    public Activity mActivity;

    public IEyu eyuPtImp = EyuPtImp.getInstance();
    public IEyu eyyuRhImp;
    public IEyu eyuImpNow;
    public EyuApiCallback initApiCallBack;
    public EyuApiCallback loginApiCallBack;
    public EyuApiCallback payApiCallBack;

    public RhNetworkClient rhNetWork;

    public EyuRhManager() {
        // Use the channel implementation when it is bundled, otherwise fall back to the platform one
        try {
            Class clazz = Class.forName("com.solmetor.eyudomesticsdk.sdk.out.EyuRhImp");
            // newInstance needs a public no-argument constructor. Any failure here, including a
            // missing class, leaves eyyuRhImp null.
            eyyuRhImp = (IEyu) clazz.newInstance();
        } catch (Exception e) {
        }

        if (eyyuRhImp != null) {
            eyuImpNow = eyyuRhImp;
        } else {
            eyuImpNow = eyuPtImp;
        }
        // Each callback below catches and logs exceptions; init and pay then answer their app
        // callback's fail, if one is set.
        rhNetWork = new RhNetworkClient();
        rhNetWork.setCallBack(new EyuRhNetWorkCallBack() {

            @Override
            public void handdleInit(JSONObject jsonObject) {
                try {
                    if (ApiResponseFactory.handleResponse(jsonObject).isSuccess()) {
                        // The implementation is initialised only after the server accepts init,
                        // and it gets empty game id, key and server id.
                        eyuImpNow.init(mActivity, initApiCallBack, "", "", "");
                    } else {
                        // On failure the raw response JSON becomes the error message.
                        initApiCallBack.EyuApiFailCallBack(new Error(jsonObject.toString()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (initApiCallBack != null) {
                        initApiCallBack.EyuApiFailCallBack(new Error(jsonObject.toString()));
                    }
                }
            }

            @Override
            public void handleLoginSuccess(JSONObject jsonObject) {

                try {
                    if (ApiResponseFactory.handleResponse(jsonObject).isSuccess()) {
                        // The caller is notified before the implementation receives the login
                        // result.
                        loginApiCallBack.EyuApiSuccessCallBack(jsonObject);
                        if (eyuImpNow != null) {
                            eyuImpNow.loginResult(jsonObject);
                        }
                    } else {
                        loginApiCallBack.EyuApiFailCallBack(new Error(jsonObject.toString()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void handdlePay(JSONObject jsonObject) {
                try {
                    if (ApiResponseFactory.handleResponse(jsonObject).isSuccess()) {
                        if (eyuImpNow != null) {
                            // The implementation gets the pay-init response before its Pay runs,
                            // and Pay uses the activity stored by the last init, login or pay.
                            eyuImpNow.payResult(jsonObject);
                            eyuImpNow.Pay(mActivity, payApiCallBack);
                        }
                    } else {
                        payApiCallBack.EyuApiFailCallBack(new Error(jsonObject.toString()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (payApiCallBack != null) {
                        payApiCallBack.EyuApiFailCallBack(new Error(jsonObject.toString()));
                    }
                }
            }
        });
    }

    @Override
    public void startWelcomeAnim(Activity mActivity) {
        eyuImpNow.startWelcomeAnim(mActivity);
    }

    @Override
    public void applicationInit(Activity mActivity) {
        eyuImpNow.applicationInit(mActivity);
    }

    @Override
    public void onCreate(Activity mActivity) {
        eyuImpNow.onCreate(mActivity);
    }

    @Override
    public void onResume(Activity mActivity) {
        eyuImpNow.onResume(mActivity);
    }

    @Override
    public void onPause(Activity mActivity) {
        eyuImpNow.onPause(mActivity);
    }

    @Override
    public void onStop(Activity mActivity) {
        eyuImpNow.onStop(mActivity);
    }

    @Override
    public void onDestroy(Activity mActivity) {
        eyuImpNow.onDestroy(mActivity);
    }

    @Override
    public void onRestart(Activity mActivity) {
        eyuImpNow.onRestart(mActivity);
    }

    @Override
    public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
        eyuImpNow.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity mActivity, Intent intent) {
        eyuImpNow.onNewIntent(mActivity, intent);
    }


    @Override
    public void init(Activity mActivity, EyuApiCallback initApiCallBack, String gameId, String gameKey, String serverId) {

        this.mActivity = mActivity;
        this.initApiCallBack = initApiCallBack;
        // The rh init request goes first; handdleInit then inits the chosen implementation.
        if (eyuImpNow != null) {
            EyuBaseRequestBean bean = new EyuBaseRequestBean().create(mActivity);
            rhNetWork.rhInit(mActivity, bean);
        }
    }

    @Override
    public void login(Activity mActivity, EyuApiCallback apiCallBack, boolean isVisitor, boolean isLogout) {
        this.mActivity = mActivity;
        loginApiCallBack = apiCallBack;
        // Login of the chosen implementation runs first, and its success JSON goes as a string to
        // the rh login request, whose response handleLoginSuccess above handles. A null success
        // result calls neither callback. The platform fallback EyuPtImp does not call it: its
        // login ends at SolmeTorApi.loginApiCallback.
        eyuImpNow.login(mActivity, new EyuApiCallback() {
            @Override
            public void EyuApiSuccessCallBack(JSONObject jsonobject) {
                if (jsonobject != null) {

                    rhNetWork.rhLogin(mActivity, jsonobject.toString());
                }
            }

            @Override
            public void EyuApiFailCallBack(Error error) {
                if (loginApiCallBack != null) {
                    loginApiCallBack.EyuApiFailCallBack(error);
                }
            }
        }, isVisitor, isLogout);
    }


    @Override
    public void logout(Activity mActivity, String logout) {
        eyuImpNow.logout(mActivity, logout);
    }

    @Override
    public void exit(Activity mActivity, EyuBoolCallback eyuBoolCallBack) {
        eyuImpNow.exit(mActivity, eyuBoolCallBack);
    }


    @Override
    public void reportToServer(Activity mActivity, String type, Map data) {

        eyuImpNow.reportToServer(mActivity, type, data);

    }

    @Override
    public void swithUser(EyuApiCallback apiCallBack) {

        eyuImpNow.swithUser(apiCallBack);
    }


    @Override
    public void Pay(Activity mActivity, EyuApiCallback apiCallBack) {

        // This only sends the pay-init request; the implementation's Pay is called from handdlePay
        // once the server accepts it, with this activity.
        this.mActivity = mActivity;
        payApiCallBack = apiCallBack;
        RhPayInitBean bean = new RhPayInitBean().create(mActivity);
        rhNetWork.rhPayInit(mActivity, bean);

    }

    @Override
    public void payResult(JSONObject jsonObject) {

        eyuImpNow.payResult(jsonObject);

    }

    @Override
    public void loginResult(JSONObject jsonObject) {

        eyuImpNow.loginResult(jsonObject);
    }

}
