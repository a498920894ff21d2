/*
 * Shows the interest picker prefilled from the GENDER and INTEREST extras. Pressing OK returns the
 * selected IDs under "editContent" and the gender as "1" for male or "2" otherwise, with result
 * code 1007, while the skip button finishes without setting a result.
 */
package com.drarivik.browser.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcm.assistant.R;
import com.drarivik.browser.screen.SplashFragmentSelectInterest;
import com.drarivik.browser.screen.TintModeActivity;

/**
 * 编辑感兴趣
 */
public class EditInterestActivity extends TintModeActivity {

    SplashFragmentSelectInterest interestView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        setContentView(R.layout.splash_fragment_select_interest_layout);
        getLayoutInflater().inflate(R.layout.splash_fragment_select_interest_layout_content, (FrameLayout) findViewById(R.id.content_layout));
        interestView = (SplashFragmentSelectInterest) findViewById(R.id.select_interest_id);
        String  gender = getIntent().getStringExtra("GENDER");
        String interest = getIntent().getStringExtra("INTEREST");
        // Gender "0" restores only the selected IDs; any other value also presets the gender, with
        // "1" read as male.
        if(!gender.equals("0")) {
            interestView.initSelection(gender.equals("1"),interest);
        }else {
            interestView.setSelectedIDs(interest);
        }
        interestView.setOKClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String interest = interestView.getSelectedIDs();
                Intent data = new Intent();
                data.putExtra("editContent",interest);
                data.putExtra("gender",interestView.isMale()? "1":"2");
                setResult(1007, data);
                finish();

            }
        });
        // Finishing without setResult leaves the caller with the default cancelled result.
        interestView.setSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * Uses 1007 as the request code, the same number the OK handler returns as its result code.
     */
    public static void launch(Activity activity, String gender, String interestArray) {
        Intent intent = new Intent(activity, EditInterestActivity.class);
        intent.putExtra("GENDER", gender);
        intent.putExtra("INTEREST", interestArray);
        activity.startActivityForResult(intent,1007);
    }
}
