package com.solmetor.eyudomesticsdk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class BaseActivity$3 implements View.OnFocusChangeListener {
    final BaseActivity activity;
    final EditText text;
    final ImageView view;

    BaseActivity$3(BaseActivity baseactivity, EditText edittext, ImageView imageview) {
        activity = baseactivity;
        text = edittext;
        view = imageview;
    }

    @Override
    public void onFocusChange(View obj, boolean flag) {
        String tmp = text.getText().toString().trim();
        // Losing focus always hides the button. Gaining focus shows it only for non-blank text in
        // an enabled field.
        if (flag && !tmp.equals("") && text.isEnabled())
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);

    }
}
