/*
 * The first-run hero picker (layout view_select_hero_page): its OK and skip buttons take the
 * listeners the splash screen gives.
 */
package com.drarivik.kingglory.hero;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cmcm.assistant.R;

public class SelectHeroView extends LinearLayout {

    public SelectHeroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOKClickListener(View.OnClickListener listener) {
        findViewById(R.id.select_hero_ok).setOnClickListener(listener);
    }

    public void setSkipClickListener(View.OnClickListener listener) {
        findViewById(R.id.select_hero_skip).setOnClickListener(listener);
    }
}
