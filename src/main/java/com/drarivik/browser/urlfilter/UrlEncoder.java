/*
 * The scripts of the ad-block path. encode hides the page's elements that a rule ([type, keyword]
 * pairs) matches, marks each, and tells InjectJSEx.blockURL(type, url, mark); buildUrl shows the
 * element with that mark again.
 */
package com.drarivik.browser.urlfilter;

import org.json.JSONObject;

public class UrlEncoder {

    public static String encode(String rules) {
        return "(function(r){var b=window.InjectJSEx,n=0;"
                + "r.forEach(function(rule){var es=document.getElementsByTagName(rule[0]);"
                + "for(var i=0;i<es.length;i++){var e=es[i],u=e.src||e.href||'';"
                + "if(!e.getAttribute('data-ks-block')&&u.indexOf(rule[1])>=0){var m=rule[0]+(n++);"
                + "e.setAttribute('data-ks-block',m);e.style.display='none';if(b)b.blockURL(rule[0],u,m);}}});"
                + "})(" + rules + ");";
    }

    public static String buildUrl(String elementType, String extra) {
        return "(function(){var e=document.querySelector('[data-ks-block=\"'+" + JSONObject.quote(extra)
                + "+'\"]');if(e)e.style.display='';})();";
    }
}
