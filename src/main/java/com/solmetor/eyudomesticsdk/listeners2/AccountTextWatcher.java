/*
 * Username-field watcher that drops the remembered login token whenever the account text changes,
 * and keeps the account delete icon in step with the text and focus.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;

public  class AccountTextWatcher implements TextWatcher {
    final AccountLoginFragment fragment;

    public AccountTextWatcher(AccountLoginFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //账号变了, 回填或选中账号的登录token不再用
        fragment.loginToken = "";
        // The token is reset before this guard, so it is cleared even without an activity; only
        // the hint and icon updates are skipped once getActivity() returns null.
        if(fragment.getActivity()==null){
            return;
        }
        // Restores the password hint on every username edit.
        this.fragment.etPassword.setHint("\u8bf7\u8f93\u5165\u60a8\u7684\u5bc6\u7801");
        //账号框有内容且有焦点时显示删除图标
        if (fragment.etUsername.getText().toString().trim().equals("")) {
            fragment.ivAccountDelete.setVisibility(View.GONE);

        } else {
            if(fragment.etUsername.hasFocus()){
                fragment.ivAccountDelete.setVisibility(View.VISIBLE);
            }else{
                fragment.ivAccountDelete.setVisibility(View.GONE);
            }

        }
    }
}
