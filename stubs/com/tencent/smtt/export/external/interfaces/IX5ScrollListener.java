/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): told of over-scrolls by the X5 core (never called: no core here). */
package com.tencent.smtt.export.external.interfaces;

public interface IX5ScrollListener {
    boolean onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                         int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
}
