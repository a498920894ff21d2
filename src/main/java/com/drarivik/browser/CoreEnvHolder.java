/*
 * Loads the core environment by reflection on first access to coreEnv; on failure it logs and
 * leaves coreEnv null.
 */
package com.drarivik.browser;

import com.drarivik.base.utils.Logger;
import com.drarivik.browser.core.apis.ICoreEnv;

class CoreEnvHolder {
    static ICoreEnv coreEnv;
    static {
        try {
            coreEnv = BrowserEngine.getCoreEnvClass().newInstance();
        } catch (Exception e) {
            Logger.error("KBrowserEngine", "error load CoreEnv", e);
        }
    }
}
