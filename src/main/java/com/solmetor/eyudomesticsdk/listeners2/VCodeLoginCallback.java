/*
 * Receives the result of the verification-code login request, reaching the fragment through the
 * listener that created it. On success it forwards the server data to SessionManager under
 * EyuPtSDK.EYU_LOGIN_ACTION and finishes the host. On failure it shows the server's msg as a
 * toast.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.util.Log;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.VCodeFragment;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class VCodeLoginCallback implements EyuApiCallback {
  public final VCodeCompleteListener listener;

  public VCodeLoginCallback(VCodeCompleteListener listener) {
    this.listener = listener;
  }

  @Override
  public void EyuApiFailCallBack(Error error) {
    Log.e(NetWorkConst.EYUTAG, error.toString());
    JSONObject errObject = new JSONObject();
    String errMsg = "";
    try {
      // The error message is parsed as a JSON object with a msg field. A message that is not such
      // JSON throws JSONException, which is caught, so no toast appears.
      errObject = new JSONObject(error.getMessage());
      errMsg = errObject.getString("msg");
      // getActivity() is null once the fragment is detached, and in that case the toast is
      // skipped.
      if (listener.fragment.getActivity() != null) {
        EyuTool.toast(listener.fragment.getActivity(), errMsg, false);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void EyuApiSuccessCallBack(JSONObject data) {
    // The login data is sent before the host is finished.
    SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION, data);
    VCodeFragment.finishHost(listener.fragment);
  }
}
