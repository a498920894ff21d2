/*
 * Builds and shows many kinds of themed modal dialogs from one class. Each show method inflates a
 * layout with setContentView, looks up its views, fills texts with fallbacks to the ok, cancel and
 * neutral strings, and wires buttons back to this object. Button clicks mostly funnel through
 * onClick, which dismisses first and then reports an index (0, 1 or 2) plus the shared
 * checkedStates array to whichever listener or callback is set. The widget fields such as
 * primaryButton, positiveButton, messageText and listView are shared state, overwritten by
 * whichever show method ran last, so setCheckedStates, setPrimaryEnabled and the list-filling
 * methods work only after the matching show method. The static theme chosen through setTheme
 * applies to every dialog constructed afterwards.
 */
package com.drarivik.base.ui;

import com.cmcm.assistant.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.utils.ActivityUtils;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StringUtils;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.base.utils.AppFlags;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.model.impl.manager.AppStateManager;
import com.drarivik.browser.model.impl.manager.ObserverManager;
import com.drarivik.browser.screen.SettingNotifiyActivity;
import com.drarivik.browser.view.impl.ChoiceDialogAdapter;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Implements the click, item-click, checkbox and seek-bar listener interfaces itself so each show
 * method can pass this as the listener; the dispatch methods then tell views apart by object
 * identity or by view id.
 */
