/*
 * Drives the weather area of a top-widget card. It takes location, weather and warning callbacks
 * and turns each into a Runnable posted to the UI thread, so views change only there. It also
 * picks a time-limited background, with an optional GIF and click URL, from the "search_bg" web
 * data. The bytes come from CacheWriter or are downloaded with KSVolleyHelper. applyBackground
 * writes backgroundBitmap and backgroundGifRequest on a worker thread, and updateBackground later
 * paints them, comparing them with previousBitmap and previousGifRequest so the same image is not
 * set twice. Night-mode, background-finished and close-tip notifications re-run these paths.
 */
package com.drarivik.browser.plugin.card.topwidget;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.cmcm.orion.picks.api.OrionBoxAd;
import com.cmcm.orion.picks.api.OrionBoxView;
import com.cmcm.assistant.R;
import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.BaseManager;
import com.drarivik.base.cache.CacheWriter;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.ui.StatusBarUtils;
import com.drarivik.base.utils.StringUtils;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.MainController;
import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.home.HomeScreenShotLoadManager;
import com.drarivik.browser.location_weather.LatitudeLongitude;
import com.drarivik.browser.location_weather.LocationAndWeatherListener;
import com.drarivik.browser.location_weather.LocationAndWeatherMananagerImpl;
import com.drarivik.browser.location_weather.LocationData;
import com.drarivik.browser.location_weather.Weather;
import com.drarivik.browser.location_weather.WeatherWarningData;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.CitySelectActivity;
import com.drarivik.browser.screen.WeatherWarningActivity;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationService$Listener;
import com.drarivik.browser.service.NotificationType;
import com.systembar.tint.BrowserWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every callback that touches views posts its work with ThreadUtils.postOnUiThread instead of
 * changing views directly. onLocationSucc, onLocationFail, onWeatherWarnFail and
 * onLatitudeLongitudeSucc do nothing.
 */
