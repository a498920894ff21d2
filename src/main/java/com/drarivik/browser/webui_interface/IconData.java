/*
 * The icon server's answer for a host, as WebAppIconJavaInterface.parserJSON fills it.
 */
package com.drarivik.browser.webui_interface;

class IconData {
    final WebAppIconJavaInterface owner;
    String name;
    String url;
    String iconUrl;
    String iconPath;
    String iconSize;
    String script;
    String flag;

    IconData(WebAppIconJavaInterface owner) {
        this.owner = owner;
    }
}
