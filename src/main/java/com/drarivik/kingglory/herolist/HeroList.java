/*
 * The event posted (EventBus) when the followed heroes may have changed: the current list.
 */
package com.drarivik.kingglory.herolist;

import com.drarivik.kingglory.hero.model.HeroEntity;

import java.util.List;

public class HeroList {
    private final List<HeroEntity> heroes;

    public HeroList(List<HeroEntity> heroes) {
        this.heroes = heroes;
    }

    public List<HeroEntity> getHeroes() {
        return heroes;
    }
}
