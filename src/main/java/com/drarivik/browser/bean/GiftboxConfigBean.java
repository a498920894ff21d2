/*
 * Holds one integer ad limit, which starts at 1 and is overwritten from JSON text by parser.
 */
package com.drarivik.browser.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class GiftboxConfigBean {

    private int ad_limit = 1;

    public int getAd_limit() {
        return ad_limit;
    }

    public void setAd_limit(int ad_limit) {
        this.ad_limit = ad_limit;
    }

    /**
     * Null or empty text keeps the current value, and any parse error is swallowed. A missing key,
     * or one that can't be read as a number, gives 1.
     */
    public void parser(String response){
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                ad_limit = jsonObject.optInt("ad_limit", 1);
            }
        }catch (Exception e){
        }
    }
}
