/*
 * Loads, parses and stores the home grid items, which are shortcut tiles with a title, colors, an
 * icon and an optional tip. getGridData reads the items from GridDatabase. On first run, when the
 * database holds nothing, it seeds the items from the bundled home_grid/home_grid.json asset.
 * After an update, it re-applies the asset icons. Single-row edits, inserts and deletes are posted
 * as Runnables to the BrowserEngine work handler. saveGridItems and the load path run on the
 * caller's thread instead. All of them share the one GridDatabase that getDatabase creates lazily.
 */
package com.drarivik.browser.plugin.card.grid;

import com.cmcm.assistant.R;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.collect.Lists;
import com.drarivik.base.BaseManager;
import com.drarivik.base.LoadTaskListenerHolder;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StreamUtils;
import com.drarivik.browser.BrowserEngine;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class GridManager extends LoadTaskListenerHolder {
	/**
	 * Created on the first getInstance call. The class lock guards its creation.
	 */
	private static GridManager instance = null;

	/**
	 * Created on the first getDatabase call and then reused by both the synchronous paths and the
	 * Runnables posted to the work handler.
	 */
	private GridDatabase database = null;

	private OnGridDataChangedListener dataChangedListener;

	private GridManager() {
		super();
		getDefaultValue();
	}

	/**
	 * Synchronized so that a caller thread and the work handler thread cannot both see null and
	 * each build a GridDatabase.
	 */
	final synchronized GridDatabase getDatabase() {
		if (database == null) {
			database = new GridDatabase(BaseManager.getAppContext());
		}

		return database;
	}

	public static synchronized GridManager getInstance() {
		if (null == instance) {
			instance = new GridManager();
		}
		return instance;
	}

	/**
	 * 默认能获取默认值的方法都在这里
	 * */

	/**
	 * 获得默认的图标
	 * */
	public int getDefaultIcon() {
		return R.drawable.grid_default_icon;
	}

	public int getDefaultValue() {
		return 0;
	}

	public void setOnGridDataChangedListener(OnGridDataChangedListener l) {
		dataChangedListener = l;
	}

	public interface OnGridDataChangedListener {
	}

	/**
	 * Builds a map from grid id to item for merging. A null or empty string gives an empty map.
	 * Malformed JSON throws JSONException to the caller.
	 */
	public static HashMap<String, GridItem> parseItemMap(String jsonString) throws JSONException {
		HashMap<String, GridItem> hashMap = new HashMap<String, GridItem>();

		if (!TextUtils.isEmpty(jsonString)) {
			JSONObject object = new JSONObject(jsonString);
			final JSONArray array = object.optJSONArray("data");

			if (array == null || array.length() == 0) {
				return hashMap;
			}

			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.optJSONObject(i);
				// Only entries whose grid_type is exactly "normal" or "game" are kept. Null
				// entries and any other type are skipped.
				if (jsonObject == null
						|| !(jsonObject.optString("grid_type").equals("normal") || jsonObject
								.optString("grid_type").equals("game"))) {
					continue;
				}

				GridItem gridItem = new GridItem();
				// Background color falls back to 0xffffff when the value does not parse, and
				// foreground color falls back to 0.
				gridItem.setBgColor(FileUtils3.parseColorOr(jsonObject.optString("bgcolor"), 0xffffff));
				gridItem.setFgColor(FileUtils3.parseColorOr(jsonObject.optString("fgcolor"), 0));
				gridItem.setIconUrl(jsonObject.optString("icon"));
				gridItem.setGridId(jsonObject.optString("id"));
				if (jsonObject.optString("grid_type").equals("game")) {
					gridItem.setType(GridType.game);
				} else {
					gridItem.setType(GridType.normal);
				}
				gridItem.setUrl(jsonObject.optString("url"));
				gridItem.setTitle(jsonObject.optString("title"));
				// Here a missing title color becomes 0xff484848. parseGridList falls back to 0
				// instead.
				gridItem.setTitleColor(FileUtils3.parseColorOr(jsonObject.optString("title_color"), 0xff484848));
				gridItem.setAllowDelete(jsonObject.optBoolean("allow_delete", true));
				gridItem.setForceAdd(jsonObject.optBoolean("force_add", false));

				// Only the first element of the tips array is read. A present tips array turns the
				// tip on, and an absent one turns it off.
				JSONArray tips = jsonObject.optJSONArray("tips");
				if (tips != null) {
					int type = tips.optJSONObject(0).optInt("type", 0);
					String content = tips.optJSONObject(0).optString("content").trim();
					String tipStartTime = tips.optJSONObject(0).optString("starttime").trim();
					String tipEndTime = tips.optJSONObject(0).optString("endtime").trim();
					int order = tips.optJSONObject(0).optInt("order");
					gridItem.setTip(new GridTip(type, content, tipStartTime, tipEndTime, order));
					gridItem.setShowTip(true);
				} else {
					gridItem.setShowTip(false);
				}
				// Keyed by id, so a later entry with the same id replaces an earlier one.
				hashMap.put(gridItem.getGridId(), gridItem);
			}
		}
		return hashMap;
	}

	/**
	 * Builds the ordered item list used to seed the database. It uses the same field mapping as
	 * parseItemMap. The differences are that items keep the JSON order and that entries with an id
	 * of 0 or below are dropped.
	 */
	public static List<GridItem> parseGridList(String jsonString) {
		List<GridItem> itemList = Lists.newArrayList();

		if (!TextUtils.isEmpty(jsonString)) {
			JSONObject mainObject;
			// A JSONException is rethrown through sneakyThrow, so this method declares no checked
			// exception. Callers such as loadGridDataFromAssets must still catch it.
			try {
				mainObject = new JSONObject(jsonString);
				final JSONArray array = mainObject.optJSONArray("data");
				if (array == null || array.length() == 0) {
					return itemList;
				}

				Logger.debug("GridLayoutCardController", "array size:" + array.length());
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.optJSONObject(i);
					// The id is read as a string and parsed to an int. For example, an id of "0"
					// or "-3" skips the entry.
					if (jsonObject == null || Integer.parseInt(jsonObject.optString("id")) <= 0
							|| !(jsonObject.optString("grid_type").equals("normal") || jsonObject
									.optString("grid_type").equals("game"))) {
						continue;
					}
					GridItem gridItem = new GridItem();
					gridItem.setBgColor(FileUtils3.parseColorOr(jsonObject.optString("bgcolor"), 0xffffff));
					gridItem.setFgColor(FileUtils3.parseColorOr(jsonObject.optString("fgcolor"), 0));
					gridItem.setIconUrl(jsonObject.optString("icon"));
					gridItem.setGridId(jsonObject.optString("id"));
					if (jsonObject.optString("grid_type").equals("game")) {
						gridItem.setType(GridType.game);
					} else {
						gridItem.setType(GridType.normal);
					}
					gridItem.setUrl(jsonObject.optString("url"));
					gridItem.setTitle(jsonObject.optString("title"));
					// An unparseable title color becomes 0 here.
					gridItem.setTitleColor(FileUtils3.parseColorOr(jsonObject.optString("title_color"), 0));
					gridItem.setAllowDelete(jsonObject.optBoolean("allow_delete", true));
					gridItem.setForceAdd(jsonObject.optBoolean("force_add", false));

					JSONArray tips = jsonObject.optJSONArray("tips");
					if (tips != null) {
						int type = tips.optJSONObject(0).optInt("type", 0);
						String content = tips.optJSONObject(0).optString("content").trim();
						String tipStartTime = tips.optJSONObject(0).optString("starttime").trim();
						String tipEndTime = tips.optJSONObject(0).optString("endtime").trim();
						int order = tips.optJSONObject(0).optInt("order");
						gridItem.setTip(new GridTip(type, content, tipStartTime, tipEndTime, order));
						gridItem.setShowTip(true);
					} else {
						gridItem.setShowTip(false);
					}
					itemList.add(gridItem);
				}
				Logger.debug("GridLayoutCardController", "items size:" + itemList.size() + " toString:"
						+ itemList.toString());
			} catch (JSONException e) {
				// 解析错误不声明，直接抛给调用者
				throw GridManager.<RuntimeException>sneakyThrow(e);
			}
		}
		return itemList;
	}

	public static String getTempDirPath() {
		// Temporary folder under the app directory. getGridData deletes it once an update has
		// finished.
		return FileUtils3.getAppDirPath(BaseManager.getAppContext()) + "update_home_grid_temp" + File.separator;
	}

	/**
	 * Returns the stored items. The database read returns null when nothing is stored; then the
	 * asset list is parsed, given its icon bytes and saved. The items are then read back, so the
	 * returned objects come from the database, for example with their row ids. When
	 * GridDatabase.updateDone is set, each stored item whose id is also in the asset map takes its
	 * asset icon.
	 */
	public List<GridItem> getGridData() {
		List<GridItem> items = loadGridItemsFromDb();
		if (items == null) {
			items = loadGridDataFromAssets();
			if (items != null && items.size() > 0) {
				loadAssetIcons(items);
				Logger.debug("GridLayoutCardController", "loadGridData :" + items.size());
				// Runs synchronously on the calling thread. The reload just below depends on the
				// write having finished.
				saveGridItems(items, false);
				// 更新到数据库后再取出
				items = loadGridItemsFromDb();
			}
		} else if (GridDatabase.updateDone) {
			// 如果更新和重置完成,就清理临时文件夹和保存在内存中的临时数据
			FileUtils3.deleteRecursive(getTempDirPath());
			// Cleared before the merge, so the merge runs once per completed update.
			GridDatabase.updateDone = false;
			HashMap<String, GridItem> tempGridItemsMap = loadItemMapFromAssets();
			Iterator<GridItem> itemIterator = items.iterator();
			while (itemIterator.hasNext()) {
				GridItem item = itemIterator.next();
				if (tempGridItemsMap.containsKey(item.getGridId())) {
					// resetDone also restores the asset click count for the item.
					copyFromAssetItem(item, tempGridItemsMap.get(item.getGridId()), GridDatabase.resetDone);
				}
			}
			if (GridDatabase.resetDone) {
				GridDatabase.resetDone = false;
			}
			// Writes the merged items back, including any click counts changed above.
			saveGridItems(items, false);
		}
		return items;
	}

	/**
	 * Copies the asset item's icon into the stored item in memory, decoded as a Bitmap, and queues
	 * the same bytes for the database. Its click count is copied only when reset is true. An
	 * IOException while reading the asset is printed, and the item keeps whatever it already had.
	 */
	private void copyFromAssetItem(GridItem oldGridItem, GridItem newGridItem, boolean reset) {
		// 把新item里面的内容取出来放入老item里面
		try {
			final Context context = BaseManager.getAppContext();
			if (reset) {
				oldGridItem.setClickCount(newGridItem.getClickCount());
			}
			if (newGridItem.getIconUrl() != null
					&& newGridItem.getIconUrl().toLowerCase().startsWith("assets://")) {
				final byte[] bytes = StreamUtils.toByteArray(context.getAssets().open(
						newGridItem.getIconUrl().substring(9)));
				oldGridItem.setIconData(bytes);
				oldGridItem
						.setIconBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
				// This write is posted to the work handler, so it may finish after getGridData has
				// already saved and returned.
				updateGridIcon(oldGridItem.getGridId(), bytes);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when there is no context, the asset cannot be read, or its JSON does not parse.
	 * An empty list is possible when no entry passes the filters.
	 */
	private List<GridItem> loadGridDataFromAssets() {
		final Context context = BaseManager.getAppContext();
		List<GridItem> items = null;
		if (context != null) {
			// 获取本地的资源
			try {
				byte[] configs = StreamUtils.toByteArray(context.getAssets().open("home_grid/home_grid.json"));
				List<GridItem> parsedItems = parseGridList(new String(configs, "UTF-8"));
				loadAssetIcons(parsedItems);
				items = parsedItems;
			} catch (final IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// parseGridList 的 JSONException 未声明，在这里处理
				if (!(e instanceof JSONException)) {
					// Any exception other than JSONException, such as a runtime error from
					// parsing, propagates unchanged.
					throw e;
				}
				e.printStackTrace();
			}
		}
		return items;
	}

	/**
	 * Same asset as loadGridDataFromAssets, parsed into an id map. Returns null on a read or parse
	 * failure.
	 */
	public HashMap<String, GridItem> loadItemMapFromAssets() {
		final Context context = BaseManager.getAppContext();
		HashMap<String, GridItem> results = null;
		if (context != null) {
			// 获取本地的资源
			try {
				byte[] configs = StreamUtils.toByteArray(context.getAssets().open("home_grid/home_grid.json"));
				results = parseItemMap(new String(configs, "UTF-8"));
			} catch (final IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return results;
	}

	private void loadAssetIcons(final List<GridItem> items) {
		final Context context = BaseManager.getAppContext();
		if (context != null && items != null) {
			// 获取本地的图标
			Logger.debug("GridLayoutCardController", "loadAssetIcon items.size:" + items.size());
			for (GridItem item : items) {
				if (item.getIconUrl() == null || !item.getIconUrl().toLowerCase().startsWith("assets://")) {
					continue;
				}
				try {
					item.setIconData(StreamUtils.toByteArray(context.getAssets().open(
							item.getIconUrl().substring(9))));
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/*************************************************************** DB 操作 *****************************************************************/

	public void addGridItem(final GridItem item, final OnDBSavedListener listener) {
		Logger.debug("GridManager", "addGridItem ThreadID:" + Thread.currentThread().getId());
		Handler handler = BrowserEngine.getInstance().getWorkHandler();
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					final GridDatabase db = getDatabase();
					if (db != null) {
						// The id returned by insertItem is passed on to the listener unchanged.
						long id = db.insertItem(item);
						if (listener != null) {
							listener.onSaved(id);
						}
					}
				}
			});
		}
	}

	public void deleteGridItem(final GridItem item, final OnDBDeletedListener listener) {
		Logger.debug("GridManager", "delete ThreadID:" + Thread.currentThread().getId());
		Handler handler = BrowserEngine.getInstance().getWorkHandler();
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					final GridDatabase db = getDatabase();
					if (db != null) {
						// The listener is notified only when deleteById reports success.
						boolean result = db.deleteById(item.getRowId());
						if (result && listener != null) {
							listener.onDeleted();
						}
					}
				}
			});
		}
	}

	public void deleteGridItemById(final long id) {
		Handler handler = BrowserEngine.getInstance().getWorkHandler();
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					final GridDatabase db = getDatabase();
					if (db != null) {
						db.deleteById(id);
					}
				}
			});
		}
	}

	/**
	 * Synchronous write of the whole list. ignoreInsert is handed on to GridDatabase.saveItems.
	 */
	public void saveGridItems(final List<GridItem> items, final boolean ignoreInsert) {
		final GridDatabase db = getDatabase();
		if (db != null) {
			if (items != null && items.size() != 0) {
				// The last position is the highest index, for example 7 for 8 items. An empty or
				// null list leaves it unchanged.
				db.setLastPosition(items.size() - 1);
			}
			db.saveItems(items, ignoreInsert);
		}
	}

	private List<GridItem> loadGridItemsFromDb() {
		final GridDatabase db = getDatabase();
		// Returns null only when no database exists. Otherwise it returns whatever
		// queryItems(true) yields, which getGridData treats as "nothing stored" when it is null.
		return db == null ? null : db.queryItems(true);
	}

	public static interface OnDBSavedListener {
		public abstract void onSaved(long newId);
	}

	public static interface OnDBDeletedListener {
		public abstract void onDeleted();
	}

	public void updateItemTipType(final GridItem item) {
		Logger.debug("GridManager", "updateItemTipType ThreadID:" + Thread.currentThread().getId());
		Handler handler = BrowserEngine.getInstance().getWorkHandler();
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					final GridDatabase db = getDatabase();
					if (db != null) {
						ContentValues values = new ContentValues();
						// The item must carry a tip, because getTip() is dereferenced when the
						// Runnable runs.
						values.put("tiptype", item.getTip().getType());
						db.updateItem(item.rowId, values);
					}
				}
			});
		}
	}

	public void updateItemTipOrder(final GridItem item) {
		Logger.debug("GridManager", "updateItemTipOrder ThreadID:" + Thread.currentThread().getId());
		Handler handler = BrowserEngine.getInstance().getWorkHandler();
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					final GridDatabase db = getDatabase();
					if (db != null) {
						ContentValues values = new ContentValues();
						values.put("tip_order", item.getTip().getOrder());
						db.updateItem(item.rowId, values);
					}
				}
			});
		}
	}

	public void updateItemShowAfterClick(final GridItem item) {
		Logger.debug("GridManager", "updateItemShowAfterClick ThreadID:" + Thread.currentThread().getId());
		Handler handler = BrowserEngine.getInstance().getWorkHandler();
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					final GridDatabase db = getDatabase();
					if (db != null) {
						ContentValues values = new ContentValues();
						values.put("show_after_click", item.isShowAfterClick());
						db.updateItem(item.rowId, values);
					}
				}
			});
		}
	}

	public void updateViewPosition(final GridItem item) {
		Logger.debug("GridManager", "update ThreadID:" + Thread.currentThread().getId());
		Handler handler = BrowserEngine.getInstance().getWorkHandler();
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					final GridDatabase db = getDatabase();
					if (db != null) {
						ContentValues values = new ContentValues();
						values.put("view_position", item.viewPosition);
						db.updateItem(item.rowId, values);
					}
				}
			});
		}
	}

	/**
	 * Rewrites the listed columns for one row on the work handler. A null tip turns showtip off
	 * and leaves the tip columns as they were.
	 */
	public void updateGridItem(final long id, final String title, final String iconUrl, final int fgColor,
			final int bgColor, final GridType gridType, final int titleColor, final boolean allowDelete,
			final GridTip tip, final boolean forceAdd) {
		Logger.debug("GridManager", "update ThreadID:" + Thread.currentThread().getId());
		Handler handler = BrowserEngine.getInstance().getWorkHandler();
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					final GridDatabase db = getDatabase();
					if (db != null) {
						ContentValues values = new ContentValues();
						values.put("title", title);
						values.put("icon_url", iconUrl);
						values.put("fgcolor", fgColor);
						values.put("bgcolor", bgColor);
						// The enum is stored through its value field, not by name.
						values.put("type", gridType.value);
						values.put("title_color", titleColor);
						values.put("allow_delete", allowDelete);
						if (tip != null) {
							values.put("tiptype", tip.getType());
							values.put("content", tip.getContent());
							values.put("starttime", tip.getStartTime());
							values.put("endtime", tip.getEndTime());
							values.put("tip_order", tip.getOrder());
							values.put("showtip", true);
						} else {
							values.put("showtip", false);
						}
						values.put("force_add", forceAdd);
						db.updateItem(id, values);
					}
				}
			});
		}

	}

	public void updateIconUrl(final long id, final String iconUrl) {
		Logger.debug("GridManager", "updateIconUrl iconUrl:" + iconUrl);
		Handler handler = BrowserEngine.getInstance().getWorkHandler();
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					final GridDatabase db = getDatabase();
					if (db != null) {
						ContentValues values = new ContentValues();
						values.put("icon_url", iconUrl);
						db.updateItem(id, values);
					}
				}
			});
		}
	}

	public void updateBigIcon(final String key, final byte[] value) {
		Logger.debug("GridManager", "updateBigIcon ThreadID:" + Thread.currentThread().getId());
		Handler handler = BrowserEngine.getInstance().getWorkHandler();
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					final GridDatabase db = getDatabase();
					if (db != null) {
						db.updateBigIcon(key, value);
					}
				}
			});
		}
	}

	public void updateGridIcon(final String key, final byte[] value) {
		Logger.debug("GridManager", "updateGridIcon ThreadID:" + Thread.currentThread().getId());
		Handler handler = BrowserEngine.getInstance().getWorkHandler();
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					final GridDatabase db = getDatabase();
					if (db != null) {
						db.updateGridIcon(key, value);
					}
				}
			});
		}
	}

	/**
	 * Generic trick: T is inferred as RuntimeException at the call site. The erased cast lets a
	 * checked exception escape without a throws clause. The RuntimeException return type lets
	 * callers write throw, which ends control flow for the compiler.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
