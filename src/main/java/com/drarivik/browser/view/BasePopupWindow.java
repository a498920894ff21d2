package com.drarivik.browser.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A full-window popup: subclasses hand it their content view and place it themselves. A touch
 * outside the content or the back key dismisses it; the dismiss listener hears each dismissal.
 */
public class BasePopupWindow {
    protected final WindowManager windowManager;
    protected final PopupWindow popupWindow;

    public BasePopupWindow(Context context) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public void setPopupContent(View view) {
        popupWindow.setContentView(view);
    }

    public void setTouchable(boolean touchable) {
        popupWindow.setTouchable(touchable);
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
