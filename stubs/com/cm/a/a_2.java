/*
 * Stand-in for the news SDK's event type com.cm.a.a_2 (the maker's, not to be had): the object
 * the SDK hands its host's a(com.cm.a.a_2) callback. The app only receives it; it holds nothing
 * the app reads.
 */
package com.cm.a;

public class a_2 {
}
