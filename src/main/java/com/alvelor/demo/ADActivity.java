/*
 * Screen with two buttons that report ad events through AdsManager. One button reports a
 * registration and the other reports a purchase built from fixed values. View ids are looked up by
 * name through ResourceUtil both when the buttons are bound in onCreate and on every click.
 */
package com.alvelor.demo;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;

public class ADActivity extends Activity implements View.OnClickListener {
    private Button btnReg;
    private Button btnPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this,"activity_ad"));

        btnReg = findViewById(ResourceUtil.getId(this,"btnReg"));
        btnPay = findViewById(ResourceUtil.getId(this,"btnPay"));


        btnReg.setOnClickListener(this);
        btnPay.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // The clicked id is compared with an id resolved by name on each click, so these names
        // must match the ones used in onCreate.
        if (v.getId() == ResourceUtil.getId(this,"btnReg")) {
            //上报注册事件
            AdsManager.register("customer",true);
        }else if (v.getId() == ResourceUtil.getId(this,"btnPay")) {
            //订单id
            String orderId = "1";
            //角色id
            String roleId = "1";
            //道具id
            String productId = "1";
            //角色等级
            int roleLevel = 1;
            //货币名称
            String moneyType = "1";
            //服务器id
            String serverId = "1";
            //是否支付成功
            boolean isPaySuccess = true;
            //支付金额
            double amt = 100;

            // serverId is passed before moneyType, which is the reverse of the order in which
            // these locals are declared.
            AdsManager.purchase(orderId,roleId,productId,roleLevel,serverId,moneyType,isPaySuccess,amt);
        }
    }
}
