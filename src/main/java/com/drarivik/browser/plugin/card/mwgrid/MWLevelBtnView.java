package com.drarivik.browser.plugin.card.mwgrid;

import com.cmcm.assistant.R;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 参数等级按钮
 */

public class MWLevelBtnView extends TextView {
    private boolean selected = false;

    public MWLevelBtnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        // Only a real change of state swaps the background, so repeated calls with the same value
        // cost nothing.
        if (this.selected != selected) {
            // The local field mirrors the TextView state, and super.setSelected keeps isSelected()
            // and the drawable state in step.
            this.selected = selected;
            super.setSelected(selected);
            if (this.selected) {
                setBackgroundResource(R.drawable.mw_level_btn_selected);
            } else {
                setBackgroundResource(R.drawable.mw_level_btn_normal);
            }
        }
    }
}
