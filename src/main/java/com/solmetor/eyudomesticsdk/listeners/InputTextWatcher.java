/*
 * Text watcher on the register screen that shows the account delete icon only while the phone
 * field holds non-blank text and has focus; in every other case the icon is hidden.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solmetor.eyudomesticsdk.activity.EyuRegisterActivity;

public class InputTextWatcher implements TextWatcher {
    public final EyuRegisterActivity registerActivity;

    public InputTextWatcher(EyuRegisterActivity activity) {
        registerActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // The phone field is read directly instead of the edited text, so the result is the same
        // whichever field the watcher is attached to; text made only of whitespace counts as
        // empty.
        if (!EyuRegisterActivity.getPhoneEdit(registerActivity).getText().toString().trim().equals("")) {
            if (EyuRegisterActivity.getPhoneEdit(registerActivity).hasFocus()) {
                EyuRegisterActivity.getAccountDeleteIcon(registerActivity).setVisibility(View.VISIBLE);
            } else {
                EyuRegisterActivity.getAccountDeleteIcon(registerActivity).setVisibility(View.GONE);
            }
        } else {
            EyuRegisterActivity.getAccountDeleteIcon(registerActivity).setVisibility(View.GONE);
        }

    }
}
