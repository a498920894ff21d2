/*
 * Turns failed or very short news HTTP responses into "homepage_act" behavior log events, and
 * NewsScenarioManager.a() creates a new tracer on each call. Both reporting overloads classify the
 * request URL by a path marker and cut two hex pairs out of the scenario query value. One overload
 * then attaches a body excerpt, the other the failure details. An exception while building the
 * event is printed and does not reach the caller.
 */
package com.drarivik.browser.news.sdk;

import com.cmcm.onews.transport.ONewsHttpClient$IHttpTracer;
import com.cmcm.onews.transport.g;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.screen.BrowserActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

class NewsHttpTracer implements ONewsHttpClient$IHttpTracer {
    final NewsScenarioManager owner;

    NewsHttpTracer(NewsScenarioManager sdkScenarioManager) {
        this.owner = sdkScenarioManager;
    }

    @Override
    public void a(g request, String response) {
        try {
            // Only bodies under 200 characters are logged; longer bodies produce no event.
            if (response.length() < 200) {
                HashMap<String, String> content = new HashMap<>();
                String url = request.a();
                // indexOf(...) > 0 needs the marker to come after the first character. A URL that
                // matches none of the three markers is still logged, just without an "act" entry.
                if (url.indexOf("fresh?") > 0) {
                    content.put("act", "newslist_failed");
                } else if (url.indexOf("recommend?") > 0) {
                    content.put("act", "hotnews_failed");
                } else if (url.indexOf("detail?") > 0) {
                    content.put("act", "news_failed");
                }
                // Positions count from the end of "scenario=0x00". If the value continues
                // "1c003f", interest becomes "0x1c", index2 then skips four characters, and
                // content3 becomes "0x3f". A URL too short for these substrings throws, and the
                // catch drops the event.
                int index = url.indexOf("scenario=0x00");
                int index2 = ("scenario=0x00".length() + index) + 0;
                content.put("interest", "0x" + url.substring(index2, index2 + 2));
                index2 += 4;
                content.put("content3", "0x" + url.substring(index2, index2 + 2));
                // Here content is a fixed "-2", where the error overload stores the status code.
                content.put("content", "-2");
                content.put("content2", response.substring(0, response.length() > 180 ? 180 : response.length()).replace("\"", ""));
                BehaviorLogManager.onClick("new", "homepage_act", content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(g request, Exception e, int statusCode) {
        try {
            HashMap<String, String> content = new HashMap<>();
            String url = request.a();
            if (url.indexOf("fresh?") > 0) {
                content.put("act", "newslist_failed");
            } else if (url.indexOf("recommend?") > 0) {
                content.put("act", "hotnews_failed");
            } else if (url.indexOf("detail?") > 0) {
                content.put("act", "news_failed");
            }
            int index = url.indexOf("scenario=0x00");
            int index2 = ("scenario=0x00".length() + index) + 0;
            content.put("interest", "0x" + url.substring(index2, index2 + 2));
            index2 += 4;
            content.put("content3", "0x" + url.substring(index2, index2 + 2));
            content.put("content", statusCode + "");
            // With no config, only the exception message is logged. In debug mode the full stack
            // trace is logged, followed by the message.
            if (BrowserActivity.getInstance().getConfig() == null) {
                content.put("content2", e.getMessage());
            } else if (BrowserActivity.getInstance().getConfig().debugMode) {
                StringWriter sr = new StringWriter();
                e.printStackTrace(new PrintWriter(sr));
                content.put("content2", sr.toString() + "\n" + (e == null ? "" : e.getMessage()));
            } else {
                content.put("content2", e.getMessage());
            }
            BehaviorLogManager.onClick("new", "homepage_act", content);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * This overload logs nothing.
     */
    @Override
    public void a(g request) {
    }
}
