/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): no X5 core is installed, so its version is 0. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public static int getTbsVersion(Context context) {
        return 0;
    }
}
