package com.drarivik.browser.view.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.http.HttpClient;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.view.impl.AddressBarRecommend;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The recommendation card of the address popup: the entries come from the server (refresh), the
 * first that is visible and not expired is shown until the user closes it.
 */
public class AddressBarRecommendController {
    /** The recommendation server; ServerSetting (in HttpClient) points it at this machine. */
    static final String RECOMMEND_URL = "http://an.m.browser.example/addressbar/recommends";
    private static AddressBarRecommendController instance;

    private volatile List<AddressBarRecommend> recommends = new ArrayList<AddressBarRecommend>();
    private boolean closed;
    private OnRecommendActionListener listener;
    private AddressBarRecommendController$OnClickCallback onClickCallback;

    /** Told when the user follows the shown recommendation (rank: its place). */
    public interface OnRecommendActionListener {
        void onRecommendGo(AddressBarRecommend recommend, int rank);
    }

    /** The card's views. */
    public static class ViewHolder {
        final View root;
        final TextView title;
        final TextView summary;
        final View close;

        ViewHolder(View root) {
            this.root = root;
            this.title = (TextView) root.findViewById(R.id.recommend_title);
            this.summary = (TextView) root.findViewById(R.id.recommend_summary);
            this.close = root.findViewById(R.id.recommend_close);
        }
    }

    public static synchronized AddressBarRecommendController getInstance() {
        if (instance == null) {
            instance = new AddressBarRecommendController();
        }
        return instance;
    }

    /** Loads the entries in the background: a JSON array of recommendations. */
    public void refresh() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AddressBarRecommend[] loaded = new Gson().fromJson(HttpClient.get(RECOMMEND_URL),
                            AddressBarRecommend[].class);
                    recommends = loaded == null ? new ArrayList<AddressBarRecommend>() : Arrays.asList(loaded);
                } catch (Exception e) {
                    Logger.warn("AddressBarRecommend", "recommendations not loaded: " + e.getMessage());
                }
            }
        });
    }

    public AddressBarRecommend getCurrentRecommend() {
        if (closed) {
            return null;
        }
        for (AddressBarRecommend recommend : recommends) {
            if (recommend != null && recommend.isVisible() && !recommend.isExpired()) {
                return recommend;
            }
        }
        return null;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setListener(OnRecommendActionListener listener) {
        this.listener = listener;
    }

    public void setOnClickCallback(AddressBarRecommendController$OnClickCallback callback) {
        this.onClickCallback = callback;
    }

    public ViewHolder createHolder(Activity activity, ViewGroup container) {
        container.removeAllViews();
        View root = LayoutInflater.from(activity).inflate(R.layout.addressbar_recommend_item, container, false);
        container.addView(root);
        return new ViewHolder(root);
    }

    public void bind(ViewHolder holder, final AddressBarRecommend recommend) {
        holder.title.setText(recommend.getTitle());
        holder.summary.setText(recommend.getSummary());
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onRecommendClick(recommend);
                }
                if (listener != null) {
                    listener.onRecommendGo(recommend, recommend.getPosition());
                }
            }
        });
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onRecommendClose(recommend);
                } else {
                    setClosed(true);
                }
            }
        });
    }
}
