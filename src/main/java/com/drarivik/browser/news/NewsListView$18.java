/*
 * Each array is indexed by an enum constant's ordinal and holds a small case number for that
 * constant, so a switch over LoadType or NewsTipType can branch on plain ints. A slot left at 0
 * matches no case.
 */
package com.drarivik.browser.news;

// Switch lookup tables for LoadType and NewsTipType.
class NewsListView$18 {
    static final int[] $SwitchMap$com$drarivik$browser$news$LoadType = new int[LoadType.values().length];
    static final int[] $SwitchMap$com$drarivik$browser$news$NewsTipType;

    static {
        // Each entry has its own try block. A constant that is missing at run time raises
        // NoSuchFieldError, which leaves only that slot at 0 while the other slots still fill in.
        try {
            $SwitchMap$com$drarivik$browser$news$LoadType[LoadType.Load_from_cache.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$drarivik$browser$news$LoadType[LoadType.Load_from_network.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$drarivik$browser$news$LoadType[LoadType.More.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$drarivik$browser$news$LoadType[LoadType.New.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$drarivik$browser$news$NewsTipType = new int[NewsTipType.values().length];
        try {
            $SwitchMap$com$drarivik$browser$news$NewsTipType[NewsTipType.LocalNew.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$drarivik$browser$news$NewsTipType[NewsTipType.LastScreenTip.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
