/*
 * Runs the full-screen voice search dialog. show prepares the window and status bar and calls
 * startListening, which hands SearchVoiceDialog$1 to StartupTaskScheduler.runSpeechTask to start
 * the VoiceSearchStub recognizer. Results arrive in pendingQuery, and recognitionEndTask submits
 * them through submitQuery, which opens the URL or an engine search and queues the query for
 * history; timeoutTask covers timeouts and errors. The sensor view's fill flag marks an active
 * session, and stopped marks one ended by close, cancelRecognition or timeout. dismiss restores
 * the status bar and tears down the recognizer and both pending tasks.
 */
package com.drarivik.browser.plugin.card.search.voice;

import com.cmcm.assistant.R;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.onews.util.NetworkUtil;
import com.drarivik.base.ui.StatusBarHelper;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.BackgroundLooper;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.MainController;
import com.drarivik.browser.TabSource;
import com.drarivik.browser.core.SearchStatus;
import com.drarivik.browser.UrlPatterns;
import com.drarivik.browser.home.view.CommonLoadingAnim;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.startup.StartupTaskScheduler;
import com.drarivik.browser.view.PressEffectTextView;
import com.drarivik.browser.home.HomeSourceType;
import com.drarivik.browser.view.controller.SearchController;

public class SearchVoiceDialog extends Dialog implements View.OnClickListener {
    private TextView micGlyphText;
    private PressEffectTextView closeButton;
    TextView statusText;
    SensorCircularView sensorView;
    View idleView;
    private ImageView micIcon;
    private View guideView;
    private Animation returnAnimation;
    View noNetworkView;
    FrameLayout container;
    private ImageView backIcon;
    private Typeface iconTypeface;
    VoiceSearchStub cardManager = new VoiceSearchStub(this);
    /**
     * Top recognition result, set by VoiceSearchStub.onResults and submitted by
     * recognitionEndTask.
     */
    String pendingQuery = "";
    private Rect visibleRect = new Rect();
    /**
     * Set by the close button, cancelRecognition and timeoutTask, and cleared by show; while it is
     * set, touches do not collapse the view and recognitionEndTask does not submit.
     */
    boolean stopped = false;
    private boolean fromSearchBar = false;
    /**
     * Non-null only after runSpeechTask returned false; SearchVoiceDialog$1 hides it and detaches
     * it.
     */
    CommonLoadingAnim loadingAnim = null;

    /**
     * The activity's fullscreen state, captured by show before it is cleared and put back by
     * dismiss.
     */
    private boolean savedFullscreenState = false;

    private SearchVoiceDialog$SearchHistoryIOHandler historyHandler = new SearchVoiceDialog$SearchHistoryIOHandler(this, BackgroundLooper.getLooper());

    public SearchVoiceDialog(Context context, Typeface iconFont) {
        super(context, R.style.SearchVoiceDialogStyle);
        // requestWindowFeature has to come before setContentView, since Android rejects feature
        // requests once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_voice_dialog);
        setCanceledOnTouchOutside(false);
        this.iconTypeface = iconFont;
        initViews();
    }

