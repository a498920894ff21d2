/*
 * Runs through TaskExecutor and takes the first N hot-word cards in list order, where N is the
 * flow layout's last child count. It then passes those cards to the recommend controller as shown.
 */
package com.drarivik.browser.view.impl;

import com.drarivik.browser.plugin.card.model.HotWordCard;

import java.util.ArrayList;
import java.util.Iterator;

class SmartAddressBarPopup$31$1 implements Runnable
{
    final SmartAddressBarPopup$31 task;
    
    SmartAddressBarPopup$31$1(final SmartAddressBarPopup$31 task)
    {
        this.task = task;
    }
    
    public void run()
    {
        // Collect only as many cards as the flow layout actually shows
        ArrayList<HotWordCard> arraylist = new ArrayList<HotWordCard>();
        // Counts down as cards are taken. With 3 children and 5 cards, the first 3 are reported; a
        // count of zero or less reports none.
        int i = task.popup.searchHistoryFlow.getmLastChildCount();
        Iterator<HotWordCard> iterator = task.popup.hotWordCards.iterator();
        while (true)
        {
            if (iterator.hasNext() && i > 0)
            {
                HotWordCard card = iterator.next();
                int j;
                arraylist.add(card);
                j = i - 1;
                do
                {
                    i = j;
                    break;
                } while (true);
            } else
            {
                // Reached once cards or the count run out, and called even when the list is empty.
                task.popup.recommendController.onHotWordsShown(arraylist);
                return;
            }
        }
    }
}
