/*
 * A feed card that shows four books from a NovelBookGroup, with controls to rotate to the next
 * four, open a fixed more page and close the card. createView inflates the layout and caches its
 * views in a NewsViewHolder. bindView picks the books once and hides the card unless exactly four
 * are available. fillBooks then writes titles, covers and click handlers before applyTheme colours
 * everything for day or night. A refresh goes through startRefreshAnimation and NovelItem$4, and a
 * close goes through closeCard.
 */
package com.drarivik.browser.news.novel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.ui.AsyncImageView;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.NewsItemType;
import com.drarivik.browser.news.NewsListItem;
import com.drarivik.browser.news.NewsManager;
import com.drarivik.browser.news.NewsResourceUtils;
import com.drarivik.browser.news.NewsViewHolder;
import com.drarivik.browser.news.sdk.SDKNewsManager;

import java.util.List;

public class NovelItem extends NewsListItem {
	private NewsItem parentItem;
	/**
	 * Source of the books; bindView hides the card when it is null or holds fewer than four.
	 */
	NovelBookGroup group;
	/**
	 * Holder from the latest createView or bindView; the refresh handler passes it to the
	 * animation, so the refill targets the current views.
	 */
	NewsViewHolder holder;
	/**
	 * View bound last; while it is null, closeCard leaves the feed alone, and after a refresh
	 * NovelItem$4 refills it.
	 */
	View rootView;
	// A refresh only starts while this is set; it is set again when the animation ends or is cancelled
	boolean refreshReady = true;
	/**
	 * Books shown now. They are picked on the first bind and replaced only by a refresh, so
	 * rebinding keeps the same four.
	 */
	List<NovelBookInfo> books;

	public NovelItem(NewsItem parentItem, List<NewsItem> newsItems) {
		super(parentItem, newsItems);
		this.parentItem = parentItem;
	}

	@Override
	public NewsItemType getItemType() {
		return NewsItemType.NovelItem;
	}

	@Override
	public View createView(Context context) {
		this.context = context;
		// The inflated layout holds four cover and name pairs plus refresh, more and close
		// controls, all looked up once into the holder.
		View view = LayoutInflater.from(context).inflate(
				2130903404, null);
		NewsViewHolder viewHolder = new NewsViewHolder(view);
		viewHolder.titleView = ((TextView) view.findViewById(2131624026));
		viewHolder.coverView1 = ((AsyncImageView) view.findViewById(2131625110));
		viewHolder.nameView1 = ((TextView) view.findViewById(2131624885));
		viewHolder.coverView2 = ((AsyncImageView) view.findViewById(2131625111));
		viewHolder.nameView2 = ((TextView) view.findViewById(2131624888));
		viewHolder.coverView3 = ((AsyncImageView) view.findViewById(2131625112));
		viewHolder.nameView3 = ((TextView) view.findViewById(2131624891));
		viewHolder.coverView4 = ((AsyncImageView) view.findViewById(2131625113));
		viewHolder.nameView4 = ((TextView) view.findViewById(2131624894));
		viewHolder.refreshLayout = view.findViewById(2131624902);
		viewHolder.refreshIcon = ((ImageView) view.findViewById(2131624903));
		viewHolder.refreshText = ((TextView) view.findViewById(2131624904));
		viewHolder.moreLayout = view.findViewById(2131625521);
		viewHolder.moreIcon = ((ImageView) view.findViewById(2131625523));
		viewHolder.moreText = ((TextView) view.findViewById(2131625522));
		viewHolder.moreDivider = view.findViewById(2131625520);
		viewHolder.closeLayout = ((FrameLayout) view.findViewById(2131624693));
		viewHolder.refreshDivider = view.findViewById(2131624905);
		// The holder goes in the plain tag for bindView and refreshTheme, and the item itself goes
		// under a keyed tag so closeCard can find it from the view.
		view.setTag(viewHolder);
		view.setTag(2131624025, this);
		// Only the more control is wired here; the book, refresh and close handlers are set in
		// fillBooks on every fill.
		view.findViewById(2131625521).setOnClickListener(
				new NovelItem$1(this));
		this.holder = viewHolder;
		return view;

	}

	@Override
	public void bindView(View view) {
		this.rootView = view;
		NewsViewHolder viewHolder = (NewsViewHolder) view.getTag();
		// A group with fewer than four books hides the card instead of showing gaps.
		if ((this.group == null) || (!this.group.isFull())) {
			view.setVisibility(View.GONE);
			return;
		}

		// Picks without rotating, so the first bind shows the group's current window.
		if (this.books == null) {
			this.books = this.group.pickBooks(false);
		}
		// fillBooks reads indexes 0 to 3, so anything but exactly four books hides the card.
		if ((this.books == null) || (this.books.size() != 4)) {
			view.setVisibility(View.GONE);
			return;
		}

		ClickReporter.getInstance().onClick(false, "lbandroid_news_novel_show",
				new String[] { "lanmu", this.group.key });
		view.setVisibility(View.VISIBLE);
		fillBooks(view, viewHolder);
		this.holder = viewHolder;
	}

