/*
 * Runs on the looper BrowserEngine gives it, the main one, and turns message codes into actions on
 * the engine's attached MainController or the media player. Each case casts msg.obj to the type
 * its sender supplies: a CardData for 2306, 2307, 2310 and 2311, a String for 2309, 2312 and 2313,
 * and any object for 2308. Most cases do nothing when the controller, item or URL is missing, and
 * unknown codes are ignored.
 */
package com.drarivik.browser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.drarivik.browser.plugin.card.data.CardData;
import com.drarivik.media.major.factory.PlayParamsFactory;
import com.drarivik.media.major.model.PlayParams;
import com.drarivik.media.major.utils.PlayerLauncher;

class EngineHandler extends Handler {
    final BrowserEngine engine;

    public EngineHandler(BrowserEngine e, Looper looper) {
        super(looper);
        engine = e;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            // Loads the card's URL in the current tab, tagged as coming from the home page.
            case 2306: {
                CardData item = (CardData) msg.obj;
                if (item != null) {
                    String url = item.getUrl();
                    if ((!TextUtils.isEmpty(url)) && engine.mainController != null) {

                        engine.mainController.loadUrlFromSource(url, false, false,
                                TabSource.FROM_HOME_PAGE);

                    }
                }
            }
                break;
            case 2307:
                CardData videoItem = (CardData) msg.obj;
                if (videoItem != null) {
                    // Needs no controller: the card's URL and type are played through
                    // PlayerLauncher with the activity context from KApplication.
                    PlayParams mediaInfo = PlayParamsFactory.create(-1, "", videoItem.getUrl(), null, -1,
                            videoItem.getType());
                    PlayerLauncher.launch(KApplication.getInstance().getActivityContext(),
                            mediaInfo, 3);
                }
                break;
            case 2308:
                engine.dispatchObject(msg.obj);
                break;
            case 2309:
                String url = (String) msg.obj;
                // With arg1 49 and a controller, the UI is refreshed after loading; otherwise only
                // openUrl runs, and it drops the URL when no controller is attached.
                if (msg.arg1 == 49
                        && engine.mainController != null) {
                    engine.openUrl(url);
                    engine.mainController.refreshUi();
                } else {
                    engine.openUrl(url);
                }
                break;
            case 2310:
                CardData videoItemInBg = (CardData) msg.obj;

                // Opens the card's URL through openNewTab(url, false), while 2311 sends it to
                // openBackgroundTab.
                if (engine.mainController != null && videoItemInBg != null
                        && !TextUtils.isEmpty(videoItemInBg.getUrl())) {
                    engine.mainController.openNewTab(videoItemInBg.getUrl(), false);
                }
                break;
            case 2311:
                CardData videoItemInNewTab = (CardData) msg.obj;

                if (engine.mainController != null && videoItemInNewTab != null
                        && !TextUtils.isEmpty(videoItemInNewTab.getUrl())) {
                    engine.mainController.openBackgroundTab(videoItemInNewTab.getUrl());
                }
                break;

            case 2312:
                // Only obj is read here and in 2313, so the arg1 that PluginHostImpl sets does not
                // change these paths.
                String aUrl = (String) msg.obj;
                engine.openInNewTab(aUrl);
                break;


            case 2313:
                String bUrl = (String) msg.obj;
                engine.openInBackground(bUrl);
                break;


        }

    }
}
