/*
 * Offers a login choice between two images for the QQ and WX platforms of Tencent YSDK, built
 * through the BaseActivity hooks: initParams sets the layout, initData finds the two images, and
 * initView attaches QqLoginClickListener and WxLoginClickListener to them. The nested
 * QqClickHandler and WxClickHandler each set EyuHeader.fromLoginClick, call YSDKApi.login for
 * their platform when ObjFactory.isHaveClass reports the YSDK class present, and then close the
 * activity.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.core.base.ObjFactory;
import com.solmetor.eyudomesticsdk.listeners.QqLoginClickListener;
import com.solmetor.eyudomesticsdk.listeners.WxLoginClickListener;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

public class EyuYSDKActivity extends BaseActivity {

    public ImageView eyulogin_qq;
    public ImageView eyulogin_wechat;

    @Override
    public void initData() {
        // findViewById only finds these images once the layout from initParams is in place, so
        // initParams has to run before this.
        eyulogin_qq = (ImageView) findViewById(ResourceUtil.getId(this, ResourceNames.id.eyulogin_qq));
        eyulogin_wechat = (ImageView) findViewById(ResourceUtil.getId(this, ResourceNames.id.eyulogin_wechat));
    }

    @Override
    public void initView() {
        eyulogin_qq.setOnClickListener(new QqLoginClickListener(this));

        eyulogin_wechat.setOnClickListener(new WxLoginClickListener(this));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initParams() {
        setContentView("activity_eyu_ysdk");
    }

    /**
     * Keeps the activity in a final field so the click can close it after asking for login.
     */
    static class QqClickHandler implements View.OnClickListener {
        final EyuYSDKActivity activity;

        QqClickHandler(EyuYSDKActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            //调用腾讯QQ拉起登录
            Log.e(NetWorkConst.EYUTAG, "EyuYSDK-QQ登录点击");
            // The flag is set before the class check, so it is set even when YSDK is absent and no
            // login starts.
            EyuHeader.fromLoginClick = true;
            // The class check guards only the YSDKApi call; the activity finishes either way.
            if(ObjFactory.isHaveClass("com.tencent.ysdk.api.YSDKApi")) {
                YSDKApi.login(ePlatform.QQ);
            }
            this.activity.finish();
        }
    }

    static class WxClickHandler implements View.OnClickListener {
        final EyuYSDKActivity activity;

        WxClickHandler(EyuYSDKActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            //调用腾讯微信拉起登录
            Log.e(NetWorkConst.EYUTAG, "EyuYSDK-Wechat登录点击");
            EyuHeader.fromLoginClick = true;
            if(ObjFactory.isHaveClass("com.tencent.ysdk.api.YSDKApi")) {
                YSDKApi.login(ePlatform.WX);
            }
            this.activity.finish();
        }
    }
}
