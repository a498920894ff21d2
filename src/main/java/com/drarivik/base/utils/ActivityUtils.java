package com.drarivik.base.utils;

/** The name SmartDialog uses for {@link ForegroundTracker}: getCurrentActivityName(). */
public class ActivityUtils extends ForegroundTracker {
}
