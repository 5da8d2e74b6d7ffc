/*
 * Focus handler that shows a field's clear icon only while the field is focused, non-blank after
 * trimming and enabled, and hides it in every other case.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;

public  class ClearButtonFocusListener implements View.OnFocusChangeListener {
    final AccountLoginFragment fragment;
    final EditText editText;
    final ImageView clearButton;

    public ClearButtonFocusListener(AccountLoginFragment fragment,EditText editText,ImageView clearButton){
        this.fragment=fragment;
        this.editText=editText;
        this.clearButton=clearButton;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String temp = editText.getText().toString().trim();
        // Example: focusing a field that holds only spaces trims to empty, so the icon stays
        // hidden; on the username field this listener is replaced by UsernameFocusListener.
        if (hasFocus && !temp.equals("") && editText.isEnabled()) {
            //有内容

            //设置删除图标可见
            clearButton.setVisibility(View.VISIBLE);

        } else {

            clearButton.setVisibility(View.GONE);
        }

    }
}
