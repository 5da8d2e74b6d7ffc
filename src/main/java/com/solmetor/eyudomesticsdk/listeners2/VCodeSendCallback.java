/*
 * Reports by toast the outcome of sending a verification code for VCodeFragment. Success shows a
 * fixed message, and failure shows the msg field parsed from the error's JSON message.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.VCodeFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class VCodeSendCallback implements EyuApiCallback {

  public final VCodeFragment fragment;

  public VCodeSendCallback(VCodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void EyuApiFailCallBack(Error error) {

    JSONObject errObject = new JSONObject();
    String errMsg = "";
    try {
      // A message that is not JSON, or that lacks msg, throws JSONException. That exception is
      // caught, so no toast is shown.
      errObject = new JSONObject(error.getMessage());
      errMsg = errObject.getString("msg");
      if (fragment.getActivity() != null) {
        EyuTool.toast(fragment.getActivity(), errMsg, false);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void EyuApiSuccessCallBack(JSONObject data) {
    // The activity is null after the fragment detaches, so the toast is skipped in that case.
    if (fragment.getActivity() != null) {
      EyuTool.toast(fragment.getActivity(), "发送成功", false);
    }
  }
}
