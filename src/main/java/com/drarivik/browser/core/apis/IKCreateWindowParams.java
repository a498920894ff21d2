package com.drarivik.browser.core.apis;

import android.os.Message;

public interface IKCreateWindowParams {
    /** The message whose web view transport receives the new window's web view. */
    Message getMessage();
}
