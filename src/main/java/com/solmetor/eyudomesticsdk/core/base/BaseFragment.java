/*
 * Base for the SDK's login fragments, adding ways to close the host Activity and to swap the
 * fragment shown in the host's contentFrame view.
 */
package com.solmetor.eyudomesticsdk.core.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;

/**
 * 登录页面Fragment基类
 */
public class BaseFragment extends Fragment {

    /**
     * 关闭所在的Activity
     */
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 替换Activity中contentFrame里的Fragment
     */
    public void replaceFragmentToActivity(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(ResourceUtil.getId(getActivity(), "contentFrame"), fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss does not throw after state has been saved, but a change made
        // then can be lost if the Activity is recreated.
        transaction.commitAllowingStateLoss();
    }
}
