/*
 * Shows a full-screen image gallery over the lock screen for the image URLs and start index passed
 * in the intent. Both save buttons are hidden, and the back button and the gallery's close
 * callback finish the activity. The activity registers as the gallery's image listener only when a
 * news id is present, so save events are logged only with an id.
 */
package com.drarivik.browser.news.screenlocknews.activity;

import com.cmcm.assistant.R;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivik.base.ui.SmartActivity;
import com.drarivik.base.ui.TitleBarHelper;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.browser.news.screenlocknews.helper.ScreenLockHelper;
import com.drarivik.browser.view.ImageGalleryLayout;

import java.util.HashMap;

public class LockNewsImageGalleryActivity extends SmartActivity implements ImageGalleryLayout.OnImageListener{

    private String newsId;
    private TextView backButton;
    private Typeface iconTypeface;
    /**
     * Set as text on views that use the icon typeface, so each is drawn as a glyph from that font.
     */
    private  final String backIcon = "\ue927";
    private final String saveIcon = "\ue95e";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are added before setContentView so the gallery window can show over the
        // lock screen.
        ScreenLockHelper.showOverKeyguard(getWindow());
        setContentView(R.layout.imagegallery);
        TitleBarHelper.setColors(this, R.color.cmbm_bg_black, R.color.cmbm_bg_black, false);
        // Swipe-back is turned off, so only the back button or the gallery's close callback leaves
        // the screen.
        setSwipeBackEnabled(false);
        iconTypeface = FileUtils3.getIconTypeface();

        backButton = (TextView) findViewById(R.id.imagegallery_back_button);
        backButton.setTypeface(iconTypeface);
        backButton.setText(backIcon);
        backButton.setTextColor(Color.parseColor("#ffffff"));

        ImageGalleryLayout imagegallery = (ImageGalleryLayout) findViewById(R.id.imagegallesry);

        Intent intent = getIntent();
        // Starts at index 0 when the intent has no current_index.
        int currentIndex = intent.getIntExtra("current_index", 0);
        newsId = intent.getStringExtra("newsid");
        // Expects a String array under "urls"; the cast fails if another type is stored there.
        String[] urls = (String[]) intent.getSerializableExtra("urls");

        imagegallery.setShareType(2);
        imagegallery.setImages(urls,null,currentIndex);

        View saveButton = findViewById(R.id.save_button);
        // Both the activity's save button and the gallery's own save view are made invisible.
        saveButton.setVisibility(View.INVISIBLE);

        TextView textView = (TextView) imagegallery.findViewById(R.id.imagegallery_save_button);
        textView.setTypeface(iconTypeface);
        textView.setText(saveIcon);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setVisibility(View.INVISIBLE);
        // With an empty or null news id no listener is set, so onImageSave is never called and
        // nothing is logged.
        if (!TextUtils.isEmpty(newsId)) {
            imagegallery.setOnImageListener(this);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each of the three overrides marks the root layout as fitting system windows from API 19 on,
     * keeping content clear of the black title and status area.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        ViewGroup mContentParent = (ViewGroup) findViewById(android.R.id.content);
        if (mContentParent != null && mContentParent.getChildAt(0) != null && Build.VERSION.SDK_INT >= 19) {
                mContentParent.getChildAt(0).setFitsSystemWindows(true);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ViewGroup mContentParent = (ViewGroup) findViewById(android.R.id.content);
        if (mContentParent != null && mContentParent.getChildAt(0) != null && Build.VERSION.SDK_INT >= 19) {
            mContentParent.getChildAt(0).setFitsSystemWindows(true);
        }
    }
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ViewGroup mContentParent = (ViewGroup) findViewById(android.R.id.content);
        if (mContentParent != null && mContentParent.getChildAt(0) != null && Build.VERSION.SDK_INT >= 19) {
            mContentParent.getChildAt(0).setFitsSystemWindows(true);
        }
    }
    @Override
    public void onImageChanged(String url) {

    }

    @Override
    public void onImageSave(String url) {
        // Logs the news id together with the saved image URL.
        HashMap<String, String> behaviorArgs = new HashMap<String, String>();
        behaviorArgs.put("newsid", newsId);
        behaviorArgs.put("url", url);
        //埋点日志
        BehaviorLogManager.onClick("imageviewer", "picturerestore", behaviorArgs);
    }

    /**
     * The gallery's close finishes the activity whatever position it reports.
     */
    @Override
    public void onGalleryClose(int position) {
        finish();
    }
}
