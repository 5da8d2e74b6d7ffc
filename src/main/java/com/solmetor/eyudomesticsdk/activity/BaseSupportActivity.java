/*
 * FragmentActivity base for the SDK's full-screen, title-less screens. In onCreate it first
 * adjusts the requested screen orientation, then sets the window flags, and only then calls
 * super.onCreate. On targets 26 and 27 it uses reflection on platform internals to clear the
 * orientation of translucent activities. On every other target it copies the orientation declared
 * by the app's launcher activity. It also adds fragments, swallows touches that close the
 * keyboard, holds back keys from the default handler and applies the same slide animations as
 * BaseActivity.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.solmetor.eyudomesticsdk.core.base.util.EyuLog;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public abstract class BaseSupportActivity extends FragmentActivity {
    public void addFragmentToActivity(FragmentManager fragmentManager,
                                      Fragment fragment, int frameId) {
        // A null manager or fragment makes this a no-op. commitAllowingStateLoss does not throw
        // after state has been saved, but the add can be lost if the activity is later restored.
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(frameId, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same rule as BaseActivity, except that any exception is swallowed and reported as false.
     */
    public boolean closeKeyboard() {
        boolean closed = false;
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (getCurrentFocus() == null) {
                closed = false;
            } else if (imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0)) {
                closed = true;
            }
        } catch (Exception e) {

        }
        return closed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Logger.d("dispatchTouchEventt__ACTION_DOWN");
                if (closeKeyboard()) {
                    return true; //掉用键盘关闭不执行点击事件
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void unlockScreenOrientation(Activity activity) {
        try {
            // Reads the private mActivityInfo field by reflection and sets its orientation to
            // unspecified. Any failure, such as a missing field, is only printed.
            Field mActivityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfoField.setAccessible(true);
            ActivityInfo mActivityInfo = (ActivityInfo) mActivityInfoField.get(activity);
            mActivityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isTranslucentActivity(Activity activity) {
        boolean result = false;
        try {
            // Obtains the platform's internal Window styleable array and passes the resolved
            // attributes to the hidden static ActivityInfo.isTranslucentOrFloating. Any reflection
            // failure leaves the result false.
            Field styleableField = Class.forName("com.android.internal.R$styleable").getDeclaredField("Window");
            styleableField.setAccessible(true);
            int[] styleableRes = (int[]) styleableField.get(null);

            TypedArray typedArray = activity.obtainStyledAttributes(styleableRes);
            Method method = ActivityInfo.class.getDeclaredMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            result = (Boolean) method.invoke(null, typedArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void hookOrientation(Activity activity) {
        // This branch tests the app's targetSdkVersion, not the device version. For target 26 or
        // 27, only a translucent activity gets its orientation unlocked, and an opaque one is left
        // unchanged.
        if (activity.getApplicationInfo().targetSdkVersion == 26 || activity.getApplicationInfo().targetSdkVersion == 27) {
            if (isTranslucentActivity(activity)) {
                unlockScreenOrientation(activity);
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(activity.getPackageName());
                List<ResolveInfo> startInfoList = activity.getPackageManager().queryIntentActivities(intent, 0);
                EyuLog.i("hookOrientation startInfoList " + startInfoList.toString());
                if (startInfoList.size() < 1) {
                    return;
                }
                Iterator startInfoIterator = startInfoList.iterator();
                // Only the first launcher match is used. For example, with target 28 and a
                // launcher that declares portrait, this activity requests portrait. Any exception
                // is ignored and the orientation is left as it is.
                ResolveInfo startInfo = (ResolveInfo) startInfoIterator.next();
                EyuLog.i("hookOrientation startInfo " + startInfo.toString());
                activity.setRequestedOrientation(startInfo.activityInfo.screenOrientation);

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before requestWindowFeature and super.onCreate, so the orientation is settled
        // before the window is set up.
        hookOrientation(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //强行拦截返回键（返回键捕获）
            Log.e(NetWorkConst.EYUTAG, "当前不允许退出");
        }
        // Returns false for every key without calling super.onKeyDown, the same as BaseActivity.
        return false;
    }

    /**
     * Same tag rule as BaseActivity: only "back" gets the left-in, right-out slide, because super
     * is called directly.
     */
    public void startActivity(Intent intent, String tag) {
        super.startActivity(intent);
        if ("back".equals(tag))
            overridePendingTransition(ResourceUtil.getAnimId(this, "eyu_left_in"),
                    ResourceUtil.getAnimId(this, "eyu_right_out"));
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(ResourceUtil.getAnimId(this, "eyu_right_in"),
                ResourceUtil.getAnimId(this, "eyu_left_out"));
    }
}
