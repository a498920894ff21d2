/*
 * The sign-in screen, opened from the user center (ACTION_CENTER_LOGIN) and from comments
 * (ACTION_COMMENT_LOGIN); WeChat also opens <package>.wxapi.WXEntryActivity with its replies.
 * Phone: "get code" asks the account server to text a code (WXEntryActivity$7 reads a refusal)
 * and runs the resend countdown; "sign in" sends phone and code, and WXEntryActivity$8 stores the
 * user. QQ: the QQ SDK's reply (QqLoginListener) is exchanged at the server for the user by
 * requestTokenLogin (WXEntryActivity$9). WeChat: the WeChat app is asked for a sign-in.
 */
package com.cmcm.assistant.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.ToastHelper;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.news.NewsUrlBuilder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

public class WXEntryActivity extends Activity implements View.OnClickListener {
    String action;
    TextView sendCodeButton;
    private EditText phoneInput;
    private EditText codeInput;
    private View loadingView;
    private ResendCountdownTimer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_login_layout);
        action = getIntent().getAction() == null ? "" : getIntent().getAction();
        phoneInput = (EditText) findViewById(R.id.signin_phone_edit);
        codeInput = (EditText) findViewById(R.id.signin_code_edit);
        loadingView = findViewById(R.id.signin_loading);
        sendCodeButton = (TextView) findViewById(R.id.signin_send_code);
        countdownTimer = new ResendCountdownTimer(this, sendCodeButton, 60 * 1000, 1000);
        for (int id : new int[]{R.id.signin_back, R.id.signin_send_code, R.id.signin_login_button, R.id.signin_qq_login, R.id.signin_wechat_login}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        String phone = phoneInput.getText().toString().trim();
        HashMap<String, String> params = new HashMap<String, String>();
        switch (v.getId()) {
            case R.id.signin_back:
                finish();
                break;
            case R.id.signin_send_code:
                params.put("phone", phone);
                countdownTimer.start();
                KSVolleyHelper.getInstance().addJsonRequest(NewsUrlBuilder.buildAnUrl("/user/getCode", phone, params), new WXEntryActivity$7(this));
                break;
            case R.id.signin_login_button:
                String code = codeInput.getText().toString().trim();
                params.put("phone", phone);
                params.put("code", code);
                showLoading();
                KSVolleyHelper.getInstance().addJsonRequest(NewsUrlBuilder.buildAnUrl("/user/login", phone + code, params), new WXEntryActivity$8(this, "phone"));
                break;
            case R.id.signin_qq_login:
                showLoading();
                // The app's id at the QQ platform is not in the code; the stand-in SDK needs none.
                Tencent.createInstance(getPackageName(), this).login(this, "all", new QqLoginListener(this));
                break;
            case R.id.signin_wechat_login:
                IWXAPI api = WXAPIFactory.createWXAPI(this, getPackageName());
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                if (!api.isWXAppInstalled() || !api.sendReq(req)) {
                    ToastHelper.showCachedShortToast(getApplicationContext(), getString(R.string.signin_wechat_missing));
                }
                break;
        }
    }

    /** Exchanges the QQ SDK's token and openid at the account server for the user. */
    void requestTokenLogin(String token, String openid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", token);
        params.put("openid", openid);
        KSVolleyHelper.getInstance().addJsonRequest(NewsUrlBuilder.buildAnUrl("/user/tokenLogin", token + openid, params), new WXEntryActivity$9(this));
    }

    void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    void reportLoginResult(String key, String result) {
        ClickReporter.onClick(false, key, "result", result);
    }

    /** After a sign-in for a comment: tells the comment screen that asked that it succeeded. */
    void onWeipiaoClick() {
        setResult(RESULT_OK);
    }
}
