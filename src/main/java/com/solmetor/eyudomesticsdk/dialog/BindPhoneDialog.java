/*
 * Phone-binding form with a phone field, an SMS-code field, a send-code link, a customer-service
 * entry and a close icon. Sending a code checks the number with EyuTool.isMobile, starts a
 * 60-second countdown on the send-code view and posts the request with SendSmsCallback. Confirming
 * checks, in order, that the phone is filled, that the code is filled and that the phone is valid.
 * It then posts the bind request with BindPhoneCallback, which closes the dialog on success. The
 * keyboard manager and all views are set in onCreate, so the click handling depends on onCreate
 * having run.
 */
package com.solmetor.eyudomesticsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.faqbridge.FaqLauncher;
import com.solmetor.eyudomesticsdk.network.NetworkApi;

public class BindPhoneDialog extends Dialog implements View.OnClickListener{

    public Context mContext;// 上下文
    public InputMethodManager inputMethodManager;// 软键盘管理类
    public View view;// 界面布局对象
    public EditText phoneEditText;// 输入手机号
    public EditText smsCodeEditText;// 输入短信验证码
    public LinearLayout llkefu;// 客服

    /**
     * Also serves as the countdown display: SmsCountDownTimer rewrites its text, color and
     * clickability on every tick.
     */
    public TextView eyu_getsms_code;// 发送短信验证码
    public ImageView ivBack;
    public ImageView iv_close;


    /**
     * 发送短信验证码按钮的计时器
     */
    private class SmsCountDownTimer extends CountDownTimer {

        /**
         * The dialog builds this with 60000 and 1000, so it runs for one minute in one-second
         * steps.
         */
        public SmsCountDownTimer(long millisInFuture,
                                 long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the send-code link: the text goes back to 发送验证码 (send code), it becomes
         * clickable again, and its color comes from the c_ff9600 resource.
         */
        @Override
        public void onFinish() {
            getSmsCodeView(BindPhoneDialog.this).setText("发送验证码");
            getSmsCodeView(BindPhoneDialog.this).setClickable(true);
            getSmsCodeView(BindPhoneDialog.this).setTextColor(getOwnerContext(BindPhoneDialog.this).getResources().getColor(ResourceUtil.getColorId(getOwnerContext(BindPhoneDialog.this), "c_ff9600")));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clicks are disabled on every tick so a second request cannot be sent during the
            // countdown. The label shows whole seconds by integer division, e.g. 59999 ms gives
            // 59秒.
            getSmsCodeView(BindPhoneDialog.this).setClickable(false);
            getSmsCodeView(BindPhoneDialog.this).setTextColor(Color.parseColor("#C8C8C8"));
            getSmsCodeView(BindPhoneDialog.this).setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * These static accessors let the inner timer reach the owning dialog's view and context.
     */
    public static TextView getSmsCodeView(BindPhoneDialog dialog) {
        return dialog.eyu_getsms_code;
    }

    public static Context getOwnerContext(BindPhoneDialog dialog) {
        return dialog.mContext;
    }

    public BindPhoneDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "eyu_base_Dialog"));
        this.mContext = context;
        this.view = LayoutInflater.from(context).inflate(
                ResourceUtil.getLayoutId(context, "eyu_dialog_bingphone"), null);
    }

    @Override
    public void onClick(View view) {
        // Opens the help page at FaqLauncher.contactUrl. The user is identified by the device UUID
        // and the fixed nickname 游客 (guest).
        if (view.getId() == ResourceUtil.getId(this.getContext(), "llkefu")) {// 客服中心
            String id = EyuTool.getUUID(this.getContext());
            String nickName = "游客";
            String contactUrl = FaqLauncher.contactUrl;
            FaqLauncher.openbyUrl(getContext(), id, nickName, contactUrl);
        } else if (view.getId() == ResourceUtil.getId(getContext(), "eyu_iv_close")) {// 关闭
            dismiss();
        }else if (view.getId() == ResourceUtil.getId(getContext(), "btnOk")) {// 确定
            //隐藏键盘
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The keyboard is hidden first, using the currently focused view. Both inputs are
            // trimmed, so entries of only whitespace count as empty.
            String phoneString = this.phoneEditText.getText().toString().trim();
            String smscodeString = this.smsCodeEditText.getText().toString().trim();
            if (TextUtils.isEmpty(phoneString)) {
                EyuTool.toast(this.getContext(), "请输入电话号码", false);
            } else if (TextUtils.isEmpty(smscodeString)) {
                EyuTool.toast(this.getContext(), "请输入验证码", false);
            } else if (!EyuTool.isMobile(phoneString)) {
                EyuTool.toast(this.getContext(), "请输入正确的手机号码", false);
            } else {
                EyuApiCallback callback = new BindPhoneCallback(this);
                NetworkApi.networkWithAccountBind(this.getContext(), phoneString, smscodeString, callback);
            }
        } else if (view.getId() == ResourceUtil.getId(getContext(), "eyu_getsms_code")) {// 发送验证码
            //隐藏键盘
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String phoneString = this.phoneEditText.getText().toString().trim();

            if (EyuTool.isMobile(phoneString)) {// 手机号码合法
                // The countdown starts before the request is sent and does not depend on its
                // outcome; SendSmsCallback only shows a toast.
                final SmsCountDownTimer timer = new SmsCountDownTimer(60000L, 1000L);// 创建短信验证码计时类
                timer.start();// 开始一分钟的倒计时
                EyuApiCallback callback = new SendSmsCallback(this);
                NetworkApi.networkWithGetSMSCode(this.getContext(), phoneString, callback);// 发送短信验证码
            } else {
                EyuTool.toast(this.getContext(), "请输入正确的手机号码", false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(view);// 将界面布局对象设置为Dialog的内容
        this.setCancelable(false);// 禁止取消Dialog
        // Both click paths use this manager to hide the keyboard before they read the fields.
        this.inputMethodManager = ((InputMethodManager) this.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));// 初始化软键盘管理类
        TextView mTxtTitle = (TextView) this.view.findViewById(ResourceUtil.getId(
                mContext, "eyu_center_title"));// 找到Title控件
        mTxtTitle.setText("手机绑定");// 设置Title文字
        // The close icon stays visible while the back icon is hidden. Since the dialog cannot be
        // cancelled, the close icon and a successful bind are the only ways out.
        llkefu = (LinearLayout) this.view.findViewById(ResourceUtil.getId(mContext,"llkefu"));
        ivBack = (ImageView) this.view.findViewById(ResourceUtil.getId(mContext, "eyu_iv_back"));
        iv_close = (ImageView) this.view.findViewById(ResourceUtil.getId(mContext, "eyu_iv_close"));
        ivBack.setVisibility(View.GONE);

        // These three views are found through the dialog rather than the inflated view; this works
        // because that view was set as the content just above.
        this.phoneEditText = (EditText) findViewById(ResourceUtil.getId(mContext, "eyu_login_et_phone"));// 手机号码编辑框
        this.smsCodeEditText = (EditText) findViewById(ResourceUtil.getId(mContext, "eyu_login_et_smscode"));// 短信验证码编辑框
        this.eyu_getsms_code = (TextView) findViewById(ResourceUtil.getId(mContext, "eyu_getsms_code"));// 获取短信验证码提示框

        Button btnOk = (Button) this.view.findViewById(ResourceUtil.getId(mContext, "btnOk"));// 获取确认按钮
        btnOk.setOnClickListener(this);// 为确认按钮添加单击事件
        llkefu.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        eyu_getsms_code.setOnClickListener(this);


    }

}
