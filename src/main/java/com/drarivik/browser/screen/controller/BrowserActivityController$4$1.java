/*
 * Shows a long toast (duration 1 is LENGTH_LONG) with a fixed string resource, using the
 * application context of the controller's activity.
 */
package com.drarivik.browser.screen.controller;

import com.cmcm.assistant.R;

import android.widget.Toast;

class BrowserActivityController$4$1
  implements Runnable
{
  final BrowserActivityController$4 outer;

  BrowserActivityController$4$1(BrowserActivityController$4 outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.outer.controller.activity.getApplicationContext(), R.string.subscribe_success, Toast.LENGTH_LONG).show();
  }
}
