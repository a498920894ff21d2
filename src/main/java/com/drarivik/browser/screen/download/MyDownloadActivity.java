/*
 * Hosts DownloadingManagementFragment under a top bar with back and edit buttons, and keeps the
 * edit button's label in step with the fragment's edit mode. The edit button and the back key both
 * go through setEditMode, which updates the fragment before the label. The fragment reads mTopBar
 * to enable the edit button and calls setEditMode to enter edit mode.
 */
package com.drarivik.browser.screen.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cmcm.assistant.R;

/** The download list screen: a top bar (back, edit) over DownloadingManagementFragment. */
public class MyDownloadActivity extends Activity {
    /**
     * Public so that the fragment can enable the edit button while tasks are listed.
     */
    public TopBar mTopBar;
    DownloadingManagementFragment mFragment;
    private View mProcessingView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDownloadActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_activity);
        mTopBar = new TopBar((Button) findViewById(R.id.download_edit));
        mProcessingView = findViewById(R.id.download_processing);
        findViewById(R.id.download_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopBar.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(!mFragment.mIsEditMode);
            }
        });
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up rather than added a second time; commitNow adds it before onCreate returns.
        if (savedInstanceState == null) {
            mFragment = new DownloadingManagementFragment();
            getFragmentManager().beginTransaction().add(R.id.download_container, mFragment).commitNow();
        } else {
            mFragment = (DownloadingManagementFragment) getFragmentManager().findFragmentById(R.id.download_container);
        }
    }

    public void setEditMode(boolean editMode) {
        mFragment.setEditMode(editMode);
        mTopBar.editButton.setText(editMode ? R.string.download_done : R.string.download_edit);
    }

    /** Shows that a task action (pause, delete) runs. */
    public void setProcessing(boolean processing) {
        mProcessingView.setVisibility(processing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, and only a second back closes the screen.
        if (mFragment != null && mFragment.mIsEditMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /** The top bar's edit button, enabled while the list has tasks. */
    public static class TopBar {
        final Button editButton;

        TopBar(Button editButton) {
            this.editButton = editButton;
        }

        public void setEditEnabled(boolean enabled) {
            editButton.setEnabled(enabled);
        }
    }
}
