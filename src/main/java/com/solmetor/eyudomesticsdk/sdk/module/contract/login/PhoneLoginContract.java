/*
 * Pairs a login view that receives success or a failure code with an id, and a presenter offering
 * login, an account-existence check and guest login, each taking a Context.
 */
package com.solmetor.eyudomesticsdk.sdk.module.contract.login;

import android.content.Context;

import com.solmetor.eyudomesticsdk.core.base.presenter.BasePresenter;
import com.solmetor.eyudomesticsdk.core.base.presenter.BaseView;

public class PhoneLoginContract {


    public interface View extends BaseView<Presenter> {
        void success();
        void fail(String code,int id);
    }

    public interface Presenter extends BasePresenter {
        void login(Context context);
        void isHaveAcount(Context context);
        void guestLogin(Context context);
    }
}
