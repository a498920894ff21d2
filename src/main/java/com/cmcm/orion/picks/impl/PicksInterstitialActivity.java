/*
 * Shows a full-screen portrait interstitial for an ad passed in through static fields: other code
 * sets ad, adListener and optionally a banner view through setBannerView before the activity
 * starts. onCreate either puts the banner view in the layout or fills the icon, cover, title,
 * description and button from the native ad. In both cases bindAd then registers the body for
 * tracking and relays impression and click callbacks to adListener. When neither source is
 * available, the activity finishes at once. Resume and pause are forwarded to the ad, and
 * destruction reports dismissal and drops the banner.
 */
package com.cmcm.orion.picks.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.orion.adsdk.AdDetailConfig;
import com.cmcm.orion.adsdk.AppContext;
import com.cmcm.orion.adsdk.BitmapListener;
import com.cmcm.orion.adsdk.R;
import com.cmcm.orion.picks.api.InterstitialAdListener;
import com.cmcm.orion.picks.api.OrionNativeAd;

public class PicksInterstitialActivity extends Activity {

    private RelativeLayout parentLayout;

    private View rootView;

    private ImageView iconView;

    private ImageView closeView;

    private TextView titleView;

    private ImageView coverImageView;

    private TextView descView;

    private View detailView;

    private Button ctaButton;
    
    private LinearLayout bodyInnerLayout;

    private static boolean rootClickable = false;

    /**
     * Shared across launches and cleared in onDestroy, so a later launch without a new banner
     * falls back to the native layout.
     */
    private static View bannerView;
    
    /**
     * Package-visible static state read in onCreate and the lifecycle methods; onDestroy leaves it
     * set, so it keeps pointing at the last ad until other code replaces it.
     */
    static OrionNativeAd ad;

    /**
     * Optional; every call site checks it for null first.
     */
    static InterstitialAdListener adListener = null;

    private ActivityClickListener clickListener = new ActivityClickListener(this);

    /**
     * Reads the static ad, so it may only be called after ad has been assigned.
     */
    static boolean isAdTypeEight() {
        return ad.getAdType() == 8;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme and the no-title feature are applied before setContentView, because Android
        // rejects requestWindowFeature once content has been set.
        setTheme(R.style.cm_interstital);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cm_activity_picks_interstitial);

        rootView = findViewById(R.id.root_view);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        coverImageView = (ImageView) findViewById(R.id.iv_coverimage);
        closeView = (ImageView) findViewById(R.id.iv_close);
        titleView = (TextView) findViewById(R.id.tv_title);
        detailView = findViewById(R.id.ll_ad_detail);
        descView = (TextView) findViewById(R.id.tv_des);
        ctaButton = (Button) findViewById(R.id.btn_calltoaction);
        bodyInnerLayout = (LinearLayout) findViewById(R.id.ll_ad_body_inner);
        parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);

        // A clickable root consumes taps that land outside the child views, even when it has no
        // listener.
        rootView.setClickable(true);

        iconView.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        descView.setOnClickListener(clickListener);
        bodyInnerLayout.setOnClickListener(clickListener);
        ctaButton.setOnClickListener(clickListener);
        
        // The cover width is the screen width less 16 dp, and its height is the width divided by
        // 1.9. For example, on a 1080 px screen where 16 dp is 48 px, the cover is 1032 px wide
        // and (int)(1032 / 1.9) = 543 px tall; the 10 dp value becomes its top margin.
        int paddingLeft = AdLoaderListener.getScreenWidth(this) - AdLoaderListener.dpToPx(16, this);
        int paddingTop = AdLoaderListener.dpToPx(10, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(paddingLeft, (int) (paddingLeft / 1.9));
        params.setMargins(0, paddingTop, 0, 0);
        coverImageView.setLayoutParams(params);

        detailView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                try {
                    // Any failure, from an unparsable URI to no activity handling the intent, is
                    // caught and ignored, so the tap then does nothing.
                    Intent intent = Intent.parseUri(AdDetailConfig.detailUri, 0);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                finish();
            }
        });

        if (rootClickable) {
            rootView.setOnClickListener(clickListener);
        }

        // A supplied banner replaces everything in the parent layout at a fixed 320 x 480 dp and
        // skips the native field binding below.
        if (bannerView != null) {
            parentLayout.removeAllViews();
            parentLayout.addView(bannerView, new ViewGroup.LayoutParams(
		    AdLoaderListener.dpToPx(320, this), AdLoaderListener.dpToPx(480, this)));

            bindAd();
        } else if (ad != null && AppContext.getImageDownloadListener() != null) {
            AppContext.getImageDownloadListener().onBitmapLoaded(ad.getIconUrl(), new BitmapListener() {
                // icon
            });

            AppContext.getImageDownloadListener().onBitmapLoaded(ad.getCoverImageUrl(), new BitmapListener() {
                // coverImage
            });

            titleView.setText(ad.getTitle());

            descView.setText(ad.getDescription());

            String action = ad.getButtonText();
            // A null or empty button text falls back to the default string resource.
            if (TextUtils.isEmpty(action)) {
                action = getString(R.string.interstitial_default_button_text);
            }
            ctaButton.setText(action);

            bindAd();

        } else {
            // With nothing to show, the activity closes immediately; onDestroy still runs and
            // reports dismissal.
            finish();
        }
    }

    /**
     * Registers the body container with the ad for view and click tracking, and relays the ad's
     * shown and clicked callbacks to adListener when one is set; it does nothing if ad is null.
     */
    private void bindAd() {
        if (ad != null) {
            ad.registerView(bodyInnerLayout);
            ad.setImpressionListener(new OrionNativeAd.OrionImpressionListener() {

                @Override
                public final void onAdShown() {
                    if (adListener != null) {
                        adListener.onAdDisplayed();
                    }
                }

                @Override
                public final void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }
            });
        }
    }

    public static void setBannerView(View view) {
        bannerView = view;
    }

    /**
     * 基本生命週期
     */
    @Override
    protected void onResume() {

        super.onResume();

        // Portrait is enforced on every return to the foreground; the request is only made when
        // the current orientation differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        // Paired with pause in onPause so the ad follows the activity's visibility.
        if (ad != null) {
            ad.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (ad != null) {
            ad.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissal is reported on every destroy, including the early finish when no ad was
        // available.
        if (adListener != null) {
            adListener.onAdDismissed();
        }
        bannerView = null;
    }
}
