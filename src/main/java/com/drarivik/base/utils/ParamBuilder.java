package com.drarivik.base.utils;

/** Joins {name, value} pairs into "name=value&name=value" (values as given; null as empty). */
public class ParamBuilder {
    public static String build(String[][] pairs) {
        StringBuilder sb = new StringBuilder();
        for (String[] pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(pair[0]).append('=').append(pair[1] == null ? "" : pair[1]);
        }
        return sb.toString();
    }
}
