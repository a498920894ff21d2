/*
 * Handles the reply of a token login request that carries no login source. On code 0, Gson reads
 * the "data" object into LoginResponseData, and the resulting UserInfo is passed to
 * KLoginManagement and saved with LoginState. WXEntryActivity$9$2 then reports success and
 * finishes the activity. Any other code maps to a toast string, signals onLoginFailed and reports
 * the code. JSON errors and transport errors post their own toast runnables.
 */
package com.cmcm.assistant.wxapi;

import com.cmcm.assistant.R;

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

class WXEntryActivity$9 implements KSVolleyHelper.VolleyHelperListener {
    final WXEntryActivity activity;

    WXEntryActivity$9(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override // com.drarivik.browser.ad.KSVolleyHelper$VolleyHelperListener
    public void onSuccess(JSONObject response) {
        try {
            int code = response.getInt("code");
            if (code == 0) {
                JSONObject user = response.getJSONObject("data");
                if (user != null) {
                    LoginResponseData loginResponseData = (LoginResponseData) new Gson().fromJson(user.toString(), LoginResponseData.class);
                    UserInfo userInfo = new LoginInfoBuilder().setUserId(loginResponseData.getUserId()).setNickname(loginResponseData.getNickname()).setAvatarUrl(loginResponseData.getAvatarUrl()).setAccessToken(loginResponseData.getAccessToken()).setRefreshToken(loginResponseData.getRefreshToken()).setGender(loginResponseData.getGender()).setPhone(loginResponseData.getPhone()).setEmail(loginResponseData.getEmail()).setExpireTime(loginResponseData.getExpireTime()).setLoginType(loginResponseData.getLoginType()).build();
                    KLoginManagement.getInstance().onLoginSuccess(userInfo);
                    // For ACTION_COMMENT_LOGIN only, onWeipiaoClick is handed to postOnUiThread
                    // before the success runnable is queued.
                    if (!this.activity.action.equals("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_CENTER_LOGIN") && this.activity.action.equals("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_COMMENT_LOGIN")) {
                        ThreadUtils.postOnUiThread(new WXEntryActivity$9$1(this));
                    }
                    LoginState.save(userInfo);
                    ThreadUtils.runOnUiThread(new WXEntryActivity$9$2(this));
                    return;
                }
                return;
            }
            // Picks the toast text from the code. 10001 and 10002 get their own strings, and any
            // other nonzero code, e.g. 500, keeps the default.
            int stringApi = R.string.signin_login_failed;
            if (code == 10001) {
                stringApi = R.string.signin_wrong_params;
            } else if (code == 10002) {
                stringApi = R.string.signin_expired;
            }
            // KLoginManagement receives a failure as an exception with no message, whereas onError
            // below wraps errorMsg.
            KLoginManagement.getInstance().onLoginFailed(new Exception());
            ThreadUtils.runOnUiThread(new WXEntryActivity$9$3(this, stringApi));
            // The raw code, e.g. "10002", is reported as the result value under the key that
            // matches the action.
            if (this.activity.action.equals("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_CENTER_LOGIN")) {
                this.activity.reportLoginResult("lbandroid_menulogin_result", String.valueOf(code));
            } else if (this.activity.action.equals("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_COMMENT_LOGIN")) {
                this.activity.reportLoginResult("lbandroid_login_result", String.valueOf(code));
            }
        } catch (JSONException e) {
            // A JSON error logs the trace, calls onLoginFailed and shows the default toast, but it
            // does not report a result.
            e.printStackTrace();
            KLoginManagement.getInstance().onLoginFailed(e);
            ThreadUtils.runOnUiThread(new WXEntryActivity$9$4(this));
        }
    }

    @Override // com.drarivik.browser.ad.KSVolleyHelper$VolleyHelperListener
    public void onError(int errorCode, String errorMsg) {
        ThreadUtils.runOnUiThread(new WXEntryActivity$9$5(this));
        if (this.activity.action.equals("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_CENTER_LOGIN")) {
            this.activity.reportLoginResult("lbandroid_menulogin_result", "-1012");
        } else if (this.activity.action.equals("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_COMMENT_LOGIN")) {
            this.activity.reportLoginResult("lbandroid_login_result", "-1012");
        }
        // The fixed value "-1012" is reported first, and then KLoginManagement receives errorMsg
        // wrapped in an Exception.
        KLoginManagement.getInstance().onLoginFailed(new Exception(errorMsg));
    }
}
