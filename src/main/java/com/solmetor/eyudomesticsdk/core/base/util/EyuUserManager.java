/*
 * Keeps the accounts that have logged in on this device as one JSON array string in SPUtils
 * preferences, and keeps the latest user object under a separate key. getUserArray parses the
 * stored text, saveUser rewrites the whole array with the given account first, and getUserinfoInSP
 * turns each entry into a UserLocal. Every call reads preferences afresh, so the singleton caches
 * no state.
 */
package com.solmetor.eyudomesticsdk.core.base.util;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.core.base.bean.UserLocal;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地账号列表：SP kEYU_USER_INFOMATION_ARRAY 里的 JSON 数组，每项 {uid, account, token, password, lastLoginChannel}。
 * EyuTool.getUserinfoInSP / addUserinfoInSP 读写的是同一个数组。
 */
public class EyuUserManager {
    /**
     * getInstance creates it lazily with double-checked locking; volatile makes other threads see
     * a fully built instance.
     */
    public static volatile EyuUserManager instance;

    public static EyuUserManager getInstance() {
        if (instance == null) {
            synchronized (EyuUserManager.class) {
                if (instance == null) {
                    instance = new EyuUserManager();
                }
            }
        }
        return instance;
    }

    public JSONArray getUserArray() {
        String str = SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_INFOMATION_ARRAY);
        // A missing key and empty text both give an empty array, and text that fails to parse is
        // logged and also gives one, so a later saveUser overwrites it with only the new entry.
        if (!TextUtils.isEmpty(str)) {
            try {
                return new JSONArray(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONArray();
    }

    /**
     * 保存账号：同一 uid 的旧记录被替换，最近登录的放在最前面。
     */
    public void saveUser(String uid, String account, String token, String password, String lastLoginChannel) {
        JSONArray oldArray = getUserArray();
        JSONArray newArray = new JSONArray();
        try {
            JSONObject user = new JSONObject();
            // Null arguments are stored as empty strings, so a null uid matches and replaces any
            // stored entry whose uid is empty.
            user.put("uid", uid == null ? "" : uid);
            user.put("account", account == null ? "" : account);
            user.put("token", token == null ? "" : token);
            user.put("password", password == null ? "" : password);
            user.put("lastLoginChannel", lastLoginChannel == null ? "" : lastLoginChannel);
            newArray.put(user);
            // Example: with entries stored as [a, b, c] by uid, saveUser for b gives [new b, a,
            // c]; old entries that are not JSON objects are dropped.
            for (int i = 0; i < oldArray.length(); i++) {
                JSONObject item = oldArray.optJSONObject(i);
                if (item != null && !TextUtils.equals(item.optString("uid"), user.getString("uid"))) {
                    newArray.put(item);
                }
            }
        } catch (JSONException e) {
            Log.e(NetWorkConst.EYUTAG, "saveUser " + e.getMessage());
        }
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_INFOMATION_ARRAY, newArray.toString());
    }

    /**
     * 绑定手机等接口返回的用户信息（data.user）存到 EYU_USER_DATA。
     */
    public void saveUserInfo(JSONObject response) {
        JSONObject data = response == null ? null : response.optJSONObject("data");
        // Writes only when data.user exists and is not JSON null; otherwise the stored user data
        // is left as it was.
        if (ParserJsonUtils.hasAndNotNull(data, "user")) {
            SPUtils.getInstance().put(NetWorkConst.EYU_USER_DATA, data.optJSONObject("user").toString());
        }
    }

    /**
     * 每次返回新的列表，调用方可以从中删除。
     */
    public List<UserLocal> getUserinfoInSP() {
        List<UserLocal> list = new ArrayList<UserLocal>();
        JSONArray array = getUserArray();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not objects are skipped, and missing fields come back from
            // optString as empty strings.
            if (item == null) {
                continue;
            }
            UserLocal user = new UserLocal();
            user.uid = item.optString("uid");
            user.account = item.optString("account");
            user.token = item.optString("token");
            user.password = item.optString("password");
            user.lastLoginChannel = item.optString("lastLoginChannel");
            list.add(user);
        }
        return list;
    }
}
