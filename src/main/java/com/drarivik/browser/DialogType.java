package com.drarivik.browser;

/** The dialogs a page can ask the browser for. */
public enum DialogType {
    HTTP_AUTH, JS_ALERT, JS_CONFIRM, JS_PROMPT
}
