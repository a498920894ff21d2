package com.drarivik.browser.enter;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.plugin.card.data.CardData;

import java.util.HashMap;

/** Reports a home card's event (type and action codes, time in milliseconds) to the behaviour log. */
public class EnterNetwork {
    public static void report(String type, String action, long time, CardData card) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("action", action);
        values.put("time", String.valueOf(time));
        values.put("card", card == null ? "" : card.type);
        BehaviorLogManager.report("enter_card", type, values);
    }
}
