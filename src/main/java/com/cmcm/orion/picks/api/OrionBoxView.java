/*
 * The ad box's view on the weather card: shows its tips or not, and redraws on b().
 */
package com.cmcm.orion.picks.api;

import android.content.Context;
import android.view.View;

public class OrionBoxView extends View {
    private boolean showTips = true;

    public OrionBoxView(Context context) {
        super(context);
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public void b() {
        invalidate();
    }
}
