/*
 * Reacts when the code input reports completion. It reads the code back from the fragment's input
 * view and, if the code is non-empty, sends it with the fragment's phone number to
 * NetworkApi.networkWithregLoginByCode, whose result VCodeLoginCallback handles.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.text.TextUtils;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.VCodeFragment;
import com.solmetor.eyudomesticsdk.sdk.widget.VerCodeInputView;

public class VCodeCompleteListener implements VerCodeInputView.CompleteCallback {
  public final VCodeFragment fragment;

  public VCodeCompleteListener(VCodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onComplete(String content) {
    String eyuVCode = VCodeFragment.getCodeInputView(fragment).getEditContent();

    // An empty code sends no request and gives no feedback.
    if (!TextUtils.isEmpty(eyuVCode)) {
      EyuApiCallback callback = new VCodeLoginCallback(this);
      NetworkApi.networkWithregLoginByCode(
          fragment.getActivity(),
          VCodeFragment.getPhone(fragment),
          eyuVCode,
          "",
          "1",
          "",
          callback);
    }
  }
}
