/*
 * Split-box verification code input: a horizontal row of inputNum TextViews drawn as boxes, with a
 * transparent EditText stacked over them that actually takes the input. The constructor reads
 * styled attributes through the app's R$styleable class, found by reflection, falling back to
 * defaults, and then builds all child views. The attached VerCodeTextWatcher and gesture listener
 * are handed this view, and the static getters expose editText, inputNum and inputViews to such
 * helpers. setAutoWidth defers spreading the spare width into equal gaps until onMeasure knows the
 * real width.
 */
package com.solmetor.eyudomesticsdk.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.dialog.VerCodeGestureListener;
import com.solmetor.eyudomesticsdk.dialog.VerCodeTextWatcher;
import com.solmetor.eyudomesticsdk.sdk.util.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 验证码分格输入框
 */
public class VerCodeInputView extends FrameLayout {
    /**
     * Number of boxes and the EditText's maximum length. It defaults to 6 unless the attribute
     * overrides it.
     */
    public int inputNum = 6;
    /**
     * Filled by createInputViews; each view's list index equals its position and its view id.
     */
    public List<TextView> inputViews;
    public int inputWidth; // 每个输入框宽度
    public int inputHeight; // 每个输入框高度
    /**
     * Right margin after every box except the last. It comes from the inputPadding attribute and
     * is recomputed by distributeInputGaps.
     */
    public int inputGap;
    public int textColor;
    public int textSize;
    public int inputBackgroundRes;
    public int inputType;

    public CompleteCallback listener;
    /**
     * A field initializer runs before the constructor body, so the watcher already exists when
     * createInputViews attaches it.
     */
    public TextWatcher textWatcher = new VerCodeTextWatcher(this);
    public EditText editText;
    /**
     * Set by setAutoWidth and consumed by the next onMeasure that sees a positive width.
     */
    public boolean pendingAutoWidth = false; // 延迟自动宽度标记

    /**
     * 获取输入内容
     */
    public String getEditContent() {
        // editText is created in the constructor, so this is non-null once the view is built.
        return editText.getText().toString();
    }

    /**
     * 按给定宽度平均分配输入框间距，每个密码框距离相同
     */
    public final void distributeInputGaps(int width) {
        if (width > 0) { // 有宽度了才自动设置 不至于太长或者太短
            // The spare width is split evenly with integer division. For width 600, inputWidth 90
            // and 6 boxes, the spare is 60 and each gap is 60/5 = 12; at width 603 the extra 3px
            // are dropped. When the boxes already fill the width, or there is only one box,
            // nothing changes.
            int surplusWidth = width - inputWidth * inputNum;// 把剩余空间均分为输入框之间的间距
            if (surplusWidth > 0 && inputNum > 1) {
                inputGap = surplusWidth / (inputNum - 1);
                int infCount = inputViews.size();
                for (int i = 0; i < infCount; i++) {
                    TextView infTxtView = inputViews.get(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) infTxtView.getLayoutParams();
                    if (i != inputNum - 1) { // 不是最后一个设置间距边距
                        params.rightMargin = inputGap;
                    }
                    params.gravity = Gravity.CENTER;
                    infTxtView.setLayoutParams(params);
                    // 高度保持一致
                    infTxtView.getLayoutParams().height = inputHeight;
                    infTxtView.getLayoutParams().width = inputWidth;
                }
                // The overlay EditText is kept exactly as tall as the boxes.
                editText.getLayoutParams().height = inputHeight;
            }
        }
    }

    public final void setupGestureDetector() {
        final GestureDetector detector = new GestureDetector(getContext(), new VerCodeGestureListener(this));
        // The touch listener returns the detector's result, so any event the detector reports as
        // handled is not passed to the EditText's own touch handling.
        editText.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    // 创建输入框
    public final void createInputViews() {
        // Clears the list but does not remove child views already added. Called once from the
        // constructor; a second call would add another row and overlay.
        inputViews.clear();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        addView(layout);
        // 输入框
        for (int i = 0; i < inputNum; i++) {
            TextView parInfTxtView = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(inputWidth, inputHeight);
            if (i != inputNum - 1) { // 不是最后一个设置间距边距
                params.rightMargin = inputGap;
            }
            params.gravity = Gravity.CENTER;
            parInfTxtView.setLayoutParams(params);
            parInfTxtView.setTextColor(textColor);
            parInfTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            parInfTxtView.setGravity(Gravity.CENTER);
            // Each box holds at most one character.
            parInfTxtView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            parInfTxtView.setInputType(inputType);
            parInfTxtView.setBackgroundResource(inputBackgroundRes);
            if (i == 0) {
                parInfTxtView.setSelected(true);
            }
            parInfTxtView.setId(i);
            layout.addView(parInfTxtView);
            inputViews.add(parInfTxtView);
        }

        // 覆盖在格子上的透明输入框
        editText = new EditText(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, inputHeight);
        editText.setLayoutParams(params);
        // The tiny text size, together with the transparent color below, keeps typed text
        // invisible so only the boxes show it.
        editText.setTextSize(0.01f);
        // Replaces TextView's private cursor drawable field with a transparent drawable. If the
        // field is missing or inaccessible, the stack trace is printed and the default cursor
        // stays.
        try {
            // 反射获取TextView的mCursorDrawableRes字段
            Field mCursorDrawableResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableResField.setAccessible(true);
            // 设置一个透明的光标drawable
            int transparentDrawableRes = ResourceUtil.getDrawableId(getContext(), "eyu_edit_cursor_bg_transparent");
            mCursorDrawableResField.set(editText, transparentDrawableRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Caps input at inputNum, so the text can never be longer than the number of boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputNum)});
        editText.setInputType(inputType);
        editText.setTextColor(getContext().getResources().getColor(ResourceUtil.getColorId(getContext(), "transparent")));
        editText.setBackgroundResource(ResourceUtil.getColorId(getContext(), "transparent"));
        editText.addTextChangedListener(textWatcher);
        addView(editText);

        // Must run after editText is created, because the touch listener is installed on it.
        setupGestureDetector();
    }

