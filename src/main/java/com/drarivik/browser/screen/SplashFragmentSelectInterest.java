/*
 * The interest picker of the first run (also on the edit-interest screen): the reader's gender, the
 * news interests (names and ids from the select_interest arrays) as check boxes, and OK / skip
 * buttons whose listeners the screen sets. The selection is a comma-joined list of ids. It is one
 * page, so there is no page of its own for back to return to.
 */
package com.drarivik.browser.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cmcm.assistant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashFragmentSelectInterest extends LinearLayout {
    private final String[] ids;
    private final List<CheckBox> boxes = new ArrayList<CheckBox>();
    private final RadioButton male;
    private final RadioButton female;
    private final Button okButton;
    private final Button skipButton;

    public SplashFragmentSelectInterest(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        RadioGroup gender = new RadioGroup(context);
        gender.setOrientation(HORIZONTAL);
        male = new RadioButton(context);
        male.setText(R.string.interest_male);
        female = new RadioButton(context);
        female.setText(R.string.interest_female);
        gender.addView(male);
        gender.addView(female);
        addView(gender);
        ids = getResources().getStringArray(R.array.select_interest_ids);
        String[] names = getResources().getStringArray(R.array.select_interest_names);
        for (int i = 0; i < ids.length; i++) {
            CheckBox box = new CheckBox(context);
            box.setText(names[i]);
            boxes.add(box);
            addView(box);
        }
        okButton = new Button(context);
        okButton.setText(R.string.interest_ok);
        addView(okButton);
        skipButton = new Button(context);
        skipButton.setText(R.string.interest_skip);
        addView(skipButton);
    }

    public boolean canGoBack() {
        return false;
    }

    /** The gender and, with it, the interests chosen before. */
    public void initSelection(boolean isMale, String selectedIds) {
        male.setChecked(isMale);
        female.setChecked(!isMale);
        setSelectedIDs(selectedIds);
    }

    /** Checks the interests whose ids the comma-joined list holds, and only those. */
    public void setSelectedIDs(String selectedIds) {
        List<String> selected = selectedIds == null ? new ArrayList<String>() : Arrays.asList(selectedIds.split(","));
        for (int i = 0; i < ids.length; i++) {
            boxes.get(i).setChecked(selected.contains(ids[i]));
        }
    }

    public String getSelectedIDs() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (boxes.get(i).isChecked()) {
                sb.append(sb.length() == 0 ? "" : ",").append(ids[i]);
            }
        }
        return sb.toString();
    }

    public boolean isMale() {
        return male.isChecked();
    }

    public void setOKClickListener(OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setSkipClickListener(OnClickListener listener) {
        skipButton.setOnClickListener(listener);
    }
}
