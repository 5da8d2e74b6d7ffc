/*
 * Loading dialog that shows an AVLoadingIndicatorView from the eyu_alert layout, styled with
 * Theme_Light_LoadingDialog. The cancelable argument only controls closing by a touch outside the
 * dialog; it does not call setCancelable.
 */
package com.solmetor.eyudomesticsdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends AlertDialog {
    public String mMessage;
    public AVLoadingIndicatorView loadingView;

    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context, ResourceUtil.getStyleId(context, "Theme_Light_LoadingDialog"));
        this.mMessage = message;
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "eyu_alert"));
        // Set in onCreate, which runs on the first show, so it is null before that.
        loadingView = (AVLoadingIndicatorView) findViewById(ResourceUtil.getId(getContext(), "avi"));
    }
}
