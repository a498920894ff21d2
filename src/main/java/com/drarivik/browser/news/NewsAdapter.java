/*
 * Adapts a list of NewsListItem rows to a ListView and also acts as that list's scroll and
 * item-click listener. setItems replaces the backing list, dropping small-video rows for one
 * channel id, and refreshes. getView lets each row create or reuse its view and bind it. On first
 * display it logs a "show" event, or queues the item in pendingVisibleItems while the container is
 * hidden. onItemClick maps the tapped list row to an adapter index, then routes by row kind:
 * videos to a related list or a player, novel and clickable cards to their own handlers, others to
 * the registered click listener. Scroll callbacks estimate speed from changes of the first visible
 * row, pause or resume ScrollStateManager, and forward to the registered listeners.
 */
package com.drarivik.browser.news;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.cmcm.assistant.R;
import com.google.android.collect.Lists;
import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ScrollStateManager;
import com.drarivik.browser.ad.KSGeneralAdInNewsList;
import com.drarivik.browser.home.recommend.HomeRecommendManager;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.news.card.ClickableNewsItem;
import com.drarivik.browser.news.novel.NovelItem;
import com.drarivik.browser.news.record.NewsRecordManager;
import com.drarivik.browser.news.sdk.ReportCollector;
import com.drarivik.browser.news.video.VideoRelatedListActivity;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.media.utils.MediaLogger;
import com.drarivik.smallplayer.activity.NewsDetailPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	/**
	 * Used to create row views and to load the night-mode background drawable.
	 */
	private Context context;

	/**
	 * Cast to NewsListView in getView; its getMyVisibility decides whether a first-shown item is
	 * logged now or queued.
	 */
	private FrameLayout listContainer;

	/**
	 * First-displayed non-ad items whose show event was deferred because the container was not
	 * VISIBLE; this class only appends to it, so draining it is up to callers.
	 */
	public ArrayList<NewsItem> pendingVisibleItems;

	/**
	 * Backing rows; after setItems this is either the caller's own list, shared and mutated by
	 * removeItem, or a filtered copy.
	 */
	private List<NewsListItem> items;
	/**
	 * Last first-visible row seen by onScroll; speed is recomputed only when this changes.
	 */
	private int firstVisibleItem = 0;

	/**
	 * Starts at 0, so the first measured interval spans the whole epoch time, giving a speed near
	 * zero that counts as slow.
	 */
	private long lastScrollTime = 0;
	/**
	 * Rows per second, derived in onScroll.
	 */
	private double scrollSpeed = 0;
	private NewsAdapter$OnNewsClickListener newsClickListener;
	private NewsAdapter$OnNewsListScrollListener listScrollListener;
	private NewsAdapter$OnNewsSubClickListener subClickListener;
	private NewsAdapter$OnNewsAppraiseClickListener appraiseClickListener;
	private NewsAdapter$OnNewsSubScrolledListener subScrolledListener;
	private NewsAdapter$OnNewsTouchScrollListener touchScrollListener;
	private NewsAdapter$SaveSubScrollPosListener saveSubScrollPosListener;

	/**
	 * Items already sent through reportItemEvent as "show"; never cleared here, so each item logs
	 * "show" at most once per adapter.
	 */
	private List<NewsItem> shownItems = new ArrayList<NewsItem>();

	private NewsChannel channel;

	private Rect visibleRect = new Rect();

	private boolean enabled = false;

	/**
	 * listContainer must be a NewsListView, because getView casts it.
	 */
	public NewsAdapter(Context context, FrameLayout listContainer) {
		this.items = Lists.newArrayList();
		this.context = context;
		this.listContainer = listContainer;
		pendingVisibleItems = new ArrayList<NewsItem>();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setChannel(NewsChannel channel) {
		this.channel = channel;
	}
	
	/**
	 * Outside the filtered channel newItems is stored by reference and must not be null, since
	 * getCount, removeItem and releaseItems dereference it.
	 */
	public void setItems(List<NewsListItem> newItems) {
		// channel 28 does not show small video items
		if (channel != null && channel.getId() == 28L) {
			List<NewsListItem> smallItems = new ArrayList<NewsListItem>();

			if (newItems != null) {
				smallItems.addAll(newItems);
				// Iterates backward so remove(i) never shifts an index not yet visited; for
				// example [A, V, V] removes index 2, then 1, and keeps A. Null entries are dropped
				// too.
				for (int i = smallItems.size() - 1; i >= 0; i--) {
					NewsListItem item = smallItems.get(i);
					if (item == null || item.getType() == NewsItemType.VideoSmall) {
						smallItems.remove(i);
					}
				}
			}

			this.items = smallItems;
		} else {
			this.items = newItems;
		}

		notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	/**
	 * Returns the index the object had before removal, or -1 if the list is empty or the object is
	 * absent.
	 */
	public int removeItem(Object object) {
		int index = -1;
		if (items.size() > 0) {
			index = items.indexOf(object);
			if (index > -1) {
				items.remove(object);
				this.notifyDataSetChanged();

				// A leading NewsHeaderItem, matched by exact class and not by subclass, is dropped
				// after the notify. The view learns of that removal only on the next refresh.
				if (items.size() > 0) {
					if (items.get(0).getClass().equals(NewsHeaderItem.class)) {
						items.remove(0);
					}
				}
				// Persists the trimmed list for the current channel.
				NewsRecordManager.getInstance().saveItems(channel, items);
			}
		}
		return index;
	}


	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Rows flagged by hasExtraViewType share one extra type equal to the enum size, one past the
	 * last ordinal. For example, with 20 constants the ordinals are 0–19 and the extra type is 20.
	 */
	public int getItemViewType(int position) {
		NewsListItem item = getItemAt(position);
		if (NewsAdapterItemParser.hasExtraViewType(item)) {
			return NewsItemType.values().length;
		}
		return item.getType().ordinal();
	}

	/**
	 * One more than the enum size, to cover the extra type from getItemViewType.
	 */
	public int getViewTypeCount() {
		return NewsItemType.values().length + 1;
	}

	/**
	 * Returns null for any index outside the list, which callers use to ignore header rows and
	 * out-of-range taps.
	 */
	public NewsListItem getItemAt(int index) {
		if (index >= items.size() || index < 0)
			return null;
		return items.get(index);
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; BaseAdapter's hasStableIds stays false, so the list does not
		// rely on ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsListItem item = getItemAt(position);
		NewsItem newsItem = item.getNewsItem();
		if (newsItem != null) {
			// The displayed flag lives on the NewsItem, so this block runs once per item even when
			// its row is rebound.
			if (newsItem.isDisplayed() == false) {
				newsItem.setDisplayed(true);
				// Banner items skip both show logging and position recording.
				if (!(newsItem instanceof NewsBannerItem)) {
					if (newsItem.getAdStatus() == AdStatus.NOAD) {
						// Logs the show event immediately only while the container is visible;
						// otherwise the item waits in pendingVisibleItems.
						if (((NewsListView) listContainer).getMyVisibility() == View.VISIBLE) {
							ReportCollector.getInstance().markReported(newsItem);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("pid", newsItem.getCategory().getPid());
							map.put("ctype", newsItem.getContentType());
							map.put("display", newsItem.getDisplay());
							map.put("contentid", newsItem.getContentId());
							BehaviorLogManager.logEventChecked(false,
									"lbandroid_news_list", "show", map);
						} else {
							pendingVisibleItems.add(newsItem);
						}
					}
					if (channel != null && channel.isPositionRecorded()) {
						NewsManager.getInstance().setLastVisible(position, newsItem);
					}
				}
			}
		}

		View view = null;
		// A recycled convertView comes from a row of the same view type, so the item only resets
		// its state and rebinds the old view.
		if (convertView == null) {
			view = item.createView(context);
		} else {
			item.reuseView(context);
			view = convertView;
		}

		if (newsItem != null) {
			if (!shownItems.contains(newsItem)) {
				shownItems.add(newsItem);
				// reportItemEvent drops the event unless the item has a content type and a
				// non-zero screen.
				reportItemEvent(item.getNewsItem(), "show");
			}

		}

		//新闻上下图片间隔，最后一条新闻（即底部提示）不需要分割线，改变背景，适应日夜间模式，重新调整间隔
		View line = view.findViewById(R.id.news_interval);
		// The last row never touches its divider, so a recycled view keeps whatever visibility and
		// background its previous row set.
		if ((position + 1 < getCount()) && line != null) {
			NewsItem nextItem = getItemAt(position + 1).getNewsItem();
			if(nextItem != null && nextItem.getViewType().equals(NewsItemViewType.LAST_SCREEN_TIP)) {
				line.setVisibility(View.GONE);
			} else {
				line.setVisibility(View.VISIBLE);
				line.setBackgroundResource(
						NewsResourceUtils.getColorResId(BrowserSettings.getInstance().isNightMode() ? 1 : 0, 8));
			}
		}

		// Listeners are attached before bindView so the bind can use them. The R.id.news_item tag
		// is what the dislike popup reads back to find this row.
		item.setSubClickListener(subClickListener);
		item.setAppraiseClickListener(appraiseClickListener);
		item.bindView(view);
		view.setTag(R.id.news_item, item);

		// Both modes call onBindView. Night mode first replaces the background with the resource
		// drawable, or with null when the resource id is 0.
		if(!BrowserSettings.getInstance().isNightMode()) {
			NewsRecordManager.getInstance().onBindView(position, view);
		} else {
			int drawable_rid = NewsResourceUtils.getColorResId(1, 3);
			Drawable drawable = (drawable_rid != 0 ? context.getResources().getDrawable(drawable_rid) : null);
			ApiCompatibilityUtils.setBackground(view, drawable);
			NewsRecordManager.getInstance().onBindView(position, view);
		}
		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		// Time, title, bottom-line and separator rows, and out-of-range positions, are not
		// clickable.
		NewsListItem item = getItemAt(position);
		if (item != null) {
			NewsItemType type = item.getType();
			if (type == NewsItemType.TimeAndTitle || type == NewsItemType.Title ||
				type == NewsItemType.BottomLine || type == NewsItemType.Separate) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the adapter index is one less than the list position
		NewsListItem item = getItemAt(position - 1);
		// Rows without a NewsItem, and topic title and divider rows, end here with no logging.
		if (item == null ||item.getNewsItem() == null|| item.getType() == NewsItemType.TopicTitle || item.getType() == NewsItemType.TopicBottomDivider)
            return;
		String adId = item.getNewsItem().getAdId();
		if (NewsManager.getInstance().getAd(adId) != null) {
		}

		if (item.getNewsItem() != null && item.getNewsItem().isVideo()) {//视频
		    Logger.debug("NewsShortcut", "onItemClick video");
			HomeRecommendManager.getInstance().onVideoClick(item.getNewsItem());
			String clickType = item.getNewsItem().getClickType();
			boolean isSingleImageVideoType = item.getType() == NewsItemType.VideoSmall;
			// Non-small videos with one of four click types open the related list. Small videos,
			// or two other click types, open the player. A video matching neither set opens
			// nothing but is still reported and logged below.
			if (!isSingleImageVideoType && ("0x04".equals(clickType) || "0x200000".equals(clickType) || "0x100".equals(clickType) || "0x80".equals(clickType))) { //相识视频
				
				VideoRelatedListActivity.start(BrowserActivity.getInstance(), item.getNewsItem());
				notifyDataSetChanged();
			} else if (isSingleImageVideoType || "0x800".equals(clickType) || "0x400".equals(clickType)) { //播放器
				NewsDetailPlayerActivity.setNewsItem(item.getNewsItem());
				NewsDetailPlayerActivity.start(BrowserActivity.getInstance(), item.getNewsItem());
                Logger.debug("NewsShortcut", "onItemClick video 2");
                if (!BrowserSettings.getInstance().hasReadLocalNews()) {
                    BrowserSettings.getInstance().setHasReadLocalNews(true);
                    Logger.debug("NewsShortcut", "onItemClick video ettingsModel.getInstance().setHasReadLocalNews(true)");
                }
			}

			// Exposure, the list click log and the detail report run for every video tap,
			// whichever screen opened.
			ReportCollector.getInstance().reportExposure(item.getNewsItem());

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ctype", item.getNewsItem().getContentType());
			map.put("display", item.getNewsItem().getDisplay());
			map.put("contentid", item.getNewsItem().getContentId());
			map.put("click", "1");
			BehaviorLogManager.logEventChecked(false, "lbandroid_news_list",
					"click", map);

			ReportCollector.getInstance().reportFromDetail(item.getNewsItem());
		} else if (item instanceof NovelItem) {
            ((NovelItem)item).onMoreClick(view);
        }else if(item instanceof ClickableNewsItem){
        ((ClickableNewsItem)item).handleClick(view);
    }else if (newsClickListener != null) {
			// Receives the list position, not the adapter index used to look the row up.
			item.performClick(newsClickListener, position);
            Logger.debug("NewsShortcut", "onItemClick normal news");
            if (!BrowserSettings.getInstance().hasReadLocalNews()) {
                BrowserSettings.getInstance().setHasReadLocalNews(true);
                Logger.debug("NewsShortcut", "onItemClick normal news ettingsModel.getInstance().setHasReadLocalNews(true)");
            }
		} else if (item instanceof NewsTypeItem) {
			item.performClick(null, position);
		}
		// Runs for every accepted tap, videos included, after whichever branch handled it.
		reportItemEvent(item.getNewsItem(), "click");

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("content", "click");
		BehaviorLogManager.onClick(true, "show", "report", map);
	}

	/**
	 * Skips null items, items with an empty content type and items whose screen is 0. ad_source is
	 * added only for ad items whose ad NewsManager finds, and open only for videos.
	 */
	private void reportItemEvent(NewsItem item, String type) {
		if (item != null && !TextUtils.isEmpty(item.getContentType())
				&& item.getScreen() != 0) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("content", item.getContentType());
			map.put("interest", item.getCategory().getInterest());
			map.put("act", type);
			map.put("screen", String.valueOf(item.getScreen()));
			map.put("location", String.valueOf(item.getLocation()));
			if (item.getAdStatus() == AdStatus.AD) {
				KSGeneralAdInNewsList ad = NewsManager.getInstance().getAd(item.getAdId());
				if (ad != null) {
					map.put("ad_source", String.valueOf(ad.getAdType()));
				}
			}

			map.put("cardid", item.getDisplay());
			
			if(item.isVideo()){
			    map.put("open",item.getClickType());
			}
			
			BehaviorLogManager.onClick("new", "homepage", map);
		}
	}

	public void setNewsClickListener(NewsAdapter$OnNewsClickListener l) {
		newsClickListener = l;
	}

	public void setListScrollListener(NewsAdapter$OnNewsListScrollListener l) {
		listScrollListener = l;
	}

	public void setSubClickListener(NewsAdapter$OnNewsSubClickListener l) {
		subClickListener = l;
	}

	public void setAppraiseClickListener(NewsAdapter$OnNewsAppraiseClickListener l) {
		appraiseClickListener = l;
	}

	public void setSubScrolledListener(NewsAdapter$OnNewsSubScrolledListener l) {
		subScrolledListener = l;
	}

	public void setTouchScrollListener(NewsAdapter$OnNewsTouchScrollListener l) {
		touchScrollListener = l;
	}

	public void setSaveSubScrollPosListener(NewsAdapter$SaveSubScrollPosListener l) {
		saveSubScrollPosListener = l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (this.firstVisibleItem != firstVisibleItem) {
			long scrollTime = System.currentTimeMillis();
			// Speed is 1000 divided by the milliseconds between first-row changes. Changes 200 ms
			// apart give 5.0; 500 ms gives 2.0. Two changes in the same millisecond divide by zero
			// in double, giving Infinity with no exception.
			scrollSpeed = (1.0 / (scrollTime - lastScrollTime)) * 1000.0;
			this.firstVisibleItem = firstVisibleItem;
			lastScrollTime = scrollTime;
			Logger.debug("DBG", "Speed: " + scrollSpeed + " elements/second");

			// Resumes only when the speed is at most 4 rows per second, less a small tolerance;
			// 2.0 resumes and 5.0 does not.
			if ((4.0 - scrollSpeed) >= 1e-10) {
				ScrollStateManager.getInstance(view.getContext()).resume();
			}
		}
		// Runs on every callback, even when the first visible row is unchanged.
		if (saveSubScrollPosListener != null) {
			saveSubScrollPosListener.saveSubScrollPos();
		}
		// This call has no null check, so setListScrollListener must be called before the list
		// delivers scroll events.
		listScrollListener.onListScroll(view, firstVisibleItem,
				visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle resumes ScrollStateManager after notifying subScrolledListener.
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			MediaLogger.getInstance().log("NewsAdapter==onScrollStateChanged ,SCROLL_STATE_IDLE");
			if (subScrolledListener != null) {
				subScrolledListener.onSubScrolled();
			}
			ScrollStateManager.getInstance(view.getContext()).resume();
			break;
		// There is no break here: touch scrolling falls through to the fling case, so both pause
		// ScrollStateManager.
		case SCROLL_STATE_TOUCH_SCROLL:
			MediaLogger.getInstance().log("NewsAdapter==onScrollStateChanged ,SCROLL_STATE_TOUCH_SCROLL");
			if (touchScrollListener != null) {
				touchScrollListener.onTouchScroll();
			}
		case SCROLL_STATE_FLING:
			ScrollStateManager.getInstance(view.getContext()).pause();
			break;
		default:
			break;
		}
	}

	/**
	 * Calls release on every row in order; the list itself is kept.
	 */
	public void releaseItems() {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).release();
		}
	}
}
