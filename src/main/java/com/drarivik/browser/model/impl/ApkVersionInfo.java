package com.drarivik.browser.model.impl;

import java.io.Serializable;

/** A newer app version that an update notification hands to the browser screen (extra new_version_apk_info). */
public class ApkVersionInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
