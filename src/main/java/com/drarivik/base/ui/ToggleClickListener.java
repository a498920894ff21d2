/*
 * Toggles the dialog's pending flag on each tap and shows it in the row. When the flag is set, the
 * row gets the second selector background and the icon is shown. When it is cleared, the row gets
 * the first selector and the icon is hidden.
 */
package com.drarivik.base.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcm.assistant.R;
import com.drarivik.base.ApiCompatibilityUtils;

class ToggleClickListener implements View.OnClickListener{

	final SmartDialog dialog;
	final RelativeLayout layout;
	final ImageView icon;
	
		ToggleClickListener(SmartDialog dialog, RelativeLayout layout, ImageView icon){
			this.dialog = dialog;
			this.layout = layout;
			this.icon = icon;
		}
		
		@Override
		public void onClick(View v) {
			if(dialog.hasPendingFlag){
				ApiCompatibilityUtils.setBackground(layout,dialog.context.getResources().getDrawable(R.drawable.clean_tips_item_selector));
				icon.setVisibility(View.GONE);
				dialog.hasPendingFlag = false;
			}else{
				ApiCompatibilityUtils.setBackground(layout,dialog.context.getResources().getDrawable(R.drawable.clean_tips_item_selector_2));
				icon.setVisibility(View.VISIBLE);
				dialog.hasPendingFlag = true;
			}
			// The flag is copied into checkedStates[0], so a row that starts cleared reads true
			// after one tap and false after two.
			dialog.checkedStates[0] = dialog.hasPendingFlag;
		}
	}
