/*
 * Keeps the home page speed-dial list and shows it as pages of four cells, each page a
 * DragGridView inside a GridViewPager. createView builds the pager and then either lays out items
 * already held or loads them with refreshGridData, which reads GridManager off the UI thread and
 * hands the result to updateGridData on the UI thread. updateGridData filters and caps the list,
 * adds or drops page views and asks for icons. gridItems, pageViews, lastPageIndex and currentPage
 * are shared by click handling, the quick-site edit round trip (request code 13), drag reordering
 * and paging. Position changes are written back through GridManager.
 */
package com.drarivik.browser.plugin.card.grid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drarivik.base.UrlConstants;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.PrefsStore;
import com.drarivik.base.utils.DensityUtils;
import com.drarivik.base.utils.ShortcutUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.CardListHolder;
import com.drarivik.browser.MainController;
import com.drarivik.browser.R;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.home.view.CommonLoadingAnim;
import com.drarivik.browser.home.view.HomeView;
import com.drarivik.browser.model.impl.manager.UpdateGridManager;
import com.drarivik.browser.plugin.card.OnCardPrepareListener;
import com.drarivik.browser.plugin.card.grid.onclickevent.IOnItemClick;
import com.drarivik.browser.plugin.card.grid.onclickevent.ItemClickHandlers;
import com.drarivik.browser.plugin.sdk.CardItem;
import com.drarivik.browser.plugin.sdk.PluginEntityController;
import com.drarivik.browser.screen.AddEditQuickAccessSiteFragment;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.QuickSiteSelfDefineActivity;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationType;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class GridLayoutCardController extends PluginEntityController 
								implements GridManager.OnGridDataChangedListener, CardItem, 
								NotificationService.Listener {

	/**
	 * Tag used for every debug log line written from this controller.
	 */
	private static final String TAG = "GridLayoutCardController";
	private Activity activity;
	/**
	 * Static, so one navigation cell sets it for all instances; addToDesktop sets it instead of
	 * creating a shortcut.
	 */
	public static boolean hasNavigationGrid = false;
	private LayoutInflater inflater = null;
	/**
	 * Speed-dial items in display order; after updateGridData each item's position equals its
	 * index in this list.
	 */
	List<GridItem> gridItems;
	/**
	 * Set by item view and clear operations; isDirty returns it and resets it.
	 */
	private boolean dataDirty = false;
	/**
	 * Tried in order by onClick until one returns true; if none does, the URL is loaded normally.
	 */
	private List<IOnItemClick> itemClickListeners = new LinkedList<IOnItemClick>();
	MainController mainController;
	public boolean isRefreshing = false;
	boolean loadingShown = false;
	private CommonLoadingAnim loadingAnim = null;
	private FrameLayout rootLayout;
	private List<DragGridView> pageViews = new ArrayList<DragGridView>();
	/**
	 * Index of the last page, not the page count: 9 items give 2 (pages 0, 1 and 2).
	 */
	private int lastPageIndex = 0;
	OnPageScrolledListener pageScrolledListener; 
	/**
	 * One-shot flag; when set, the next removal of a trailing page reports the scroll and clears
	 * it.
	 */
	boolean needPageScrollNotify = false;
	private List<OnPagesChangeListener> pageChangeListeners = new ArrayList<OnPagesChangeListener>();
	/**当前页*/
	int currentPage = 0;
	/**是否拖动模式*/
	private boolean isInDragMode = false;
	/**当前点击的grid项在总格子中的位置*/
	private int selectedPosition = -1;
	/**
	 * The item being dragged, with its position held separately in dragPosition; both are only
	 * stored here.
	 */
	private GridItem dragItem;
	private int dragPosition = -1;
	/**当前点击的grid项在哪页*/
	private int selectedPage = -1;
	/**
	 * Public flag that this class never reads; it is left for other classes to set and check.
	 */
	public boolean pendingRefresh = false;
	/**是否正在加载数据*/
	private boolean isLoadingData = false;
	GridViewPager viewPager;
	private OnNightModeChangeListener nightModeListener;
	private Resources resources = null;

	/**
	 * Package-level entry point to the private scheduleLoadPage.
	 */
	static void access$3400(GridLayoutCardController controller, int position) {
		controller.scheduleLoadPage(position);
	}

	/**
	 * Package-level entry point to the private updateItemIcon.
	 */
	static void access$3600(GridLayoutCardController controller, GridItem item, String url) {
		controller.updateItemIcon(item, url);
	}
	
	/**
	 * Sets up the card with the plugin host and computes the grid geometry from dimension
	 * resources; the view itself is built later in createView.
	 */
	public GridLayoutCardController(HomeView entry) {

		onCreate(BrowserEngine.getInstance().getPluginHost(), null);
		
		this.screenWidth = DensityUtils.getScreenWidthPixels();
		this.paddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.xx_2_gird_padding_left);
		this.paddingRight = mContext.getResources().getDimensionPixelSize(R.dimen.xx_2_gird_padding_right);
		this.columnWidth = mContext.getResources().getDimensionPixelSize(R.dimen.xx_2_gird_width);
		// Splits the width left after four columns and side padding into three gaps: screen 1080,
		// column 200, padding 40+40 gives (1080-800-80)/3 = 66.
		this.horizontalSpacing = (this.screenWidth - this.columnWidth * 4 - (paddingLeft + paddingRight)) / 3;
		// A page is one row high: the header group height minus the description strip.
		this.itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.xx_2_header_group_height) - mContext.getResources().getDimensionPixelSize(R.dimen.xx_2_item_hasfresh_description_height);
		this.paddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.xx_2_padding_top);
		this.paddingBottom = mContext.getResources().getDimensionPixelSize(R.dimen.xx_2_padding_bottom);
		this.verticalSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.separator_height);
		this.cardTopMargin = mContext.getResources().getDimensionPixelSize(R.dimen.xx_2_header_fixed_height);
		this.cardBottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.xx_2_footer_group_height);
		
		// Kept so that each DragGridView created in createPageView gets it.
		windowManager = (WindowManager) entry.getContext().getSystemService(Context.WINDOW_SERVICE);
		
		// Built-in handlers go first; the handler added below is tried after them.
		itemClickListeners = ItemClickHandlers.create();
		itemClickListeners.add(new IOnItemClick() {

			@Override
			public boolean onItemClick(GridItem item, Context context) {
				boolean handled = true;
				if (item != null
						&& (item.getUrl().equals(
								UrlConstants.localUrlPrefix) || item
								.getUrl().startsWith("ttg://"))) {
					try {
						mainController.openUrl(context, item.getUrl(),
								65048606);
						MainController.setTtgLaunched(true);
						mainController
								.onTtgOpened();
						String lastActiveVersion = PrefsStore
								.getInstance()
								.getString("KBrowser",
										"last_active_version",
										"");
						Logger.debug(
								"tcj_ttg",
								"sActiveType = "
										+ BrowserSettings
												.getActiveType()
										+ " \tlastActiveVersion =  "
										+ lastActiveVersion
										+ " \tcurrent ="
										+ "1.0.1");
						if (!BrowserSettings.getInstance()
								.isTtgShortcutCreated()) {
							Logger.debug(
									"tcj_ttg",
									"TTG 快捷键");
						}
					} catch (Exception e) {
						// A failure to open reports the click as unhandled, so onClick falls back
						// to loadUrl.
						handled = false;
						e.printStackTrace();
					}
				} else {
					handled = false;
				}

				return handled;
			}
		});
		
		this.homeView=entry;
	}
	
	public int getLastPageIndex() {
		return lastPageIndex;
	}
	
	/**
	 * Rebuilds the grid from a new item list; a null list is ignored and leaves the current grid
	 * unchanged.
	 */
	public void updateGridData(List<GridItem> items) {
		if (items == null) {
			return;
		}
		
		Logger.debug(TAG, "setData size:" + items.size());
		
		{
			//过滤，保证mData中无其他类型数据
			List<GridItem> normalItems = new ArrayList<GridItem>();
			for (int i = 0; i < items.size(); i++) {
				GridType type = items.get(i).getType();
				// Only normal, game and edited items are kept, so empty and deleted entries from
				// the source never reach the display list.
				if (type == GridType.normal || type == GridType.game || type == GridType.edited) {
					normalItems.add(items.get(i));
				}
			}
			this.gridItems = normalItems;
		}
		
		int size = gridItems.size();
		// Below 50 items an empty "add site" cell is appended, unless loading or editing is in
		// progress; 49 items become 50 cells.
		if (size < 50) {
			if (!isLoadingData()) {
				//末尾的空格子：点击添加网址
				GridItem addItem = new GridItem();
				addItem.setType(GridType.empty);
				gridItems.add(addItem);
				size++;
			}
		} else if (size > 50) {
			// Above 50, the extra items are deleted from GridManager as well as from the list: 53
			// items lose indices 52, 51 and 50.
			for (int i = size - 1; i >= 50; i--) {
				GridManager.getInstance().deleteGridItem(gridItems.get(i), null);
				gridItems.remove(i);
				size--;
			}
		}
		
		// Derives the last page index: 8 cells give 8%4 = 0, so 8/4-1 = 1; 9 cells give 9/4 = 2; 0
		// cells give -1, clamped to 0.
		int lastPageItemNumber = size % 4;
		int pages;
		if (lastPageItemNumber == 0) {
			pages = size / 4 - 1;
		} else {
			pages = size / 4;
		}
		if (pages < 0) pages = 0;

		// Listeners hear of a page change only when the last page index actually changes, and they
		// receive the old and new index before it is stored.
		if (lastPageIndex != pages) {
			notifyPagesChanged(lastPageIndex, pages);
			lastPageIndex = pages;
			TaskExecutor.execute(new GridLayoutCardControllerClosure3(this, pages));
		}
		
		//给每项赋值，保持与数据库index一致
		for (int i = 0; i < size; i++) {
			gridItems.get(i).setPosition(i);
			if (gridItems.get(i).getType() != GridType.empty) {
				GridManager.getInstance().updateViewPosition(gridItems.get(i));
			}
		}
		
		Logger.debug(TAG, "pages:" + pages + " lastPageItemNumber:" + lastPageItemNumber);
		
		//确保所有viewpager的子页面能正确载入
		viewPager.setOffscreenPageLimit(pages + 1);
		for (int i = 0; i <= pages; i++) {
			// Page i covers cells i*4 to i*4+3, except the last page, which stops at the final
			// cell: 9 cells give page 2 the range 8..8.
			int start = i * 4;
			int lastIndex = pageViews.size() - 1;
			int end;
			if (i < pages) {
				end = (i + 1) * 4 - 1;
			} else {
				end = size - 1;
			}
			//新增
			if (i > lastIndex && lastIndex < pages) {
				pageViews.add(createPageView(i, gridItems));
				viewPager.getAdapter().notifyDataSetChanged();
			} else {
				((DragAdapter)(pageViews.get(i).getAdapter())).setData(gridItems);
			}
			refreshPageItems(gridItems, i, start, end);
		}
		
		//删除多余的
		int pageCount = pageViews.size();
		if (pageCount > pages + 1) {
			// Trailing page views are removed from the end down to pages+1, and the pager adapter
			// is notified after each removal.
			for (int i = pageCount - 1; i > pages; i--) {
				if (pageViews.get(i) != null) {
					pageViews.remove(i);
					viewPager.getAdapter().notifyDataSetChanged();
					if (needPageScrollNotify) {
						needPageScrollNotify= false;
						pageScrolledListener.onPageScrolled(i, viewPager.getCurrentItem());
						currentPage = viewPager.getCurrentItem();
					}
				}
			}
		}
	}
	
	/**
	 * Tells each page-count listener the old and new last page index.
	 */
	private void notifyPagesChanged(int oldPages, int newPages) {
		// After onDestroy nulls the list, it is rebuilt here and homeView is asked to register its
		// listener again.
		if (pageChangeListeners == null) {
			pageChangeListeners = new ArrayList<OnPagesChangeListener>();
			homeView.resetPageChangeListener();
		}
		for (int i = 0; i < pageChangeListeners.size(); i++) {
			pageChangeListeners.get(i).notifyPageChange(oldPages, newPages);
		}
	}

	/**
	 * Requests icons for the cells start..end of one page, if that page view exists.
	 */
	private void refreshPageItems(List<GridItem> items, int page, int start, int end) {
		DragGridView gridView = pageViews.get(page);
		if (gridView != null) {
			for (int i = start; i <= end; i++) {
				GridItem item = items.get(i);
				
				// Non-local URLs that need a new icon have the flag cleared before the request, so
				// later refreshes don't request them again.
				if (!TextUtils.isEmpty(item.getUrl()) && !item.getUrl().startsWith("local://") && item.needsIconUpdate()) {
					item.setNeedsIconUpdate(false);
					updateItemIcon(item, item.getUrl());
				} else if (!item.needsIconUpdate() && item.getType() == GridType.edited) {
					updateItemIcon(item, item.getUrl());
				}
			}
		}
	}

	public int getItemCount() {
		return gridItems == null ? 0 : gridItems.size();
	}
	
	/**
	 * Read-and-clear: a second call returns false until more changes mark the data dirty.
	 */
	@Override
	public boolean isDirty() {
		boolean ret = dataDirty;
		dataDirty = false;
		return ret;
	}
	
	/**
	 * Finds the page from the item's stored position, four cells per page: position 9 is on page
	 * 2.
	 */
	public DragGridView getGridViewOf(GridItem g) {
		int page = g.getPosition() / 4;
		return pageViews.get(page) == null ? null : pageViews.get(page);
	}
	
	/**
	 * Returns false and changes nothing while data is loading or grid editing is active; otherwise
	 * redraws the cell and marks the data dirty.
	 */
	public boolean updateItemView(GridItem item) {
		boolean result = true;
		
		if (isLoadingData) {
			result = false;
		} else {
			DragGridView gridView = getGridViewOf(item);
			if (gridView != null) {
				gridView.refreshItem(item);
			}
		
			dataDirty = true;
		}
		
		return result;
	}
	
	/**
	 * Local URLs are resolved on the work handler; other URLs go to UpdateGridManager with the
	 * item id.
	 */
	private void updateItemIcon(GridItem item, String url) {
		if (url.startsWith("local://")) {
			if (url.equals("local://navigation")) {
				url = url + "/";
			}
			updateLocalIcon(item, url);
		} else {
			long id = item.getId();
			UpdateGridManager ug = new UpdateGridManager(this);
			ug.requestUpdate(id, url);
		}
	}
	
	private void updateLocalIcon(GridItem item, String url) {
		Logger.debug(TAG, "updateLocalGridIcon"
				+ " url:" + url
				+ " itemUrl:" + item.getUrl()
				+ " iconUrl:" + item.getIconUrl()
				+ " icon:" + (item.getIconBitmap() == null));
		// If the engine has no work handler yet, the icon request is dropped.
		Handler handler = BrowserEngine.getInstance().getWorkHandler();
		if (handler != null) {
			handler.post(new GridLayoutCardControllerClosure4(this, url, item));
		}
	}
	
	/**
	 * Clears the item only in memory, marking it deleted and blanking its URL, title fields and
	 * icon; it always returns true.
	 */
	public boolean clearItem(GridItem item) {
		item.setType(GridType.deleted);
		item.setIconBitmap((Bitmap)null);
		item.setIconData((byte[])null);
		item.setIconUrl("");
		item.setUrl("");
		dataDirty = true;
		return true;
	}
	
	/**
	 * Ignores null. An empty cell opens the quick-site editor, loading the data first when no list
	 * is held yet; any other cell needs mainController.
	 */
	public void onClick(GridItem item) {
		if (item == null) {
			return;
		}
		if (item.getType() == GridType.empty) {
			if (gridItems == null) {
				refreshGridData(new GridLayoutCardControllerClosure5(this, item));
			} else {
				openQuickSiteEdit(item);
			}
		} else if (mainController != null) {
			BrowserSettings.getInstance().setSpeedDialClicked(true);

			boolean handled = false;
			for (IOnItemClick listener : itemClickListeners) {
				if (listener.onItemClick(item, mContext)) {
					handled = true;
					break;
				}
			}
			// Only when no handler claimed the item is the URL loaded directly; the logging below
			// runs in both cases.
			if (!handled) {
				mainController.loadUrl(item.getUrl());
			}
			BehaviorLogManager.onClick("homepage", "speeddial_domain",
					new StringBuilder(item.getTitle()).append("+")
							.append(BehaviorLogManager.getHost2(item.getUrl()))
							.toString());
			ClickReporter.onClick(false, "lbandroid_speeddial", "name",
					item.getTitle(), "url", item.getUrl());
		}
	}
	
	/**
	 * Starts the quick-site editor with request code 13; onActivityResult matches this code and
	 * applies the result.
	 */
	final void openQuickSiteEdit(GridItem item) {
		if (item != null) {
			Intent intent = new Intent(activity, QuickSiteSelfDefineActivity.class);
			intent.putExtra("tab_index", 0);
			// Extras need a Serializable value, so a list that isn't one is copied into an
			// ArrayList; a null list adds no grid data.
			if (gridItems instanceof Serializable) {
				intent.putExtra("grid_data", (Serializable)gridItems);
			} else if (gridItems != null) {
				intent.putExtra("grid_data", new ArrayList<GridItem>(gridItems));
			}
			intent.putExtra("url", item.getUrl());
			intent.putExtra("title", item.getTitle());
			intent.putExtra(AddEditQuickAccessSiteFragment.GRID_POSITION, item.getPosition());
			activity.startActivityForResult(intent, 13);
			activity.overridePendingTransition(R.anim.ic_slide_in_right, R.anim.ic_slide_out_left);
		}
	}
	
	public void addToDesktop(GridItem item) {
		if (item.getUrl().toLowerCase().contains("navigation")) {
			//导航格子不创建快捷方式，只做标记
			hasNavigationGrid = true;
		} else {
			ShortcutUtils.shortcutRequested = true;
			if(item.getUrl().equals("local://news/")){
				ShortcutUtils.createResourceShortcut(activity, R.drawable.shortcut_news, R.string.shortcut_name_news, item.getUrl());
			}else{
				ShortcutUtils.createShortcut(activity, item.getTitle(), item.getUrl());
			}
			
			BehaviorLogManager.onClick("homepage", "homepage_hold_add_desktop", String.valueOf(1));
			ClickReporter.onClick(false, "lbandroid_speeddial_drag", "value", "3");
		}
	}

	/**
	 * Clears the item in memory first so the grid reflects the delete at once, then asks
	 * GridManager to delete it with a callback.
	 */
	public void deleteGrid(GridItem gridItem) {
		Logger.debug(TAG, "handleDelGrid item viewPosition:" + gridItem.getPosition());
		//同步更新
		clearItem(gridItem);
		GridManager.getInstance().deleteGridItem(gridItem, new GridLayoutCardControllerClosure6(this, gridItem));
	}
	
	/**
	 * Waits 500 ms before loading the page, and skips loading entirely while data is loading.
	 */
	private void scheduleLoadPage(int position) {
		if (!isLoadingData()) {
			ThreadUtils.postDelayed(new GridLayoutCardControllerClosure7(this, position), 500L);
		}
	}

	/**
	 * Matches on the stored position, not the list index; returns null when no list is held or no
	 * item matches.
	 */
	private GridItem getItemByPosition(int position) {
		GridItem item = null;
		if (gridItems != null) {
			Iterator<GridItem> iterator = gridItems.iterator();
			while (iterator.hasNext()) {
				item = iterator.next();
				if (item.getPosition() == position) {
					return item;
				}
			}
			item = null;
		}
		return item;
	}
	
	/**
	 * Linear search by id over gridItems, which must be non-null here; returns null when no item
	 * has that id.
	 */
	public GridItem getItemById(long id) {
		GridItem temp = null;
		for (GridItem item : gridItems) {
			if (item.getId() == id) {
				temp = item;
				break;
			}
		}
		
		return temp;
	}
	
	/**
	 * Reads the URL, title and grid position extras that the quick-site editor returns.
	 */
	public void handleQuickSiteResult(Intent data) {
		Bundle bundle = data.getExtras();
		updateQuickSite(bundle.getString("url"),
				bundle.getString("title"), 
				bundle.getInt(AddEditQuickAccessSiteFragment.GRID_POSITION));
	}
	
	/**
	 * 更新格子网页
	 * @param url 新地址
	 * @param title 新标题
	 * @param position 格子位置
	 */
	private void updateQuickSite(String url, String title, int position) {
		// Negative positions are ignored; with no list held, a new detached item takes the edit.
		if (position >= 0) {
			GridItem item = null;
			if (gridItems != null) {
				if (position > getItemCount()) {
					return;
				}
				item = getItemByPosition(position);
			} else {
				item = new GridItem();
			}
			GridDataLoader.getInstance().load();
			//update grid
			final String url_filter = stripTrailingSlash(url);
			item.setPosition(position);
			item.setIconPath(null);
			item.setTitle(title);
			item.setUrl(url_filter);
			// Marking the item as edited makes refreshPageItems fetch its icon again on the next
			// rebuild.
			item.setType(GridType.edited);
			item.setTitleColor(Color.BLACK);
			Logger.debug(TAG, "updateQuickSite url:" + url + " filterUrl:" + url_filter);
			if (gridItems != null) {
				updateItemView(item);
			}
			final long id = item.getId();
			// Page index for the report: position 9 gives page 2.
			int location = position / 4;
			try {
				// Only URLs ending in "&liebao" are URL-encoded, and only for the report; the
				// stored item keeps url_filter.
				if (url.endsWith("&liebao")) {
					url = URLEncoder.encode(url, "UTF-8");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			//日志上报
			ClickReporter.onClick(false, "lbandroid_speeddial_add", "value", String.valueOf(location), "name", title, "url", url);
			
			//编辑数据库
			GridManager.getInstance().addGridItem(item, new GridLayoutCardControllerClosure8(this, item, url_filter, id));
		}
	}
	
	public static String stripTrailingSlash(String url) {
		if (!TextUtils.isEmpty(url) && !url.startsWith("local://news/")) {
			if (url.endsWith("/")) {
				return url.substring(0,url.length() - 1);
			}
		}
		return url;
	}
	
	/**
	 * position is a list index. Out-of-range positions and null bytes are ignored, and an
	 * OutOfMemoryError while decoding keeps the old icon.
	 */
	public void setItemIcon(int position, byte[] icon) {
		if (position < 0
		    || position >= getItemCount()
		    || icon == null) {
			return;
		}
		GridItem item = gridItems.get(position);
		Bitmap bitmap = null;
		if (icon != null) {
			try {
				// BitmapFactory returns null for undecodable bytes, which leaves the item with no
				// icon.
				bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length); 
			} catch (OutOfMemoryError e) {
				return;
			}
			
		}
		item.setIconBitmap(bitmap);
		updateItemView(item);
	}
	
	@Override
	public void prepare(OnCardPrepareListener listener) {
		
	}

	@Override
	public void removeOnCardPrepareListener(OnCardPrepareListener l) {
		
	}
	
	/**
	 * Tells the card host to treat this card as a grid.
	 */
	@Override
	public CardItem.CardStyle getStyle() {
		return CardItem.CardStyle.GRID;
	}
	
	@Override
	public View updateView(View view) {
		return view;
	}

	/**
	 * Returns no view; the grid is built by the createView(Context) overload.
	 */
	@Override
	public View createView() {
		return null;
	}
	
	public void setDragItem(GridItem item) {
		this.dragItem = item;
	}
	
	public GridItem getDragItem() {
		return this.dragItem;
	}
	
	public void setDragPosition(int position) {
		this.dragPosition = position;
	}
	
	public int getDragPosition() {
		return this.dragPosition;
	}
	
	/**
	 * Moves one item to a new index: shiftItems moves it step by step and renumbers the items it
	 * passes, then it is placed at newPosition and its position is saved.
	 */
	public void reorderItems(int oldPosition, int fromGrid, int newPosition, int toGrid) {
		Logger.debug(TAG, "reorderItems oldPosition:" + oldPosition + " newPosition:" + newPosition);
		if (oldPosition < 0
		    || newPosition < 0
		    || oldPosition >= getItemCount()
		    || newPosition >= getItemCount()) {
			return;
		}
		GridItem temp = gridItems.get(oldPosition);
		shiftItems(oldPosition, newPosition);
		gridItems.set(newPosition, temp);
		
		temp.setPosition(newPosition);
		GridManager.getInstance().updateViewPosition(temp);
		Logger.debug(TAG, "reorderItems oldPageIndex:" + fromGrid + " newPageIndex:" + toGrid);
		
		int start, end;
		// Only the pages between the two grids are notified, and nothing is notified here when
		// both positions are on the same page.
		if (fromGrid < toGrid) {
			start = fromGrid;
			end = toGrid;
		} else {
			start = toGrid;
			end = fromGrid;
		}
		if (start != end) {
			for (int i = start; i <= end; i++) {
				if (pageViews.get(i) != null) {
					((DragAdapter)(pageViews.get(i).getAdapter())).notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Adjacent swaps move the item at from to to. Each item passed is renumbered and saved unless
	 * it is the empty add cell; the moving item itself is renumbered by the caller.
	 */
	public void shiftItems(int from, int to) {
		if (from < to) {
			for (int i = from; i < to; i++) {
				Collections.swap(gridItems, i, i + 1);
				gridItems.get(i).setPosition(i);
				if (gridItems.get(i).getType() != GridType.empty) {
					GridManager.getInstance().updateViewPosition(gridItems.get(i));
				}
			}
		} else if (from > to) {
			for (int i = from; i > to; i--) {
				Collections.swap(gridItems, i, i - 1);
				gridItems.get(i).setPosition(i);
				if (gridItems.get(i).getType() != GridType.empty) {
					GridManager.getInstance().updateViewPosition(gridItems.get(i));
				}
			}
		}
	}
	
	/**
	 * Checks bounds against the number of page views; returns null when currentPage has no view.
	 */
	public DragGridView getCurrentPageView() {
		int currentPage = this.currentPage;
		DragGridView view = null;
		if (currentPage > -1 && currentPage < pageViews.size()) {
			view = pageViews.get(currentPage);
		}
		
		return view;
	}
	
	public DragGridView getPageView(int page) {
		DragGridView view = null;
		// Checks bounds against lastPageIndex rather than pageViews.size().
		if (page >= 0 && page <= lastPageIndex) {
			view = pageViews.get(page);
		}
		
		return view;
	}
	
	public void scrollToPreviousPage() {
		if (currentPage >= 1) {
			Logger.debug(TAG, "currentPage:" + currentPage + " prePage:" + (currentPage - 1));
			viewPager.setCurrentItem(currentPage - 1, true);
		}
	}
	
	public void scrollToNextPage() {
		// Scrolls only when a page exists after the current one.
		if (currentPage <= lastPageIndex - 1) {
			Logger.debug(TAG, "currentPage:" + currentPage + " nextPage:" + (currentPage + 1));
			viewPager.setCurrentItem(currentPage + 1, true);
		}
	}
	
	public int getSelectedPosition() {
		return this.selectedPosition;
	}
	
	/**
	 * Converts the absolute selection to a cell on that page: selectedPosition 9 on page 2 gives
	 * 1.
	 */
	public int getSelectedPositionInPage(int page) {
		return this.selectedPosition - page * 4;
	}
	
	public int getSelectedPage() {
		return selectedPage;
	}
	
	/**
	 * -1 clears only the position and keeps selectedPage; otherwise page 2, cell 1 gives absolute
	 * position 9.
	 */
	public void setSelectedPosition(int page, int position) {
		if (position == -1) {
			this.selectedPosition = -1;
		} else {
			this.selectedPage = page;
			this.selectedPosition = page * 4 + position;
		}
	}
	
	public void setInDragMode(boolean dragFlag) {
		this.isInDragMode = dragFlag;
	}
	
	public boolean isInDragMode() {
		return this.isInDragMode;
	}
	
	public boolean isLoadingData() {
		return this.isLoadingData;
	}
	
	/**
	 * Also tells updateGridData whether to add the empty add cell and updateItemView whether to
	 * skip redraws.
	 */
	public void setLoadingData(boolean loading) {
		this.isLoadingData = loading;
	}
	
	public int getCurrentPage() {
		return this.currentPage;
	}
	
	public void setPageScrolledListener(OnPageScrolledListener listener) {
		pageScrolledListener = listener;
	}
	
	public void addPagesChangeListener(OnPagesChangeListener listener) {
		pageChangeListeners.add(listener);
	}
	
	public void setNightModeListener(OnNightModeChangeListener listener) {
		this.nightModeListener = listener;
	}

	/**
	 * context must be an Activity, since it is used to start the editor and to create shortcuts.
	 */
	@Override
	public View createView(Context context) {
		activity = (Activity) context;
		resources = activity.getResources();
		inflater = LayoutInflater.from(context);
		rootLayout = (FrameLayout) inflater.inflate(R.layout.grid_entity_slide_layout, null);
		viewPager = (GridViewPager) rootLayout.findViewById(R.id.grid_pager);
		viewPager.setGridController(this);
		viewPager.setOnPageChangeListener(pageChangeListener);
		if (viewPager.getAdapter() == null) {
			// The adapter is given pageViews, and updateGridData calls notifyDataSetChanged after
			// each add to or remove from that list.
			GridPagerAdapter adapter = new GridPagerAdapter(mContext, pageViews);
			viewPager.setAdapter(adapter);
		}
		GridManager.getInstance().setOnGridDataChangedListener(this);
		// Page views from an earlier createView are dropped so updateGridData builds them again.
		pageViews.clear();
		mainController = BrowserActivity.getInstance().getMainController();
		registerNightMode();
		// Lays out the items already held at once, or loads them in the background and lays them
		// out when loaded.
		if (gridItems != null) {
			Logger.debug(TAG, "createView mData size:" + gridItems.size());
			updateGridData(gridItems);
		} else {
			refreshGridData(null);
		}
		
		return rootLayout;
	}
	
	/**
	 * While the grid is being edited, it sets the loading flag before rebuilding, so the empty add
	 * cell stays out.
	 */
	public void refreshIfNeeded() {
		if (mainController.isGridEditing()) {
			setLoadingData(true);
			updateGridData(gridItems);
		}
	}
	
	/**
	 * Does nothing during a drag. Otherwise it clears the loading flag, leaves editing and
	 * rebuilds, which brings the add cell back, and returns true.
	 */
	public boolean endDragAndRefresh() {
		boolean result = false;
		if (!isInDragMode()) {
			setLoadingData(false);
			mainController.exitGridEditing();
			updateGridData(gridItems);
			result = true;
		}
		
		return result;
		
	}
	
	public int getTopMargin() {
		// Valid only after createView, and only when the pager's layout params are FrameLayout
		// params.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
		return lp.topMargin;
	}
	
	private DragGridView createPageView(int position, List<GridItem> data) {
		DragGridView gridView = new DragGridView(mContext, position, this, windowManager);
		gridView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	gridView.setHorizontalSpacing(horizontalSpacing);
    	gridView.setVerticalSpacing(verticalSpacing);
    	gridView.setColumnWidth(columnWidth);
    	gridView.setNumColumns(4);
		gridView.setSelector(R.color.status_bar_default_color);
		gridView.setCacheColorHint(0);
		gridView.setClipChildren(false);
		gridView.setClipToPadding(false);
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, itemHeight);
		gridView.setLayoutParams(lp);
		DragAdapter adapter = new DragAdapter(mContext, this, data, gridView, position);
		gridView.setAdapter(adapter);
		return gridView;
	}
	
	/**
	 * Forwards a touch to the pager, moved up by offset pixels so it matches the pager's own
	 * coordinates; failures are only logged.
	 */
	public void dispatchPageTouch(MotionEvent event, int offset) {
		if (viewPager != null) {
			try {
				Logger.debug(TAG, "-----before:" + event.getAction() + " getY:" + event.getY());
				MotionEvent touchEvent = MotionEvent.obtain(
						event.getDownTime(), event.getEventTime(),
						event.getAction(), event.getX(), event.getY() - offset,
						0);
				Logger.debug(TAG, "=====after:" + touchEvent.getAction() + " getY:" + touchEvent.getY());
				viewPager.dispatchTouchEvent(touchEvent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int screenWidth;
	private int paddingLeft;
	private int paddingRight;
	public int columnWidth;
	private int horizontalSpacing;
	private int itemHeight;
	private int paddingTop;
	private int paddingBottom;
	private int verticalSpacing;
	private int cardTopMargin;
	private int cardBottomMargin;
	private WindowManager windowManager;
	private HomeView homeView;
	
	/**
	 * Listener installed on the pager in createView.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new GridLayoutCardControllerClosure9(this);


	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}

	/**
	 * Stops night-mode and grid-data callbacks, then drops the page-count listeners.
	 */
	@Override
	public void onDestroy() {
		unregisterNightMode();
		GridManager.getInstance().setOnGridDataChangedListener(null);
		if (pageChangeListeners != null) {
			pageChangeListeners.clear();
		}
		pageChangeListeners = null;
		nightModeListener = null;
	}

	@Override
	public void onConnectivityAvailable() {
		
	}

	@Override
	public void setData(Object data) {
		
	}

	@Override
	public void setData(CardListHolder cardList) {
		// Applies the cards through the same path as every other data update.
		updateGridData(cardList.getCards());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the editor's request code 13 with RESULT_OK changes the grid.
		if (requestCode == 13) {
			if (resultCode == Activity.RESULT_OK) {
				handleQuickSiteResult(data);
			}
		}
	}
	
	/*************************夜间模式处理**************************/

	
	private void unregisterNightMode() {
		NotificationService.getInstance().removeListener(NotificationType.TYPE_NIGHT_MODE, this);
	}
	
	public void registerNightMode() {
		NotificationService.getInstance().addListener(NotificationType.TYPE_NIGHT_MODE, this);
	}

	@Override
	public void notify(NotificationType type, Object subType, Object notification) {
	}
	
	/*********************Grid数据刷新*************************/
	
	public void refreshGridData(final IListener listener) {
		TaskExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				GridDataLoader.getInstance().load();
				final List<GridItem> gridData = GridManager.getInstance().getGridData();
				ThreadUtils.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Logger.debug("GridLayoutCardController", "refreshGridView mData size:" + gridData.size());
						updateGridData(gridData);
						if (listener != null) {
							listener.onChanged();
						}
					}
				});
			}
		});
	}
	
	/**
	 * Returns true only when the animation was visible, which also removes it from the main frame.
	 */
	public boolean hideLoadingAnim() {
		boolean result = false;
		if (loadingAnim != null && loadingAnim.getVisibility() == View.VISIBLE) {
			loadingAnim.setVisibility(View.GONE);
			mainController.getMainFrame().removeView(loadingAnim);
			loadingShown = false;
			result = true;
		}
		
		return result;
	}


	/**
	 * Callback run once the data has been reloaded and applied.
	 */
	public interface IListener {
		void onChanged();
	}

	public interface OnNightModeChangeListener {
	}

	public interface OnPageScrolledListener {
		/**
		 * Called with the removed page index and the pager's current item when trailing pages are
		 * removed and needPageScrollNotify is set.
		 */
		void onPageScrolled(int from, int to);
	}

	public interface OnPagesChangeListener {
		/**
		 * Receives old and new last page indexes, not page counts.
		 */
		void notifyPageChange(int oldPages, int newPages);
	}
}
