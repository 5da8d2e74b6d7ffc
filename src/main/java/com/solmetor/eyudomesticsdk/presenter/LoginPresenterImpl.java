/*
 * Pairs a LoginResultView with this presenter. The constructor stores the view and at once
 * registers this instance on it through setPresenter, so the view already holds its presenter when
 * construction ends.
 */
package com.solmetor.eyudomesticsdk.presenter;

import android.content.Context;

import com.solmetor.eyudomesticsdk.contract.LoginResultView;
import com.solmetor.eyudomesticsdk.contract.LoginPresenter;

public class LoginPresenterImpl implements LoginPresenter {

  public LoginResultView view;

  public LoginPresenterImpl(LoginResultView view) {
    this.view = view;
    // view must not be null, because it is dereferenced here.
    view.setPresenter(this);
  }

  @Override
  public void login(Context context) {

  }

  @Override
  public void guestLogin(Context context) {

  }

  @Override
  public void isHaveAcount(Context context) {

  }
}
