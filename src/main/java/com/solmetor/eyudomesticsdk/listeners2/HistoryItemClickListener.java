/*
 * Item handler for the saved-account popup that copies the chosen account into the login fields
 * and then closes the popup.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.solmetor.eyudomesticsdk.core.base.bean.UserLocal;
import com.solmetor.eyudomesticsdk.listeners.AccountListAdapter;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener{
    final AccountLoginFragment fragment;
    final AccountListAdapter adapter;
    final PopupWindow window;

    public HistoryItemClickListener(AccountLoginFragment fragment,AccountListAdapter adapter,PopupWindow window){
        this.fragment=fragment;
        this.adapter=adapter;
        this.window=window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list carries a footer view at the position equal to the adapter count, so a tap on
        // the footer skips filling and only closes the popup.
        if(position < this.adapter.getCount()){
            UserLocal item = this.adapter.getItem(position);
            //把选中的账号密码填入输入框, 没有保存密码的账号用它的登录token
            fragment.etUsername.setText(item.getAccount());
            fragment.etPassword.setText(item.getPassword());
            // Set after the username text, because the username watcher clears the token on every
            // change.
            fragment.loginToken = item.token;
        }
        fragment.updateMoreButton();
        this.window.dismiss();
    }
}
