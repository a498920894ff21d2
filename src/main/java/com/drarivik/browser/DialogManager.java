/*
 * Shows one modal dialog per page request and reports the user's answer back on the request object
 * exactly once. show builds the body for the request's type: name and password fields for a
 * sign-in, one prefilled field for a prompt, a message otherwise. It then adds the shared buttons
 * and dismiss handling. A shared answered flag lets the dismiss listener tell an OK, which has
 * already confirmed, from any other way of closing, which is turned into cancel(request).
 */
package com.drarivik.browser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;

/**
 * Shows the dialogs pages ask for (alert, confirm, prompt, HTTP sign-in) and hands the answer back:
 * OK confirms (with the typed text for a prompt, the name and password for a sign-in), cancel or
 * dismissing cancels.
 */
public class DialogManager {
    /**
     * A single eager instance; the class keeps no state between dialogs, so every call to show is
     * independent.
     */
    private static final DialogManager instance = new DialogManager();

    public static DialogManager getInstance() {
        return instance;
    }

    /** True when a dialog is shown: the page waits for its answer. */
    public boolean show(Context context, DialogType type, final DialogRequest request) {
        // With no context no dialog appears and false is returned, so the request is neither
        // confirmed nor cancelled here and the caller must answer it itself.
        if (context == null) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogInterface.OnClickListener ok;
        // Both fields are created for every type, but only the sign-in uses second and only the
        // sign-in and the prompt put first on screen.
        final EditText first = new EditText(context);
        final EditText second = new EditText(context);
        switch (type) {
            case HTTP_AUTH:
                LinearLayout fields = new LinearLayout(context);
                fields.setOrientation(LinearLayout.VERTICAL);
                second.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                        | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
                fields.addView(first);
                fields.addView(second);
                // The title is the host, plus the realm in quotes when there is one: host h and
                // realm r give h "r", and a null realm gives just h.
                builder.setTitle(request.host + (request.realm == null ? "" : " \"" + request.realm + "\"")).setView(fields);
                ok = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The texts are read at click time, so the handler receives whatever the
                        // user typed last; the second field is masked as a password.
                        request.authHandler.proceed(first.getText().toString(), second.getText().toString());
                    }
                };
                break;
            case JS_PROMPT:
                // A null default value leaves the field empty.
                first.setText(request.defaultValue);
                builder.setMessage(request.message).setView(first);
                ok = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((JsPromptResult) request.result).confirm(first.getText().toString());
                    }
                };
                break;
            // Both JS_ALERT and JS_CONFIRM land here: a plain message whose OK calls confirm()
            // without a value.
            default:
                builder.setMessage(request.message);
                ok = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        request.result.confirm();
                    }
                };
                break;
        }
        // A one-element array so that the anonymous listeners below can both write and read the
        // same flag.
        final boolean[] answered = new boolean[1];
        if (type != DialogType.JS_ALERT) {
            // The cancel button has no listener of its own; pressing it just dismisses, and the
            // dismiss listener then cancels the request.
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        // Any close without OK (the cancel button, back, a touch outside) reaches here with
        // answered still false and cancels the request, so an alert closed by back is cancelled
        // rather than confirmed.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (!answered[0]) {
                    cancel(request);
                }
            }
        });
        final DialogInterface.OnClickListener positive = ok;
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Set before the type-specific handler runs, because the dialog dismisses after
                // the click and the dismiss listener must already see the request as answered.
                answered[0] = true;
                positive.onClick(dialog, which);
            }
        });
        builder.show();
        return true;
    }

    private static void cancel(DialogRequest request) {
        // The auth handler is checked first; a request carries either an auth handler or a JS
        // result, and one with neither is left as it is.
        if (request.authHandler != null) {
            request.authHandler.cancel();
        } else if (request.result != null) {
            request.result.cancel();
        }
    }
}
