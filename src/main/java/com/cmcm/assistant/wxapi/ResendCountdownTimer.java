/*
 * Drives the activity's sendCodeButton while a resend wait runs. Each tick disables the button and
 * shows the remaining seconds through a formatted string, and onFinish re-enables it with its
 * normal label and colour. The caller supplies the total length and the tick interval.
 */
package com.cmcm.assistant.wxapi;

import android.os.CountDownTimer;

class ResendCountdownTimer extends CountDownTimer {
    final WXEntryActivity activity;

    public ResendCountdownTimer(WXEntryActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        this.activity.sendCodeButton.setClickable(false);
        // Integer division floors the seconds, so 59800 ms left shows as 59.
        this.activity.sendCodeButton.setText(this.activity.getString(2131362744, new Object[]{Long.valueOf(millisUntilFinished / 1000)}));
        this.activity.sendCodeButton.setTextColor(2147456815);
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        this.activity.sendCodeButton.setClickable(true);
        this.activity.sendCodeButton.setText(this.activity.getString(2131362384));
        this.activity.sendCodeButton.setTextColor(-26833);
    }
}
