/*
 * Application-level hook that forwards Application lifecycle calls to a second listener named in
 * manifest meta-data. On create it also resolves a device OAID, then starts ads and play-time
 * tracking. onProxyAttachBaseContext must run before onProxyCreate and
 * onProxyConfigurationChanged, because only it builds the listener those two forward to. The OAID
 * is first read from the private "eyuinfo" preferences. If it is absent, it is fetched through
 * callbacks, which store it there and also place it in EyuHeader.oaid.
 */
package com.solmetor.eyudomesticsdk.sdk.out;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.callbacks.EyuIApplicationListener;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.session.PlayTimeMonitor;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;
import com.solmetor.eyudomesticsdk.sdk.plugin.oaid.DeviceID;
import com.solmetor.eyudomesticsdk.sdk.plugin.oaid.IDeviceId;
import com.solmetor.eyudomesticsdk.sdk.plugin.oaid.IOAIDGetter;
import com.solmetor.eyudomesticsdk.sdk.plugin.oaid.MiitHelper;

public class EyuAppImp implements EyuIApplicationListener {

    /**
     * Lazily created shared instance; getInstance takes the class lock on every call, so
     * concurrent first calls still create only one.
     */
    public volatile static EyuAppImp applicationImp;
    public EyuIApplicationListener listener;
    public final String PROXY_APPLICATIONNAME = "EyuApplicatinProxyNameSDK";

    public static EyuAppImp getInstance() {
        synchronized (EyuAppImp.class) {
            if (applicationImp == null) {
                applicationImp = new EyuAppImp();
            }
        }
        return applicationImp;
    }


    @Override
    public void onProxyAttachBaseContext(Context base) {
        try {
            // Reads a class name from the meta-data key EyuApplicatinProxyNameSDK and instantiates
            // it by reflection with its no-arg constructor. Any failure, including a missing key
            // or a class that does not implement EyuIApplicationListener, is swallowed. In that
            // case listener keeps its previous value, which is null on the first call, and no
            // forwarding happens.
            String proxyClassName = ResourceUtil.getMetaData(base, PROXY_APPLICATIONNAME);
            Class proxyClass = Class.forName(proxyClassName);
            listener = (EyuIApplicationListener) proxyClass.newInstance();
        } catch (Exception e) {
        }

        if (listener != null)
            listener.onProxyAttachBaseContext(base);
    }

    @Override
    public void onProxyCreate(Application mApplication) {
        Log.e(NetWorkConst.EYUTAG, "准备进入application============>>>>>>>>");

        EyuHeader.ReportPlatform = mApplication.getString(ResourceUtil.getStringId(mApplication, "EYU_AD_CHANNEL"));
        try {
            final SharedPreferences sp = mApplication.getSharedPreferences(FILENAME_EYUINFO, Context.MODE_PRIVATE);
            String oaid = sp.getString(KEY_OAID, "");
            // An empty cached value counts as absent, and the callbacks store an empty string when
            // no OAID comes back, so a device that yields none is queried again on every launch.
            if (TextUtils.isEmpty(oaid)) {
                IDeviceId deviceId = DeviceID.with(mApplication);
                if (deviceId != null) {
                    Log.i(NetWorkConst.EYUTAG, "supportOAID " + deviceId.supportOAID());
                    // When DeviceID returns an object that reports no OAID support, neither lookup
                    // runs and EyuHeader.oaid stays unset.
                    if (deviceId.supportOAID()) {
                        deviceId.doGet(new IOAIDGetter() {
                            @Override
                            public void onOAIDGetComplete(String res) {
                                Log.i(NetWorkConst.EYUTAG, "deviceId oaid is " + res);
                                EyuHeader.oaid = res;
                                sp.edit().putString(KEY_OAID,
                                        TextUtils.isEmpty(res) ? "" : res
                                ).apply();
                            }
                        });
                    }
                } else {
                    MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
                        @Override
                        public void getOAID(String oaid) {
                            Log.i(NetWorkConst.EYUTAG, "MiitHelper oaid =>>" + oaid);
                            EyuHeader.oaid = oaid;
                            sp.edit().putString(KEY_OAID,
                                    TextUtils.isEmpty(oaid) ? "" : oaid
                            ).apply();
                        }
                    };
                    MiitHelper helper = new MiitHelper(appIdsUpdater);
                    helper.getDeviceIds(mApplication);
                }
            } else {
                EyuHeader.oaid = oaid;
                Log.i(NetWorkConst.EYUTAG, "cahce oaid is " + oaid);
            }
        } catch (Exception ex) {
            Log.i(NetWorkConst.EYUTAG, "  helper.getDeviceIds " + ex.getMessage());
        } catch (NoClassDefFoundError ex) {
            Log.e(NetWorkConst.EYUTAG, "  helper.getDeviceIds " + ex.getMessage());
        }

        // Runs after the OAID step whatever its outcome, including when that step threw.
        AdsManager.applicationInit(mApplication);
        PlayTimeMonitor.getInstance().register(mApplication);
        if (listener != null)
            listener.onProxyCreate(mApplication);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        if (listener != null)
            listener.onProxyConfigurationChanged(newConfig);
    }


    /**
     * Key and file name of the private preferences that cache the OAID between launches.
     */
    public final String KEY_OAID = "oaid";
    public final String FILENAME_EYUINFO  = "eyuinfo";


}
