package com.solmetor.eyudomesticsdk.requests;

/**
 * 各服务的地址，以 "/" 结尾。可改：启动器和测试把它们指向本地的替身服务器。
 */
public class NetHostConst {
    // 用户（登录、短信、实名、防沉迷）
    public static String USER_URL = "https://sdkuser.vendor.example/";
    // 支付
    public static String PAY_URL = "https://sdkpay.vendor.example/";
    // 运营后台（活动、礼包、消息）
    public static String MANAGEURL = "https://sdkmanage.vendor.example/";
    // SDK H5 页面
    public static String SDKH5_URL = "https://sdkh5.vendor.example/";
    // 初始化
    public static String SDKAPI_URL = "https://sdkapi.vendor.example/";
    // 日志上报
    public static String LOG_URL = "https://sdklog.vendor.example/";
    // 活动页
    public static String HD_URL = "https://hd.vendor.example/";
    // 客服 FAQ 页面
    public static String FAQ_URL = "https://faq.vendor.example/";
    // 客服 FAQ 接口
    public static String FAQAPI_URL = "https://faqapi.vendor.example/";
}
