/*
 * Lets a signed-in user attach a phone number in two network steps. Once the phone field holds 11
 * characters the get-code button is enabled, and a click sends /user/getCode, where a zero reply
 * code starts the resend countdown. Once the code field holds 6 characters the bind button is
 * enabled, and a click sends /user/resetPhone. On a zero reply the new phone is written into the
 * stored login user info and the activity finishes with result 1006, carrying the number under
 * "phone_num". Both requests read the uid from LoginState, so a user info must exist before either
 * button is used.
 */
package com.drarivik.browser.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcm.assistant.R;
import com.cmcm.assistant.wxapi.ResendCountdownTimer;
import com.drarivik.base.http.NetworkUtils;
import com.drarivik.base.ui.ProgressBarView;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.login.model.KLoginManagement;
import com.drarivik.browser.login.model.LoginState;
import com.drarivik.browser.login.model.UserInfo;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.news.NewsUrlBuilder;
import com.drarivik.browser.screen.TintModeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 绑定手机号码
 *
 */
public class BindPhoneActivity extends TintModeActivity implements View.OnClickListener {

    TextView bindButton;
    TextView getCodeButton;
    EditText phoneInput;
    private EditText codeInput;
    ResendCountdownTimer countdownTimer;

    private TextView backButton;
    private Typeface iconTypeface;
    /**
     * Created by the first showProgress and reused after that; it stays null until a bind request
     * is sent, which dismissProgress checks for.
     */
    private ProgressBarView progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_layout);
        iconTypeface = FileUtils3.getIconTypeface();
        backButton = (TextView) findViewById(R.id.title_back);
        backButton.setTypeface(iconTypeface);
        backButton.setText("\ue927");
        backButton.setOnClickListener(this);

        TextView phoneIcon = (TextView) findViewById(R.id.phone_icon);
        phoneIcon.setTypeface(iconTypeface);
        phoneIcon.setText("\ue957");
        TextView codeIcon = (TextView) findViewById(R.id.code_icon);
        codeIcon.setTypeface(iconTypeface);
        codeIcon.setText("\ue959");
        bindButton = (TextView) findViewById(R.id.bind_button);
        bindButton.setClickable(false);
        bindButton.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.phone_edit);
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The keyboard request is posted 100 ms later rather than made directly in onCreate, so it
        // runs after the layout has been set up.
        phoneInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(phoneInput, 0);
            }
        }, 100);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Eleven characters is the threshold for asking for a code. Alpha 0xFF marks the
                // button as enabled, and the same color at alpha 0x7F, about half opacity, marks
                // it as disabled. The listener reads getCodeButton, which is assigned further down
                // in onCreate, so it relies on no text change happening before that line.
                if (s != null && s.length() >= 11) {
                    getCodeButton.setClickable(true);
                    getCodeButton.setTextColor(0xFFFF972F);
                } else {
                    getCodeButton.setClickable(false);
                    getCodeButton.setTextColor(0x7FFF972F);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        codeInput = (EditText) findViewById(R.id.code_edit);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Six or more characters make the bind button clickable and opaque, and fewer,
                // including a cleared field, turn it back to half alpha; only this field's length
                // is checked, not the phone field.
                if (s != null && s.length() >= 6) {
                    bindButton.setClickable(true);
                    bindButton.setTextColor(0xFFFF972F);
                } else {
                    bindButton.setClickable(false);
                    bindButton.setTextColor(0x7FFF972F);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        getCodeButton = (TextView) findViewById(R.id.get_code_button);
        getCodeButton.setOnClickListener(this);
        // This comes after setOnClickListener because registering a listener makes a view
        // clickable; the button stays disabled until the phone watcher sees 11 characters.
        getCodeButton.setClickable(false);
        getCodeButton.setTextColor(0x7FFF972F);
        // Built once around the get-code button with 60 * 1000 and 1 * 1000; it is started only
        // from the zero-code branch of requestVerifyCode.
        countdownTimer = new ResendCountdownTimer(this, getCodeButton, 60 * 1000, 1 * 1000);
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        if (BrowserSettings.getInstance().isNightMode()) {
            StatusBarTinter.applyNightMode(viewGroup, this);
        }
    }

    @Override
    protected void onDestroy() {
        // countdownTimer is assigned unconditionally in onCreate, so no null check is needed here.
        countdownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.get_code_button:{
                String phone = phoneInput.getText().toString();
                requestVerifyCode(phone);
                break;
            }
            case R.id.bind_button:{
               String phone = phoneInput.getText().toString();
               String code = codeInput.getText().toString();
               bindPhone(phone, code);
               break;
            }
        }
    }

    /**
     * Sends the phone and the current uid to /user/getCode. Reply code 0 starts the countdown,
     * 10001 and 10005 each show their own toast, and any other code shows a generic one; a reply
     * without an integer "code" field is only logged.
     */
    private void requestVerifyCode(final String phone) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("uid", LoginState.getUserInfo().getUid());

        // The second argument is the uid followed directly by the phone, e.g. uid "42" and phone
        // "12345678901" give "4212345678901"; the same two values also go in params.
        final String url = NewsUrlBuilder.buildAnUrl("/user/getCode", LoginState.getUserInfo().getUid() + phone, params);
        KSVolleyHelper.getInstance().addJsonRequest(url, new KSVolleyHelper.VolleyHelperListener() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    int ret = json.getInt("code");
                    switch (ret) {
                        case 0:
                            countdownTimer.start();
                            break;
                        case 10001:
                            showToast(R.string.sign_in_error_params);
                            break;
                        case 10005:
                            showToast(R.string.sign_in_error_msg);
                            break;
                        default:
                            showToast(R.string.sign_in_other_error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A transport failure shows a toast and starts no countdown.
            @Override
            public void onError(int httpcode, String msg) {
                showToast(R.string.sign_in_network_error);
            }
        });
    }

    /**
     * Empty input makes the bind button unclickable and returns without a request, and no
     * connection shows the network toast and returns before the progress dialog appears.
     */
    private void bindPhone(final String phone, String code) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            bindButton.setClickable(false);
            return;
        }
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.sign_in_network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", LoginState.getUserInfo().getUid());
        params.put("phone", phone);
        params.put("code", code);
        final UserInfo userInfo = LoginState.getUserInfo();
        // The code is saved to BrowserSettings before the request is sent, so it is kept even when
        // binding fails.
        BrowserSettings.getInstance().setLastVerifyCode(code);
        // Built like the getCode URL with the code appended as well, e.g. "42" + "12345678901" +
        // "123456".
        final String url = NewsUrlBuilder.buildAnUrl("/user/resetPhone", userInfo.getUid() + phone + code, params);
        KSVolleyHelper.getInstance().addJsonRequest(url, new KSVolleyHelper.VolleyHelperListener() {
            @Override
            public void onSuccess(JSONObject json) {

                try {
                    int ret = json.getInt("code");
                    switch (ret) {
                        // Success re-reads the user info, changes only its phone, stores it back
                        // and then hands the number to the caller through the result intent.
                        case 0:
                            UserInfo userInfo = LoginState.getUserInfo();
                            userInfo.setPhone(phone);
                            LoginState.setUserInfo(userInfo);
                            Intent data = new Intent();
                            data.putExtra("phone_num", phone);
                            setResult(1006, data);
                            finish();
                            break;
                        case 10001:
                            showToast(R.string.sign_in_error_params);
                            break;
                        case 10002:
                            showToast(R.string.sign_in_error_code);
                            break;
                        default:
                            showToast(R.string.bind_phone_error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog close is posted after the switch for every reply, including a JSON
                // parse failure; in the success branch finish() has already been called by then.
                ThreadUtils.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                    }
                });//关闭进度框
            }

            @Override
            public void onError(int httpcode, String msg) {
                // On a transport error the dialog is closed, the message is wrapped in a new
                // Exception for KLoginManagement and the generic bind error toast is shown; no
                // result is set.
                ThreadUtils.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                    }
                });
                KLoginManagement.getInstance().reportError(new Exception(msg));
                showToast(R.string.bind_phone_error);
            }
        });
    }

    /**
     * Runs the toast through runOnUiThread so the request callbacks can call it whatever thread
     * they arrive on.
     */
    private void showToast(final int messageId) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BindPhoneActivity.this,messageId,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A call while the dialog is already showing does nothing. A dialog closed earlier, for
     * example by the user since it is cancelable, is shown again with the same message.
     */
    public void showProgress() {
        if (progressBar == null) {
            progressBar = new ProgressBarView(this);
            progressBar.setMessageResId(R.string.sign_dialog_commit);
            progressBar.setCancelable(true);
            progressBar.show();

        } else if (!progressBar.isShowing()) {
            progressBar.show();
        }
    }

    /**
     * A null progressBar means nothing was ever shown, and any exception from dismiss is caught
     * and ignored, so this can be called before showProgress.
     */
    final void dismissProgress() {
        try {
            if (progressBar != null) {
                progressBar.dismiss();
            }
        } catch (Exception e) {

        }
    }

}
