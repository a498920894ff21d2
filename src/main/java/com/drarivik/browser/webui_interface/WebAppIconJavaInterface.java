/*
 * Produces home-screen icons for web pages. injectLoadWebAppIcon fetches a script template,
 * loading it from assets if it has not been set, and injects it on the UI thread unless the page's
 * host already has a stored icon. The script reports back through handleJs2Java or setIcon, which
 * queue an image load carrying an IconRequest. The load callbacks either store the loaded bitmap
 * directly or ask a server by host. The server's JSON can supply a display name, a background
 * value and the path of a larger image, which getServiceImage downloads. Stored icons go through
 * insertDB, and most outcomes log an "add_desktop"/"iconsize" event whose value1 code marks the
 * path taken.
 */
package com.drarivik.browser.webui_interface;

import com.cmcm.assistant.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.drarivik.base.LoadListener;
import com.drarivik.base.LoadResult;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.BitmapUtils;
import com.drarivik.base.utils.ScrollStateManager;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.ad.KSVolleyHelper.VolleyHelperListener;
import com.drarivik.browser.core.glue.IKJs2JavaHandler;
import com.drarivik.browser.core.glue.KWebView;
import com.drarivik.browser.model.impl.WebAppIcon;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebAppIconJavaInterface implements LoadListener<Bitmap>, IKJs2JavaHandler {

    public static String INTERFACE_NAME = "FaveIconJavaInterface";
    
    private static String TAG = "WebAppIconJavaInterface";

    private static final String IMG_STR = "http://cms.an.m.webicon.example";
    private static final String SERVER_GET_IMG = "http://an.m.webicon.example/index/web?host=";

    /**
     * Raw script template; sJsRunAtAddShortcut and sJsRunAtPageFinished are copies derived from
     * it, and all three are accessed while holding sObj.
     */
    private static String sJs = null;

    private static String sJsRunAtAddShortcut = null;
    private static String sJsRunAtPageFinished = null;

    private static Object sObj = new Object();

    private KSVolleyHelper mInstance;

    public static int RUN_AT_ADD_SHORTCUT = 0;
    public static int RUN_AT_ON_PAGE_FINISHED = 1;

    /**
     * Token in the template that initJs replaces with the run-mode number, so the script's run_at
     * value tells which trigger started it.
     */
    private static String RUN_AT_STRING = "##runt_at##";

    /**
     * The context argument is not stored; only the shared request helper is kept.
     */
    public WebAppIconJavaInterface(Context context) {
        mInstance = KSVolleyHelper.getInstance();
    }

    /**
     * A null or empty script is stored without rebuilding the variants, so the next getFacIconJs
     * falls back to the asset script.
     */
    public static void setWebAppIconJs(String js) {
        synchronized (sObj) {
            sJs = js;

            if (sJs != null && !sJs.isEmpty()) {
                initJs(js);
            }
        }

    }

    /**
     * Works on the sJs field, not the argument, so callers assign sJs first and hold sObj.
     * Example: "f(##runt_at##)" becomes "f(0)" for add-shortcut and "f(1)" for page-finished.
     */
    private static void initJs(String js) {
        sJsRunAtAddShortcut = sJs.replace(RUN_AT_STRING, String.valueOf(RUN_AT_ADD_SHORTCUT));
        sJsRunAtPageFinished = sJs.replace(RUN_AT_STRING, String.valueOf(RUN_AT_ON_PAGE_FINISHED));
    }

    /**
     * Loads the default script lazily; returns null when neither a set nor an asset script is
     * available; any runAt other than 0 gets the page-finished variant.
     */
    public static String getFacIconJs(int runAt) {
        synchronized (sObj) {
            if (sJs == null || sJs.isEmpty()) {
                sJs = getDefaultJs();

                if (sJs == null || sJs.isEmpty()) {
                    return null;
                } else {
                    initJs(sJs);
                }
            }

            if (runAt == RUN_AT_ADD_SHORTCUT) {
                return sJsRunAtAddShortcut;
            } else if (runAt == RUN_AT_ON_PAGE_FINISHED) {
                return sJsRunAtPageFinished;
            }

            return sJsRunAtPageFinished;
        }
    }

    private static String getDefaultJs() {
        return getStringFromFile("webicon.js", "UTF-8");
    }

    /**
     * Reads the asset fully in 512-char chunks; an empty name gives "", while a missing asset or
     * read error is swallowed and gives null, so callers must check for both.
     */
    public static String getStringFromFile(String fileName, String charSet) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        InputStream in = null;
        String result = null;
        BufferedReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[512];
            int size = 0;
            in = KApplication.getInstance().getApplicationContext().getResources().getAssets()
                    .open(fileName);
            reader = new BufferedReader(new InputStreamReader(in, charSet));
            while ((size = reader.read(buffer)) > 0) {
                builder.append(buffer, 0, size);
            }
            result = builder.toString();
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (in != null)
                    in.close();
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * @param runAt,
     *            0, runAt when add shortcut, 1, runAt when pageFinished,
     */
    public static void injectLoadWebAppIcon(final KWebView view, final int runAt) {
        // The URL is read here on the calling thread; the lookup and the decision to inject happen
        // on a worker thread.
        if (view == null) {
            return;
        }

        final String url = view.getUrl();

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String js = getFacIconJs(runAt);

                    if (TextUtils.isEmpty(js) || TextUtils.isEmpty(url)) {
                        return;
                    }

                    Uri uri = Uri.parse(url);
                    WebAppIcon favIcon = com.drarivik.browser.home.WebAppIconStore.getInstance()
                            .queryIcon(uri.getHost());

                    // A stored icon for this host means nothing is injected, so the store acts as
                    // a cache keyed by host.
                    if (favIcon != null) {
                        return;
                    }

                    // Injection into the web view is posted back to the UI thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                view.injectJavaScript(js, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public String handleJs2Java(Object data, String type) {
        // Only "setIcon" is handled, and data must be a JSONObject; any missing key throws
        // JSONException, which is printed and drops the icon. The method always returns null.
        if (type.equals("setIcon")) {
            try {
                JSONObject json = (JSONObject) data;
                String src = json.getString("src"), sizes = json.getString("sizes"), iType = json
                        .getString("type"), name = json.getString("name"), host = json
                        .getString("host"), url = json.getString("url"), title = json
                        .getString("title"), runAt = json.getString("run_at");
                double density = json.getDouble("density");

                setIcon(src, sizes, iType, density, name, host, url, title, runAt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @JavascriptInterface
    public void setIcon(String src, String sizes, String itype, double density, String name,
            String host, String url, String title, String runAt) {

        // No usable icon source, or a source equal to the page URL, is logged with code "0"
        // against the host and ends the flow.
        if (src == null || src.isEmpty() || src.equals(url)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("value", Uri.parse(url).getHost());
            map.put("value1", "0");
            BehaviorLogManager.onClick("add_desktop", "iconsize", map);
            return;
        }

        // The fields carry values as the code assigns them: name holds the host, iconUrl holds the
        // page title, url holds the page URL and iconPath holds run_at; later code uses iconUrl as
        // the icon's display name.
        IconRequest iconRequest = new IconRequest(this);
        iconRequest.name = host;
        iconRequest.iconUrl = title;
        iconRequest.url = url;
        iconRequest.iconPath = runAt;

        try {
            // The IconRequest rides along as the load's extra and is read back in onLoadSuccess or
            // onLoadFail.
            LoadResult<Bitmap> request = new LoadResult<Bitmap>(src, null);
            request.setTag(host);
            request.setExtra(iconRequest);

            ScrollStateManager.getInstance(KApplication.getInstance().getApplicationContext()).loadImage(
                    request, this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onLoadSuccess(LoadResult<Bitmap> request) {
        IconRequest user = (IconRequest) request.getExtra();

        Bitmap bm = request.getResult();

        // Logged before deciding which path to take, so a successful load produces two events when
        // it is stored locally.
        if (bm != null) reportBitmapSize(bm, user.url);

        String showname = user.iconUrl;

        // Besides small or missing bitmaps, a title longer than 5 characters also goes to the
        // server to get a shorter name: a 64px icon titled "Mail" is stored here, while one titled
        // "Example" goes to reqServerImg.
        if (bm == null || bm.getWidth() <= 32 || (showname != null && user.iconUrl.length() > 5)) {
            // 如果图标小于32，走服务器
            reqServerImg(user, bm);
            return;
        }

        Bitmap newIconBitmap = cutoutBitmap(bm);

        if (TextUtils.isEmpty(user.url) || newIconBitmap == null
                || TextUtils.isEmpty(user.iconUrl)) {
            return;
        }

        // The icon is keyed by host, matching the lookup in injectLoadWebAppIcon.
        insertDB(Uri.parse(user.url).getHost(), newIconBitmap, user.iconUrl, "");

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("value", user.url);
        map.put("value1", "5");
        BehaviorLogManager.onClick("add_desktop", "iconsize", map);
    }

    /**
     * Buckets the source width: above 32 gives "2", 17 to 32 gives "3", and 16 or less gives "4";
     * for example, a 24px icon is logged as "3".
     */
    private void reportBitmapSize(Bitmap bm, String url) {
        int width = bm.getWidth();
        String value;

        if (width > 32) {
            value = "2";
        } else if (width > 16 && width <= 32) {
            value = "3";
        } else {
            value = "4";
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("value", url);
        map.put("value1", String.valueOf(value));
        BehaviorLogManager.onClick("add_desktop", "iconsize", map);
    }

    /**
     * A failed load still asks the server, with no fallback bitmap, then logs code "1".
     */
    @Override
    public void onLoadFail(LoadResult<Bitmap> request, Exception e) {
        IconRequest user = (IconRequest) request.getExtra();

        reqServerImg(user, null);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("value", user.url);
        map.put("value1", "1");
        BehaviorLogManager.onClick("add_desktop", "iconsize", map);
    }

    /**
     * Host, bitmap and name are required; a null background is normalised to "".
     */
    private void insertDB(String url, Bitmap icon, String iconName, String iconBg) {
        if (TextUtils.isEmpty(url) || icon == null || TextUtils.isEmpty(iconName)) {
            return;
        }

        if (TextUtils.isEmpty(iconBg)) {
            iconBg = "";
        }

        com.drarivik.browser.home.WebAppIconStore.getInstance().insertIcon(url, icon, iconName, iconBg);
    }

    /**
     * Requires ret == 0 and reads only the first element of data; an empty array or any missing
     * key throws JSONException and yields null. The keys land in fields as the code maps them: url
     * gets "name", iconUrl gets "bgcolor" and iconSize gets "path", and later code uses these as
     * display name, background and image path.
     */
    final IconData parserJSON(JSONObject json) {
        try {
            if (json == null || json.getInt("ret") != 0) {
                return null;
            } else {
                IconData iconData = new IconData(this);

                JSONArray dataArray = json.getJSONArray("data");

                JSONObject item = dataArray.getJSONObject(0);

                iconData.name = item.getString("id");
                iconData.url = item.getString("name");
                iconData.iconUrl = item.getString("bgcolor");
                iconData.iconPath = item.getString("vga");
                iconData.iconSize = item.getString("path");
                iconData.script = item.getString("alt");
                iconData.flag = item.getString("logoid");
                return iconData;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocking HTTP fetch with a 5 second connect timeout, so it must run off the UI thread
     * (getServiceImage calls it from a worker). A non-200 response, an I/O error or undecodable
     * bytes all give null.
     */
    final Bitmap requestNetPic(String iUrl) {
        URL url;
        HttpURLConnection urlConn = null;
        InputStream in = null;
        byte[] data = null;
        try {
            url = new URL(iUrl);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(5 * 1000);
            urlConn.connect();
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = urlConn.getInputStream();
                byte[] tmp = readStream(in);
                data = tmp;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
            if (urlConn != null)
                urlConn.disconnect();
        }

        if (data != null) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }

        return null;
    }

    private byte[] readStream(InputStream inStream) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        byte[] data = null;
        try {
            // Each read asks for at most 100 bytes, although the buffer holds 1024.
            while ((len = inStream.read(buffer, 0, 100)) > 0) {
                outStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        data = outStream.toByteArray();
        return data;
    }

    /**
     * The lock covers only queueing the request; the callbacks run later. The request is sent to
     * the server endpoint with the page host appended, and the result is handled in one of three
     * ways. Without parsed data, the cropped original is stored. With data and a missing or small
     * bitmap, a server image is fetched. With data and a large bitmap, the original is stored
     * using the server's name and background.
     */
    private synchronized void reqServerImg(final IconRequest request, final Bitmap bitmap) {
        String getUri = Uri.parse(request.url).getHost();
        final String host = getUri;
        mInstance.addJsonRequest(ServerSetting.apply(SERVER_GET_IMG + getUri), new VolleyHelperListener() {
            @Override
            public void onSuccess(JSONObject response) {
                IconData data = parserJSON(response);

                String iconName = request.iconUrl;
                String bg = ""; // if not found , bg defaut = ""

                if (data == null) {
                    Bitmap newIconBitmap = cutoutBitmap(bitmap);
                    // When bitmap is null, cutoutBitmap returns null and insertData2DB stores
                    // nothing.
                    insertData2DB(newIconBitmap, host, iconName, bg, false);
                    return;
                }

                if (bitmap == null || (bitmap != null && bitmap.getWidth() <= 32)) {
                    getServiceImage(data, request, bitmap);
                    return;
                }

                // Overlong or empty titles are replaced by the server name: "Example News" (12
                // chars) is replaced, "Mail" is kept.
                if (iconName.length() > 5 || iconName.length() == 0) {
                    iconName = data.url;
                }

                if (!TextUtils.isEmpty(data.iconUrl)) {
                    bg = data.iconUrl;
                }

                Bitmap newIconBitmap = cutoutBitmap(bitmap);
                insertData2DB(newIconBitmap, host, iconName, bg, false);
                return;
            }

            @Override
            public void onError(int code, String msg) {
                // Without a local bitmap nothing is stored at all.
                if (bitmap == null) {
                    // 没有图标时不做统计
                } else {
                    insertDB(host, cutoutBitmap(bitmap), request.iconUrl, "");
                    String url = request.url;
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("value", url);
                    map.put("value1", "5");
                    BehaviorLogManager.onClick("add_desktop", "iconsize", map);
                }
            }
        });
    }

    /**
     * Host, bitmap and name are required; value1 is "6" when the server image was used and "5"
     * otherwise.
     */
    final void insertData2DB(Bitmap pic, String name, String iconUrl, String iconBg,
            boolean isGetServiceImgSuc) {
        if (pic == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(iconUrl)) {
            return;
        }

        insertDB(name, pic, iconUrl, iconBg);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("value", name);
        map.put("value1", isGetServiceImgSuc ? "6" : "5");
        BehaviorLogManager.onClick("add_desktop", "iconsize", map);
    }

    /**
     * Runs on a worker because requestNetPic blocks; the lock only covers queueing the task.
     */
    final synchronized void getServiceImage(final IconData data, final IconRequest request,
            final Bitmap bitmap) {
        TaskExecutor.execute(new Runnable() {
            public void run() {
                String url = request.url;

                String iconName = request.iconUrl;

                Bitmap newIconBitmap;

                boolean isGetServiceImgSuc = false;

                // The image address is the fixed image host joined with the server-supplied path.
                Bitmap pic = requestNetPic(ServerSetting.apply(IMG_STR + data.iconSize));

                if (pic != null && pic.getWidth() > 32) {
                    // 如果拉取服务器图片成功
                    newIconBitmap = pic;

                    isGetServiceImgSuc = true;
                } else {
                    // 如果没有拉到网络图片,防御该情况出现,将原本需要生成的图拿来显示，防止出错
                    newIconBitmap = cutoutBitmap(bitmap);
                }

                if (iconName.length() > 5 || iconName.length() == 0) {
                    iconName = data.url;
                }

                String bg = "";

                if (!TextUtils.isEmpty(data.iconUrl)) {
                    bg = data.iconUrl;
                }

                // Reduced to the host so the stored key matches the one injectLoadWebAppIcon
                // checks.
                url = Uri.parse(url).getHost();

                insertData2DB(newIconBitmap, url, iconName, bg, isGetServiceImgSuc);
            }
        }, "getServiceImage");
    }

    /**
     * Returns null for null input. Widths above 32 are scaled to 48 × density (96 on a density-2
     * screen) and rounded. Smaller icons are scaled to 24dp (widths 17–32) or 16dp (16 or less).
     * They are centred by BitmapUtils.combine on a same-sized square filled with the app's icon
     * background colour, then rounded.
     */
    final Bitmap cutoutBitmap(Bitmap bitmap) {

        if (bitmap == null) {
            return null;
        }

        // 图片裁剪
        Context context = KApplication.getInstance().getApplicationContext();

        Bitmap newIconBitmap;

        float radius = 48 * context.getResources().getDisplayMetrics().density;

        if (bitmap.getWidth() > 32) {
            newIconBitmap = BitmapUtils.roundCorner(BitmapUtils.scale(bitmap, radius));
        } else {
            int iconsize;

            if (bitmap.getWidth() > 16) {
                iconsize = 24;
            } else {
                iconsize = 16;
            }

            // A 1×1 bitmap of the background colour, scaled up below to form the backdrop.
            Bitmap round = Bitmap.createBitmap(new int[] {
                context.getResources().getColor(R.color.scripts_web_app_icon_bg)
            }, 1, 1, Bitmap.Config.ARGB_8888);

            int iconRadius = BitmapUtils.dpToPx(context, iconsize);

            round = BitmapUtils.scale(round, radius);

            bitmap = BitmapUtils.scale(bitmap, iconRadius);

            newIconBitmap = BitmapUtils.roundCorner(BitmapUtils.combine(round, bitmap));
        }

        return newIconBitmap;
    }

}
