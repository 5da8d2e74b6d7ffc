/*
 * Shows or hides the phone field's delete icon after each edit in either watched field. It only
 * inspects the phone field, so the icon appears only when that field holds focus and non-blank
 * text; spaces alone count as empty after trim.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
    final EyuRegisterActivity activity;

    InputTextWatcher(EyuRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if ((!EyuRegisterActivity.getPhoneEdit(activity).getText().toString().trim().equals("")) && EyuRegisterActivity.getPhoneEdit(activity).hasFocus()) {
            activity.phoneDeleteIcon.setVisibility(View.VISIBLE);
        } else {
            activity.phoneDeleteIcon.setVisibility(View.GONE);
        }
    }
}
