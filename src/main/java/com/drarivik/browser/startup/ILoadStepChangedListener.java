/*
 * Callback invoked when a startup loading step changes state.
 */
package com.drarivik.browser.startup;

/**
 * 
 * 任务状态改变
 * 
 */
public interface ILoadStepChangedListener {

	public void onLoadStepChanged();
}
