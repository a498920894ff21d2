/*
 * Reads the image URLs, start index and news id from the intent and hands the first two to
 * ImageGalleryLayout, then listens to it. Saving an image logs a behavior click with the news id
 * and URL. The gallery's close, like the back button, finishes the activity.
 */
package com.drarivik.browser.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.SmartActivity;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.view.ImageGalleryLayout;

import java.util.HashMap;

/**
 * The news detail page's full-screen image viewer: the page's images (extras "urls",
 * "current_index", "newsid") to swipe through and save; back or the gallery's close ends it.
 */
public class ImageGalleryActivity extends SmartActivity implements ImageGalleryLayout.OnImageListener {
    private String newsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagegallery);
        Intent intent = getIntent();
        newsId = intent.getStringExtra("newsid");
        ImageGalleryLayout gallery = (ImageGalleryLayout) findViewById(R.id.imagegallesry);
        // The URLs must arrive as a serializable String array. Without "current_index" the gallery
        // opens at the first image.
        gallery.setImages((String[]) intent.getSerializableExtra("urls"), null, intent.getIntExtra("current_index", 0));
        gallery.setOnImageListener(this);
        findViewById(R.id.imagegallery_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onImageChanged(String url) {
    }

    @Override
    public void onImageSave(String url) {
        HashMap<String, String> args = new HashMap<String, String>();
        // newsId is null if the extra was missing; HashMap keeps the null value.
        args.put("newsid", newsId);
        args.put("url", url);
        BehaviorLogManager.onClick("imageviewer", "picturerestore", args);
    }

    @Override
    public void onGalleryClose(int position) {
        finish();
    }
}
