/*
 * View side of login: success takes no data, and fail receives a code string and an int id.
 */
package com.solmetor.eyudomesticsdk.contract;

import com.solmetor.eyudomesticsdk.core.base.presenter.BaseView;

/**
 * 登录View,与PhoneLoginContract.View相同
 */
public interface LoginResultView extends BaseView<LoginPresenter> {
    void success();

    void fail(String code, int id);
}
