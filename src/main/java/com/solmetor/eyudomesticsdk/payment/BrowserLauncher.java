/*
 * Runnable that opens a URL, either inside the SDK's web activity or in an external browser picked
 * by the user from a chooser.
 */
package com.solmetor.eyudomesticsdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solmetor.eyudomesticsdk.activity.EyuWebJumpActivity;

public final class BrowserLauncher implements Runnable {
    public final boolean useInAppWeb;
    public final Activity activity;
    public final String url;

    public BrowserLauncher(boolean useInAppWeb, Activity activity, String url) {
        this.useInAppWeb = useInAppWeb;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // The in-app path passes the URL as the "url" extra and starts the activity without
        // checking the URL.
        if (this.useInAppWeb) {
            Intent intent = new Intent(activity, EyuWebJumpActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // The chooser opens only when at least one installed app can handle the VIEW
                // intent; otherwise nothing happens and the caller is not told.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                }
            } catch (Exception ignored) {
            }
        }
    }
}
