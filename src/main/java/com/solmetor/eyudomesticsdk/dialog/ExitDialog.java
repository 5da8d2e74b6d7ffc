/*
 * Exit confirmation dialog with exit and cancel buttons that passes both choices to an
 * ExitListener. The dialog does not dismiss itself; the listener receives it and decides whether
 * to close it. The layout is inflated in the constructor and wired in onCreate, where the iv_exit
 * image is hidden.
 */
package com.solmetor.eyudomesticsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;

public class ExitDialog extends Dialog implements View.OnClickListener {
    public Context mContext;//上下文
    public View mView;//弹出框布局文件
    /**
     * May be null, in which case clicks on either button have no effect.
     */
    public ExitListener listener;//点击事件接口
    public Button exitButton;
    public Button cancelButton;
    public ImageView iv_exit;

    public ExitDialog(Context context,ExitListener listener) {
        super(context, ResourceUtil.getStyleId(context,"eyu_base_Dialog"));
        this.mContext = context;
        this.listener = listener;
        this.mView = LayoutInflater. from(context).inflate(ResourceUtil.getLayoutId(context,"eyu_dialog_exit"), null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getId(this.getContext(),"exit")) {
            if (this.listener != null){
                this.listener.exit(this);
            }
        } else if (view.getId() == ResourceUtil.getId(this.getContext(),"cancel")) {
            if (this.listener != null){
                this.listener.cancle(this);
            }
        }else if (view.getId() == ResourceUtil.getId(this.getContext(),"iv_exit")) {
            if (this.listener != null){

            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(this.mView);
        this.exitButton = (Button)this.findViewById(ResourceUtil.getId(this.mContext,"exit"));
        this.cancelButton = (Button) this.findViewById(ResourceUtil.getId(this.mContext,"cancel"));
        this.iv_exit = (ImageView) this.findViewById(ResourceUtil.getId(this.mContext,"iv_exit"));
        this.exitButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.iv_exit.setOnClickListener(this);
        // The listener is set first and the view is then hidden, so it takes no clicks unless it
        // is made visible again.
        this.iv_exit.setVisibility(View.GONE);
    }


    /**
     * Callbacks for the two buttons. Each receives the dialog so the implementation can dismiss
     * it.
     */
    public interface ExitListener {
         void exit(ExitDialog exitDialog);
         void cancle(ExitDialog exitDialog);
    }
}
