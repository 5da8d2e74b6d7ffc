/*
 * Shows a modal notice whose text, red keyword highlights, width, button label and countdown
 * depend on the type code passed to show(int). Because show calls super.show() first, the dialog's
 * onCreate has already inflated the layout and bound the views before they are used. show then
 * picks a string resource or serverMsg, sets backWhere to choose the button label, and, for
 * payment types after the first one shown in the process, starts a once-a-second runnable that
 * dismisses the dialog when sec reaches zero. The static isFirstTimeShowDialog is shared by every
 * instance. Clicks either dismiss the dialog, dismiss it and end the process for the two stop-play
 * types, or open a customer-service page.
 */
package com.solmetor.eyudomesticsdk.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.core.base.util.EyuLog;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPlayerHelp;
import com.solmetor.eyudomesticsdk.sdk.util.DensityUtil;

public class EyuPlayerHelpDialog extends Dialog implements View.OnClickListener {

	private TextView tvTimeLimitTips;
	private TextView tvNormalTips;
	private Button btnLogout;
	private int type;
	/**
	 * Countdown seconds shown by dimissRunnable. It is reset to 5 on each show and decremented
	 * once per tick.
	 */
	private int sec = 5;
	/**
	 * Selects the button label: BACK_LOGIN gives "退出登录", BACK_GAME gives "回到游戏", and any other
	 * value (0 for TYPE_TIPS) gives "确定".
	 */
	private int backWhere = BACK_GAME;
	public static final int BACK_LOGIN = 1;
	public static final int BACK_GAME = 2;
	private TextView tvTitle;
	/**
	 * Set from outside before show; when it is non-empty it replaces the default text for the
	 * three payment types.
	 */
	public String serverMsg;
	private ImageView ivClose;
	private TextView tvDimissTips;
	private View layoutTitle;
	private ScrollView svContent;
	/**
	 * Static, so it is shared across all dialogs in the process. It is cleared after the first
	 * payment-type showing, so only later payment dialogs get the auto-dismiss countdown.
	 */
	public static boolean isFirstTimeShowDialog = true;

	public EyuPlayerHelpDialog(Context context) {
		// The theme is looked up by name at runtime, so a style named eyu_base_Dialog must exist
		// in the app's resources.
		super(context, ResourceUtil.getStyleId(context, "eyu_base_Dialog"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View vContent = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "eyu_dialog_playerhelp"), null);
		tvTimeLimitTips = vContent.findViewById(ResourceUtil.getId(getContext(), "tv_limit_tips"));
		tvNormalTips = vContent.findViewById(ResourceUtil.getId(getContext(), "tv_normal_tips"));
		btnLogout = vContent.findViewById(ResourceUtil.getId(getContext(), "btn_logout"));
		tvTitle = vContent.findViewById(ResourceUtil.getId(getContext(), "tv_title"));
		ivClose = vContent.findViewById(ResourceUtil.getId(getContext(), "iv_close"));
		tvDimissTips = vContent.findViewById(ResourceUtil.getId(getContext(), "tv_dimiss_tips"));
		layoutTitle = vContent.findViewById(ResourceUtil.getId(getContext(), "layout_title"));
		svContent = vContent.findViewById(ResourceUtil.getId(getContext(), "sv_content"));
		setContentView(vContent);
		// Back key and outside touches do not close the dialog; only the button, the close icon or
		// the countdown do.
		setCancelable(false);
		btnLogout.setOnClickListener(EyuPlayerHelpDialog.this);
		ivClose.setOnClickListener(EyuPlayerHelpDialog.this);
	}

	/**
	 * Finds only the first occurrence. For "abc未满18周岁" with keyword "未满18周岁" it returns {3, 9}. If
	 * the keyword is missing, start is -1 and end is the keyword length minus one, which is why
	 * setSpan checks start.
	 */
	private int[] getStartEnd(String text, String keyWord) {
		int start = text.indexOf(keyWord);
		int end = start + keyWord.length();
		return new int[]{start, end};
	}

