/*
 * TextView that shows a rounded, colored badge over another view. When given a target, applyTo
 * wraps the target in a new FrameLayout at the same place in its parent (or, for a TabWidget, in
 * the chosen tab's child view) and adds the badge hidden. show, hide and toggle switch visibility,
 * keep the shown flag, add the background if it is missing and reapply gravity and margins from
 * badgePosition. setViewRedPoint turns a count into a number, "99+" or a dot image. The show and
 * hide animations are static, so each new instance's init replaces them for every badge.
 */
package com.solmetor.eyudomesticsdk.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.core.base.util.EyuLog;

/**
 * View Tool Badge
 */
@SuppressLint("AppCompatCustomView")
public class BadgeView extends TextView {
	/**
	 * Used as the badge color until setBadgeBackgroundColor is called.
	 */
	public static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#FF0000");
	/**
	 * Static and reassigned by every init, so show(boolean), hide(boolean) and toggle(boolean) use
	 * the animations of the newest instance.
	 */
	public static Animation showAnimation;
	public static Animation hideAnimation;

	public Context context;
	public View target;
	public int tabIndex;

	public ShapeDrawable backgroundDrawable;
	/**
	 * Values 1 to 6 are mapped to a gravity in applyLayoutParams; any other value keeps the
	 * default gravity and zero margins.
	 */
	public int badgePosition;
	public int horizontalMargin;
	public int verticalMargin;
	public int backgroundColor;
	/**
	 * In dp; createBackground turns it into pixels for every corner.
	 */
	public int backgroundRadius;

	/**
	 * Set only by showBadge and hideBadge, and returned by the isShown override instead of the
	 * platform check.
	 */
	public boolean shown;

	public BadgeView(Context context) {
		this(context, (AttributeSet) null, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null, 0);
	}

	/**
	 * The TabWidget is passed on as the target; applyTo then swaps it for the tab child at
	 * tabIndex.
	 */
	public BadgeView(Context context, TabWidget tabWidget, int tabIndex) {
		this(context, null, android.R.attr.textViewStyle, tabWidget, tabIndex);
	}

	public BadgeView(Context context, View target) {
		this(context, null, android.R.attr.textViewStyle, target, 0);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
		super(context, attrs, defStyle);
		init(context, target, tabIndex);
	}

	/**
	 * decrement(3) is increment(-3).
	 */
	public int decrement(int offset) {
		return increment(-offset);
	}

	public int getBadgeBackgroundColor() {
		return backgroundColor;
	}

	public int getBadgePosition() {
		return badgePosition;
	}

	public int getHorizontalBadgeMargin() {
		return horizontalMargin;
	}

	public View getTarget() {
		return target;
	}

	public int getVerticalBadgeMargin() {
		return verticalMargin;
	}

	public void hide() {
		hide(false);
	}

	public void hide(Animation anim) {
		hideBadge(true, anim);
	}

	public void hide(boolean animate) {
		hideBadge(animate, hideAnimation);
	}

	/**
	 * Text that is not a number is treated as 0. For example "4" with offset 2 gives "6", while
	 * "99+" with offset 1 gives "1". setText is used directly, so the background is not added
	 * here.
	 */
	public int increment(int offset) {
		CharSequence text = getText();
		int i;
		if (text != null) {
			try {
				i = Integer.parseInt(text.toString());
			} catch (NumberFormatException e) {
				i = 0;
			}
		} else i = 0;
		i = i + offset;
		setText(String.valueOf(i));
		return i;
	}

	/**
	 * Reports the badge's own flag, so a badge that is VISIBLE inside a hidden parent still counts
	 * as shown.
	 */
	@Override
	public boolean isShown() {
		return shown;
	}

	public void show() {
		show(false);
	}

	public void show(Animation anim) {
		showBadge(true, anim);
	}

	public void show(boolean animate) {
		showBadge(animate, showAnimation);
	}

	public void toggle() {
		toggle(false);
	}

	public void toggle(Animation anim1, Animation anim2) {
		toggleBadge(true, anim1, anim2);
	}

