package com.drarivik.browser.plugin.card.search.voice;

/**
 * Has no members; every null check on the dialog's cardManager guards an empty block.
 */
public class VoiceSearchStub {
}
