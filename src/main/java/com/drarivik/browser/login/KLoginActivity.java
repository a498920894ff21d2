/*
 * The bookmark-sync sign-in screen, opened after the sync account was signed out: signs in with
 * QQ through KQQLoginWithWebView and closes on success; a failure is toasted.
 */
package com.drarivik.browser.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cmcm.assistant.R;

public class KLoginActivity extends Activity implements View.OnClickListener {
    /**
     * Ties the QQ screen's result back to onActivityResult.
     */
    static final int REQUEST_QQ = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        findViewById(R.id.signin_klogin_qq).setOnClickListener(this);
        findViewById(R.id.signin_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.signin_klogin_qq) {
            startActivityForResult(new Intent(this, KQQLoginWithWebView.class), REQUEST_QQ);
        } else {
            // Every other click closes the screen; the back button is the only other view given
            // this listener.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored: no toast is shown and the screen stays open.
        if (requestCode == REQUEST_QQ && data != null) {
            // The QQ screen reports success through the boolean extra loginqq. A missing extra
            // counts as failure and is toasted.
            if (data.getBooleanExtra("loginqq", false)) {
                finish();
            } else {
                Toast.makeText(this, R.string.signin_login_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
