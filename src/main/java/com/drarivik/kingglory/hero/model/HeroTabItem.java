/*
 * One tab of the hero collection: the followed hero it shows.
 */
package com.drarivik.kingglory.hero.model;

public class HeroTabItem {
    private final HeroEntity hero;

    public HeroTabItem(HeroEntity hero) {
        this.hero = hero;
    }

    public String getName() {
        return hero.getName() != null ? hero.getName() : hero.getHeroId();
    }
}
