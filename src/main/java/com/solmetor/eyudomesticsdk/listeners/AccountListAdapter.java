/*
 * Backs a list of locally saved users. replaceData copies a list into the adapter's own list, and
 * getView inflates rows by resource name and labels each with getName. Each row's clear icon gets
 * an ItemRemoveClickListener bound to that row's position. findUser and the static getUsers give
 * other classes lookup and direct access to the same backing list. replaceData does not call
 * notifyDataSetChanged, so callers must refresh the view themselves after changing the data.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.core.base.bean.UserLocal;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserLocal> users = new ArrayList<UserLocal>();

    public AccountListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the live backing list, not a copy, so removing entries here changes getCount and
     * getItem directly.
     */
    public static List<UserLocal> getUsers(AccountListAdapter adapter) {
        return adapter.users;
    }

    /**
     * Returns null for an empty account or an empty list. The loop does not break, so with
     * duplicate accounts the last matching entry is returned.
     */
    public UserLocal findUser(String account) {
        if(TextUtils.isEmpty(account)){ return null;}
        if (users != null && users.size() > 0) {
            UserLocal userTemp=null;
            for(UserLocal user:users){
                if(account.equals(user.account)){
                    userTemp=user;
                }
            }
            return userTemp;
        }
        return null;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserLocal getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Label rules, by example. Channel GUEST with uid 42 gives the 游客 prefix plus 42, and any
     * other nonempty channel gives the account. With no channel, a non-mobile account with no
     * password gives 游客 plus the account; otherwise the plain account. A null user gives an empty
     * string.
     */
    public String getName(UserLocal userTemp) {
        if(userTemp!=null) {
            if (!TextUtils.isEmpty(userTemp.lastLoginChannel)) {
                if ("GUEST".equals(userTemp.lastLoginChannel)) {
                    return "游客" + userTemp.uid;
                }
                return userTemp.account;
            } else if (!EyuTool.isMobile(userTemp.account)) {
                if (TextUtils.isEmpty(userTemp.password)) {
                    return "游客" + userTemp.account;
                } else {
                    return userTemp.account;
                }
            } else {
                return userTemp.account;
            }
        }
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views and the holder are built only for fresh rows; recycled rows reuse the holder kept
        // in the view tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "eyu_item_user_bean"), null);
            holder = new ViewHolder();
            holder.setAccountText((TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_item_account")));
            holder.setHeadIcon((ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "iv_item_head_icon")));
            holder.setClearIcon((ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "iv_item_clear_account")));
            // The head icon is hidden on each inflated row, so the image set below stays invisible
            // unless something else shows the view.
            holder.getHeadIcon().setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 点击清除文本按钮; 复用的行也要换成当前的position
        holder.getClearIcon().setOnClickListener(new ItemRemoveClickListener(this,position));
        // getItem throws for a position out of range; the null check only guards null entries
        // stored in the list.
        UserLocal bean = getItem(position);
        if (bean != null) {
            holder.getAccountText().setText(getName(bean));
            if(EyuTool.isMobile(bean.account)){
                holder.getHeadIcon().setImageResource(ResourceUtil.getDrawableId(mContext, "eyu_phone_con"));
            }else {
                holder.getHeadIcon().setImageResource(ResourceUtil.getDrawableId(mContext, "eyu_login_con"));
            }
        }
        return convertView;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument list do
     * not reach the adapter.
     */
    public void replaceData(@NonNull List<UserLocal> users) {
        this.users.clear();
        this.users.addAll(users);
    }

    /**
     * Unlike getView, which picks the icon by whether the account looks like a mobile number, this
     * picks it by the last login channel being MOBI.
     */
    public void setImage(Activity activity, ImageView mHead,UserLocal user){
        if(user==null)return;
        if ("MOBI".equals(user.lastLoginChannel)) {
            mHead.setImageResource(ResourceUtil.getDrawableId(activity, "eyu_phone_con"));
        } else {
            mHead.setImageResource(ResourceUtil.getDrawableId(activity, "eyu_login_con"));
        }
    }
    /**
     * Caches a row's three views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private class ViewHolder {
        private TextView accountText;
        private ImageView clearIcon;
        private ImageView headIcon;

        public TextView getAccountText() {
            return accountText;
        }

        public ImageView getClearIcon() {
            return clearIcon;
        }

        public ImageView getHeadIcon() {
            return headIcon;
        }

        public void setAccountText(TextView accountText) {
            this.accountText = accountText;
        }

        public void setClearIcon(ImageView clearIcon) {
            this.clearIcon = clearIcon;
        }

        public void setHeadIcon(ImageView headIcon) {
            this.headIcon = headIcon;
        }
    }
}
