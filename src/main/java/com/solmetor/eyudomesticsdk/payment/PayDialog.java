/*
 * Builder-style dialog: the setters store the price, the balance, the enabled methods and the
 * listener, and return this for chaining. onCreate runs when the dialog is first shown and reads
 * them once to fill the amount labels and show or hide buttons, so they must be set before show().
 * Each click maps the button to a type, closes the dialog and then reports the type.
 */
package com.solmetor.eyudomesticsdk.payment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;

import java.util.Locale;

/**
 * 支付方式选择框：显示金额，微信、支付宝、余额三种方式和取消。
 * 点击后先关闭自己，再把选择交给 PayChoiceListener（0 微信，1 支付宝，2 余额，3 取消）。
 */
public class PayDialog extends Dialog implements View.OnClickListener {
    public Activity mActivity;
    public View mView;
    public PayChoiceListener listener;
    public double price;
    public double balance;
    public boolean wxPay;
    public boolean aliPay;
    public boolean balancePay;

    public PayDialog(Activity activity) {
        // Style and layout are looked up by resource name through ResourceUtil; the view is
        // inflated with no parent and attached in onCreate.
        super(activity, ResourceUtil.getStyleId(activity, "eyu_base_Dialog"));
        this.mActivity = activity;
        this.mView = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "eyu_dialog_pay"), null);
    }

    public PayDialog setData(double price, double balance) {
        this.price = price;
        this.balance = balance;
        return this;
    }

    public PayDialog haveWXPay(boolean have) {
        this.wxPay = have;
        return this;
    }

    public PayDialog haveAliPay(boolean have) {
        this.aliPay = have;
        return this;
    }

    public PayDialog haveBalance(boolean have) {
        this.balancePay = have;
        return this;
    }

    public PayDialog setListener(PayChoiceListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(this.mView);
        // Back and outside taps do not close it, so the user can close the dialog only through its
        // buttons.
        this.setCancelable(false);
        TextView tvAmount = findViewById(ResourceUtil.getId(mActivity, "eyu_pay_amount"));
        TextView tvBalance = findViewById(ResourceUtil.getId(mActivity, "eyu_pay_balance_amount"));
        Button btnWx = findViewById(ResourceUtil.getId(mActivity, "eyu_pay_wx"));
        Button btnAli = findViewById(ResourceUtil.getId(mActivity, "eyu_pay_ali"));
        Button btnBalance = findViewById(ResourceUtil.getId(mActivity, "eyu_pay_balance"));
        Button btnCancel = findViewById(ResourceUtil.getId(mActivity, "eyu_pay_cancel"));
        // Two decimals in a fixed locale: a price of 12.5 shows 支付金额：¥12.50.
        tvAmount.setText(String.format(Locale.CHINA, "支付金额：¥%.2f", price));
        tvBalance.setText(String.format(Locale.CHINA, "余额：¥%.2f", balance));
        // The balance line follows the balance-pay flag, while the cancel button is always shown.
        tvBalance.setVisibility(balancePay ? View.VISIBLE : View.GONE);
        btnWx.setVisibility(wxPay ? View.VISIBLE : View.GONE);
        btnAli.setVisibility(aliPay ? View.VISIBLE : View.GONE);
        btnBalance.setVisibility(balancePay ? View.VISIBLE : View.GONE);
        btnWx.setOnClickListener(this);
        btnAli.setOnClickListener(this);
        btnBalance.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int payType;
        // Ids are resolved by name on each click; views other than the four buttons leave the
        // dialog open and call nothing.
        if (view.getId() == ResourceUtil.getId(mActivity, "eyu_pay_wx")) {
            payType = 0;
        } else if (view.getId() == ResourceUtil.getId(mActivity, "eyu_pay_ali")) {
            payType = 1;
        } else if (view.getId() == ResourceUtil.getId(mActivity, "eyu_pay_balance")) {
            payType = 2;
        } else if (view.getId() == ResourceUtil.getId(mActivity, "eyu_pay_cancel")) {
            payType = 3;
        } else {
            return;
        }
        // The dialog is closed before the listener runs, so the listener sees it dismissed; with
        // no listener a click only closes it.
        dismiss();
        if (listener != null) {
            listener.onPayClick(payType);
        }
    }

    public interface PayChoiceListener {
        void onPayClick(int payType);
    }
}
