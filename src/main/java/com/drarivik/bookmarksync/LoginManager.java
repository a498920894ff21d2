/*
 * Stand-in for the bookmark-sync sign-in service (a sign-in service is not rebuilt): it keeps the
 * QQ account it is given and answers every login "not synced" (service unavailable).
 */
package com.drarivik.bookmarksync;

import com.drarivik.browser.login.model.KLoginManagement;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private String openId;
    private String nickname;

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
        listener.onFailure(LoginErrorType.ERROR_SERVICE_UNAVAILABLE, "bookmark sync is not available");
    }

    public boolean isLoggedIn() {
        return false;
    }

    public void logout() {
        openId = null;
        nickname = null;
        KLoginManagement.getInstance().onLogout();
    }
}
