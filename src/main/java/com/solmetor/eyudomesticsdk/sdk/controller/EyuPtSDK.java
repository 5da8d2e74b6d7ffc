/*
 * Runs the post-login flow on the main thread through one Handler. A login response posted as
 * EYU_LOGIN_ACTION is checked for real-name status and play permission. It is then forwarded as
 * EYU_LOGIN_RESULT to the game's login callback, which queues EYU_LOGIN_GETNEW for two follow-up
 * requests. The regTime read from the response is kept in a field for that last step. A lazily
 * created singleton owns the handler, and exit() shows a confirm dialog that tears down the
 * floating window, ads and monitor before reporting back.
 */
package com.solmetor.eyudomesticsdk.sdk.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.RealNameInfo;
import com.solmetor.eyudomesticsdk.core.base.util.EyuLog;
import com.solmetor.eyudomesticsdk.core.base.util.ParserJsonUtils;
import com.solmetor.eyudomesticsdk.requests.EyuNetWork;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;
import com.solmetor.eyudomesticsdk.sdk.plugin.point.FloatManager;
import com.solmetor.eyudomesticsdk.sdk.widget.EyuDentifyDialog;
import com.solmetor.eyudomesticsdk.sdk.widget.EyuExitdialog;
import com.google.gson.Gson;

import org.json.JSONObject;

public class EyuPtSDK {
	public static final int EYU_LOGIN_ACTION = 17002;
	public static final int EYU_LOGIN_RESULT = 17003;

	public static final int EYU_LOGIN_GETNEW = 17004;

	private String regTime;
	/**
	 * Bound to the main looper, so each message from send() is handled on the UI thread in queue
	 * order; any exception escaping a case is caught at the end and only logged.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {

			try {
				switch (msg.what) {
				case EYU_LOGIN_ACTION:
					EyuLog.i("EYU_LOGIN_ACTION");

					if (msg.obj instanceof JSONObject) {
						EyuLog.i("EYU_LOGIN_ACTION JSONObject");

						try {

							// A response without a "data" object makes getJSONObject throw, and
							// the catch below shows the login-error toast instead of continuing.
							JSONObject jsonData = ((JSONObject) msg.obj).getJSONObject("data");
							RealNameInfo realNameinfo = null;

							if (ParserJsonUtils.hasAndNotNull(jsonData, "realNameInfo")) {
								realNameinfo = new Gson()
										.fromJson(jsonData.getString("realNameInfo"), RealNameInfo.class);
							}

							if (ParserJsonUtils.hasAndNotNull(jsonData, "user")) {
								JSONObject jsonUser = jsonData.optJSONObject("user");

								// If the response has no user or regTime, the value from an
								// earlier login stays in both the field and EyuHeader.
								if (ParserJsonUtils.hasAndNotNull(jsonUser, "regTime")) {
									regTime = jsonUser.getString("regTime");
									EyuHeader.regTime = regTime;
								}

							}

							if (realNameinfo != null) {
								// Real name required but not done shows the verification dialog
								// with the whole login response and sends nothing further here.
								// Otherwise isAllow 0 shows the play-stop prompt, and anything
								// else goes on to EYU_LOGIN_RESULT.
								if (realNameinfo.isNeedRealName == 1 && realNameinfo.isRealName == 0) {
									if (SolmeTorApi.gameActivity != null
											&& !SolmeTorApi.gameActivity.isFinishing()) {
										EyuDentifyDialog dialog = new EyuDentifyDialog(SolmeTorApi.gameActivity);
										dialog.loginObj = (JSONObject) msg.obj;
										dialog.realNameInfo = realNameinfo;
										dialog.show();

									}
								} else {
									if (realNameinfo.isAllow == 0) {
										EyuPlayerHelp.getInstance().show(SolmeTorApi.gameActivity,EyuPlayerHelp.TYPE_STOP_BETWEEN);
									} else {
										send(EYU_LOGIN_RESULT, msg.obj);
									}
								}

							} else {
								send(EYU_LOGIN_RESULT, msg.obj);
							}

						} catch (Exception e) {

							if (SolmeTorApi.gameActivity != null)
								EyuTool.toast(SolmeTorApi.gameActivity, "登陆错误，请重新进入游戏登陆", false);
						}

					}
					break;

				case EYU_LOGIN_RESULT:
					if (msg.obj instanceof JSONObject) {
						try {
							// The game's callback runs first; the floating window, play-time
							// tracking and EYU_LOGIN_GETNEW follow only while the game activity
							// exists and is not finishing.
							SolmeTorApi.loginApiCallback.EyuApiSuccessCallBack((JSONObject) msg.obj);
							if (SolmeTorApi.gameActivity != null && !SolmeTorApi.gameActivity.isFinishing()) {
								SolmeTorApi.showFloatingWindow(SolmeTorApi.gameActivity);
								EyuPlayerHelp.getInstance().getAddTime(SolmeTorApi.gameActivity,
										EyuPlayerHelp.getInstance().getStartTime(), EyuPlayerHelp.TYPE_STOP_LOGIN);
								send(EYU_LOGIN_GETNEW);

							}

						} catch (Exception e) {

						}

					}

					break;

				case EYU_LOGIN_GETNEW:
					// Both requests use empty callbacks, so their results are ignored;
					// networkWithMsgNew gets the regTime stored by the latest EYU_LOGIN_ACTION,
					// null if none carried one.
					EyuNetWork.networkWithGiftNew(SolmeTorApi.gameActivity, new EyuApiCallback() {
						@Override
						public void EyuApiSuccessCallBack(JSONObject jsonObject) {
						}

						@Override
						public void EyuApiFailCallBack(Error error) {
						}
					});

					EyuNetWork.networkWithMsgNew(SolmeTorApi.gameActivity, regTime, new EyuApiCallback() {
						@Override
						public void EyuApiSuccessCallBack(JSONObject jsonObject) {
						}

						@Override
						public void EyuApiFailCallBack(Error error) {
						}
					});

					break;

				default:
					break;
				}
			} catch (Exception e) {
				EyuLog.e("EyuPtSDK handler" + e.getMessage());
			}
		}
	};

	private static volatile EyuPtSDK instance = null;

	/**
	 * Off the main thread this only prints a stack trace and still returns the instance;
	 * double-checked locking on the volatile field builds at most one instance.
	 */
	public static EyuPtSDK getInstance() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			try {
				throw new Exception("The SDK must use in the main thread");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (instance == null) {
			synchronized (EyuPtSDK.class) {
				if (instance == null) {
					instance = new EyuPtSDK();
				}

			}
		}
		return instance;
	}

