/*
 * Parses JSON text into two lists: launch entries (package name, action, source) under "appinfo",
 * and name/value filter pairs under "filter". fromJSONObject appends to the existing lists, so
 * calling it twice accumulates entries. The getters return the live lists, and the setters replace
 * them outright.
 */
package com.drarivik.browser.bean;

import android.text.TextUtils;

import com.drarivik.browser.service.launch.LaunchAppInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LaunchAppBean {
    private List<LaunchAppInfo> appinfoList = new ArrayList<>();
    private List<RomFilter> filtersList = new ArrayList<>();

    /**
     * Empty input does nothing. Any exception is swallowed, and entries appended before a failure
     * stay in the lists.
     */
    public void fromJSONObject(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // Checking the key and then testing for null means a missing key, or a non-array
                // value such as "appinfo":"x", is skipped without error.
                if (json.has("appinfo")) {
                    JSONArray appinfos = json.optJSONArray("appinfo");
                    if (appinfos != null) {
                        for (int j = 0; j < appinfos.length(); j++) {
                            // An info object is created for each index but added only when that
                            // element is a JSON object. Numbers or nulls in the array are skipped,
                            // so the list can be shorter than the array.
                            LaunchAppInfo ad = new LaunchAppInfo();
                            JSONObject adjson = appinfos.optJSONObject(j);
                            if (adjson != null) {
                                ad.setPackageName(adjson.optString("package_name", ""));
                                ad.setAction(adjson.optString("action", ""));
                                // Source falls back to the literal "source", while the other
                                // fields fall back to an empty string.
                                ad.setSource(adjson.optString("source", "source"));
                                appinfoList.add(ad);
                            }
                        }
                    }
                }

                if (json.has("filter")) {
                    JSONArray romfilters = json.optJSONArray("filter");
                    if (romfilters != null) {
                        // Filters follow the appinfo pattern: each object element becomes a
                        // RomFilter, with empty-string defaults for a missing name or value.
                        for (int s = 0; s < romfilters.length(); s++) {
                            RomFilter romFilter = new RomFilter();
                            JSONObject filterjson = romfilters.optJSONObject(s);
                            if (filterjson != null) {
                                romFilter.setName(filterjson.optString("name", ""));
                                romFilter.setValue(filterjson.optString("value", ""));
                                filtersList.add(romFilter);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public List<LaunchAppInfo> getAppinfoList() {
        return appinfoList;
    }

    public void setAppinfoList(List<LaunchAppInfo> appinfoList) {
        this.appinfoList = appinfoList;
    }

    public List<RomFilter> getFiltersList() {
        return filtersList;
    }

    public void setFiltersList(List<RomFilter> filtersList) {
        this.filtersList = filtersList;
    }

}
