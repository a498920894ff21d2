/*
 * Stand-in for the news SDK's server result (com.cmcm.onews.loader.q, the maker's): the server's
 * status c (1 items, 0 none, -1 no answer), its parsed answer b, whether the network failed, and
 * how long it took.
 */
package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONewsScenario;

public class q extends o {
    public int c = -1;
    public com.cmcm.onews.model.h b;
    boolean noNetwork;
    long ms;

    q(ONewsScenario scenario) {
        super(scenario);
    }

    /** The server answered that it has nothing (more) for this request. */
    public boolean h() {
        return c == 0;
    }

    /** The server could not be reached. */
    public boolean g() {
        return noNetwork;
    }

    public long d() {
        return ms;
    }
}