	private void setSpan(SpannableStringBuilder spannableStringBuilder, int[] startEnd) {
		// Skips keywords that are not in the text, so setSpan never receives a negative index.
		if (startEnd[0] >= 0) {
			spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), startEnd[0], startEnd[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public void show(int type) {
		super.show();
		EyuLog.i("EyuPlayerHelpDialog show");
		// Each showing counts down from 5 again, even when the same instance is reused.
		sec = 5;
		this.type = type;
		String text = "";
		SpannableStringBuilder spannableStringBuilder = null;
		int[] length1;
		int[] length2;
		// Stop-play types use fixed string resources, hide the close icon and use the logout
		// label, so the button is the only way out.
		if (type == EyuPlayerHelp.TYPE_STOP_BETWEEN) {
			text = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_time_limit_tips"));
			length1 = getStartEnd(text, "未满18周岁");
			length2 = getStartEnd(text, "当天22:00至次日8:00");
			spannableStringBuilder = new SpannableStringBuilder(text);
			setSpan(spannableStringBuilder, length1);
			setSpan(spannableStringBuilder, length2);
			backWhere = BACK_LOGIN;
			ivClose.setVisibility(View.GONE);
			layoutTitle.setVisibility(View.VISIBLE);
			tvNormalTips.setVisibility(View.VISIBLE);
			// The 325dp content width is converted to pixels for the current density. TYPE_TIPS
			// uses 220dp instead.
			svContent.getLayoutParams().width = DensityUtil.dip2px(getContext(), 325);
		} else if (type == EyuPlayerHelp.TYPE_STOP_LIMIT) {
			text = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_time_duration_tips"));
			int[] length = getStartEnd(text, "1.5小时");
			spannableStringBuilder = new SpannableStringBuilder(text);
			setSpan(spannableStringBuilder, length);
			ivClose.setVisibility(View.GONE);
			backWhere = BACK_LOGIN;
			tvNormalTips.setVisibility(View.VISIBLE);
			svContent.getLayoutParams().width = DensityUtil.dip2px(getContext(), 325);
			layoutTitle.setVisibility(View.VISIBLE);

		} else if (type == EyuPlayerHelp.TYPE_STOP_FORBIT_PAY) {
			// The payment types take serverMsg when it is non-empty and otherwise the
			// eyu_pay_frobid resource. This branch adds no highlights.
			text = TextUtils.isEmpty(serverMsg) ? getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_pay_frobid")) : serverMsg;
			spannableStringBuilder = new SpannableStringBuilder(text);
			backWhere = BACK_GAME;
			tvNormalTips.setVisibility(View.VISIBLE);
			svContent.getLayoutParams().width = DensityUtil.dip2px(getContext(), 325);
			layoutTitle.setVisibility(View.VISIBLE);
		} else if (type == EyuPlayerHelp.TYPE_STOP_LIMIT_PAY) {
			text = TextUtils.isEmpty(serverMsg) ? getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_pay_frobid")) : serverMsg;
			// Only the first match is colored. Because "8周岁" is also the tail of "未满18周岁", it may
			// match inside that phrase when the phrase appears first; the two red spans then
			// overlap.
			length1 = getStartEnd(text, "8周岁");
			length2 = getStartEnd(text, "未满18周岁");
			int[] length3 = getStartEnd(text, "50元");
			int[] length4 = getStartEnd(text, "200元");
			spannableStringBuilder = new SpannableStringBuilder(text);
			setSpan(spannableStringBuilder, length1);
			setSpan(spannableStringBuilder, length2);
			setSpan(spannableStringBuilder, length3);
			setSpan(spannableStringBuilder, length4);
			backWhere = BACK_GAME;
			tvNormalTips.setVisibility(View.VISIBLE);
			svContent.getLayoutParams().width = DensityUtil.dip2px(getContext(), 325);
			layoutTitle.setVisibility(View.VISIBLE);
		} else if (type == EyuPlayerHelp.TYPE_STOP_LIMIT_DANBI_PAY) {
			text = TextUtils.isEmpty(serverMsg) ? getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_pay_frobid")) : serverMsg;
			length1 = getStartEnd(text, "8周岁");
			length2 = getStartEnd(text, "未满18周岁");
			int[] length3 = getStartEnd(text, "50元");
			int[] length4 = getStartEnd(text, "200元");
			int[] length5 = getStartEnd(text, "100元");
			int[] length6 = getStartEnd(text, "400元");
			spannableStringBuilder = new SpannableStringBuilder(text);
			setSpan(spannableStringBuilder, length1);
			setSpan(spannableStringBuilder, length2);
			setSpan(spannableStringBuilder, length3);
			setSpan(spannableStringBuilder, length4);
			setSpan(spannableStringBuilder, length5);
			setSpan(spannableStringBuilder, length6);
			backWhere = BACK_GAME;
			tvNormalTips.setVisibility(View.VISIBLE);
			svContent.getLayoutParams().width = DensityUtil.dip2px(getContext(), 325);
			layoutTitle.setVisibility(View.VISIBLE);
		} else if (type == EyuPlayerHelp.TYPE_TIPS) {
			text = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_limit_15_tips"));
			int[] length = getStartEnd(text, "不足15分钟");
			spannableStringBuilder = new SpannableStringBuilder(text);
			setSpan(spannableStringBuilder, length);
			svContent.getLayoutParams().width = DensityUtil.dip2px(getContext(), 220);
			backWhere = 0;
			layoutTitle.setVisibility(View.GONE);
			tvNormalTips.setVisibility(View.GONE);
		}
		// If type matches no branch, text stays empty and no builder exists. backWhere and the
		// visibilities then keep their earlier values.
		if (spannableStringBuilder != null) {
			tvTimeLimitTips.setText(spannableStringBuilder);
		} else {
			tvTimeLimitTips.setText(text);
		}

		if (backWhere == BACK_LOGIN) {
			btnLogout.setText("退出登录");
		} else if (backWhere == BACK_GAME) {
			btnLogout.setText("回到游戏");
		} else {
			btnLogout.setText("确定");
		}
		String cs = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_float_kefu"));
		tvNormalTips.setOnClickListener(this);
		// The customer-service string cs is substituted into the eyu_time_tips format string.
		String normalTips = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_time_tips"),
				cs);
		// Everything from index 24 to the end is styled blue and underlined as the clickable link.
		// For a 30-character string, characters 24 to 29 are styled; strings of 24 characters or
		// fewer stay plain.
		if (normalTips.length() > 24) {
			SpannableStringBuilder style = new SpannableStringBuilder(normalTips);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#28a1f7")), 24, normalTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new UnderlineSpan(), 24, normalTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvNormalTips.setText(style);
		} else {
			tvNormalTips.setText(normalTips);
		}

		if (isShowTimeDimiss(type)) {
			// Removing before posting keeps a repeated show from running two tick chains at once,
			// which would halve the interval.
			tvDimissTips.removeCallbacks(dimissRunnable);
			tvDimissTips.post(dimissRunnable);
			tvDimissTips.setVisibility(View.VISIBLE);
		} else {
			tvDimissTips.removeCallbacks(dimissRunnable);
			tvDimissTips.setVisibility(View.GONE);
		}

		// The flag is cleared after isShowTimeDimiss has been checked, so the payment dialog that
		// clears it still shows no countdown.
		if (type == EyuPlayerHelp.TYPE_STOP_FORBIT_PAY || type == EyuPlayerHelp.TYPE_STOP_LIMIT_PAY || type == EyuPlayerHelp.TYPE_STOP_LIMIT_DANBI_PAY) {
			isFirstTimeShowDialog = false;
		}
	}

	/**
	 * Returns true only for the three payment types, and only once isFirstTimeShowDialog is false.
	 */
	private boolean isShowTimeDimiss(int type) {
		if (type == EyuPlayerHelp.TYPE_STOP_FORBIT_PAY || type == EyuPlayerHelp.TYPE_STOP_LIMIT_PAY || type == EyuPlayerHelp.TYPE_STOP_LIMIT_DANBI_PAY) {
			if (isFirstTimeShowDialog) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * Each tick shows the current sec, then either reposts itself one second later with sec
	 * reduced, or dismisses at zero. Starting from 5, it displays 5, 4, 3, 2, 1, 0 and dismisses
	 * on the sixth run, about five seconds after show.
	 */
	private Runnable dimissRunnable = new Runnable() {
		@Override
		public void run() {
			try {

				// Once the dialog is no longer showing, the tick neither updates the text nor
				// reposts, which ends the chain.
				if (getContext() != null && tvDimissTips != null && isShowing()) {
					String dis = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_dimiss_tips"));
					String ds = String.format(backWhere == BACK_LOGIN ? getContext().getString(ResourceUtil.getStringId(getContext(),
							"eyu_dimiss_tips")) : dis, sec);
					SpannableStringBuilder sp = new SpannableStringBuilder(ds);
					int length = ds.length();
					// Only the last two characters of the formatted text are colored red.
					if (length > 2) {
						sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), length - 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tvDimissTips.setText(sp);
					} else {
						tvDimissTips.setText(ds);
					}
					if (sec > 0) {
						sec--;
						tvDimissTips.removeCallbacks(dimissRunnable);
						tvDimissTips.postDelayed(dimissRunnable, 1000);
					} else {
						tvDimissTips.removeCallbacks(dimissRunnable);
						dismiss();
					}
				}

			} catch (Exception e) {
				// Any exception ends the countdown, because the repost inside the try is skipped.
				e.printStackTrace();
			}

		}
	};

	/**
	 * Cancels a pending tick so the runnable does not touch the closed dialog. The null check
	 * covers a dismiss before onCreate has bound the views.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (tvDimissTips != null) {
			tvDimissTips.removeCallbacks(dimissRunnable);
		}
	}

	@Override
	public void onClick(View v) {
		// View ids are resolved by resource name at click time and compared with the clicked
		// view's id.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_logout")) {
			dismiss();
			// Compared with type, not backWhere: the process is killed only for types 1 and 2;
			// other types just dismiss.
			if (type == EyuPlayerHelp.TYPE_STOP_LIMIT || type == EyuPlayerHelp.TYPE_STOP_BETWEEN) {
				// Ends the whole app process, not just the dialog.
				Process.killProcess(Process.myPid());
				System.exit(0);
			}
		} else if (v.getId() == ResourceUtil.getId(getContext(), "tv_normal_tips")) {
			// Opens the customer-service page with the user id and account read from the default
			// SPUtils store, plus the fixed arguments "1", "CN" and true.
			SolmeTorApi.openCustomPage(getContext(), SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID), SPUtils.getInstance().getString(NetWorkConst.kEYU_ACCOUNT), "1", "CN", true);
		} else if (v.getId() == ResourceUtil.getId(getContext(), "iv_close")) {
			// The close icon only dismisses, with no further action.
			dismiss();
		}
	}
}
