package com.cmcm.adware;

import com.cmcm.kinfoc.base.InfocServerControllerBase;

/**
 * The app's server controller for the reporting SDK, installed by ClickReporter.
 */
public class InfocServerController extends InfocServerControllerBase {
}
