/*
 * Comparator for map entries with Integer keys that sorts them by ascending key. The raw compare
 * casts its arguments and delegates to the typed method.
 */
package com.drarivik.browser.view.impl;

import java.util.Comparator;
import java.util.Map;

class UrlSuggestionAdapter$1 implements Comparator
{
    final UrlSuggestionAdapter adapter;
    
    UrlSuggestionAdapter$1(final UrlSuggestionAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public int compare(Object first, Object second)
    {
        return compareEntries((Map.Entry)first, (Map.Entry)second);
    }
    
    // Orders entries by ascending key
    public int compareEntries(Map.Entry<Integer, String> first, Map.Entry<Integer, String> second)
    {
        // Negative when the first key is smaller; keys 2 and 5 give -3.
        return first.getKey() - second.getKey();
    }
}
