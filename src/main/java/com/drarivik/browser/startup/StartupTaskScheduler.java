/*
 * Keeps a static registry of named LazyLoadModule instances that gate work on slow-loading
 * components. startLoad registers the x5core module, which starts initializing the X5 web core at
 * once. It also registers an empty NewsFinished module that stays unloaded until runTask marks it.
 * postTask holds a runnable on a module until that module finishes loading. runSpeechTask creates
 * its SpeechUtility module on first use.
 */
package com.drarivik.browser.startup;

import android.util.Log;

import com.drarivik.base.app.AppLog;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.beans.plugin.PluginLogTags;
import com.drarivik.browser.BrowserPrefs;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.MainController;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.tencent.smtt.load.X5WebEngine;

import java.io.File;
import java.util.HashMap;

public class StartupTaskScheduler {

    /**
     * Static; writes and background lookups synchronize on the map. The shown code only adds
     * entries and never removes them.
     */
    static final HashMap<String, LazyLoadModule> tasks = new HashMap<String, LazyLoadModule>();


	private static boolean initialized = false;

    public static void startLoad(boolean enableJsEngine) {
        if (enableJsEngine) {
            registerLazyTasks();
        } else {
            stopLoad();
        }
    }

	private static void registerLazyTasks() {
        // A delay of 0 makes the module start this task on a background executor as soon as it is
        // constructed.
        synchronized (tasks) {
        tasks.put("x5core", new LazyLoadModule("x5core", 0, new Runnable() {
            @Override
            public void run() {
               try {
					File file = PluginLogTags.getX5CoreFile();
					// A core file below the size threshold is treated as incomplete and deleted; a
					// complete file is deleted when the server version is below 1.
					if (file.exists()) {
						long len = file.length();
						if (len < 21572688l) {
							Logger.debug("LazyLoadManager", "file is not fully completed");
							file.delete();
						} else {
							int version = BrowserSettings.getInstance().getServerVersion();
							
							Logger.debug("LazyLoadManager", "file is ok, neow check version serverVersion:" + version);
							if (1 > version) {
								file.delete();
							}
						}
					} else {
						Logger.debug("LazyLoadManager", "file is not exist");
					}

					KApplication.x5Loaded = X5WebEngine.getInstance().initX5Core(KApplication.getInstance().getBaseContext(),
							"6.6.1.2385");

					Log.e("htdebug", "------------------x5Loaded="+KApplication.x5Loaded);
					X5WebEngine.getInstance().setWebCoreLogWrite2FileFlag(false);
					X5WebEngine.getInstance().getQbTbsWizard()
							.setWebCoreLogWrite2FileFlag(false);
					if (KApplication.x5Loaded) {
						BrowserPrefs.setX5LoadState("1");
					}
					// MainController.initX5Lib runs 3000 ms after core init, outside this task.
					TaskExecutor.postDelayed(new Runnable() {
						@Override
						public void run() {
							MainController.initX5Lib();
						}
					}, 3000);
               } catch (Exception e) {
                  // the module is still marked as loaded in the finally block
              } finally {
                  // These run in finally, so x5core is marked loaded and its queued work drained
                  // even when initialization threw.
                  TaskExecutor.notifyCoreLoaded();
            	  AppLog.log("X5 Core finished");
            	  LazyLoadModule x5core;
            	  synchronized (tasks) {
            	      x5core = tasks.get("x5core");
            	  }
            	  x5core.finishLoad();
              }
            }
        }));
        // Its task does nothing and never calls finishLoad, so work queued here waits for
        // runTask("NewsFinished").
        tasks.put("NewsFinished", new LazyLoadModule("NewsFinished", 0, new Runnable() {
            @Override
            public void run() {
            }
        }));
        }
		// Consumes the pending-init flag from settings and records in initialized whether it was
		// set.
		if (BrowserSettings.isInitPending()) {
			BrowserSettings.setInitPending(false);
			initialized = true;
		} else {
			initialized = false;
		}
    }

    private static void stopLoad() {

    }

    /**
     * Marks the named module loaded and drains its queue; unknown names are ignored.
     */
    public static void runTask(String moduleName) {
        if (tasks.containsKey(moduleName)) {
            tasks.get(moduleName).finishLoad();
        }
    }
    
    /**
     * Returns true when the module is already loaded or when no module has that name, in which
     * case r is not run; false means r was queued.
     */
    public static boolean postTask(String moduleName, Runnable r) {
        if (tasks.containsKey(moduleName)) {
            return tasks.get(moduleName).runOrQueue(r, ThreadUtils.isMainThread());
        } else {
            if (r != null) {
                r.run();
            }
            return true;
        }
    }
    
    /**
     * Returns whether SpeechUtility was already loaded before this call; the first call registers
     * it with a task that finishes at once on the executor, queues r and returns false.
     */
    public static boolean runSpeechTask(Runnable r) {
        boolean isSpeechLoaded = true;
        if (!tasks.containsKey("SpeechUtility")) {
            synchronized (tasks) {
            tasks.put("SpeechUtility", new LazyLoadModule("SpeechUtility", 0, new Runnable() {
                @Override
                public void run() {
                    LazyLoadModule speech;
                    synchronized (tasks) {
                        speech = tasks.get("SpeechUtility");
                    }
                    speech.finishLoad();
                }
            }));
            }
            isSpeechLoaded = false;
        } else {
            isSpeechLoaded = tasks.get("SpeechUtility").isLoaded();
        }
        tasks.get("SpeechUtility").runOrQueue(r, ThreadUtils.isMainThread());
        return isSpeechLoaded;
    }

}
