/*
 * The signed-in user as the app keeps it: what the account server returned at sign-in (LoginInfoBuilder
 * fills it), where the sign-in came from, and what the user center edits later (nickname, signature,
 * interests and gender, bound phone). LoginState stores it as JSON.
 */
package com.drarivik.browser.login.model;

import android.text.TextUtils;

public class UserInfo {
    String uid;
    String nickname;
    String avatarUrl;
    String accessToken;
    String refreshToken;
    String gender;
    String phone;
    String email;
    long expireTime;
    String loginSource;
    String loginType;
    String signature;
    String interest;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** The account shown under the nickname: the bound phone, else the email. */
    public String getAccount() {
        return TextUtils.isEmpty(phone) ? email : phone;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }
}
