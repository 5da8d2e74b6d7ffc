/*
 * Click handler for a field's clear icon: it empties the bound field, and the field's clear-button
 * watcher then hides the icon because the text is blank.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.view.View;
import android.widget.EditText;

import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;

public class ClearButtonClickListener implements View.OnClickListener {
    final AccountLoginFragment fragment;
    final EditText editText;

    public ClearButtonClickListener(AccountLoginFragment fragment,EditText editText){
        this.fragment=fragment;
        this.editText=editText;
    }

    @Override
    public void onClick(View v) {
        this.editText.setText(null);

    }
}
