/*
 * Minimal contract for an input page that can be shown and hidden.
 */
package com.drarivik.browser.view.impl;

public interface SmartInputPage
{
    
    public abstract void hide();
    
    public abstract void show();
}
