/*
 * Shows an exit confirmation whose exit and cancel choices go to an Exitdialoglistener together
 * with the dialog itself. The dialog does not dismiss itself on these clicks, so the listener
 * decides whether to close it. The layout is inflated in the constructor and attached as the
 * content view in onCreate.
 */
package com.solmetor.eyudomesticsdk.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;

public class EyuExitdialog extends Dialog implements View.OnClickListener {
    private View mView;
    Button mExitebt, mCancelbt;
    ImageView iv_exit;
    private Context mContext;
    private Exitdialoglistener mExitdialoglistener;

    public EyuExitdialog(Context context,Exitdialoglistener mExitdialoglistener) {
        super(context, ResourceUtil.getStyleId(context, "eyu_base_Dialog"));
        this.mContext=context;
        this.mExitdialoglistener=mExitdialoglistener;
        // Inflated without a parent so that onCreate can set it as the whole content view.
        mView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "eyu_dialog_exit"), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(mView);
        mExitebt = (Button) findViewById(ResourceUtil.getId(mContext,"exit"));
        mCancelbt = (Button) findViewById(ResourceUtil.getId(mContext,"cancel"));
        iv_exit = (ImageView) findViewById(ResourceUtil.getId(mContext,"iv_exit"));
        mExitebt.setOnClickListener(this);
        mCancelbt.setOnClickListener(this);
        iv_exit.setOnClickListener(this);
        // The close icon is hidden, which leaves exit and cancel as the visible choices.
        iv_exit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Ids are resolved by name on each click, and a null listener makes every button do
        // nothing.
        if(view.getId()==ResourceUtil.getId(getContext(),"exit")){
            if(mExitdialoglistener!=null){
                mExitdialoglistener.exit(this);
            }
        }else if(view.getId()==ResourceUtil.getId(getContext(),"cancel")){
            if(mExitdialoglistener!=null){
                mExitdialoglistener.cancle(this);
            }
        }else if(view.getId()==ResourceUtil.getId(getContext(),"iv_exit")){
            if(mExitdialoglistener!=null){

            }
        }
    }

    /**
     * Each callback receives the dialog, so one listener can dismiss it or serve several dialogs.
     */
    public interface Exitdialoglistener {
        //确定
        void exit(EyuExitdialog dialog);
        //取消
        void cancle(EyuExitdialog dialog);

    }
}
