/*
 * The store of the app's saved entities (key and JSON text), kept in its own preferences file;
 * init opens it.
 */
package com.drarivik.browser.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.BaseManager;

public class EntityStore {
    private static SharedPreferences store;

    public static synchronized void init() {
        if (store == null) {
            store = BaseManager.getAppContext().getSharedPreferences("entity_store", Context.MODE_PRIVATE);
        }
    }
}
