package com.drarivik.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.assistant.R;
import com.drarivik.browser.model.impl.BrowserSettings;

/**
 * Night look for whole screens and dialogs: a translucent dark shade laid over a view tree in night
 * mode. The screens call apply (or its other names) when their setting asks for it; dialogs call
 * applyTheme. Also builds the state colour and drawable lists of tabs.
 */
public class StatusBarTinter {
	private static boolean active;

	public static void apply(View root, Context context) {
		if (!BrowserSettings.getInstance().isNightMode()) {
			return;
		}
		root.setForeground(new ColorDrawable(context.getResources().getColor(R.color.base_ui_night_shade)));
		active = true;
	}

	public static void applyTint(ViewGroup root, Context context) {
		apply(root, context);
	}

	public static void applyNightMode(ViewGroup root, Context context) {
		apply(root, context);
	}

	public static void WindowTin(View root, Activity activity) {
		apply(root, activity);
	}

	public static void applyTheme(ViewGroup root, Context context) {
		if (BrowserSettings.getInstance().isNightMode()) {
			apply(root, context);
		}
	}

	public static void applySettingsTheme(ViewGroup root, Context context) {
		applyTheme(root, context);
	}

	/** Whether a night shade has been laid over any screen or dialog. */
	public static boolean isActive() {
		return active;
	}

	public static ColorStateList createColorStateList(int normal, int pressed, int focused, int disabled) {
		int[][] states = { { android.R.attr.state_pressed }, { android.R.attr.state_focused },
				{ -android.R.attr.state_enabled }, {} };
		return new ColorStateList(states, new int[] { pressed, focused, disabled, normal });
	}

	public static StateListDrawable createStateListDrawable(Context context, int normal, int pressed,
			int focused, int disabled) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, context.getResources().getDrawable(pressed));
		drawable.addState(new int[] { android.R.attr.state_focused }, context.getResources().getDrawable(focused));
		drawable.addState(new int[] { -android.R.attr.state_enabled }, context.getResources().getDrawable(disabled));
		drawable.addState(new int[] {}, context.getResources().getDrawable(normal));
		return drawable;
	}
}
