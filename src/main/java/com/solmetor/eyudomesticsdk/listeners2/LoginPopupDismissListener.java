/*
 * When the account popup closes, sets the fragment's more-view back to the drawable looked up by
 * name "eyu_down_arrow" and refreshes the fragment's account list.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.widget.PopupWindow;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.SeleteLoginFragment;

public class LoginPopupDismissListener implements PopupWindow.OnDismissListener {
  public final SeleteLoginFragment fragment;

  public LoginPopupDismissListener(SeleteLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss() {
    SeleteLoginFragment.getMoreView(fragment)
        .setImageResource(
            ResourceUtil.getDrawableId(fragment.getActivity(), "eyu_down_arrow"));
    SeleteLoginFragment.refreshAccounts(fragment);
  }
}
