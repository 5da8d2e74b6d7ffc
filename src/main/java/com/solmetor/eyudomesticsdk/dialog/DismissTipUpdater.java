/*
 * Runnable that drives PlayerHelpDialog's auto-dismiss countdown. Each run writes the current
 * count into the dialog's tip view. If the count is above zero, it decrements it and reposts the
 * dialog's countdown task on that view one second later. At zero, it cancels the task and
 * dismisses the dialog. The chain stops once the dialog is not showing or the tip view is null.
 * For example, starting at 3 the tip shows 3, 2, 1 and 0, and the dialog closes about three
 * seconds after the first run.
 */
package com.solmetor.eyudomesticsdk.dialog;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;

public class DismissTipUpdater implements Runnable {

    public final PlayerHelpDialog owner;

    public DismissTipUpdater(PlayerHelpDialog ownerInstance) {
        this.owner = ownerInstance;
    }

    @Override
    public void run() {
        try {
            if (this.owner.getContext() != null && PlayerHelpDialog.getDismissTips(this.owner) != null && this.owner.isShowing()) {
                String tipFormat = this.owner.getContext().getString(ResourceUtil.getStringId(this.owner.getContext(), "eyu_dimiss_tips"));
                String defaultFormat = this.owner.getContext().getString(ResourceUtil.getStringId(this.owner.getContext(), "eyu_dimiss_tips"));
                String text = PlayerHelpDialog.getButtonMode(this.owner) == 1?String.format(defaultFormat, PlayerHelpDialog.getCountdown(this.owner)):String.format(tipFormat, PlayerHelpDialog.getCountdown(this.owner));
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                int length = text.length();
                // The last two characters are painted red, e.g. a 12-character tip colors
                // positions 10 and 11. Text of two characters or fewer is set without styling.
                if(length>2){
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), length-2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    PlayerHelpDialog.getDismissTips(this.owner).setText(builder);
                }else{
                    PlayerHelpDialog.getDismissTips(this.owner).setText(text);
                }
                if (PlayerHelpDialog.getCountdown(this.owner) > 0) {
                    PlayerHelpDialog.decrementCountdown(this.owner);
                    // Removing the task before posting it leaves only one pending task, so an
                    // extra run cannot speed up the countdown.
                    PlayerHelpDialog.getDismissTips(this.owner).removeCallbacks(PlayerHelpDialog.getCountdownTask(this.owner));
                    PlayerHelpDialog.getDismissTips(this.owner).postDelayed(PlayerHelpDialog.getCountdownTask(this.owner), 1000L);
                } else {
                    PlayerHelpDialog.getDismissTips(this.owner).removeCallbacks(PlayerHelpDialog.getCountdownTask(this.owner));
                    this.owner.dismiss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
