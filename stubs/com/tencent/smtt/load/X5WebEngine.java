/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): the X5 core loader. No core can be had, so it never loads and pages go to the system web view. */
package com.tencent.smtt.load;

import android.content.Context;

public class X5WebEngine {
    private static final X5WebEngine INSTANCE = new X5WebEngine();

    public static X5WebEngine getInstance() {
        return INSTANCE;
    }

    public boolean initX5Core(Context context, String version) {
        return false;
    }

    public void setWebCoreLogWrite2FileFlag(boolean on) {
    }

    public X5WebEngine getQbTbsWizard() {
        return this;
    }
}
