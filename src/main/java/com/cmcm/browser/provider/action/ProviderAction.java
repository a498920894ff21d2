/*
 * Base for table actions. Subclasses must override getContentUri, because the default throws
 * IllegalArgumentException.
 */
package com.cmcm.browser.provider.action;

import android.net.Uri;

public abstract class ProviderAction {


	public Uri getContentUri() {
		throw new IllegalArgumentException("not implemented");
	}


}
