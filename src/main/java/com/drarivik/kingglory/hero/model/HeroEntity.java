/*
 * One hero of the game helper: its id, icon, name and whether the user follows it.
 */
package com.drarivik.kingglory.hero.model;

import java.io.Serializable;

public class HeroEntity implements Serializable {
    private String heroId;
    private String icon;
    private String name;
    private boolean followed;

    public String getHeroId() {
        return heroId;
    }

    public void setHeroId(String heroId) {
        this.heroId = heroId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
