/*
 * Extends the user request bean with two free-form maps. The data map is left for callers to fill,
 * and create fills ad_channel_data with advertising-channel details. Unlike most beans here,
 * create calls the superclass create, then mutates and returns this, so repeated calls on one
 * instance write into the same maps.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.content.Context;

import com.bytedance.hume.readapk.HumeSDK;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class EyuBaseDatarRequest extends EyuBaseUserRequest{
    /**
     * data
     */
    @SerializedName(value = "data")
    public Map<Object,Object> data=new HashMap<Object,Object>();



    /**
     *ad_channel_data
     */
    @SerializedName(value = "ad_channel_data")
    public Map<Object,Object> ad_channel_data=new HashMap<Object,Object>();

    public EyuBaseDatarRequest() {
    }

    @Override
    public EyuBaseDatarRequest create(Context context) {
        super.create(context);
        // Any exception while filling ad_channel_data is swallowed, so the bean is still returned
        // with whatever entries were put before the failure.
        try {
            ad_channel_data.put("toutiao_ua",EyuTool.getUserAgent(context));
            ad_channel_data.put("toutiao_app_id",context.getString(ResourceUtil.getStringId(context,"EYU_TOUTIAO_APPID")));
            String channel=null;
            String channelVer=null;
            // HumeSDK calls are guarded against both Exception and NoClassDefFoundError, so the
            // request still builds when that library is absent at runtime; the failed values
            // become empty strings.
            try {
                channel=HumeSDK.getChannel(context);
                // the version is only read once the channel was read
                try {
                    channelVer=HumeSDK.getVersion();
                }catch (Exception e){
                    channelVer="";
                }catch (NoClassDefFoundError e){
                    channelVer="";
                }
            }catch (Exception e){
                channel="";
                channelVer="";
            }catch (NoClassDefFoundError e){
                channel="";
                channelVer="";
            }
            // Null results from the SDK are replaced by empty strings, so both keys are present
            // whenever this point is reached.
            ad_channel_data.put("toutiao_channel",channel!=null?channel:"");
            ad_channel_data.put("toutiao_channel_version",channelVer!=null?channelVer:"");


        } catch (Exception e) {
        }
        return this;
    }
}
