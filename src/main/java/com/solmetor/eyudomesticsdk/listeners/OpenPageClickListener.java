/*
 * Generic click handler that starts the given activity class from the fragment's activity and,
 * when closeLogin is set, finishes the hosting page through finishActivity.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.content.Intent;
import android.view.View;

import com.solmetor.eyudomesticsdk.core.base.BaseFragment;

/**
 * 登录页的“注册账号”、“忘记密码”：打开对应页面，注册时关闭登录页（注册页返回时会重新打开它）
 */
public class OpenPageClickListener implements View.OnClickListener {
    private final BaseFragment fragment;
    private final Class<?> page;
    private final boolean closeLogin;

    public OpenPageClickListener(BaseFragment fragment, Class<?> page, boolean closeLogin) {
        this.fragment = fragment;
        this.page = page;
        this.closeLogin = closeLogin;
    }

    @Override
    public void onClick(View view) {
        // The new page is started before the host is finished; with closeLogin false the current
        // page stays below the new one.
        fragment.startActivity(new Intent(fragment.getActivity(), page));
        if (closeLogin) {
            fragment.finishActivity();
        }
    }
}
