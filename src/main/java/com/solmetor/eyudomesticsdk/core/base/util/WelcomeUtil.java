/*
 * Lays a full-screen welcome image over an activity's decor view for a set number of milliseconds
 * and then removes it. The drawable is looked up by name for the current orientation. Nothing is
 * shown if the orientation is neither landscape nor portrait, or if the drawable for it does not
 * exist. An animation that never changes alpha serves as the timer, and its end callback takes the
 * image off the decor view.
 */
package com.solmetor.eyudomesticsdk.core.base.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 实用工具类
 */

public class WelcomeUtil {

    /**
     * time is the display duration in milliseconds and is passed to the animation.
     */
    public static void addViewToDocorView(final Activity activity, int time) {

        int orientation = activity.getResources().getConfiguration().orientation;
        int screenLanId = 0;
        int screenPortId = 0;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // getIdentifier returns 0 when the app package has no drawable with that name, and the
            // checks below take 0 to mean no welcome image.
            screenLanId = activity.getResources().getIdentifier(
                    "eyuwelcomel",
                    "drawable",
                    activity.getPackageName()
            );
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenPortId = activity.getResources().getIdentifier(
                    "eyuwelcomep",
                    "drawable",
                    activity.getPackageName()
            );
        }
        // 其他方向没有欢迎图
        if (orientation != Configuration.ORIENTATION_LANDSCAPE && orientation != Configuration.ORIENTATION_PORTRAIT) {
            return;
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE && screenLanId == 0) {
            return;
        }

        if (orientation == Configuration.ORIENTATION_PORTRAIT && screenPortId == 0) {
            return;
        }


        // Built with the application context and kept final so the animation listener can remove
        // it later.
        final ImageView mImageView = new ImageView(activity.getApplicationContext());    // 新建一个ImageView
        final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();     // 获取根View

        ViewGroup.LayoutParams mLayoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(mLayoutParams);  // 设置ImageView布局
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mImageView.setBackgroundResource(screenPortId); // 设置图片
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mImageView.setBackgroundResource(screenLanId);
        }

        // Added as the last child of the decor view, so it is drawn over the activity's content.
        rootView.addView(mImageView);

        // Alpha stays at 1.0 from start to end, so the image stays fully visible and the animation
        // only measures the duration.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f); // 渐变动画，结束后移除欢迎图
        alphaAnimation.setDuration(time);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared before the view is detached from the decor view.
                mImageView.clearAnimation();
                rootView.removeView(mImageView);
            }
        });
        mImageView.startAnimation(alphaAnimation);
    }
}
