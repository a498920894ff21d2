/*
 * Keeps one shared in-memory model of a grid of slots, each holding at most one inscription item,
 * together with an attribute catalogue and an inscription catalogue. initData requests both lists
 * from the server on a background task. On any failure or empty answer, each list is read from a
 * cached file in the app's files dir, or, if that file is absent, from the bundled asset, which is
 * then copied to the cache. updateGridSelection places items in slots or clears them, adjusts the
 * level sum, the per-attribute totals and the per-item counts, and rebuilds the selected-attribute
 * and compose lists that callers read through the getters.
 */
package com.drarivik.browser.plugin.card.mwgrid;

import com.cmcm.assistant.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.ui.AsyncImageView;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.base.utils.StreamUtils;
import com.drarivik.base.utils.UrlParams;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.bean.MWAttrItem;
import com.drarivik.browser.bean.MWComposeItem;
import com.drarivik.browser.bean.MWGridItem;
import com.drarivik.browser.bean.MWItem;
import com.drarivik.browser.model.impl.BrowserSettings;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网格面板管理器
 */

public class MWGridManager {

    /**
     * Created lazily by getInstance and shared by every caller in the process.
     */
    private static MWGridManager instance;
    /**
     * Keyed by slot position. updateGridSelection skips positions that are absent from this map,
     * and nothing in this class adds entries, so callers fill it through the map returned by
     * getGridItems.
     */
    private Map<Integer, MWGridItem> gridItems;
    /**
     * Sorted with MWAttrItem's natural order. parseAttrList assigns the i-th comma-separated value
     * of an item to the i-th entry here, so this order decides which attribute each value belongs
     * to.
     */
    private List<MWAttrItem> attrItems;
    /**
     * Changed only by updateGridSelection; reset sets it back to 0.
     */
    private int totalLevel;//所有方格的等级总量
    /**
     * Rebuilt on each updateGridSelection call from attrMap, holding only the totals that are
     * non-empty and not "0" or "0.0".
     */
    private List<MWAttrItem> selectedAttrs;
    /**
     * One running total per attribute name. The value "" means no contribution yet and is read as
     * 0. Insertion order follows the parsed JSON, so selectedAttrs keeps that order.
     */
    private Map<String, MWAttrItem> attrMap;
    private int[] attrIds;
    /**
     * Maps color to level to the list of items with that color and level; filled by indexItem.
     */
    private Map<Integer, Map<Integer, List<MWItem>>> itemsByColorLevel;
    /**
     * Maps item id to item. A later item with the same id replaces the earlier one.
     */
    private SparseArray<MWItem> itemsById;
    /**
     * Keyed by item id. An id is removed once its count would fall to 0, so every stored count is
     * at least 1.
     */
    private SparseArray<Integer> composeCounts;//合成公式每个分类的数量
    /**
     * Rebuilt from composeCounts at the end of each updateGridSelection call.
     */
    private List<MWComposeItem> composeItems;//参与合成的铭文
    Context context;
    /**
     * US symbols fix the decimal point to '.', which Float.parseFloat in applyAttributes needs in
     * order to read totals back. The pattern gives one decimal place, e.g. 2.5 + 1.2 is stored as
     * "3.7" and 0 as "0.0".
     */
    private DecimalFormat formatter;

    private MWGridManager() {
        gridItems = new LinkedHashMap<>();
        attrItems = new ArrayList<>();
        selectedAttrs = new ArrayList<>();
        attrMap = new LinkedHashMap<>();
        itemsByColorLevel = new HashMap<>();
        itemsById = new SparseArray<>();
        composeCounts = new SparseArray<>();
        composeItems = new ArrayList<>();
        formatter = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        // The application context lets the singleton outlive any activity.
        context = KApplication.getInstance();
    }

    /**
     * synchronized, so two threads calling at the same moment cannot both build an instance.
     */
    public static synchronized MWGridManager getInstance() {
        if (instance == null) {
            instance = new MWGridManager();
        }

        return instance;
    }

    public void setAttrIds(int[] attrIds) {
        this.attrIds = attrIds;
    }

    public int[] getAttrIds() {
        return attrIds;
    }

