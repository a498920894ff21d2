/*
 * Stand-in for the news SDK's finish note (com.cmcm.onews.loader.t, the maker's): handed to the
 * executor's finish hook with the requests that were run.
 */
package com.cmcm.onews.loader;

public class t {
    final s[] requests;

    t(s[] requests) {
        this.requests = requests;
    }
}
