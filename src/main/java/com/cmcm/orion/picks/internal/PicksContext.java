/*
 * The context a click is carried out in.
 */
package com.cmcm.orion.picks.internal;

import android.content.Context;
import android.content.ContextWrapper;

public class PicksContext extends ContextWrapper {
    public PicksContext(Context base) {
        super(base);
    }
}
