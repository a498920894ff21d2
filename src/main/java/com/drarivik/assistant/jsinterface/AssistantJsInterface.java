/*
 * Exposes app functions to JavaScript in a WebView and answers the page by running "javascript:"
 * addresses on that same WebView. Hero calls read and change followed heroes through
 * FollowHeroDBManager, then report results through __update_heroes_info or __follow_heroes_flag.
 * Results are always loaded on the UI thread, while database writes run on TaskExecutor. Other
 * calls open app screens for news items, heroes or the simulator, or return device details as a
 * JSON string. A registered jsEventListener is notified when the page reports it has finished
 * loading.
 */
package com.drarivik.assistant.jsinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.drarivik.base.BaseManager;
import com.drarivik.base.app.DeviceIdHelper;
import com.drarivik.base.http.NetworkUtils;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.DeviceProfile;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsDetailActivity;
import com.drarivik.browser.news.video.VideoRelatedListActivity;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.MWSimulatorActivity;
import com.drarivik.kingglory.data.FollowHeroDBManager;
import com.drarivik.kingglory.data.HeroDataSync;
import com.drarivik.kingglory.hero.HeroCollectionActivity;
import com.drarivik.kingglory.hero.model.HeroEntity;
import com.drarivik.kingglory.herolist.HeroList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssistantJsInterface {

    /**
     * openNews casts this context to Activity, so the bridge must be built with an Activity;
     * CommonWebViewActivity passes itself.
     */
    private Context mContext;
    /**
     * The WebView that receives every "javascript:" answer; it is only called from posted
     * UI-thread runnables.
     */
    WebView mWebView;

    public AssistantJsInterface(Context context,WebView webView) {
        this.mContext = context;
        mWebView = webView;
    }

    public interface jsEventListener{
        void onLoadFinished();
    }

    /**
     * May be null; finishLoading checks for that before calling it.
     */
    private jsEventListener mJsEventListener = null;
    public void setJsEventListener(jsEventListener listener){
        mJsEventListener = listener;
    }

    /**
     * Answers with at most five heroes: the followed ones when any exist, otherwise the top local
     * heroes marked as not followed. Each hero is sent as {heroid, icon, follow}.
     */
    @JavascriptInterface
    public void requestFollowedHeroes(){
        Logger.debug("devuser","requestFollowedHeroes() start");
        FollowHeroDBManager.getInstance().queryHeroes(new FollowHeroDBManager.OnQueryResponse<List<HeroEntity>>() {
            @Override
            public void onResult(List<HeroEntity> data) {
                Logger.debug("devuser","requestFollowedHeroes() end ");
                if(null != data && data.size() > 0){
                    final JSONArray jsonArr = new JSONArray();
                    // For example, with seven followed heroes only the first five in query order
                    // are marked followed and sent.
                    if(data.size() >= 5){
                        for(int i = 0; i < 5; i++){
                            data.get(i).setFollowed(true);
                            JSONObject jsONObject=new JSONObject();
                            try {
                                jsONObject.put("heroid", data.get(i).getHeroId());
                                jsONObject.put("icon", data.get(i).getIcon());
                                jsONObject.put("follow", data.get(i).isFollowed());
                                jsonArr.put(jsONObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The JSON array is embedded directly as the argument of the page
                        // function, and the call is made on the UI thread.
                        final String script = "javascript:__update_heroes_info("+jsonArr.toString()+")";
                        ThreadUtils.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug("devuser","requestFollowedHeroes()01 js="+script);
                                mWebView.loadUrl(script);
                            }
                        });
                        Log.e("requestFollowedHeroes",jsonArr.toString());
                    }else if(data.size() > 0 && data.size() < 5){
                        for(HeroEntity entity:data){
                            entity.setFollowed(true);
                        }
                        final JSONArray heroArr = new JSONArray();
                        List<HeroEntity> datas = new ArrayList<HeroEntity>();
                        datas.addAll(data);
                        for(HeroEntity entity : datas){
                            JSONObject jsONObject=new JSONObject();
                            try {
                                jsONObject.put("heroid", entity.getHeroId());
                                jsONObject.put("icon", entity.getIcon());
                                jsONObject.put("follow", entity.isFollowed());
                                heroArr.put(jsONObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        final String script = "javascript:__update_heroes_info("+heroArr.toString()+")";
                        ThreadUtils.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug("devuser","requestFollowedHeroes()02 js="+script);
                                mWebView.loadUrl(script);
                            }
                        });
                        Log.e("requestFollowedHeroes",heroArr.toString());
                    }
                }else {
                    // With no followed heroes, up to five top heroes from HeroDataSync are sent
                    // instead; if that list is empty or null, the page gets no call at all.
                    List<HeroEntity> localHeros = HeroDataSync.getInstance().getTopHeroes(HeroDataSync.getInstance().getHeroes(),5);
                    if(null != localHeros && localHeros.size() > 0){
                        final JSONArray jsonArr = new JSONArray();
                        for(HeroEntity entity : localHeros){
                            // Marked not followed so the page can tell suggested heroes from
                            // followed ones.
                            entity.setFollowed(false);
                            JSONObject jsONObject=new JSONObject();
                            try {
                                jsONObject.put("heroid", entity.getHeroId());
                                jsONObject.put("icon", entity.getIcon());
                                jsONObject.put("follow", entity.isFollowed());
                                jsonArr.put(jsONObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        final String script = "javascript:__update_heroes_info("+jsonArr.toString()+")";
                        ThreadUtils.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug("devuser","requestFollowedHeroes()03 js="+script);
                                mWebView.loadUrl(script);
                            }
                        });
                        Log.e("requestFollowedHeroes",jsonArr.toString());
                    }
                }
            }
        });
    }

    //未关注则关注，已关注则取消关注
    @JavascriptInterface
    public void followedHero(final String heroId,final String icon){
        // The follow state is read on the calling thread; only the save or remove runs on
        // TaskExecutor.
        if(!FollowHeroDBManager.getInstance().isFollowed(heroId)){
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    List<HeroEntity> heroes = new ArrayList<>();
                    HeroEntity entity = new HeroEntity();
                    entity.setHeroId(heroId);
                    entity.setIcon(icon);
                    heroes.add(entity);
                    // The page receives saveHeroes' return value, as text, as the argument of
                    // __follow_heroes_flag.
                    final String script = "javascript:__follow_heroes_flag("+FollowHeroDBManager.getInstance().saveHeroes(heroes) + ")";
                    ThreadUtils.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(script);
                        }
                    });

                }
            });
        }else{
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Unfollowing passes removeFollowed's return value to the same page function.
                    final String script = "javascript:__follow_heroes_flag("+FollowHeroDBManager.getInstance().removeFollowed(heroId)+")";
                    ThreadUtils.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(script);
                        }
                    });

                }
            });
        }
        // Posts the current followed list as a HeroList on EventBus for subscribers. The query is
        // issued right after the write is scheduled, not after it finishes.
        FollowHeroDBManager.getInstance().queryHeroes(new FollowHeroDBManager.OnQueryResponse<List<HeroEntity>>() {
            @Override
            public void onResult(List<HeroEntity> data) {
                EventBus.getDefault().post(new HeroList(data));
            }
        });
    }

    @JavascriptInterface
    public void moreHero(){
        // Opens the hero collection screen from the bridge's own context.
        HeroCollectionActivity.start(mContext);
    }

    /**
     * Starts the simulator from BrowserActivity.getInstance() rather than mContext, passing the
     * three colour ints as Intent extras.
     */
    @JavascriptInterface
    public void callMWSimulator(int red, int green, int blue){
        Intent intent = new Intent(BrowserActivity.getInstance(), MWSimulatorActivity.class);
        intent.putExtra("start_mw_id_red", red);
        intent.putExtra("start_mw_id_green", green);
        intent.putExtra("start_mw_id_blue", blue);
        BrowserActivity.getInstance().startActivity(intent);
    }

    @JavascriptInterface
    public void openNews(String json){
        ONews article = null;
        try {
            // Empty or unparsable JSON leaves the article null, and the method then opens nothing.
            if(!TextUtils.isEmpty(json)){
                JSONObject jsonObject = new JSONObject(json);
                article = new ONews();
                article.b(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ONewsScenario mScenario = ONewsScenario.j();

        if (article != null) {
            NewsItem item = new NewsItem(null);
            // The NewsItem is filled from the parsed article, then given its category, content id,
            // scenario and source.
            NewsItem.fill(article, item);
            item.setCategory(article.K());
            item.setContentId(article.b());
            item.setScenario(mScenario.k());
            item.setSource(article.v());

            // Videos open the related-video list; every other item opens the news detail screen.
            if (item.isVideo()) {
                VideoRelatedListActivity.start(((Activity) mContext), item);
            } else {
                LockNewsDetailActivity.launchAssistant(((Activity) mContext), item.getNews());
            }
        }
    }

    @JavascriptInterface
    public String getDeviceInfo(){
        HashMap deviceInfoMap = new HashMap();
        deviceInfoMap.put("osv", DeviceProfile.getOsVersion());
        deviceInfoMap.put("app_lan", Locale.getDefault().getLanguage());
        deviceInfoMap.put("ch", AppEnvUtils.getChannel(mContext));
        deviceInfoMap.put("uuid", DeviceIdHelper.getUserId(BaseManager.getAppContext()));
        deviceInfoMap.put("pf", "android");
        deviceInfoMap.put("imsi",AppEnvUtils.getSubscriberId());
        deviceInfoMap.put("mcc",AppEnvUtils.getNetworkMcc());
        // "mcc" and "nmcc" read the same value, as do "mnc" and "nmnc" and "lan" and "app_lan".
        deviceInfoMap.put("nmcc",AppEnvUtils.getNetworkMcc());
        deviceInfoMap.put("lan",Locale.getDefault().getLanguage());
        deviceInfoMap.put("appv",AppEnvUtils.getVersionName());
        deviceInfoMap.put("pid","50");
        deviceInfoMap.put("net",getNetwork());
        deviceInfoMap.put("mnc",AppEnvUtils.getNetworkMnc());
        deviceInfoMap.put("brand", Build.BRAND);
        deviceInfoMap.put("nmnc",AppEnvUtils.getNetworkMnc());
        deviceInfoMap.put("model",Build.MODEL);
        deviceInfoMap.put("aid",DeviceProfile.getAndroidId());
        return JSON.toJSONString(deviceInfoMap);
    }

    /**
     * Maps mobile to "mobile" and Wi-Fi to "wifi"; any other type the helper reports gives an
     * empty string.
     */
    private String getNetwork() {
        String net = "";
        int active = NetworkUtils.getNetworkType(BaseManager.getAppContext());
        switch (active) {
            case ConnectivityManager.TYPE_MOBILE:
                net = "mobile";
                break;
            case ConnectivityManager.TYPE_WIFI:
                net = "wifi";
                break;
        }
        return net;
    }

    @JavascriptInterface
    public void finishLoading(){
        if(mJsEventListener != null){
            mJsEventListener.onLoadFinished();
        }
    }

}
