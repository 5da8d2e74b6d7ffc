/*
 * Handles a tap in the account drop-down: it fills the phone input with the chosen account,
 * refreshes the arrow and closes the pop-up.
 */
package com.solmetor.eyudomesticsdk.sdk.module.fragment.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.solmetor.eyudomesticsdk.activity.UserBean;

class DropDownItemClickListener implements  AdapterView.OnItemClickListener{
    final PhoneLoginFragment host;
    final PopupWindow window;

    DropDownItemClickListener(PhoneLoginFragment host, PopupWindow window) {
        this.host = host;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions at or past the adapter count belong to the list's empty footer row, so such a
        // tap only refreshes the arrow and closes the window.
        if (position < PhoneLoginFragment.getAccountAdapter(host).getCount()) {
            //将账号输入到上方的输入框中
            UserBean item = (UserBean) PhoneLoginFragment.getAccountAdapter(host).getItem(position);
            PhoneLoginFragment.getUserNameInput(host).setText(item.getAccount());
        }
        PhoneLoginFragment.refreshMoreButton(host);
        window.dismiss();
    }
}
