package com.drarivik.base.ui;

import android.view.View;

/**
 * A list row's holder. The constructor only keeps what initViews needs: subclasses set their own
 * fields after super(...), so initViews runs on the first bind, when they can take it.
 */
public abstract class ViewHolderBase {
	private final View view;
	private final View.OnClickListener clickListener;
	private final View.OnLongClickListener longClickListener;
	private final Object tag;
	private boolean viewsReady;
	private Object data;

	public ViewHolderBase(View view, View.OnClickListener clickListener,
			View.OnLongClickListener longClickListener, Object tag) {
		this.view = view;
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
		this.tag = tag;
	}

	public abstract void initViews(View view, View.OnClickListener clickListener,
			View.OnLongClickListener longClickListener, Object tag);

	public abstract void bindData(Object data, int position);

	/** Binds the row, looking up its views first if this is the first bind. */
	public void bind(Object data, int position) {
		if (!viewsReady) {
			viewsReady = true;
			initViews(view, clickListener, longClickListener, tag);
		}
		this.data = data;
		bindData(data, position);
	}

	/** The data of the last bind. */
	public Object getData() {
		return data;
	}
}
