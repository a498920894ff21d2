/*
 * Base activity that applies a status and title bar tint in onCreate. After any setContentView
 * call, it asks the content's root view to fit system windows. Subclasses change the protected
 * fields before super.onCreate to pick other colours, turn tinting off or skip the fitting.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * 需要根据主题着色的Activity
 */
public class TintModeActivity extends Activity {

	protected int themeColorRes = R.color.title_bar_day_bg1;
	protected int titleBarRes = R.color.title_bar_color1;
	protected boolean tintEnabled = true;
	protected boolean fitsSystemWindows = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// default tint day theme
		com.drarivik.base.ui.TintHelper.applyTint(this, themeColorRes, titleBarRes, tintEnabled);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		if(fitsSystemWindows) {
	        ViewGroup contentParent = (ViewGroup)findViewById(android.R.id.content);
	        // Only the first child of the content frame is changed, and only on API 19 or later;
	        // an empty frame is left alone.
	        if(contentParent != null && contentParent.getChildAt(0) != null && Build.VERSION.SDK_INT >= 19)
	            contentParent.getChildAt(0).setFitsSystemWindows(true);
		}
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		if(fitsSystemWindows) {
	        ViewGroup contentParent = (ViewGroup)findViewById(android.R.id.content);
	        if(contentParent != null && contentParent.getChildAt(0) != null && Build.VERSION.SDK_INT >= 19)
	            contentParent.getChildAt(0).setFitsSystemWindows(true);
		}
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		if(fitsSystemWindows) {
	        ViewGroup contentParent = (ViewGroup)findViewById(android.R.id.content);
	        if(contentParent != null && contentParent.getChildAt(0) != null && Build.VERSION.SDK_INT >= 19)
	            contentParent.getChildAt(0).setFitsSystemWindows(true);
		}
	}

}