	public void send(int sign) {
		Message msg = handler.obtainMessage();
		msg.what = sign;
		handler.sendMessage(msg);
	}

	/**
	 * Queues the message for a later pass of the main looper; the login cases act only when json
	 * is a JSONObject.
	 */
	public void send(int sign, Object json) {
		Message msg = handler.obtainMessage();
		msg.what = sign;
		msg.obj = json;
		handler.sendMessage(msg);
	}

	/**
	 * 退出游戏
	 */
	public void exit(Activity activity, final EyuBoolCallback exitlistener) {
		// Cancel dismisses and reports EyuBoolFailCallBack(true). Confirm dismisses, stops the
		// floating window, ads and monitor, and reports EyuBoolSuccessCallBack(true) 100 ms later
		// on the main handler. A null listener is allowed.
		EyuExitdialog dialog = new EyuExitdialog(activity, new EyuExitdialog.Exitdialoglistener() {
			@Override
			public void cancle(EyuExitdialog exitdialog) {
				exitdialog.dismiss();
				if (exitlistener != null) {
					exitlistener.EyuBoolFailCallBack(true);
				}
			}

			@Override
			public void exit(EyuExitdialog exitdialog) {
				exitdialog.dismiss();
				FloatManager.getInstance().onDestory();
				AdsManager.onExitApp();
				EyuPlayerHelp.getInstance().stopMonitor();

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						if (exitlistener != null) {
							exitlistener.EyuBoolSuccessCallBack(true);
						}

					}
				}, 100);

			}
		});

		dialog.show();

	}
}
