/*
 * Base for the SDK's full-screen, title-less screens. onCreate sets the window flags, reads the
 * previous screen's class name from the "oldactivity" extra, stores the activity in mContext and
 * then calls initialize, which runs the four abstract hooks in a fixed order. Layouts and views
 * can be looked up by resource name. A touch that hides the soft keyboard is swallowed, and
 * onKeyDown never hands a key to the default Activity handling. Forward starts slide with one
 * animation pair, and going back to the stored screen uses the reverse pair.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.solmetor.eyudomesticsdk.listeners.ClearButtonWatcher;
import com.solmetor.eyudomesticsdk.listeners.ClearTextListener;
import com.solmetor.eyudomesticsdk.listeners.FocusClearListener;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.orhanobut.logger.Logger;

/**
 * 活动基类
 *
 * @see Activity 继承实现根Activity
 */
public abstract class BaseActivity extends Activity {
    /**
     * Fully qualified class name taken from the launching intent's "oldactivity" extra; it stays
     * null when the extra is absent.
     */
    public String oldActivityClass;    // 上一个Activity
    public static String oldActivityKey = "oldactivity";
    public Context mContext;
    public boolean secondLevelActivity = false;

    public void setSecondLevelActivity(boolean secondLevelActivity) {
        this.secondLevelActivity = secondLevelActivity;
    }

    /**
     * With no stored class name the activity just finishes. Otherwise it loads the class by name
     * and starts it with the "back" tag, so the reverse slide animation plays. This activity is
     * not finished on that path, and a class that cannot be loaded is only logged.
     */
    public void returnToOldActivity() {
        if (oldActivityClass == null) {
            Logger.e("BaseActivity", "activity.finish() becasue strOldActivity is null!!!");
            finish();
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setClass(mContext, Class.forName(oldActivityClass));
            startActivity(intent, "back");
        } catch (Exception e) {
            Logger.e("BaseActivity", e);
        }
    }

    /**
     * Resolves the layout by its resource name through ResourceUtil, then delegates to the int
     * overload.
     */
    public void setContentView(String layoutId) {
        int result = ResourceUtil.getLayoutId(this, layoutId);
        setContentView(result);
    }

    /**
     * 初始化参数
     */
    public abstract void initParams();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();


    /**
     * 初始化事件
     */
    public abstract void initEvent();

    /**
     * Final so that every subclass gets the same order: initData runs before initView, so data
     * setup cannot depend on views that initView looks up.
     */
    public final void initialize() {
        initParams();
        initData();
        initView();
        initEvent();
    }

    /**
     * 绑定清除按钮
     *
     * @param text
     * @param view
     */
    public void bindClearButton(EditText text, ImageView view) {
        // The icon starts hidden, and any later visibility change is left to the watcher and the
        // focus listener attached below.
        view.setVisibility(View.GONE);
        view.setOnClickListener(new ClearTextListener(this, text));
        text.addTextChangedListener(new ClearButtonWatcher(this, text, view));
        text.setOnFocusChangeListener(new FocusClearListener(this, text, view));
    }




    /**
     * Returns true only when some view has focus and the input method reports that it actually hid
     * the keyboard. With nothing focused it returns false without asking.
     */
    public boolean closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() == null) {
            Logger.d("BaseActivity", "软键盘未开启,无须关闭");
            return false;
        } else if (imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0)) {
            Logger.d("BaseActivity", "检查到软键盘开启,关闭");
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Logger.d("dispatchTouchEventt__ACTION_DOWN");
                // Only a down event is checked. When it closes the keyboard it is consumed, so
                // that tap does not also reach the views. Later events in the same gesture still
                // go to super.
                if (closeKeyboard()) {
                    return true; //掉用键盘关闭不执行点击事件
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void initWindowFlags() {
    }

    public View findViewById(String id) {
        return super.findViewById(ResourceUtil.getId(this, id));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        initWindowFlags();
        Intent intent = getIntent();
        if (intent.getStringExtra(oldActivityKey) != null) {
            oldActivityClass = intent.getStringExtra(oldActivityKey);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = this;
        initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here because returnToOldActivity passes it as the Intent's context.
        mContext = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //强行拦截返回键（返回键捕获）
            Log.e(NetWorkConst.EYUTAG, "当前不允许退出");
        }
        // Every key, back included, returns false and never reaches super.onKeyDown.
        return false;
    }

    /**
     * Calls super directly, bypassing the override below, so only the "back" tag adds an animation
     * (left-in, right-out). Any other tag, including null, keeps the system default.
     */
    public void startActivity(Intent intent, String tag) {
        super.startActivity(intent);
        if ("back".equals(tag))
            overridePendingTransition(ResourceUtil.getAnimId(this, "eyu_left_in"),
                    ResourceUtil.getAnimId(this, "eyu_right_out"));
    }


    /**
     * Every plain startActivity call from this activity plays the forward right-in, left-out
     * slide.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(ResourceUtil.getAnimId(this, "eyu_right_in"),
                ResourceUtil.getAnimId(this, "eyu_left_out"));
    }

    static class ClearButtonClickListener implements View.OnClickListener {
        final BaseActivity activity;
        final EditText text;

        ClearButtonClickListener(BaseActivity baseactivity, EditText edittext) {
            activity = baseactivity;
            text = edittext;
        }

        @Override
        public void onClick(View v) {
            // Setting null empties the field.
            text.setText(null);
        }
    }

    static class ClearButtonTextWatcher implements TextWatcher {
        final BaseActivity activity;
        final EditText text;
        final ImageView view;

        ClearButtonTextWatcher(BaseActivity activity, EditText editText, ImageView imgView) {
            this.activity = activity;
            text = editText;
            view = imgView;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The icon shows only when the trimmed text is non-empty, the field is enabled and it
            // has focus. For example, "  " trims to "", so the icon is hidden.
            if (!text.getText().toString().trim().equals("") && text.isEnabled() && text.hasFocus()) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    static class ClearButtonFocusListener implements View.OnFocusChangeListener {
        final BaseActivity activity;
        final EditText text;
        final ImageView view;

        ClearButtonFocusListener(BaseActivity baseactivity, EditText edittext, ImageView imageview) {
            activity = baseactivity;
            text = edittext;
            view = imageview;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String content = text.getText().toString().trim();
            // Uses the reported hasFocus rather than querying the field, because the focus event
            // is still being delivered at this point.
            if (hasFocus && !content.equals("") && text.isEnabled())
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.GONE);

        }
    }
}
