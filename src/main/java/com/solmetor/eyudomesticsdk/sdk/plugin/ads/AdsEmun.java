/*
 * Maps report-platform keys to fully qualified ad channel class names, which AdsManager looks up
 * and instantiates by reflection.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.ads;

import android.support.v4.util.ArrayMap;

import com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel.EyuAFApi;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel.EyuBaiDuApi;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel.EyuGDTApi;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel.EyuKuaiShouApi;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel.EyuToutiaoApi;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel.EyuUnkownApi;

public class AdsEmun {

    /**
     * Filled by the instance initializer of an anonymous ArrayMap subclass; a key missing here
     * makes AdsManager return null and skip the report.
     */
    public static ArrayMap<String, String> channelMap = new ArrayMap<String, String>() {
        //uctoutiao_int bytedance_int tencent_int weixin af kuaishou_int alvelor baidu_int
        {
            // 引入UC头条SDK
            put("uctoutiao_int", "com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel.EyuUCApi");
            // 引入今日头条SDK
            put("bytedance_int", EyuToutiaoApi.class.getName());
            // 引入广点通SDK
            put("tencent_int", EyuGDTApi.class.getName());
            // Two keys may share one class: weixin resolves to the same channel class as
            // tencent_int.
            put("weixin", EyuGDTApi.class.getName());
            // 引入APPsFLYER SDK
            put("af", EyuAFApi.class.getName());
            // 引入快手SDK
            put("kuaishou_int", EyuKuaiShouApi.class.getName());
            put("alvelor", EyuUnkownApi.class.getName());
            //baidu_int
            put("baidu_int", EyuBaiDuApi.class.getName());
        }
    };

    /**
     * Returns the shared map itself, so a put by any caller changes the lookups of every later
     * call.
     */
    public static ArrayMap<String, String> getAllClazz() {
        return channelMap;
    }

}
