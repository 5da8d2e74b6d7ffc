/*
 * Flips the agreement flag and redraws its icon. initData starts the flag at true, so the first
 * tap clears it and RegisterClickListener then refuses to submit.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.view.View;

class RegisterToggleClickListener implements View.OnClickListener {
    final EyuRegisterActivity activity;

    RegisterToggleClickListener(EyuRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EyuRegisterActivity.setAgreed(activity, !EyuRegisterActivity.isAgreed(activity));
        EyuRegisterActivity.refreshAgreeIcon(activity);
    }
}
