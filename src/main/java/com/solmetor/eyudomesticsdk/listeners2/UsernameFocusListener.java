/*
 * Focus handler for the username field that validates the account when focus leaves, and shows the
 * delete icon only while the focused field has text.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.view.View;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;

public  class UsernameFocusListener implements View.OnFocusChangeListener {
    final AccountLoginFragment fragment;

    public UsernameFocusListener(AccountLoginFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String temp = fragment.etUsername.getText().toString().trim();
        if (!hasFocus) {
            //失去焦点时先隐藏删除图标
            fragment.ivAccountDelete.setVisibility(View.GONE);
            // Length is checked on trimmed text, the pattern on raw text: '  abc123  ' trims to 6
            // characters and passes here, then fails the pattern because of the spaces; blurring
            // an empty field also toasts.
            if (temp.length() < 6 || temp.length() > 20) {

                EyuTool.toast(fragment.getActivity(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8d26\u53f7\u683c\u5f0f", false);
                return;
            } else {
                if (!fragment.isUserNameCorrect(fragment.etUsername.getText().toString())) {
                    EyuTool.toast(fragment.getActivity(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8d26\u53f7\u683c\u5f0f", false);
                    return;
                }
            }
        }
        // Reached on focus gain or after a valid blur, where the icon stays hidden.
        if (hasFocus && !temp.equals("")) {
            //有内容
            //设置删除图标可见
            fragment.ivAccountDelete.setVisibility(View.VISIBLE);
        } else {
            fragment.ivAccountDelete.setVisibility(View.GONE);
        }
    }
}
