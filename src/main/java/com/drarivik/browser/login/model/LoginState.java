/*
 * Whether a user is signed in, and who: the UserInfo is kept as JSON in the "login_state"
 * preferences, so a sign-in lasts until sign-out.
 */
package com.drarivik.browser.login.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.BaseManager;
import com.google.gson.Gson;

public class LoginState {
    static final String KEY_USER = "user_info";

    private static SharedPreferences prefs() {
        return BaseManager.getAppContext().getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    /** The signed-in user, or null when signed out. */
    public static UserInfo getUserInfo() {
        String json = prefs().getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, UserInfo.class);
    }

    /** Stores a new sign-in; null signs out. */
    public static void save(UserInfo info) {
        setUserInfo(info);
    }

    public static void setUserInfo(UserInfo info) {
        if (info == null) {
            prefs().edit().remove(KEY_USER).commit();
        } else {
            prefs().edit().putString(KEY_USER, new Gson().toJson(info)).commit();
        }
    }
}
