/*
 * Holds a page's list of grid card items, which stays null until setCards is called.
 */
package com.drarivik.browser;

import com.drarivik.browser.plugin.card.grid.GridItem;

import java.util.List;

/**
 * 
 * @附加页面卡片数据
 * 
 */
public class CardListHolder {
    private List<GridItem> cards = null;

    public List<GridItem> getCards() {
        return this.cards;
    }

    public void setCards(List<GridItem> cards) {
        this.cards = cards;
    }
}
