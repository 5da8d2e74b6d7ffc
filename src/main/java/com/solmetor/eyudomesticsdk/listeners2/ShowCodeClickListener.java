/*
 * Eye icon handler that flips whether the password shows as plain text and re-applies the icon and
 * transformation; initState fires it once so the form starts masked.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;

public  class ShowCodeClickListener implements View.OnClickListener {
    final AccountLoginFragment fragment;

    public ShowCodeClickListener(AccountLoginFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        Log.e("-----","-----ivShowCode.setOnClickListener-----");
        fragment.passwordVisible=!fragment.passwordVisible;
        fragment.updatePasswordVisibility();
    }
}