	private void applyTheme(View view, NewsViewHolder viewHolder) {

		boolean nightMode = BrowserSettings.getInstance().isNightMode();
		int i = 0;
		if (nightMode) {
			i = 1;

		}
		int color = NewsResourceUtils.getColorResId(i, 3);
		Drawable drawable = null;
		// A zero id leaves the drawable null, which clears the card background instead of loading
		// a resource.
		if (color != 0)
			drawable = this.context.getResources().getDrawable(color);
		ApiCompatibilityUtils.setBackground(view, drawable);
		color = this.context.getResources().getColor(
				nightMode ? 2131558697 : 2131558712);
		this.context.getResources().getColor(
				nightMode ? 2131558599 : 2131558614);
		viewHolder.titleView.setTextColor(color);
		viewHolder.nameView1.setTextColor(color);
		viewHolder.nameView2.setTextColor(color);
		viewHolder.nameView3.setTextColor(color);
		viewHolder.nameView4.setTextColor(color);
		viewHolder.refreshText.setTextColor(color);
		viewHolder.moreText.setTextColor(color);

		viewHolder.refreshIcon
		.setImageResource(nightMode ? 2130838703
				: 2130838702);
		viewHolder.moreIcon
		.setImageResource(nightMode ? 2130838692 : 2130838691);
		drawable = this.context.getResources().getDrawable(
				NewsResourceUtils.getColorResId(i, 8));
		ApiCompatibilityUtils.setBackground(viewHolder.refreshDivider, drawable);
		drawable = this.context.getResources().getDrawable(
				NewsResourceUtils.getColorResId(i, 8));
		ApiCompatibilityUtils.setBackground(viewHolder.moreDivider, drawable);
		if (viewHolder.closeLayout != null)
			((ImageView) viewHolder.closeLayout
					.findViewById(2131624694)).setImageResource(nightMode ? 2130837771
					: 2130837770);
	}

	final void fillBooks(View view, NewsViewHolder viewHolder) {
		boolean nightMode = BrowserSettings.getInstance().isNightMode();
		// Drawable passed along with every cover URL, chosen by night mode.
		int i = nightMode ? 2130838682 : 2130838681;

		viewHolder.titleView.setText(this.group.name);
		NovelBookInfo book = (NovelBookInfo) this.books.get(0);
		viewHolder.coverView1.setImageURL(book.cover, i);
		viewHolder.nameView1.setText(book.title);
		// A book's cover and name share one listener, which opens the book's url and reports its
		// source.
		NovelLinkClickListener linkListener = new NovelLinkClickListener(
				book.url, book.source);
		viewHolder.coverView1.setOnClickListener(linkListener);
		viewHolder.nameView1.setOnClickListener(linkListener);
		book = (NovelBookInfo) this.books.get(1);
		viewHolder.coverView2.setImageURL(book.cover, i);
		viewHolder.nameView2.setText(book.title);
		linkListener = new NovelLinkClickListener(
				book.url, book.source);
		viewHolder.coverView2.setOnClickListener(linkListener);
		viewHolder.nameView2.setOnClickListener(linkListener);
		book = (NovelBookInfo) this.books.get(2);
		viewHolder.coverView3.setImageURL(book.cover, i);
		viewHolder.nameView3.setText(book.title);
		linkListener = new NovelLinkClickListener(
				book.url, book.source);
		viewHolder.coverView3.setOnClickListener(linkListener);
		viewHolder.nameView3.setOnClickListener(linkListener);
		book = (NovelBookInfo) this.books.get(3);
		viewHolder.coverView4.setImageURL(book.cover, i);
		viewHolder.nameView4.setText(book.title);
		linkListener = new NovelLinkClickListener(
				book.url, book.source);
		viewHolder.coverView4.setOnClickListener(linkListener);
		viewHolder.nameView4.setOnClickListener(linkListener);
		// The close and refresh handlers are replaced on every fill, including each refill after a
		// rotation.
		viewHolder.closeLayout.setOnClickListener(new NovelItem$2(this));
		viewHolder.refreshLayout.setOnClickListener(new NovelItem$3(this));
		// Theming comes last because fillBooks also runs after a refresh and must leave the
		// refilled views in the current mode.
		applyTheme(view, viewHolder);
	}

	@Override
	public void refreshTheme(View view) {
		applyTheme(view, (NewsViewHolder) view.getTag());
	}

	public void onMoreClick(View view) {

	}

	final void startRefreshAnimation(View view, NewsViewHolder viewHolder) {
		// Taps while the flag is clear do nothing, so a second tap during the 600 ms spin cannot
		// queue another rotation.
		if (this.refreshReady) {
			this.refreshReady = false;
			ObjectAnimator animator = ObjectAnimator.ofFloat(
					viewHolder.refreshIcon, "rotation", new float[] { 0.0F, 360.0F })
					.setDuration(600L);
			animator.addListener(new NovelItem$4(this, viewHolder));
			animator.start();
		}
	}

	final void closeCard() {
		// Before any bind there is no view to remove, so only the close report below is sent.
		if (this.rootView != null) {
			NovelFeedHelper.getInstance().disable();
			this.group.setExpanded(true);
			SDKNewsManager.saveNews(parentItem.getScenario(), parentItem.getNews());
			NewsManager.getInstance().archiveAd(this.parentItem.getContentId());
			// The keyed tag holds the item that created this view. Its parent item is removed from
			// that item's news list, and the list is told of the removal.
			NewsListItem listItem = (NewsListItem) this.rootView.getTag( 2131624025);
			if ((listItem != null)
					&& (listItem.getSubClickListener() != null)) {
				listItem.newsItems.remove(listItem.getParentItem());
				listItem.getSubClickListener().onSubItemRemoved(listItem);
			}
		}
		// Sent on every close, bound or not, as module 4.
		ClickReporter.onClick(false, "lbandroid_news_novel_click", new String[] {
				"module", "4", "lanmu", "关闭" });
	}

	@Override
	public NewsItem getParentItem() {
		return this.parentItem;
	}
}
