/*
 * Runs after the history flow layout measures. It clears the layout's after-measure hook so it
 * does not fire again, then hands hot-word reporting to TaskExecutor.
 */
package com.drarivik.browser.view.impl;

import com.drarivik.base.task.TaskExecutor;

class SmartAddressBarPopup$31 implements Runnable
{
    final SmartAddressBarPopup popup;
    
    SmartAddressBarPopup$31(final SmartAddressBarPopup popup)
    {
        this.popup = popup;
    }
    
    public void run()
    {
        popup.searchHistoryFlow.setRunAfterOnMeasure(null);
        TaskExecutor.execute(new SmartAddressBarPopup$31$1(this));
    }
}
