/*
 * Moves a DynamicImageView's image with touch drags by translating its matrix, and keeps the
 * latest sensor tilt for ImageTiltScroller to read on each frame. startTiltScroll and
 * stopTiltScroll make sure at most one scroller is posted at a time.
 */
package com.cmcm.orion.picks.impl;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.MotionEvent;
import android.view.VelocityTracker;

final class DynamicImageTouchHandler implements SensorEventListener {
	final DynamicImageView imageView;
	float tiltX;
	float tiltY;
	private float lastX;
	private float lastY;
	private float lastPointerCount;
	private VelocityTracker velocityTracker;
	boolean dragging;
	ImageTiltScroller animator;

	DynamicImageTouchHandler(final DynamicImageView imageView) {
		this.imageView = imageView;
		tiltX = 0;
		tiltY = 0;

	}

	void startTiltScroll() {
		if (animator == null) {
			animator = new ImageTiltScroller(this);
			imageView.postOnAnimation(animator);
		}
	}

	/**
	 * Setting the stop flag and removing callbacks means any frame already queued does nothing.
	 */
	void stopTiltScroll() {
		if (animator != null) {
			animator.stop();
			imageView.removeCallbacks(animator);
			animator = null;
		}
	}

	public boolean handleTouch(final MotionEvent event) {
		int pointerCount;
		int actionCode;
		float totalX, totalY;

		// deal with multiple touches;
		totalX = 0;
		totalY = 0;
		pointerCount = event.getPointerCount();
		for (int i = 0; i < pointerCount; i++) {
			totalX += event.getX(i);
			totalY += event.getY(i);
		}
		// The centroid of all pointers is used, so two-finger gestures move the image as one
		// point.
		final float centroidX = totalX / pointerCount;
		final float centroidY = totalY / pointerCount;
		// A change in finger count moves the baseline to the new centroid, so the jump is not read
		// as a drag.
		if (pointerCount != lastPointerCount) {
			dragging = false;
			if (velocityTracker != null) {
				velocityTracker.clear();
			}
			lastX = centroidX;
			lastY = centroidY;
		}
		lastPointerCount = pointerCount;

		actionCode = event.getAction();
		final float dx, dy;
		switch (actionCode) {
		case MotionEvent.ACTION_DOWN:
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			} else {
				velocityTracker.clear();
			}
			velocityTracker.addMovement(event);
			lastX = centroidX;
			lastY = centroidY;
			dragging = false;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
			} else if (actionCode == MotionEvent.ACTION_UP) {
				imageView.performClick();
			}
			// Resetting to 0 makes the next gesture's first event set a fresh baseline.
			lastPointerCount = 0;
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;

		case MotionEvent.ACTION_MOVE:

			dx = centroidX - lastX;
			dy = centroidY - lastY;
			if (dragging == false) {
				// The baseline stays at the down point until a drag starts, so the distance builds
				// up; for example dx=6 and dy=8 gives exactly 10, which is still a tap.
				dragging = Math.sqrt(dx * dx + dy * dy) > 10;
			}

			if (dragging) {
				if (imageView.getDrawable() != null) {
					imageView.matrix.postTranslate(dx, dy);
					DynamicImageView.applyMatrix(imageView);
				}
				// While dragging, the baseline follows each move, so every translation is only the
				// step since the last event.
				lastX = centroidX;
				lastY = centroidY;
				if (velocityTracker != null) {
					velocityTracker.addMovement(event);
				}

			}
			break;
		default:
			break;
		}
		// Every event is consumed, including ones with no drawable.
		return true;
	}

	@Override
	public void onSensorChanged(final SensorEvent event) {
		// Only the first two sensor axes are kept.
		tiltX = event.values[0];
		tiltY = event.values[1];
	}

	@Override
	public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
	}
}
