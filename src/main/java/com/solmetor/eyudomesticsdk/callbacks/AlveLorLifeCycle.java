/*
 * Contract for receiving the game Activity's lifecycle: one method per Activity callback, plus
 * applicationInit; onActivityResult also gets the request code, result code and returned Intent.
 */
package com.solmetor.eyudomesticsdk.callbacks;

import android.app.Activity;
import android.content.Intent;

/**
 * 游戏 Activity 的生命周期，由 SolmeTorApi 的 eyuOn* 转发。
 */
public interface AlveLorLifeCycle {
    void applicationInit(Activity activity);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
