package com.drarivik.browser.screen;

import android.support.v4.app.FragmentActivity;

/** A screen of fragment pages that SmartTabActivityPagerAdapter serves. */
public abstract class SmartTabFragmentActivity extends FragmentActivity {
}
