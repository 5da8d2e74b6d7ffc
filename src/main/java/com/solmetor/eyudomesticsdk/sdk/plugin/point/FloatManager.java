/*
 * Keeps one floating round button over one activity's window. show builds it and attaches it to
 * the decor view the first time, or again after the activity changes. hide only makes it gone, and
 * onDestory detaches it and drops both references. A click opens the "account" action through
 * FaqLauncher, using the activity remembered by show.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.point;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.faqbridge.FaqLauncher;
import com.solmetor.eyudomesticsdk.sdk.util.DensityUtil;

/**
 * 游戏界面上的悬浮球：登录后显示，点击打开用户中心，退出和销毁时移除。
 */
public class FloatManager implements View.OnClickListener {
    public static volatile FloatManager instance;
    public Activity activity;
    public TextView floatView;

    public static FloatManager getInstance() {
        if (instance == null) {
            synchronized (FloatManager.class) {
                if (instance == null) {
                    instance = new FloatManager();
                }
            }
        }
        return instance;
    }

    public void show(Activity activity) {
        // A ball still attached to a different activity is removed first, so it is not left on the
        // old window while the fields move to the new one.
        if (floatView != null && this.activity != activity) {
            onDestory();
        }
        if (floatView == null) {
            this.activity = activity;
            // The ball is 48 dp square; at density 2.0 that is 96 pixels.
            int size = DensityUtil.dip2px(activity, 48);
            floatView = new TextView(activity);
            floatView.setText("用户");
            floatView.setGravity(Gravity.CENTER);
            floatView.setTextColor(0xffffffff);
            floatView.setBackgroundResource(ResourceUtil.getDrawableId(activity, "eyu_float_ball"));
            floatView.setOnClickListener(this);
            // Places the ball at the start edge, centred vertically, inside the decor view.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, params);
        }
        // This runs on every call, so show also brings back a ball that hide made gone.
        floatView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void onDestory() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        // Cleared even when the view had no parent, so the next show always builds a fresh ball.
        floatView = null;
        activity = null;
    }

    /**
     * The context is whichever activity the last show stored.
     */
    @Override
    public void onClick(View v) {
        // 用户中心
        FaqLauncher.openByAction(activity, "account");
    }
}
