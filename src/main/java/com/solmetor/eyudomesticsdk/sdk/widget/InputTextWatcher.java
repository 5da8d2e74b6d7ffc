/*
 * Copies the hidden EditText's content of a VerCodeInputView into its row of single-character
 * boxes after every edit, reading the view's state through its static getters. Only
 * afterTextChanged does any work.
 */
package com.solmetor.eyudomesticsdk.sdk.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class InputTextWatcher implements TextWatcher {
    private final VerCodeInputView owner;

    InputTextWatcher(VerCodeInputView verCodeInputView) {
        this.owner = verCodeInputView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // 文本变化后改变UI显示
    @Override
    public void afterTextChanged(Editable s) {
        String content;
        if (VerCodeInputView.getEditText(this.owner).getText() == null) {
            content = "";
        } else {
            content = VerCodeInputView.getEditText(this.owner).getText()
                    .toString();
        }

        // While any character is present, long-press and the cursor are turned off; clearing the
        // field turns them back on.
        if (content.length() > 0) {
            VerCodeInputView.getEditText(this.owner)
                    .setLongClickable(false);
            VerCodeInputView.getEditText(this.owner).setCursorVisible(false);
        } else {
            VerCodeInputView.getEditText(this.owner)
                    .setLongClickable(true);
            VerCodeInputView.getEditText(this.owner).setCursorVisible(true);
        }

        // Fires onComplete whenever the length reaches inputNum, so with 6 boxes it fires when the
        // sixth character arrives, and again on any later edit that leaves six characters.
        if (owner.listener != null
                && content.length() >= VerCodeInputView.getInputNum(this.owner)) {
            owner.listener.onComplete(content);
        }
        int infoSize = VerCodeInputView.getInputViews(this.owner)
                .size();
        // Box i shows character i. The first empty box, at index content.length(), is marked
        // selected to show where the next character goes. For "12" with 6 boxes, boxes 0 and 1 are
        // filled and box 2 is selected; when all are full, none is selected.
        for (int i = 0; i < infoSize; i++) {
            TextView txtInfo = (TextView) VerCodeInputView.getInputViews(this.owner)
                    .get(i);
            txtInfo.setSelected(false);
            if (i < content.length()) {
                char c = content.charAt(i);
                txtInfo.setText(String.valueOf(c));
            } else {
                txtInfo.setText("");
                if (i == content.length()) {
                    txtInfo.setSelected(true);
                }
            }
        }
    }
}
