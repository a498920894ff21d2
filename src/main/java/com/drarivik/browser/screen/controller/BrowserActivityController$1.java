/*
 * Runs when the simple address bar reports it has been added. It inflates a layout into the root
 * view and creates and initializes a new main controller. It then sets up the main UI, loading and
 * connectivity, in that order.
 */
package com.drarivik.browser.screen.controller;

import com.cmcm.assistant.R;

import android.view.View;

import com.drarivik.base.ui.KRootView;
import com.drarivik.browser.MainController;
import com.drarivik.browser.view.impl.SmartAddressBarNewSimple;

class BrowserActivityController$1
  implements SmartAddressBarNewSimple.SimpleAddressbarAddedListener
{
  final BrowserActivityController controller;
  final KRootView rootView;

  BrowserActivityController$1(BrowserActivityController controller, KRootView rootView)
  {
    this.controller = controller;
    this.rootView = rootView;
  }

  @Override
  public void onAdded()
  {
    View view = this.controller.activity.getLayoutInflater().inflate(R.layout.browser_mainview_conent, null);
    // Passing -1 for width and height is MATCH_PARENT, so the inflated view fills the root view.
    this.rootView.addView(view, -1, -1);
    this.controller.mainController = new MainController(this.controller.activity);
    this.controller.mainController.initialize();
    this.controller.initMainUi();
    this.controller.loadMainController();
    this.controller.initConnectivity();
    // The pending-resume flag is cleared only after all setup steps have run.
    this.controller.resumePending = false;
  }
}
