/*
 * Carries one dialog request from the page callbacks to DialogManager, which reads its message,
 * default value, host and realm and answers through its result or authHandler. Each constructor
 * fills one group of fields and sets the other group to null.
 */
package com.drarivik.browser;

import com.drarivik.browser.core.apis.IKHttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.JsResult;

/** One dialog's content and where its answer goes: a page's JS result or an HTTP auth handler. */
public class DialogRequest {
    public final String url;
    public final String message;
    public final String defaultValue;
    /**
     * For a prompt, DialogManager casts this to JsPromptResult, so prompt requests must be built
     * with one.
     */
    public final JsResult result;
    public final IKHttpAuthHandler authHandler;
    public final String host;
    public final String realm;

    /**
     * Page-dialog form: the auth fields stay null, which makes DialogManager's cancel reach the JS
     * result.
     */
    public DialogRequest(String url, String message, String defaultValue, JsResult result) {
        this.url = url;
        this.message = message;
        this.defaultValue = defaultValue;
        this.result = result;
        this.authHandler = null;
        this.host = null;
        this.realm = null;
    }

    /**
     * Sign-in form: every page field is null, and cancel goes to authHandler.
     */
    public DialogRequest(IKHttpAuthHandler authHandler, String host, String realm) {
        this.url = null;
        this.message = null;
        this.defaultValue = null;
        this.result = null;
        this.authHandler = authHandler;
        this.host = host;
        this.realm = realm;
    }
}