    /**
     * 在 onMeasure 中监听宽度变化并动态分配 inputGap
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // A one-shot step: clearing the flag means gaps are recomputed once per setAutoWidth call.
        // A zero width leaves the request pending for a later measure.
        if (pendingAutoWidth && width > 0) {
            pendingAutoWidth = false;
            distributeInputGaps(width);
        }
    }

    /**
     * 设置自动宽度（延迟到测量后执行）
     */
    public void setAutoWidth() {
        this.pendingAutoWidth = true;
        // Forces a new measure pass so onMeasure can apply the pending width.
        requestLayout(); // 触发重新测量
    }

    public void setOnCompleteListener(CompleteCallback callback) {
        this.listener = callback;
    }

    public interface OnCompleteListener {
        void onComplete(String content);
    }

    public VerCodeInputView(Context context) {
        this(context, null);
    }

    public VerCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            // The styleable array is found by reflection on the app package's R$styleable. If that
            // or any attribute read throws, the exception is swallowed, recycle is skipped, and
            // fields not yet read keep their defaults: inputNum 6 and 0 for the sizes, color and
            // background.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                    (int[]) Class.forName(context.getPackageName() + ".R$styleable").getField("EyuVerCodeInputView").get(null), defStyleAttr, // 默认style
                    0);// 默认样式
            // 获取xml中定义的值
            inputNum = a.getInteger(ResourceUtil.getStyleableId(context, "EyuVerCodeInputView_inputNum"), 6);
            inputWidth = a.getDimensionPixelSize(ResourceUtil.getStyleableId(context, "EyuVerCodeInputView_inputWidth"), DensityUtil.dip2px(context, 47));
            // No separate height attribute is read; the height always copies the width.
            inputHeight = inputWidth;
            inputGap = a.getDimensionPixelSize(ResourceUtil.getStyleableId(context, "EyuVerCodeInputView_inputPadding"), DensityUtil.dip2px(context, 1));
            textColor = a.getColor(ResourceUtil.getStyleableId(context, "EyuVerCodeInputView_inputTxtColor"), Color.parseColor("#333333"));
            textSize = a.getDimensionPixelSize(ResourceUtil.getStyleableId(context, "EyuVerCodeInputView_inputTxtSize"), DensityUtil.dip2px(context, 24));
            inputBackgroundRes = a.getResourceId(ResourceUtil.getStyleableId(context, "EyuVerCodeInputView_inputBg"), ResourceUtil.getDrawableId(context, "bg_edit_vercode"));
            inputType = a.getInt(ResourceUtil.getStyleableId(context, "EyuVerCodeInputView_inputType"), InputType.TYPE_CLASS_NUMBER);
            a.recycle();
        } catch (Exception ignore) {
        }
        // Created only after the attributes are read, so the capacity uses the final inputNum.
        // createInputViews depends on every field above.
        inputViews = new ArrayList<TextView>(inputNum);
        createInputViews();
    }

    public interface CompleteCallback {
        void onComplete(String code);
    }

    /**
     * Static accessors give helper classes such as the text watcher access to this view's
     * editText, inputNum and inputViews.
     */
    public static EditText getEditText(VerCodeInputView verCodeInputView) {
        return verCodeInputView.editText;
    }

    public static int getInputNum(VerCodeInputView verCodeInputView) {
        return verCodeInputView.inputNum;
    }

    public static List<TextView> getInputViews(VerCodeInputView verCodeInputView) {
        return verCodeInputView.inputViews;
    }
}
