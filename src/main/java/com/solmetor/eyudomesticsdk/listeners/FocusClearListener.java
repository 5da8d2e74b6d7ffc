/*
 * Shows the clear button when the field gains focus while enabled and holding nonblank text, and
 * hides it otherwise, including on every focus loss. ClearButtonWatcher applies the same rule when
 * the text changes.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solmetor.eyudomesticsdk.activity.BaseActivity;

/**
 * 仅当获得焦点并且输入框不为空时显示清除按钮
 */
public class FocusClearListener implements View.OnFocusChangeListener {
    private final EditText editText;
    private final ImageView clearButton;
    private final BaseActivity activity;

    /**
     * 构造器
     * @param activity Activity对象
     * @param editText EditText对象
     * @param clearButton clearButton对象
     */
    public FocusClearListener(BaseActivity activity, EditText editText, ImageView clearButton) {
        this.activity = activity;
        this.editText = editText;
        this.clearButton = clearButton;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String text = editText.getText().toString().trim();
        // Uses the hasFocus argument, which carries the new focus state, together with the trimmed
        // text, so spaces alone keep the button hidden.
        if (hasFocus && !text.equals("") && editText.isEnabled()) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }
}
