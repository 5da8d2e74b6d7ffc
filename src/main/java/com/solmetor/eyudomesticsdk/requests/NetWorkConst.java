/*
 * Central constants: the log tag, permission request codes, reply field names, server addresses
 * and keys, and preference keys. Fields without final are written at runtime, so anything read
 * before setup gets the defaults shown here.
 */
package com.solmetor.eyudomesticsdk.requests;

/**
 * 日志标签、SharedPreferences 键、权限请求码，以及可改的地址和密钥。
 */
public class NetWorkConst {
    /**
     * Used by EyuLog and by the direct Log calls across the SDK.
     */
    public static final String EYUTAG = "EYUSDK";

    // 权限请求码（DeviceIdHelper 里用作 case 标签，必须是编译期常量）
    public static final int PERMISSION_CODE_OF_READ_PHONE_STATES = 10001;
    public static final int PERMISSION_CODE_OF_STORAGE = 10002;
    public static final int PERMISSION_CODE_OF_SD = 10003;

    // 返回字段
    public static final int RESULT_SUCCESS = 1;
    /**
     * Names of the status and message fields; success is result 1, as ResponseEntity.isSuccess and
     * the network callbacks check.
     */
    public static final String kRESULT = "result";
    public static final String kMSG = "msg";

    // 地址：旧接口（账号、防沉迷）和运营后台
    public static String KrealURL = "https://sdkapi.vendor.example/";
    public static String MANAGEURL = "https://sdkmanage.vendor.example/";
    public static String KmainURL = "https://sdk.vendor.example/";
    public static String KLogReportURL = "https://sdklog.vendor.example/log";
    public static String KProtocolURL = "";
    public static String KPrivacyURL = "";

    // 密钥（由 GameConfig / SolmeTorApi.init 写入）
    public static String KSignKey = "";
    public static String K_AF_KEY = "";
    public static String base64EncodedPublicKey = "";

    public static String KloadingString = "加载中...";

    // SharedPreferences 键
    public static final String KSharedPreferences_LASTLOGINTYPE = "LASTLOGINTYPE";
    public static final String KSharedPreferences_UUID = "EYU_UUID";
    public static final String KSharedPreferences_REAL_GPID = "EYU_REAL_GPID";
    /**
     * kEYU_ACCOUNT, kEYU_PASSWORD, kEYU_USER_TOKEN, kEYU_USER_ID and LASTLOGINTYPE are written
     * together by LoginByCodeCallback after a successful login, with an empty password.
     */
    public static final String kEYU_ACCOUNT = "kEYU_ACCOUNT";
    public static final String kEYU_PASSWORD = "kEYU_PASSWORD";
    public static final String kEYU_USER_TOKEN = "kEYU_USER_TOKEN";
    public static final String kEYU_USER_ID = "kEYU_USER_ID";
    public static final String kEYU_YSDK_USER_INFO = "kEYU_YSDK_USER_INFO";
    public static final String kEYU_REALIMEI = "kEYU_REALIMEI";
    public static final String kEYU_USER_READPRIVACY = "kEYU_USER_READPRIVACY";
    /**
     * Holds the data.user object that EyuUserManager.saveUserInfo saves.
     */
    public static final String EYU_USER_DATA = "EYU_USER_DATA";
    /**
     * Key of the JSON array of saved accounts that EyuUserManager reads and rewrites.
     */
    public static final String kEYU_USER_INFOMATION_ARRAY = "kEYU_USER_INFOMATION_ARRAY";
    public static final String kEYU_IDCARD = "kEYU_IDCARD";
    public static final String kEYU_BINDINGINFO = "kEYU_BINDINGINFO";
}
