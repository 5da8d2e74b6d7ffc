/*
 * Click handler for the more arrow beside the username field; it logs the tap and opens the popup
 * listing saved accounts under that field.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;

public class MoreButtonClickListener implements View.OnClickListener {
    final AccountLoginFragment fragment;

    public MoreButtonClickListener(AccountLoginFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        Log.e("eyu","\u52a0\u8f7d\u66f4\u591a");
        fragment.showAccountDropDown();
    }
}
