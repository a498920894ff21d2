/*
 * Declares the calls a browser activity forwards to a controller: lifecycle steps, saved state,
 * activity results and new intents, key, touch and generic motion input, configuration changes,
 * options menus and action modes, plus loading and showing the home screen background. It also
 * exposes the MainController and an enter type. The interface holds no state and fixes no order of
 * calls; that comes from its caller.
 */
package com.drarivik.base.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.drarivik.browser.MainController;

/** What the browser activity hands on to its controller: its lifecycle, input and menus. */
public interface IActivityController {
	void onCreate(Bundle icicle);

	/**
	 * Loading and showing the background are separate calls, each taking the same home screen
	 * view.
	 */
	void loadHomeBackground(View homeScreen);

	void showHomeBackground(View homeScreen);

	void onStart();

	void onPause();

	void onRestart();

	void onStop();

	void onRestartDelayed();

	void onLowMemory();

	void onSaveState(Bundle outState);

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);

	boolean onMenuKeyPressed(int keyCode, KeyEvent event);

	boolean showDownloadsIfNeeded();

	MainController getMainController();

	int getEnterType();

	boolean onTouchEvent(MotionEvent event);

	boolean onGenericMotionEvent(MotionEvent event);

	void onConfigurationChanged(Configuration newConfig);

	void onUserInteraction();

	boolean onCreateMenu(Menu menu);

	boolean onPrepareMenu(Menu menu);

	boolean onMenuSelected(MenuItem item);

	void onMenuOpened(Menu menu);

	boolean onMenuItemSelected(MenuItem item);

	void onActionModeStarted(ActionMode mode);

	void onActionModeFinished(ActionMode mode);
}
