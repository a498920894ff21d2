package com.drarivik.base.ui;

/** The last key or button that acted on a SmartDialog. */
public enum DialogKeyAction {
	KEY_NONE, KEY_BACK, KEY_CONFIRM, KEY_CANNEL
}
