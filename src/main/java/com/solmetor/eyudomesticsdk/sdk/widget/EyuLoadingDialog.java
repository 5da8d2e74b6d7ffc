/*
 * Loading spinner dialog with a custom layout that shows a message supplied by the caller.
 */
package com.solmetor.eyudomesticsdk.sdk.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;

/**
 *
 * loading dialog
 */

public class EyuLoadingDialog extends ProgressDialog {
    private TextView mTitleTv;
    private String mMessage;

    public EyuLoadingDialog(Context context, String message,boolean isCanceledTouchOutside) {
        super(context, ResourceUtil.getStyleId(context, "Theme_Light_LoadingDialog"));
        // The message is kept until onCreate, because the text view exists only after the layout
        // is set.
        mMessage = message;
        setCanceledOnTouchOutside(isCanceledTouchOutside);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "dialog_loading"));
        mTitleTv = (TextView) findViewById(ResourceUtil.getId(getContext(), "tv_loading_dialog"));
        mTitleTv.setText(mMessage);
        // Applied on first creation, after the constructor's outside-touch setting, so the back
        // key cannot cancel the spinner.
        setCancelable(false);
    }
}
