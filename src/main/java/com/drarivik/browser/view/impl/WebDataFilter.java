/*
 * The sites trusted with app and device information (assets web_whitelist: one host a line; a
 * host or any of its subdomains is allowed).
 */
package com.drarivik.browser.view.impl;

import android.net.Uri;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StreamUtils;

import java.util.ArrayList;
import java.util.List;

public class WebDataFilter {
    private final List<String> hosts = new ArrayList<String>();

    /**
     * The list is read once. If the asset is missing or unreadable, the error is logged and the
     * list stays empty, so isAllowed refuses every url.
     */
    public WebDataFilter() {
        try {
            for (String line : new String(StreamUtils.readFully(BaseManager.getAppContext().getAssets()
                    .open("web_whitelist")), "UTF-8").split("\n")) {
                if (!line.trim().isEmpty()) {
                    hosts.add(line.trim());
                }
            }
        } catch (Exception e) {
            Logger.error("WebDataFilter", "no whitelist", e);
        }
    }

    public boolean isAllowed(String url) {
        // A null url is refused, and so is one where Uri.parse finds no host, such as a relative
        // path.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String allowed : hosts) {
            // The added dot keeps look-alikes out: for a listed host H, "m." + H passes but "x" +
            // H does not.
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }
}
