/*
 * Reacts only to failures in the JSON reply of a KSVolleyHelper request made for WXEntryActivity.
 * A nonzero "code", a malformed reply or a transport error each hide the activity's loading
 * indicator and show a short toast on the UI thread. A zero code leaves the screen untouched here.
 */
package com.cmcm.assistant.wxapi;

import com.cmcm.assistant.R;

import com.drarivik.base.ui.ToastHelper;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.ad.KSVolleyHelper;

import org.json.JSONException;
import org.json.JSONObject;

class WXEntryActivity$7 implements KSVolleyHelper.VolleyHelperListener {
    final WXEntryActivity activity;

    WXEntryActivity$7(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override // com.drarivik.browser.ad.KSVolleyHelper$VolleyHelperListener
    public void onSuccess(JSONObject response) {
        try {
            int code = response.getInt("code");
            if (code != 0) {
                // Code 10001 selects its own message resource. Every other nonzero code falls back
                // to the generic one that the parse-failure and onError paths also use.
                final int stringID = code == 10001 ? R.string.signin_wrong_params : R.string.signin_get_code_failed;
                // View and toast work goes through ThreadUtils.runOnUiThread, so it runs on the UI
                // thread whichever thread delivers the reply.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        activity.hideLoading();
                        ToastHelper.showCachedShortToast(activity.getApplicationContext(), activity.getResources().getString(stringID));
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    activity.hideLoading();
                    ToastHelper.showCachedShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.signin_get_code_failed));
                }
            });
        }
    }

    @Override // com.drarivik.browser.ad.KSVolleyHelper$VolleyHelperListener
    public void onError(int errorCode, String errorMsg) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                activity.hideLoading();
                ToastHelper.showCachedShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.signin_get_code_failed));
            }
        });
    }
}
