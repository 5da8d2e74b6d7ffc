/*
 * Handles the result of the automatic re-login. On success it stores the returned user id, token
 * and login channel, closes the re-login screen, and forwards the full result to SessionManager
 * under the login action. On failure it either reports to the activity's EyuBoolCallback or opens
 * the account login screen, and closes the re-login screen in both cases.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;

import org.json.JSONException;
import org.json.JSONObject;

class ReLoginApiCallback implements EyuApiCallback {
   final EyuReLoginActivity owner;


   ReLoginApiCallback(EyuReLoginActivity eyuReLoginActivity) {
      owner = eyuReLoginActivity;
   }

   @Override
   public void EyuApiSuccessCallBack(JSONObject result) {
      Log.e(NetWorkConst.EYUTAG,"relogin success");
      saveLogin(result);
      // Preferences are already written by saveLogin before the screen closes and the result is
      // broadcast.
      owner.finish();
      /*登录结果发送给SessionManager*/
      SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION, result);
   }

   /** 保存登录结果中的用户与token(YSDK登录结果也用) */
   static void saveLogin(JSONObject result) {
      // A missing key throws JSONException, which is only printed; steps before the failing key
      // have already run, for example the ads user id is set before lastLoginChannel is read.
      JSONObject data = new JSONObject();
      try {
         data = result.getJSONObject("data");
         JSONObject user = data.getJSONObject("user");
         String uid = user.getString("uid");
         /*广告的上报设备信息*/
         AdsManager.setUserUniqueID(uid);
         String loginChannel = user.getString("lastLoginChannel");
         //获取loginToken
         String loginToken = data.getString("loginToken");
         SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ID, uid);
         // The reply carries no account or password, so the previously stored values are read back
         // to rebuild the user record.
         String account = SPUtils.getInstance().getString(NetWorkConst.kEYU_ACCOUNT);
         String password = SPUtils.getInstance().getString(NetWorkConst.kEYU_PASSWORD);
         SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, loginToken);
         SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE, loginChannel);
         EyuTool.addUserinfoInSP(uid, account, loginToken, password);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void EyuApiFailCallBack(Error error) {
      Log.e(NetWorkConst.EYUTAG,error.toString());
      if (owner.eyuBoolCallback != null) {
         owner.eyuBoolCallback.EyuBoolFailCallBack(true);
         owner.finish();
      } else {
         Intent intent = new Intent(owner, EyuAccountLoginActivity.class);
         owner.startActivity(intent, "back");
         owner.finish();
      }
   }
}
