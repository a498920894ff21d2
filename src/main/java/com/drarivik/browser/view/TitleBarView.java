package com.drarivik.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A title bar: a back item (menu item 0) at the start and the menu items its layout holds (menu
 * item 2) at the end; taps go to the listener.
 */
public class TitleBarView extends FrameLayout implements View.OnClickListener {
    public interface ITitleMenuListener {
        void onMenuItemClick(int itemId);
    }

    private ITitleMenuListener listener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        TextView back = new TextView(getContext());
        back.setText("<");
        back.setGravity(Gravity.CENTER);
        back.setPadding(24, 0, 24, 0);
        back.setTag(0);
        back.setOnClickListener(this);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public void setiTitleMenuListener(ITitleMenuListener listener) {
        this.listener = listener;
    }

    /** Enables or disables the menu items; back stays enabled. */
    public void setMenuEnabled(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() == null) {
                getChildAt(i).setEnabled(enabled);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onMenuItemClick(v.getTag() == null ? 2 : 0);
        }
    }
}
