/*
 * Holds references to three views together, with no behavior.
 */
package com.drarivik.base.app;

import android.view.View;

//A holder
class ThreeViewHolder {
		View firstView;
		View secondView;
		View thirdView;
}
