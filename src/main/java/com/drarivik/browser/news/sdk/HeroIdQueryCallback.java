/*
 * Joins the hero ids from a query result into the caller's StringBuilder as a comma-separated
 * list. PreloadCache.getHeroIds hands it the builder and then reads the builder.
 */
package com.drarivik.browser.news.sdk;

import com.drarivik.kingglory.data.FollowHeroDBManager;
import com.drarivik.kingglory.hero.model.HeroEntity;

import java.util.List;

class HeroIdQueryCallback implements FollowHeroDBManager.OnQueryResponse<List<HeroEntity>> {
    final PreloadCache owner;
    final StringBuilder builder;

    HeroIdQueryCallback(PreloadCache preloadCache, StringBuilder stringBuilder) {
        this.owner = preloadCache;
        this.builder = stringBuilder;
    }

    @Override
    public void onResult(List<HeroEntity> heros) {
        // A null or empty result appends nothing, so the builder stays empty. For ids 3, 7 and 12
        // the builder gets "3,7,12", with no trailing comma.
        if (heros != null && heros.size() > 0) {
            for (int i = 0; i < heros.size(); i++) {
                if (i == heros.size() - 1) {
                    this.builder.append(heros.get(i).getHeroId());
                } else {
                    this.builder.append(heros.get(i).getHeroId()).append(",");
                }
            }
        }
    }
}
