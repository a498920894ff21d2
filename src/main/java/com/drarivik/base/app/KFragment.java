package com.drarivik.base.app;

import android.support.v4.app.Fragment;
import android.view.View;

/** Base of the app's fragments: a support Fragment that handles its views' clicks. */
public abstract class KFragment extends Fragment implements View.OnClickListener {
}
