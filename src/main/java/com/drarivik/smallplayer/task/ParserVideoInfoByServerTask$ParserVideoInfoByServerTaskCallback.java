/*
 * Hands the parse task's answer, a ServerVideoInfo, to the caller.
 */
package com.drarivik.smallplayer.task;

import com.cmcm.onews.model.ServerVideoInfo;

public interface ParserVideoInfoByServerTask$ParserVideoInfoByServerTaskCallback {
    void onParseResult(ServerVideoInfo info);
}
