/*
 * Local news list page that stands in for a web page inside the browser's tab handling. It answers
 * the web-view hooks with no-ops or fixed values and hands the real work to a NewsListController created
 * in onFinishInflate. A channel reaches the fragment either through setChannelId or through a
 * local newslist URL, which builds a ChannelInfo from the query and also moves the web-view holder
 * below the status bar. Night mode is read from BrowserSettings on inflate and attach, and is then
 * followed through a NotificationService listener kept only while attached.
 */
package com.drarivik.browser.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcm.assistant.R;

import com.drarivik.base.utils.SystemUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.core.apis.AbstractKWebView;
import com.drarivik.browser.core.apis.AbstractKWebViewHolder;
import com.drarivik.browser.core.glue.KLocalWebView;
import com.drarivik.browser.core.glue.KWebView;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationService$Listener;
import com.drarivik.browser.service.NotificationType;
import com.drarivik.browser.ui.widget.ShareDialog;
import com.drarivik.browser.url.LocalUrlUtils;
import com.drarivik.browser.view.impl.AppDownloadDialog;
import com.tencent.smtt.sdk.WebBackForwardList;

public class KNewsListView extends KLocalWebView implements NotificationService$Listener {

	/**
	 * Created in onFinishInflate; methods that use it without a check assume inflation has
	 * finished.
	 */
	NewsListController newsListsController;
	private AbstractKWebView detailWebView;
	/**
	 * Kept so that the delayed setup in onFinishInflate can select a channel that was set before
	 * it ran.
	 */
	ChannelInfo channel;

	public KNewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pageTitle = getResources().getString(
				R.string.home_page_recommend_news_local_page);
	}

	@Override
	public void resetDetailView() {
		detailWebView = null;
	}

	@Override
	public void setUrlLoadListener(KWebView.UrlLoadListener urlLoadListener) {
	}

	public NewsListController getNewsListsController() {
		return newsListsController;
	}

	public void setChannelId(final ChannelInfo channel) {
		this.channel = channel;
		// Before inflation only the field is stored, and the posted setup in onFinishInflate picks
		// it up.
		if (newsListsController != null) {
			ThreadUtils.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The ChannelInfo is copied into a new NewsChannel because the fragment takes
					// that type; only the id and name are carried over.
					NewsChannel channel2 = new NewsChannel();
					channel2.setId(channel.getId());
					channel2.setName(channel.getName());
					newsListsController.setCurrentChannel(channel2);
					newsListsController.selectChannel(channel.getId());
				}
			}, 100);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		newsListsController = new NewsListController(this);
		// initViews runs before loadChannels and the selection, and all three wait 100 ms, while
		// the night flag below is applied at once.
		ThreadUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				newsListsController.initViews();
				newsListsController.loadChannels();
				if (channel != null) {
					NewsChannel channel2 = new NewsChannel();
					channel2.setId(channel.getId());
					channel2.setName(channel.getName());
					newsListsController.setCurrentChannel(channel2);
					newsListsController.selectChannel(channel.getId());
				}
			}
		}, 100);

		boolean isNightMode = BrowserSettings.getInstance().isNightMode();
		newsListsController.setNightMode(isNightMode);
	}

	@Override
	public View getWebView() {
		return this;
	}

	@Override
	public void onLoadUrl(String url) {
		super.onLoadUrl(url);
		// The superclass sees every URL first; only non-empty local URLs get the extra handling.
		if (!TextUtils.isEmpty(url) && LocalUrlUtils.isLocalUrl(url)) {
			handleLocalUrl(url);
		}
	}

	private void handleLocalUrl(String url) {
		Uri uri = Uri.parse(url);

		try {
			if (uri != null) {
				String scheme = uri.getScheme();
				String host = uri.getHost();
				if ("local".equalsIgnoreCase(scheme)
						&& "newslist".equalsIgnoreCase(host)) {
					String channelString = uri.getQueryParameter("channel");
					int channel = 0;
					if (!TextUtils.isEmpty(channelString)) {
						// A non-numeric value throws NumberFormatException, which is caught below,
						// so no channel is selected and the holder keeps its margin.
						channel = Integer.parseInt(channelString);
					}

					ChannelInfo newsChannel = new ChannelInfo();
					newsChannel.setId(channel);
					setChannelId(newsChannel);

					AbstractKWebViewHolder holder = BrowserActivity.getInstance().getMainController().getWebViewHolder();
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.getLayoutParams();
					// Pushes the holder down by the status-bar offset reported by SystemUtils.
					lp.topMargin = SystemUtils.getStatusBarTop(getContext(), true);
					holder.setLayoutParams(lp);

				}
			}
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}
	}

	@Override
	public boolean canGoForward() {
		return false;
	}

	@Override
	public boolean canGoBack() {
		// Back is possible only while a detail view is set; resetDetailView clears it.
		return !(detailWebView == null);
	}

	public void setDetailWebview(AbstractKWebView detailWebView) {
		this.detailWebView = detailWebView;
	}

	public AbstractKWebView getDetailWebView() {
		return detailWebView;
	}

	@Override
	public void onPageShow() {

	}

	@Override
	public void onPageHide() {
	}

	@Override
	public void onPageResume() {
	}

	@Override
	public void onShareDialogShow(ShareDialog dialog) {

	}

	@Override
	public void onPagePause() {

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The setting is re-read because changes made while detached were not delivered to the
		// listener.
		registerNightModeListener();
		boolean isNightMode = BrowserSettings.getInstance().isNightMode();
		newsListsController.setNightMode(isNightMode);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterNightModeListener();
	}

	private void unregisterNightModeListener() {
		NotificationService.getInstance().removeListener(NotificationType.TYPE_NIGHT_MODE, this);
	}

	public void registerNightModeListener() {
		NotificationService.getInstance().addListener(NotificationType.TYPE_NIGHT_MODE, this);
	}

	@Override
	public String getCommentCount() {
		return null;
	}

	@Override
	public void onShareDialogDismiss(ShareDialog dlg) {

	}

	@Override
	public void setCommentView(View webCommentview) {

	}

	@Override
	public Bitmap captureBitmap(Bitmap.Config config, boolean flag) {
		BitmapLoadTask task = new BitmapLoadTask(this, config, flag);
		ThreadUtils.runBlocking(task);
		// The result is whatever the task stored in its bitmap field by the time runBlocking
		// returns.
		return task.bitmap;
	}

	@Override
	public void clearPageCache() {

	}

	@Override
	public void clearPageHistory() {
	}

	@Override
	public boolean isPageLoading() {
		return false;
	}

	@Override
	public boolean isFullScreen() {
		return false;
	}

	@Override
	public void downloadApp(String downloadUrl) {
		AppDownloadDialog.show(BrowserActivity.getInstance(),
				"http://m.browser.example/down.php", downloadUrl);
	}

	@Override
	public WebBackForwardList getBackForwardList() {
		return null;
	}

	@Override
	public void destroyPage() {
	}

	@Override
	public boolean isLocalPage(String url) {
		// True for any URL that LocalUrlUtils treats as local, not only the news list.
		if (LocalUrlUtils.isLocalUrl(url)) {
			return true;
		}

		return false;
	}

	@Override
	public void notify(NotificationType type, Object value, Object extra) {
		// Expects the payload to be a Boolean night flag; extra is ignored.
		Boolean isNightMode = (Boolean) value;
		newsListsController.setNightMode(isNightMode);
	}
}
