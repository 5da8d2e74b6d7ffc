/*
 * Gesture listener that reports every double tap as handled and does nothing else, keeping a
 * reference to the code input view it was built for.
 */
package com.solmetor.eyudomesticsdk.sdk.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final VerCodeInputView owner;

    DoubleTapGestureListener(VerCodeInputView verCodeInputView) {
        this.owner = verCodeInputView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // 返回true表示事件已被处理
        return true;
    }
}
