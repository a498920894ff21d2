/*
 * Callback for the smart input page: a chosen url with a new-tab flag, and the page being shown or
 * hidden.
 */
package com.drarivik.browser.view.impl;

public interface SmartInputPage$OnPageStateChangedListener
{
    
    public abstract void onPageChanged(String url, boolean newTab);
    
    public abstract void onPageHidden();
    
    public abstract void onPageShown();
}
