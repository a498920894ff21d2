/*
 * Full-screen address and search input view that shows hot words, address cards and
 * recommendations until the user types, then suggestions for the typed text. applyArguments
 * inflates the layout and builds every child reference, so it must run before the view is used.
 * Each keystroke passes through the TextWatcher callbacks. They update the search icon and
 * schedule SuggestionTasks on suggestionExecutor, keyed by the typed prefix (the cookie). Results
 * come back through uiHandler into a fresh UrlSuggestionAdapter. Submitting text, picking a hot
 * word or tapping a direct ad first runs an address bar transition via switchPage; in its
 * onAnimationEnd the final URL goes to pageStateListener and closePopup cancels pending tasks and
 * unregisters observers. Shared fields such as currentUrl, inputText, allowSuggest and lastCookie
 * tie these paths together.
 */
package com.drarivik.browser.view.impl;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.google.android.collect.Lists;
import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.BaseManager;
import com.drarivik.base.ManagerInitializeListener;
import com.drarivik.base.UrlConstants;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.ui.AsyncImageView;
import com.drarivik.base.ui.SmartDialog;
import com.drarivik.base.ui.ToastHelper;
import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.DeviceProfile;
import com.drarivik.base.utils.HttpUtils;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.StringUtils;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.bookmarksync.LoginManager;
import com.drarivik.bookmarksync.SyncMananger;
import com.drarivik.bookmarksync.SyncState;
import com.drarivik.bookmarksync.db.BookmarkManager;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.MainController;
import com.drarivik.browser.R;
import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.home.HomeDataUpdater;
import com.drarivik.browser.home.HomeItem;
import com.drarivik.browser.home.HomeSourceType;
import com.drarivik.browser.home.data.AddressData;
import com.drarivik.browser.home.data.DirectAd;
import com.drarivik.browser.location_weather.LocationAndWeatherMananagerImpl;
import com.drarivik.browser.model.SearchEngine;
import com.drarivik.browser.model.impl.HistoryEntry;
import com.drarivik.browser.model.impl.HistoryQueryModel;
import com.drarivik.browser.model.impl.KMostVisitModel;
import com.drarivik.browser.model.impl.SuggestionSource;
import com.drarivik.browser.model.impl.manager.SearchEngineManager;
import com.drarivik.browser.model.impl.manager.ThroughDataManager;
import com.drarivik.browser.network.NetworkChangeHandler;
import com.drarivik.browser.plugin.card.model.HotWordCard;
import com.drarivik.browser.plugin.card.mostvisit.MostVisitCard;
import com.drarivik.browser.plugin.card.search.SearchCardManager;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.controller.ChoiceSearchEngineController;
import com.drarivik.browser.screen.controller.ChoiceSearchEngineController$SearchEngineChangeListener;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationType;
import com.drarivik.browser.ui.widget.SearchIconView;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.UrlPatterns;
import com.drarivik.browser.view.AddressInputEditText;
import com.drarivik.browser.view.AddressInputHelper;
import com.drarivik.browser.view.FlowLayout;
import com.drarivik.browser.view.TipPopupHelper;
import com.drarivik.browser.view.controller.AdCard;
import com.drarivik.browser.view.controller.AddressBarRecommendController;
import com.drarivik.browser.view.controller.DirectClickReporter;
import com.drarivik.browser.view.controller.SearchController;
import com.statusbar.tint.BrowserWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * The same instance is registered as listener on the input field, the view tree, KMostVisitModel,
 * the ThroughDataManager and NotificationService. The KMostVisitModel, ThroughDataManager and
 * NotificationService registrations are removed again in closePopup or onDetachedFromWindow.
 */
