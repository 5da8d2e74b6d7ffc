/*
 * Dialog in a theme looked up by the name "Theme_Light_LoadingDialog". onCreate sets the
 * "eyu_alert" layout and finds the indicator view "avi"; isEnableCancel only controls whether
 * touching outside closes it.
 */
package com.solmetor.eyudomesticsdk.sdk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.wang.avi.AVLoadingIndicatorView;

public class EyuAlertDialog extends android.app.AlertDialog {
    private String mMessage;
    private AVLoadingIndicatorView mavi;
    public EyuAlertDialog(Context context, String message, boolean isEnableCancel) {
        super(context, ResourceUtil.getStyleId(context, "Theme_Light_LoadingDialog"));
        mMessage = message;
        this.setCanceledOnTouchOutside(isEnableCancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by name at runtime, so "eyu_alert" and "avi" must
        // exist in the host resources.
        this.setContentView(ResourceUtil.getLayoutId(getContext(), "eyu_alert"));
        mavi = (AVLoadingIndicatorView) this.findViewById(ResourceUtil.getId(getContext(), "avi"));
    }

}
