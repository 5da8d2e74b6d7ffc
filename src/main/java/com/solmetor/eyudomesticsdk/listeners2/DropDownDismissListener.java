/*
 * Runs when the saved-account popup closes: it turns the more icon back from the up arrow shown
 * while open to the down arrow, then refreshes its visibility from the stored account list.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.widget.PopupWindow;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;

public class DropDownDismissListener implements PopupWindow.OnDismissListener {
    final AccountLoginFragment fragment;

    public DropDownDismissListener(AccountLoginFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onDismiss() {
        fragment.ivMore.setImageResource(ResourceUtil.getDrawableId(fragment.getActivity(),"eyu_down_arrow"));
        fragment.updateMoreButton();

    }
}
