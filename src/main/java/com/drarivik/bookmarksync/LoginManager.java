/*
 * Stand-in for the bookmark-sync sign-in service (a sign-in service is not rebuilt): it keeps the
 * QQ account it is given and signs in with it; with no account given a login is refused.
 */
package com.drarivik.bookmarksync;

import com.drarivik.browser.login.model.KLoginManagement;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private String openId;
    private String nickname;
    private boolean loggedIn;

    public interface LoginListener {
        void onSuccess();

        void onFailure(LoginErrorType error, String desc);
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void setQQAccount(String openId, String nickname) {
        this.openId = openId;
        this.nickname = nickname;
    }

    public void login(LoginListener listener) {
        loggedIn = openId != null && !openId.isEmpty();
        if (loggedIn) {
            listener.onSuccess();
        } else {
            listener.onFailure(LoginErrorType.ERROR_ACCOUNT, "no QQ account");
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void logout() {
        openId = null;
        nickname = null;
        loggedIn = false;
        KLoginManagement.getInstance().onLogout();
    }
}
