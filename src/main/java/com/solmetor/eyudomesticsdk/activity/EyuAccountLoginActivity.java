/*
 * Login screen that inflates the "eyu_fragment_base" layout and places one fragment in its
 * "contentFrame" container. When CoreUtil.getIsAccount returns true it uses PhoneLoginFragment,
 * and otherwise SeleteLoginFragment.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.os.Bundle;

import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.PhoneLoginFragment;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.SeleteLoginFragment;
import com.solmetor.eyudomesticsdk.sdk.util.CoreUtil;

public class EyuAccountLoginActivity extends BaseSupportActivity{

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "eyu_fragment_base"));
        // Added only on a fresh start. After recreation the fragment manager restores the fragment
        // it already holds, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            if (CoreUtil.getIsAccount(this)) {
                //是否是账号登陆
                PhoneLoginFragment mLoginFragment = new PhoneLoginFragment();
                addFragmentToActivity(getSupportFragmentManager(), mLoginFragment, ResourceUtil.getId(this, "contentFrame"));
            } else {
                SeleteLoginFragment mLoginFragment = new SeleteLoginFragment();
                addFragmentToActivity(getSupportFragmentManager(), mLoginFragment, ResourceUtil.getId(this, "contentFrame"));
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
