package com.solmetor.eyudomesticsdk.activity;

import android.view.View;
import android.widget.EditText;

class BaseActivity$1 implements View.OnClickListener {
    final BaseActivity activity;
    final EditText text;

    BaseActivity$1(BaseActivity baseactivity, EditText edittext) {
        activity = baseactivity;
        text = edittext;
    }

    @Override
    public void onClick(View obj) {
        // Null is taken as empty text, which also fires the text watchers on the field.
        text.setText(null);
    }
}
