package com.drarivik.browser.screen;

import android.content.Intent;

/** Takes the result of an activity started for one request code in place of the screen controller. */
public interface OnActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
