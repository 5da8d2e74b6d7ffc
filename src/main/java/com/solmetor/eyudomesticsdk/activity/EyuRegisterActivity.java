/*
 * Drives the phone-number registration screen. initData looks up views by resource name and sets
 * the starting tab colors, password visibility and agreement state, and initView attaches the
 * click listener classes. Those listeners read and write this activity's public fields through the
 * static helpers at the bottom. The account, smsCode and password strings are shared state: the
 * register and SMS listeners fill them from the trimmed edit texts, and the register callback and
 * account-exists dialog later read account back. A countdown timer locks the SMS button for a
 * minute after each code request.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.EyuHeader;

public class EyuRegisterActivity extends BaseActivity {

    public TextView phoneRegisterTab;
    public TextView accountRegisterTab;
    public ImageView backImage;
    public TextView eyu_tv_agreement;
    public ImageView iv_close;
    public ImageView showPasswordIcon;
    public ImageView agreementIcon;
    /**
     * Whether the password field shows plain text. initData sets it to true, and
     * updatePasswordVisibility reads it to choose both the icon and the transformation.
     */
    public boolean passwordVisible;
    /**
     * Agreement state. It starts true in initData, is flipped by RegisterToggleClickListener, and
     * must be true for RegisterClickListener to submit.
     */
    public boolean agreed;
    public EditText phoneEdit;
    public EditText smsCodeEdit;
    public EditText passwordEdit;
    /**
     * These start as empty strings rather than null. RegisterClickListener overwrites all three
     * and SmsCodeClickListener overwrites account, so RegisterCallback reads whichever value was
     * stored last.
     */
    public String account = "";
    public String password = "";
    public String smsCode = "";
    public ImageView accountDeleteIcon;
    public ImageView phoneDeleteIcon;
    /**
     * Created with the activity before any view exists. This works because the watcher only reads
     * views when text changes, which happens after initData has attached it.
     */
    public TextWatcher mTextWatcher = new InputTextWatcher(this);
    public TextView eyu_getsms_code;  //获取手机短信验证码按钮
    public Button eyu_login_btnLogin;




    @Override
    public void initParams() {
        // Must run before initData, because findViewById finds nothing until the layout is set.
        setContentView("activity_eyu_register");
    }

    @Override
    public void initData() {
        iv_close = findViewById(ResourceUtil.getId(this, "eyu_iv_close"));
        // The close icon is hidden here, and initView gives it no listener; the back arrow is
        // wired instead.
        iv_close.setVisibility(View.GONE);
        backImage = findViewById(ResourceUtil.getId(this, "eyu_iv_back"));
        accountRegisterTab = findViewById(ResourceUtil.getId(this, "eyu_account_register"));
        phoneRegisterTab = (TextView) findViewById(ResourceUtil.getId(this, "eyu_phone_register"));
        // Gray marks the account tab as inactive and orange #ff9600 marks phone registration as
        // current. The SMS button uses these same two colors for its locked and ready states.
        accountRegisterTab.setTextColor(Color.parseColor("#C8C8C8"));
        phoneRegisterTab.setTextColor(Color.parseColor("#ff9600"));
        // With direct login the account tab is hidden, so RegisterToCustomerClickListener cannot
        // be reached.
        if(EyuHeader.isDirectLogin){
            accountRegisterTab.setVisibility(View.GONE);
        }

        phoneEdit = (EditText) findViewById(ResourceUtil.getId(this, "eyu_login_et_phone"));
        passwordEdit = (EditText) findViewById(ResourceUtil.getId(this, "eyu_login_et_password"));     //密码栏
        smsCodeEdit = (EditText) findViewById(ResourceUtil.getId(this, "eyu_login_et_smscode"));
        accountDeleteIcon = (ImageView) findViewById(ResourceUtil.getId(this,"eyu_iv_account_delete"));
        phoneDeleteIcon = (ImageView) findViewById(ResourceUtil.getId(this,"eyu_iv_phone_delete"));
        bindClearButton(phoneEdit, phoneDeleteIcon);
        // The password field is paired with accountDeleteIcon. phoneDeleteIcon belongs to the
        // phone field and is also toggled by InputTextWatcher.
        bindClearButton(passwordEdit, accountDeleteIcon);
        // One watcher instance serves both fields but only evaluates the phone field. So typing in
        // the password field, which then holds focus, hides the phone delete icon.
        phoneEdit.addTextChangedListener(mTextWatcher);
        passwordEdit.addTextChangedListener(mTextWatcher);

        showPasswordIcon = findViewById(ResourceUtil.getId(this, "eyu_iv_showcode"));
        // Starts visible and applies the matching icon and transformation at once, before any
        // listener exists.
        passwordVisible = true;
        updatePasswordVisibility();
        agreementIcon = findViewById(ResourceUtil.getId(this, "eyu_iv_agreement"));
        agreed = true;
        updateAgreeIcon();
        eyu_tv_agreement = findViewById(ResourceUtil.getId(this, "eyu_tv_agreement"));
        eyu_getsms_code = findViewById(ResourceUtil.getId(this, "eyu_getsms_code"));
        eyu_login_btnLogin = findViewById(ResourceUtil.getId(this, "eyu_login_btnLogin"));

    }

    @Override
    public void initEvent() {

        // Simulates a tap on the eye icon, invoking whichever click listener is attached at this
        // moment. With none attached, performClick does nothing and returns false.
        showPasswordIcon.performClick();

    }

    @Override
    public void initView() {
        backImage.setOnClickListener(new RegisterToLoginClickListener(this));
        accountRegisterTab.setOnClickListener(new RegisterToCustomerClickListener(this));
        agreementIcon.setOnClickListener(new RegisterToggleClickListener(this));
        showPasswordIcon.setOnClickListener(new ShowPasswordClickListener(this));
        eyu_tv_agreement.setOnClickListener(new ProtocolClickListener(this));
        eyu_getsms_code.setOnClickListener(new SmsCodeClickListener(this));
        eyu_login_btnLogin.setOnClickListener(new RegisterClickListener(this));
    }

    /**
     * Callers change agreed first and then call this. It shows eyu_right_con when true and its
     * gray variant when false.
     */
    public final void updateAgreeIcon() {
        if (agreed) {
            agreementIcon.setImageResource(ResourceUtil.getDrawableId(mContext, "eyu_right_con"));
        } else {
            agreementIcon.setImageResource(ResourceUtil.getDrawableId(mContext, "eyu_right_con_gray"));
        }
    }
    /**
     * HideReturnsTransformationMethod shows the typed characters and PasswordTransformationMethod
     * masks them, so the icon and field always follow passwordVisible together.
     */
    public final void updatePasswordVisibility() {
        if (passwordVisible) {
            showPasswordIcon.setImageResource(ResourceUtil.getDrawableId(mContext, "eyu_eye_y_con"));
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            showPasswordIcon.setImageResource(ResourceUtil.getDrawableId(mContext, "eyu_eye_h_con"));
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    /**
     * Locks the SMS button. SmsCodeClickListener creates a fresh one for each valid number, with
     * 60000 ms total and 1000 ms ticks.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            eyu_getsms_code.setClickable(false);
            eyu_getsms_code.setTextColor(Color.parseColor("#C8C8C8"));
            // Integer division truncates the remaining time, e.g. 42700 ms left shows 42 followed
            // by the seconds unit. The button stays gray and unclickable on every tick.
            eyu_getsms_code.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the send label, clickability and the orange ready color once the time is
            // up.
            eyu_getsms_code.setText("发送验证码");
            eyu_getsms_code.setClickable(true);
            eyu_getsms_code.setTextColor(Color.parseColor("#ff9600"));
        }
    }

    /**
     * Same behavior as MyCountDownTimer, but public.
     */
    public class SmsCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          <p>
         *                          例如: countDownInterval =1000 表示每秒 调用一次 onTick
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            eyu_getsms_code.setClickable(false);
            eyu_getsms_code.setTextColor(Color.parseColor("#C8C8C8"));
            //设置按钮为灰色，这时是不可以点击的
            eyu_getsms_code.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            eyu_getsms_code.setText("发送验证码");
            eyu_getsms_code.setClickable(true);//重新变为可用
            eyu_getsms_code.setTextColor(Color.parseColor("#ff9600"));
        }
    }

    /**
     * These static helpers add no checks of their own, so a null activity throws
     * NullPointerException.
     */
    public static boolean isAgreed(EyuRegisterActivity activity) {
        return activity.agreed;
    }

    public static void refreshAgreeIcon(EyuRegisterActivity activity) {
        activity.updateAgreeIcon();
    }

    public static boolean isPasswordVisible(EyuRegisterActivity activity) {
        return activity.passwordVisible;
    }

    public static void refreshPasswordVisibility(EyuRegisterActivity activity) {
        activity.updatePasswordVisibility();
    }

    public static ImageView getAccountDeleteIcon(EyuRegisterActivity activity) {
        return activity.accountDeleteIcon;
    }

    public static EditText getPhoneEdit(EyuRegisterActivity activity) {
        return activity.phoneEdit;
    }

    public static EditText getPasswordEdit(EyuRegisterActivity activity) {
        return activity.passwordEdit;
    }

    public static String getAccount(EyuRegisterActivity activity) {
        return activity.account;
    }

    public static String getSmsCode(EyuRegisterActivity activity) {
        return activity.smsCode;
    }

    public static String getPassword(EyuRegisterActivity activity) {
        return activity.password;
    }

    public static EditText getSmsCodeEdit(EyuRegisterActivity activity) {
        return activity.smsCodeEdit;
    }

    /**
     * Each setter returns the value it just assigned, because an assignment expression yields that
     * value.
     */
    public static boolean setAgreed(EyuRegisterActivity activity, boolean agreed) {
        return activity.agreed = agreed;
    }

    public static boolean setPasswordVisible(EyuRegisterActivity activity, boolean passwordVisible) {
        return activity.passwordVisible = passwordVisible;
    }

    public static String setAccount(EyuRegisterActivity activity, String account) {
        return activity.account = account;
    }

    public static String setPassword(EyuRegisterActivity activity, String password) {
        return activity.password = password;
    }

    public static String setSmsCode(EyuRegisterActivity activity, String smsCode) {
        return activity.smsCode = smsCode;
    }

    public static TextView getSmsCodeButton(EyuRegisterActivity activity) {
        return activity.eyu_getsms_code;
    }

}
