/*
 * Checks how ToastHelper shows toasts. A toast asked for on a worker thread must be posted to the
 * main looper, not shown on the worker, with a short duration. A long toast of a string resource
 * must come out with the long duration. A slow drag on the smart toast's touch listener must not
 * start an activity.
 */
package com.drarivik.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Toast;

import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 5: a toast asked for from any thread shows on the main thread, long when asked long. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastHelperTest {

	@Test
	public void toastFromABackgroundThreadShowsOnTheMainThread() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Thread worker = new Thread(() -> ToastHelper.showShortToast(app, "saved"));
		worker.start();
		// join makes sure the worker's call has returned before the checks, so an empty toast list
		// shows the toast was only queued.
		worker.join();
		assertNull(ShadowToast.getLatestToast());

		// Running the main looper's queued work is what shows the toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void aSlowDragOfTheSmartToastOpensNothing() {
		Application app = RuntimeEnvironment.getApplication();
		// The static toast field is set first, because the listener's touch handling works on that
		// field.
		ToastHelper.toast = Toast.makeText(app, "news", Toast.LENGTH_SHORT);
		// Both timers are daemon timers (true), so leftover tasks cannot keep the test JVM alive.
		ToastTouchListener listener = new ToastTouchListener(app, new Timer(true), new Timer(true),
				new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
		// The press lands at (100, 100) at time 0 ms.
		listener.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// The finger moves 200 px to the right, reaching (300, 100) at 1000 ms; over a full
		// second, that counts as slow.
		listener.onTouch(null, MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 300, 100, 0));
		// The finger lifts at 2000 ms, still at (300, 100).
		listener.onTouch(null, MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 300, 100, 0));
		// Robolectric records every started activity, so null means the drag opened nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void longToastOfAResourceIsLong() {
		Application app = RuntimeEnvironment.getApplication();
		// The call runs on the main thread, so the toast is shown without idling the looper.
		ToastHelper.showLongToast(app, com.cmcm.assistant.R.string.smart_dialog_loading);
		assertEquals(app.getString(com.cmcm.assistant.R.string.smart_dialog_loading), ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
