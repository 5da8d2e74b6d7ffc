/*
 * When the code input view reports completion, reads its full content. If it is not empty, submits
 * the phone and code to the code-login request, with VCodeSubmitCallback receiving the result.
 */
package com.solmetor.eyudomesticsdk.sdk.module.fragment.login;

import android.text.TextUtils;

import com.solmetor.eyudomesticsdk.requests.EyuNetWork;
import com.solmetor.eyudomesticsdk.sdk.widget.VerCodeInputView;

class VCodeInputCompleteListener implements VerCodeInputView.OnCompleteListener {
    final VCodeFragment fragment;

    VCodeInputCompleteListener(VCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String content) {
        // The content argument is not used; the text is read from the fragment's vCodeView.
        String inputContent = fragment.vCodeView.getEditContent();
        if (TextUtils.isEmpty(inputContent)) {
            return;
        }
        VCodeSubmitCallback listener = new VCodeSubmitCallback(VCodeInputCompleteListener.this);
        EyuNetWork.networkWithregLoginByCode(fragment.getActivity(), fragment.phone, inputContent, "", "1", listener);
    }
}
