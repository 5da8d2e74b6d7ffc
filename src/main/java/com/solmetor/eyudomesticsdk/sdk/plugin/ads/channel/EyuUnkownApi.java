/*
 * Reuses the log-only channel unchanged and only renames it in its log lines.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel;

/**
 * 自有平台（alvelor）渠道。没有第三方归因SDK，和快手渠道一样各方法只记录日志。
 */
public class EyuUnkownApi extends EyuKuaiShouApi {

    public EyuUnkownApi() {
        channelName = "alvelor";
    }
}
