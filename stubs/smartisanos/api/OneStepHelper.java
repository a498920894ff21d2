/*
 * Stand-in for the Smartisan OS "One Step" drag helper (smartisanos.api, a device feature, not to
 * be had): one helper per activity; the helper is kept, nothing is offered.
 */
package smartisanos.api;

import android.app.Activity;

public class OneStepHelper {
    private final Activity activity;

    private OneStepHelper(Activity activity) {
        this.activity = activity;
    }

    public static OneStepHelper getInstance(Activity activity) {
        return new OneStepHelper(activity);
    }

    /** No One Step sidebar is ever open here. */
    public boolean isOneStepShowing() {
        return false;
    }

    public void dragLink(android.view.View view, String url) {
    }
}
