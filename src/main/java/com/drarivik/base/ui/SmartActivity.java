/*
 * A base activity that places a KTitle bar above a content container and sends every
 * setContentView and addContentView call into that container instead of the window. onCreate must
 * run first: it installs the frame layout and binds titleBar and contentContainer, and until then
 * content calls are dropped. Title calls go to the title bar. A back press runs only once, with a
 * slide transition, and the search key is swallowed. Observer registration is handed to the
 * ObserverRegistry singleton, keyed by this activity.
 */
package com.drarivik.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.TintModeActivity;

/**
 * 包含标题栏的activity
 */
public class SmartActivity extends TintModeActivity implements ISubject {

    private KTitle titleBar = null;
    private ViewGroup contentContainer = null;
    private SmartDialog dialog = null;
    private boolean backPressed = false;
    private boolean swipeBackEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Both colour fields are set before super.onCreate, so they already hold these values
    	// while the parent's onCreate runs.
    	titleBarRes=R.color.default_red_color;
    	themeColorRes=R.color.default_red_color;
        super.onCreate(savedInstanceState);
        Logger.debug("SmartActivity", "onCreate()");

        try {
            // Requesting a window feature throws once content has been added, so a failure is
            // logged instead of ending onCreate.
            super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.error("SmartActivity", "", e);
        }
        FileUtils3.fixMeizuStatusBar(getWindow().getDecorView());
        // super is called because this class's own setContentView writes into contentContainer,
        // which is still null at this point.
        super.setContentView(R.layout.smart_activity_layout);
        
        ViewGroup mContentView = (ViewGroup) getWindow().getDecorView();
        if (BrowserSettings.getInstance().shouldTintStatusBar()) {
            StatusBarTinter.apply(mContentView, this);
        }
        
        contentContainer = (ViewGroup) findViewById(R.id.smart_content);
        titleBar = (KTitle) findViewById(R.id.titlebar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumed();
    }

    /**
     * Empty hook for subclasses to override; it runs after super.onResume on every resume.
     */
    protected void onResumed() {
    }

    @Override
    public void onBackPressed() {
        try {
            // The flag lets only the first back press go through. It is cleared in onDestroy, or
            // when the press throws, so any further presses before then are ignored.
            if (!backPressed) {
                backPressed = true;
                super.onBackPressed();
                if (swipeBackEnabled) {
                    overridePendingTransition(R.anim.left_slide_in,
                            R.anim.right_slide_out);
                }
            }
        } catch (Exception e) {
            backPressed = false;
            Logger.error("SmartActivity", "", e);
        }
    }

    /** Off, leaving the screen doesn't slide it away. */
    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
        if (backPressed) {
            backPressed = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_SEARCH:
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_SEARCH: {
            return true;
        }
        default:
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Existing children are removed first, so each call replaces the content. onContentChanged
        // is called here because the content is swapped inside the container rather than through
        // the window.
        if (contentContainer != null) {
            contentContainer.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(layoutResID, contentContainer, true);
            onContentChanged();
        }
    }

    @Override
    public void setContentView(View view) {
        if (contentContainer != null) {
            contentContainer.removeAllViews();
            contentContainer.addView(view);
            onContentChanged();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (contentContainer != null) {
            contentContainer.removeAllViews();
            contentContainer.addView(view, params);
            onContentChanged();
        }
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // Unlike setContentView, this appends to the container without clearing it.
        if (contentContainer != null) {
            contentContainer.addView(view, params);
            onContentChanged();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // title must be non-null, because it is converted with toString.
        if (titleBar != null) {
            titleBar.setTitle(title.toString());
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (titleBar != null) {
            titleBar.setTitle(titleId);
        }
    }

    public void setTitleBarVisible(boolean visible) {
    	// onCreate must have run. The content's top margin equals title_height when the bar shows
    	// and 0 when the bar is gone, so visible content starts below the bar.
    	FrameLayout.LayoutParams titleContentParams = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
    	if (visible) {
    		titleBar.setVisibility(View.VISIBLE);
    		titleContentParams.topMargin = (int) getResources()
    				.getDimension(R.dimen.title_height);
    	} else {
    		titleBar.setVisibility(View.GONE);
    		titleContentParams.topMargin = 0;
    	}
    }

    public KTitle getTitleBar() {
        return titleBar;
    }

    @Override
    public boolean registerObserver(IObserver ob) {
        return ObserverRegistry.getInstance().addObserver(this, ob);
    }

    @Override
    public boolean unregisterObserver(IObserver ob) {
        return ObserverRegistry.getInstance().removeObserver(this, ob);
    }

}
