package com.drarivik.browser.news;

/** A page that measures how long its news is read: reset on open, recorded (and reported) on leave. */
public interface StayTimeChecker {
    void resetStayTime();

    void recordStayTime();
}
