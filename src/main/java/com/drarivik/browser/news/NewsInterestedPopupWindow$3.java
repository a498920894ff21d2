/*
 * Confirm-button listener. It marks the popup as submitted and copies the label of each checked
 * box into localTags when the box's tag is "local", or into newsTags otherwise. It then dismisses
 * the popup, which reports both lists.
 */
package com.drarivik.browser.news;

import android.view.View;
import android.widget.CheckBox;

class NewsInterestedPopupWindow$3 implements View.OnClickListener {
    final NewsInterestedPopupWindow window;

    NewsInterestedPopupWindow$3(NewsInterestedPopupWindow newsInterestedPopupWindow) {
        this.window = newsInterestedPopupWindow;
    }

    @Override
    public void onClick(View v) {
        this.window.hasSubmitted = true;
        for (int i = 0; i < this.window.tagsLayout.getChildCount(); i++) {
            CheckBox childAt = (CheckBox) this.window.tagsLayout.getChildAt(i);
            if (childAt.isChecked()) {
                if (childAt.getTag().equals("local")) {
                    this.window.localTags.add(childAt.getText().toString());
                } else {
                    this.window.newsTags.add(childAt.getText().toString());
                }
            }
        }
        // Dismissal triggers onDismiss, so hasSubmitted and both lists must be filled before this
        // call.
        this.window.dismiss();
    }
}
