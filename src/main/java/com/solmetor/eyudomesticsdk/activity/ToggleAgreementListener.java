/*
 * Flips the agreement tick on the customer screen and redraws its icon; RegisterSubmitListener
 * refuses to submit while the tick is off.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.view.View;

class ToggleAgreementListener implements View.OnClickListener {
    final EyuCustomerActivity owner;


    ToggleAgreementListener(EyuCustomerActivity eyuCustomerActivity) {
        owner = eyuCustomerActivity;
    }

    @Override
    public void onClick(View view) {
        owner.agreementChecked = !owner.agreementChecked;
        owner.updateAgreementIcon();
    }
}
