/*
 * Keeps a VerCodeInputView's row of per-character TextViews in step with its EditText. After each
 * edit it copies one character into each box, marks the next empty box as selected and calls the
 * owner's listener once the text reaches the required length. Cursor and long-click are enabled
 * only while the text is empty.
 */
package com.solmetor.eyudomesticsdk.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.sdk.widget.VerCodeInputView;

public class VerCodeTextWatcher implements TextWatcher {

    public final VerCodeInputView owner;

    public VerCodeTextWatcher(VerCodeInputView verCodeInputView) {
        owner = verCodeInputView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content;
        // A null Editable is treated as empty text.
        if (VerCodeInputView.getEditText(owner).getText() == null) {
            content = "";
        } else {
            content = VerCodeInputView.getEditText(owner).getText().toString();
        }
        if(content.length() > 0){
            VerCodeInputView.getEditText(owner).setLongClickable(false);
            VerCodeInputView.getEditText(owner).setCursorVisible(false);
        } else {
            VerCodeInputView.getEditText(owner).setLongClickable(true);
            VerCodeInputView.getEditText(owner).setCursorVisible(true);
        }
        if (owner.listener != null) {
            // This fires on every edit while the length is at least getInputNum, not only the
            // first time that length is reached.
            if (content.length() >= VerCodeInputView.getInputNum(owner)) {
                owner.listener.onComplete(content);
            }
        }

        int views = VerCodeInputView.getInputViews(owner).size();
        // With four boxes and content "12", boxes 0 and 1 show 1 and 2, box 2 is blank and
        // selected, and box 3 is blank. At full length no box is selected.
        for (int i = 0; i < views; i ++) {
            TextView tv = VerCodeInputView.getInputViews(owner).get(i);
            tv.setSelected(false);
            if (i < content.length()) {
                tv.setText(String.valueOf(content.charAt(i)));
            } else {
                tv.setText("");
                if (i == content.length()) {
                    tv.setSelected(true);
                }
            }
        }
    }
}
