/*
 * Builds the UserInfo of a sign-in from the account server's reply, one field per setter.
 */
package com.drarivik.browser.login.model;

public class LoginInfoBuilder {
    /**
     * Every setter writes into this one instance, and build returns it as is. Setter calls made
     * after build still change the returned UserInfo, so use one builder per sign-in.
     */
    private final UserInfo info = new UserInfo();

    public LoginInfoBuilder setUserId(String uid) {
        info.uid = uid;
        return this;
    }

    public LoginInfoBuilder setNickname(String nickname) {
        info.nickname = nickname;
        return this;
    }

    public LoginInfoBuilder setAvatarUrl(String avatarUrl) {
        info.avatarUrl = avatarUrl;
        return this;
    }

    public LoginInfoBuilder setAccessToken(String accessToken) {
        info.accessToken = accessToken;
        return this;
    }

    public LoginInfoBuilder setRefreshToken(String refreshToken) {
        info.refreshToken = refreshToken;
        return this;
    }

    public LoginInfoBuilder setGender(String gender) {
        info.gender = gender;
        return this;
    }

    public LoginInfoBuilder setPhone(String phone) {
        info.phone = phone;
        return this;
    }

    public LoginInfoBuilder setEmail(String email) {
        info.email = email;
        return this;
    }

    /**
     * The value is stored as given, with no unit conversion or check.
     */
    public LoginInfoBuilder setExpireTime(long expireTime) {
        info.expireTime = expireTime;
        return this;
    }

    /**
     * LoginResponseData has no such field, so the caller supplies where the sign-in came from.
     */
    public LoginInfoBuilder setLoginSource(String loginSource) {
        info.loginSource = loginSource;
        return this;
    }

    public LoginInfoBuilder setLoginType(String loginType) {
        info.loginType = loginType;
        return this;
    }

    /**
     * Fields whose setter was never called stay null, or 0 for expireTime.
     */
    public UserInfo build() {
        return info;
    }
}
