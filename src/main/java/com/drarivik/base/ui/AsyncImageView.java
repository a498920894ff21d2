package com.drarivik.base.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * An ImageView that loads its picture from a URL through Glide. The default resource shows while
 * loading, when the load fails and when there is no URL; 0 means none.
 */
public class AsyncImageView extends ImageView {
	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(String url, int defaultRes) {
		setImageURL(url, defaultRes, null, DiskCacheStrategy.RESULT);
	}

	public void setImageURL(String url, int defaultRes,
			RequestListener<String, GlideDrawable> listener, DiskCacheStrategy cacheStrategy) {
		if (TextUtils.isEmpty(url)) {
			if (defaultRes != 0) {
				setImageResource(defaultRes);
			}
			return;
		}
		DrawableRequestBuilder<String> request = Glide.with(getContext()).load(url)
				.diskCacheStrategy(cacheStrategy).listener(listener);
		if (defaultRes != 0) {
			request = request.placeholder(defaultRes).error(defaultRes);
		}
		request.into(this);
	}
}
