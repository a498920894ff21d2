/*
 * Full-screen activity that plays a cached VAST video ad on a TextureView and reports its progress
 * through a VastAdController. launch stores the controller in a static field before starting the
 * activity, and onCreate reads the ad model from it. Playback needs both a resumed activity and an
 * available surface, so onResume and onSurfaceTextureAvailable each call startPlayback. That
 * method prepares the player on the cached file and seeks to the controller's saved play time.
 * progressUpdater then polls every 200 ms to drive the progress bar, the visibility of the close
 * and learn-more controls, and the quartile events. pausePlayback saves the position into the
 * controller for the next resume, and finish hands over to VideoAdDetailActivity for the end-card
 * and overlay ad types.
 */
package com.cmcm.orion.picks.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcm.orion.adsdk.AppContext;
import com.cmcm.orion.adsdk.BitmapListener;
import com.cmcm.orion.adsdk.R;
import com.cmcm.orion.picks.ReceiverListener;
import com.cmcm.orion.picks.api.VastAd;
import com.cmcm.orion.picks.api.VastVideoProgressListener;
import com.cmcm.orion.picks.internal.loader.AdItem;
import com.drarivik.base.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class IncentiveVideoPlayActivity extends Activity implements TextureView.SurfaceTextureListener, View.OnClickListener, ReceiverListener {
    private VastTextureView textureView;
    private TextureMediaPlayer mediaPlayer;
    ProgressBar progressBar;
    private ImageView closePortraitButton;
    private ImageView volumePortraitButton;

    private ImageView closeLandscapeButton;
    private ImageView volumeLandscapeButton;
    private TextView learnMorePortraitView;
    private TextView learnMoreLandscapeView;
    private SurfaceTexture surfaceTexture;
    /**
     * Records that playback was requested, so a surface that arrives later restarts it.
     */
    private boolean playing;
    /**
     * Replaced in onCreate by setMuted, from the controller's muted state and the system volume.
     */
    private boolean muted = true;
    /**
     * True when the surface the player drew to is gone or replaced; onResume then rebuilds the
     * player instead of just restarting it.
     */
    private boolean surfaceChanged;
    private VastModel ad;
    /**
     * Both in milliseconds; duration stays 0 until the player is prepared, so anything reported
     * earlier carries a duration of 0.
     */
    int duration, currentPosition;
    /**
     * Static so the instance that launch starts can reach the controller; the reference outlives
     * the activity.
     */
    static VastAdController adManager;
    private WeakReference<Bitmap> portraitBitmapRef;
    private WeakReference<Bitmap> landscapeBitmapRef;
    private static VastVideoProgressListener progressListener;
    public static boolean launch(Context context, VastAdController manager) {
        // Nothing is started when either argument is null, and the caller gets false.
        if (context == null || manager == null) {
            return false;
        }
        adManager = manager;
        Intent intent = new Intent(context, IncentiveVideoPlayActivity.class);
        // NEW_TASK lets the activity start from a context that is not itself an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(VastAd.TAG,"video activity:onCreate");
        setContentView(R.layout.cm_activity_incentive_video);
        // Without a cached model there is nothing to play: the listener is told so and the
        // activity closes before any view is touched.
        if(adManager == null || adManager.getModel() == null) {
            if(progressListener != null){
                progressListener.onFailed("no cache ad");
            }
            finish();
            return;
        }

        ad = adManager.getModel();
        // The attributes object is changed in place and then passed back to setAttributes so the
        // window applies the full-screen flag.
        getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(getWindow().getAttributes());

        mediaPlayer = new TextureMediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        textureView = (VastTextureView) findViewById(R.id.video_full_screen);
        textureView.setSurfaceTextureListener(this);
        closePortraitButton = (ImageView) findViewById(R.id.vast_img_close_portrait);
        closePortraitButton.setOnClickListener(this);

        volumePortraitButton = (ImageView) findViewById(R.id.vast_img_volume_portrait);
        volumePortraitButton.setOnClickListener(this);

        closeLandscapeButton = (ImageView) findViewById(R.id.vast_img_close_landscape);
        closeLandscapeButton.setOnClickListener(this);
        volumeLandscapeButton = (ImageView) findViewById(R.id.vast_img_volume_landscape);
        volumeLandscapeButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.video_full_screen_progress);

        learnMoreLandscapeView = (TextView) findViewById(R.id.learn_more_landscape);
        learnMoreLandscapeView.setOnClickListener(this);

        learnMorePortraitView = (TextView) findViewById(R.id.learn_more_portrait);
        learnMorePortraitView.setOnClickListener(this);
        if (ad != null) {
            VideoSize videoSize = ad.getVideoSize(this);
            if (videoSize != null) {
                int width = videoSize.getWidth();
                int height = videoSize.getHeight();
                AspectRatioRelativeLayout aspectRatioRelativeLayout = (AspectRatioRelativeLayout) findViewById(R.id.vast_video_view_container);
                // The container keeps the video's width-to-height ratio, for example 1280/720
                // gives 1.78.
                aspectRatioRelativeLayout.setAspectRatio((float) width / height);
            }
        }
        // currentPosition is still 0 here, so the close and learn-more controls start out hidden.
        updateControls();

        // The player is not prepared yet, so these events carry a duration of 0.
        adManager.reportEvent(VastEvent.CREATE_VIEW, this.duration, 0);
        adManager.reportEvent(VastEvent.FULL_SCREEN, duration, 0);
        adManager.reportProgress(duration, 0);
        ad.markShown();

        if(progressListener != null){
            progressListener.onStarted();
        }
        // A volume of 0 mutes; otherwise the current system volume is applied. Passing false keeps
        // this initial state out of the mute and unmute tracking.
        if (adManager.isMuted()) {
            setMuted(0, false);
        } else{
            setMuted(VideoUtils.getCurrentVolume(this), false);
        }


        if (AppContext.getImageDownloadListener() != null && ad != null) {
            List<CompanionAd> adSizeList = ad.getCompanionAds();
            if (adSizeList != null && adSizeList.size() > 0) {

                // pick the companion whose aspect ratio is closest to 1.2
                CompanionAd emliBanner = null;
                float scale = Float.MAX_VALUE;
                float temp;
                for (CompanionAd banner : adSizeList) {
                    // Only companions of at least 300x250 that have image URLs qualify. The one
                    // whose width/height ratio is nearest 1.2 wins, and an exact 1.2 ends the
                    // search. Example: 320x250 (1.28, off by 0.08) beats 400x300 (1.33, off by
                    // 0.13). With equal distances the earlier one stays, because the comparison is
                    // strict.
                    if (banner.getWidth() >= 300 && banner.getHeight() >= 250) {
                        if(banner.getImageUrls() != null && banner.getImageUrls().size() > 0) {
                            temp = (float) banner.getWidth() / banner.getHeight();
                            if (temp != 1.2f) {
                                if (Math.abs(temp - 1.2f) < scale) {
                                    scale = Math.abs(temp - 1.2f);
                                    emliBanner = banner;
                                }
                            } else {
                                emliBanner = banner;
                                break;
                            }
                        }

                    }
                }

                if(emliBanner != null){
                    adManager.setCompanionAd(emliBanner);
                    List<String> list = emliBanner.getImageUrls();
                    // The callback ignores its bitmap; the call only passes the chosen companion's
                    // first image URL to the app's download listener.
                    AppContext.getImageDownloadListener().onBitmapLoaded(list.get(0), new BitmapListener(){
                        @Override
                        public void handleResult(Bitmap result) throws Exception {
                        }
                    });
                }

            }
            // Passes the ad's main image URL the same way, whether or not a companion was chosen.
            AppContext.getImageDownloadListener().onBitmapLoaded(ad.getImageUrl(), new BitmapListener() {
                @Override
                public void handleResult(Bitmap result) throws Exception {
                }
            });
        }
    }

    private void updateControls() {
        updateVolumeButtons();
        updateCloseButtons();
        updateLearnMoreButtons();
    }

    private void updateVolumeButtons() {
        // Only the button for the current orientation is shown, and its icon reflects the muted
        // flag.
        if(VideoUtils.isLandscape(this)){
            volumeLandscapeButton.setVisibility(View.VISIBLE);
            volumeLandscapeButton.setImageResource(
                    muted ? R.drawable.vast_volume_off : R.drawable.vast_volume_on);
            volumePortraitButton.setVisibility(View.GONE);
        } else{
            volumeLandscapeButton.setVisibility(View.GONE);
            volumePortraitButton.setVisibility(View.VISIBLE);
            volumePortraitButton.setImageResource(
                    muted ? R.drawable.vast_volume_off : R.drawable.vast_volume_on);
        }

    }

    final void updateCloseButtons() {
        // Shown only for the overlay type after a quarter of the video has played; with a 20000 ms
        // video that is after 5000 ms. Before preparation both values are 0, so the control stays
        // hidden.
        if(isOverlayType() && currentPosition > (duration * 0.25f)){
            if(VideoUtils.isLandscape(this)){
                closeLandscapeButton.setVisibility(View.VISIBLE);
                closePortraitButton.setVisibility(View.GONE);
            } else{
                closeLandscapeButton.setVisibility(View.GONE);
                closePortraitButton.setVisibility(View.VISIBLE);
            }
        } else{
            closeLandscapeButton.setVisibility(View.GONE);
            closePortraitButton.setVisibility(View.GONE);
        }
    }
    final void updateLearnMoreButtons() {
        if(isOverlayType() && currentPosition > (duration * 0.25f)){
            if(VideoUtils.isLandscape(this)){
                learnMoreLandscapeView.setVisibility(View.VISIBLE);
                learnMorePortraitView.setVisibility(View.GONE);
            } else{
                learnMoreLandscapeView.setVisibility(View.GONE);
                learnMorePortraitView.setVisibility(View.VISIBLE);
            }
        } else{
            learnMoreLandscapeView.setVisibility(View.GONE);
            learnMorePortraitView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation may have changed, so the controls are re-evaluated for the new one.
        updateControls();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug(VastAd.TAG,"video activity:onStart");
        if(adManager != null) {
            adManager.setStarted(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(VastAd.TAG,"video activity:onResume");
        // The receiver is registered here and removed in onPause, so its events arrive only while
        // the activity is in the foreground.
        VastReceiver.register(this);
        VastReceiver.addListener(this);
        if(adManager != null) {
            adManager.setPaused(false);
            // A RESUME event is reported only when pausePlayback marked the ad as needing it, and
            // the flag is cleared so the event is sent once.
            if(adManager.needResume()){
                adManager.reportEvent(VastEvent.RESUME, duration, mediaPlayer.getCurrentPosition());//恢复播放
                adManager.setNeedResume(false);
            }
            // If the player is still bound to the same live surface it simply continues; otherwise
            // startPlayback rebuilds it and seeks to the saved time.
            if (mediaPlayer != null && surfaceTexture != null && !surfaceChanged) {
                mediaPlayer.start();
                progressBar.post(progressUpdater);
            } else{
                startPlayback();
            }
        }
    }

    private void startPlayback() {
        // Set before the surface check, so onSurfaceTextureAvailable can call back in once the
        // surface exists.
        playing = true;
        if(surfaceTexture == null) {
            Logger.debug(VastAd.TAG,"video activity:play mTexture is null");
            return;
        }

        try {
            // Returns the player to its idle state so a new data source can be set even if it was
            // prepared before.
            mediaPlayer.reset();
            mediaPlayer.setSurfaceTexture(surfaceTexture);

            mediaPlayer.setDataSource(VideoCacheUtils.getCachedPath(ad.getMediaUrl(this)));

            mediaPlayer.prepare();
            mediaPlayer.setWakeMode(this, PowerManager.SCREEN_BRIGHT_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mp) {
                    // Duration becomes the progress bar's maximum. Playback resumes from the play
                    // time the controller holds, which pausePlayback sets.
                    duration = mediaPlayer.getDuration();
                    Logger.debug(VastAd.TAG,"video activity:video Length:" + duration);
                    progressBar.setMax(duration);
                    mediaPlayer.seekTo(adManager.getPlayTime());
                    Logger.debug(VastAd.TAG,"video activity:seekTo:"+adManager.getPlayTime());
                    mediaPlayer.start();
                    progressBar.post(progressUpdater);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public final boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    VastAdController.reportError(ad);
                    finish();
                    return true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mp) {
                    // Reports the full view and closes; for end-card and overlay ads, finish then
                    // opens the detail screen.
                    adManager.reportCompletion(true, duration, true);
                    Logger.debug(VastAd.TAG,"video activity: onCompletion");
                    finish();//播放完成，finish activity
                }
            });
        } catch (Exception e) {
            // Any failure while setting up the player is reported as an ad error; the activity
            // then closes.
            VastAdController.reportError(ad);
            finish();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        Logger.debug(VastAd.TAG,"video activity: onPause");
        VastReceiver.removeListener(this);
        VastReceiver.unregister(this);


        if(adManager != null) {
            if (adManager.shouldSkipPause()) { //不需要pause
            } else {
                // The controller can ask for playback to go on while the activity is paused.
                pausePlayback();
            }
        }
    }

    private void pausePlayback(){
        playing = false;
        // The isPaused guard makes repeated calls, from onPause and a pause broadcast, save the
        // position and report PAUSE only once.
        if(!adManager.isPaused()) {
            adManager.setPaused(true);
            // Stops the 200 ms polling so no progress events are sent while paused.
            progressBar.removeCallbacks(progressUpdater);
            if (mediaPlayer != null) {//恢复播放的条件是adinfo里面需要有播放时间，所以这里要填充时间
                Logger.debug(VastAd.TAG, "video activity:to pause,set play time =" + mediaPlayer.getCurrentPosition());
                adManager.setPlayTime(mediaPlayer.getCurrentPosition());//这里缓存下播放时间，以便恢复播放使用
                adManager.reportEvent(VastEvent.PAUSE, duration, adManager.getPlayTime());
                adManager.setNeedResume(true);//标记是否需要恢复播放activity
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A learn-more tap lets the controller handle the click and reports click tracking at the
        // current position.
        if (id == R.id.learn_more_portrait || id == R.id.learn_more_landscape) {
            adManager.handleClick(this);
            adManager.reportEvent(VastEvent.CLICK_TRACKING, duration, currentPosition);
            if(progressListener != null){
                progressListener.onClicked();
            }
        } else if (id == R.id.vast_img_close_portrait || id == R.id.vast_img_close_landscape) {
            finish();
        } else if (id == R.id.vast_img_volume_landscape || id == R.id.vast_img_volume_portrait) {
            // When muted, the current system volume is restored; otherwise the volume goes to 0. A
            // mute or unmute event is logged only when the system volume is above 0.
            boolean isUnmute = VideoUtils.getCurrentVolume(this) != 0;
            setMuted(muted ? VideoUtils.getCurrentVolume(this) : 0, isUnmute);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(VastAd.TAG,"video activity:onDestroy");
        if (mediaPlayer != null) {
            // The field is set to null so a pending progressUpdater run skips the released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For end-card and overlay ads the key is not passed to super, so back does not reach
            // the default handling.
            if(isEndCardType() || isOverlayType()){
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        Logger.debug(VastAd.TAG,"video activity:finish");
        // Every way out (close button, error, completion) passes through here, so these two ad
        // types always move on to the detail activity. A bitmap is null when its weak reference is
        // unset or has been cleared.
        if(null != adManager && (isEndCardType() || isOverlayType())){
            VideoAdDetailActivity.launch(this, adManager, portraitBitmapRef != null ? portraitBitmapRef.get() : null,
                    landscapeBitmapRef != null ? landscapeBitmapRef.get() : null);
            if(progressListener != null)
                progressListener.onFinished();
        }
        super.finish();
    }

    /**
     * Runs on the main thread through the progress bar's queue and reschedules itself every 200 ms
     * until pausePlayback removes it or the player is null.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public final void run() {
            if(mediaPlayer != null && progressBar != null){
                currentPosition = mediaPlayer.getCurrentPosition();
                progressBar.setProgress(currentPosition);
                updateCloseButtons();
                updateLearnMoreButtons();
                float offset = 1.0f * currentPosition / 1000;
                float videoLength = 1.0f * duration / 1000;
                float moffset = 0f;
                if(videoLength != 0){
                    // Dividing both values by 1000 cancels out, so moffset is the fraction played;
                    // 6000 of 20000 ms gives 0.3, which falls in the first-quartile band. An event
                    // is reported on each tick while the fraction stays in its band, and a
                    // duration of 0 reports none.
                    moffset = offset / videoLength;
                }
                if(moffset >= 0.25f && moffset < 0.5){
                    adManager.reportEvent(VastEvent.FIRSTQUARTILE,duration,currentPosition);

                }else if(moffset>=0.5 && moffset< 0.75){
                    adManager.reportEvent(VastEvent.MIDPOINT,duration,currentPosition);

                }else if(moffset>=0.75 && moffset<=1){
                    adManager.reportEvent(VastEvent.THIRDQUARTILE,duration,currentPosition);
                }
                progressBar.postDelayed(progressUpdater, 200);
            }
        }
    };

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A different texture means the player's old surface is gone; after
        // onSurfaceTextureDestroyed the stored texture is null, so any new one counts as changed.
        surfaceChanged = (!(surfaceTexture == texture));
        surfaceTexture = texture;
        // Only restarts when playback was already requested, that is when onResume ran before the
        // surface was ready.
        if (mediaPlayer != null && playing) {
            Logger.debug(VastAd.TAG,"video activity: onSurfaceTextureAvailable -- >play");
            startPlayback();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surfaceChanged = true;
        this.surfaceTexture = null;
        // Returning false tells the TextureView not to release the texture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    private void setMuted(float beforemuted, boolean needLog) {
        // beforemuted is a volume in system stream steps; 0 means muted. It is scaled to the
        // player's 0 to 1 range, so step 7 of 15 gives 0.47, and a maximum of 0 gives 0.
        muted = beforemuted == 0;
        adManager.setMuted(muted);
        currentPosition = mediaPlayer.getCurrentPosition();
        if (needLog) {
            adManager.reportEvent(muted ? VastEvent.MUTE : VastEvent.UNMUTE, duration, currentPosition);
        }

        float maxVolume = VideoUtils.getMaxVolume(this);
        float currentVolume = maxVolume == 0 ? 0 : beforemuted / maxVolume;
        mediaPlayer.setVolume(currentVolume, currentVolume);
        updateVolumeButtons();
    }

    private boolean isEndCardType() {
        int type = getAdType();
        return type == 50007;
    }

    private boolean isOverlayType() {
        int type = getAdType();
        return type == 50004;
    }

    private int getAdType() {
        if(ad != null){
            AdItem item = ad.getAdItem();
            if(item != null){
                return item.getMtType();
            }
        }
        // -1 means no ad or ad item, which matches neither the end-card nor the overlay check.
        return -1;
    }

    @Override
    public void onPauseEvent(Intent intent) {
        // Pause broadcasts pause playback only for end-card and overlay ads.
        if (isEndCardType() || isOverlayType()) {
            pausePlayback();
        }
    }

    @Override
    public void onResumeEvent(Intent intent) {

    }

    @Override
    public void onVolumeEvent(Intent intent) {
        float currentVolume = VideoUtils.getCurrentVolume(this);
        // Follows the system volume: a drop to 0 mutes and is logged as MUTE only if the ad was
        // audible, and any other change unmutes without a log entry.
        setMuted(currentVolume, !muted && currentVolume == 0);
    }

    @Override
    public void onOtherEvent(Intent intent) {

    }
}
