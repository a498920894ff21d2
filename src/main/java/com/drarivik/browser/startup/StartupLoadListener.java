/*
 * Callback that receives a named startup load event with an optional payload object.
 */
package com.drarivik.browser.startup;

/**
 * 
 * 监听加载事件
 * 
 */
public interface StartupLoadListener
{
    void onLoadEvent(String event, Object data);
}
