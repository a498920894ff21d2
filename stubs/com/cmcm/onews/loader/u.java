/*
 * Stand-in for the news SDK's list rules (com.cmcm.onews.loader.u, the maker's): which loaded items
 * a list takes, and what an item's display flags say. A display is a hex mask: its low bits the
 * row's look, TOP an item pinned at the head of the list, INSERTED a card placed after the head.
 */
package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONews;

import java.util.Iterator;
import java.util.List;

public class u {
    static final long TOP = 0x1000;
    static final long INSERTED = 0x2000;

    /** Drops the items this SDK can't show. */
    public static void a(List<ONews> list) {
        Iterator<ONews> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (!showable(iterator.next())) {
                iterator.remove();
            }
        }
    }

    /** Newer items: adds the showable ones of src to dest, once each. */
    public static void a(List<ONews> dest, List<ONews> src) {
        for (ONews item : src) {
            if (showable(item) && !contains(dest, item)) {
                dest.add(item);
            }
        }
    }

    /** A following page: as a(dest, src), but an item pinned at the head has no place further down. */
    public static void b(List<ONews> dest, List<ONews> src) {
        for (ONews item : src) {
            if (showable(item) && !b(item.getDisplay()) && !contains(dest, item)) {
                dest.add(item);
            }
        }
    }

    public static boolean b(String display) {
        return (mask(display) & TOP) != 0;
    }

    public static boolean c(String display) {
        return (mask(display) & INSERTED) != 0;
    }

    /** A hex value such as "0x1002"; 0 when there is none or it doesn't parse. */
    static long mask(String hex) {
        try {
            return hex == null ? 0 : Long.decode(hex);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean showable(ONews item) {
        return item != null && !NewsTypeChecker.isUnsupportedType(item) && !NewsTypeChecker.isUnsupportedContent(item);
    }

    private static boolean contains(List<ONews> list, ONews item) {
        for (ONews other : list) {
            if (other.b().equals(item.b())) {
                return true;
            }
        }
        return false;
    }
}
