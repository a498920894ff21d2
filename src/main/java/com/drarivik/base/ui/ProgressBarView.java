/*
 * A loading dialog with no title, holding a progress bar and a message line that initViews looks
 * up once from the inflated layout. The message can be set directly or from a string resource.
 * dismiss is skipped while the owning activity is finishing.
 */
package com.drarivik.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.DeviceProfile;

/**
 * ProgressBar dialog
 */
public class ProgressBarView extends Dialog {

	private Context context;
	private View contentView;

	private ProgressBar progressBar;
	private TextView messageView;

	public ProgressBarView(Context context) {
		super(context, R.style.SmartDialogTheme);
		this.context = context;
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		contentView = getLayoutInflater().inflate(R.layout.loadding_dialog_layout, null);
		setContentView(contentView);
		initViews();
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.loadding_view);
		messageView = (TextView) findViewById(R.id.loadding_message);
	}
	
	public void setMessage(String message) {
		String temp = message;
		// A null message is shown as empty text.
		if (temp == null) {
			temp = "";
		}
		messageView.setText(temp);
	}
	
	public void setMessageResId(int resId) {
		if (context != null){
			setMessage(context.getResources().getString(resId));
		}
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}

	@Override
	public void dismiss() {
		if (context != null) {
			// The context is cast to Activity, so dismissing requires the dialog to have been
			// created with an Activity.
			if (!((Activity) context).isFinishing()) {
				super.dismiss();
			}
		}
	}
	
	public void setTopMargin(int margin) {
		View temp = findViewById(R.id.loadding_layout);
		// The loadding_layout view must sit in a LinearLayout. The margin is given in dp and
		// converted to pixels.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) temp.getLayoutParams();
		params.topMargin = DeviceProfile.dpToPx(margin);
		temp.setLayoutParams(params);
	}
}