public class SmartAddressBarPopup extends FrameLayout implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener,
		View.OnLongClickListener, View.OnTouchListener,
		ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener,
		ManagerInitializeListener, KMostVisitModel.HistoryChangeObserver,
		ThroughDataManager.OnSuggestManagerCallBack, NotificationService.Listener,
		SmartAddressBarNew.OnAddressBarClickListener, SmartInputPage {
	/** Set when the popup changed the shown page's bookmark; MainController$6 refreshes the star. */
	public static boolean pendingFavoriteRefresh;
	/**
	 * Report endpoint passed through ServerSetting.apply once per instance; both report methods
	 * post to this field.
	 */
	private final String reportUrlOnline = ServerSetting.apply("https://stats.example/cmb/sreport");
	private final String reportUrlTest = "http://apitest.example/cmb/sreport";
    private final String reportVersion = "1";  //上传接口版本
	/**
	 * Bundles built for hot-word items store an enum ordinal, not the enum, so handleHotWordClick
	 * and reportHotWordClick compare the stored int with this cached value.
	 */
	private static final int hotwordTypeOrdinal = HomeSourceType.hotword
			.ordinal();

	/**
	 * Both constructors keep the given context in appContext, which later builds dialogs, tip
	 * popups and child views; no layout exists until applyArguments inflates it.
	 */
	public SmartAddressBarPopup(Context context) {
		super(context);
		appContext = context;
	}

	public SmartAddressBarPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		appContext = context;
	}

	/**
	 * KMostVisitModel observer callback, registered in applyArguments: rebuilds the most-visited
	 * cards, then schedules a HISTORY-mode suggestion task for the current input.
	 */
	@Override
	public void onHistoryChanged(Vector<HistoryEntry> mostVisit) {
		setHistoryData(mostVisit);
		requestHistorySuggestions();
	}

	/**
	 * A null vector clears mostVisitList; otherwise each entry becomes a MostVisitCard with its
	 * title, URL and visit count, in the same order. An empty vector yields an empty list, on
	 * which notifyHistoryChanged returns early.
	 */
	public void setHistoryData(Vector<HistoryEntry> mostVisit) {
		if (mostVisit == null) {
			mostVisitList = null;
		} else {
			List<MostVisitCard> mostVisits = Lists.newArrayList();

			for (HistoryEntry entry : mostVisit) {
				mostVisits.add(new MostVisitCard(entry.getTitle(), entry.getUrl(),
						entry.getVisits()));
			}

			mostVisitList = mostVisits;
		}
		notifyHistoryChanged();
	}

	/**
	 * Returns false so the long press is not consumed and the EditText still runs its own
	 * long-press handling, such as text selection.
	 */
	@Override
	public boolean onLongClick(View v) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 300L);
		return false;
	}

	/**
	 * Views shown and hidden together; cleared at the start of initViews so a repeated
	 * applyArguments does not add the same container twice.
	 */
	private List<View> viewsToToggle = Lists.newArrayList();

	@Override
	public void onClick(View view) {
		String copiedUrl;
		switch (view.getId()) {
		// Taps while the field lacks focus return at once; everything below assumes a focused
		// field.
		case R.id.address_input:
			if (!addressInput.hasFocus()) {
				return;
			}
			// Schedules suggestion tasks for the current text without showing them;
			// requestSuggestions itself returns early when the text is blank or allowSuggest is
			// off.
			requestSuggestions(false);

			Editable editable = addressInput.getText();
			if (null == editable) {
				return;
			}

			inputText = editable.toString();
			// With text present the helper switches to mode 0 and the clipboard is left alone;
			// only an empty field falls through to offer a copied URL.
			if (!inputText.equals("")) {
				if (null != addressInputHelper) {
					addressInputHelper.setMode(0);
				}
				return;
			} else if (null != addressInputHelper) {
				addressInputHelper.setMode(2);
			}

			// getUrlFromClipboard pulls a URL out of the primary clip, and an empty result means
			// there is nothing to paste. A found URL is stored as the last typed text and written
			// into the field. It is fully selected so the next keystroke replaces it, and a tip is
			// shown below the field.
			ClipData paste = clipboardManager.getPrimaryClip();
			copiedUrl = BrowserEngine.getInstance().getUrlFromClipboard(paste);
			if (TextUtils.isEmpty(copiedUrl)) {
				return;
			}
			BrowserSettings.getInstance().setLastTypedText(copiedUrl);
			addressInput.setText(copiedUrl);
			addressInput.selectAll();
			showCopyTip();
			return;
		// Opens the engine chooser; searchEngineListener receives the choice.
		case R.id.search_engine_icon:
			ChoiceSearchEngineController.showSearchEngineDialog(appContext, searchEngineListener);
			return;
		default:
			return;
		}
	}

	/**
	 * Click handler for each AdCard title: once the web-page transition ends it shows the
	 * recommendation card.
	 */
	private View.OnClickListener cardTitleClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switchPage(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					showRecommendCard();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			}, false);
		}
	};

	/**
	 * Click handler for each AdCard footer: once the web-page transition ends it returns to the
	 * search list.
	 */
	private View.OnClickListener cardFooterClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switchPage(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					showSearchList();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			}, false);
		}
	};

	/**
	 * Any touch on a registered view hides the keyboard first. The recommend page consumes all its
	 * touches by returning true. The card container and suggestion list return false so scrolling
	 * and item clicks still work; on ACTION_DOWN they also record the raw touch point and hide the
	 * input helper.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View view, MotionEvent motionEvent) {
		hideKeyboard(addressInput);
		switch (view.getId()) {
		case R.id.recommend_page:
			return true;
		case R.id.back_card_home:
		case R.id.search_result:
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				touchDownX = (int) motionEvent.getRawX();
				touchDownY = (int) motionEvent.getRawY();
				addressInputHelper.setVisibility(View.GONE);
			}
			return false;
		}

		return false;
	}

	/**
	 * Handles Enter and the IME Done, Go and Search actions; any other action code skips the block
	 * and still returns true, so it is consumed. With an empty field the hint (a preset hot word)
	 * becomes the query and the source becomes hotword. With no hint either, false is returned and
	 * nothing opens.
	 */
	@Override
	public boolean onEditorAction(TextView view, int action, KeyEvent event) {
		HomeSourceType from = HomeSourceType.search;
		if (action == EditorInfo.IME_NULL
				|| action == EditorInfo.IME_ACTION_DONE
				|| action == EditorInfo.IME_ACTION_GO
				|| action == EditorInfo.IME_ACTION_SEARCH) {
		    String keyword;
			if (TextUtils.isEmpty(addressInput.getText())) {
				if (TextUtils.isEmpty(addressInput.getHint())) {
					return false;
				} else {
					from = HomeSourceType.hotword;
					addressBar.setSearchingHotWords(true);

                    keyword = addressInput.getHint().toString().trim();
                    addressInput.setText(addressInput.getHint());
				}
			} else {
                keyword = addressInput.getText().toString().trim();
            }
            // Clearing the hint means a later submit of an empty field returns false instead of
            // reusing the same hot word.
            addressInput.setHint("");
            keyword = addSearchPrefix(keyword, true);

            // currentUrl starts as the prefixed keyword, but a submitted hint with a non-empty
            // presetUrl opens that URL instead. Example: the field is empty, the hint is used and
            // presetUrl is set, so currentUrl becomes presetUrl while keyword stays the hint text.
            currentUrl = keyword;
			if (from == HomeSourceType.hotword && !TextUtils.isEmpty(presetUrl)) {
                currentUrl = presetUrl;
            }
            String url = UrlPatterns.normalizeUrl(currentUrl);
			boolean isSearchWord = UrlPatterns.isSearchWord(url);
			// An empty keyword, or one UrlPatterns does not treat as a search word, is opened as a
			// URL; otherwise it is recorded as a search together with its source.
			if (TextUtils.isEmpty(keyword) || !isSearchWord) {
				searchController.openUrl(url);
			} else {
				searchController.search(keyword, from, "");
			}

			// setUrlAndOpen runs the transition and then submitAddress(false), which hands the
			// normalized currentUrl to pageStateListener and closes the popup. Meanwhile the
			// adapter is cleared at once and non-empty keywords go to SearchCardManager.
			setUrlAndOpen(currentUrl);
			onSuggestionsCleared();
			if (!TextUtils.isEmpty(keyword)){
			    SearchCardManager.getInstance().onSearchSubmit(keyword);
            }
		}
		return true;
	}

	/**
	 * Prefixes search words with the R.string.dragon_search text; URLs and empty input come back
	 * unchanged, and a keyword already containing the prefix is not prefixed twice. Example: for
	 * the search word 'weather' with addWhiteSpace true the result is the prefix, a space, then
	 * 'weather'. querySuggestions passes false, giving the prefix directly followed by the word.
	 */
	private String addSearchPrefix(final String keyword,
			boolean addWhiteSpace) {
        if (TextUtils.isEmpty(keyword) || !UrlPatterns.isSearchWord(keyword)) return keyword;

        String prefix =
                getContext().getResources().getString(R.string.dragon_search);
        String result = keyword;
        if (!keyword.contains(prefix)) {
            result = addWhiteSpace ? (prefix + " " + keyword) : (prefix + keyword);
        }

        return result;
    }

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            BrowserEngine.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 800L);
        }
	}

	/**
	 * Snapshot taken in beforeTextChanged, before the edit is applied, for comparison in
	 * updateSuggestionState.
	 */
	private String previousText;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (s != null) {
			previousText = s.toString();
		} else {
			previousText = "";
		}
	}

    /**
     * Time at which the text last ended in '. ', used to collapse a space typed right after it.
     */
    private long lastInputTime = 0L;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One-shot flag. onDirectAdClick sets it before writing an ad URL into the field, so that
        // single programmatic change skips icon updates and suggestion requests. It is cleared on
        // first use.
        if (skipNextTextChange) {
            skipNextTextChange = false;
            return;
        }
        String text = s.toString();
        if (text.length() > 1) {
            if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
                hintView.setVisibility(View.GONE);
            }
            final String tail = text.substring(text.length() - 2);
            // Text ending in '. ' records the time and returns, so no suggestions are requested
            // for that keystroke.
            if (tail.equals(". ")) {
                lastInputTime = System.currentTimeMillis();

                skipNextTextChange = false;
                return;
            }
            // 紧跟在 ". " 之后很快输入的空格被去掉
            if (tail.startsWith(" ")) {
                // Example: 'abc. ' is followed within 40 ms by 'x', giving 'abc. x'. The tail ' x'
                // starts with a space, so the text becomes 'abc.' + 'x' = 'abc.x'. setText
                // re-enters this listener with the shortened text, and the caret is put back at
                // the end.
                long now = System.currentTimeMillis();
                if (now - lastInputTime < 40) {
                    text = text.substring(0, text.length() - 2) +
                            text.substring(text.length() - 1);
                    addressInput.setText(text);
                    addressInput.setSelection(text.length());
                }
            }
        }

		// These two run before the focus and suppression check, so even programmatic text changes
		// can re-enable suggestions and update the icon.
		markQueryChanged(text);
		updateSearchIconForInput(text);

		// Suggestion work only happens for focused, unsuppressed input; any other change stops
		// here after the icon update.
		if (!addressInput.hasFocus() || suppressQuery || null == s) {
			Logger.error(logTag, "text changed, but do not need query");
			return;
		}

		checkUnderlineSpan(hasFocusQuery, s, start, count);

		updateSuggestionState(previousText, text, count);

		// Helper mode follows the text: 2 when empty, 1 while typing; onClick and applyArguments
		// set mode 0 for text that is already there.
		if (null != addressInputHelper) {
			if (TextUtils.isEmpty(s)) {
				addressInputHelper.setMode(2);
			} else {
				addressInputHelper.setMode(1);
			}
		}

		queryPending = false;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (suppressQuery || null == s) {
			return;
		}

		// Trimmed copy of the latest text. The next updateSuggestionState reads it as its length
		// baseline, and the report methods send it as the keyword.
		inputText = s.toString().trim();
	}

	/**
	 * Turns allowSuggest back on once the input differs from currentUrl, or is non-empty while
	 * currentUrl is empty; it never turns it off. Example: applyArguments shows a display URL,
	 * clears allowSuggest and leaves currentUrl unset, so the next non-empty text change turns
	 * suggestions back on.
	 */
	private void markQueryChanged(String input) {
		if (!allowSuggest
				&& (TextUtils.isEmpty(currentUrl) && !TextUtils.isEmpty(input) || !TextUtils
						.isEmpty(currentUrl) && !currentUrl.equals(input))) {
			allowSuggest = true;
		}
	}

	/**
	 * The icon depends only on whether a '.' occurs anywhere in the text. Once a dot has been
	 * seen, the scan stops at the first character inside the range checked below, and hasDot stays
	 * true. Example: 'news.com' gives WEB_ADDRESS, while 'news' or empty input gives SEARCH_WORD.
	 */
	private void updateSearchIconForInput(String input) {
		boolean hasDot = false;
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if ('\u4e00' <= c && c < '\u9eaf') {
				if (hasDot)
					break;
			} else if (c == '.') {
				hasDot = true;
			}
		}

		if (TextUtils.isEmpty(input) || !hasDot) {
			setSearchIconMode(SearchIconMode.SEARCH_WORD);
		} else {
			setSearchIconMode(SearchIconMode.WEB_ADDRESS);
		}
	}

	/**
	 * When the changed range holds exactly one UnderlineSpan and it ends at the end of the text,
	 * hasFocusQuery becomes true. A non-Spanned input resets it to false, and any other Spanned
	 * case leaves it as it was.
	 */
	private void checkUnderlineSpan(Boolean shouldQuery, CharSequence s,
			int start, int count) {
		if (s instanceof Spanned) {
			Spanned spanned = (Spanned) s;
			UnderlineSpan[] spans = spanned.getSpans(start, start + count,
					UnderlineSpan.class);
			if (spans.length == 1) {
				UnderlineSpan span = spans[0];
				if (null != span) {
					int spanEnd = spanned.getSpanEnd(span);
					if (spanEnd == s.length()) {
						hasFocusQuery = true;
					}
				}
			}
		} else {
			hasFocusQuery = false;
		}
	}

	/**
	 * Decides whether the scheduled suggestions are also shown. Insertions (count > 0) show them,
	 * unless the text became a strict prefix of the old text while no query is pending. Deletions
	 * (count 0) show them only if the text grew past inputText. Example: deleting 'c' from 'abc'
	 * gives count 0, and 'ab' is not longer than inputText 'abc', so requestSuggestions(false)
	 * runs.
	 */
	private void updateSuggestionState(String previousText, String currentText,
			int count) {
		if (null != previousText && previousText.length() > 0 && count > 0) {
			if (previousText.startsWith(currentText)
					&& !previousText.equals(currentText) && !queryPending) {
				suppressQuery = true;
				suppressQuery = false;

				requestSuggestions(false);
			} else {
				requestSuggestions(true);
			}
		} else {
			if (count > 0) {
				requestSuggestions(true);
			} else {
				if (inputText != null && currentText != null
						&& currentText.length() > inputText.length()) {
					requestSuggestions(true);
				} else {
					requestSuggestions(false);
				}
			}
		}
	}

	/**
	 * Builds every child reference and listener; applyArguments calls it after inflating the
	 * layout and reading nightMode, which picks the day or night resources below. The init calls
	 * at the end depend on these fields. initSuggestionList may follow initSearchHistory because
	 * that container's intercept listener only reads suggestionListView at touch time.
	 */
	private void initViews() {
		viewsToToggle.clear();

		contentParent = (ViewGroup) findViewById(R.id.search_result_contents);
		layoutInflater = LayoutInflater.from(getContext());

		headerView = findViewById(R.id.header_view);
		searchIconView = (SearchIconView) findViewById(R.id.search_engine_icon);
		searchIconView.setOnClickListener(this);
		dividerContainer = (FrameLayout) findViewById(R.id.divider_container);
		mainScrollView = (ScrollView) findViewById(R.id.main_scroll_view);
			adCardContainer = (LinearLayout) findViewById(R.id.back_card_home);
            adCardParent = (LinearLayout) adCardContainer.getParent();
			adCardTitle = (TextView) findViewById(R.id.card_title);
            adCardFooter = (FrameLayout) adCardParent.findViewById(R.id.recommend_card_footer);
        headerDivider = findViewById(R.id.header_divider);
		recommendContainer = (LinearLayout) findViewById(R.id.recommend_container);
		dividerLine = new View(appContext);
		if (nightMode) {
			dividerLine.setBackgroundResource(R.color.divider_night);
			headerDivider.setBackgroundResource(R.drawable.night_history_search_divider);
            findViewById(R.id.card_top_divider).setBackgroundColor(getContext().getResources().getColor(R.color.night_mode_main_background));
            findViewById(R.id.card_bottom_divider).setBackgroundColor(getContext().getResources().getColor(R.color.night_mode_main_background));
            ((TextView) adCardFooter.findViewById(R.id.title)).setTextColor(getContext().getResources().getColor(R.color.night_theme_card_title));
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.finder_frames_icon_night);
            ((TextView) adCardFooter.findViewById(R.id.title)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            ApiCompatibilityUtils.setBackground(adCardFooter, getContext().getResources().getDrawable(R.drawable.night_item_background));
		} else {
			dividerLine.setBackgroundResource(R.color.home_tab_bar_border);
			headerDivider.setBackgroundResource(R.drawable.history_search_divider);
			findViewById(R.id.card_top_divider).setBackgroundColor(getContext().getResources().getColor(R.color.home_tab_bar_border));
            findViewById(R.id.card_bottom_divider).setBackgroundColor(getContext().getResources().getColor(R.color.home_tab_bar_border));
			((TextView) adCardFooter.findViewById(R.id.title)).setTextColor(getContext().getResources().getColor(R.color.text_medium));
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.finder_frames_icon);
            ((TextView) adCardFooter.findViewById(R.id.title)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            ApiCompatibilityUtils.setBackground(adCardFooter, getContext().getResources().getDrawable(R.drawable.night_item_background_normal));
		}

		// searchController gets uiHandler before refreshData runs; onDetachedFromWindow sets it
		// back to null.
		searchController.setUiHandler(uiHandler);
		searchController.refreshData();
		AddressBarRecommendController.getInstance().refresh();

		initAddressBar();
		initEditText();
		setupTouchHandlers();
		initSearchHistory();
		initPlaceholderView();
		setupPlaceholder();
		registerHistoryObserver();
		initHistoryLayout();
		setupLayoutHook();
		initSuggestionList();
		runOnBackground();

		// The popup opens on the search list and logs the hot-search impression.
		showSearchList();
		BehaviorLogManager.onClick("adressbar", "hotsearch_show");
	}

	/**
	 * Only the Search and Address sources switch to the scroll list and hide the recommend page;
	 * other sources leave both views as they are.
	 */
	private void showSearchList() {
		switch (popupSource) {
		case Search:
		case Address:
			mainScrollView.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void initHistoryLayout() {
		// This view becomes the recommend page's touch listener, so every touch there is consumed
		// (see onTouch).
		historyLayout = (LinearLayout) findViewById(R.id.recommend_page);
		historyLayout.setOnTouchListener(this);
	}

	ScrollView mainScrollView;

	private LinearLayout adCardContainer;
	private LinearLayout adCardParent;
	private TextView adCardTitle;
	private FrameLayout adCardFooter;

    private View headerDivider;

	/**
	 * The bar's top margin is set from the status bar top so the bar sits below it; the layout
	 * params object is changed in place.
	 */
	private void initAddressBar() {
		addressBar = (PopupAddressBar) findViewById(R.id.address_bar_addressBar);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addressBar.getLayoutParams();
        params.topMargin = SystemUtils.getStatusBarTop(getContext(), true);
        addressBar.setVisibility(VISIBLE);
        addressBar.setSearchEngineArrowVisible(true);
		addressBar.setAddressBarClickListener(this);
	}

	/**
	 * A single filter copies every character of the inserted text unchanged into a StringBuffer.
	 * Because it returns a non-null value, the EditText inserts that copy in place of the source.
	 * A null source is returned as is.
	 */
	private InputFilter[] createInputFilters() {
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				if (null == source)
					return source;

				int length = source.length();
				StringBuffer buffer = new StringBuffer(length);
				for (int i = 0; i < length; i++) {
					char character = source.charAt(i);
					if (Character.isWhitespace(character)) {
						buffer.append(character);
					} else {
						buffer.append(character);
					}
				}

				return buffer;
			}
		};
		return filters;
	}

	/**
	 * IME_ACTION_SEARCH makes the keyboard's action key arrive in onEditorAction, and
	 * IME_FLAG_NO_EXTRACT_UI keeps the fullscreen extract editor off. This view is the field's
	 * click, long-click, editor, focus and text listener.
	 */
	private void initEditText() {
		InputFilter[] filters = createInputFilters();

        hintView = (TextView) findViewById(R.id.address_hint);
		addressInput = (AddressInputEditText) findViewById(R.id.address_input);
		addressInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH
				| EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		addressInput.setOnClickListener(this);
		addressInput.setOnLongClickListener(this);
		addressInput.setFilters(filters);
		addressInput.setOnEditorActionListener(this);
		addressInput.setOnFocusChangeListener(this);
		addressInput.addTextChangedListener(this);

		// The helper is bound to addressInput; onClick, onTextChanged and applyArguments switch
		// its mode.
		addressInputHelper = (AddressInputHelper) findViewById(R.id.address_bar_input_helper);
		addressInputHelper.setTargetEditText(addressInput);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setupTouchHandlers() {
	}

	LinearLayout recommendContainer;

	private void setupPlaceholder() {
	}

	/**
	 * Does nothing when the controller has no current recommendation. Otherwise a fresh holder is
	 * created inside recommendContainer and bound. Taking the recommendation hides the keyboard
	 * and rebuilds the hot-word list.
	 */
	final void showRecommendCard() {
		AddressBarRecommend recommend = AddressBarRecommendController
				.getInstance().getCurrentRecommend();
		if (recommend != null) {
			AddressBarRecommendController.ViewHolder holder = AddressBarRecommendController.getInstance()
					.createHolder(activity, recommendContainer);
			AddressBarRecommendController.getInstance().bind(holder, recommend);
			AddressBarRecommendController.getInstance().setOnClickCallback(new SmartAddressBarPopup$29(this));
			AddressBarRecommendController.getInstance().setListener(
					new AddressBarRecommendController.OnRecommendActionListener() {
						@Override
						public void onRecommendGo(AddressBarRecommend bar, int rank) {
							hide();
							refreshSearchHistory();
						}
					});
		}
	}

	/**
	 * Formats the last sync time; a stored time of 0 is formatted as the current time instead.
	 */
	void showSyncTime(boolean isLogin, SyncState state) {
		if (isLogin) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
			long time = SyncMananger.getInstance().getLastSyncTime();
			String syncStatusText = "最近同步: " + df.format(time == 0L ? new Date().getTime() : time);
		}
	}

	@SuppressLint("ResourceAsColor")
	private void setupLayoutHook() {
	}

	/**
	 * Item taps go to a SuggestionItemClickListener tagged 'suggestion_list'. The touch listener
	 * makes any touch on the list hide the keyboard (see onTouch).
	 */
	private void initSuggestionList() {
		suggestionListView = (ListView) findViewById(R.id.search_result);
		suggestionListView
				.setOnItemClickListener(new SuggestionItemClickListener(this,
						"suggestion_list"));
		suggestionListView.setOnTouchListener(this);
		if (nightMode) {
			suggestionListView
					.setBackgroundResource(R.color.recommendation_bg_night);
		} else {
			suggestionListView
					.setBackgroundResource(R.color.transparent_layer);
		}
	}

	/**
	 * Pulls the current most-visited vector from KMostVisitModel into mostVisitList.
	 */
	private void loadMostVisit() {
		setHistoryData(KMostVisitModel.getInstance().getMostVisit());
	}

	/**
	 * Readiness is checked before this view is added as callback, and a ThroughDataManager refresh
	 * is requested only when isHistoryReady returned false. closePopup and onDetachedFromWindow
	 * remove the callback.
	 */
	private void registerHistoryObserver() {
		boolean ready = isHistoryReady();

		BrowserEngine.getInstance().getThroughDataManager().addCallback(this);

		if (!ready) {
			BrowserEngine.getInstance().getThroughDataManager().refresh();
		}
	}

	private LinearLayoutCanInterceptTouch searchHistoryContainer;
	FlowLayout searchHistoryFlow;
	List<HotWordCard> hotWordCards;

	/**
	 * The container sees touches before its children. On an ACTION_MOVE while suggestions are
	 * visible it collapses back to the hot-word view: it clears the input, hides the helper and
	 * keyboard, and re-attaches uiHandler to searchController. It always returns false, so
	 * scrolling and taps still reach the children. The container starts hidden, and
	 * refreshSearchHistory shows it only when hot words exist.
	 */
	private void initSearchHistory() {
		searchHistoryContainer = (LinearLayoutCanInterceptTouch) findViewById(R.id.search_history_container);

		searchHistoryContainer.setInterceptTouchLis(new MyOnInterceptTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev, boolean disallowIntercept) {
				if (disallowIntercept) {
					return false;
				}

				if (ev.getAction() == MotionEvent.ACTION_MOVE) {
					if (suggestionListView.getVisibility() == VISIBLE) {
						hideKeyboard(searchHistoryContainer);
						suggestionListView.setVisibility(GONE);
						addressInputHelper.setVisibility(View.GONE);
						addressInput.setText("");
						addressBar.setSearchingHotWords(true);

						mainScrollView.setVisibility(VISIBLE);
						historyLayout.setVisibility(GONE);

						searchController.setUiHandler(null);
						searchController.setUiHandler(uiHandler);
						hideKeyboard(searchHistoryContainer);
					}
				}

				return false;
			}
		});

		searchHistoryContainer.setTag("search_history");
		viewsToToggle.add(searchHistoryContainer);
		searchHistoryFlow = (FlowLayout) searchHistoryContainer
				.findViewById(R.id.search_history_flow);
		if (nightMode) {
			searchHistoryContainer
					.setBackgroundResource(R.color.home_search_card_bg_night);
		}
		searchHistoryContainer.setVisibility(GONE);
		refreshSearchHistory();
	}

	/**
	 * Shared listener for every hot-word item; each item's tag Bundle carries its data.
	 */
	private CardClickListener cardClickListener = new CardClickListener(this);

	/**
	 * Rebuilds the hot-word flow from searchController; a null or empty list hides the container
	 * and divider and stops there. Each card becomes an item whose tag Bundle holds rank (0-based
	 * position), 'click from', the keyword and the card itself, the keys handleHotWordClick and
	 * reportHotWordClick read. Example: three cards give ranks 0, 1 and 2. The flow shows at most
	 * two lines and runs layoutHook after measuring.
	 */
	final void refreshSearchHistory() {
		if (searchHistoryFlow != null) {
			searchHistoryFlow.removeAllViews();
		}
		List<HotWordCard> hotWordCards = searchController.getHotWordCards();
		this.hotWordCards = hotWordCards;
		if (hotWordCards == null || hotWordCards.size() == 0) {
			searchHistoryContainer.setVisibility(GONE);
			if (dividerLine != null) {
				dividerLine.setVisibility(GONE);
			}
			return;
		}
		if (hotWordCards.size() > 0) {
			searchHistoryContainer.setVisibility(VISIBLE);
			if (dividerLine != null) {
				dividerLine.setVisibility(VISIBLE);
			}
		}
		searchHistoryFlow.setMaxLines(2);
		searchHistoryFlow.setRunAfterOnMeasure(layoutHook);
		int onclickCount = 0;
		for (HotWordCard hotWordCard : hotWordCards) {
			LayoutInflater layoutInflater = LayoutInflater.from(appContext);
			// Inflated without a parent, so the item's layout params come from the
			// FlowLayout.LayoutParams passed to addView below.
			View searchItemLayout = layoutInflater.inflate(
					R.layout.home_page_search_item2, null);
			TextView searchItem = (TextView) searchItemLayout
					.findViewById(R.id.text);
			if (nightMode) {
				searchItem.setTextColor(appContext.getResources()
						.getColorStateList(R.color.night_mode_home_search_text));
				searchItemLayout
						.setBackgroundResource(R.drawable.home_search_item_bg_night);
			}
			searchItem.setText(hotWordCard.keyword);
			if (hotWordCard.isAd()) {
				searchItemLayout.findViewById(R.id.ad_icon).setVisibility(
						VISIBLE);
				((AsyncImageView) searchItemLayout.findViewById(R.id.ad_icon))
						.setImageResource(R.drawable.home_search_ad_icon);
			} else {
				searchItemLayout.findViewById(R.id.ad_icon).setVisibility(
						View.GONE);
			}

			Bundle bundle = new Bundle();
			bundle.putInt("rank", onclickCount);
			// Items built here store the thought ordinal, which differs from hotwordTypeOrdinal,
			// so handleHotWordClick takes its card-URL or engine branch for them.
			bundle.putInt("click from", HomeSourceType.thought.ordinal());
			bundle.putString("click_keyword", hotWordCard.keyword);
			bundle.putSerializable("ad_click_keyword", hotWordCard);
			searchItemLayout.setTag(bundle);

			searchItemLayout.setOnClickListener(cardClickListener);
			searchItemLayout.setHapticFeedbackEnabled(false);
			searchHistoryFlow.addView(searchItemLayout, new FlowLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			onclickCount++;
		}
	}

	/**
	 * Returns true only when historyLoader is set, and loads the most-visited data in that case;
	 * otherwise it returns false without loading.
	 */
	final boolean isHistoryReady() {
		boolean dataAvailable = false;
		if (historyLoader != null) {
			loadMostVisit();
			dataAvailable = true;
		}

		return dataAvailable;
	}

	private void initPlaceholderView() {
	}

	private void notifyHistoryChanged() {
		if (mostVisitList != null && mostVisitList.size() == 0) {
			return;
		}
	}

	/**
	 * Blank input, or allowSuggest being off, resets lastCookie and returns the list to its
	 * initial state via resetSuggestionPadding. Otherwise tasks are scheduled only when the cookie
	 * changed since the last request, so repeated calls for the same text do nothing. A
	 * DEFAULTSUGGESTION task always goes in, and a SUGGESTIONDELY task is added only when the
	 * cookie has no '.'. Example: 'news' schedules both, 'news.com' only the first.
	 */
	private void requestSuggestions(boolean showSuggest) {
		if (!allowSuggest || addressInput.getText() == null || addressInput.getText().toString().trim().length() <= 0) {
			lastCookie = "";
			resetSuggestionPadding();
			return;
		}

		String cookie = getCookie();
		if (!cookie.equals(lastCookie)) {
			lastCookie = cookie;
			SuggestionTask suggestionTask = new SuggestionTask(this, cookie,
					showSuggest, SuggestionMode.DEFAULTSUGGESTION);
			suggestionExecutor.schedule(2, suggestionTask, 0L, true);
			if (cookie.indexOf(".") < 0) {
				SuggestionTask suggestionTaskY = new SuggestionTask(this,
						cookie, showSuggest, SuggestionMode.SUGGESTIONDELY);
				suggestionExecutor.schedule(3, suggestionTaskY, 0L, true);
			}
		}
	}

	/**
	 * AdCards created by the last showAddressCards call; null until then.
	 */
	private List<AdCard> adCardViews = null;

	@SuppressLint("InflateParams")
	public void showAddressCards(List<HomeItem> addressCards) {
		List<HomeItem> list = new ArrayList<>();
		list.clear();
		if (addressCards != null) {
			list.addAll(addressCards);
		}

		if (list != null && list.size() > 0) {
			this.adCardParent.setVisibility(View.VISIBLE);
			this.adCardTitle.setVisibility(View.VISIBLE);

			if (nightMode) {
				this.adCardTitle
						.setBackgroundColor(getResources().getColor(
								R.color.night_mode_home_separation));
				this.adCardTitle
						.setTextColor(getResources().getColor(
								R.color.night_theme_card_footer_text));
			}

			this.adCardViews = new ArrayList<>(list.size());
            this.adCardContainer.removeAllViews();

			int i = 0;
			for (final HomeItem card : list) {
				if (i < 10) {
					AdCard adCard = AdCard.create(adCardContainer, getContext(), card);
                     adCard.getTitleView().setOnClickListener(this.cardTitleClick);
                     adCard.getFooterView().setOnClickListener(this.cardFooterClick);
					adCardViews.add(adCard);
				} else {
					break;
				}
				i++;
			}

            // The card area's own footer and its title both lead to the recommendation card once
            // the transition ends; these listeners are set anew on every call.
            adCardParent.findViewById(R.id.recommend_card_footer).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchPage(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            showRecommendCard();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }, false);
                }
            });

			this.adCardTitle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switchPage(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							showRecommendCard();
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					}, false);
				}
			});

		} else {
            this.adCardParent.setVisibility(GONE);
			this.adCardTitle.setVisibility(View.GONE);
		}
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * Hides the suggestion list and restores the top padding that showSuggestions zeroes. It then
	 * schedules an INIT-mode task for the current cookie.
	 */
	final void resetSuggestionPadding() {
		hideSuggestionList();
		int padding = getResources().getDimensionPixelSize(
				R.dimen.suggestion_padding_top);

		this.suggestionListView.setPadding(0, padding, 0, 0);
		requestInitSuggestions();
	}

    /**
     * Public one-shot flag, read and cleared by onTextChanged.
     */
    public boolean skipNextTextChange;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Nothing happens without a keyword. The click is logged and recorded as a hot-word search.
	 * The Bundle's 'click from' value then picks the URL. For hotwordTypeOrdinal the URL-encoded
	 * keyword is formatted into a fixed search URL through NetworkChangeHandler.toHttpUrl. Any
	 * other source uses the card's url when set, else the current engine's search URL. The page
	 * change and closePopup run only after the web-page transition ends.
	 */
	final void handleHotWordClick(Bundle bundle) {
		String keyword = "";
		if (bundle != null) {
			keyword = bundle.getString("click_keyword");
		}

		if (TextUtils.isEmpty(keyword)) {
			return;
		}

		reportHotWordClick(bundle);
		final String url;
		int onclickType = bundle.getInt("click from");

		// 热词搜索
		searchController.search(keyword, HomeSourceType.hotword, "");
		if (onclickType != hotwordTypeOrdinal) {
			HotWordCard hotWordCard = (HotWordCard) bundle
					.getSerializable("ad_click_keyword");
			if (hotWordCard != null && !TextUtils.isEmpty(hotWordCard.url)) {
				url = hotWordCard.url;
			} else {
                SearchEngine currentEngine = searchEngineManager.getCurrentEngine();
                url = currentEngine.buildSearchUrl(keyword);
			}
		} else {
			url = NetworkChangeHandler.toHttpUrl(String.format(
					"https://m.baidu.com/from=1010888r/s?word=%s", encodeKeyword(keyword)));
		}
		switchPage(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (pageStateListener != null) {
					pageStateListener.onPageChanged(url, false);
				}
				closePopup(0);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		}, false);
	}

	/**
	 * UTF-8 form encoding of the keyword, so 'a b' becomes 'a+b'; the raw keyword is returned if
	 * the charset lookup throws.
	 */
	private static String encodeKeyword(String keyword) {
		try {
			return URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return keyword;
		}
	}

	/**
	 * Returns early for a null Bundle or an all-digit keyword. Only clicks whose source is the
	 * hotword ordinal are logged. Their rank is added as a 1-based position only when the card at
	 * that index still has the same keyword. Example: rank 0 whose card matches is logged as '1'.
	 */
	private void reportHotWordClick(Bundle bundle) {
		if (bundle == null || TextUtils.isDigitsOnly(bundle.getString("click_keyword"))) {
			return;
		}
		String keyword = bundle.getString("click_keyword");
		int onclickType = bundle.getInt("click from");
		int onclickCount = bundle.getInt("rank");

		HashMap<String, String> extraInfo = new HashMap<String, String>();
		extraInfo.put("keyword", keyword);

		if (onclickType == hotwordTypeOrdinal) {
			if (hotWordCards.size() > onclickCount
					&& hotWordCards.get(onclickCount).keyword
							.equals(keyword)) {
				extraInfo.put("rank", String.valueOf(onclickCount + 1));
			}
			BehaviorLogManager.onClick("adressbar_search", "click_hot", extraInfo);
		}
	}

	/**
	 * INIT-mode task for the current cookie, and the only schedule call here whose last argument
	 * is false.
	 */
	private void requestInitSuggestions() {
		String cookie = getCookie();

		SuggestionTask suggestionTask = new SuggestionTask(this, cookie, false,
				SuggestionMode.INIT);
		suggestionExecutor.schedule(1, suggestionTask, 0L, false);
	}

	/**
	 * HISTORY-mode task for the current cookie, scheduled from onHistoryChanged.
	 */
	private void requestHistorySuggestions() {
		String cookie = getCookie();
		SuggestionTask suggestionTask = new SuggestionTask(this, cookie, false,
				SuggestionMode.HISTORY);
		suggestionExecutor.schedule(4, suggestionTask, 0L, true);
	}

	/**
	 * Last cookie built by getCookie; loadSearchResults compares against it.
	 */
	String currentCookie;

	/**
	 * The cookie is the typed text without an inline selection behind it. When a non-empty
	 * selection starts after position 0 and inside the text, only the part before it is kept.
	 * Example: 'weather' with 'ther' selected (3 to 7) gives 'wea'. A selectAll starts at 0, so
	 * the whole text stays.
	 */
	private String getCookie() {
		String cookie = addressInput.getText().toString();
		int selStart = addressInput.getSelectionStart();
		int selEnd = addressInput.getSelectionEnd();
		if (selStart > 0 && cookie.length() > selStart && selStart != selEnd) {
			cookie = cookie.substring(0, selStart);
		}

		currentCookie = cookie;

		return cookie;
	}

	private LayoutInflater layoutInflater;

	/**
	 * Both buttons only dismiss, and dismissing in any way turns the field's drawing cache on.
	 */
	private void showDialogForType(String title, String content,
			String okString, String cancelString) {
		final SmartDialog dialog = new SmartDialog(appContext);
		dialog.showForType(1, title, content, null,
				new String[] { okString, cancelString });
		dialog.setDialogListener(new SmartDialog.DialogListener() {
			@Override
			public void onButtonClick(int index) {
				switch (index) {
				case 0:
					dialog.dismiss();
					break;
				case 1:
					dialog.dismiss();
					break;
				}
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				addressInput.setDrawingCacheEnabled(true);
			}
		});
		dialog.showDialogSafely();
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			switch (event.getAction()) {
			default:
				break;
			}
			break;
		}
		return super.dispatchKeyEventPreIme(event);
	}

	/**
	 * Returns the normalized URL for address-like input and null for search words, so callers read
	 * null as a request to search.
	 */
	final String filterUrl(final String source) {
		String newUrl = null;
		String url = UrlPatterns.normalizeUrl(source);
		boolean isSearchWord = UrlPatterns.isSearchWord(url);
		if (isSearchWord) {
			return null;
		} else {
			newUrl = url;
		}
		return newUrl;
	}

	/**
	 * Opens currentUrl. With useSearch the current engine builds the search URL, the engine switch
	 * is marked used and the query is logged; without an engine the normalized text is used as is.
	 * A non-empty URL goes to pageStateListener. closePopup runs in every case, even when
	 * currentUrl normalizes to empty.
	 */
	private void submitAddress(boolean useSearch) {
		String url = UrlPatterns.normalizeUrl(currentUrl);
		if (!TextUtils.isEmpty(url)) {
			if (useSearch) {
				SearchEngine currentEngine = searchEngineManager
						.getCurrentEngine();
				if (currentEngine != null) {
					BrowserSettings.getInstance().setEngineSwitchUsed(true);
					url = currentEngine.buildSearchUrl(currentUrl);
					String engineName = currentEngine.getName();
					BehaviorLogManager.onClick("adressbar", "Go", engineName + "_" + currentUrl);
				}
			}

			Intent intent = new Intent();
			intent.putExtra("url", url);
			if (pageStateListener != null) {
				pageStateListener.onPageChanged(url, false);
			}
		}

		closePopup(0);
	}

	private ViewPropertyAnimator listAnimator;

	/**
	 * Ends the popup's session. Pending suggestion tasks are cancelled first, then the keyboard
	 * and tip go away and the listener learns the page is hidden. The resId toast needs a
	 * status-bar window. In page mode with a visible bottom bar the toolbar is hidden too. Last,
	 * the history and through-data observers are removed; the NotificationService listener stays
	 * until detach.
	 */
	public void closePopup(int resId) {
		suggestionExecutor.cancelAll();
		hideKeyboard(addressInput);
		TipPopupHelper.dismiss();
		if (pageStateListener != null) {
			pageStateListener.onPageHidden();
		}
		MainController mainController = BrowserActivity.getInstance()
				.getMainController();
		BrowserWindow window = BrowserActivity.getInstance().getStatusBarTint();
		if (window != null && mainController.isPageMode()
				&& mainController.getBottomBar().getVisibility() == VISIBLE) {
			ToastHelper.show(BrowserActivity.getInstance().getStatusBarTint(),
					resId);
			mainController.getToolbar().hide();
		} else {
			if (window != null) {
				ToastHelper.show(BrowserActivity.getInstance()
						.getStatusBarTint(), resId);
			}
		}

		KMostVisitModel.getInstance().removeObserver(this);
		BrowserEngine.getInstance().getThroughDataManager().removeCallback(this);
	}

	/**
	 * A running hide animation is cancelled and the list forced to GONE, so the branch below
	 * always re-shows it: a 200 ms slide to translationY 0, then the layout animation. While the
	 * list is up the recommend page is invisible and the divider view is removed.
	 */
	private void showSuggestionList() {
		if (null != listAnimator) {
			listAnimator.cancel();
			suggestionListView.setVisibility(View.GONE);
		}

		if (suggestionListView.getVisibility() == View.GONE) {
			historyLayout.setVisibility(View.INVISIBLE);
			if (null != dividerContainer && null != dividerView) {
				dividerContainer.setVisibility(View.GONE);
				dividerContainer.removeView(dividerView);
			}
			suggestionListView.setVisibility(View.VISIBLE);

			Logger.info(logTag, "SHOW");

			ViewPropertyAnimator animator = suggestionListView.animate();
			animator.setListener(null);
			animator.translationY(0F);
			animator.setDuration(200L);
			animator.start();

			LayoutAnimationController lc = suggestionListView
					.getLayoutAnimation();
			if (null == lc) {
			}

			suggestionListView.startLayoutAnimation();
		}
	}

	/**
	 * Animates for 200 ms and sets the list GONE only in onAnimationEnd; if showSuggestionList
	 * cancels it first, that method hides the list itself.
	 */
	private void hideSuggestionList() {
		if (null != listAnimator) {
			listAnimator.cancel();
		}

		if (suggestionListView.getVisibility() == View.VISIBLE) {
			listAnimator = suggestionListView.animate();
			listAnimator.setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					suggestionListView.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			listAnimator.setDuration(200L);
			listAnimator.start();

		}
	}

	private void hideKeyboard(View view) {
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * No-op when the mode is unchanged, so typing does not reset the icon and hint on every
	 * keystroke.
	 */
	private void setSearchIconMode(SearchIconMode iconMode) {
		if (searchIconMode == iconMode) {
			return;
		}

		searchIconMode = iconMode;
		updateSearchIcon();
	}

	/**
	 * DEFAULT only sets the icon. The other two modes also change the address bar hint, and
	 * SEARCH_WORD shows the current engine's icon.
	 */
	final void updateSearchIcon() {
		switch (searchIconMode) {
		case DEFAULT:
			searchIconView.setIcon(R.drawable.address_search_icon,
					false);
			break;
		case WEB_ADDRESS:
			searchIconView.setIcon(R.drawable.searchIconWebAddress, false);
			addressBar.setHintResource(R.string.search_hint_with_engine);
			break;
		case SEARCH_WORD:
			searchIconView.setIcon(searchEngineManager.getCurrentEngine()
					.getIconResId(), false);
			addressBar.setHintResource(R.string.search_hint);
			break;
		default:
			break;
		}
	}

	/**
	 * Marks the home or web page inactive and the Address page active.
	 */
	private void updatePageState() {
		if (isHomePage) {
			addressBar.setPageActive(AddressBarPage.HomePage, false);
		} else {
			addressBar.setPageActive(AddressBarPage.WebPage, false);
		}

		addressBar.setPageActive(AddressBarPage.Address, true);
	}

	/**
	 * Notifies pageStateListener first. The home page is activated only when the popup came from
	 * it and showHome is set; otherwise the web page. The listener is handed to the address bar
	 * for that page, so the follow-up work callers put in onAnimationEnd runs only when that
	 * transition ends.
	 */
	private void switchPage(Animator.AnimatorListener listener, boolean showHome) {
		if (null != this.pageStateListener) {
			pageStateListener.onPageShown();
		}

		if (isHomePage && showHome) {
			addressBar.setPageActive(AddressBarPage.HomePage, true);
			addressBar.setTransitionListener(AddressBarPage.HomePage, listener);
		} else {
			addressBar.setPageActive(AddressBarPage.WebPage, true);
			addressBar.setTransitionListener(AddressBarPage.WebPage, listener);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	public void onUrlMatched() {
	}

	/**
	 * True for a non-empty currentUrl ending in UrlConstants.homeHost, with or without one
	 * trailing '/'.
	 */
	public boolean isHomeUrl() {
		return !TextUtils.isEmpty(currentUrl)
				&& (currentUrl.endsWith(UrlConstants.homeHost) || currentUrl
						.endsWith(UrlConstants.homeHost + "/"));
	}

	private void runOnBackground() {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	private void resetState() {
	}

	/**
	 * Does nothing until showSuggestions has created an adapter. The data is always pushed, but
	 * the list is only shown when inputText is non-empty.
	 */
	final void updateThroughData(List<AddressData> throughData,
			Vector<HistoryEntry> history, Vector<HistoryEntry> boomkTagItems,
			boolean isHistory, boolean showSuggest) {
		if (null == suggestionAdapter) {
			return;
		}
		suggestionAdapter.updateData(throughData, boomkTagItems, history);
		if (!TextUtils.isEmpty(inputText)) {
			showSuggestionList();
		}
		if (throughData != null) {
			Logger.info(logTag,
					"setthtough:" + suggestionAdapter.getThroughCount());
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

	List<AddressData> addressDataList = new ArrayList<>();

	/**
	 * Submit from the address bar: the trimmed text is prefixed when it is a search word, then
	 * filterUrl decides. Example: 'news.com' yields a URL, currentUrl becomes it and
	 * submitAddress(false) opens it. 'weather' yields null, so submitAddress(true) builds the
	 * engine search URL from the prefixed keyword. The decision is captured in url before the
	 * transition delays the submit.
	 */
	@Override
	public void onAddressSubmit() {
		currentUrl = addressInput.getText().toString().trim();
		currentUrl = addSearchPrefix(currentUrl, true);
		final String keyword = currentUrl;
		final String url = filterUrl(currentUrl);
		if (url != null) {
			currentUrl = url;
		}

		switchPage(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				submitAddress(url == null);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		}, false);
	}

	/**
	 * No-op before an adapter exists.
	 */
	public void onSuggestionsCleared() {
		if (suggestionAdapter != null) {
			suggestionAdapter.clear();
		}
	}

	public static boolean sFlag = false;

	/**
	 * Tapping the address bar uses the home transition when the popup came from the home page,
	 * then shows the search list.
	 */
	@Override
	public void onAddressBarClick() {
		switchPage(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				showSearchList();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		}, true);

	}

	@Override
	public void onAddressBarFocus() {
	}

	/**
	 * Empty values are ignored. The value reaches onPageChanged as given, so callers may pass a
	 * keyword or a full URL; onDirectAdClick passes a built URL.
	 */
	public void loadSearchKeyword(final String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			switchPage(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (pageStateListener != null) {
						pageStateListener.onPageChanged(keyword, false);
					}
					closePopup(0);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			}, false);
		}
	}

	/**
	 * Stores the URL in currentUrl before the transition because submitAddress reads the field,
	 * not an argument; empty values do nothing.
	 */
	public void setUrlAndOpen(String modifiedUrl) {
		if (!TextUtils.isEmpty(modifiedUrl)) {
			currentUrl = modifiedUrl;
			switchPage(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					submitAddress(false);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			}, false);
		}
	}

	/**
	 * Read from the arguments before initViews, which picks day or night resources from it.
	 */
	private boolean nightMode;
	/**
	 * Mapped by ordinal from the Bundle in applyArguments; showSearchList acts only for Search and
	 * Address.
	 */
	public AddressPopupFrom popupSource = AddressPopupFrom.Search;
	/**
	 * keyword is shown as the field's hint, and presetUrl replaces the query when that hint is
	 * submitted.
	 */
	public String keyword, presetUrl;

	/**
	 * Creates the child references, sets listeners and registers observers. A missing
	 * ADDRESS_POPUP_FROM reads as 0, the first AddressPopupFrom constant. The layout is inflated
	 * only when the view has no children, so a repeat call reuses it.
	 */
	public void applyArguments(Bundle args) {
		nightMode = args.getBoolean(IS_NIGHT_MODE, false);
		popupSource = AddressPopupFrom.values()[args.getInt(ADDRESS_POPUP_FROM)];
		keyword = args.getString(ADDRESS_POPUP_KEYWORD);
		presetUrl = args.getString(ADDRESS_POPUP_URL);

		if (popupSource == AddressPopupFrom.Search) {
			BehaviorLogManager.onClick("adressbar_search", "enter");
		} else {
			BehaviorLogManager.onClick("adressbar_url", "enter");
		}
		resetState();
		// Application-context clipboard, read when an empty focused field is tapped.
		clipboardManager = (ClipboardManager)
				getContext().getApplicationContext().getSystemService(
						Context.CLIPBOARD_SERVICE);
		isHomePage = args.getBoolean(IS_HOMEPAGE, false);
		pastedSuccess = args.getBoolean(IS_PASTE_SUCC, false);
		String displayUrl = args.getString(DISPLAY_URL);
		homeDataUpdater = HomeDataUpdater.getInstance();
		if (getChildCount() == 0) {
			LayoutInflater.from(getContext()).inflate(R.layout.address_bar_layout_popup, this, true);
		}
		inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		searchEngineManager = BrowserEngine.getInstance()
				.getSearchEngineManager();
		initViews();
		setBackgroundResource(nightMode ? R.color.home_search_card_bg_night
				: R.color.home_search_card_bg_day);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		// A display URL is shown fully selected. allowSuggest is cleared after setText because
		// setText runs markQueryChanged, which would turn it back on for non-empty text while
		// currentUrl is unset. Without a display URL the icon starts in search-word mode.
		if (!TextUtils.isEmpty(displayUrl)) {
			addressInput.setText(displayUrl);
			addressInput.selectAll();
			allowSuggest = false;
		} else {
			setSearchIconMode(SearchIconMode.SEARCH_WORD);
		}
		if (!TextUtils.isEmpty(addressInput.getText().toString())
				&& !pastedSuccess) {
			if (null != addressInputHelper) {
				addressInputHelper.setMode(0);
			}
		} else if (null != addressInputHelper) {
				addressInputHelper.setMode(2);
			}
		addressBar.setVisibility(VISIBLE);
		updatePageState();
		// Removed again in closePopup and onDetachedFromWindow; changes arrive in
		// onHistoryChanged.
		KMostVisitModel.getInstance().addObserver(this);
		// The hot word is offered as a hint only over an empty field; onEditorAction submits it
		// when search is pressed with nothing typed.
		if (!TextUtils.isEmpty(keyword) && addressInput != null && addressInput.getText().toString().isEmpty()) {
			addressInput.setHint(keyword);
			addressInput.selectAll();
		}
	}

	/**
	 * Uses the home transition when the popup came from the home page, then shows the search list.
	 */
	@Override
	public void show() {
		switchPage(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				showSearchList();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		}, true);
	}

	public void setOnPageStateChangedListener(
			SmartInputPage$OnPageStateChangedListener listener) {
		this.pageStateListener = listener;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	private PopupAddressBar addressBar;
	AddressInputEditText addressInput;
	AddressInputHelper addressInputHelper;
	private LinearLayout dividerView;
	private FrameLayout dividerContainer;
	ListView suggestionListView;
	UrlSuggestionAdapter suggestionAdapter;
	private SearchIconView searchIconView;

	/**
	 * uiHandler is attached to this shared controller in initViews and detached in
	 * onDetachedFromWindow.
	 */
	SearchController searchController = SearchController.getInstance();
	SearchEngineManager searchEngineManager;

	private SearchIconMode searchIconMode = SearchIconMode.DEFAULT;

	private HistoryLoader historyLoader;

	InputMethodManager inputMethodManager;

	/**
	 * Runs the SuggestionTasks; closePopup cancels everything queued.
	 */
	private SuggestionExecutor suggestionExecutor = new SuggestionExecutor(this);
	private ClipboardManager clipboardManager;
	Vector<HistoryEntry> historyResults;

	private HomeDataUpdater homeDataUpdater;
	Vector<HistoryEntry> bookmarkResults;

	/**
	 * Flags of one suggestion round; querySuggestions resets suggestionLoaded and suggestionBusy.
	 */
	boolean historyLoaded = false;
	boolean suggestionLoaded = false;
	boolean suggestionBusy = false;

	private LinearLayout historyLayout;

	/**
	 * allowSuggest gates requestSuggestions and handleSuggestionResult; suppressQuery skips
	 * text-change handling; queryPending is cleared at the end of each handled change.
	 */
	private boolean isHomePage = true, suppressQuery, allowSuggest = true, queryPending;
	boolean hasFocusQuery;
	Activity activity;
	private View headerView;
	private ViewGroup contentParent;
	String logTag = "SmartAddressBar";

	private int lastQueryCount = 0;
	int pendingQueryCount;
	private int[] location = new int[2];

	private final Handler.Callback resultCallback = new SmartAddressBarPopup$1(this);

	/**
	 * Bound to the looper of the thread that constructs the view. Message 1003 replaces
	 * addressDataList when its obj is a List. Any other what value goes to resultCallback,
	 * including the 1001, 1002 and 6 posted in this class.
	 */
	final Handler uiHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1003:
				if (msg.obj instanceof List<?>) {
					addressDataList = (List<AddressData>) msg.obj;
				}
				break;
			default:
				return resultCallback.handleMessage(msg);
			}
			return false;
		}
	});

	/**
	 * Run by searchHistoryFlow after it measures (see refreshSearchHistory).
	 */
	private Runnable layoutHook = new SmartAddressBarPopup$31(this);

	private List<MostVisitCard> mostVisitList;

	private boolean pastedSuccess;

	/**
	 * Posts one form-encoded report for the given direct-ad entries to reportUrlOnline. Every
	 * value is URL-encoded, empty device values become empty strings, and the location falls back
	 * to 0.0 when none is cached. Each entry must be a DirectAd; any other type throws inside the
	 * try and is only logged, as are encoding failures. The response is ignored.
	 */
	public void reportDirectAd(final boolean isOnSearchPage, final String rtype,final String ac,List<AddressData> directAd){

        Logger.info(logTag,"直达" + rtype + ac);
		try{
			StringBuffer urlBuffer = new StringBuffer();
			urlBuffer.append("p=android");
			urlBuffer.append("&w=");
			urlBuffer.append(URLEncoder.encode(isOnSearchPage ? "address_bar":"homesearch_page", "utf-8"));
			urlBuffer.append("&keyword=");
			urlBuffer.append(URLEncoder.encode(inputText, "utf-8"));
			// Seconds are taken by dropping the last three digits of the millisecond string, so
			// 12345678 ms gives '12345'; the same value fills each entry's ctime.
			String time = "" + System.currentTimeMillis();
			urlBuffer.append("&t=" + time.substring(0,time.length()-3));
			urlBuffer.append("&lan="+ URLEncoder.encode("zh-hant", "utf-8"));
			//机型
			String model = TextUtils.isEmpty(Build.MODEL)?"":URLEncoder.encode(Build.MODEL, "utf-8");
			urlBuffer.append("&dm="+ model);
			//应用版本
			String version = AppEnvUtils.getVersionCode();
			urlBuffer.append("&av="+URLEncoder.encode(version,"utf-8"));
			//设备版本
			int device_version =  SystemUtils.getSdkVersion();
			urlBuffer.append("&dv="+device_version);
			//上传接口版本
			urlBuffer.append("&sv="+URLEncoder.encode(reportVersion,"utf-8"));

			//设备android id
			String androidId = TextUtils.isEmpty(AppEnvUtils.getAndroidId())?"":URLEncoder.encode(AppEnvUtils.getAndroidId(), "utf-8");
			urlBuffer.append("&aid="+ androidId);

			//获取mac地址
			String macAddress = TextUtils.isEmpty(AppEnvUtils.getMacAddress(appContext))?"":URLEncoder.encode(AppEnvUtils.getMacAddress(appContext), "UTF-8");
			urlBuffer.append("&mac="+ macAddress);

			//获取imei
			String deviceId = TextUtils.isEmpty(DeviceProfile.getImei())?"":URLEncoder.encode(DeviceProfile.getImei(), "UTF-8");
			urlBuffer.append("&imei="+ deviceId);

			//获取imsi
			String imsi = TextUtils.isEmpty(AppEnvUtils.getSubscriberId())?"":URLEncoder.encode(AppEnvUtils.getSubscriberId(), "UTF-8");
			urlBuffer.append("&imsi="+ imsi);

			//网络，经纬度（最近一次定位成功的经纬度）
			String ip = TextUtils.isEmpty(HttpUtils.getIp())?"":URLEncoder.encode(HttpUtils.getIp(), "UTF-8");
			urlBuffer.append("&ip="+ip);//IP

			LocationAndWeatherMananagerImpl.LocationInfo locationInfo =  LocationAndWeatherMananagerImpl.getInstance().getCacheLocation();
			Double fLatitude = 0.0;
			Double fLongitude = 0.0;
			if(locationInfo!=null) {
				fLatitude = locationInfo.getfLatitude();
				fLongitude = locationInfo.getfLongitude();
			}
			urlBuffer.append("&lat="+ URLEncoder.encode(String.valueOf(fLatitude), "utf-8"));
			urlBuffer.append("&lng="+ URLEncoder.encode(String.valueOf(fLongitude), "utf-8"));
			//手机当前语言
			urlBuffer.append("&locale="+ URLEncoder.encode("", "utf-8"));
			//时区
			urlBuffer.append("&tz="+ URLEncoder.encode("", "utf-8"));
			//渠道
			urlBuffer.append("&ch="+ URLEncoder.encode(AppEnvUtils.getChannel(appContext), "UTF-8"));
			//联网方式
			urlBuffer.append("&net="+ getNetCode());


			JSONArray arry = new JSONArray();

			// One JSON object per entry, with the same rtype and ac on each; a null cpack becomes
			// an empty string.
			for(AddressData entry : directAd){
				JSONObject buffer = new JSONObject();
				buffer.put("rtype", rtype);
				buffer.put("ac", ac);
				buffer.put("id", Integer.valueOf(((DirectAd)entry).getId()));
				buffer.put("wtype", ((DirectAd)entry).getSource());
				buffer.put("ctime", time.substring(0,time.length()-3));
				buffer.put("cpack", ((DirectAd)entry).getCpack() == null ? "" : ((DirectAd)entry).getCpack());

				arry.add(buffer);
			}
			Logger.info(logTag,"code" + getNetCode()+ arry.toString());
			urlBuffer.append("&data="+ URLEncoder.encode(arry.toString(), "UTF-8"));
			Response.Listener<String> mListener = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {

				}
			};
			Logger.info(logTag, urlBuffer.toString());
			KSVolleyHelper ksVolleyHelper = KSVolleyHelper.getInstance();
			ksVolleyHelper.post(reportUrlOnline, urlBuffer.toString(), mListener);

		}catch (UnsupportedEncodingException e){
			e.printStackTrace();
			Logger.info(logTag,"直达上报失败"+e.toString());
		}catch(Exception e){
			e.printStackTrace();
			Logger.info(logTag,"直达上报失败"+e.toString());
		}
	}

	/**
	 * Same form body as reportDirectAd, but the data array lists each entry's title and is built
	 * with org.json; failures are only printed.
	 */
	public void reportHotWords(final boolean isOnSearchPage, final String rtype,final String ac,Vector<HistoryEntry> entries){
		Logger.info(logTag,"热词"+rtype + ac);
		try{
			StringBuffer urlBuffer = new StringBuffer();
			urlBuffer.append("p=android");
			urlBuffer.append("&w=");
			urlBuffer.append(URLEncoder.encode(isOnSearchPage ? "address_bar":"homesearch_page", "utf-8"));
			urlBuffer.append("&keyword=");
			urlBuffer.append(URLEncoder.encode(inputText, "utf-8"));
			String time = "" + System.currentTimeMillis();
			urlBuffer.append("&t="+time.substring(0,time.length()-3));
			urlBuffer.append("&lan="+ URLEncoder.encode("zh-hant", "utf-8"));
			//机型
			String model = TextUtils.isEmpty(Build.MODEL)?"":URLEncoder.encode(Build.MODEL, "utf-8");
			urlBuffer.append("&dm="+ model);
			//应用版本
			String version = AppEnvUtils.getVersionCode();
			urlBuffer.append("&av="+URLEncoder.encode(version,"utf-8"));

			//设备版本
			int device_version =  SystemUtils.getSdkVersion();
			urlBuffer.append("&dv="+device_version);
			//上传接口版本
			urlBuffer.append("&sv="+URLEncoder.encode(reportVersion,"utf-8"));

			//设备android id
			String androidId = TextUtils.isEmpty(AppEnvUtils.getAndroidId())?"":URLEncoder.encode(AppEnvUtils.getAndroidId(), "utf-8");
			urlBuffer.append("&aid="+ androidId);

			//获取mac地址
			String macAddress = TextUtils.isEmpty(AppEnvUtils.getMacAddress(appContext))?"":URLEncoder.encode(AppEnvUtils.getMacAddress(appContext), "UTF-8");
			urlBuffer.append("&mac="+ macAddress);

			//获取imei
			String deviceId = TextUtils.isEmpty(DeviceProfile.getImei())?"":URLEncoder.encode(DeviceProfile.getImei(), "UTF-8");
			urlBuffer.append("&imei="+ deviceId);

			//获取imsi
			String imsi = TextUtils.isEmpty(AppEnvUtils.getSubscriberId())?"":URLEncoder.encode(AppEnvUtils.getSubscriberId(), "UTF-8");
			urlBuffer.append("&imsi="+ imsi);

			//网络，经纬度（最近一次定位成功的经纬度）
			String ip = TextUtils.isEmpty(HttpUtils.getIp())?"":URLEncoder.encode(HttpUtils.getIp(), "UTF-8");
			urlBuffer.append("&ip="+ip);//IP

			LocationAndWeatherMananagerImpl.LocationInfo locationInfo =  LocationAndWeatherMananagerImpl.getInstance().getCacheLocation();
			Double fLatitude = 0.0;
			Double fLongitude = 0.0;
			if(locationInfo!=null) {
				fLatitude = locationInfo.getfLatitude();
				fLongitude = locationInfo.getfLongitude();
			}
			urlBuffer.append("&lat="+ URLEncoder.encode(String.valueOf(fLatitude), "utf-8"));
			urlBuffer.append("&lng="+ URLEncoder.encode(String.valueOf(fLongitude), "utf-8"));
			//手机当前语言
			urlBuffer.append("&locale="+ URLEncoder.encode("", "utf-8"));
			//时区
			urlBuffer.append("&tz="+ URLEncoder.encode("", "utf-8"));
			//渠道
			urlBuffer.append("&ch="+ URLEncoder.encode(AppEnvUtils.getChannel(appContext), "UTF-8"));
			//联网方式
			urlBuffer.append("&net="+ getNetCode());

			//json
			org.json.JSONArray hots = new org.json.JSONArray();
			if(entries!=null) {  //为空的情况下data=[] 这个字段传的是空数组
				for (HistoryEntry entry : entries) {
					org.json.JSONObject buffer = new org.json.JSONObject();
					buffer.put("rtype", rtype);
					buffer.put("ac", ac);
					buffer.put("title", entry.getTitle()); //热词
					hots.put(buffer);
				}
			}
			Logger.info(logTag, hots.toString());
			urlBuffer.append("&data="+ URLEncoder.encode(hots.toString(), "UTF-8"));
			Response.Listener<String> mListener = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
				}
			};
			Logger.info(logTag,urlBuffer.toString());
			KSVolleyHelper ksVolleyHelper = KSVolleyHelper.getInstance();
			ksVolleyHelper.post(reportUrlOnline, urlBuffer.toString(),mListener);
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 联网方式
	 */
	public int getNetCode(){
		// Maps DeviceProfile's network type string to a number: '2G' to '5G' give 2 to 5 and
		// 'WIFI' gives 1. Anything else, including an empty value, stays 9. Example: '4G' gives 4.
		int type = 9;
		String netCode = DeviceProfile.getNetworkType();
		if(!TextUtils.isEmpty(netCode)) {
			if (netCode.equals("2G")) {
				type = 2;
			} else if (netCode.equals("3G")) {
				type = 3;
			} else if (netCode.equals("4G")) {
				type = 4;
			}else if (netCode.equals("5G")) {
				type = 5;
			}else if (netCode.equals("WIFI")) {
				type = 1;
			}
		}
		return type;
	}

	/**
	 * Turns each suggestion string, in order, into a HistoryEntry whose URL is the current
	 * engine's search URL for it. A null array or missing engine gives an empty vector.
	 */
	final Vector<HistoryEntry> buildHistoryItems(
			Vector<String> suggestionArray) {
		Vector<HistoryEntry> items = new Vector<HistoryEntry>();
		SearchEngine searchEngine = searchEngineManager.getCurrentEngine();
		for (int i = 0; suggestionArray != null
				&& i < suggestionArray.size() && searchEngine != null; i++) {
			String url = searchEngine.buildSearchUrl(suggestionArray.get(i));
			HistoryEntry entry = new HistoryEntry(suggestionArray.get(i), url,
					null, 5, 0, 0L, 0L, 0, null, 4);
			items.add(entry);

		}

		return items;
	}

	/**
	 * Manager-ready callback; the work is posted to uiHandler so it runs on that handler's thread.
	 */
	@Override
	public void onInitialized() {
		if (uiHandler != null) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

	/**
	 * Builds two unfiltered results. One holds history rows queried with type 2. The other holds
	 * bookmarks from BookmarkManager when logged in, or history rows of type 3 otherwise. The
	 * background step compares cookie with currentCookie, the value getCookie last stored.
	 */
	final void loadSearchResults(final String cookie) {
		SuggestionResult suggestionResult = new SuggestionResult(this);
		suggestionResult.keyword = "";
		suggestionResult.text = "";
		suggestionResult.filtered = false;

		suggestionResult.entries = HistoryQueryModel
				.queryByType(appContext, null, 2);

		SuggestionResult bookmarkResult = new SuggestionResult(this);

		bookmarkResult.keyword = "";
		bookmarkResult.text = "";
		bookmarkResult.filtered = false;

		if (LoginManager.getInstance().isLoggedIn()) {
			bookmarkResult.entries = BookmarkManager.getInstance()
			.getBookmarks();
		} else {
			bookmarkResult.entries = HistoryQueryModel.queryByType(
					appContext, null, 3);
		}

		ThreadUtils.runInBackground(new Runnable() {
			@Override
			public void run() {
				if (cookie.equals(currentCookie)) {
				}
			}
		});
	}

	/**
	 * Logs on a background thread, and only for a non-empty query.
	 */
	private void fetchCardData(final String from, final String query,
			final boolean isSuggest) {
		if (!TextUtils.isEmpty(query))
			ThreadUtils.runInBackground(new Runnable() {
				@Override
				public void run() {
					Logger.info(logTag, "loadcard data");
				}
			});
	}

	/**
	 * 复制成功 提示
	 */
	private void showCopyTip() {
		// Tip anchored at the field's bottom-left corner, with day or night text colour and arrow.
		TipPopupHelper.show(appContext, addressInput, new Point(0,
				addressInput.getHeight()), R.string.copy_suc,

		getResources().getColor(
				nightMode ? R.color.address_tip_popup_textColor_night
						: R.color.address_tip_popup_textColor),

		nightMode ? R.drawable.address_list_arrow_night
				: R.drawable.address_list_arrow_day);
	}

	String currentUrl;
	private String inputText = "";

	/**
	 * Empty input returns at once. Otherwise the round's flags are reset and message 1001 is
	 * queued for 500 ms later. Engine suggestions are then looked up on the calling thread for the
	 * keyword, prefixed without a space. The result passes through a background thread back to the
	 * main thread, where handleSuggestionResult decides whether it is shown.
	 */
	final void querySuggestions(String cookie, String from) {
		if (TextUtils.isEmpty(from))
			return;
		suggestionLoaded = false;
		suggestionBusy = false;

		if (this.historyResults != null) {
			this.historyResults.clear();
		}

		uiHandler.sendEmptyMessageDelayed(1001, 500L);

		Logger.info(logTag, "" + System.currentTimeMillis());
		final SuggestionResult suggestionResult = new SuggestionResult(this);
		String prefixed = addSearchPrefix(from, false);
		suggestionResult.entries = buildHistoryItems(SuggestionSource
				.queryUrls(BaseManager.getAppContext(), prefixed));
		suggestionResult.keyword = from;
		suggestionResult.filtered = false;
		suggestionResult.text = "";

		ThreadUtils.runInBackground(new Runnable() {
			@Override
			public void run() {
				ThreadUtils.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						handleSuggestionResult(suggestionResult);
					}
				});
			}
		});
	}

	/**
	 * When allowSuggest is off this result is dropped and suggestions are switched back on, so
	 * exactly one round is swallowed.
	 */
	void handleSuggestionResult(SuggestionResult suggestionResult) {
		if (!allowSuggest) {
			allowSuggest = true;
		} else {
			showSuggestions(suggestionResult);
		}
	}

	/**
	 * Posts the entries as message 1002, then replaces the adapter with a new one keyed to
	 * result.keyword. The scroll view and recommend page are hidden and the top padding removed,
	 * which resetSuggestionPadding restores. The list itself becomes visible later through
	 * showSuggestionList.
	 */
	void showSuggestions(SuggestionResult result) {
		Message msg = new Message();
		msg.what = 1002;
		msg.obj = result.entries;
		uiHandler.sendMessage(msg);
		suggestionAdapter = new UrlSuggestionAdapter(appContext, null, result.keyword, nightMode, -1);
		suggestionAdapter.setListener(new SuggestionAdapterCallback(this));
		mainScrollView.setVisibility(View.INVISIBLE);
		historyLayout.setVisibility(View.INVISIBLE);
		suggestionListView.setPadding(0, 0, 0, 0);
		suggestionListView.setAdapter(suggestionAdapter);
	}

	/**
	 * Any failure, such as no launch intent for the package, is swallowed and nothing opens.
	 */
	public void launchAppByPackage(String packageName) {
		try {
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Message 6 carries the entries, and only when an adapter exists.
	 */
	private void sendHistoryMessage(SuggestionResult suggestionResult) {
		if (suggestionAdapter != null) {
			Vector<HistoryEntry> items = suggestionResult.entries;
			Message msg2 = new Message();
			msg2.what = 6;
			msg2.obj = items;
			uiHandler.sendMessage(msg2);
		}
	}

	/**
	 * Registers for sync notifications while attached; onDetachedFromWindow removes the listener.
	 */
	@Override
	protected void onAttachedToWindow() {
		NotificationService.getInstance().addListener(
				NotificationType.TYPE_KSACC_SYNC, this);
		super.onAttachedToWindow();
	}

	/**
	 * Sets the flags the handler checks for late messages and detaches uiHandler from
	 * searchController. It then removes the notification, history and through-data registrations.
	 */
	@Override
	protected void onDetachedFromWindow() {
		detached = true;
		destroyed = true;
		NotificationService.getInstance().removeListener(
				NotificationType.TYPE_KSACC_SYNC, this);
		searchController.setUiHandler(null);
		KMostVisitModel.getInstance().removeObserver(this);
		BrowserEngine.getInstance().getThroughDataManager().removeCallback(this);
		super.onDetachedFromWindow();
	}

	private ChoiceSearchEngineController$SearchEngineChangeListener searchEngineListener = new SmartAddressBarPopup$21(this);

	/**
	 * Only TYPE_KSACC_SYNC is handled: object1 must be a Boolean login flag and object2 a
	 * SyncState, and showSyncTime runs on the main thread.
	 */
	@Override
	public void notify(NotificationType type, final Object object1, final Object object2) {
		if (type == NotificationType.TYPE_KSACC_SYNC) {
			ThreadUtils.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					showSyncTime((Boolean) object1, (SyncState) object2);
				}
			});
			if ((Boolean) object1) {
			}
		}
	}

	Context appContext;
	private int touchDownX, touchDownY;

	private Object syncLock = new Object();
	private final int queryDelayMs = 400;

	boolean detached = false;

	private String lastCookie = "";

	SmartInputPage$OnPageStateChangedListener pageStateListener;
	private static final String IS_NIGHT_MODE = "is_night_mode";
	private static final String ADDRESS_POPUP_FROM = "address_popup_from";
	private static final String ADDRESS_POPUP_KEYWORD = "address_popup_keyword";
	private static final String ADDRESS_POPUP_URL = "address_popup_url";
	private static final String IS_HOMEPAGE = "is_homepage";
	private static final String IS_PASTE_SUCC = "is_pasted_succ";
	private static final String DISPLAY_URL = "display_url";

	/**
	 * Handles a tapped direct ad; a null ad does nothing. The item is created if needed and filled
	 * from the ad. Type 1 launches the package when it is installed at the ad's version or newer
	 * (a version diff of 0 or more). Otherwise it loads a detail URL with device parameters
	 * through loadSearchKeyword. Other types write the ad URL into the field and open it unless it
	 * is the home URL. Both paths report the click with its rank.
	 */
	final void onDirectAdClick(DirectAd directAd, HomeItem item, int rank) {
		final DirectAd clicked = directAd;
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
			}
		});
		if (directAd != null) {
			if (item == null) {
				item = new HomeItem();
			}
			item.source = HomeSourceType.direct;
			item.name = directAd.getName();
			item.title = directAd.getTitle();
			item.url = directAd.getUrl();
			if (directAd.getType() == 1) {
				if (FileUtils3.isPackageInstalled(activity, directAd.getPackageName())
						&& FileUtils3.getVersionDiff(activity, directAd.getPackageName(),
								Long.valueOf(directAd.getVersionCode()).longValue(), directAd.getVersionName()) >= 0L) {
					item = null;
					launchAppByPackage(directAd.getPackageName());
				} else {
					try {
						StringBuilder builder = new StringBuilder();
						builder.append("http://stats.example/tian/detailView?packageName=" + directAd.getPackageName()).append("&ip=")
								.append(TextUtils.isEmpty(HttpUtils.getIp()) ? "" : URLEncoder.encode(HttpUtils.getIp(), "UTF-8"))
								.append("&phone_imei=").append(AppEnvUtils.getDeviceId2(appContext))
								.append("&mac_address=")
								.append(URLEncoder.encode(AppEnvUtils.getMacAddress(appContext), "UTF-8"))
								.append("&phone_model=")
								.append(URLEncoder.encode(AppEnvUtils.getModel(), "UTF-8"))
								.append("&api_level=").append(com.cmcm.adware.SdkInfo.getApiLevel());
						item.url = builder.toString();
						loadSearchKeyword(builder.toString());
						if (!StringUtils.isEmpty(directAd.getTrackUrl())) {
							TaskExecutor.executeDelayed(new Runnable() {
								@Override
								public void run() {
								}
							}, 2000L);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("act", "click");
				map.put("content", "0");
				BehaviorLogManager.onClick("adressbar", "app", map);
				DirectClickReporter.onClick("1",
						UrlPatterns.isSearchWord(UrlPatterns.normalizeUrl(addressInput.getText().toString().trim())),
						addressInput.getText().toString().trim(), directAd.getAppName(), directAd.getTitle(), directAd.getSource());
				ClickReporter.onClick(false, "lbandroid_visit_click", "pos", "7", "rank", String.valueOf(rank), "title", directAd.getTitle());
				searchController.saveHistory(item);
			} else if (directAd.getType() != 1) {
				String url = UrlPatterns.normalizeUrl(addressInput.getText().toString().trim());
				DirectClickReporter.onClick(DirectClickReporter.getClickType(directAd),
						UrlPatterns.isSearchWord(url), addressInput.getText().toString().trim(),
						directAd.getName(), directAd.getTitle(), directAd.getSource());
				ClickReporter.onClick(false, "lbandroid_visit_click", "pos", "7", "rank", String.valueOf(rank), "title", directAd.getTitle());
				if (!TextUtils.isEmpty(directAd.getUrl())) {
					currentUrl = directAd.getUrl();
					// Set before setText so onTextChanged skips this one programmatic change and
					// starts no suggestion round.
					skipNextTextChange = true;
					addressInput.setText(currentUrl);
					addressInput.setSelection(currentUrl.length());
					searchController.saveHistory(item);
					if (isHomeUrl()) {
						onUrlMatched();
					} else {
						setUrlAndOpen(currentUrl);
					}
					BehaviorLogManager.onClick("adressbar_url", "addressthrough_click", directAd.getLabel());
				}
			}
		}
	}

    private TextView hintView;
	View dividerLine;

	/**
	 * Only dismisses the keyboard; closePopup does the teardown.
	 */
	@Override
	public void hide() {
		if (addressInput != null) {
			hideKeyboard(addressInput);
		}
	}

	/**
	 * Removes itself on the first callback, so it runs once for each registration made in
	 * applyArguments.
	 */
	@Override
	public void onGlobalLayout() {
		ApiCompatibilityUtils.removeGlobalLayoutListener(this,
				this);
	}

	/** Set once the popup left the window; its handler drops what arrives later. */
	boolean destroyed;
	/** The parts of one round of suggestions, shown together by showResults (see SmartAddressBarPopup$1). */
	boolean historyReady, hotWordsReady, addressReady;
	List<AddressData> addressList = new ArrayList<>();
	/** The search engine's suggestions (HistoryEntry rows) of this round. */
	Vector hotWords;
	SearchController recommendController = SearchController.getInstance();

	/**
	 * Without an adapter nothing updates. Address rows and engine suggestions are passed only when
	 * their flags are set, history rows always. The list is then shown and follow-up work runs on
	 * TaskExecutor.
	 */
	final void showResults(List<AddressData> addresses, Vector<HistoryEntry> history,
			Vector<HistoryEntry> suggestions, boolean showAddress, boolean showSuggestions) {
		if (suggestionAdapter == null) {
			return;
		}
		suggestionAdapter.updateData(showAddress ? addresses : null,
				showSuggestions ? suggestions : null, history);
		showSuggestionList();
		TaskExecutor.execute(new SmartAddressBarPopup$10(this, addresses, showAddress, showSuggestions));
	}

	final void refreshDropdown() {
		refreshSearchHistory();
	}

	final void updateFromController(List<HomeItem> cards) {
		showAddressCards(cards);
	}

	final void updateRecommendView() {
		showRecommendCard();
	}

	/**
	 * true selects SEARCH_WORD, false WEB_ADDRESS.
	 */
	final void updateSearchState(boolean isSearch) {
		setSearchIconMode(isSearch ? SearchIconMode.SEARCH_WORD : SearchIconMode.WEB_ADDRESS);
	}

	final void adjustLayout() {
		requestLayout();
	}

	/**
	 * Skipped until applyArguments has set the icon view and engine manager.
	 */
	final void refreshSearchEngine(boolean animate) {
		if (searchIconView != null && searchEngineManager != null) {
			searchIconView.setIcon(searchEngineManager.getCurrentEngine().getIconResId(), animate);
		}
	}

	/**
	 * Same dialog type and buttons as showDialogForType, with its listeners supplied by separate
	 * classes.
	 */
	final void showConfirmDialog(String title, String content, String okString, String cancelString) {
		SmartDialog dialog = new SmartDialog(appContext);
		dialog.showForType(1, title, content, null, new String[] { okString, cancelString });
		dialog.setDialogListener(new SmartAddressBarPopup$5(this, dialog));
		dialog.setOnDismissListener(new SmartAddressBarPopup$6(this));
		dialog.showDialogSafely();
	}
}
