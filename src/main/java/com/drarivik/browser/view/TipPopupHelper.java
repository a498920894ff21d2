package com.drarivik.browser.view;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** Shows one short tip (such as "copied") under a view; a new tip replaces the shown one. */
public class TipPopupHelper {
	private static PopupWindow popup;

	public static void show(Context context, View anchor, Point offset, int textRes,
			int textColor, int backgroundRes) {
		dismiss();
		TextView text = new TextView(context);
		text.setText(textRes);
		text.setTextColor(textColor);
		text.setBackgroundResource(backgroundRes);
		popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(anchor, offset.x, offset.y - anchor.getHeight());
	}

	public static void dismiss() {
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}
}
