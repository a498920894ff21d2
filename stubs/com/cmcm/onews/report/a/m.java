/*
 * Stand-in for the news SDK's report measure (com.cmcm.onews.report.a.m, the maker's): extra
 * measured values an entry may carry.
 */
package com.cmcm.onews.report.a;

import com.cmcm.onews.report.JSONable;

import org.json.JSONObject;

public class m implements JSONable {
    final JSONObject values = new JSONObject();

    @Override
    public JSONObject toJSON() {
        return values;
    }
}
