/*
 * A title bar whose left text view shows the title and acts as a back control, plus an action
 * button and an image that callers reach through getters. The title, its text size in sp and the
 * action label come from XML attributes. onFinishInflate applies them after binding the children
 * by the back, action and img ids. A tap on back hides the soft keyboard and runs the hosting
 * activity's back action 50 milliseconds later.
 */
package com.drarivik.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.assistant.R;

/**
 * 标题栏
 */
public class KTitle extends FrameLayout implements View.OnClickListener {

	
	private TextView backButton;
	private Button actionButton;
	private ImageView actionImage;
	private String title = null;
	private int textSize;
	private String actionText = null;

	/**
	 * When the bar is built in code, it inflates its own layout and calls onFinishInflate itself,
	 * because the framework calls that method only after XML inflation; title and action text stay
	 * null here.
	 */
	public KTitle(Context context) {
		super(context);
		inflate(getContext(), R.layout.title, this);
		this.onFinishInflate();
	}

	public KTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KPref);
		title = a.getString(R.styleable.KPref_titletext);
		// Zero means no size was given, and the view then keeps its default text size.
		textSize = a.getInt(R.styleable.KPref_textsize, 0);
		actionText = a.getString(R.styleable.KPref_action);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		actionButton = (Button) findViewById(R.id.action);
		backButton = (TextView) findViewById(R.id.back);
		actionImage = (ImageView) findViewById(R.id.img);
		if (!TextUtils.isEmpty(title)) {
			backButton.setText(title);
			if (textSize != 0) {
				backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			}
		}
		backButton.setOnClickListener(this);
		if (!TextUtils.isEmpty(actionText)) {
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(actionText);
		}
		setBackgroundResource(R.drawable.title_bg);
		// Registering the bar itself makes it clickable, so taps on its empty area are consumed
		// here and fall through the switch below with no action.
		setOnClickListener(this);
	}

	public Button getActionButton() {
		return actionButton;
	}

	public TextView getBackButton() {
		return backButton;
	}

	public ImageView getActionImg() {
		return actionImage;
	}

	public void setTitle(int id) {
		setTitle(getContext().getString(id));
	}

	/**
	 * backButton must already be bound by onFinishInflate; a null title is shown as empty.
	 */
	public void setTitle(String newTitle) {
		if (newTitle == null) {
			title = "";
		} else {
			title = newTitle;
		}
		backButton.setText(title);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Context context = getContext();
			// SmartActivity is tested first because it is also an Activity. It goes through its
			// own onBackPressed, while other activities are finished with the same slide
			// transition.
			if (context instanceof SmartActivity) {
				hideKeyboard((SmartActivity) context);
				this.postDelayed(new KTitle$1(this, context), 50);
			} else if (context instanceof Activity) {
				hideKeyboard((Activity) context);
				this.postDelayed(new KTitle$2(this, context), 50);
			}
			break;
		}
	}

	public void hideKeyboard(Activity aty) {
		InputMethodManager imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			View view = aty.getCurrentFocus();
			if (view != null) {
				IBinder windowToken = view.getWindowToken();
				if (windowToken != null) {
					imm.hideSoftInputFromWindow(windowToken, 2);
				}
			}
		}
	}
}
