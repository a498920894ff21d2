/*
 * Drives the startup UI through a state machine. The first advance loads the base layout and
 * reports LoadBaseFinished. The next advance defers the final layout until the x5core lazy module
 * has loaded, then reports LoadAllFinished. Listeners are also told once when news finishes
 * loading. Both the first-draw callback and onLoadStepChanged feed layout messages to the
 * StartupHandler. Delayed StartupManager initialization is scheduled after first draw and after
 * news loads.
 */
package com.drarivik.browser.startup;

import com.drarivik.base.app.AppLog;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.browser.MainController;
import com.drarivik.browser.ui.OnFirstDrawListener;

import java.util.LinkedList;

public class StartupUIManager implements ILoadStepChangedListener {
	public static interface IUILoadListener {
		public void onStartupUIFinished(StartupStage stage,
				StartupParams params);
	}

	/**
	 * Guarded by synchronizing on the list itself in every add, remove and notification loop.
	 */
	LinkedList<IUILoadListener> listeners = new LinkedList<IUILoadListener>();
	/**
	 * Moves from LoadIdle to LoadLayout in onBaseLoaded, then to LoadFinished inside the task
	 * gated on x5core.
	 */
	LoadState state = LoadState.LoadIdle;
	MainController mainController;
	StartupParams params;
	private StartupHandler handler;
	private boolean layoutPosted = false;

	public StartupUIManager(MainController controller,
			StartupParams params) {
		super();
		this.mainController = controller;
		this.params = params;
		// On first draw the listener queues a layout message and schedules delayed startup
		// initialization 5000 ms later.
		this.mainController.setFirstDrawListener(new OnFirstDrawListener() {

			@Override
			public void onFirstDrawFinished() {
				AppLog.markFirstDraw();
				StartupUIManager.this.sendLayoutMessage();
				TaskExecutor.postDelayed(new Runnable() {
					@Override
					public void run() {
						StartupManager.getInstance(
								StartupUIManager.this.mainController
										.getActivity()).initDelayed();
					}
				}, 5000);
			}

			@Override
			public void onFirstDrawStarted() {
			}
		});
		handler = new StartupHandler(this);
	}

	private boolean finished = false;

	/**
	 * One-shot: the finished flag turns later calls into no-ops, so listeners get LoadNewsFinished
	 * at most once per instance.
	 */
	public synchronized void notifyNewsLoaded() {
		if (!finished) {
			finished = true;
			synchronized (listeners) {
				for (IUILoadListener listener : this.listeners) {
					listener.onStartupUIFinished(StartupStage.LoadNewsFinished,
							params);
				}
			}
			TaskExecutor.postDelayed(new Runnable() {
				@Override
				public void run() {
					StartupManager.getInstance(
							StartupUIManager.this.mainController.getActivity())
							.initDelayed();
				}
			}, 50);
		}
	}

	public void sendLayoutMessage() {
		handler.sendEmptyMessage(0);
	}

	public void addListener(IUILoadListener listener) {
		synchronized (listeners) {
			this.listeners.add(listener);
		}
	}

	public void removeListener(IUILoadListener listener) {
		synchronized (listeners) {
			this.listeners.remove(listener);
		}
	}

	final void advanceLoad() {
		switch (state) {
		case LoadIdle:
			onBaseLoaded();
			break;
		case LoadLayout:
			if (layoutPosted) {
				break;
			}
			layoutPosted = true;
			// The runnable is held until the x5core module has finished loading; it is sent to the
			// main thread when advanceLoad itself runs on the main thread.
			StartupTaskScheduler.postTask("x5core", new Runnable() {

				@Override
				public void run() {

					mainController.finishLayout(params);
					mainController.setFirstDrawListener(null);
					AppLog.trace("DelayLayout finished:" + listeners.size());
					synchronized (listeners) {
						for (IUILoadListener listener : listeners) {
							listener.onStartupUIFinished(
									StartupStage.LoadAllFinished, params);
						}
					}
					state = LoadState.LoadFinished;
				}
			});
			break;
		case LoadFinished:
			break;
		}
	}

	private void onBaseLoaded() {
		mainController.loadLayout(params);
		// Only IntentHome and IntentOther launches keep the first-draw callback; every other main
		// type clears it here.
		switch (params.mainType) {
		case IntentHome:
		case IntentOther:
			break;
		default:
			mainController.setFirstDrawListener(null);
			break;
		}
		// The state is set before notifying, so listeners that call getState already see
		// LoadLayout.
		state = LoadState.LoadLayout;
		synchronized (listeners) {
			for (IUILoadListener listener : listeners) {
				listener.onStartupUIFinished(StartupStage.LoadBaseFinished,
						params);
			}
		}
	}

	@Override
	public void onLoadStepChanged() {
		if (state == LoadState.LoadLayout) {
			sendLayoutMessage();
		}
	}

	public LoadState getState() {
		return state;
	}

}
