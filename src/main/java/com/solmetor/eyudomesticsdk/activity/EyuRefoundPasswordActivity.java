/*
 * Password reset screen where the user enters a phone number, an SMS code and a new password.
 * initParams sets the layout by name. initData finds each view through ResourceUtil and starts
 * with the password shown in plain text. initView attaches the back, eye, send-code and submit
 * listeners, and initEvent taps the eye icon once. The static getters and setters give the
 * listener classes in the listeners package access to the fields. SmsCountDownTimer drives the
 * send-code button's cooldown text.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.listeners.RefoundCloseListener;
import com.solmetor.eyudomesticsdk.listeners.RefoundToggleListener;
import com.solmetor.eyudomesticsdk.listeners.ResetPasswordClickListener;
import com.solmetor.eyudomesticsdk.listeners.SendSmsCodeClickListener;

/**
 * 找回密码：手机号 + 短信验证码 + 新密码
 */
public class EyuRefoundPasswordActivity extends BaseActivity {

    public ImageView backImage;
    public ImageView showPasswordIcon;
    /**
     * True means plain text; the flag changes nothing on screen until updatePasswordVisibility
     * runs.
     */
    public boolean passwordVisible;
    public EditText phoneField;
    public EditText smsCodeField;
    public EditText passwordField;
    /**
     * These start empty rather than null, so the getters return a non-null value before anything
     * is stored.
     */
    public String phone = "";
    public String smsCode = "";
    public String newPassword = "";
    public TextView eyu_getsms_code;  //获取手机短信验证码按钮
    public Button eyu_login_btnLogin;

    @Override
    public void initParams() {
        setContentView(ResourceNames.activity_eyu_refound_password);
    }

    @Override
    public void initData() {
        // Each lookup goes by resource name; a name missing from the app's resources yields id 0.
        backImage = findViewById(ResourceUtil.getId(this, ResourceNames.id.eyu_iv_back));
        phoneField = findViewById(ResourceUtil.getId(this, ResourceNames.id.eyu_refound_et_phone));
        smsCodeField = findViewById(ResourceUtil.getId(this, ResourceNames.id.eyu_login_et_smscode));
        passwordField = findViewById(ResourceUtil.getId(this, ResourceNames.id.eyu_login_et_password));     //新密码栏
        showPasswordIcon = findViewById(ResourceUtil.getId(this, ResourceNames.id.eyu_iv_showcode));
        // Set only after passwordField and showPasswordIcon have been found, because
        // updatePasswordVisibility uses both.
        passwordVisible = true;
        updatePasswordVisibility();
        eyu_getsms_code = findViewById(ResourceUtil.getId(this, ResourceNames.id.eyu_refound_getsms_code));
        eyu_login_btnLogin = findViewById(ResourceUtil.getId(this, ResourceNames.id.eyu_refound_login_btnLogin));
    }

    @Override
    public void initView() {
        backImage.setOnClickListener(new RefoundCloseListener(this));
        showPasswordIcon.setOnClickListener(new RefoundToggleListener(this));
        eyu_getsms_code.setOnClickListener(new SendSmsCodeClickListener(this));
        eyu_login_btnLogin.setOnClickListener(new ResetPasswordClickListener(this));
    }

    @Override
    public void initEvent() {
        // Runs whichever listener initView attached to the eye icon, as if the user had tapped it.
        showPasswordIcon.performClick();
    }

    public final void updatePasswordVisibility() {
        // Plain text uses HideReturnsTransformationMethod and the open-eye icon; masked uses
        // PasswordTransformationMethod and the other icon.
        if (passwordVisible) {
            showPasswordIcon.setImageResource(ResourceUtil.getDrawableId(mContext, "eyu_eye_y_con"));
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            showPasswordIcon.setImageResource(ResourceUtil.getDrawableId(mContext, "eyu_eye_h_con"));
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Cooldown for the send-code button; the duration and tick interval come from whoever
     * constructs it.
     */
    public class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick, not just the first, so the button stays unclickable for the
            // whole countdown.
            eyu_getsms_code.setClickable(false);
            eyu_getsms_code.setTextColor(Color.parseColor("#C8C8C8"));
            // Integer division drops the remainder: 59,980 ms left shows 59.
            eyu_getsms_code.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the button's text, clickability and orange colour once time is up.
            eyu_getsms_code.setText("发送验证码");
            eyu_getsms_code.setClickable(true);
            eyu_getsms_code.setTextColor(Color.parseColor("#ff9600"));
        }
    }

    /**
     * These accessors take the activity explicitly so the listener classes can reach its fields;
     * each setter returns the value it stored.
     */
    public static String getPhone(EyuRefoundPasswordActivity activity) {
        return activity.phone;
    }

    public static String setPhone(EyuRefoundPasswordActivity activity, String phone) {
        return activity.phone = phone;
    }

    public static String getSmsCode(EyuRefoundPasswordActivity activity) {
        return activity.smsCode;
    }

    public static String setSmsCode(EyuRefoundPasswordActivity activity, String smsCode) {
        return activity.smsCode = smsCode;
    }

    public static String getNewPassword(EyuRefoundPasswordActivity activity) {
        return activity.newPassword;
    }

    public static String setNewPassword(EyuRefoundPasswordActivity activity, String newPassword) {
        return activity.newPassword = newPassword;
    }

    public static boolean isPasswordVisible(EyuRefoundPasswordActivity activity) {
        return activity.passwordVisible;
    }

    public static boolean setPasswordVisible(EyuRefoundPasswordActivity activity, boolean passwordVisible) {
        return activity.passwordVisible = passwordVisible;
    }

    /**
     * Call after setPasswordVisible so the field and the icon follow the new flag.
     */
    public static void refreshPasswordVisibility(EyuRefoundPasswordActivity activity) {
        activity.updatePasswordVisibility();
    }

    public static EditText getPhoneField(EyuRefoundPasswordActivity activity) {
        return activity.phoneField;
    }

    public static EditText getSmsCodeField(EyuRefoundPasswordActivity activity) {
        return activity.smsCodeField;
    }

    public static EditText getPasswordField(EyuRefoundPasswordActivity activity) {
        return activity.passwordField;
    }

}
