/*
 * Stand-in for the QQ open SDK's (com.tencent.tauth) sign-in entry, a sign-in service that can't
 * be had. Signing in needs the QQ app, which this machine lacks: login answers with an error at
 * once, as the SDK does when QQ is missing.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not installed", null));
        return -1;
    }
}
