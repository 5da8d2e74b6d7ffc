package com.solmetor.eyudomesticsdk.listeners;

import android.os.Build;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import org.json.JSONArray;

public class ItemRemoveClickListener implements View.OnClickListener {

    public final AccountListAdapter adapter;
    public final int wh;

    public ItemRemoveClickListener(AccountListAdapter accountListAdapter, int i) {
        adapter = accountListAdapter;
        wh = i;
    }

    @Override
    public void onClick(View view) {
        AccountListAdapter.getUsers(adapter).remove(wh);

        JSONArray userinfoArray = EyuTool.getUserinfoInSP();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            userinfoArray.remove(wh);
        }
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_INFOMATION_ARRAY, userinfoArray.toString());
        adapter.notifyDataSetChanged();
    }
}
