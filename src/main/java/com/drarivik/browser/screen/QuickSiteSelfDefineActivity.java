package com.drarivik.browser.screen;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

/**
 * Adds or edits a quick-access cell: shows AddEditQuickAccessSiteFragment with the extras it was
 * started with (url, title, grid position), and returns its url and title with RESULT_OK.
 */
public class QuickSiteSelfDefineActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            AddEditQuickAccessSiteFragment fragment = new AddEditQuickAccessSiteFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
