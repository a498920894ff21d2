/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.drarivik.browser.view.impl;

class SmartAddressBarPopup$28 {}
