package com.drarivik.base.ui;

import android.content.Context;

/** A short toast of a string resource, from any thread (through ToastHelper). */
public class ToastUtils {
	public static void show(Context context, int res) {
		ToastHelper.showShortToast(context, res);
	}
}
