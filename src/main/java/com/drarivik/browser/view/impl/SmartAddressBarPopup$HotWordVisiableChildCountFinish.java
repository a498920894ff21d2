/*
 * Empty marker interface paired with the popup; it declares no methods.
 */
package com.drarivik.browser.view.impl;

public interface SmartAddressBarPopup$HotWordVisiableChildCountFinish
{
}
