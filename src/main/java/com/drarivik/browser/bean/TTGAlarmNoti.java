/*
 * Holds the settings for a sale reminder notification: a date string, a time string, a show flag
 * and two tip lines. Built-in defaults are replaced by fromJSONObject.
 */
package com.drarivik.browser.bean;

import org.json.JSONObject;

public class TTGAlarmNoti {
    private String mMiaoshaDate="2,5";
    private String mMiaoshatime="9:57";
    private boolean show=true;
    private  String tips1= "【星火天天特价】";
    private  String tips2="10点秒杀即将开始！";

    public String getmMiaoshaDate() {
        return mMiaoshaDate;
    }

    public String getmMiaoshatime() {
        return mMiaoshatime;
    }

    public boolean isShow() {
        return show;
    }

    public String getTips1() {
        return tips1;
    }

    public String getTips2() {
        return tips2;
    }

    /**
     * Each missing key falls back to the same literal as the field initializer, so a partial
     * object resets the unspecified fields to their defaults. The argument must be non-null.
     */
    public void fromJSONObject(JSONObject jsonObject){
        mMiaoshaDate=jsonObject.optString("miaoshadate","2,5");
        mMiaoshatime=jsonObject.optString("miaoshatime","9:57");
        show=jsonObject.optBoolean("show",true);
        tips1=jsonObject.optString("tips1","【星火天天特价】");
        tips2=jsonObject.optString("tips2","10点秒杀即将开始！");
    }
}
