/*
 * Polls the owner's video player on this handler's looper. Each message 102 reads the current
 * position and compares it with the last reading to report either a stall or progress, then sends
 * the position and duration in whole seconds to the progress display. It re-posts 102 after 500 ms
 * on every pass, even when there is no player, so this handler never ends the loop by itself.
 */
package com.drarivik.smallplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drarivik.base.utils.Logger;

class NewsDetailPlayer$1 extends Handler {
	final NewsDetailPlayer owner;

	NewsDetailPlayer$1(NewsDetailPlayer owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 102:
			Logger.d("NewsDetailPlayer", "handler--->刷新进度条， mLastTime="
					+ this.owner.lastTime);
			if (this.owner.videoPlayer != null) {
				// skipNextProgress drops exactly one reading and then clears itself.
				if (!this.owner.skipNextProgress) {
					this.owner.currentPosition = this.owner.videoPlayer
							.getCurrentPosition();
					if (this.owner.lastTime == this.owner.currentPosition) {
						this.owner.onStalled();
					} else {
						this.owner.onProgressed();
					}
					this.owner.lastTime = this.owner.currentPosition;
					// Until the player reports a position above zero, a pending seek target is
					// shown instead. Values are milliseconds, so 12500 is shown as 12.
					if (this.owner.currentPosition <= 0L
							&& this.owner.pendingSeekPosition > 0) {
						this.owner.updateProgress(
								this.owner.pendingSeekPosition / 1000,
								(int) this.owner.duration / 1000);
					} else {
						this.owner.updateProgress(
								(int) this.owner.currentPosition / 1000,
								(int) this.owner.duration / 1000);
					}
				} else {
					this.owner.skipNextProgress = false;
				}
			}
			// Keep polling the playback progress every 500 ms
			this.owner.progressHandler.sendEmptyMessageDelayed(102, 500L);
			break;
		default:
			break;
		}
	}
}
