/*
 * Starts an activity only after the PackageManager finds one that can handle the intent, and
 * reports whether it did.
 */
package com.cmcm.browser.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

public class IntentUtils {

	public static boolean canResolveIntent(@NonNull Context context, @NonNull
			Intent intent) {
		// MATCH_DEFAULT_ONLY limits the match to activities that accept the default category,
		// which startActivity requires for implicit intents.
		return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
	}

	public static boolean startActivityIfPossible(@NonNull Context context, @NonNull Intent intent) {
		if (canResolveIntent(context, intent)) {
			context.startActivity(intent);
			return true;
		}
		return false;
	}


}
