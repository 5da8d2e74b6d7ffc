/*
 * Reads the string resource named "isNeedAccount" and returns true only when it is exactly "1";
 * any other value gives false.
 */
package com.solmetor.eyudomesticsdk.sdk.util;

import android.content.Context;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;

public class CoreUtil {
	/**
	 * 返回是否需要账号的状态值
	 */
	public static boolean getIsAccount(Context activity) {
		String is_need_account = activity.getString(ResourceUtil.getStringId(activity, "isNeedAccount"));
		if ("1".equals(is_need_account)){
			return true;
		}
		return false;
	}
}
