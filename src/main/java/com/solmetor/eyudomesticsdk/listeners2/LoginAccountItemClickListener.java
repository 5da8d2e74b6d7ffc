/*
 * Handles a tap on a row of the saved-account dropdown in SeleteLoginFragment. A row inside the
 * adapter's range copies that user's account, display name and icon into the fragment. Every tap
 * then refreshes the account list and dismisses the popup.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.solmetor.eyudomesticsdk.core.base.bean.UserLocal;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.SeleteLoginFragment;

public class LoginAccountItemClickListener implements AdapterView.OnItemClickListener {
  public final SeleteLoginFragment fragment;

  public LoginAccountItemClickListener(SeleteLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // A position at or past the adapter's count skips the copy but still reaches the refresh and
    // dismiss below.
    if (position < SeleteLoginFragment.getAccountAdapter(fragment).getCount()) {
      // 点击item 更新account edittext的内容
      final UserLocal user = SeleteLoginFragment.getAccountAdapter(fragment).getItem(position);
      if (user != null) {
        SeleteLoginFragment.setAccount(fragment, user.account);
        SeleteLoginFragment.getUserNameInput(fragment)
            .setText(SeleteLoginFragment.getAccountAdapter(fragment).getName(user));
        SeleteLoginFragment.getAccountAdapter(fragment)
            .setImage(fragment.getActivity(), SeleteLoginFragment.getIconView(fragment), user);
      }
    }

    // 设置account list
    SeleteLoginFragment.refreshAccounts(fragment);
    // 选择账号下拉框消失
    SeleteLoginFragment.getPopupWindow(fragment).dismiss();
  }
}
