package com.solmetor.eyudomesticsdk.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class BaseActivity$2 implements TextWatcher {
    final BaseActivity activity;
    final EditText text;
    final ImageView view;

    BaseActivity$2(BaseActivity activity, EditText editText, ImageView imgView) {
        this.activity = activity;
        text = editText;
        view = imgView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Whitespace-only text counts as empty, so "  " hides the button. The button shows only
        // while the field is also enabled and focused.
        if (!text.getText().toString().trim().equals("") && text.isEnabled() && text.hasFocus()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
