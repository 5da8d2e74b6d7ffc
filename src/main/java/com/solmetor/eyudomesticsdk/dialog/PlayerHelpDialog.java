/*
 * Shows a non-cancelable dialog for play-time and payment-limit notices, with the notice chosen by
 * the integer type passed to show(int). show(int) calls super.show() first, which runs onCreate on
 * the first show so the views it binds exist. It then fills the tip text with red highlighted
 * keywords, labels the button from buttonMode and styles the customer-service line. onClick turns
 * the button, the close icon and that line into a dismiss, a process exit or an FAQ launch. The
 * static isFirstShow flag is shared by every instance, so payment types start the dismiss
 * countdown only on the second and later payment notices.
 */
package com.solmetor.eyudomesticsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.core.base.util.EyuLog;
import com.solmetor.eyudomesticsdk.sdk.util.DensityUtil;
import com.solmetor.eyudomesticsdk.faqbridge.FaqLauncher;

// Dialog showing play time and payment limit tips to the player
public class PlayerHelpDialog extends Dialog implements OnClickListener {

	/**
	 * These views are bound by id in onCreate and stay null until the dialog is first created,
	 * which super.show() in show(int) triggers.
	 */
	public TextView tvLimitTips;
	public TextView tvNormalTips;
	public Button btnLogout;
	public ImageView ivClose;
	public TextView tvTitle;
	public ScrollView svContent;
	public View layoutTitle;
	public TextView tvDismissTips;

	/**
	 * show(int) does not reset this, so a type without a branch there keeps the mode from the
	 * previous show, starting from 2.
	 */
	public int buttonMode = 2; // 1: log out, 2: back to game, else: confirm
	public int countdown = 5; // countdown for the dismiss tips

	// Countdown task posted to the dismiss tips view
	public Runnable countdownTask = new DismissTipUpdater(this);

    // True until a payment limit tip has been shown once
	public static boolean isFirstShow = true;
	/**
	 * When non-empty, this replaces the resource text for types 2, 11064, 11063 and 11062, and
	 * type 2 then shows it without highlighting. Set it before calling show(int).
	 */
	public String customMessage;
	/**
	 * show(int) stores this, and onClick reads it to decide whether the button also ends the
	 * process.
	 */
	public int type;

