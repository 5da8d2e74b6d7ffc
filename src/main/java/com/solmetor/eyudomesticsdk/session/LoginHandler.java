/*
 * Runs the login pipeline on the main thread as a chain of messages that SessionManager.send posts
 * back into this same handler. A login-action message records regTime and the mobile bind status.
 * It then goes either through a server anti-addiction check (17006, when EyuHeader.indulgeStatus
 * is set) or straight to the login-result step. The login-result step tells the game, shows the
 * floating window, reports the login to PlayTimeMonitor, and queues the gift and message requests
 * and the bind-prompt check. The cases share SessionManager's regTime and mobileBindStatus.
 */
package com.solmetor.eyudomesticsdk.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.core.base.util.EyuLog;
import com.solmetor.eyudomesticsdk.core.base.util.ParserJsonUtils;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;

import org.json.JSONObject;

public class LoginHandler extends Handler {
    /**
     * Owner of the shared login state and of send; send targets this same handler, so each step
     * queues the next one.
     */
    public final SessionManager sessionManager;

    public LoginHandler(SessionManager sessionManager, Looper mainLooper) {
        // SessionManager passes the main looper, so every step runs on the UI thread.
        super(mainLooper);
        this.sessionManager = sessionManager;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            EyuLog.i("msg.what " + msg.what);

            switch (msg.what) {
                // 登录成功
                case EyuPtSDK.EYU_LOGIN_RESULT: {
                    // A payload that is not a JSONObject ends handleMessage with nothing sent to
                    // the game.
                    if (!(msg.obj instanceof  JSONObject)) {
                        return;
                    }
                    try {
                        JSONObject jobj = (JSONObject) msg.obj;
                        // The game's success callback runs before the activity check, so it fires
                        // even when no game activity is live.
                        SolmeTorApi.loginApiCallback.EyuApiSuccessCallBack(jobj);

                        if (SolmeTorApi.gameActivity != null && !SolmeTorApi.gameActivity.isFinishing()) {
                            SolmeTorApi.showFloatingWindow(SolmeTorApi.gameActivity);
                            if (EyuHeader.indulgeStatus) {
                                // Reports 0 seconds with bt 1; a successful reply makes
                                // PlayTimeMonitor start its periodic monitor.
                                PlayTimeMonitor.getInstance().getAddTime(SolmeTorApi.gameActivity, 0, 1);
                            }


                            // Queued in this order, so the gift and message requests start before
                            // the bind-prompt check runs.
                            sessionManager.send(EyuPtSDK.EYU_LOGIN_GETNEW);
                            sessionManager.send(17005);
                        }

                    } catch (Exception exp) {
                        EyuLog.e("EyuPtSDK handler" + exp.getMessage());
                    }

                    break;
                }
                // 防沉迷登录检查
                case 17006: {
                    if (!(msg.obj instanceof  JSONObject)) {
                        return;
                    }
                    JSONObject loginResult = (JSONObject) msg.obj;

                    // CheckLoginCallback keeps loginResult and resends it as EYU_LOGIN_RESULT only
                    // when the check passes.
                    NetworkApi.networkCheckLogin(SolmeTorApi.gameActivity, new CheckLoginCallback(this, loginResult));

                    break;
                }
                // 礼包与消息请求
                case EyuPtSDK.EYU_LOGIN_GETNEW: {
                    NetworkApi.networkWithGiftNew(SolmeTorApi.gameActivity, new GiftLoadCallback(this));
                    // Uses the regTime saved by the login-action step, which stays null if no
                    // response carried one.
                    NetworkApi.networkWithMsgNew(SolmeTorApi.gameActivity, sessionManager.regTime, new MsgLoadCallback(this));
                    break;
                }
                // 未绑定手机时弹出提示
                case 17005: {
                    // mobileBindStatus becomes 0 only when the login result's MOBI field is 0.
                    if (sessionManager.mobileBindStatus == 0) {
                        Message bindPromptMsg = new Message();
                        bindPromptMsg.what = 1;
                        // DialogManager receives what 1 for the prompt shown when no phone is
                        // bound.
                        DialogManager.getInstance().showDialog(SolmeTorApi.gameActivity, bindPromptMsg);
                    }
                    break;
                }
                // 登录结果
                case EyuPtSDK.EYU_LOGIN_ACTION: {
                    if (!(msg.obj instanceof  JSONObject)) {
                        return;
                    }
                    try {
                        JSONObject jobj = (JSONObject) msg.obj;
                        // A missing data object throws here and lands in the catch below, which
                        // shows the login error toast.
                        JSONObject data = jobj.getJSONObject("data");

                        if (ParserJsonUtils.hasAndNotNull(data, "user")) {
                            JSONObject userInfo = data.optJSONObject("user");
                            if (ParserJsonUtils.hasAndNotNull(userInfo, "regTime")) {
                                sessionManager.regTime = userInfo.getString("regTime");
                                // Copied to EyuHeader as well, so code reading the header sees the
                                // same registration time.
                                EyuHeader.regTime = sessionManager.regTime;
                            }
                        }
                        // mobileBindStatus changes only when LoginBindStatus is set and MOBI is an
                        // integer.
                        if (EyuHeader.LoginBindStatus && ParserJsonUtils.hasAndNotNull(data, "bindStatus")) {
                            JSONObject bindStatus = data.optJSONObject("bindStatus");
                            if (ParserJsonUtils.hasNotNullAndIsIntOrLong(bindStatus, "MOBI")) {
                                sessionManager.mobileBindStatus = bindStatus.getInt("MOBI");
                            }
                        }

                        // With no game activity the pipeline stops here, and no login result
                        // reaches the game.
                        if (SolmeTorApi.gameActivity != null) {
                            if (EyuHeader.indulgeStatus) {
                                // The original message object is passed on, so later steps see the
                                // full login response.
                                sessionManager.send(17006, msg.obj);
                            } else {
                                sessionManager.send(EyuPtSDK.EYU_LOGIN_RESULT, msg.obj);
                            }
                        }
                    } catch (Exception exp) {
                        try {
                            if (SolmeTorApi.gameActivity != null) {
                                EyuTool.toast(SolmeTorApi.gameActivity, "登陆错误，请重新进入游戏登陆", false);
                            }
                        } catch (Exception exp1) {
                            EyuLog.e("EyuPtSDK handler" + exp1.getMessage());
                        }
                    }

                    break;
                }
            }
        } catch (Exception exp) {
            EyuLog.e("EyuPtSDK handler" + exp.getMessage());
        }
    }
}
