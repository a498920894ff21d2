/*
 * Turns the server reply for a login request into a signed-in user. On code 0, Gson maps the
 * "data" object to LoginResponseData, which is copied into a UserInfo tagged with loginSource,
 * handed to KLoginManagement and saved with LoginState. WXEntryActivity$8$2 then reports success
 * and closes the activity. A nonzero code, a JSON error or a failed request instead posts $8$1,
 * $8$3 or $8$4, each of which hides the loading indicator and toasts an error. The first and last
 * of these paths also report a result keyed by the activity's action.
 */
package com.cmcm.assistant.wxapi;

import com.google.gson.Gson;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.login.model.KLoginManagement;
import com.drarivik.browser.login.model.LoginInfoBuilder;
import com.drarivik.browser.login.model.LoginResponseData;
import com.drarivik.browser.login.model.LoginState;
import com.drarivik.browser.login.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class WXEntryActivity$8 implements KSVolleyHelper.VolleyHelperListener {
    /**
     * Set once by the constructor and written into every UserInfo this listener builds, so the
     * stored login records where it came from.
     */
    final String loginSource;
    final WXEntryActivity activity;

    WXEntryActivity$8(WXEntryActivity activity, String loginSource) {
        this.activity = activity;
        this.loginSource = loginSource;
    }

    @Override // com.drarivik.browser.ad.KSVolleyHelper$VolleyHelperListener
    public void onSuccess(JSONObject response) {
        try {
            int code = response.getInt("code");
            if (code != 0) {
                ThreadUtils.runOnUiThread(new WXEntryActivity$8$1(this));
                // The failing code itself, e.g. "10001", is reported as the result. An action
                // matching neither constant reports nothing.
                if ("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_CENTER_LOGIN".equals(this.activity.action)) {
                    this.activity.reportLoginResult("lbandroid_menulogin_result", String.valueOf(code));
                } else if ("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_COMMENT_LOGIN".equals(this.activity.action)) {
                    this.activity.reportLoginResult("lbandroid_login_result", String.valueOf(code));
                }
            } else {
                JSONObject data = response.getJSONObject("data");
                LoginResponseData loginResponseData = (LoginResponseData) new Gson().fromJson(data.toString(), LoginResponseData.class);
                // a phone value of "0" is stored as empty, an absent one as absent
                UserInfo userInfo = new LoginInfoBuilder().setUserId(loginResponseData.getUserId()).setNickname(loginResponseData.getNickname()).setAvatarUrl(loginResponseData.getAvatarUrl()).setAccessToken(loginResponseData.getAccessToken()).setRefreshToken(loginResponseData.getRefreshToken()).setGender(loginResponseData.getGender()).setPhone("0".equals(loginResponseData.getPhone()) ? "" : loginResponseData.getPhone()).setEmail(loginResponseData.getEmail()).setExpireTime(loginResponseData.getExpireTime()).setLoginSource(this.loginSource).setLoginType(loginResponseData.getLoginType()).build();
                // The login manager is notified before the user is persisted, and both steps run
                // on the calling thread. Only the success and finish step is posted to the UI
                // thread.
                KLoginManagement.getInstance().onLoginSuccess(userInfo);
                LoginState.save(userInfo);
                ThreadUtils.runOnUiThread(new WXEntryActivity$8$2(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ThreadUtils.runOnUiThread(new WXEntryActivity$8$3(this));
        }
    }

    @Override // com.drarivik.browser.ad.KSVolleyHelper$VolleyHelperListener
    public void onError(int errorCode, String errorMsg) {
        ThreadUtils.runOnUiThread(new WXEntryActivity$8$4(this));
        if ("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_CENTER_LOGIN".equals(this.activity.action)) {
            // A failed request is reported with the fixed value "-1012" rather than errorCode, so
            // every transport failure shares one result value.
            this.activity.reportLoginResult("lbandroid_menulogin_result", "-1012");
        } else if ("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_COMMENT_LOGIN".equals(this.activity.action)) {
            this.activity.reportLoginResult("lbandroid_login_result", "-1012");
        }
    }
}
