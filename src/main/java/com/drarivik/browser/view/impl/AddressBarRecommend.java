/*
 * Holds one address-bar recommendation record (title, url, icon, keyword, source, summary,
 * position, count, visibility and a date string) and exposes it through getters, plus an expiry
 * check. isExpired parses the stored date with the yyyyMMdd pattern and compares it with today. A
 * malformed date is never treated as expired, so such a record is kept.
 */
package com.drarivik.browser.view.impl;

import android.text.TextUtils;

import com.drarivik.base.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddressBarRecommend
{
    private int count;
    /**
     * Expected as eight digits in yyyyMMdd form; isExpired treats any other length as not expired.
     */
    private String date;
    private String iconUrl;
    private String keyword;
    private int position;
    private String source;
    private String summary;
    private String title;
    private String url;
    private boolean visible;
    
    public int getCount()
    {
        return count;
    }
    
    public String getIconUrl()
    {
        return iconUrl;
    }
    
    public String getKeyword()
    {
        return keyword;
    }
    
    public int getPosition()
    {
        return position;
    }
    
    public String getSource()
    {
        return source;
    }
    
    public String getSummary()
    {
        return summary;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public String getUrl()
    {
        return url;
    }
    
    // Expired when the yyyyMMdd date lies more than one day before today
    public boolean isExpired()
    {
        if (!TextUtils.isEmpty(date) && date.length() == 8)
        {
            // Today is formatted the same way, so both values parse to comparable local midnights.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            String today = format.format(new Date());
            try
            {
                long todayMillis = format.parse(today).getTime();
                long dateMillis = format.parse(date).getTime();
                // Dividing by one day's milliseconds and rounding absorbs the hour lost or gained
                // across a daylight-saving change. A date two calendar days ago gives 2 and is
                // expired, yesterday gives 1 and is not, and a future date gives a negative count
                // and is not expired.
                int days = (int) Math.round((todayMillis - dateMillis) / 86400000.0);
                if (days <= 1)
                {
                    return false;
                } else
                {
                    return true;
                }
            } catch (Exception exception)
            {
                Logger.warn("AddressbarRecommend", (new StringBuilder()).append("Exception=").append(exception.getMessage()).toString());
                // A parse failure counts as not expired, so the record stays.
                return false;
            }
        } else
        {
            // An empty or wrong-length date only logs a warning and reports not expired.
            Logger.warn("AddressbarRecommend", "\u65e5\u671f\u683c\u5f0f\u4e0d\u5bf9");
            return false;
        }
    }
    
    public boolean isVisible()
    {
        return visible;
    }
}
