/*
 * The tab click listener under the name NewsIndicator and HomeIndicator import.
 */
package com.viewpagerindicator;

public interface TabPageIndicator$OnClickIndicatorListener extends PageIndicator.OnClickIndicatorListener {
}
