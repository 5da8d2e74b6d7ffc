/*
 * Opens EyuCustomerActivity when the account registration tab is tapped, then finishes this
 * activity so it does not stay on the back stack.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.content.Intent;
import android.view.View;

class RegisterToCustomerClickListener implements View.OnClickListener {
    final EyuRegisterActivity activity;

    RegisterToCustomerClickListener(EyuRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, EyuCustomerActivity.class);
        activity.startActivity(intent, "back");
        activity.finish();
    }
}
