/*
 * Stand-in for the news SDK's read state (com.cmcm.onews.model.ReadState, the maker's): how far a
 * news item has been read, by the code the app passes.
 */
package com.cmcm.onews.model;

public enum ReadState {
    UNREAD(0), READ_IN_LIST(1), READ_IN_DETAIL(2);

    private final int code;

    ReadState(int code) {
        this.code = code;
    }

    public static ReadState fromCode(int code) {
        for (ReadState state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        return UNREAD;
    }
}
