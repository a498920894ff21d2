/*
 * Where the frequent-visit reminder's settings lie: preferences "frequently_visit_remind" with
 * record_count (visits needed, 5 unless set), last_visit_lists (the URLs reminded, each with the
 * time, "url|millis") and add_shortcut_flag (the URLs added to the desktop). Whoever changes one
 * sends NotificationType.TYPE_SET_CHANGE with its name.
 */
package com.drarivik.browser.webui_interface;

import android.content.Context;
import android.content.SharedPreferences;

class RemindPrefs {
    static SharedPreferences get(Context context) {
        return context.getSharedPreferences("frequently_visit_remind", Context.MODE_PRIVATE);
    }
}
