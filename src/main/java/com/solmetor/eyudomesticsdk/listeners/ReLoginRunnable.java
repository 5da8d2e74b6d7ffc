/*
 * Decides, when run, whether the automatic re-login proceeds. If needContinue is still set, it
 * starts the login through runInSideLogin. Otherwise it takes the same fallback as a failed
 * re-login: it reports to the bool callback or opens the account login screen, then finishes.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.content.Intent;

import com.solmetor.eyudomesticsdk.activity.EyuAccountLoginActivity;
import com.solmetor.eyudomesticsdk.activity.EyuReLoginActivity;

public class ReLoginRunnable implements Runnable {
    private final EyuReLoginActivity activity;

    /**
     * 构造器
     * @param activity Activity对象
     */
    public ReLoginRunnable(EyuReLoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.needContinue) {
            EyuReLoginActivity.runInSideLogin(activity);
        }else{
            if(activity.eyuBoolCallback!=null){
                activity.eyuBoolCallback.EyuBoolFailCallBack(true);
                activity.finish();
            }else {
                Intent intent = new Intent(activity, EyuAccountLoginActivity.class);
                activity.startActivity(intent, "back");
                activity.finish();
            }
        }
    }
}
