/*
 * Holds the URL fragments that ElementWebView.inJumpWhiteList matches as substrings.
 */
package com.drarivik.browser.core.kandroidwebview;

import java.util.ArrayList;

final class JumpWhiteList extends ArrayList<String> {
    JumpWhiteList(){
        add("yun.baidu.com");
        add("m.liebao.cn/fast/sf/");
    }
}
