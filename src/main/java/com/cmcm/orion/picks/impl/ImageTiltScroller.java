/*
 * Scrolls the image by itself on each animation frame according to the sensor tilt, and
 * reschedules until stop is called. On each axis an offset follows the tilt by 0.1 per frame.
 * While the gap is more than 0.5, the image moves 8 px per frame toward it.
 */
package com.cmcm.orion.picks.impl;

final class ImageTiltScroller implements Runnable {
	final DynamicImageTouchHandler touchHandler;
	private float offsetX, offsetY;
	private boolean stopped;
	private float threshold;
	private float step;
	private float speed;
	private float edgeThreshold;

	public ImageTiltScroller(final DynamicImageTouchHandler touchHandler) {
		this.touchHandler = touchHandler;
		offsetX = 0;
		offsetY = 0;
		stopped = false;
		speed = 8f;
		step = 0.1f;
		threshold = 0.5f;
		edgeThreshold = 2;

	}

	@Override
	public void run() {
		if (stopped) {
			return;
		}
		final float dx, dy;
		// For example, tiltX=1.0 with offset 0 moves 8 px and the offset becomes 0.1; after five
		// frames the gap is 0.5, which is not more than threshold, so dx becomes 0.
		if (touchHandler.tiltX - offsetX > threshold) {
			dx = speed;
			offsetX += step;
		} else if (touchHandler.tiltX - offsetX < -threshold) {
			dx = -speed;
			offsetX -= step;
		} else {
			dx = 0;
		}
		if (touchHandler.tiltY - offsetY > threshold) {
			dy = speed;
			offsetY += step;
		} else if (touchHandler.tiltY - offsetY < -threshold) {
			dy = -speed;
			offsetY -= step;
		} else {
			dy = 0;
		}
		final float finalDx, finalDy;
		// Once the offset has caught up, a tilt beyond ±2 keeps scrolling, but never during a
		// drag.
		if (dx == 0 && !touchHandler.dragging) {
			if (touchHandler.tiltX > edgeThreshold) {
				finalDx = speed;
			} else if (touchHandler.tiltX < -edgeThreshold) {
				finalDx = -speed;
			} else {
				finalDx = 0;
			}
		} else {
			finalDx = dx;
		}
		if (dy == 0 && !touchHandler.dragging) {
			if (touchHandler.tiltY > edgeThreshold) {
				finalDy = speed;
			} else if (touchHandler.tiltY < -edgeThreshold) {
				finalDy = -speed;
			} else {
				finalDy = 0;
			}
		} else {
			finalDy = dy;
		}
		float rtlFinalDx = finalDx;
		float rtlFinalDy = finalDy;
		// In right-to-left layouts the x step is mirrored.
		if (BitmapDecoder.isRightToLeft(touchHandler.imageView.getContext())) {
			rtlFinalDx = -finalDx;
			rtlFinalDy = finalDy;
		}
		touchHandler.imageView.matrix.postTranslate(rtlFinalDx, rtlFinalDy);
		DynamicImageView.applyMatrix(touchHandler.imageView);
		DynamicImageView.scheduleFrame(touchHandler.imageView, this);
	}

	public void stop() {
		stopped = true;
	}
}
