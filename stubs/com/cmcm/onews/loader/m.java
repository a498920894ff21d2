/*
 * Stand-in for the news SDK's feed request (com.cmcm.onews.loader.m, the maker's): a scenario's
 * list from the news server's "fresh" path, as a first page (e), the page after an offset (f) or
 * the items newer than the stored ones (g). With b(true) the answer is kept in storage.
 */
package com.cmcm.onews.loader;

import android.net.Uri;

import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.c;

public class m extends s {
    static final int FIRST_PAGE = 1, MORE = 2, NEWER = 3;

    int act = FIRST_PAGE;
    int count = 8;
    int offset;
    boolean store;
    boolean background;
    String followed = "";

    public m(ONewsScenario scenario) {
        super(scenario);
    }

    /** How many items to ask for. */
    public m a(int count) {
        this.count = count;
        return this;
    }

    /** Keep the answer in storage. */
    public m b(boolean store) {
        this.store = store;
        return this;
    }

    /** Asked by the app on its own, not by the user. */
    public m a(boolean background) {
        this.background = background;
        return this;
    }

    /** Where a following page starts; the last value (the storage's limit) this storage does not need. */
    public m a(boolean byOffset, int offset, int storeLimit) {
        this.offset = byOffset ? offset : 0;
        return this;
    }

    public m e() {
        act = FIRST_PAGE;
        return this;
    }

    public m f() {
        act = MORE;
        return this;
    }

    public m g() {
        act = NEWER;
        return this;
    }

    /** The ids the user follows, comma-separated, for the server to favour. */
    public m h(String followed) {
        this.followed = followed == null ? "" : followed;
        return this;
    }

    /** Whether the stored items answered this request's place (the local channel asks by city). */
    boolean storedHere() {
        return true;
    }

    String params() {
        return "&act=" + act + "&count=" + count + "&offset=" + (act == MORE ? offset : 0)
                + "&since=" + (act == NEWER && storedHere() ? c.b().newest(scenario) : 0)
                + (followed.isEmpty() ? "" : "&follow=" + Uri.encode(followed)) + (background ? "&auto=1" : "");
    }

    @Override
    q load() {
        boolean elsewhere = !storedHere();
        q result = fetch(address("fresh"), params(), new q(scenario));
        result.a = act == FIRST_PAGE && result.b != null;
        if (store && result.b != null) {
            if (elsewhere) {
                c.b().remove(scenario); // another city's items
            }
            c.b().put(scenario, result.b.b(), result.a(), act == FIRST_PAGE, act == NEWER);
        }
        return result;
    }
}