    private void initViews() {
        container = (FrameLayout) findViewById(R.id.main_screen);
        closeButton = (PressEffectTextView) findViewById(R.id.voice_close);
        closeButton.setTypeface(iconTypeface);
        closeButton.setText("\uE917");
        closeButton.setOnClickListener(this);

        statusText = (TextView) findViewById(R.id.voice_status);
        sensorView = (SensorCircularView) findViewById(R.id.voice_sensor);
        sensorView.setOnClickListener(this);
        idleView = findViewById(R.id.voice_idle);
        micIcon = (ImageView) findViewById(R.id.voice_mic_icon);
        micGlyphText = (TextView) findViewById(R.id.voice_mic_glyph);
        micGlyphText.setTypeface(iconTypeface);
        micGlyphText.setText("\uE921");
        returnAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.voice_mic_return);
        sensorView.setOnClickListener(this);
        noNetworkView = findViewById(R.id.voice_no_network_icon);
        guideView = findViewById(R.id.voice_guide);
        backIcon = (ImageView) findViewById(R.id.voice_back_icon);
    }

    public void showFromSearchBar(boolean fromSearchBar) {
        this.fromSearchBar = fromSearchBar;
        show();
    }

    @Override
    public void show() {
        super.show();

        // Captured before fullscreen is turned off so that dismiss can restore it; the status bar
        // colour set here is reset to the default in dismiss.
        savedFullscreenState = StatusBarHelper.isFullScreen(BrowserActivity.getInstance());
        StatusBarHelper.setFullScreen(BrowserActivity.getInstance(), false);
        StatusBarHelper.setStatusBarColor(BrowserActivity.getInstance().getRootLayout(), R.color.base_ui_highlight_text);

        if (BrowserSettings.getInstance().isNightMode()) {
            getWindow().setBackgroundDrawableResource(R.color.voice_background_night);
        } else {
            getWindow().setBackgroundDrawableResource(R.color.smart_dialog_image_button_text);
        }

        // The activity is forced into portrait, and the window below is sized short side by long
        // side to match.
        if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT != BrowserActivity.getInstance().getRequestedOrientation()) {
            BrowserActivity.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = SystemUtils.getScreenShortSide();
        lp.height = SystemUtils.getScreenLongSide();
        getWindow().setAttributes(lp);

        // The guide appears on the first showing only, and the flag is stored in BrowserSettings
        // at once.
        if (!BrowserSettings.getInstance().isVoiceGuideShown()) {
            guideView.setVisibility(View.VISIBLE);
            BrowserSettings.getInstance().setVoiceGuideShown(true);
        } else {
            guideView.setVisibility(View.GONE);
        }

        // Clears the state of an earlier session, since the same dialog can be shown again after
        // dismiss.
        stopped = false;
        statusText.setText(getContext().getString(R.string.voice_speak_now));
        sensorView.setVisibility(View.VISIBLE);
        sensorView.setIsNeedFillCircle(false);
        idleView.setVisibility(View.GONE);
        startListening();
    }

    private void startListening() {
        // Does nothing while a session is active (fill flag set), so repeated sensor taps cannot
        // start a second session.
        if (!sensorView.isNeedFillCircle()) {
            // When NetworkUtil.d returns false, only the no-network icon and message are shown and
            // no recognizer is started.
            if (!NetworkUtil.d(getContext())) {
                noNetworkView.setVisibility(View.VISIBLE);
                statusText.setText(getContext().getString(R.string.voice_no_network));
            } else {
                noNetworkView.setVisibility(View.GONE);
                statusText.setText(getContext().getString(R.string.voice_speak_now));

                // Show a loading animation until startup work is done
                if (!StartupTaskScheduler.runSpeechTask(new SearchVoiceDialog$1(this))) {
                    // Reached when runSpeechTask returns false; SearchVoiceDialog$1, which was
                    // handed to it and starts the recognizer, later hides and removes this view.
                    loadingAnim = new CommonLoadingAnim(getContext());
                    container.addView(loadingAnim, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    loadingAnim.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // During an active session, any touch outside the close button's rect ends it: the rings
        // give way to the idle microphone view with its return animation, and recognition is
        // cancelled. The event is still dispatched as usual.
        if (sensorView.isNeedFillCircle() && !stopped) {
            closeButton.getGlobalVisibleRect(visibleRect);
            if (!visibleRect.contains((int) ev.getX(), (int) ev.getY())) {
                sensorView.setIsNeedFillCircle(false);
                sensorView.setVisibility(View.GONE);
                idleView.setVisibility(View.VISIBLE);
                micIcon.startAnimation(returnAnimation);
                if (cardManager != null) {
                    cardManager.cancel();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_close:
                stopped = true;
                if (cardManager != null) {
                    cardManager.cancel();
                }
                dismiss();
                ClickReporter.onClick(false, "lbandroid_voice_search",
                        "ac", "4", "name", "", "pos", "");
                break;
            case R.id.voice_sensor:
                startListening();
                break;
        }
    }

    /**
     * Same teardown as the close button, but without the click report.
     */
    public void cancelRecognition() {
        stopped = true;
        if (cardManager != null) {
            cardManager.cancel();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        StatusBarHelper.setFullScreen(BrowserActivity.getInstance(), savedFullscreenState);
        StatusBarHelper.setStatusBarColor(BrowserActivity.getInstance().getRootLayout(), R.color.status_bar_default_color);
        // Both pending tasks are removed so that neither touches views after dismissal, and
        // destroy releases the recognizer; a later start creates a new one.
        ThreadUtils.getUiHandler().removeCallbacks(timeoutTask);
        ThreadUtils.getUiHandler().removeCallbacks(recognitionEndTask);
        if (cardManager != null) {
            cardManager.destroy();
        }
        super.dismiss();
    }

    /**
     * Returns null when UrlPatterns rejects the normalised input, which tells submitQuery to treat
     * the input as search words.
     */
    private String resolveUrl(String input) {
        String url = UrlPatterns.normalizeUrl(input);
        return UrlPatterns.isInvalid(url) ? null : url;
    }

    final boolean submitQuery(String query) {
        boolean handled = false;
        // Queries over 38 characters keep only their first 37: a 40-character query becomes 37
        // characters, while a 38-character one is left whole.
        if (query.length() > 38) {
            query = query.substring(0, 37);
        }
        String url = resolveUrl(query);
        boolean isUrl = url != null;
        // For a non-URL, url takes the query itself, so the search record and the report get the
        // words, and buildSearchUrl turns them into the engine's URL.
        if (url == null) {
            url = query;
        }
        com.drarivik.browser.model.SearchEngine engine =
                BrowserEngine.getInstance().getSearchEngineManager().getCurrentEngine();
        // Returns false, leaving the dialog open, when there is no current engine or no main
        // controller; only a successful open queues the history write and the report.
        if (engine != null) {
            SearchStatus.getInstance().setSearchFlag(true);
            SearchController.getInstance().addSearchRecord(url, HomeSourceType.search, "");
            String finalUrl = isUrl ? url : engine.buildSearchUrl(url);
            MainController mainController = BrowserActivity.getInstance().getMainController();
            if (mainController != null) {
                mainController.openUrl(finalUrl, false, false, TabSource.FROM_ADDRESS_BAR);
                // Message 3 is the only one the history handler acts on, and it carries the
                // truncated query, not the URL.
                historyHandler.obtainMessage(3, query).sendToTarget();
                handled = true;
                ClickReporter.onClick(false, "lbandroid_voice_search",
                        "ac", "2", "name", url, "pos", "");
            }
        }
        return handled;
    }

    /**
     * Posted by VoiceSearchStub after TIMEOUT_MS, or at once on a recognizer error; removed by
     * cancel, onResults and dismiss.
     */
    Runnable timeoutTask = new SearchVoiceDialog$2(this);

    /**
     * Posted by VoiceSearchStub.onResults once pendingQuery is set; removed by the timeout task
     * and by dismiss.
     */
    Runnable recognitionEndTask = new SearchVoiceDialog$3(this);
}