public class WeatherSubController implements View.OnClickListener,
        LocationAndWeatherListener, NotificationService$Listener {

    private TopWidgetsCardController cardController;
    private View rootView;
    TextView temperatureText;
    TextView pmText;
    TextView fontText;
    TextView degreeText;
    TextView weatherTypeText;
    TextView errorTitleText;
    TextView errorText;
    private ImageView backgroundImage;
    ImageView loadingIcon;
    LinearLayout errorLayout;
    View loadingView;
    View emptyView;
    Context context;
    private Typeface typeface;
    private RelativeLayout container = null;
    private String backgroundUrl = "";
    /**
     * The key that applyBackground last accepted. When the same key arrives again, it is treated
     * as already applied and nothing is reloaded or reset.
     */
    private WeatherCacheKey currentBackground = null;
    DrawableTypeRequest<byte[]> backgroundGifRequest = null;
    private DrawableTypeRequest<byte[]> previousGifRequest = null;
    /**
     * applyBackground resets this to 0, then sets 2 when showmode is "2", otherwise 1. It stays 0
     * when the accepted entry has no background URL.
     */
    int backgroundMode = 1;
    private volatile String clickUrl = "";
    OrionBoxView orionView = null;
    private boolean enabled = false;
    private int errorCode = 0;
    public int state = 0;
    private RotateAnimation loadingAnimation = null;
    private String savedCity = "";
    protected boolean weatherShown = false;
    protected String cityCode;
    boolean loading = false;
    int defaultBackgroundResId = 0;
    /**
     * Upper bound on distinct warning parts that buildWarningText joins into one line.
     */
    private final int maxWarnings = 3;
    int warningCount = 0;
    View warningView;
    TextView warningText;
    OrionBoxAd orionAd = null;
    List<Weather> weatherList;
    private boolean ready = false;
    private TextView cityText;
    private int lastIndex = -1;
    protected int warningIndex;
    private boolean paused = false;
    private boolean attached = false;
    /**
     * Set once loadBackgrounds has parsed the web data, even when no entry applied. Until then,
     * updateBackground skips painting while the home screenshot is showing.
     */
    private boolean backgroundLoaded = false;

    // Lets the runnables of this package reach the private helpers below.
    static String buildWarningTextFor(WeatherSubController controller, List list) {
        return controller.buildWarningText(list);
    }

    static void updateLayoutFor(WeatherSubController controller, int mode) {
        controller.updateLayout(mode);
    }

    public WeatherSubController(Context context, TopWidgetsCardController cardController) {
        this.context = context;
        this.cardController = cardController;
        if (this.container == null) {
            errorShown = false;
            rootView = cardController.findViewById(R.id.weather_root);

            backgroundImage = (ImageView) cardController.findViewById(R.id.weather_background);
            temperatureText = (TextView) cardController.findViewById(R.id.weather_temperature);
            pmText = (TextView) cardController.findViewById(R.id.weather_pm);
            fontText = (TextView) cardController.findViewById(R.id.weather_font);
            degreeText = (TextView) cardController.findViewById(R.id.weather_degree);
            weatherTypeText = (TextView) cardController.findViewById(R.id.weather_type);
            cityText = (TextView) cardController.findViewById(R.id.weather_city);
            errorLayout = (LinearLayout) cardController.findViewById(R.id.weather_error_layout);
            errorTitleText = (TextView) cardController.findViewById(R.id.weather_error_title);
            errorText = (TextView) cardController.findViewById(R.id.weather_error);
            loadingIcon = (ImageView) cardController.findViewById(R.id.weather_loading_icon);
            loadingView = cardController.findViewById(R.id.weather_updating);
            emptyView = cardController.findViewById(R.id.weather_empty);
            warningView = cardController.findViewById(R.id.weather_warning);
            warningText = (TextView) cardController.findViewById(R.id.weather_warning_text);
            warningView.setOnClickListener(this);
            cityText.setOnClickListener(this);
            AssetManager assetManager = BaseManager.getAppContext().getAssets();
            // Shared with the posted runnables, which size their rounded PM and warning drawables
            // with it.
            iconSize = (int) BaseManager.getAppContext().getResources().getDimension(R.dimen.weather_icon_size);
            // A font that fails to load is only logged, and the text views keep their default
            // typeface.
            try {
                typeface = Typeface.createFromAsset(assetManager, "fonts/Roboto-Thin.ttf");
                if (temperatureText != null) {
                    temperatureText.setTypeface(typeface);
                }
                if (degreeText != null) {
                    degreeText.setTypeface(typeface);
                }
                if (fontText != null) {
                    fontText.setTypeface(typeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any tap on the card goes to onClick, which opens the clickUrl of the current
            // background.
            this.cardController.setOnClickListener(this);
            savedCity = LocationAndWeatherMananagerImpl.getCurrentCity();
            errorShown = false;
            // setNightMode ends in updateBackground(..., true). backgroundBitmap is still null at
            // this point, so the default or night background is painted first. loadBackgrounds
            // then fetches the configured one asynchronously.
            updateLayout(backgroundMode);
            setNightMode(BrowserSettings.getInstance().isNightMode());
            loadBackgrounds();
            LocationAndWeatherMananagerImpl.getInstance().registListener(this);
            LocationAndWeatherMananagerImpl.getInstance().request(false);
        }
        // This runs outside the block above, so the controller always listens for the four
        // notification types handled in notify.
        registerNotifications();
    }

    public void hideBackground() {
        backgroundImage.setVisibility(View.GONE);
    }

    public void showBackground() {
        backgroundImage.setVisibility(View.VISIBLE);
    }

    public View getRootView() {
        return rootView;
    }

    private int backgroundVisibility = View.GONE;

    /** The background is time-limited, so the saved home screenshot, shown again later, leaves it out. */
    public void hideForScreenShot() {
        backgroundVisibility = backgroundImage.getVisibility();
        backgroundImage.setVisibility(View.INVISIBLE);
    }

    public void showAfterScreenShot() {
        backgroundImage.setVisibility(backgroundVisibility);
    }

    /**
     * Written in the constructor from a dimension resource and read by the posted runnables.
     */
    static int iconSize;

    /**
     * Only acts while the activity has a status-bar tint. The root is then padded down by the
     * status-bar height, and the background image is moved up by the same amount and given the
     * root's current height. For example, an offset of 72 gives a top padding of 72 and a
     * translationY of -72, so the image also fills the status-bar strip.
     */
    private void updateLayout(int mode) {
        Resources res = context.getResources();
        if (BrowserActivity.getInstance().getStatusBarTint() != null) {
            int offset = SystemUtils.getStatusBarTop(context, false);
            rootView.setPadding(0, offset, 0, 0);
            backgroundImage.setTranslationY(-offset);
            backgroundImage.getLayoutParams().height = rootView.getHeight();
        }

        res.getDimensionPixelSize(R.dimen.weather_card_height);
    }

    public void refreshOrionView() {
        if (orionView != null) {
            orionView.b();
        }
    }

    /**
     * A null or empty list is ignored and the last rendered weather stays on screen. Otherwise the
     * stored error code is cleared and WeatherSubController$1 renders only the first entry.
     */
    private void loadWeather(List<Weather> weatherList, boolean animate) {
        if (weatherList == null || weatherList.size() == 0) {
            return;
        }
        this.errorCode = 0;
        this.weatherList = weatherList;
        ThreadUtils.postOnUiThread(new WeatherSubController$1(this, weatherList, animate));
    }

    /**
     * The text is replaced only when it differs from the new name. If getText() returns null,
     * nothing is set.
     */
    protected void setCityName(String name) {
        if (cityText.getText() != null && !cityText.getText().toString().equals(name))
            cityText.setText(name);
    }

    boolean errorShown = false;

    /**
     * Records the code and clears loading before choosing the error view. -1003 posts $8 and -1004
     * posts $9. -1000 and -1002 fall through to $10 with message 2131362405. -1001 posts $11,
     * which does nothing when a weather list is present. Any other code changes no view.
     */
    private void showWeatherError(int errorCode) {
        this.errorCode = errorCode;
        loading = false;
        switch (errorCode) {
            case -1004:
            case -1003:
            case -1002:
            case -1000:
                if (errorCode == -1003) {
                    ThreadUtils.postOnUiThread(new WeatherSubController$8(this, R.string.weather_error_retry));
                    break;
                }
                if (errorCode == -1004) {
                    ThreadUtils.postOnUiThread(new WeatherSubController$9(this, R.string.weather_error_city));
                    break;
                }
                ThreadUtils.postOnUiThread(new WeatherSubController$10(this, R.string.weather_error_retry));
                break;
            case -1001:
                ThreadUtils.postOnUiThread(new WeatherSubController$11(this));
                break;
            default:
                break;
        }
    }

    private void showWarnings(List<WeatherWarningData> warnings) {
        ThreadUtils.postOnUiThread(new WeatherSubController$12(this, warnings));
    }

    /**
     * Warnings that are disabled or overdue are skipped. For each remaining one, the tip text and
     * anything after it are cut off, and the part is appended only when it is not already a
     * substring of the text built so far. An empty part is therefore never added, because
     * indexOf("") is 0. The loop stops after maxWarnings parts. The trailing space is then dropped
     * and the tip appended once. Example: parts "A", "B", "A" give "A B " and then "A B" plus the
     * tip, with warningCount 2.
     */
    private String buildWarningText(List<WeatherWarningData> warnings) {
        warningCount = 0;
        String part = "";
        StringBuilder whole = new StringBuilder();
        String tipText = context.getResources().getString(R.string.weather_warning_tip);
        for (int i = 0; i < warnings.size(); i++) {
            WeatherWarningData warning = warnings.get(i);
            if (!warning.isEnable()) {
                continue;
            }
            if (warning.isOverDue()) {
                continue;
            }
            // Ends as the index of the last enabled, non-overdue warning visited, whether or not
            // its part was appended.
            warningIndex = i;
            part = warning.getWarningTypeTextAndWarning();
            if (part.contains(tipText)) {
                part = part.substring(0, part.indexOf(tipText));
            }
            if (whole.indexOf(part) == -1) {
                whole.append(part + " ");
                warningCount++;
            }
            if (warningCount == maxWarnings) {
                break;
            }
        }
        String warningText = whole.toString();
        if (!TextUtils.isEmpty(warningText)) {
            warningText = warningText.substring(0, warningText.lastIndexOf(" "));
            warningText = warningText + tipText;
        }
        return warningText;
    }

    /**
     * Written by applyBackground, off the UI thread when it is reached through loadBackgrounds,
     * and painted by updateBackground. Null means the default background is shown.
     */
    Bitmap backgroundBitmap;
    /**
     * The bitmap updateBackground last set on the root. The comparison is by identity, so the same
     * object is never set twice.
     */
    private Bitmap previousBitmap;

    /**
     * The clicked view's id is not used. The warning banner opens the warnings, the city the city
     * choice; any other tap does something only when the applied background supplied a click URL.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (view == warningView) {
            Intent intent = new Intent(context, WeatherWarningActivity.class);
            intent.putExtra("weather_warning", new ArrayList<WeatherWarningData>((List<WeatherWarningData>) view.getTag()));
            intent.putExtra("current_warning_index", warningIndex);
            context.startActivity(intent);
            return;
        }
        if (view == cityText) {
            context.startActivity(new Intent(context, CitySelectActivity.class));
            return;
        }
        if (!TextUtils.isEmpty(clickUrl)) {
            BrowserActivity.getInstance().getMainController().openUrl(clickUrl);
        }
    }

    @Override
    public void onLocationSucc(LocationData location) {
    }

    @Override
    public void onLocationFail(int reason) {
    }

    /**
     * A location without a city is dropped. $13 shows the county when there is one and the city
     * otherwise.
     */
    @Override
    public void onWeatherLocationSucc(LocationData location) {
        if (location == null || TextUtils.isEmpty(location.getCity())) {
            return;
        }
        ThreadUtils.postOnUiThread(new WeatherSubController$13(this, location));
    }

    @Override
    public void onWeatherSucc(List<Weather> weather) {
        loadWeather(weather, false);
    }

    @Override
    public void onWeatherFail(int failCode) {
        showWeatherError(failCode);
    }

    @Override
    public void onWeatherWarnSucc(List<WeatherWarningData> wws) {
        showWarnings(wws);
    }

    @Override
    public void onWeatherWarnFail(int failCode) {
    }

    @Override
    public void onLatitudeLongitudeSucc(LatitudeLongitude locationResults) {
    }

    public void registerNotifications() {
        NotificationService.getInstance().addListener(NotificationType.TYPE_NIGHT_MODE, this);
        NotificationService.getInstance().addListener(
                NotificationType.TYPE_WEATHERBG_FINISH, this);
        NotificationService.getInstance().addListener(
                NotificationType.TYPE_AD_GIFTBOX, this);
        NotificationService.getInstance().addListener(
                NotificationType.CLOSE_AD_TIP, this);

    }

    /**
     * For night mode, value is cast to Boolean and unboxed, so it must be a non-null Boolean.
     * TYPE_AD_GIFTBOX is registered but has no action here.
     */
    @Override
    public void notify(NotificationType type, Object value, Object extra) {
        if (type == NotificationType.TYPE_NIGHT_MODE) {
            setNightMode((Boolean) value);
        } else if (type == NotificationType.TYPE_WEATHERBG_FINISH) {
            loadBackgrounds();
        } else if (type == NotificationType.CLOSE_AD_TIP) {
            refreshOrionView();
        } else if (type == NotificationType.TYPE_AD_GIFTBOX) {
        }
    }

    /**
     * The "search_bg" data is read as a JSON array first, giving one key per element with GIF URL,
     * click URL, time window and show mode. If that throws, it is read again as a single object
     * without a GIF field. If the array loop throws partway, the entries already added stay in the
     * list, because the object parse of the same text fails too. When both parses fail, the list
     * is empty or partial and the error is not reported.
     */
    private List<WeatherCacheKey> parseBackgrounds() {
        List<WeatherCacheKey> bks = new ArrayList<WeatherCacheKey>(2);
        try {
            // try to parse json array first
            // if it fails, try to parse json object
            JSONArray array = new JSONArray(BrowserEngine.getInstance().getWebDataController().getData(
                    "search_bg"));
            for (int i = 0; i < array.length(); i++) {
                WeatherCacheKey bk = new WeatherCacheKey();
                JSONObject object = array.getJSONObject(i);
                bk.first = object.optString("background", "");
                bk.second = object.optString("background_gif", "");
                bk.third = object.optString("clickurl", "");
                bk.fourth = object.optString("starttime", "");
                bk.fifth = object.optString("endtime", "");
                bk.sixth = object.optString("showmode", "");
                bks.add(bk);
            }
        } catch (Exception e) {
            try {
                WeatherCacheKey bk = new WeatherCacheKey();
                JSONObject object = new JSONObject(BrowserEngine.getInstance().getWebDataController().getData(
                        "search_bg"));
                bk.first = object.optString("background", "");
                bk.third = object.optString("clickurl", "");
                bk.fourth = object.optString("starttime", "");
                bk.fifth = object.optString("endtime", "");
                bk.sixth = object.optString("showmode", "");
                bks.add(bk);
            } catch (Exception e2) {
            }
        }
        return bks;
    }

    /**
     * Returning true stops loadBackgrounds from trying further entries. A key equal to the current
     * one returns true at once. A missing start or end time, a time not in "yyyy-MM-dd HH:mm:ss"
     * form (it leaves 0), or a current time outside the start to end range, inclusive, returns
     * false.
     */
    private synchronized boolean applyBackground(WeatherCacheKey bk) {
        if (bk.equals(currentBackground)) {
            return true;
        }
        if (StringUtils.isEmpty(bk.fourth) || StringUtils.isEmpty(bk.fifth)) {
            return false;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        long startime = 0;
        long endtime = 0;
        try {

            Date date = formatter.parse(bk.fourth);
            startime = date.getTime();
            date = formatter.parse(bk.fifth);
            endtime = date.getTime();
        } catch (Exception e1) {
        }
        long curtime = System.currentTimeMillis();
        if (startime == 0 || endtime == 0 || curtime < startime
                || curtime > endtime) {
            return false;
        }
        // The previous bitmap, GIF, click URL and mode are cleared before loading. An accepted
        // entry with an empty background URL still returns true and leaves everything cleared, but
        // nothing repaints here.
        backgroundBitmap = null;
        backgroundGifRequest = null;
        backgroundMode = 0;
        clickUrl = "";
        backgroundUrl = "";
        currentBackground = bk;
        if (!bk.first.equals("")) {
            backgroundUrl = bk.first;
            // showmode "2" selects layout mode 2 through $14. Anything else selects mode 1 through
            // $2.
            if (bk.sixth.equals("2")) {
                backgroundMode = 2;
                ThreadUtils.postOnUiThread(new WeatherSubController$14(this));
            } else {
                backgroundMode = 1;
                ThreadUtils.postOnUiThread(new WeatherSubController$2(this));
            }
            clickUrl = bk.third.toString();
            CacheWriter cache = CacheWriter.getInstance();
            // On a cache hit, the bitmap is decoded on the calling thread and $3 repaints on the
            // UI thread. On a miss, the bytes are fetched by URL and the $4 callback receives them
            // together with the cache.
            byte[] bs = cache.getBytes(bk.first);
            if (bs != null && bs.length > 0) {
                backgroundBitmap = BitmapFactory.decodeByteArray(bs, 0,
                        bs.length);
                ThreadUtils.postOnUiThread(new WeatherSubController$3(this, bk));
            } else {
                KSVolleyHelper
                        .getInstance()
                        .addByteRequest(
                                bk.first.toString(),
                                "",
                                new WeatherSubController$4(this, cache, bk));
            }
            // The GIF is optional. Cached bytes become a Glide request at once and $5 is posted.
            // Otherwise $6 handles the download.
            if (!TextUtils.isEmpty(bk.second)) {
                byte[] gifBytes = cache.getBytes(bk.second);
                if (gifBytes != null && gifBytes.length > 0) {
                    backgroundGifRequest = Glide
                            .with(BrowserActivity.getInstance()).load(gifBytes);
                    ThreadUtils.postOnUiThread(new WeatherSubController$5(this));
                } else {
                    KSVolleyHelper
                            .getInstance()
                            .addByteRequest(
                                    bk.second.toString(),
                                    "",
                                    new WeatherSubController$6(this, cache, bk));
                }
            }
        }
        return true;
    }

    /**
     * The parsing and cache work runs directly only off the UI thread. On the UI thread, the call
     * is handed to $7 on TaskExecutor. The first entry that applyBackground accepts wins, and
     * backgroundLoaded is set even when none is accepted.
     */
    public void loadBackgrounds() {
        if (!ThreadUtils.isUiThread()) {
            List<WeatherCacheKey> bks = parseBackgrounds();
            for (WeatherCacheKey bk : bks) {
                if (applyBackground(bk)) {
                    break;
                }
            }
            backgroundLoaded = true;
            return;
        }
        TaskExecutor.execute(new WeatherSubController$7(this));
    }

    /**
     * The two main branches differ in two ways. Without a status-bar tint, the default image is
     * cropped at the bottom by the status-bar height. For example, a 1080x600 image with an offset
     * of 72 becomes 1080x528. With a tint, the full image is used and the status-bar style may be
     * updated. update controls only the status-bar styling.
     */
    public synchronized void updateBackground(boolean nightmode, boolean update) {
        final BrowserWindow windowTint = BrowserActivity.getInstance().getStatusBarTint();
        int resourceId;
        // Night-mode status-bar styling is applied before the screenshot check, so it happens even
        // when painting is skipped.
        if (nightmode && windowTint != null && update) {
            StatusBarUtils.applyStatusBarStyle(BrowserActivity.getInstance().getStatusBarTint(), R.color.status_bar_default_color);
            StatusBarUtils.setStatusBarMode(BrowserActivity.getInstance(), true);
        }
        // While the home screenshot covers the page and backgrounds have not been parsed yet,
        // nothing is painted.
        if (!backgroundLoaded && HomeScreenShotLoadManager.isScreenShotShowing()) {
            return;
        }
        Resources res = context.getResources();
        int lollipopOffset = SystemUtils.getStatusBarTop(context, false);
        if (windowTint == null) {
            if (backgroundBitmap == null) {
                previousGifRequest = null;
                previousBitmap = null;
                backgroundImage.setVisibility(View.GONE);
                if (nightmode) {
                    rootView.setBackgroundResource(R.color.status_bar_night_color);
                } else {
                    resourceId = R.drawable.weather_default_bg;
                    if (defaultBackgroundResId != 0) {
                        resourceId = defaultBackgroundResId;
                    }
                    Bitmap originalBitmap = BitmapFactory.decodeResource(res,
                            resourceId);
                    // This local shadows the field, so backgroundBitmap stays null and the default
                    // is decoded again on every call.
                    Bitmap backgroundBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
                            originalBitmap.getWidth(), originalBitmap.getHeight() -
                                    lollipopOffset);
                    ApiCompatibilityUtils.setBackground(rootView, new
                            BitmapDrawable(res, backgroundBitmap));
                }
            } else {
                // Identity checks keep a repeated call from resetting the same drawable or
                // restarting the same Glide load. A GIF already loaded only has its visibility
                // restored.
                if (backgroundBitmap != previousBitmap) {
                    if (backgroundBitmap != null) {
                        ApiCompatibilityUtils.setBackground(rootView, new
                                BitmapDrawable(res, backgroundBitmap));
                    }
                    previousBitmap = backgroundBitmap;
                }
                if (previousGifRequest != backgroundGifRequest) {
                    if (backgroundGifRequest != null) {
                        backgroundImage.setVisibility(View.VISIBLE);
                        backgroundGifRequest.dontAnimate().into(backgroundImage);
                    }
                    previousGifRequest = backgroundGifRequest;
                } else if (backgroundGifRequest != null) {
                    backgroundImage.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        if (backgroundBitmap == null) {
            previousGifRequest = null;
            previousBitmap = null;
            backgroundImage.setVisibility(View.GONE);
            if (nightmode) {
                rootView.setBackgroundResource(R.color.status_bar_night_color);
            } else {
                resourceId = R.drawable.weather_default_bg;
                if (defaultBackgroundResId != 0) {
                    resourceId = defaultBackgroundResId;
                }
                Bitmap originalBitmap = BitmapFactory.decodeResource(res,
                        resourceId);
                Bitmap backgroundBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
                        originalBitmap.getWidth(), originalBitmap.getHeight());
                ApiCompatibilityUtils.setBackground(rootView, new
                        BitmapDrawable(res, backgroundBitmap));
            }
        } else {
            if (backgroundBitmap != previousBitmap) {
                if (backgroundBitmap != null) {
                    ApiCompatibilityUtils.setBackground(rootView, new
                            BitmapDrawable(
                            res, backgroundBitmap));
                }
                previousBitmap = backgroundBitmap;
            }
            if (previousGifRequest != backgroundGifRequest) {
                if (backgroundGifRequest != null) {
                    backgroundImage.setVisibility(View.VISIBLE);
                    backgroundGifRequest.dontAnimate().into(backgroundImage);
                }
                previousGifRequest = backgroundGifRequest;
            } else if (backgroundGifRequest != null) {
                backgroundImage.setVisibility(View.VISIBLE);
            }
        }
        // When update is set, the status-bar style depends on whether the home page toolbar is
        // visible. If it is, style 0 is used with the mode flag false. Otherwise 2131558814 is
        // used with the flag true. A smart popup counts as toolbar not visible.
        if (update) {
            MainController mainController = BrowserActivity.getInstance().getMainController();
            boolean serachbarVisibility = false;
            if (mainController != null && mainController.isCurrentPageHome()) {
                if (!mainController.isSmartPopupShown()) {
                    serachbarVisibility = mainController.rebuildToolBar().getVisibility() == View.VISIBLE;
                }

            }
            if (serachbarVisibility) {
                StatusBarUtils.applyStatusBarStyle(BrowserActivity.getInstance().getStatusBarTint(), 0);
                StatusBarUtils.setStatusBarMode(BrowserActivity.getInstance(), false);
            } else {
                StatusBarUtils.applyStatusBarStyle(BrowserActivity.getInstance().getStatusBarTint(), R.color.status_bar_default_color);
                StatusBarUtils.setStatusBarMode(BrowserActivity.getInstance(), true);
            }
        }
    }

    /**
     * Repaints the background and also updates the status-bar style, because update is true.
     */
    public void setNightMode(boolean nightmode) {
        updateBackground(nightmode, true);
    }
}
