/*
 * The moments of a video ad that are reported: its view made, full screen, pause and resume, the
 * quartiles played, mute and unmute, and the click.
 */
package com.cmcm.orion.picks.impl;

public enum VastEvent {
    CREATE_VIEW,
    FULL_SCREEN,
    PAUSE,
    RESUME,
    FIRSTQUARTILE,
    MIDPOINT,
    THIRDQUARTILE,
    MUTE,
    UNMUTE,
    CLICK_TRACKING
}
