package com.solmetor.eyudomesticsdk.sdk.rhplugin;

import com.solmetor.eyudomesticsdk.crypto.CryptoUtils;

/**
 * 以 ts 加密 d 数据，同 CryptoUtils.encryptTS
 */
public class AesEncryption {
    public String encrypt(String data, String ts) {
        return CryptoUtils.encryptTS(data, ts);
    }
}
