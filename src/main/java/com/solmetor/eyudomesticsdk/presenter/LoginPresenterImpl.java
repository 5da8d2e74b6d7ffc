package com.solmetor.eyudomesticsdk.presenter;

import android.content.Context;

import com.solmetor.eyudomesticsdk.contract.BaseView2;
import com.solmetor.eyudomesticsdk.contract.LoginPresenter;

public class LoginPresenterImpl implements LoginPresenter {

  public BaseView2 view;

  public LoginPresenterImpl(BaseView2 v) {
    this.view = v;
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
