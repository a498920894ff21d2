/*
 * Inflates the toolbar layout into the given container and wires its buttons. A single listener is
 * set on each of the ten ids in BUTTONS, so that listener must tell the buttons apart by view id.
 * The favourite icon's selected state follows FavoriteNewsHelper, and refresh reapplies it.
 */
package com.drarivik.smallplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.browser.favorite.FavoriteNewsHelper;
import com.cmcm.assistant.R;

/** The bar under a news item: back, comments, share, write, favourite, full and like. */
public class NewsDetailPlayerLowerToolbar {
    private static final int[] BUTTONS = {R.id.news_comment_back, R.id.news_comment_list, R.id.news_comment_share,
            R.id.news_comment_sendMsg, R.id.news_comment_favorite, R.id.news_comment_full, R.id.news_comment_like_num,
            R.id.player_toolbar_action1, R.id.player_toolbar_action3, R.id.player_toolbar_comments};
    private final View root;

    public NewsDetailPlayerLowerToolbar(Context context, ViewGroup container) {
        // With attachToRoot set to true, inflate returns the container itself, so later lookups
        // search the whole container.
        root = LayoutInflater.from(context).inflate(R.layout.player_lower_toolbar, container, true);
    }

    public void setOnViewClickListener(View.OnClickListener listener) {
        for (int id : BUTTONS) {
            root.findViewById(id).setOnClickListener(listener);
        }
    }

    public void updateFavoriteState() {
        ((ImageView) root.findViewById(R.id.news_comment_favorite)).setSelected(FavoriteNewsHelper.getInstance().isFavorite());
    }

    public void setCommentCount(String count) {
        ((TextView) root.findViewById(R.id.player_toolbar_comments)).setText(count);
    }

    /**
     * Only the favourite state is reapplied here; the comment count changes only through
     * setCommentCount.
     */
    public void refresh() {
        updateFavoriteState();
    }
}
