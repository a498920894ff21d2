/*
 * Runs after a failed detail request, and only while the owner is active. It shows errors on both
 * controllers and on the detail view, and shows the 503 page when no related news list exists.
 */
package com.drarivik.smallplayer;

class NewsDetailPlayer$3$2 implements Runnable {
	final NewsDetailPlayer$3 parent;

	NewsDetailPlayer$3$2(NewsDetailPlayer$3 parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (this.parent.owner.isActive()) {
			if (this.parent.owner.controller != null) {
				this.parent.owner.controller.showError();
			}
			if (this.parent.owner.secondaryController != null) {
				this.parent.owner.secondaryController.showError();
			}
			if (this.parent.owner.relatedNews == null) {
				this.parent.owner.showError(503);
			}
			if (this.parent.owner.detailView != null) {
				this.parent.owner.detailView.showError();
			}
		}
	}
}
