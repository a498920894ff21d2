/*
 * Stand-in for the news SDK's report entry type (com.cmcm.onews.report.JSONable, the maker's):
 * anything a report group carries as JSON.
 */
package com.cmcm.onews.report;

import org.json.JSONObject;

public interface JSONable {
    JSONObject toJSON();
}
