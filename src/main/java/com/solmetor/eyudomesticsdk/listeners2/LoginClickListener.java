/*
 * Login button handler: it blocks login until the agreement box is checked, copies the trimmed
 * inputs into the fragment, and starts the request only when an account and either a password or a
 * remembered token exist.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;

public  class LoginClickListener implements View.OnClickListener {
    final AccountLoginFragment fragment;

    public LoginClickListener(AccountLoginFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        if(!fragment.ivCheck.isSelected()){
            EyuTool.toast(fragment.getActivity(), "\u8bf7\u540c\u610f\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u534f\u8bae", false);
            return;
        }
        // Stays disabled until a reply callback or the empty-input branch below turns it back on,
        // which prevents duplicate requests.
        fragment.btnLogin.setEnabled(false);
        Log.e("solmetor","\u70b9\u51fb\u4e86\u767b\u5f55\u6309\u94ae");
        //获取登录框上的账号和密码
        fragment.username = fragment.etUsername.getText().toString().trim();
        fragment.password = fragment.etPassword.getText().toString().trim();
        fragment.username = fragment.etUsername.getText().toString().trim();
        fragment.password = fragment.etPassword.getText().toString().trim();
        // Example: account player01 with an empty password but a token from a saved account
        // passes; an empty account never does.
        if (!fragment.username.equals("") && (!fragment.password.equals("") || !fragment.loginToken.equals(""))) {
            fragment.doLogin();
        } else {
            fragment.btnLogin.setEnabled(true);
            EyuTool.toast(fragment.getActivity(), "\u8d26\u53f7(\u624b\u673a\u53f7)/\u5bc6\u7801\u4e0d\u53ef\u4e3a\u7a7a", false);
        }
    }
}
