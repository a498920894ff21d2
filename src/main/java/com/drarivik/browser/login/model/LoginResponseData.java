/*
 * The "data" object of the account server's sign-in reply, as Gson reads it.
 */
package com.drarivik.browser.login.model;

public class LoginResponseData {
    private String userId;
    private String nickname;
    private String avatarUrl;
    private String accessToken;
    private String refreshToken;
    private String gender;
    private String phone;
    private String email;
    private long expireTime;
    private String loginType;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getGender() {
        return gender;
    }

    /** Absent (null) when the account has no phone; "0" also means none. */
    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getLoginType() {
        return loginType;
    }
}
