/*
 * Removes a saved account when its delete button in the account list is clicked. The user is
 * dropped from the adapter's list, the matching entry is deleted from the stored user info array,
 * the array is written back to shared preferences and the list is redrawn.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.core.base.bean.UserLocal;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemRemoveClickListener implements View.OnClickListener {

    public final AccountListAdapter adapter;
    public final int position;

    public ItemRemoveClickListener(AccountListAdapter accountListAdapter, int position) {
        adapter = accountListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // position indexes the adapter's list, and the removed user gives the uid and account used
        // to find the stored entry below.
        UserLocal user = AccountListAdapter.getUsers(adapter).remove(position);

        JSONArray userinfoArray = EyuTool.getUserinfoInSP();

        // position是过滤后列表的下标,在完整列表中按uid和账号查找
        for (int i = 0; i < userinfoArray.length(); i++) {
            JSONObject item = userinfoArray.optJSONObject(i);
            if (item != null && TextUtils.equals(user.uid, item.optString("uid")) && TextUtils.equals(user.account, item.optString("account"))) {
                // JSONArray.remove needs API 19; on older devices the stored entry is kept, while
                // the in-memory list has already lost it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    userinfoArray.remove(i);
                }
                // Only the first entry whose uid and account both match is removed.
                break;
            }
        }
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_INFOMATION_ARRAY, userinfoArray.toString());
        adapter.notifyDataSetChanged();
    }
}
