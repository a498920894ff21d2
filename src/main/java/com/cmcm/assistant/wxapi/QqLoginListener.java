/*
 * Receives the result of a Tencent tauth login on behalf of WXEntryActivity. A completed response
 * is read as JSON for "openid" and "access_token", and the pair is stored in BrowserSettings and
 * passed to requestTokenLogin. A parse error or SDK error hides the loading indicator and shows a
 * failure toast, while a cancel only hides it.
 */
package com.cmcm.assistant.wxapi;

import com.cmcm.assistant.R;

import com.drarivik.base.ui.ToastHelper;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final WXEntryActivity activity;

    QqLoginListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        if (response != null) {
            try {
                JSONObject jo = (JSONObject) response;
                String openid = jo.getString("openid").trim();
                String access_token = jo.getString("access_token").trim();
                // Stores the token and openid joined by "|", e.g. "abc|123", before the token
                // login is requested.
                BrowserSettings.getInstance().setQqLoginInfo(access_token + "|" + openid);
                this.activity.requestTokenLogin(access_token, openid);
            } catch (JSONException e) {
                this.activity.hideLoading();
                ToastHelper.showCachedShortToast(KApplication.getInstance(), this.activity.getResources().getString(R.string.signin_qq_failed));
            }
        }
    }

    @Override
    public void onError(UiError error) {
        this.activity.hideLoading();
        ToastHelper.showCachedShortToast(KApplication.getInstance(), this.activity.getResources().getString(R.string.signin_qq_failed));
    }

    @Override
    public void onCancel() {
        this.activity.hideLoading();
    }
}
