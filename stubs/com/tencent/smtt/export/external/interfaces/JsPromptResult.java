/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): the page's prompt waiting for its answer. */
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
