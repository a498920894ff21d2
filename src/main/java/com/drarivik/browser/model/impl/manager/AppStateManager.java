/*
 * The app's session state: whether an exit or a kill has been asked for, whether the back key goes
 * to the update observer's handler, and whether settings changed since the browser screen last
 * looked. The engine makes the one instance; getInstance hands it out.
 */
package com.drarivik.browser.model.impl.manager;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.media.major.MediaEngine;

public class AppStateManager {
    private static AppStateManager instance;

    public boolean exitRequested;
    public boolean killRequested;
    public boolean forwardBackKey;
    public boolean settingsChanged;
    public int subscribeUpdates;

    public AppStateManager() {
        instance = this;
    }

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            new AppStateManager();
        }
        return instance;
    }

    /** A new session: no exit is pending. */
    public void start() {
        exitRequested = false;
        killRequested = false;
    }

    /** Counts the subscribed series with new chapters, for the subscription bubble. */
    public void checkSubscribe() {
        subscribeUpdates = MediaEngine.getInstance().getSubscribeManager().getUpdatedItems().size();
    }

    /**
     * The state view over the window (main menu item 11, the window's message 6): the count of
     * subscribed series with new chapters; a tap takes it away.
     */
    public View createView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xcc000000);
        view.setTextColor(0xffffffff);
        view.setText(context.getString(R.string.app_state_summary, subscribeUpdates));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        });
        return view;
    }

    /** Shows the state view over container. */
    public void attach(Activity activity, ViewGroup container) {
        container.addView(createView(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void stop() {
        forwardBackKey = false;
    }
}
