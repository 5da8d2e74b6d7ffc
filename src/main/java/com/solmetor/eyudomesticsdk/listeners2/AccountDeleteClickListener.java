/*
 * Click handler for the account delete icon that resets the login form: it empties both input
 * fields, makes them editable again and restores their default row background.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.view.View;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;

public  class AccountDeleteClickListener implements View.OnClickListener {
    final AccountLoginFragment fragment;

    public AccountDeleteClickListener(AccountLoginFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // Clearing the username also fires the fragment's username watcher, which wipes any
        // remembered login token.
        fragment.etUsername.setText(null);

        fragment.etPassword.setText(null);

        fragment.etUsername.setEnabled(true);
        fragment.etPassword.setEnabled(true);
        fragment.llUsername.setBackgroundResource(ResourceUtil.getDrawableId(fragment.getActivity(),"eyu_edit_text_bg"));
        fragment.llPassword.setBackgroundResource(ResourceUtil.getDrawableId(fragment.getActivity(),"eyu_edit_text_bg"));
    }
}
