package com.drarivik.browser;

/** The video player's switches, read from the config server like the others. */
public class KPlayerConfiger {
    public interface I_ResponseListener extends KServerConfigerReader.I_ResponseListener {
    }

    public static void read(I_ResponseListener listener) {
        KServerConfigerReader.read("player", listener);
    }
}
