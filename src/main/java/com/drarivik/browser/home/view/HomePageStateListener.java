package com.drarivik.browser.home.view;

import android.content.Intent;
import android.os.Bundle;

/** The home page's state across tab switches, and results of screens it started. */
public interface HomePageStateListener {
    Bundle saveState();

    void resetState(Bundle state);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
