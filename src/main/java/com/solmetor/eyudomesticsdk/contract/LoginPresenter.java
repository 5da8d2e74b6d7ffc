package com.solmetor.eyudomesticsdk.contract;

import com.solmetor.eyudomesticsdk.sdk.module.contract.login.PhoneLoginContract;

/**
 * 登录Presenter,与PhoneLoginContract.Presenter相同
 */
public interface LoginPresenter extends PhoneLoginContract.Presenter {
}
