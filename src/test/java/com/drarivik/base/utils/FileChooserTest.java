/*
 * Checks that FileUtils.chooseFile starts a picker for a result and that the static result
 * callback passes the picked Uri to the page's ValueCallback, or null on cancel. Both tests read
 * the result through the received array.
 */
package com.drarivik.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A page's file input: the picker's result reaches the page, a cancel answers null. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileChooserTest {
	/**
	 * The lambda cannot assign a local, so the value arrives in this one-slot array.
	 */
	private final Uri[] received = new Uri[1];
	private final ValueCallback<Uri> page = value -> received[0] = value;

	@Test
	public void thePickedFileReachesThePage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FileUtils.chooseFile(activity, page, "image/*", "");
		// Robolectric keeps the intent and request code of each startActivityForResult call.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(FileUtils.REQUEST_CHOOSE_FILE, started.requestCode);
		// The started intent wraps the real picker intent in EXTRA_INTENT, and the type is checked
		// on the wrapped one.
		assertEquals("image/*", ((Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

		Uri picked = Uri.parse("content://files/1");
		// The result goes to the callback FileUtils holds, as the activity's onActivityResult
		// would pass it on.
		FileUtils.getFileSelectCallback().onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, received[0]);
	}

	@Test
	public void aCancelledPickerAnswersNull() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Setting a non-null value first means the null check below proves the callback ran; it
		// does not just see the starting state.
		received[0] = Uri.EMPTY;
		FileUtils.chooseFile(activity, page, null, null);
		// A cancel with no data intent must still answer the page, with null.
		FileUtils.getFileSelectCallback().onActivityResult(FileUtils.REQUEST_CHOOSE_FILE, Activity.RESULT_CANCELED, null);
		assertNull(received[0]);
	}
}