	public void toggle(boolean animate) {
		toggleBadge(animate, showAnimation, hideAnimation);
	}

	/**
	 * dp 转换为像素
	 */
	public final int dp(int dp) {
		// The result is truncated to an int; at density 2.0, dp(5) is 10 pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	public final ShapeDrawable createBackground(int radius) {
		int r = dp(radius);
		// Eight values give the x and y radius of each of the four corners, so all corners are
		// rounded alike.
		float[] f = new float[]{r, r, r, r, r, r, r, r};
		RoundRectShape shape = new RoundRectShape(f, null, null);
		ShapeDrawable drawable = new ShapeDrawable(shape);
		drawable.getPaint().setColor(backgroundColor);
		return drawable;
	}

	public final void applyLayoutParams() {
		// Built again on every show, so changes to position or margin take effect the next time
		// the badge is shown. FrameLayout params are used because the badge lives in the wrapping
		// container.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
			case 1: // top left
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.setMargins(horizontalMargin, verticalMargin, 0, 0);
				break;
			case 2: // top right
				layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
				layoutParams.setMargins(0, verticalMargin, horizontalMargin, 0);
				break;
			case 3: // bottom left
				layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
				layoutParams.setMargins(horizontalMargin, 0, 0, verticalMargin);
				break;
			case 4: // bottom right
				layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
				layoutParams.setMargins(0, 0, horizontalMargin, verticalMargin);
				break;
			case 5: // center
				layoutParams.gravity = Gravity.CENTER;
				layoutParams.setMargins(0, 0, 0, 0);
				break;
			case 6: // center right
				layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				layoutParams.setMargins(0, verticalMargin, horizontalMargin, 0);
				break;
		}
		setLayoutParams(layoutParams);
	}

	/**
	 * The target must have a ViewGroup parent unless it is a TabWidget. The container takes the
	 * target's old layout params and index, so the layout stays the same.
	 */
	public final void applyTo(View target) {
		android.view.ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewParent parent = target.getParent();
		// Uses the context field, which init sets before it calls applyTo.
		FrameLayout container = new FrameLayout(context);
		if (target instanceof TabWidget) {
			// The tab child at tabIndex must be a ViewGroup, because the container is added to it.
			target = ((TabWidget) target).getChildTabViewAt(tabIndex);
			this.target = target;
			((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			this.setVisibility(View.GONE);
			container.addView(this);
		} else {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			group.removeView(target);
			group.addView(container, index, lp);
			container.addView(target);
			((ViewGroup.MarginLayoutParams) target.getLayoutParams()).setMargins(0, 0, 0, 0);
			// The badge starts GONE and shown stays false until show is called.
			this.setVisibility(View.GONE);
			container.addView(this);
			group.invalidate();
		}
	}

	/**
	 * If there is a target, the badge is attached and left hidden. With no target, it is shown at
	 * once, which applies the background and FrameLayout params to the badge itself.
	 */
	public final void init(Context context, View target, int tabIndex) {
		this.context = context;
		this.target = target;
		this.tabIndex = tabIndex;

		badgePosition = 2;
		// 5 dp is used for both margins and the side padding.
		horizontalMargin = dp(5);
		verticalMargin = horizontalMargin;
		backgroundColor = DEFAULT_BACKGROUND_COLOR;
		backgroundRadius = 9;
		setTypeface(Typeface.DEFAULT_BOLD);
		int paddingPixels = dp(5);
		setPadding(paddingPixels, dp(1), paddingPixels, dp(1));
		setTextColor(Color.WHITE);

		showAnimation = new AlphaAnimation(0, 1);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		showAnimation.setDuration(200);

		hideAnimation = new AlphaAnimation(1, 0);
		hideAnimation.setInterpolator(new AccelerateInterpolator());
		hideAnimation.setDuration(200);

		shown = false;
		if (this.target != null) applyTo(this.target);
		else show();
	}

	/**
	 * The new drawable is applied at once only if a background is set. Otherwise it is used the
	 * next time showBadge or setBadgeText adds the background.
	 */
	public void setBadgeBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
		backgroundDrawable = createBackground(backgroundRadius);
		if (getBackground() != null) setBackgroundDrawable(backgroundDrawable);
	}

	public void setBadgeBackgroundColor(int badgeBackgroundRadis, int badgeBackgroundColor) {
		this.backgroundRadius = badgeBackgroundRadis;
		this.backgroundColor = badgeBackgroundColor;
		backgroundDrawable = createBackground(badgeBackgroundRadis);
		if (getBackground() != null) setBackgroundDrawable(backgroundDrawable);
	}

	public void setBadgeBackgroundRadis(int backgroundRadis) {
		this.backgroundRadius = backgroundRadis;
		backgroundDrawable = createBackground(backgroundRadis);
		if (getBackground() != null) setBackgroundDrawable(backgroundDrawable);
	}

	/**
	 * Given in pixels, not dp, and applied only at the next show.
	 */
	public void setBadgeMargin(int pixel) {
		horizontalMargin = pixel;
		verticalMargin = pixel;
	}

	public void setBadgeMargin(int horizontalMargin, int verticalMargin) {
		this.horizontalMargin = horizontalMargin;
		this.verticalMargin = verticalMargin;
	}

	public void setBadgePosition(int layoutPosition) {
		this.badgePosition = layoutPosition;
	}

	public void setBadgeText(CharSequence text) {
		// Null or empty text turns the badge into a dot. The five-character placeholder "[new]" is
		// covered fully by an 8 dp image span, and the background is removed so only the dot is
		// drawn.
		if (TextUtils.isEmpty(text)) {
			if (getContext() != null) {
				SpannableString ss = new SpannableString("[new]");
				EyuLog.i("setBadgeText");
				Drawable d = this.getResources().getDrawable(ResourceUtil.getDrawableId(this.getContext(), "eyu_new_c72e2fd_point"));
				EyuLog.i("drawable "+d.getBounds().toShortString());
				d.setBounds(0, 0, dp(8), dp(8));
				ImageSpan span = new ImageSpan(d);
				ss.setSpan(span, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				setText(ss);
				this.setBackgroundDrawable(null);
			}
		}else {
			// Number text brings back the rounded background that dot mode removed.
			if (this.getBackground() == null) {
				if (backgroundDrawable == null) backgroundDrawable = createBackground(backgroundRadius);
				this.setBackgroundDrawable(backgroundDrawable);
			}
			setText(text);
		}
	}

	/**
	 * A count above 99 shows "99+", for example 150; 7 shows "7"; 0 or less hides the badge. In
	 * dot mode show runs before setBadgeText(null) because show adds a background and the dot step
	 * must remove it afterwards.
	 */
	public void setViewRedPoint(int count,boolean isShowNumber){
		if (count > 0) {
			if (isShowNumber){
				if (count > 99){
					setBadgeText("99+");
				}else {
					setBadgeText(String.valueOf(count));
				}
				show();
			}else {
    			show();
				setBadgeText(null);
			}
		}else {
			hide();
		}
	}


	/**
	 * The view is set GONE before the animation starts; the shown flag is cleared either way.
	 */
	public final void hideBadge(boolean animate, Animation anim) {
		this.setVisibility(View.GONE);
		if (animate) this.startAnimation(anim);
		shown = false;
	}

	/**
	 * The missing background is added before the view is made visible, so a shown badge always has
	 * one unless it is in dot mode.
	 */
	public final void showBadge(boolean animate, Animation anim) {
		if (this.getBackground() == null) {
			if (backgroundDrawable == null) backgroundDrawable = createBackground(backgroundRadius);
			this.setBackgroundDrawable(backgroundDrawable);
		}
		applyLayoutParams();
		if (animate) this.startAnimation(anim);
		this.setVisibility(View.VISIBLE);
		shown = true;
	}

	public final void toggleBadge(boolean animate, Animation anim1, Animation anim2) {
		// A null animation turns off animating for that direction, so the state still changes.
		if (shown) hideBadge(animate && anim2 != null, anim2);
		else showBadge(animate && anim1 != null, anim1);
	}
}
