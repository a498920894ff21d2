/*
 * Carries the element-picker result that page script reports to the UI thread, where it updates
 * the browser's element picker.
 */
package com.drarivik.media_webview;

import com.drarivik.browser.screen.BrowserActivity;

class FindElementTask implements Runnable {
    final String flag;
    final int elementIndex;
    final String tagName;
    final String elementId;
    final String className;
    final String elementText;
    final InjectJSEx owner;

    FindElementTask(InjectJSEx owner, String flag, int elementIndex, String tagName,
                    String elementId, String className, String elementText) {
        this.owner = owner;
        this.flag = flag;
        this.elementIndex = elementIndex;
        this.tagName = tagName;
        this.elementId = elementId;
        this.className = className;
        this.elementText = elementText;
    }

    @Override
    public void run() {
        // A flag of "true" stores the found element's index, tag, id, class and text and selects
        // that index. "false" resets the selection to index 0. Any other value, null included,
        // changes nothing.
        if ("true".equals(flag)) {
            BrowserActivity.getInstance().getMainController().getElementPicker().setFoundElement(elementIndex,
                    tagName, elementId, className, elementText);
            BrowserActivity.getInstance().getMainController().getElementPicker().setSelectedIndex(elementIndex);

        } else if ("false".equals(flag)) {
            BrowserActivity.getInstance().getMainController().getElementPicker().setSelectedIndex(0);
        }
    }
}
