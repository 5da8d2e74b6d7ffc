/*
 * Shows a non-cancelable prompt titled 温馨提示 (friendly reminder) with two buttons, exit and bind.
 * The layout is inflated in the constructor and attached in onCreate. onCreate also hides the back
 * and close icons, so the two buttons are the only way out. Pressing bind asks DialogManager to
 * show another dialog through a Message with code 2 and then dismisses this one. Pressing exit
 * only dismisses.
 */
package com.solmetor.eyudomesticsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.core.base.util.EyuLog;
import com.solmetor.eyudomesticsdk.session.DialogManager;

public class BindChoiceDialog extends Dialog implements View.OnClickListener {

    public TextView eyu_center_title;
    public ImageView ivBack;
    public ImageView iv_close;
    public Context mContext;
    public View mView;
    public Button exitButton;
    public Button bindButton;


    public BindChoiceDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "eyu_base_Dialog"));
        this.mContext = context;
        // Inflated here so that onCreate only has to attach it; the child views are looked up
        // after setContentView runs.
        this.mView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "eyu_dialog_phonebing_choose"), null);
    }

    @Override
    public void onClick(View view) {
        // IDs are resolved by name through ResourceUtil on each click, so these names must match
        // the ones onCreate uses to attach the listener.
        if (view.getId() == ResourceUtil.getId(this.getContext(), "exit")) {
            dismiss();
        } else if (view.getId() == ResourceUtil.getId(this.getContext(), "btnBind")) {
            // Without a context the bind request is skipped but the dialog still closes; an
            // exception from DialogManager is only logged and does not stop the dismissal.
            if (mContext != null) {
                try {
                    Message message = new Message();
                    message.what = 2;
                    DialogManager.getInstance().showDialog(mContext, message);
                } catch (Exception ex) {
                    EyuLog.e(ex.getMessage());
                }
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.mView);
        // The back key cannot close the dialog, so the user must choose one of the two buttons.
        this.setCancelable(false);
        eyu_center_title = (TextView) findViewById(ResourceUtil.getId(mContext, "eyu_center_title"));
        eyu_center_title.setText("温馨提示");

        ivBack = (ImageView) findViewById(ResourceUtil.getId(mContext, "eyu_iv_back"));
        iv_close = (ImageView) findViewById(ResourceUtil.getId(mContext, "eyu_iv_close"));
        ivBack.setVisibility(View.GONE);
        iv_close.setVisibility(View.GONE);

        this.exitButton = (Button) findViewById(ResourceUtil.getId(mContext, "exit"));
        this.bindButton = (Button) findViewById(ResourceUtil.getId(mContext, "btnBind"));
        this.exitButton.setOnClickListener(this);
        this.bindButton.setOnClickListener(this);
    }

}
