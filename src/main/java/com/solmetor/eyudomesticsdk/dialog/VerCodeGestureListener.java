/*
 * Gesture listener that returns true for every double tap, so the detector treats it as handled,
 * while other gestures keep the SimpleOnGestureListener defaults.
 */
package com.solmetor.eyudomesticsdk.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solmetor.eyudomesticsdk.sdk.widget.VerCodeInputView;

public class VerCodeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final VerCodeInputView owner;

    public VerCodeGestureListener(VerCodeInputView view) {
        owner = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }
}
