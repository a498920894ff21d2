/*
 * A clickable row that adds a switch button at its end and keeps that button as the single holder
 * of its checked state, with its enabled state kept in step with the row. Tapping anywhere on the
 * row flips the switch. The switch
 * reports the change back through onKSwitchChanged, which forwards the new state as a boxed
 * Boolean to the listener registered with setOnKViewChangeListener.
 */
package com.drarivik.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cmcm.assistant.R;

public class KSwitchLinearView extends KLinearView implements View.OnClickListener,
        KSwitchButton$OnKSwitchChangedListener {

    private KSwitchButton switchButton;
    private KSwitchLinearView$OnKViewChangeListener changeListener;

    public KSwitchLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // get params
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KPref);
        // The checked attribute defaults to false when the layout XML leaves it out.
        boolean initChecked = a.getBoolean(R.styleable.KPref_checked, false);
        a.recycle();

        // create switch button
        switchButton = new KSwitchButton(context);
        switchButton.setChecked(initChecked, false);
        switchButton.setOnKSwitchChangedListener(this);

        // set layout for switch button
        LinearLayout.LayoutParams switchBtnLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width and height both come from dimension resources and replace the WRAP_CONTENT values
        // passed to the constructor above.
        switchBtnLP.width = getResources().getDimensionPixelSize(R.dimen.danger_pref_height_unit);
        switchBtnLP.height = getResources().getDimensionPixelSize(R.dimen.danger_pref_height);

        // add switch button
        this.addView(switchButton, switchBtnLP);

        // The row listens to its own clicks, so a tap anywhere on it toggles the switch, not only
        // a tap on the switch itself.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (switchButton != null) {
            switchButton.setChecked(!switchButton.isChecked(), true);
        }
    }

    public void setOnKViewChangeListener(KSwitchLinearView$OnKViewChangeListener listener) {
        this.changeListener = listener;
    }

    public void setChecked(boolean checked) {
        if (switchButton != null) {
            switchButton.setChecked(checked, false);
        }
    }

    public boolean isChecked() {
        return switchButton != null ? switchButton.isChecked() : false;
    }

    @Override
    public void onKSwitchChanged(boolean newState) {
        if (changeListener != null) {
            // newState is autoboxed into the Object data argument and no sub-values are sent, so
            // listeners must test the data for Boolean.
            changeListener.onViewChanged(this, newState, null);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (switchButton != null) {
            switchButton.setEnabled(enabled);
        }
    }

    @Override
    public boolean isEnabled() {
        return switchButton != null ? switchButton.isEnabled() : true;
    }
}
