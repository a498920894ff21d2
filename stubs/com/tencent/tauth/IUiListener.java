/*
 * Stand-in for the QQ open SDK's (com.tencent.tauth) sign-in callback, a sign-in service that
 * can't be had: the reply of Tencent.login.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
