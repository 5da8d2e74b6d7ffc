/*
 * Text watcher that re-checks a field's clear icon after every edit, using the same rule as the
 * focus handler so typing and focus changes agree.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;

public class ClearButtonTextWatcher implements TextWatcher {
    final AccountLoginFragment fragment;
    final EditText editText;
    final ImageView clearButton;
    public ClearButtonTextWatcher(AccountLoginFragment fragment,EditText editText,ImageView clearButton){
        this.fragment=fragment;
        this.editText=editText;
        this.clearButton=clearButton;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any one failing condition hides the icon; for example text set in code while the field
        // is unfocused leaves it hidden until the focus handler shows it.
        if (this.editText.getText().toString().trim().equals("") || !this.editText.isEnabled() || !this.editText.hasFocus()) {
            this.clearButton.setVisibility(View.GONE);
        } else {
            this.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
