package com.drarivik.browser.news;

import com.cmcm.assistant.R;

/**
 * The news area's day/night resources by style (0 day, 1 night) and slot: 1 list background,
 * 3 row background, 8 divider, 10 placeholder divider. A slot with no resource gives 0.
 */
public class NewsResourceUtils {
    public static int getColorResId(int style, int slot) {
        boolean night = style == 1;
        switch (slot) {
            case 1:
            case 3:
                return night ? R.color.news_list_bg_night : R.color.news_list_bg_day;
            case 8:
            case 10:
                return night ? R.color.news_divider_night : R.color.news_divider_day;
            default:
                return 0;
        }
    }
}
