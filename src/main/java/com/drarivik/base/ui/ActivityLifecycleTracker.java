/*
 * Tracks the activity most recently created or resumed, through the platform's lifecycle callbacks
 * once registered with an Application; getCurrentActivity returns it, or null before any activity
 * is created.
 */
package com.drarivik.base.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Follows the app's activities and keeps the one last created or resumed until it is destroyed. */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
	private Activity currentActivity;

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		currentActivity = activity;
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Cleared only when the destroyed activity is the tracked one, so destroying an older
		// activity leaves a newer resumed one in place.
		if (currentActivity == activity) {
			currentActivity = null;
		}
	}
}
