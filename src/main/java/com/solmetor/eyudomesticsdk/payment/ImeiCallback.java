/*
 * Builds a device identity string, stores its lowercase MD5 under KSharedPreferences_UUID, and
 * then calls NetworkApi.networkWithInit with the activity and API callback. An IMEI that passes
 * the checks is used as it is. Otherwise the OpenUDID is used when OpenUdidProvider is
 * initialized. Failing both, the colon-free MAC is used, or random UUID hex when that is empty.
 * The buffer and holder come from the caller and are only appended to.
 */
package com.solmetor.eyudomesticsdk.payment;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuPermisionCallback;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.openudid.OpenUdidProvider;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import java.util.UUID;

public final class ImeiCallback implements EyuPermisionCallback {
    /**
     * Never cleared, so the hash covers anything the caller put in it beforehand as well as what
     * these callbacks add.
     */
    public final StringBuffer identityBuffer;
    public final DeviceIdHelper deviceHelper;
    public final Activity activity;
    public final EyuApiCallback callback;
    /**
     * One-element slot that receives the MAC or UUID string, so the object that created this
     * callback can read it afterwards.
     */
    public final String[] idHolder;

    public ImeiCallback(StringBuffer identityBuffer, DeviceIdHelper deviceHelper, Activity activity, EyuApiCallback callback,
                        String[] idHolder) {
        this.identityBuffer = identityBuffer;
        this.deviceHelper = deviceHelper;
        this.activity = activity;
        this.callback = callback;
        this.idHolder = idHolder;
    }

    @Override
    public void EyuPermisionFailCallBack(String message) {

        // Denied path: OpenUDID when OpenUdidProvider is initialized, otherwise the MAC without
        // colons.
        if (OpenUdidProvider.isInitialized()) {
            Log.i(NetWorkConst.EYUTAG, OpenUdidProvider.getOpenUDID());
            this.identityBuffer.append(OpenUdidProvider.getOpenUDID());
        } else {
            try {
                String localMac = this.deviceHelper.getLocalMac(this.activity);
                this.idHolder[0] = localMac.replace(":", "");
                this.identityBuffer.append(this.idHolder[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Falls back to 32 hex characters from a random UUID with its dashes removed, e.g.
            // when getLocalMac returned "" and nothing was appended.
            if (this.identityBuffer == null || this.identityBuffer.length() <= 0) {
                //随机生成(自定义)
                UUID uuid = UUID.randomUUID();
                this.idHolder[0] = uuid.toString().replace("-", "");
                this.identityBuffer.append(this.idHolder[0]);
            }
        }
        String md5 = this.deviceHelper.getMD5(this.identityBuffer.toString(), false);
        SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_UUID, md5);
        NetworkApi.networkWithInit(this.activity, this.callback);
    }

    @Override
    public void EyuPermisionSuccessCallBack(String imei) {
        // The raw value is saved before any validation, so rejected values are stored under
        // kEYU_REALIMEI too.
        SPUtils.getInstance().put(NetWorkConst.kEYU_REALIMEI, imei);
        // Rejects null, empty or whitespace-only input, "null" or "unknown" in any case, fifteen
        // zeros, and anything shorter than 10 characters; e.g. "12345" fails the length test.
        if (imei == null || imei.equals("") || "null".equals(imei.toLowerCase()) || imei.equals("000000000000000")
                || "unknown".equals(imei.toLowerCase()) || imei.length() < 10
                || TextUtils.isEmpty(imei.trim())) {
            Log.e(NetWorkConst.EYUTAG, "imei回调成功但是为空");
            if (OpenUdidProvider.isInitialized()) {
                Log.e(NetWorkConst.EYUTAG, "取到openuid");
                Log.i(NetWorkConst.EYUTAG, OpenUdidProvider.getOpenUDID());

                // In this branch the OpenUDID is hashed without the rejected IMEI appended.
                this.identityBuffer.append(OpenUdidProvider.getOpenUDID());
                String md5 = this.deviceHelper.getMD5(this.identityBuffer.toString(), false);

                SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_UUID, md5);
                NetworkApi.networkWithInit(this.activity, this.callback);
            } else {
                //获取mac
                try {
                    String localMac = this.deviceHelper.getLocalMac(this.activity);
                    this.idHolder[0] = localMac.replace(":", "");
                    this.identityBuffer.append(this.idHolder[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.identityBuffer == null || this.identityBuffer.length() <= 0) {
                    //随机生成(自定义)
                    UUID uuid = UUID.randomUUID();
                    this.idHolder[0] = uuid.toString().replace("-", "");
                    this.identityBuffer.append(this.idHolder[0]);
                }
                // Unlike the OpenUDID branch, the rejected IMEI text is appended after the MAC or
                // UUID, so a value such as "unknown" changes the hash.
                this.identityBuffer.append(imei);
                String md5 = this.deviceHelper.getMD5(this.identityBuffer.toString(), false);
                SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_UUID, md5);
                NetworkApi.networkWithInit(this.activity, this.callback);
            }
        } else {
            // A valid IMEI is hashed directly, and neither the OpenUDID nor the MAC is consulted.
            this.identityBuffer.append(imei);
            String md5 = this.deviceHelper.getMD5(this.identityBuffer.toString(), false);
            SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_UUID, md5);
            NetworkApi.networkWithInit(this.activity, this.callback);
        }

    }
}
