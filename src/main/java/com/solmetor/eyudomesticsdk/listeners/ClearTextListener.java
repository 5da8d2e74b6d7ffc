/*
 * Empties the given field when clicked. The resulting text change lets an attached
 * ClearButtonWatcher hide the clear button.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.view.View;
import android.widget.EditText;

import com.solmetor.eyudomesticsdk.activity.BaseActivity;

/**
 * 点击清除输入框的文字
 */
public class ClearTextListener implements View.OnClickListener {
    private final EditText editText;
    private final BaseActivity activity;

    /**
     * 构造器
     * @param activity Activity对象
     * @param editText EditText对象
     */
    public ClearTextListener(BaseActivity activity, EditText editText){
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        editText.setText(null);
    }
}
