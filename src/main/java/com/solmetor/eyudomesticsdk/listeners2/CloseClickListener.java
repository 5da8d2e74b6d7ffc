/*
 * Click handler for the close icon that leaves the login page by popping the fragment manager's
 * back stack, the same step the back arrow takes.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.view.View;

import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;

public class CloseClickListener implements View.OnClickListener {
    final AccountLoginFragment fragment;
    public CloseClickListener(AccountLoginFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();

    }
}
