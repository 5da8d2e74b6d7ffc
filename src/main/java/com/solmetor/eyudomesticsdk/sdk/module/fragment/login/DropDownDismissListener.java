/*
 * Runs whenever the account drop-down closes, from any cause: it puts the arrow back to the down
 * icon and lets the fragment recompute whether the arrow is visible.
 */
package com.solmetor.eyudomesticsdk.sdk.module.fragment.login;

import android.widget.PopupWindow;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;

/**
 * 下拉选择窗关闭监听器
 */
class DropDownDismissListener implements PopupWindow.OnDismissListener{
    final PhoneLoginFragment host;

    DropDownDismissListener(PhoneLoginFragment host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        PhoneLoginFragment.getMoreButton(host).setImageResource(ResourceUtil.getDrawableId(host.getActivity(), "eyu_down_arrow"));
        PhoneLoginFragment.refreshMoreButton(host);
    }
}
