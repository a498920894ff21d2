/*
 * Custom view that draws a grid item's icon scaled to its full bounds. It can animate a change
 * from one item to another. With reloadIcon set, setGridItem keeps the old item and starts a 400
 * ms ValueAnimator. During the animation the new icon sits still underneath while the old icon
 * slides down by up to the view height. When it ends, only the new icon is drawn, untranslated.
 * Pressing the view halves its alpha.
 */
package com.drarivik.browser.plugin.card.grid;

import com.cmcm.assistant.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class GridViewImageItem extends View {

	GridItem previousItem;
	GridItem currentItem;
	protected boolean animating = false;
	/**
	 * Vertical offset for currentDrawable. A value of -1 means no translation.
	 */
	protected float translateY = -1;

	public GridViewImageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimator();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void initAnimator() {
		iconAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
		iconAnimator.setDuration(400);
		iconAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = ((Float) (animation.getAnimatedValue())).floatValue();
				// For example, an animated value of 0.5 on a 100-pixel-high view moves the drawing
				// down by 50 pixels.
				translateY = value * getHeight();
				invalidate();
			}
		});
		iconAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(final Animator animation) {
				animating = true;
				// The drawables are swapped during the animation. previousDrawable holds the new
				// item and stays put, while currentDrawable holds the old item and is translated
				// downward.
				previousDrawable = createIconDrawable(currentItem);
				currentDrawable = createIconDrawable(previousItem);
			}

			@Override
			public void onAnimationEnd(final Animator animation) {
				animating = false;
				// Resetting to -1 stops onDraw from translating the new icon once the animation is
				// over.
				translateY = -1;
				previousItem = null;
				currentDrawable = createIconDrawable(currentItem);
				invalidate();
			}
		});
	}

	Drawable currentDrawable = null;
	Drawable previousDrawable = null;
	private ValueAnimator iconAnimator;

	@Override
	protected void onDraw(Canvas canvas) {

		if (currentDrawable != null) {
			int width = getWidth();
			int height = getHeight();
			// The static layer is drawn first, so the sliding icon is painted over it.
			if (animating) {
				drawDrawable(canvas, previousDrawable, width, height);
			}
			canvas.save();
			if (translateY >= 0) {
				canvas.translate(0, translateY);
			}
			drawDrawable(canvas, currentDrawable, width, height);
			canvas.restore();
		}

	}

	private void drawDrawable(Canvas canvas, Drawable drawable, int width,
			int height) {
		if (drawable == null)
			return;
		canvas.save();
		if (drawable != null && width > 0 && height > 0) {
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
		}
		canvas.restore();
	}

	/**
	 * An empty type gives the empty icon. Otherwise the item's bitmap is used, or the manager's
	 * default icon when there is none. The item's default-icon flag is updated to match what was
	 * chosen.
	 */
	final Drawable createIconDrawable(GridItem g) {
		Drawable icon;
		if (GridType.empty == g.getType()) {
			icon = getResources().getDrawable(R.drawable.grid_empty_icon);
		} else if (g.getIconBitmap() != null) {
			try {
				Bitmap icon_bitmap = g.getIconBitmap();
				icon = new BitmapDrawable(getResources(), icon_bitmap);
				if (g.isDefaultIcon()) {
					g.setDefaultIcon(false);
				}
			} catch (Exception e) {
				icon = getResources().getDrawable(
						GridManager.getInstance().getDefaultIcon());
				g.setDefaultIcon(true);
			}
		} else {
			icon = getResources().getDrawable(
					GridManager.getInstance().getDefaultIcon());
			g.setDefaultIcon(true);
		}
		return icon;
	}

	public void setGridItem(GridItem gridItem, boolean reloadIcon) {
		if (reloadIcon) {
			// A running animation is cancelled first: cancelling fires onAnimationEnd, which
			// clears previousItem, so previousItem is set only after it.
			if (iconAnimator != null && iconAnimator.isRunning()) {
				iconAnimator.cancel();
			}
			previousItem = this.currentItem;
			this.currentItem = gridItem;
			startAnimation();
		} else {
			// No animation on this path: the drawable is rebuilt at once and the view redrawn.
			this.currentItem = gridItem;
			currentDrawable = createIconDrawable(currentItem);
			invalidate();
		}
	}

	private void startAnimation() {
		if (iconAnimator != null && iconAnimator.isRunning()) {
			iconAnimator.cancel();
		}
		iconAnimator.start();
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (pressed) {
			setAlpha(0.5f);
		} else {
			setAlpha(1f);
		}
	}

}
