/*
 * Checks the typed SmartDialog screens against real inflated views in Robolectric. Each test picks
 * a layout with showForType or one of the show helpers, sets a listener, shows the dialog, then
 * clicks its views and reads the choice or text the listener put into got. The tests also check
 * that a button whose text was not passed keeps its default resource text.
 */
package com.drarivik.base.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 4: typed SmartDialogs show their items and hand the user's choice or text to the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartDialogTest {
	private Activity activity;
	/**
	 * Three slots are enough for the widest callback, the confirm listener's which and two texts;
	 * lambdas cannot assign captured locals, so they write into this array instead.
	 */
	private final Object[] got = new Object[3];

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so the dialog has a live
		// window to show in.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// the list dialog reads the night-mode setting, kept in the app context's preferences
		ContextHolder.setContext(activity.getApplication());
	}

	@Test
	public void choiceListShowsItemsAndHandsOnTheTappedOne() {
		SmartDialog dialog = new SmartDialog(activity);
		// Type 9 with null title, message, extra and button texts gives the list layout, which the
		// next line fills.
		dialog.showForType(9, null, null, null, null);
		// The items are shown with index 0 checked.
		dialog.showSingleChoice(new CharSequence[] { "Baidu", "Bing", "Sogou" }, 0);
		dialog.setItemSelectedListener(which -> got[0] = which);
		dialog.showDialogSafely();
		ListView list = dialog.findViewById(R.id.smart_dialog_list);
		// The row is built straight from the adapter, so the check covers how the dialog binds
		// item text into R.id.item.
		CheckedTextView row = list.getAdapter().getView(1, null, list).findViewById(R.id.item);
		assertEquals("Bing", row.getText().toString());

		// Position 2 is passed as the tapped row, so the listener must get 2, and a tap must also
		// close the dialog.
		list.performItemClick(row, 2, 2);
		assertEquals(2, got[0]);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void inputDialogHandsOnBothTexts() {
		SmartDialog dialog = new SmartDialog(activity);
		// An empty button-text array leaves the input dialog's buttons at their defaults.
		dialog.showInputDialog("Sign in", "name", "password", new String[0]);
		dialog.setConfirmListener((which, s1, s2) -> { got[0] = which; got[1] = s1; got[2] = s2; });
		dialog.showDialogSafely();
		((EditText) dialog.findViewById(R.id.smart_dialog_input_first)).setText("ann");
		((EditText) dialog.findViewById(R.id.smart_dialog_input_second)).setText("secret");
		dialog.findViewById(R.id.smart_dialog_input_ok).performClick();
		// The OK button reports which as 0 and passes both fields in order: the first input, then
		// the second.
		assertArrayEquals(new Object[] { 0, "ann", "secret" }, got);
	}

	@Test
	public void confirmWithOneButtonTextKeepsTheDefaultSecondAndReportsWhich() {
		SmartDialog dialog = new SmartDialog(activity);
		// Type 1 is the two-button confirm; only the first button text is given.
		dialog.showForType(1, "Exit", "Leave the browser?", null, new String[] { "Leave" });
		// The cast picks the DialogListener overload, so the compiler can type the lambda.
		dialog.setDialogListener((SmartDialog.DialogListener) which -> got[0] = which);
		dialog.showDialogSafely();
		assertEquals("Leave the browser?", ((TextView) dialog.findViewById(R.id.smart_dialog_message)).getText().toString());
		Button second = dialog.findViewById(R.id.smart_dialog_secondary);
		// With a single button text, the second button must still show the default cancel string.
		assertEquals(activity.getString(R.string.smart_dialog_cancel), second.getText().toString());

		second.performClick();
		// The second button reports which as 1.
		assertEquals(1, got[0]);
	}

	@Test
	public void threeButtonDialogWithOneButtonTextKeepsTheDefaultOthers() {
		SmartDialog dialog = new SmartDialog(activity);
		// Type 2 is the three-button layout; only the first text is given, so the third must keep
		// the default neutral string.
		dialog.showForType(2, null, "Update the browser?", null, new String[] { "Update" });
		dialog.showDialogSafely();
		assertEquals("Update", ((Button) dialog.findViewById(R.id.smart_dialog_three_first)).getText().toString());
		assertEquals(activity.getString(R.string.smart_dialog_neutral),
				((Button) dialog.findViewById(R.id.smart_dialog_three_third)).getText().toString());
	}
}