public class SmartDialog extends Dialog implements SmartDialogListeners, View.OnClickListener,
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
		SeekBar.OnSeekBarChangeListener {

	/**
	 * Added to the seek-bar progress in onProgressChanged to form brightnessValue: progress 0
	 * gives 5 and progress 60 gives 65. The field is public, static and mutable, so a change
	 * affects every dialog.
	 */
	public static int brightnessOffset = 5;
	public static int brightnessRange = 60;
	public static int brightnessMax = 255;

	/**
	 * Read only by the constructor, so setTheme and resetTheme change the style of dialogs
	 * constructed later, never of ones that already exist; the value is shared by all instances.
	 */
	private static int theme = R.style.SmartDialogStyle;
	Context context;
	/**
	 * Entries of the current list dialog; onItemClick accepts only positions inside this array, so
	 * a list filled without it ignores every click except for dismissing.
	 */
	private CharSequence[] items;
	/**
	 * Fallback labels loaded once in the constructor; each builder uses them when the caller's
	 * text at that position is empty or absent.
	 */
	private String defaultPositiveText;
	private String defaultNegativeText;
	private String defaultNeutralText;

	/**
	 * Reports index 0 in onClick. Typed as TextView because showImageDialog binds a TextView here
	 * while the other builders store a Button. Null until a builder sets it, which
	 * setPrimaryEnabled and isPrimaryEnabled need.
	 */
	private TextView primaryButton;
	/**
	 * Reports index 1 in onClick; most layouts put the negative (cancel) text on it despite its
	 * name.
	 */
	protected Button positiveButton;
	/**
	 * Set only by showEditDialog, where it is the confirm button; its click hands the edit text to
	 * textListener and callback.
	 */
	protected Button neutralButton;

	/**
	 * Reports index 2 in onClick, which calls dialogListener without a null check, so a
	 * dialogListener must be set before this button can be clicked.
	 */
	private Button tertiaryButton;
	protected EditText inputEditText;
	EditText firstEditText;
	EditText secondEditText;
	DatePicker datePicker;
	/**
	 * Seed for the date picker, set by setDate and read once by showDatePicker through
	 * DatePicker.init; call setDate first or the fields are still 0. The month follows
	 * DatePicker's zero-based convention.
	 */
	private int pickerYear;
	private int pickerMonth;
	private int pickerDay;
	private DatePicker.OnDateChangedListener dateChangedListener = new DateChangeListener(this);
	/**
	 * One flag per option box of showCheckBoxList, indexed 0 to 5 in layout order;
	 * onCheckedChanged keeps it current and onClick passes this same array object to the listener
	 * and callback.
	 */
	boolean[] checkedStates = { false, false, false, false, false, false };
	TextView messageText;
	private Button rememberButton;
	private TextView leftTextView;
	private TextView rightTextView;
	private CheckBox rememberCheckBox;

	private ListView listView;
	private SmartDialogAdapter simpleAdapter; 

	private OnBrightnessAdjustSlidListener brightnessListener;
	private OnTextSetListener textListener;
	ConfirmDialogListener confirmListener;
	KSmartDialogListener dialogListener;

	private KSmartDialogItemSelectedListener itemSelectedListener;
	/**
	 * 回调
	 */
	SmartDialogCallback callback;

	
	private ChoiceDialogAdapter choiceAdapter;


	KSmartDataPickerDialogListener dataPickerListener;

	KSmartSelectPhotoDialogListener selectPhotoListener;

	KSmartGiveUpModifyUserInfoDialogListener giveUpListener;
	private LayoutInflater inflater;
	private CheckBox optionBox0;
	private CheckBox optionBox1;
	private CheckBox optionBox2;
	private CheckBox optionBox3;
	private CheckBox optionBox4;
	private CheckBox optionBox5;

	/**
	 * Chosen once in the constructor; when true the window type is set before anything else is
	 * configured.
	 */
	boolean systemAlert = false;
	/**
	 * Set only by dialog type 0 and never cleared in this class; while true, showForType recolors
	 * primaryButton after building.
	 */
	private boolean highlightPrimary = false;
	boolean hasPendingFlag = false;
	/**
	 * Passed to brightnessListener.onCancel when back is pressed.
	 */
	private int selectedIndex;

	/**
	 * Gate for updateConfirmState; while false, checkbox changes never touch the primary button's
	 * enabled state.
	 */
	private boolean autoEnableConfirm = false;
	/**
	 * -1 means keep the layout gravity. Only showSingleButton reads it, so set it before
	 * showForType with type 0.
	 */
	private int messageGravity = -1;
	/**
	 * Last way the dialog was closed, updated by onBackPressed and by the first two branches of
	 * onClick.
	 */
	private DialogKeyAction lastKeyAction = DialogKeyAction.KEY_NONE;
	/**
	 * -1 until showForType runs; dismiss checks it for type 13.
	 */
	private int dialogType = -1;
	/**
	 * Last value computed in onProgressChanged, reported by the remember button.
	 */
	private int brightnessValue;

	/**
	 * Delegates with systemAlert false, giving an ordinary dialog attached to the context's
	 * window.
	 */
	public SmartDialog(Context context) {
		this(context, false);
	}

	/**
	 * Configures the window before any content exists: optional system alert type, dimming, a
	 * status bar adjustment on the decor view, default button texts, a Handler for delayed
	 * showing, and a cancel listener.
	 */
	public SmartDialog(Context context, boolean systemAlert) {
		super(context, theme);
		// Passes whether the current thread is the main thread to AppFlags.check; the window and
		// view work below belongs on the main thread.
		AppFlags.check(ThreadUtils.isMainThread());
		this.context = context;
		this.systemAlert = systemAlert;
		// TYPE_SYSTEM_ALERT lets the dialog show above other windows without an activity token;
		// the platform requires the overlay permission for this window type.
		if (this.systemAlert) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		// The dim amount is written twice, 0.3 through the attributes and then 0.6 through
		// setDimAmount; the later call is the value that stays in effect.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.dimAmount = 0.3f;
		getWindow().setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
		getWindow().setDimAmount(0.6f);  
		FileUtils3.fixMeizuStatusBar(getWindow().getDecorView());
		inflater = this.getLayoutInflater();
		loadButtonTexts(context);
		// Bound to the looper of the constructing thread; showDialogSafely posts its delayed show
		// to it.
		handler = new Handler();
		// Back presses and outside touches that cancel the dialog go through this listener.
		setOnCancelListener(new DismissCancelListener(this));
		
		// Captured once here; nothing in this class refreshes it on a configuration change.
		orientation = context.getResources().getConfiguration().orientation;
	}

	/**
	 * Resolves the three fallback labels from the given context, so they follow that context's
	 * locale at construction time.
	 */
	private void loadButtonTexts(Context context) {
		defaultPositiveText = context.getResources().getString(
				R.string.smart_dialog_ok);
		defaultNegativeText = context.getResources().getString(
				R.string.smart_dialog_cancel);
		defaultNeutralText = context.getResources().getString(
				R.string.smart_dialog_neutral);
	}

	/**
	 * Changes the style for every SmartDialog constructed afterwards until resetTheme restores the
	 * default.
	 */
	public static void setTheme(int themeId) {
		theme = themeId;
	}

	public static void resetTheme() {
		theme = R.style.SmartDialogStyle;
	}

	/**
	 * Dispatches a numeric type code to one builder. Codes 14 and 15 are handled by showTypedItems
	 * instead, and codes not listed leave the content unchanged while dialogType is still
	 * recorded.
	 */
	public void showForType(int dialogType, String title, String message,
			String[] texts, String[] buttonTexts) {

		this.dialogType = dialogType;
		switch (dialogType) {
		case 0:
			// Type 0 is the only code that turns on highlightPrimary.
			highlightPrimary = true;
			showSingleButton(message, buttonTexts);
			break;
		case 1:
			// Types 1 and 7 both end in showMessageDialog with leftTitle true, so primaryButton
			// keeps its layout text color.
			showTwoButtonDialog(title, message, buttonTexts, false);
			break;

		case 2:
			showThreeButtons(message, buttonTexts);
			break;
		case 3:
			showCheckBoxList(message, texts, buttonTexts, false);
			break;
		case 4:
			showLoading();
			break;
		case 5:
			showSimpleList();
			break;
		case 6:
			showCheckBoxList(message, texts, buttonTexts, true);
			break;
		case 7:
			showTwoButtonDialog(title, message, buttonTexts, true);
			break;
		case 8:
			// Type 8 passes leftTitle false, the one path on which showMessageDialog paints
			// primaryButton black.
			showMessageDialog(title, message, buttonTexts, true, false, 0);
			break;
		case 9:
			// Type 9 builds only the list shell; fill it afterwards with showSingleChoice,
			// showSingleChoiceChecked or showChoiceWithImages.
			initListDialog();
			break;

		case 10:
			showListDialog(message, texts, buttonTexts, true);
			break;

		case 11:
			// Type 11 reads message as an int drawable resource id; a non-numeric message throws
			// NumberFormatException from here.
			final int id = Integer.parseInt(message);
			showImageTextDialog(id, texts, buttonTexts);
			break;

		case 12:
			showLoadingAnimation();
			break;

		case 13:
			// Type 13 gives a left-aligned message (3 is Gravity.LEFT); dismiss later records in
			// settings that this type was dismissed.
			showAlignedMessage(title, message, buttonTexts, 3);
			break;

		case 16:
			// Type 16 needs a non-null texts array but reads only its length: exactly one entry
			// shows the checkbox, any other count hides it.
			showCheckBoxDialog(message, buttonTexts, texts.length == 1 ? true : false);
			break;
		case 17:
			showDatePicker();
			break;
		case 18:
			showTwoTextChoice();
			break;
		case 19:
			showTwoActionButtons();
			break;
		}

		// The null check covers builders that returned early before binding primaryButton, such as
		// type 0 with an empty message.
		if (highlightPrimary && primaryButton != null) {
			primaryButton.setTextColor(getContext().getResources().getColor(
					R.color.base_ui_highlight_text));
		}
	}

	/**
	 * Only stores the values; showDatePicker reads them once, so changes after the picker is built
	 * have no effect.
	 */
	public void setDate(int year, int month, int day) {

		this.pickerYear = year;
		this.pickerMonth = month;
		this.pickerDay = day;
	}

	/**
	 * Second dispatcher for codes 14 and 15; unlike showForType it does not record dialogType, so
	 * dismiss never sees these codes.
	 */
	public void showTypedItems(int dialogType, String title, String message,
			String[] buttonTexts) {
		switch (dialogType) {
		case 14:
			showTitledTwoButton(title, message, buttonTexts);
			break;

		case 15:
			showImageDialog(title, message, buttonTexts,
					R.drawable.smart_dialog_update_image);
			break;
		}
	}

	public void showInputDialog(String title, String message, String hint,
			String[] buttonTexts) {
		// Public alias with the same null rules: any null argument leaves the dialog unchanged.
		showInputDialogFields(title, message, hint, buttonTexts);
	}

	public void setMessageGravity(int messageGravity) {
		this.messageGravity = messageGravity;
	}

	/**
	 * Posts the change to messageText's message queue, so it is applied on the UI thread after
	 * pending view work even when called from another thread. Before any builder has bound
	 * messageText the call does nothing.
	 */
	public void setMessage(CharSequence message) {
		if (messageText != null) {
			messageText.post(new MessageUpdateRunnable(this, message));
		}
	}

	/**
	 * --------------------------图文对话框---------------------------
	 */
	public SmartDialog showChoiceWithImages(int[] selectedItems,
			CharSequence[] items,List<Bitmap> urls, int itemNum) {
		// Leaves the dialog unchanged when itemNum falls outside items, for example itemNum 3 with
		// three items. listView must already exist from initListDialog or showSimpleList.
		if (itemNum < 0 || items == null || itemNum >= items.length) {
			return this;
		}

		// Stored so onItemClick can bound-check click positions against it.
		this.items = items;
		choiceAdapter = new ChoiceDialogAdapter(context,
				items,urls, itemNum);

		// Pre-checked rows are optional and handed to the adapter as given.
		if (selectedItems != null) {
			choiceAdapter.setCheckedItems(selectedItems);
		}
		// Night mode swaps in a one-pixel divider of the night color; the day divider comes from
		// the layout.
		if (BrowserSettings.getInstance().isNightMode()) {
			listView
					.setDivider(new ColorDrawable(getContext().getResources()
							.getColor(R.color.smart_dialog_night_divider)));
			listView.setDividerHeight(1);
		}
		listView.setAdapter(choiceAdapter);

		return this;
	}

	/**
	 * Builds the list shell used by type 9: inflates the layout, adds a ListContainerView, and
	 * sets the list to single choice with this as the item click listener.
	 */
	private SmartDialog initListDialog() {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_choice_new,
				null);
		setContentView(root);
		// Zero width and height with gravity 17, which is Gravity.CENTER.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0,
				17);
		root.addView(new ListContainerView(this, context), lp);
		listView = (ListView) root.findViewById(R.id.smart_dialog_list);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnItemClickListener(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		if (BrowserSettings.getInstance().isNightMode()) {
			listView
					.setDivider(new ColorDrawable(getContext().getResources()
							.getColor(R.color.smart_dialog_night_divider)));
			listView.setDividerHeight(1);
		}
		StatusBarTinter.applyTheme(root, context);
		return this;
	}

	/**
	 * Needs a non-empty message and at least one button text; otherwise it returns before
	 * setContentView, leaving primaryButton and messageText unset.
	 */
	private void showSingleButton(String message, String[] buttonTexts) {
		if (StringUtils.isEmpty(message) || buttonTexts == null
				|| buttonTexts.length == 0) {
			return;
		}

		ViewGroup singleButtonView = (ViewGroup) inflater.inflate(
				R.layout.dialog_single_btn, null);
		setContentView(singleButtonView);
		messageText = (TextView) singleButtonView
				.findViewById(R.id.smart_dialog_single_message);
		if (messageGravity != -1) {
			messageText.setGravity(messageGravity);
		}
		messageText.setText(message);
		primaryButton = (Button) singleButtonView.findViewById(R.id.smart_dialog_single_button);

		// An empty first text falls back to the ok string, for example {""} shows the default ok
		// label.
		String okText = StringUtils.isEmpty(buttonTexts[0]) ? defaultPositiveText
				: buttonTexts[0];
		primaryButton.setText(okText);
		primaryButton.setOnClickListener(this);
		StatusBarTinter.applyTheme(singleButtonView, context);
	}

	/**
	 * Shared two-button body for types 1, 7, 8 and 13. It needs a message and at least one button
	 * text, hides the title view when the title is empty, and wires primaryButton (index 0) and
	 * positiveButton (index 1) to onClick.
	 */
	private void showMessageDialog(String title, String message,
			String[] buttonTexts, boolean buttonInfoAvailable,
			boolean leftTitle, int gravity) {
		if (StringUtils.isEmpty(message) || buttonTexts == null
				|| buttonTexts.length == 0) {
			return;
		}
		setContentView(R.layout.dialog_double_btn);
		LinearLayout layout = (LinearLayout) findViewById(R.id.smart_dialog_body);
		// Same divider setup as the other multi-button layouts: a DividerDrawable in the divider
		// color with bounds set to 1 by 1.
		int dividerColor = context.getResources().getColor(R.color.smart_dialog_divider);
		DividerDrawable dd = new DividerDrawable(dividerColor);
		dd.setBounds(0, 0, 1, 1);
		layout.setDividerDrawable(dd);
		TextView titleView = (TextView) findViewById(R.id.smart_dialog_title);
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}

		messageText = (TextView) findViewById(R.id.smart_dialog_message);

		// For example "Tap <b>OK</b>" is rendered with bold markup, while "a < b" stays plain text
		// because no closing > follows the <.
		if (containsHtml(message)) {
			messageText.setText(Html.fromHtml(message));
		} else {
			messageText.setText(message);
		}

		// Zero keeps the layout gravity; only type 13 passes a value here.
		if (gravity != 0) {
			messageText.setGravity(gravity);
		}
		primaryButton = (Button) findViewById(R.id.smart_dialog_primary);
		positiveButton = (Button) findViewById(R.id.smart_dialog_secondary);

		String positiveText = StringUtils.isEmpty(buttonTexts[0]) ? defaultPositiveText
				: buttonTexts[0];
		// One given text leaves the second button on its default text.
		String negativeText = buttonTexts.length < 2 || StringUtils.isEmpty(buttonTexts[1]) ? defaultNegativeText
				: buttonTexts[1];
		primaryButton.setText(positiveText);
		positiveButton.setText(negativeText);

		// Only type 8 reaches this branch with leftTitle false.
		if (!leftTitle) {
			primaryButton.setTextColor(Color.BLACK);
		}
		primaryButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		// Night mode replaces only the button bar background; the rest keeps the layout's colors.
		if (BrowserSettings.getInstance().isNightMode()) {
			View buttonBar = (View) findViewById(R.id.smart_dialog_button_bar);
			ApiCompatibilityUtils.setBackground(buttonBar, buttonBar
					.getContext().getResources()
					.getDrawable(R.drawable.smart_dialog_night_button_bar));
		}
	}

	/**
	 * Type 18: two tappable text views, each with its own listener object. This dialog's onClick
	 * is not attached to them, so no index goes through dialogListener or callback.
	 */
	public void showTwoTextChoice() {
		setContentView(R.layout.modify_user_head_icon_dialog);
		// This local ViewGroup shadows the positiveButton field, which is left as it was.
		ViewGroup positiveButton = (ViewGroup)findViewById(R.id.smart_dialog_root);
		StatusBarTinter.applyTheme(positiveButton, context);
		leftTextView = (TextView)findViewById(R.id.smart_dialog_camera);
		rightTextView = (TextView)findViewById(R.id.smart_dialog_gallery);
		
		leftTextView.setOnClickListener(new LeftClickListener(this));
		rightTextView.setOnClickListener(new RightClickListener(this));
	}
	
	/**
	 * Type 19: binds continue as primaryButton and give-up as positiveButton but attaches separate
	 * listener objects instead of this, so onClick's index dispatch is bypassed.
	 */
	public void showTwoActionButtons() {
		setContentView(R.layout.give_up_modify_user_info_dialog);
		ViewGroup actionButtons = (ViewGroup)findViewById(R.id.smart_dialog_root);
		StatusBarTinter.applyTheme(actionButtons, context);
		positiveButton = (Button)findViewById(R.id.smart_dialog_give_up);
		primaryButton = (Button)findViewById(R.id.smart_dialog_continue);
		primaryButton.setOnClickListener(new PrimaryClickListener(this));
		positiveButton.setOnClickListener(new SecondaryClickListener(this));
	}

	/**
	 * Type 17: spinner-only date picker seeded from the setDate values; both buttons use their own
	 * listener objects rather than onClick.
	 */
	public void showDatePicker() {
		setContentView(R.layout.cm_date_picker_dialog);
		StatusBarTinter.applyTheme((ViewGroup)findViewById(R.id.smart_dialog_root), context);
		datePicker = (DatePicker) findViewById(R.id.smart_dialog_date_picker);
		datePicker.setSpinnersShown(true);
		datePicker.setCalendarViewShown(false);
		tintNumberPickers(datePicker);
		positiveButton = (Button) findViewById(R.id.smart_dialog_date_cancel);
		primaryButton = (Button) findViewById(R.id.smart_dialog_date_ok);

		positiveButton.setOnClickListener(new CancelClickListener(this));
		// The change listener is registered together with the initial date, so later spinner
		// changes reach dateChangedListener.
		datePicker.init(pickerYear, pickerMonth, pickerDay,
				dateChangedListener);
		primaryButton.setOnClickListener(new ConfirmClickListener(this));

	}

	/*
	 * 通过反射为每个NumberPicker的选中分隔线着色
	 * @param datePicker
	 */
	private void tintNumberPickers(DatePicker datePicker) {
		// Assumes the DatePicker's first child is a LinearLayout whose first child is a
		// LinearLayout holding only NumberPickers; any other structure throws ClassCastException
		// here or in the loop.
		LinearLayout llFirst = (LinearLayout) ((LinearLayout) datePicker.getChildAt(0)).getChildAt(0);
		for (int i = 0; i < llFirst.getChildCount(); i++) {
			NumberPicker np = (NumberPicker) llFirst.getChildAt(i);
			// mSelectionDivider is a private field of the platform NumberPicker, so it is found by
			// name and opened with setAccessible; if the field does not exist the loop finds
			// nothing and the picker keeps its default divider.
			Field[] fields = NumberPicker.class.getDeclaredFields();
			for (Field f : fields) {
				if (f.getName().equals("mSelectionDivider")) {
					f.setAccessible(true);
					try {
						f.set(np, new ColorDrawable(Color.parseColor("#ff972f")));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					// Stops scanning fields once the divider has been replaced for this picker.
					break;
				}
			}
		}
	}

	/**
	 * Always passes true as showMessageDialog's leftTitle, so primaryButton keeps its layout color
	 * on this path.
	 */
	private void showTwoButtonDialog(String title, String message,
			String[] buttonTexts, boolean leftTitle) {
		showMessageDialog(title, message, buttonTexts, leftTitle, true, 0);
	}

	/**
	 * Type 2. Missing or empty texts fall back by position, 0 to ok, 1 to cancel and 2 to neutral;
	 * for example {"Save"} gives Save, cancel and neutral. Clicks report 0, 1 and 2.
	 */
	private void showThreeButtons(String message, String[] buttonTexts) {
		if (StringUtils.isEmpty(message) || buttonTexts == null
				|| buttonTexts.length == 0) {
			return;
		}

		ViewGroup tripleView = (ViewGroup) inflater.inflate(
				R.layout.dialog_three_btn, null);
		setContentView(tripleView);
		LinearLayout layout = (LinearLayout) tripleView.findViewById(R.id.smart_dialog_body);
		int dividerColor = context.getResources().getColor(R.color.smart_dialog_divider);
		DividerDrawable dd = new DividerDrawable(dividerColor);
		dd.setBounds(0, 0, 1, 1);
		layout.setDividerDrawable(dd);
		messageText = (TextView) tripleView.findViewById(R.id.smart_dialog_three_message);
		messageText.setText(message);
		primaryButton = (Button) tripleView.findViewById(R.id.smart_dialog_three_first);
		positiveButton = (Button) tripleView.findViewById(R.id.smart_dialog_three_second);
		tertiaryButton = (Button) tripleView.findViewById(R.id.smart_dialog_three_third);
		String primaryText = StringUtils.isEmpty(buttonTexts[0]) ? defaultPositiveText
				: buttonTexts[0];
		String positiveText = buttonTexts.length < 2 || StringUtils.isEmpty(buttonTexts[1]) ? defaultNegativeText
				: buttonTexts[1];
		String tertiaryText = buttonTexts.length < 3 || StringUtils.isEmpty(buttonTexts[2]) ? defaultNeutralText
				: buttonTexts[2];
		primaryButton.setText(primaryText);
		positiveButton.setText(positiveText);
		tertiaryButton.setText(tertiaryText);
		primaryButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		tertiaryButton.setOnClickListener(this);
		StatusBarTinter.applyTheme(tripleView, context);
	}

	/**
	 * Type 10: up to six text rows under the message plus a button row. Returns without building
	 * when the message or button texts are empty, or when texts is null or longer than six.
	 */
	private void showListDialog(String message, String[] texts,
			String[] buttonTexts, boolean leftTitle) {
		if (StringUtils.isEmpty(message) || buttonTexts == null
				|| buttonTexts.length == 0) {
			return;
		}
		if (texts == null || texts.length < 0 || texts.length > 6)
			return;

		ViewGroup tripleView = (ViewGroup) inflater.inflate(
				R.layout.kui_quit_clear_privacy_dialog, null);
		setContentView(tripleView);
		LinearLayout layout = (LinearLayout) tripleView.findViewById(R.id.smart_dialog_list_body);
		int dividerColor = context.getResources().getColor(R.color.smart_dialog_divider);
		DividerDrawable dd = new DividerDrawable(dividerColor);
		dd.setBounds(0, 0, 1, 1);
		layout.setDividerDrawable(dd);
		messageText = (TextView) tripleView.findViewById(R.id.smart_dialog_list_message);
		messageText.setText(message);

		TextView textView1 = (TextView) tripleView.findViewById(R.id.smart_dialog_line1);
		TextView textView2 = (TextView) tripleView.findViewById(R.id.smart_dialog_line2);
		TextView textView3 = (TextView) tripleView.findViewById(R.id.smart_dialog_line3);
		TextView textView4 = (TextView) tripleView.findViewById(R.id.smart_dialog_line4);
		TextView textView5 = (TextView) tripleView.findViewById(R.id.smart_dialog_line5);
		TextView textView6 = (TextView) tripleView.findViewById(R.id.smart_dialog_line6);

		// Shows the first texts.length rows and hides the rest; for example three texts fill rows
		// 1 to 3 and hide rows 4 to 6.
		switch (texts.length) {
		case 0:
			textView1.setVisibility(View.GONE);
			textView2.setVisibility(View.GONE);
			textView3.setVisibility(View.GONE);
			textView4.setVisibility(View.GONE);
			textView5.setVisibility(View.GONE);
			textView6.setVisibility(View.GONE);
			break;
		case 1:
			textView1.setText(texts[0]);
			textView2.setVisibility(View.GONE);
			textView3.setVisibility(View.GONE);
			textView4.setVisibility(View.GONE);
			textView5.setVisibility(View.GONE);
			textView6.setVisibility(View.GONE);
			break;
		case 2:
			textView1.setText(texts[0]);
			textView2.setText(texts[1]);
			textView3.setVisibility(View.GONE);
			textView4.setVisibility(View.GONE);
			textView5.setVisibility(View.GONE);
			textView6.setVisibility(View.GONE);
			break;
		case 3:
			textView1.setText(texts[0]);
			textView2.setText(texts[1]);
			textView3.setText(texts[2]);
			textView4.setVisibility(View.GONE);
			textView5.setVisibility(View.GONE);
			textView6.setVisibility(View.GONE);
			break;
		case 4:
			textView1.setText(texts[0]);
			textView2.setText(texts[1]);
			textView3.setText(texts[2]);
			textView4.setText(texts[3]);
			textView5.setVisibility(View.GONE);
			textView6.setVisibility(View.GONE);
			break;
		case 5:
			textView1.setText(texts[0]);
			textView2.setText(texts[1]);
			textView3.setText(texts[2]);
			textView4.setText(texts[3]);
			textView5.setText(texts[4]);
			textView6.setVisibility(View.GONE);
			break;
		case 6:
			textView1.setText(texts[0]);
			textView2.setText(texts[1]);
			textView3.setText(texts[2]);
			textView4.setText(texts[3]);
			textView5.setText(texts[4]);
			textView6.setText(texts[5]);
			break;
		}
		primaryButton = (Button) tripleView.findViewById(R.id.smart_dialog_list_primary);
		positiveButton = (Button) tripleView.findViewById(R.id.smart_dialog_list_middle);
		tertiaryButton = (Button) tripleView.findViewById(R.id.smart_dialog_list_last);
		StatusBarTinter.applyTheme(tripleView, context);

		primaryButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		tertiaryButton.setOnClickListener(this);

		// With two button texts the middle button is hidden and the second text goes to
		// tertiaryButton, so that button reports index 2, not 1. With three texts each button
		// takes its own; any other count keeps the layout labels.
		if (buttonTexts.length == 2) {
			String positiveText = StringUtils.isEmpty(buttonTexts[0]) ? defaultPositiveText
					: buttonTexts[0];
			String negativeText = StringUtils.isEmpty(buttonTexts[1]) ? defaultNegativeText
					: buttonTexts[1];
			positiveButton.setVisibility(View.GONE);
			primaryButton.setText(positiveText);
			tertiaryButton.setText(negativeText);
		} else if (buttonTexts.length == 3) {
			String primaryText = StringUtils.isEmpty(buttonTexts[0]) ? defaultPositiveText
					: buttonTexts[0];
			String positiveText = StringUtils.isEmpty(buttonTexts[1]) ? defaultNegativeText
					: buttonTexts[1];
			String tertiaryText = StringUtils.isEmpty(buttonTexts[2]) ? defaultNeutralText
					: buttonTexts[2];
			primaryButton.setText(primaryText);
			positiveButton.setText(positiveText);
			tertiaryButton.setText(tertiaryText);
		}
	}

	/**
	 * Types 3 and 6: same layout rules as showListDialog, but the rows are checkboxes whose
	 * changes feed checkedStates through onCheckedChanged.
	 */
	private void showCheckBoxList(String message, String[] texts,
			String[] buttonTexts, boolean leftTitle) {
		if (StringUtils.isEmpty(message) || buttonTexts == null
				|| buttonTexts.length == 0) {
			return;
		}
		if (texts == null || texts.length < 0 || texts.length > 6)
			return;

		setContentView(R.layout.kui_choice_dialog);
		LinearLayout layout = (LinearLayout) findViewById(R.id.smart_dialog_list_body);
		int dividerColor = context.getResources().getColor(R.color.smart_dialog_divider);
		DividerDrawable dd = new DividerDrawable(dividerColor);
		dd.setBounds(0, 0, 1, 1);
		layout.setDividerDrawable(dd);
		messageText = (TextView) findViewById(R.id.smart_dialog_list_message);
		messageText.setText(message);
		optionBox0 = (CheckBox) findViewById(R.id.smart_dialog_option1);
		optionBox1 = (CheckBox) findViewById(R.id.smart_dialog_option2);
		optionBox2 = (CheckBox) findViewById(R.id.smart_dialog_option3);
		optionBox3 = (CheckBox) findViewById(R.id.smart_dialog_option4);
		optionBox4 = (CheckBox) findViewById(R.id.smart_dialog_option5);
		optionBox5 = (CheckBox) findViewById(R.id.smart_dialog_option6);
		// Listeners go on before any setChecked, so states restored later by setCheckedStates also
		// reach checkedStates.
		optionBox0.setOnCheckedChangeListener(this);
		optionBox1.setOnCheckedChangeListener(this);
		optionBox2.setOnCheckedChangeListener(this);
		optionBox3.setOnCheckedChangeListener(this);
		optionBox4.setOnCheckedChangeListener(this);
		optionBox5.setOnCheckedChangeListener(this);

		// Same visibility rule as the text rows: the first texts.length boxes are labeled, the
		// rest hidden.
		switch (texts.length) {
		case 0:
			optionBox0.setVisibility(View.GONE);
			optionBox1.setVisibility(View.GONE);
			optionBox2.setVisibility(View.GONE);
			optionBox3.setVisibility(View.GONE);
			optionBox4.setVisibility(View.GONE);
			optionBox5.setVisibility(View.GONE);
			break;
		case 1:
			optionBox0.setText(texts[0]);
			optionBox1.setVisibility(View.GONE);
			optionBox2.setVisibility(View.GONE);
			optionBox3.setVisibility(View.GONE);
			optionBox4.setVisibility(View.GONE);
			optionBox5.setVisibility(View.GONE);
			break;
		case 2:
			optionBox0.setText(texts[0]);
			optionBox1.setText(texts[1]);
			optionBox2.setVisibility(View.GONE);
			optionBox3.setVisibility(View.GONE);
			optionBox4.setVisibility(View.GONE);
			optionBox5.setVisibility(View.GONE);
			break;
		case 3:
			optionBox0.setText(texts[0]);
			optionBox1.setText(texts[1]);
			optionBox2.setText(texts[2]);
			optionBox3.setVisibility(View.GONE);
			optionBox4.setVisibility(View.GONE);
			optionBox5.setVisibility(View.GONE);
			break;
		case 4:
			optionBox0.setText(texts[0]);
			optionBox1.setText(texts[1]);
			optionBox2.setText(texts[2]);
			optionBox3.setText(texts[3]);
			optionBox4.setVisibility(View.GONE);
			optionBox5.setVisibility(View.GONE);
			break;
		case 5:
			optionBox0.setText(texts[0]);
			optionBox1.setText(texts[1]);
			optionBox2.setText(texts[2]);
			optionBox3.setText(texts[3]);
			optionBox4.setText(texts[4]);
			optionBox5.setVisibility(View.GONE);
			break;
		case 6:
			optionBox0.setText(texts[0]);
			optionBox1.setText(texts[1]);
			optionBox2.setText(texts[2]);
			optionBox3.setText(texts[3]);
			optionBox4.setText(texts[4]);
			optionBox5.setText(texts[5]);
			break;
		}
		primaryButton = (Button) findViewById(R.id.smart_dialog_list_primary);
		positiveButton = (Button) findViewById(R.id.smart_dialog_list_middle);
		tertiaryButton = (Button) findViewById(R.id.smart_dialog_list_last);
		StatusBarTinter.applyTheme((ViewGroup)findViewById(R.id.smart_dialog_choice_root), context);

		primaryButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		tertiaryButton.setOnClickListener(this);

		// Same button mapping as showListDialog: with two texts the second label and index 2
		// belong to tertiaryButton.
		if (buttonTexts.length == 2) {
			String positiveText = StringUtils.isEmpty(buttonTexts[0]) ? defaultPositiveText
					: buttonTexts[0];
			String negativeText = StringUtils.isEmpty(buttonTexts[1]) ? defaultNegativeText
					: buttonTexts[1];
			positiveButton.setVisibility(View.GONE);
			primaryButton.setText(positiveText);
			tertiaryButton.setText(negativeText);
		} else if (buttonTexts.length == 3) {
			String primaryText = StringUtils.isEmpty(buttonTexts[0]) ? defaultPositiveText
					: buttonTexts[0];
			String positiveText = StringUtils.isEmpty(buttonTexts[1]) ? defaultNegativeText
					: buttonTexts[1];
			String tertiaryText = StringUtils.isEmpty(buttonTexts[2]) ? defaultNeutralText
					: buttonTexts[2];
			primaryButton.setText(primaryText);
			positiveButton.setText(positiveText);
			tertiaryButton.setText(tertiaryText);
		}
	}

	/**
	 * Requires a builder that bound primaryButton; updateConfirmState drives it when
	 * autoEnableConfirm is on.
	 */
	public void setPrimaryEnabled(boolean enabled) {
		primaryButton.setEnabled(enabled);
	}

	public boolean isPrimaryEnabled() {
		return primaryButton.isEnabled();
	}

	/**
	 * Screen orientation at construction time.
	 */
	int orientation;

	private Handler handler;

	/**
	 * Type 4: no buttons. Fades in the progress frame and spins the image with a linear
	 * interpolator so the rotation speed stays constant through each turn.
	 */
	private void showLoading() {
		ViewGroup singleButtonView = (ViewGroup) inflater.inflate(
				R.layout.dialog_view_no_btn, null);
		setContentView(singleButtonView);
		Animation rotateAnimation = android.view.animation.AnimationUtils
				.loadAnimation(context, R.anim.smart_dialog_loading_rotate);
		rotateAnimation.setInterpolator(new LinearInterpolator());

		FrameLayout progressLayout = (FrameLayout) findViewById(R.id.smart_dialog_loading);
		Animation fadeInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.smart_dialog_fade_in);
		progressLayout.startAnimation(fadeInAnimation);
		((ImageView) findViewById(R.id.smart_dialog_progress_image))
				.startAnimation(rotateAnimation);
		((TextView) findViewById(R.id.smart_dialog_progress_text))
				.setText(R.string.smart_dialog_loading);
		progressLayout.setVisibility(View.VISIBLE);
		StatusBarTinter.applyTheme(singleButtonView, context);
	}

	/**
	 * Type 12: same spinner approach with the login rotation and text, but without the fade-in and
	 * without applying StatusBarTinter.
	 */
	private void showLoadingAnimation() {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.wechat_logining_dialog_layout,
				null);
		setContentView(view);
		Animation animation = android.view.animation.AnimationUtils
				.loadAnimation(context, R.anim.smart_dialog_login_rotate);
		animation.setInterpolator(new LinearInterpolator());
		FrameLayout progressLayout = (FrameLayout) findViewById(R.id.smart_dialog_login_loading);
		((ImageView) findViewById(R.id.smart_dialog_progress_image)).startAnimation(animation);
		((TextView) findViewById(R.id.smart_dialog_progress_text))
				.setText(R.string.smart_dialog_logging_in);
		progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Type 5: bare single-choice list without the night divider or theme; fill it with
	 * showSingleChoice or showSingleChoiceChecked.
	 */
	private SmartDialog showSimpleList() {
		setContentView(R.layout.dialog_choice);

		listView = (ListView) findViewById(R.id.smart_dialog_list);
		listView.setOnItemClickListener(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		return this;
	}

	/**
	 * Update-style dialog, reached through type 15 or called directly; buttonTexts needs at least
	 * one entry. The checkbox row shows only when the primary label equals the install string, so
	 * an empty first text becomes the ok label and hides the row.
	 */
	public SmartDialog showImageDialog(String title, String message,
			String[] buttonTexts, int imageId) {
		ViewGroup photoView = (ViewGroup) inflater.inflate(
				R.layout.kui_update_dialog, null);
		setContentView(photoView);
		TextView title_text = (TextView) photoView.findViewById(R.id.smart_dialog_update_title);
		title_text.setText(title);
		messageText = (TextView) photoView.findViewById(R.id.smart_dialog_update_message);
		messageText.setText(message);
		primaryButton = (TextView) photoView.findViewById(R.id.smart_dialog_update_primary);
		positiveButton = (Button) photoView.findViewById(R.id.smart_dialog_update_close);

		// Deferred with post so the runnable runs on the UI thread once photoView is attached.
		photoView.post(new ViewPostRunnable(this,photoView));
		String primaryText = StringUtils.isEmpty(buttonTexts[0]) ? defaultPositiveText
				: buttonTexts[0];
		primaryButton.setText(primaryText);
		LinearLayout checkLayout = (LinearLayout) photoView
				.findViewById(R.id.smart_dialog_update_check_row);
		if (!primaryText.isEmpty()
				&& primaryText.equals(context.getResources().getString(
						R.string.smart_dialog_update_install))) {
			checkLayout.setVisibility(View.VISIBLE);

		} else {
			checkLayout.setVisibility(View.GONE);
		}

		ImageView iv = (ImageView) photoView.findViewById(R.id.smart_dialog_update_image);
		// An imageId of 0 keeps the image from the layout.
		if (imageId != 0) {
			iv.setImageResource(imageId);
		}
		primaryButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);

		// Uses the settings variant of the theme only when the current activity's name equals that
		// class name exactly, compared as a full string.
		if (ActivityUtils.getCurrentActivityName().equals("com.drarivik.browser.screen.SettingActivityNew")) {
			StatusBarTinter.applySettingsTheme(photoView, context);
		} else {
			StatusBarTinter.applyTheme(photoView, context);
		}
		return this;
	}

	/**
	 * True when the whole string holds a '<', one or more characters other than '>', then a '>'; s
	 * must not be null.
	 */
	private boolean containsHtml(String s) {
		return s.matches(".*\\<[^>]+>.*");
	}

	/**
	 * Type 14: titled two-button dialog. buttonTexts needs two entries because index 1 is read
	 * without a length check.
	 */
	public SmartDialog showTitledTwoButton(String title, String message,
			String[] buttonTexts) {
		ViewGroup twoButton = (ViewGroup) inflater.inflate(
				R.layout.left_title_content_dialog, null);
		setContentView(twoButton);
		LinearLayout layout = (LinearLayout) twoButton.findViewById(R.id.smart_dialog_body);
		int dividerColor = context.getResources().getColor(R.color.smart_dialog_divider);
		DividerDrawable dd = new DividerDrawable(dividerColor);
		dd.setBounds(0, 0, 1, 1);
		layout.setDividerDrawable(dd);
		TextView title_text = (TextView) twoButton
				.findViewById(R.id.smart_dialog_left_title);
		title_text.setText(title);
		messageText = (TextView) twoButton.findViewById(R.id.smart_dialog_message);
		messageText.setText(message);
		primaryButton = (Button) twoButton.findViewById(R.id.smart_dialog_primary);
		positiveButton = (Button) twoButton.findViewById(R.id.smart_dialog_secondary);

		String okText = StringUtils.isEmpty(buttonTexts[0]) ? defaultPositiveText
				: buttonTexts[0];
		String cancelText = StringUtils.isEmpty(buttonTexts[1]) ? defaultNegativeText
				: buttonTexts[1];
		primaryButton.setText(okText);
		positiveButton.setText(cancelText);
		primaryButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);

		StatusBarTinter.applyTheme(twoButton, context);
		return this;

	}

	public void showInputDialogFields(String title, String message,
			String hint, String[] buttonTexts) {
		// Any null argument leaves the dialog unchanged.
		if (title == null || message == null || hint == null
				|| buttonTexts == null) {
			return;
		}

		ViewGroup twoButtonInput = (ViewGroup) inflater.inflate(
				R.layout.confirm_dialog, null);
		setContentView(twoButtonInput);
		messageText = (TextView) twoButtonInput.findViewById(R.id.smart_dialog_input_title);
		firstEditText = (EditText) twoButtonInput
				.findViewById(R.id.smart_dialog_input_first);
		secondEditText = (EditText) twoButtonInput
				.findViewById(R.id.smart_dialog_input_second);

		primaryButton = (Button) twoButtonInput
				.findViewById(R.id.smart_dialog_input_ok);
		positiveButton = (Button) twoButtonInput
				.findViewById(R.id.smart_dialog_input_cancel);

		// The title goes to messageText, while message and hint become the hints of the first and
		// second fields.
		messageText.setText(title);
		firstEditText.setHint(message);
		secondEditText.setHint(hint);

		StatusBarTinter.applyTheme(twoButtonInput, context);

		// Both buttons use their own listener objects, so onClick and its index reporting are not
		// involved.
		primaryButton.setOnClickListener(new InputConfirmListener(this));
		positiveButton.setOnClickListener(new InputCancelListener(this));

	}

	/**
	 * One button with its own listener object; onClick is not attached.
	 */
	public void showSingleActionDialog() {
		ViewGroup singleActionView = (ViewGroup) inflater.inflate(
				R.layout.cleanmode_confirm_dialog, null);
		setContentView(singleActionView);
		primaryButton = (Button) singleActionView
				.findViewById(R.id.smart_dialog_single_action);

		StatusBarTinter.applyTheme(singleActionView, context);

		primaryButton.setOnClickListener(new SingleClickListener(this));
	}

	/**
	 * Text input with confirm in neutralButton and cancel in positiveButton; buttonTexts needs two
	 * entries. Confirm starts disabled when the field is empty at build time, and this method adds
	 * nothing that re-enables it as the user types.
	 */
	public void showEditDialog(String title, String[] buttonTexts) {
		ViewGroup editView = (ViewGroup) inflater.inflate(
				R.layout.dialog_prompt_double_btn, null);
		// Views are found on the inflated tree before setContentView, which needs only the tree
		// itself, not the dialog window.
		inputEditText = (EditText) editView.findViewById(R.id.smart_dialog_edit);
		messageText = (TextView) editView.findViewById(R.id.smart_dialog_left_title);
		messageText.setText(title);
		LinearLayout layout = (LinearLayout) editView.findViewById(R.id.smart_dialog_body);
		int dividerColor = context.getResources().getColor(R.color.smart_dialog_divider);
		DividerDrawable dd = new DividerDrawable(dividerColor);
		dd.setBounds(0, 0, 1, 1);
		layout.setDividerDrawable(dd);
		setContentView(editView);
		// messageText is rebound from the title view to the message view, so setMessage later
		// updates the message view.
		messageText = (TextView) editView.findViewById(R.id.smart_dialog_message);
		neutralButton = (Button) editView.findViewById(R.id.smart_dialog_primary);
		positiveButton = (Button) editView.findViewById(R.id.smart_dialog_secondary);

		String okText = StringUtils.isEmpty(buttonTexts[0]) ? defaultPositiveText
				: buttonTexts[0];
		String cancelText = StringUtils.isEmpty(buttonTexts[1]) ? defaultNegativeText
				: buttonTexts[1];
		neutralButton.setText(okText);
		positiveButton.setText(cancelText);
		neutralButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		if (inputEditText.getText().toString().equals("")) {
			neutralButton.setEnabled(false);
		}

		StatusBarTinter.applyTheme(editView, context);
	}

	public SmartDialog showSingleChoice(CharSequence[] items, int selectedIndex) {
		// Same as the checked variant with no rows pre-checked.
		return showSingleChoiceChecked(null, items, selectedIndex);
	}

	public SmartDialog showSingleChoiceChecked(int[] checkedItems,
			CharSequence[] items, int selectedIndex) {
		// Leaves the list untouched when selectedIndex is outside items; listView must already
		// exist from initListDialog or showSimpleList.
		if (selectedIndex < 0 || items == null || selectedIndex >= items.length) {
			return this;
		}

		this.items = items;
		simpleAdapter = new SmartDialogAdapter(context, items,
				selectedIndex);

		if (checkedItems != null) {
			simpleAdapter.setCheckedItems(checkedItems);
		}

		listView.setAdapter(simpleAdapter);

		return this;
	}

	/**
	 * Width is the screen width minus 20 dp: at density 3 and 1080 px, (360 - 20) * 3 + 0.5
	 * truncates to 1020 px. With setHeight, height is the smaller of item count times item height
	 * and the screen height minus 140 dp; 1920 px at density 3 caps at 1500 px, so eight 144 px
	 * rows give 1152 px and twelve give 1500 px.
	 */
	public void adjustWindowSize(boolean setHeight) {
		float density = context.getResources().getDisplayMetrics().density;
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		int itemHeight = context.getResources().getDimensionPixelSize(
				R.dimen.smart_dialog_item_height);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(getWindow().getAttributes());
		// 17 is Gravity.CENTER.
		layoutParams.gravity = 17;
		int listPadding = 140;

		layoutParams.width = (int) (((screenWidth / density) - 20) * density + 0.5f);
		if (setHeight) {
			BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
			// Eight rows are assumed when no adapter is set; setHeight needs listView to exist.
			int itemCount = adapter == null ? 8 : adapter.getCount();
			int listViewHeight = itemCount * itemHeight;
			layoutParams.height = (int) (((screenHeight / density) - listPadding) * density + 0.5f) <= listViewHeight ? (int) (((screenHeight / density) - listPadding)
					* density + 0.5f) : listViewHeight;
		}

		getWindow().setAttributes(layoutParams);
	}

	/**
	 * On one specific device model the show is delayed 100 ms through the constructor's handler;
	 * on every other model it runs at once on the calling thread.
	 */
	public void showDialogSafely() {
		Runnable r = new ShowRunnable(this);
		if ("HUAWEI C8950D".equals(Build.MODEL)) {
			handler.postDelayed(r, 100);
		} else {
			r.run();
		}
	}

	public void dismissSelf() {
		dismiss();
	}

	/**
	 * Enables the rule in updateConfirmState; set it before checkboxes change, since earlier
	 * changes are not evaluated again.
	 */
	public void setAutoEnableConfirm(boolean autoEnableConfirm) {
		this.autoEnableConfirm = autoEnableConfirm;
	}

	/**
	 * Dismisses, records a type 13 dismissal in settings, and drops the context when it is an
	 * Activity so the dialog no longer references it. Any exception is swallowed, so a dismiss on
	 * a window that is already gone never reaches the caller. Because context may be null
	 * afterwards, builders that read it should not run again on this instance.
	 */
	@Override
	public void dismiss() {
		try {
			super.dismiss();
			if (dialogType == 13) {
				Logger.debug("NewsShortcut", "dialogType == DOUBLE_BUTTON_WITH_LEFT_TITLE dismiss");
				BrowserSettings.getInstance().setNewsShortcutDialogDismissed(true);
			}

			if (context != null && context instanceof Activity) {
				context = null;
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		lastKeyAction = DialogKeyAction.KEY_BACK;
		// An exit or kill request ends the whole process here, before any listener runs.
		if (AppStateManager.getInstance().exitRequested
				|| AppStateManager.getInstance().killRequested) {
			System.exit(0);
		}
		// When back forwarding is on and a handler exists, message 9 is sent to it and the dialog
		// stays open.
		if (AppStateManager.getInstance().forwardBackKey
				&& ObserverManager.getInstance().getHandler() != null) {
			ObserverManager.getInstance().getHandler()
					.sendEmptyMessage(9);
		} else {
			// Only the non-forwarding path notifies the brightness listener and then closes the
			// dialog.
			if (brightnessListener != null) {
				brightnessListener.onCancel(selectedIndex);
			}
			if(context instanceof SettingNotifiyActivity)
			{
				((SettingNotifiyActivity)context).setAlarmShown(true);
				((SettingNotifiyActivity)context).setFromPush(true);
			}
			// Default back handling cancels the dialog, which triggers the cancel listener set in
			// the constructor; exceptions are ignored.
			try {
				super.onBackPressed();
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dismisses before dispatching, so listeners run while the dialog is already closing.
		// Views are matched by identity against the current button fields, which the last builder
		// set.
		dismissSelf();
		if (v == primaryButton) { // 确定
			// Index 0 goes to dialogListener, recording KEY_CONFIRM, and to callback; either may
			// be absent.
			if (dialogListener != null) {
				lastKeyAction = DialogKeyAction.KEY_CONFIRM;
				dialogListener.onDialogClosed(0, checkedStates);
			}

			if (callback != null) {
				callback.onButtonClicked(0, checkedStates);
			}

		} else if (v == positiveButton) { // 取消
			// Index 1 records KEY_CANNEL; the callback also gets index 1 even when no
			// dialogListener is set.
			if (dialogListener != null) {
				lastKeyAction = DialogKeyAction.KEY_CANNEL;
				dialogListener.onDialogClosed(1, checkedStates);
			}

			if (callback != null) {
				callback.onButtonClicked(1, checkedStates);
			}
		} else if (v == tertiaryButton) {
			// Index 2 reaches dialogListener only, never the callback.
			dialogListener.onDialogClosed(2, checkedStates);
		} else if (v == rememberButton) {

			// Reports the last slider value together with the remember checkbox state.
			if (brightnessListener != null) {
				boolean isChecked = rememberCheckBox.isChecked();
				brightnessListener.onConfirm(brightnessValue, isChecked);
			}
			dismiss();
		} else if (v == neutralButton) {

			// Both receivers get the text read at click time; either may be absent.
			if (textListener != null) {
				String name = inputEditText.getText().toString();
				textListener.onTextSet(name);
			}
			if (callback != null) {
				String name = inputEditText.getText().toString();
				callback.onTextConfirmed(name);
			}
		}
	}

	public void setConfirmListener(ConfirmDialogListener listener) {
		this.confirmListener = listener;
	}

	/**
	 * onClick reads the listener fields when the click happens, so a listener set after showing
	 * still receives it.
	 */
	public void setDialogListener(KSmartDialogListener listener) {
		this.dialogListener = listener;
	}

	public void setItemSelectedListener(
			KSmartDialogItemSelectedListener listener) {
		this.itemSelectedListener = listener;
	}

	public void setCallback(SmartDialogCallback callback) {
		this.callback = callback;
	}

	public void setDataPickerListener(KSmartDataPickerDialogListener listener) {
		this.dataPickerListener = listener;
	}

	public void setSelectPhotoListener(
			KSmartSelectPhotoDialogListener listener) {
		this.selectPhotoListener = listener;
	}

	public void setGiveUpListener(
			KSmartGiveUpModifyUserInfoDialogListener listener) {
		this.giveUpListener = listener;
	}

	public void setCheckedStates(boolean[] states) {
		// Null or empty input does nothing. Requires showCheckBoxList to have created the six
		// boxes and states to have at most six entries; entry i goes to box i, so {true, false}
		// checks box 0 and clears box 1.
		if (states == null || states.length == 0) {
			return;
		}

		CheckBox[] optionViews = { optionBox0, optionBox1, optionBox2,
				optionBox3, optionBox4, optionBox5 };
		for (int i = 0; i < states.length; i++) {
			// setChecked fires onCheckedChanged for each box whose state changes, which updates
			// checkedStates.
			optionViews[i].setChecked(states[i]);
		}

		// Evaluated explicitly as well, because boxes whose state did not change fire no callback.
		updateConfirmState(states);
	}

	public void updateConfirmState(boolean[] states) {
		// Only with autoEnableConfirm: the primary button is enabled when any entry is true and
		// disabled when none are; {false, true, false} enables it, all false disables it.
		if (autoEnableConfirm) {
			boolean noItemsChecked = true;
			for (int i = 0; i < states.length; i++) {
				if (states[i]) {
					noItemsChecked = false;
					break;
				}
			}

			if (!noItemsChecked) {
				setPrimaryEnabled(true);
			} else {
				if (isPrimaryEnabled())
					setPrimaryEnabled(false);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Maps each option id to its slot in checkedStates; other views only trigger the re-check
		// below.
		switch (buttonView.getId()) {
		case R.id.smart_dialog_option1:
			checkedStates[0] = isChecked;
			break;
		case R.id.smart_dialog_option2:
			checkedStates[1] = isChecked;
			break;
		case R.id.smart_dialog_option3:
			checkedStates[2] = isChecked;
			break;
		case R.id.smart_dialog_option4:
			checkedStates[3] = isChecked;
			break;
		case R.id.smart_dialog_option5:
			checkedStates[4] = isChecked;
			break;
		case R.id.smart_dialog_option6:
			checkedStates[5] = isChecked;
			break;
		default:
			break;
		}
		updateConfirmState(checkedStates);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A valid position updates whichever adapter is present and the list's checked row, then
		// notifies itemSelectedListener, which must be set. The dialog is dismissed for every
		// click, valid or not.
		if (position >= 0 && items != null && position < items.length) {
			if (simpleAdapter != null) {
				simpleAdapter.setCheckedPosition(position);
			}
			
			if (choiceAdapter != null) {
				choiceAdapter.setSelectedItem(position);
			}
			listView.setItemChecked(position, true);
			itemSelectedListener.onItemSelected(position);
		}

		dismissSelf();
	}
	
	@Override
	public boolean onSearchRequested() {
		// Returning false keeps the search key from starting a search while the dialog is showing.
		return false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The value is computed and stored only while a brightness listener is set.
		if (brightnessListener != null) {
			brightnessValue = brightnessOffset + progress;
			brightnessListener.onBrightnessChanged(brightnessValue);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	private SmartDialog showImageTextDialog(int imageId, String[] contents,
			String[] buttonTexts) {
		// Type 11: an image plus optional title and text. contents needs at least one entry and
		// buttonTexts two; empty button texts become blank labels, not the defaults.
		ViewGroup singleText = (ViewGroup) inflater.inflate(
				R.layout.imge_title_content_dialog, null);
		setContentView(singleText);

		ImageView dialogIcon = (ImageView) singleText
				.findViewById(R.id.smart_dialog_image);
		TextView dialogTitle = (TextView) singleText
				.findViewById(R.id.smart_dialog_image_title);
		TextView dialogText = (TextView) singleText
				.findViewById(R.id.smart_dialog_image_text);

		dialogIcon.setImageResource(imageId);

		final String title = StringUtils.isEmpty(contents[0]) ? "" : contents[0];
		// The body text is contents[1] only when there are exactly two entries; otherwise it is
		// blanked. contents[0] above must exist.
		final String text = contents.length == 2 ? contents[1] : "";
		// An empty title or text hides its view rather than leaving an empty gap.
		if (TextUtils.isEmpty(title)) {
			dialogTitle.setVisibility(View.GONE);
		} else {
			dialogTitle.setText(title);
			dialogTitle.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(text)) {
			dialogText.setVisibility(View.GONE);
		} else {
			dialogText.setVisibility(View.VISIBLE);
			dialogText.setText(text);
		}
		dialogText.setTextColor(context.getResources().getColor(
				R.color.smart_dialog_image_text));

		primaryButton = (Button) singleText.findViewById(R.id.smart_dialog_primary);
		positiveButton = (Button) singleText.findViewById(R.id.smart_dialog_secondary);

		final String okText = StringUtils.isEmpty(buttonTexts[0]) ? "" : buttonTexts[0];
		final String cancelText = StringUtils.isEmpty(buttonTexts[1]) ? "" : buttonTexts[1];
		primaryButton.setText(okText);
		positiveButton.setText(cancelText);

		primaryButton
				.setBackgroundResource(R.drawable.smart_dialog_image_button);
		primaryButton.setTextColor(context.getResources().getColor(
				R.color.smart_dialog_image_button_text));

		primaryButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		StatusBarTinter.applyTheme(singleText, context);
		return this;
	}

	private void showAlignedMessage(String title, String message,
			String[] buttonTexts, int gravity) {
		// Always left-aligns (3 is Gravity.LEFT) and passes leftTitle true, so primaryButton keeps
		// its layout color.
		showMessageDialog(title, message, buttonTexts, false, true,
				3);
	}

	private void showCheckBoxDialog(String message, String[] buttonTexts,
			boolean needBotton) {
		if (StringUtils.isEmpty(message) || buttonTexts == null
				|| buttonTexts.length == 0) {
			return;
		}

		ViewGroup tripleView = (ViewGroup) inflater.inflate(
				R.layout.dialog_double_btn_for_install, null);

		setContentView(tripleView);
		LinearLayout layout = (LinearLayout) tripleView.findViewById(R.id.smart_dialog_body);
		int dividerColor = context.getResources().getColor(R.color.smart_dialog_divider);
		DividerDrawable dd = new DividerDrawable(dividerColor);
		dd.setBounds(0, 0, 1, 1);
		layout.setDividerDrawable(dd);
		messageText = (TextView) tripleView.findViewById(R.id.smart_dialog_message);
		messageText.setText(message);
		// Here primaryButton is the view with the secondary id and positiveButton the one with the
		// primary id, so onClick's index 0 belongs to the secondary-id view.
		primaryButton = (Button) tripleView.findViewById(R.id.smart_dialog_secondary);
		positiveButton = (Button) tripleView.findViewById(R.id.smart_dialog_primary);
		String positiveText = StringUtils.isEmpty(buttonTexts[0]) ? defaultPositiveText
				: buttonTexts[0];
		String negativeText = buttonTexts.length < 2 || StringUtils.isEmpty(buttonTexts[1]) ? defaultNegativeText
				: buttonTexts[1];
		primaryButton.setText(positiveText);
		positiveButton.setText(negativeText);
		primaryButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		CheckBox box = ((CheckBox) tripleView.findViewById(R.id.smart_dialog_option1));
		// The layout may lack the checkbox; when it is absent both cases are skipped.
		if (needBotton && box != null) {
			box.setVisibility(View.VISIBLE);
		} else if (!needBotton && box != null) {
			box.setVisibility(View.GONE);
		}
		StatusBarTinter.applyTheme(tripleView, context);
	}

	/**
	 * Only primaryButton and tertiaryButton are wired, reporting 0 and 2 through onClick, which
	 * needs a dialogListener for the tertiary button.
	 */
	public void showPlainDialog() {
		setContentView(R.layout.dialog_book_shelf_del);
		boolean isNightModeEnabled = BrowserSettings.getInstance().isNightMode();
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.smart_dialog_plain_body);
		TextView messageText = (TextView) findViewById(R.id.smart_dialog_list_message);
		TextView extraMessageText = (TextView) findViewById(R.id.smart_dialog_plain_text);
		View buttonDivider = findViewById(R.id.smart_dialog_plain_divider);
		primaryButton = (Button) findViewById(R.id.smart_dialog_list_primary);

		tertiaryButton = (Button) findViewById(R.id.smart_dialog_list_last);
		StatusBarTinter.applyTheme((ViewGroup)findViewById(R.id.smart_dialog_plain_root), context);

		primaryButton.setOnClickListener(this);
		tertiaryButton.setOnClickListener(this);

	}

	/**
	 * @param show
	 *            表示是否要显示toggleLayout，true表示显示，false表示不显示
	 */
	public void showSwitchPanel(boolean show, String message) {
		// The message goes into the plain-text view, and the toggle row shows only when show is
		// true; its listener gets the detail layout and image to act on. Buttons report 0 and 2
		// through onClick.
		View singleChoiceView = LayoutInflater.from(context).inflate(
				R.layout.dialog_install, null);
		setContentView(singleChoiceView);
		LinearLayout layout = (LinearLayout) singleChoiceView
				.findViewById(R.id.smart_dialog_plain_body);
		TextView messageText = (TextView) singleChoiceView
				.findViewById(R.id.smart_dialog_plain_text);
		View arrowImageView = singleChoiceView
				.findViewById(R.id.smart_dialog_install_arrow);
		View loadingImageView = singleChoiceView
				.findViewById(R.id.smart_dialog_install_loading);
		primaryButton = (Button) singleChoiceView
				.findViewById(R.id.smart_dialog_list_primary);
		tertiaryButton = (Button) singleChoiceView
				.findViewById(R.id.smart_dialog_list_last);
		View rl = singleChoiceView
				.findViewById(R.id.smart_dialog_plain_divider);
		singleChoiceView.findViewById(R.id.smart_dialog_install_line);
		LinearLayout toggleLayout = (LinearLayout) singleChoiceView
				.findViewById(R.id.smart_dialog_install_toggle);
		RelativeLayout detailLayout = (RelativeLayout) singleChoiceView
				.findViewById(R.id.smart_dialog_install_detail);
		ImageView detailImage = (ImageView) singleChoiceView
				.findViewById(R.id.smart_dialog_install_detail_image);

		messageText.setText(message);

		if (show) {
			toggleLayout.setVisibility(View.VISIBLE);
		} else {
			toggleLayout.setVisibility(View.GONE);
		}
		toggleLayout
		.setOnClickListener(new ToggleClickListener(this, detailLayout, detailImage));

		primaryButton.setOnClickListener(this);
		tertiaryButton.setOnClickListener(this);
	}

	public void showSwitchSettings() {
		setContentView(R.layout.dialog_ttg_alarm_clock);
		ImageView closeIcon = (ImageView) findViewById(R.id.smart_dialog_switch_close);
		// Records in settings that the panel was shown as soon as it is built; the close icon and
		// switch row use their own listener objects.
		BrowserSettings.getInstance().setSwitchSettingsShown(true);

		closeIcon.setOnClickListener(new SwitchClickListener(this));
		KSwitchLinearView switchLayout = (KSwitchLinearView) findViewById(R.id.smart_dialog_switch_row);
		switchLayout
				.setOnKViewChangeListener(new SwitchChangeListener(this));

		ViewGroup circleLayout = (ViewGroup) findViewById(R.id.smart_dialog_switch_root);
		StatusBarTinter.applyTheme(circleLayout, context);

	}

	public void setWindowPadding(int left, int top, int right, int bottom) {
		// Padding goes on the decor view while the window becomes full width with content height,
		// so the padding is what keeps the content off the screen edges.
		Window dialogWindow = getWindow();
		View decor = dialogWindow.getDecorView();
		decor.setPadding(left, top, right, bottom);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}
}
