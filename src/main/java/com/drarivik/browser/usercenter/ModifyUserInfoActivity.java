/*
 * The signed-in user's details, opened from the user center: nickname and signature
 * (EditSignatureOrNickNameActivity), interests and gender (EditInterestActivity), bound phone
 * (BindPhoneActivity), and signing out. Each edit's result is saved into the stored user.
 */
package com.drarivik.browser.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.bookmarksync.LoginManager;
import com.drarivik.browser.login.model.LoginState;
import com.drarivik.browser.login.model.UserInfo;
import com.drarivik.browser.screen.TintModeActivity;

/**
 * Shows the stored user's nickname, signature and phone, opens an editor for each row tapped, and
 * on return writes the edited value into LoginState and shows it again.
 */
public class ModifyUserInfoActivity extends TintModeActivity implements View.OnClickListener {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ModifyUserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        // The back row is registered with the others; it has no case of its own and closes the
        // screen through the default branch.
        for (int id : new int[]{R.id.signin_back, R.id.signin_nickname, R.id.signin_signature, R.id.signin_interest, R.id.signin_phone, R.id.signin_logout}) {
            findViewById(id).setOnClickListener(this);
        }
        showUserInfo();
    }

    private void showUserInfo() {
        UserInfo info = LoginState.getUserInfo();
        // Without a signed-in user there is nothing to show, so the screen closes at once.
        if (info == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.signin_nickname)).setText(info.getNickname());
        ((TextView) findViewById(R.id.signin_signature)).setText(info.getSignature());
        ((TextView) findViewById(R.id.signin_phone)).setText(info.getPhone());
    }

    @Override
    public void onClick(View v) {
        UserInfo info = LoginState.getUserInfo();
        switch (v.getId()) {
            case R.id.signin_nickname:
                // Request codes 1001 and 1002 go out, but the answer is told apart by its result
                // code (1004 nickname, 1005 signature); a null value is sent as empty text.
                EditSignatureOrNickNameActivity.launch(this, 1001, info.getNickname() == null ? "" : info.getNickname());
                break;
            case R.id.signin_signature:
                EditSignatureOrNickNameActivity.launch(this, 1002, info.getSignature() == null ? "" : info.getSignature());
                break;
            case R.id.signin_interest:
                // A missing gender is sent as "0" and missing interests as empty text.
                EditInterestActivity.launch(this, info.getGender() == null ? "0" : info.getGender(), info.getInterest() == null ? "" : info.getInterest());
                break;
            case R.id.signin_phone:
                startActivityForResult(new Intent(this, BindPhoneActivity.class), 1006);
                break;
            case R.id.signin_logout:
                // Signing out ends this screen too, since its details belong to the signed-in
                // user.
                LoginManager.getInstance().logout();
                finish();
                break;
            default:
                finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UserInfo info = LoginState.getUserInfo();
        // A result without data, such as a cancelled edit, or a user who signed out meanwhile,
        // changes nothing.
        if (data == null || info == null) {
            return;
        }
        String content = data.getStringExtra("editContent");
        // The branch rests on the result code alone; the phone editor's answer carries its number
        // under "phone_num" instead of "editContent", and any other code saves the user unchanged.
        if (resultCode == 1004) {
            info.setNickname(content);
        } else if (resultCode == 1005) {
            info.setSignature(content);
        } else if (resultCode == 1006) {
            info.setPhone(data.getStringExtra("phone_num"));
        } else if (resultCode == 1007) {
            info.setInterest(content);
            info.setGender(data.getStringExtra("gender"));
        }
        // Storing the changed user and reading the rows again keeps the screen matching what
        // LoginState holds.
        LoginState.setUserInfo(info);
        showUserInfo();
    }
}
