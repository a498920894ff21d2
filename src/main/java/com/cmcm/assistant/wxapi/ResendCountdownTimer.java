/*
 * Drives a screen's send-code button (sign-in, bound phone) while a resend wait runs. Each tick
 * disables the button and shows the remaining seconds through a formatted string, and onFinish
 * re-enables it with its normal label and colour. The caller supplies the total length and the tick interval.
 */
package com.cmcm.assistant.wxapi;

import com.cmcm.assistant.R;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

public class ResendCountdownTimer extends CountDownTimer {
    final Activity activity;
    final TextView sendCodeButton;

    public ResendCountdownTimer(Activity activity, TextView sendCodeButton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.sendCodeButton = sendCodeButton;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        this.sendCodeButton.setClickable(false);
        // Integer division floors the seconds, so 59800 ms left shows as 59.
        this.sendCodeButton.setText(this.activity.getString(R.string.signin_resend_countdown, new Object[]{Long.valueOf(millisUntilFinished / 1000)}));
        this.sendCodeButton.setTextColor(2147456815);
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        this.sendCodeButton.setClickable(true);
        this.sendCodeButton.setText(this.activity.getString(R.string.signin_get_code));
        this.sendCodeButton.setTextColor(-26833);
    }
}
