package com.drarivik.browser.content.widget.infobar;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bar shown above a page: a message and its buttons. A button answers the bar and dismisses it.
 */
public abstract class InfoBar {
    private InfoBarDismissedListener dismissedListener;
    InfoBarContainer container;
    View view;
    /** The page the bar belongs to; a bar with none goes when the next page starts. */
    String url;

    protected abstract CharSequence getMessage(Context context);

    /** The buttons' labels; a click passes the button's index. */
    protected abstract int[] getButtons();

    protected abstract void onButtonClicked(int index);

    /** Makes the bar ready to be added. */
    public InfoBar build() {
        return this;
    }

    public void setDismissedListener(InfoBarDismissedListener listener) {
        dismissedListener = listener;
    }

    public void dismiss() {
        if (container != null) {
            container.removeInfoBar(this);
        }
        if (dismissedListener != null) {
            dismissedListener.onInfoBarDismissed(this);
        }
    }

    View createView(Context context) {
        LinearLayout bar = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setText(getMessage(context));
        bar.addView(message, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        int[] buttons = getButtons();
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            Button button = new Button(context);
            button.setText(buttons[i]);
            button.setOnClickListener(v -> {
                onButtonClicked(index);
                dismiss();
            });
            bar.addView(button);
        }
        return bar;
    }
}