    public SparseArray<MWItem> getItemsById() {
        return itemsById;
    }

    public Map<Integer, MWGridItem> getGridItems() {
        return gridItems;
    }

    public List<MWComposeItem> getComposeItems() {
        return composeItems;
    }

    /*
        请求参数:
        lastUpdate 为上次更新时间
        secret = 0
        appname = assistant
         */
    private String buildSignedUrl(String url) {
        // Each request carries the same three parameters. lastUpdate is read from
        // BrowserSettings.getMWLastUpdate and appended as a decimal string.
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("secret", "0");
        signParams.put("appname", "assistant");
        signParams.put("lastUpdate", BrowserSettings.getInstance().getMWLastUpdate() + "");
        // The parameters are appended to the URL first, and the combined URL then goes through
        // ServerSetting.apply.
        return ServerSetting.apply(UrlParams.appendParams(url, signParams));
    }

    /**
     * 获取铭文列表
     */
    final void fetchInscriptions() {
        // The listener decides between the server data and the local copy.
        String url = buildSignedUrl("http://api.mwgrid.example/king/inscriptions");
        KSVolleyHelper.getInstance().addStringRequest(url, new KSVolleyHelper.VolleyHelperStringReqeuestListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // A code other than 10000, a missing or empty data array, any exception and
                    // onError all fall back to loadInscriptions, so the index is built from the
                    // cached file or the asset.
                    if (code != 10000) {
                        loadInscriptions();
                    } else {
                        // The timestamp is stored before the array is checked, so it is saved even
                        // when the array turns out to be empty.
                        int lastUpdate = jsonObject.optInt("lastUpdate");
                        BrowserSettings.getInstance().setInscriptionsLastUpdate(lastUpdate);
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() != 0) {
                            // Parsed before caching. If parsing throws, nothing is written and the
                            // catch loads the local copy; otherwise the next fallback reads this
                            // same response from the cache file.
                            parseInscriptions(jsonArray.toString());
                            saveToFile(jsonArray.toString(), "inscriptions.json");
                        } else {
                            loadInscriptions();
                        }
                    }
                } catch (Exception e) {
                    loadInscriptions();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                loadInscriptions();
            }
        });
    }

    private void saveToFile(String content, String fileName) {
        // Builds <files dir>/mw_data/<fileName>, the same path that loadAttributes and
        // loadInscriptions read.
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + "mw_data";
        File dir = new File(filePath, fileName);
        writeFile(content, dir.getAbsolutePath());
    }

    /**
     * 获取属性列表
     */
    final void fetchGains() {
        String url = buildSignedUrl("http://api.mwgrid.example/king/gains");
        KSVolleyHelper.getInstance().addStringRequest(url, new KSVolleyHelper.VolleyHelperStringReqeuestListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // Same fallback rules as fetchInscriptions, applied to the attribute list and
                    // attributes.json.
                    if (code != 10000) {
                        loadAttributes();
                    } else {
                        int lastUpdate = jsonObject.optInt("lastUpdate");
                        BrowserSettings.getInstance().setAttributesLastUpdate(lastUpdate);
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() != 0) {
                            parseAttributes(jsonArray.toString());
                            // Cached only after a successful parse, so the cache holds data that
                            // parsed at least once.
                            saveToFile(jsonArray.toString(), "attributes.json");
                        } else {
                            loadAttributes();
                        }

                    }
                } catch (Exception e) {
                    loadAttributes();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                loadAttributes();
            }
        });
    }

    /**
     * 获取服务端的数据
     */
    public void initData() {
        // Runs both fetches off the calling thread on a task named init_mw. Gains are requested
        // first; attrItems must be filled before parseAttrList can turn any item's attribute
        // string into a list.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchGains();
                fetchInscriptions();
            }
        }, "init_mw");
    }

    /**
     * Creates any missing parent directories and the file, then overwrites the content (append is
     * false). Errors are only printed, so callers carry on as if the write succeeded.
     */
    private void writeFile(String content, String destFilePath) {
        try {
            File destFile = new File(destFilePath);
            if (!destFile.exists()) {
                if (!destFile.getParentFile().exists()) {
                    destFile.getParentFile().mkdirs();
                }
                destFile.createNewFile();
            }

            BufferedWriter bw = new BufferedWriter(new FileWriter(destFile, false));
            bw.write(content);
            bw.flush();
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file in 1024-byte chunks and returns null if opening or reading fails.
     */
    private String readFile(File file) {
        String res = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = fis.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }

            fis.close();
            bos.close();

            byte[] content = bos.toByteArray();
            // Decoding once, after all bytes are collected, keeps multi-byte UTF-8 characters
            // intact when they span two chunks.
            res = new String(content, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 读取本地的属性数据
     */
    final void loadAttributes() {
        try {
            String json;
            // The cached file takes priority over the bundled asset. When the cache is absent, the
            // asset text is written to it, so later loads read the cache.
            File dir = new File(context.getFilesDir().getAbsolutePath() + File.separator + "mw_data", "attributes.json");
            if (dir.exists()) {
                json = readFile(dir);
            } else {
                json = readAsset("mw_data" + File.separator + "attributes.json");
                writeFile(json, dir.getAbsolutePath());
            }

            // readFile returns null on failure, and parseAttributes returns early on null or empty
            // text, leaving the lists unchanged.
            parseAttributes(json);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String readAsset(String fileName) throws IOException {
        // Opens the file from the APK assets. If the file is missing, the IOException propagates
        // to the caller, which prints it.
        byte[] buffer = StreamUtils.toByteArray(context.getAssets().open(fileName));
        String json = new String(buffer, "utf-8");
        return json;
    }

    final void parseAttributes(String json) throws JSONException {
        if (json == null || json.length() == 0) {
            return;
        }

        JSONArray jsonArray = new JSONArray(json);
        if (json != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    int id = jsonObject.optInt("id");
                    String name = jsonObject.optString("name", "");
                    String unit = jsonObject.optString("unit", "");
                    // Entries without a name are skipped. attrItems keeps id, name and unit, while
                    // attrMap gets a separate item with an empty value that serves as the running
                    // total. A repeated name replaces the earlier total.
                    if (!name.equals("")) {
                        attrItems.add(new MWAttrItem(id, name, unit));
                        attrMap.put(name, new MWAttrItem(name, "", unit));
                    }
                }
            }

            // parseAttrList indexes this list by position, so the order after sorting decides
            // which attribute each value is assigned to.
            Collections.sort(attrItems);
        }
    }

    /**
     * 读取本地铭文数据
     */
    final void loadInscriptions() {
        try {
            String json;
            // Same cache-then-asset lookup as loadAttributes, using inscriptions.json.
            File dir = new File(context.getFilesDir().getAbsolutePath() + File.separator + "mw_data", "inscriptions.json");
            if (dir.exists()) {
                json = readFile(dir);
            } else {
                json = readAsset("mw_data" + File.separator + "inscriptions.json");
                writeFile(json, dir.getAbsolutePath());
            }

            parseInscriptions(json);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void parseInscriptions(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        List<String> keys = new ArrayList<>();
        if (json != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    int id = jsonObject.optInt("id");
                    String name = jsonObject.optString("name", "");
                    String icon = jsonObject.optString("icon", "");
                    int color = jsonObject.optInt("color", 0);
                    int level = jsonObject.optInt("degree", 0);
                    // Each default is 23 zeros, the count that parseAttrList requires. An item
                    // without these fields therefore yields an empty attribute list rather than
                    // null.
                    String attrs = jsonObject.optString("attribute", "0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0");
                    String attrsAdven = jsonObject.optString("attribute_adventure", "0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0");
                    // Only colors 1 to 3 and levels 1 to 5 are kept, e.g. an entry with degree 6
                    // is neither stored by id nor indexed. getIconRes has a drawable for each of
                    // these three colors.
                    if (color < 1 || color > 3)
                        continue;
                    if (level < 1 || level > 5)
                        continue;
                    MWItem mwItem = new MWItem(id, name, icon, color, level, attrs, attrsAdven);
                    itemsById.put(id, mwItem);
                    indexItem(mwItem);
                }
            }
        }
    }

    /**
     * 将道具进行索引
     */
    private void indexItem(MWItem mwItem) {
        // Creates the color bucket and then the level bucket on first use, so an item of color 2
        // and level 3 ends up in itemsByColorLevel.get(2).get(3).
        if (itemsByColorLevel.get(mwItem.getColor()) == null) {
            itemsByColorLevel.put(mwItem.getColor(), new HashMap<Integer, List<MWItem>>());
        }

        if (itemsByColorLevel.get(mwItem.getColor()).get(mwItem.getLevel()) == null) {
            itemsByColorLevel.get(mwItem.getColor()).put(mwItem.getLevel(), new ArrayList<MWItem>());
        }

        itemsByColorLevel.get(mwItem.getColor()).get(mwItem.getLevel()).add(mwItem);
    }

    /**
     * 增/减属性
     */
    private void applyAttributes(MWItem mwItem, boolean isAdd) {
        // Adds or subtracts each of the item's general attributes to the total in attrMap with the
        // same name. Every name returned by getGeneralAttrList must therefore exist in attrMap.
        // For example, "" plus "2.5" gives "2.5", and then minus "2.5" gives "0.0".
        for (MWAttrItem attrItem : mwItem.getGeneralAttrList()) {
            String attrName = attrItem.getAttrName();
            String attrValue = attrItem.getAttrValue();
            MWAttrItem destAttrItem = attrMap.get(attrName);

            String destVal = destAttrItem.getAttrValue();
            // An untouched or reset total is "", which is treated as 0 before parsing.
            if (destVal.equals("")) {
                destVal = "0";
            }

            if (isAdd) {
                destAttrItem.setAttrValue(formatter.format(Float.parseFloat(destVal) + Float.parseFloat(attrValue)));
            } else {
                destAttrItem.setAttrValue(formatter.format(Float.parseFloat(destVal) - Float.parseFloat(attrValue)));
            }
        }
    }

    /**
     * Adding starts an id at 1 or increments it. Removing decrements it and drops the entry when
     * the count is 1, and removing an id that is not present does nothing. E.g. placing item 7 in
     * two slots gives 2, clearing one gives 1, and clearing both removes 7.
     */
    private void updateComposeCount(int mwItemId, boolean isAdd) {
        Integer count = composeCounts.get(mwItemId);

        if (isAdd) {
            if (count == null) {
                composeCounts.put(mwItemId, 1);
            } else {
                composeCounts.put(mwItemId, count + 1);
            }
        } else {
            if (count != null) {
                if (count > 1) {
                    composeCounts.put(mwItemId, count - 1);
                } else {
                    composeCounts.remove(mwItemId);
                }
            }
        }
    }

    /**
     * 更新方格的选择状态和属性
     */
    public void updateGridSelection(MWItem mwItem, ArrayList<Integer> positionArray) {
        // For an empty slot, the new item's level, attributes and count are added. For an occupied
        // slot, the old item's contributions are first removed and then the new item's are added
        // if one is given. Passing null clears slots, and null on an empty slot is skipped. E.g.
        // replacing a level 3 item with a level 5 item raises totalLevel by 2.
        for (Integer integer : positionArray) {
            MWGridItem gridItem = gridItems.get(integer);
            if (gridItem != null) {
                MWItem oldItem = gridItem.getMWItem();
                if (oldItem == null) {
                    if (mwItem == null) {
                        continue;
                    }

                    totalLevel += mwItem.getLevel();
                    applyAttributes(mwItem, true);
                    updateComposeCount(mwItem.getId(), true);
                } else {
                    totalLevel -= oldItem.getLevel();
                    applyAttributes(oldItem, false);
                    updateComposeCount(oldItem.getId(), false);

                    if (mwItem != null) {
                        applyAttributes(mwItem, true);
                        updateComposeCount(mwItem.getId(), true);
                        totalLevel += mwItem.getLevel();
                    }
                }

                // Stored after the totals are adjusted, so the next call on this slot subtracts
                // exactly what was added here.
                gridItem.setMWItem(mwItem);
            }
        }

        // Rebuilt from scratch on every call. Totals that are "", "0" or "0.0" are left out, so an
        // attribute that was added and then removed disappears from the list.
        selectedAttrs.clear();
        Iterator<Map.Entry<String, MWAttrItem>> iterator = attrMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, MWAttrItem> entry = iterator.next();
            if (!TextUtils.isEmpty(entry.getValue().getAttrValue())) {//过滤掉数值为0.0或0的属性
                if (!entry.getValue().getAttrValue().equals("0.0") && !entry.getValue().getAttrValue().equals("0")) {
                    selectedAttrs.add(entry.getValue());
                }
            }
        }

        composeItems.clear();
        // Counts stored by updateComposeCount are at least 1, so each tracked id becomes one
        // MWComposeItem, paired with its item from itemsById.
        for (int i = 0; i < composeCounts.size(); i++) {
            Integer itemId = composeCounts.keyAt(i);
            Integer count = composeCounts.valueAt(i);
            if (count != null && count != 0) {
                composeItems.add(new MWComposeItem(itemsById.get(itemId), count));
            }
        }

        //将铭文排序
        Collections.sort(composeItems);
    }

    public int getTotalLevel() {
        return totalLevel;
    }

    public List<MWAttrItem> getSelectedAttrs() {
        return selectedAttrs;
    }

    /**
     * Clears the level sum, both derived lists and all per-item counts, and sets every attribute
     * total back to "", which applyAttributes reads as 0. The catalogues and the color/level index
     * stay loaded.
     */
    public void reset() {
        totalLevel = 0;
        selectedAttrs.clear();

        composeCounts.clear();
        composeItems.clear();

        for (Map.Entry<String, MWAttrItem> entry : attrMap.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue().getAttrValue())) {
                entry.getValue().setAttrValue("");
            }
        }
    }

    /**
     * Returns null when the color has no bucket or the level has no list. E.g. getItemsByLevel(4,
     * 1) is null because parseInscriptions drops colors above 3.
     */
    public List<MWItem> getItemsByLevel(int color, int level) {
        Map<Integer, List<MWItem>> map;
        if ((itemsByColorLevel == null) || (map = itemsByColorLevel.get(color)) == null)
            return null;

        return map.get(level);
    }

    /**
     * 将铭文属性解析为属性对象列表
     */
    public List<MWAttrItem> parseAttrList(String attrs) {
        // Returns null before attributes are loaded, and when the string does not split into
        // exactly 23 values. Values that equal "0" after trimming are skipped; the rest take name
        // and unit from attrItems at the same index. E.g. "0, 0, 12, …" gives one item named after
        // attrItems.get(2) with value " 12"; Float.parseFloat accepts the leading space later.
        if (attrs == null || attrItems.size() == 0) {
            return null;
        }

        String[] attrValues = attrs.split(",");
        if (attrValues.length == 23) {
            List<MWAttrItem> attrItemList = new ArrayList<>();
            for (int i = 0; i < attrValues.length; i++) {
                if (!attrValues[i].trim().equals("0")) {
                    String name = attrItems.get(i).getAttrName();
                    String unit = attrItems.get(i).getUnit();
                    MWAttrItem attrItem = new MWAttrItem(name, attrValues[i], unit);
                    attrItemList.add(attrItem);
                }
            }

            return attrItemList;
        }

        return null;
    }

    /**
     * Colors 1, 2 and 3 map to the red, green and blue drawables; any other value returns 0.
     */
    public int getIconRes(int color) {
        int iconRes = 0;
        switch (color) {
            case 1:
                iconRes = R.drawable.mw_icon_red;
                break;
            case 2:
                iconRes = R.drawable.mw_icon_green;
                break;
            case 3:
                iconRes = R.drawable.mw_icon_blue;
                break;
        }

        return iconRes;
    }

    public void loadIcon(final AsyncImageView view, final MWItem item, DiskCacheStrategy cacheStrategy) {
        final int color = item.getColor();
        // Tries the remote icon URL first. On failure, Glide loads the item's local icon path,
        // with the color drawable as the error image. Returning true marks the failure as handled,
        // and returning false from onResourceReady lets the target display the loaded image.
        view.setImageURL(item.getIconUrl(), 0, new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                Glide.with(context).load(item.getLocalIconPath()).error(getIconRes(color)).into(view);
                return true;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }, cacheStrategy);
    }
}
