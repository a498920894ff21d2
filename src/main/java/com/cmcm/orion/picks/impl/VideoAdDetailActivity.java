/*
 * Shows an end screen for a video ad. launch stores the ad controller and optional cover and icon
 * bitmaps in static fields and starts the activity, which reads them in onCreate and onResume. The
 * screen displays the cover, title, icon and a download count. It reports a create-view event on
 * creation and a click-tracking event when the call-to-action or cover is tapped. Replay resets
 * the controller, keeps its mute state and hands it back to IncentiveVideoPlayActivity, while
 * close just finishes.
 */
package com.cmcm.orion.picks.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.orion.adsdk.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.Random;

public class VideoAdDetailActivity extends Activity implements View.OnClickListener {

    private ImageView replayButton;

    private ImageView closeButton;

    private ImageView coverView;

    private TextView titleView;

    private ImageView iconView;

    private TextView downloadCountView;

    private Button ctaButton;

    /**
     * Static hand-off from launch; only launch assigns it, so it still refers to the last launched
     * ad after the activity finishes.
     */
    private static VastAdController adData;

    /**
     * Weak references let these bitmaps be collected; onResume then decodes the cached cover
     * instead.
     */
    private static WeakReference<Bitmap> coverBitmapRef;

    private static WeakReference<Bitmap> iconBitmapRef;

    /**
     * Returns false and starts nothing when context or ad is null. A null bitmap clears the
     * previous reference, so an image from an earlier launch is not shown. FLAG_ACTIVITY_NEW_TASK
     * is set because context need not be an activity.
     */
    public static boolean launch(Context context, VastAdController ad, Bitmap cover, Bitmap icon) {
        boolean result = false;
        if (context != null && ad != null) {
            adData = ad;
            if (cover != null) {
                coverBitmapRef = new WeakReference<Bitmap>(cover);
            } else {
                coverBitmapRef = null;
            }
            if (icon != null) {
                iconBitmapRef = new WeakReference<Bitmap>(icon);
            } else {
                iconBitmapRef = null;
            }
            Intent intent = new Intent(context, VideoAdDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            result = true;
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cm_activity_video_detail);

        // If launch has not stored an ad, the activity closes before any views are looked up.
        if (adData == null) {
            finish();
            return;
        }
        replayButton = (ImageView) findViewById(R.id.iv_replay);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        titleView = (TextView) findViewById(R.id.tv_title);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        coverView = (ImageView) findViewById(R.id.iv_cover_image);
        downloadCountView = (TextView) findViewById(R.id.tv_download_num);
        ctaButton = (Button) findViewById(R.id.btn_calltoaction);

        replayButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ctaButton.setOnClickListener(this);
        coverView.setOnClickListener(this);
        
        VastAdController ad = adData;
        // Creation is reported only when the controller has a model.
        if(null != ad && null != ad.getModel()) {
            dispatchEvent(VastEvent.CREATE_VIEW);
        }
    }

    private static void dispatchEvent(VastEvent event) {
        if (adData != null) {
            adData.reportEvent(event, 0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bitmap cover = null;
        // Views are refilled on every resume, so a cover collected while paused is reloaded from
        // the cache.
        if (adData != null && adData.getModel() != null) {
            if (coverBitmapRef != null && coverBitmapRef.get() != null) {
                coverView.setImageBitmap(coverBitmapRef.get());
                cover = coverBitmapRef.get();
            } else {
                // Falls back to decoding the cached copy of the model's image URL; if that also
                // yields nothing, the cover view is left unchanged.
                String coverUrl = ImageUrlResolver.getCachePath(adData.getModel().getImageUrl());
                cover = BitmapDecoder.decode(coverUrl);
                if (cover != null) {
                    coverView.setImageBitmap(cover);
                }
            }

            titleView.setText(adData.getModel().getTitle());
            // Without its own icon, the cover bitmap from either source is reused as the icon.
            if (iconBitmapRef != null && iconBitmapRef.get() != null) {
                iconView.setImageBitmap(iconBitmapRef.get());
            } else if (cover != null) {
                iconView.setImageBitmap(cover);
            }

            String downloadNum = adData.getDownloadNum();
            // With no count set, a random base from 1,000,000 to 10,999,998 is formatted in the
            // default locale and wrapped in parentheses; for example, 2500000 becomes
            // "(2,500,000)" in English locales. Storing it on the controller keeps the same value
            // on later resumes.
            if (TextUtils.isEmpty(downloadNum)) {
                int preDefineBase = 1000000 + new Random().nextInt(9999999);
                downloadNum = "(" + NumberFormat.getInstance().format((long) preDefineBase) + ")";
                adData.setDownloadNum(downloadNum);
            }
            downloadCountView.setText(downloadNum);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_replay) {
            // The mute state is read before reset() and written back after it, so the replay keeps
            // the current mute choice whatever reset() changes.
            Boolean isMute = adData.isMuted();
            VideoAdDetailActivity.adData.reset();
            VideoAdDetailActivity.adData.setMuted(isMute.booleanValue());
            // The play activity receives the same controller, and this screen finishes so the
            // replay does not stack on top of it.
            IncentiveVideoPlayActivity.launch(this, VideoAdDetailActivity.adData);
            finish();
        } else if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.btn_calltoaction || id == R.id.iv_cover_image) {
            // The controller handles the click first, then click tracking is reported.
            adData.handleClick(this);
            dispatchEvent(VastEvent.CLICK_TRACKING);
        }
    }

}
