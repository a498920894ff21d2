/*
 * Wraps the owner's startPlayback in a Runnable so the call can be posted or delayed.
 */
package com.drarivik.smallplayer;

class NewsDetailPlayer$2 implements Runnable {
	final NewsDetailPlayer owner;

	NewsDetailPlayer$2(NewsDetailPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.startPlayback();
	}
}
