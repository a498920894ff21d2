package com.drarivik.media.subscribe;

/** The subscriptions' news for the page: the state, the updated series' titles and their ids. */
public class SubscribeUpdateInfo {
    public SubscribeState state = SubscribeState.NOSUB;
    public String showContext = "";
    public String tsids = "";
}