	/**
	 * The content view is not built here; onCreate builds it on the first show.
	 */
	public PlayerHelpDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "eyu_base_Dialog"));
	}

	/**
	 * These static accessors read the fields directly and add no checks.
	 */
	public static TextView getDismissTips(PlayerHelpDialog dialog) {
		return dialog.tvDismissTips;
	}

	public static int getButtonMode(PlayerHelpDialog dialog) {
		return dialog.buttonMode;
	}

	public static int getCountdown(PlayerHelpDialog dialog) {
		return dialog.countdown;
	}

	// Returns the current countdown value, then decrements it
	public static int decrementCountdown(PlayerHelpDialog dialog) {
		// With countdown at 5, successive calls return 5, 4, 3, 2, 1, then 0, -1 and so on.
		return dialog.countdown--;
	}

	public static Runnable getCountdownTask(PlayerHelpDialog dialog) {
		return dialog.countdownTask;
	}

	@Override
	public void dismiss() {
		// Removing the pending post stops the countdown task from running on a dismissed dialog.
		// The null check covers a dialog dismissed before onCreate bound its views.
		super.dismiss();
		if (tvDismissTips != null) {
			tvDismissTips.removeCallbacks(countdownTask);
		}
	}

	// Get start and end indices of target text
	public final int[] getStartEnd(String content, String keyword) {
		// indexOf finds the first match only. For "abcde" and "cd" this gives [2, 4]. A missing
		// keyword of 5 characters gives [-1, 4], and setSpan skips any pair with a negative start.
		int start = content.indexOf(keyword);
		int end = start + keyword.length();

		return new int[] {
				start,
				end
		};
	}

	// Whether the dismiss countdown tips should show for this type
	public final boolean isForbiddenType(int type) {
		// isFirstShow is read here before show(int) clears it, so the first payment notice since
		// the class was loaded gets false and later ones get true.
		return (type == 11064 || type == 11063 ||
				type == 11062) // Payment-related
				&& !isFirstShow; // only after the first show
	}

	@Override
	public void onClick(View v) {
		// Every type dismisses here, but only types 1 and 2 also end the app.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_logout")) { // quit or close game
			dismiss();
			// killProcess targets this app's own pid, and System.exit(0) is called after it as
			// well.
			if (type == 1 || type == 2) { // play time limit reached: exit the process
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
        } else if (v.getId() == ResourceUtil.getId(getContext(), "tv_normal_tips")) { // customer service tips click
            // This branch is reached because show(int) registers this dialog as the click listener
            // of tv_normal_tips.
            FaqLauncher.openByAction(getContext(), "kf");
        } else if (v.getId() == ResourceUtil.getId(getContext(), "iv_close")) {
			// Types 1 and 2 set the close icon to GONE and no branch sets it visible again, so
			// after such a show it stays hidden on this instance.
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "eyu_dialog_playerhelp"), null);
		tvLimitTips = view.findViewById(ResourceUtil.getId(getContext(), "tv_limit_tips"));
		tvNormalTips = view.findViewById(ResourceUtil.getId(getContext(), "tv_normal_tips"));
		btnLogout = view.findViewById(ResourceUtil.getId(getContext(), "btn_logout"));
		tvTitle = view.findViewById(ResourceUtil.getId(getContext(), "tv_title"));
		ivClose = view.findViewById(ResourceUtil.getId(getContext(), "iv_close"));
		tvDismissTips = view.findViewById(ResourceUtil.getId(getContext(), "tv_dimiss_tips"));
		layoutTitle = view.findViewById(ResourceUtil.getId(getContext(), "layout_title"));
		svContent = view.findViewById(ResourceUtil.getId(getContext(), "sv_content"));
		setContentView(view);
		// Because the dialog is not cancelable, Back and outside touches do nothing, and only the
		// button or the close icon closes it.
		setCancelable(false);
		// Only these two views get listeners here; tv_normal_tips gets its listener in show(int).
		btnLogout.setOnClickListener(this);
        ivClose.setOnClickListener(this);
	}

	// Apply red color to specified text
	public final void setSpan(SpannableStringBuilder builder, int[] indexes) {
		// A negative start means no match, so nothing is colored. Because the span is exclusive at
		// both ends, text inserted at either edge stays uncolored.
		if (indexes[0] >= 0) {
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff0000"));
			builder.setSpan(span, indexes[0], indexes[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

    public void show(int type) {
		// This must come first, because on the first show it runs onCreate, which binds every view
		// used below.
		super.show();
		EyuLog.i("EyuPlayerHelpDialog show");
		// Each show restarts the countdown from 5.
		countdown = 5;
		this.type = type;
		String strContent = "";
		SpannableStringBuilder builder = null;

		// Type 1 always uses the resource text and ignores customMessage. Hiding the close icon
		// leaves the exiting button as the only action.
		if (type == 1) { // time of day limit tips
			strContent = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_time_limit_tips"));
			builder = new SpannableStringBuilder(strContent);
			setSpan(builder, getStartEnd(strContent, "未满18周岁"));
			setSpan(builder, getStartEnd(strContent, "当天22:00至次日8:00"));
			ivClose.setVisibility(View.GONE);
			buttonMode = 1; // log out
			tvNormalTips.setVisibility(View.VISIBLE);
			svContent.getLayoutParams().width = DensityUtil.dip2px(getContext(), 325);
			layoutTitle.setVisibility(View.VISIBLE);
		} else if (type == 2) { // play time duration tips
			// With a customMessage, builder stays null, so the text is set plain below with no
			// highlight.
			if (TextUtils.isEmpty(customMessage)) {
				strContent = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_time_duration_tips"));
				int[] indexes = getStartEnd(strContent, "1.5小时");
				builder = new SpannableStringBuilder(strContent);
				setSpan(builder, indexes);
			} else {
				strContent = customMessage;
			}

			ivClose.setVisibility(View.GONE);
			buttonMode = 1; // log out
			tvNormalTips.setVisibility(View.VISIBLE);
			svContent.getLayoutParams().width = DensityUtil.dip2px(getContext(), 325);
			layoutTitle.setVisibility(View.VISIBLE);
		} else if (type == 11064) { // payment forbidden tips
			if (TextUtils.isEmpty(customMessage)) {
				strContent = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_pay_frobid"));
			} else {
				strContent = customMessage;
			}

			// Type 11064 builds the builder without any spans, so no keyword is colored.
			builder = new SpannableStringBuilder(strContent);
			buttonMode = 2; // back to game button
			tvNormalTips.setVisibility(View.VISIBLE);
			svContent.getLayoutParams().width = DensityUtil.dip2px(getContext(), 325);
			layoutTitle.setVisibility(View.VISIBLE);
		} else if (type == 11063) { // payment forbidden tips
			if (TextUtils.isEmpty(customMessage)) {
				strContent = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_pay_frobid"));
			} else {
				strContent = customMessage;
			}

			// The same text is searched once for each keyword, and setSpan skips any keyword that
			// is missing.
			int[] age8Indexes = getStartEnd(strContent, "8周岁");
			int[] age18Indexes = getStartEnd(strContent, "未满18周岁");
			int[] amount50Indexes = getStartEnd(strContent, "50元");
			int[] amount200Indexes = getStartEnd(strContent, "200元");
			builder = new SpannableStringBuilder(strContent);
			setSpan(builder, age8Indexes);
			setSpan(builder, age18Indexes);
			setSpan(builder, amount50Indexes);
			setSpan(builder, amount200Indexes);
			buttonMode = 2; // back to game button
			tvNormalTips.setVisibility(View.VISIBLE);
			svContent.getLayoutParams().width = DensityUtil.dip2px(getContext(), 325);
			layoutTitle.setVisibility(View.VISIBLE);
		} else if (type == 11062) { // payment forbidden tips
			if (TextUtils.isEmpty(customMessage)) {
				strContent = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_pay_frobid"));
			} else {
				strContent = customMessage;
			}

			// Type 11062 colors the 11063 keywords plus two more amounts.
			int[] age8Indexes = getStartEnd(strContent, "8周岁");
			int[] age18Indexes = getStartEnd(strContent, "未满18周岁");
			int[] amount50Indexes = getStartEnd(strContent, "50元");
			int[] amount200Indexes = getStartEnd(strContent, "200元");
			int[] amount100Indexes = getStartEnd(strContent, "100元");
			int[] amount400Indexes = getStartEnd(strContent, "400元");

			builder = new SpannableStringBuilder(strContent);
			setSpan(builder, age8Indexes);
			setSpan(builder, age18Indexes);
			setSpan(builder, amount50Indexes);
			setSpan(builder, amount200Indexes);
			setSpan(builder, amount100Indexes);
			setSpan(builder, amount400Indexes);
			buttonMode = 2; // back to game button
			tvNormalTips.setVisibility(View.VISIBLE);
			svContent.getLayoutParams().width = DensityUtil.dip2px(getContext(), 325);
			layoutTitle.setVisibility(View.VISIBLE);
		} else if (type == 10101) { // 疲劳实名制提示提示15分钟
			strContent = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_limit_15_tips"));
			int[] minuteIndexes = getStartEnd(strContent, "不足15分钟");
			builder = new SpannableStringBuilder(strContent);
			setSpan(builder, minuteIndexes);
			// Type 10101 uses a narrower 220dp width instead of 325dp and hides the title and
			// customer-service line. It does not touch ivClose, so the icon keeps whatever
			// visibility earlier shows left.
			svContent.getLayoutParams().width = DensityUtil.dip2px(getContext(), 220);
			// Mode 0 falls to the else branch below, which labels the button "确定". onClick then
			// only dismisses, because the type is not 1 or 2.
			buttonMode = 0;
			layoutTitle.setVisibility(View.GONE);
			tvNormalTips.setVisibility(View.GONE);
		}

		// A type outside the branches above leaves strContent empty and builder null, so the tip
		// text is cleared.
		if (builder != null) {
			tvLimitTips.setText(builder);
		} else {
			tvLimitTips.setText(strContent);
		}

		if (buttonMode == 1) {
			btnLogout.setText("退出登录");
		} else if (buttonMode == 2) {
			btnLogout.setText("回到游戏");
		} else {
			btnLogout.setText("确定");
		}

		// The customer-service name is passed as the format argument of eyu_time_tips.
		String kefuName = getContext().getString(ResourceUtil.getStringId(getContext(),"eyu_float_kefu") );
		tvNormalTips.setOnClickListener(this);
		String message = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_time_tips"), kefuName);

		// Characters from index 24 to the end are colored and underlined as a link. For example, a
		// 30-character message styles indexes 24 to 29, and a message of 24 characters or fewer is
		// shown unstyled.
		if (message.length() > 24) {
			SpannableStringBuilder spannableString = new SpannableStringBuilder(message);
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#28a1f7")), 24, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new UnderlineSpan(), 24, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvNormalTips.setText(spannableString);
		} else {
			tvNormalTips.setText(message);
		}

		// Show the dismiss countdown tips on repeated payment limit shows
		if (isForbiddenType(type)) {
			// Removing before posting keeps at most one pending countdown, even if show(int) runs
			// again while one is still queued.
			tvDismissTips.removeCallbacks(countdownTask);
			tvDismissTips.post(countdownTask);
			tvDismissTips.setVisibility(View.VISIBLE);
		} else {
			tvDismissTips.removeCallbacks(countdownTask);
			tvDismissTips.setVisibility(View.GONE);
		}

		// This flag is cleared only after the countdown check above, which is why the first
		// payment notice shows no countdown.
		if (type == 11064 || type == 11063 || type == 11062) {
			isFirstShow = false;
		}
	}
}
