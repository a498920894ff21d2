/*
 * Maps enum ordinals to the case numbers used by switches over NewsDetailType and NetworkType, and
 * fills them once when the class is first loaded. Each array is sized to its enum's constant
 * count, so a constant not listed keeps 0 and matches no case.
 */
package com.drarivik.browser.news;

// Ordinal lookup tables for the switch statements over NewsDetailType and NetworkType
class NewsDetailView$15 {
    /**
     * Example: if newsDetail has ordinal 0, index 0 holds 2, and a switch reaches its case 2 for
     * it.
     */
    static final int[] $SwitchMap$com$drarivik$browser$news$NewsDetailType = new int[NewsDetailType.values().length];
    static final int[] $SwitchMap$com$drarivik$download$NetworkType;

    static {
        // Each assignment has its own catch, so a constant that is absent at run time raises
        // NoSuchFieldError and leaves only its own slot at 0 while the rest still fill.
        try {
            $SwitchMap$com$drarivik$browser$news$NewsDetailType[NewsDetailType.jokeDetail.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarivik$browser$news$NewsDetailType[NewsDetailType.newsDetail.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarivik$browser$news$NewsDetailType[NewsDetailType.picDetail.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarivik$browser$news$NewsDetailType[NewsDetailType.newsLockDetail.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarivik$browser$news$NewsDetailType[NewsDetailType.newsDetailLink.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarivik$browser$news$NewsDetailType[NewsDetailType.subjectDetail.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarivik$browser$news$NewsDetailType[NewsDetailType.newsTopicDetail.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Network types map to 1 for wifi, 2 for ethernet and 3 for mobile; any other network
        // constant stays 0.
        $SwitchMap$com$drarivik$download$NetworkType = new int[com.drarivik.download.NetworkType.values().length];
        try {
            $SwitchMap$com$drarivik$download$NetworkType[com.drarivik.download.NetworkType.NETWORK_WIFI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarivik$download$NetworkType[com.drarivik.download.NetworkType.NETWORK_ETHERNET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarivik$download$NetworkType[com.drarivik.download.NetworkType.NETWORK_MOBILE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
