package com.drarivik.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.BaseManager;

import java.util.UUID;

/** The install's own random id, made once and kept in preferences. */
public class UuidUtils {
    private static final String PREFS = "uuid_utils";
    private static final String KEY = "uuid";

    public static synchronized String getUuid() {
        SharedPreferences prefs = BaseManager.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, uuid).apply();
        }
        return uuid;
    }

    /** The id as a request parameter: letters and digits only, lower case. */
    public static String encode(String uuid) {
        return uuid == null ? "" : uuid.replaceAll("[^A-Za-z0-9]", "").toLowerCase(java.util.Locale.US);
    }
}
