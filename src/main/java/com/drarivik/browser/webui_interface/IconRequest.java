/*
 * A setIcon call being loaded: the site's host (name), the page title (iconUrl), the page URL and
 * when the script ran (iconPath).
 */
package com.drarivik.browser.webui_interface;

class IconRequest {
    final WebAppIconJavaInterface owner;
    String name;
    String iconUrl;
    String url;
    String iconPath;

    IconRequest(WebAppIconJavaInterface owner) {
        this.owner = owner;
    }
}
