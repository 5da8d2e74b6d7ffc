/*
 * Presenter side of the phone-login contract; its constructor registers itself with the given
 * view, so creating one is what links the view and the presenter.
 */
package com.solmetor.eyudomesticsdk.sdk.module.presenter.login;

import android.content.Context;

import com.solmetor.eyudomesticsdk.sdk.module.contract.login.PhoneLoginContract;

public class PhoneLoginPresenter  implements PhoneLoginContract.Presenter{

    PhoneLoginContract.View view;


    public PhoneLoginPresenter(PhoneLoginContract.View view){
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void login(Context context) {

    }

    @Override
    public void isHaveAcount(Context context) {

    }

    @Override
    public void guestLogin(Context context) {

    }
}
