/*
 * Keeps a clear button in step with an input field. After each text change the button is shown
 * only when the trimmed text is nonempty and the field is enabled and focused; otherwise it is
 * hidden. FocusClearListener applies the same test on focus changes, and ClearTextListener empties
 * the field.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solmetor.eyudomesticsdk.activity.BaseActivity;

/**
 * 在输入框内容改变时决定清除按钮应该显示还是隐藏
 */
public class ClearButtonWatcher implements TextWatcher {
    private final EditText editText;
    private final ImageView clearButton;
    private final BaseActivity activity;

    /**
     * 构造器
     * @param activity Activity对象
     * @param editText EditText对象
     * @param clearButton clearButton对象
     */
    public ClearButtonWatcher(BaseActivity activity, EditText editText, ImageView clearButton) {
        this.activity = activity;
        this.editText = editText;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than the Editable argument and trims it, so text made only of
        // spaces counts as empty and hides the button.
        String content = editText.getText().toString().trim();
        if(!content.equals("") && editText.isEnabled() && editText.hasFocus()){
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }
}
