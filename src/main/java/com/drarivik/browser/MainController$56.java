/*
 * Lookup tables, indexed by enum ordinal, that turn MainType and MinorType
 * constants into small case numbers so a switch over either enum can branch on plain ints.
 */
package com.drarivik.browser;

import com.drarivik.browser.startup.MinorType;
import com.drarivik.browser.startup.MainType;

class MainController$56 {
    /**
     * Sized from values() when the class loads, so every constant has a slot; unlisted constants
     * keep 0, which matches no case.
     */
    static final int[] $SwitchMap$com$drarivik$browser$startup$MainType = new int[MainType.values().length];
    static final int[] $SwitchMap$com$drarivik$browser$startup$MinorType;

    static {
        // Each entry is guarded on its own: if a constant is absent at runtime, NoSuchFieldError
        // is ignored and the rest still fill. E.g. IntentOpenLink maps to 2, IntentHome to 5.
        try {
            $SwitchMap$com$drarivik$browser$startup$MainType[MainType.IntentOpenSearch.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$drarivik$browser$startup$MainType[MainType.IntentOpenLink.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$drarivik$browser$startup$MainType[MainType.IntentOther.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$drarivik$browser$startup$MainType[MainType.IntentActivity.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$drarivik$browser$startup$MainType[MainType.IntentHome.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // Built after the first table under the same rules: IntentEnterSearchPage maps to 1,
        // IntentNotificationSearchPage to 2.
        $SwitchMap$com$drarivik$browser$startup$MinorType = new int[MinorType.values().length];
        try {
            $SwitchMap$com$drarivik$browser$startup$MinorType[MinorType.IntentEnterSearchPage.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$drarivik$browser$startup$MinorType[MinorType.IntentNotificationSearchPage.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
