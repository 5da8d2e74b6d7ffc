/*
 * Screen for entering an SMS code sent to the phone number given to newInstance. Building the view
 * fires a click on the get-code button, so a code is requested as soon as the screen appears. A
 * 60-second countdown also starts then: it disables the button and shows the seconds left, then
 * restores it for another request. A completed code is handed to the listener set on the code
 * input view, and the back arrow pops the back stack.
 */
package com.solmetor.eyudomesticsdk.sdk.module.fragment.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.core.base.BaseFragment;
import com.solmetor.eyudomesticsdk.listeners2.VCodeCompleteListener;
import com.solmetor.eyudomesticsdk.listeners2.VCodeSendCallback;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.sdk.widget.VerCodeInputView;

public class VCodeFragment extends BaseFragment implements View.OnClickListener {
    public ImageView ivBack;
    public ImageView iv_close;
    public TextView tvPhone;
    public TextView eyu_getsms_code;
    public View view;
    /**
     * Read from the phonenum argument in onCreate. It is an empty string when that key is absent.
     */
    public String phone;
    /**
     * At most one countdown runs: a new request cancels the old one, and onDestroy cancels it.
     */
    public SmsCountDownTimer smsTimer;
    public VerCodeInputView vCodeView;
    /**
     * Time in ms of the last accepted get-code tap. It starts at 0, so the first tap passes.
     */
    public long firstClickTime;

    // 供外部监听器访问
    public static VerCodeInputView getCodeInputView(VCodeFragment fragment) {
        return fragment.vCodeView;
    }

    public static void finishHost(VCodeFragment fragment) {
        fragment.finishActivity();
    }

    public static String getPhone(VCodeFragment fragment) {
        return fragment.phone;
    }

    public static TextView getSmsCodeButton(VCodeFragment fragment) {
        return fragment.eyu_getsms_code;
    }

    /**
     * An empty or null number is not stored, so onCreate reads phone as an empty string.
     */
    public static VCodeFragment newInstance(String phoneNum) {
        VCodeFragment fragment = new VCodeFragment();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(phoneNum)) {
            bundle.putString("phonenum", phoneNum);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phone = getArguments().getString("phonenum", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "eyu_fragment_vcode"), container, false);
        ivBack = (ImageView) view.findViewById(ResourceUtil.getId(getActivity(), "eyu_iv_back"));
        iv_close = (ImageView) view.findViewById(ResourceUtil.getId(getActivity(), "eyu_iv_close"));
        tvPhone = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "tvPhone"));
        eyu_getsms_code = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "eyu_getsms_code"));
        vCodeView = (VerCodeInputView) view.findViewById(ResourceUtil.getId(getActivity(), "vCodeView"));
        iv_close.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        eyu_getsms_code.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        if (!TextUtils.isEmpty(phone)) tvPhone.setText(phone);
        vCodeView.setOnCompleteListener(new VCodeCompleteListener(this));
        // performClick goes through onClick, so this first request faces the same mobile check and
        // 2-second guard.
        eyu_getsms_code.performClick();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(getContext(), "eyu_iv_back")) {
            // Returns to the previous screen on the back stack, such as the login selection
            // screen.
            getFragmentManager().popBackStack();
        } else if (v.getId() == ResourceUtil.getId(getContext(), "eyu_getsms_code")) {
            // 防止双击
            long now = System.currentTimeMillis();
            // Taps within 2000 ms of the last accepted one are dropped.
            if (now - firstClickTime < 2000) {
                return;
            }
            firstClickTime = System.currentTimeMillis();
            // Only a valid mobile number starts a timer and a request. Anything else gets a toast
            // asking for a correct number.
            if (EyuTool.isMobile(phone)) {
                if (smsTimer != null) smsTimer.cancel();
                // Runs for 60 000 ms in total and ticks every 1000 ms.
                smsTimer = new SmsCountDownTimer(60 * 1000, 1000);
                smsTimer.start();
                VCodeSendCallback listener = new VCodeSendCallback(this);
                NetworkApi.networkWithGetSMSCode(getActivity(), phone, listener);
            } else {
                if (getActivity() != null) {
                    EyuTool.toast(getActivity(), "请输入正确的手机号码", false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the timer's callbacks from touching the views or calling getActivity
        // after the fragment is gone.
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }
    }

    /**
     * Drives the get-code button. Each tick makes it unclickable and grey, labelled with whole
     * seconds left: for example, 59400 ms shows 59. On finish the orange look returns and the
     * button becomes clickable again.
     */
    private class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            eyu_getsms_code.setText("重新获取");
            eyu_getsms_code.setClickable(true);
            eyu_getsms_code.setBackgroundResource(ResourceUtil.getDrawableId(getActivity(), "eyu_recharge_shape_ff9600"));
            eyu_getsms_code.setTextColor(getActivity().getResources().getColor(ResourceUtil.getColorId(getActivity(), "c_ff9600")));

        }

        @Override
        public void onTick(long millisUntilFinished) {
            eyu_getsms_code.setClickable(false);
            eyu_getsms_code.setBackgroundResource(ResourceUtil.getColorId(getActivity(), "transparent"));
            eyu_getsms_code.setTextColor(Color.parseColor("#C8C8C8"));
            eyu_getsms_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Makes the same button updates as SmsCountDownTimer, except that its finish sets the orange
     * text colour directly instead of from resources.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            eyu_getsms_code.setClickable(false);
            eyu_getsms_code.setBackgroundResource(ResourceUtil.getColorId(getActivity(), "transparent"));
            eyu_getsms_code.setTextColor(Color.parseColor("#C8C8C8"));
            eyu_getsms_code.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            eyu_getsms_code.setText("重新获取");
            eyu_getsms_code.setClickable(true);
            eyu_getsms_code.setBackgroundResource(ResourceUtil.getDrawableId(getActivity(), "eyu_recharge_shape_ff9600"));
            eyu_getsms_code.setTextColor(Color.parseColor("#ff9600"));
        }
    }
}
