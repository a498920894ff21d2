/*
 * Two static string and number checks; neither throws, and both treat null as a failed check.
 */
package com.alterel.activitymanagerhelper.utils;

public final class BaseUtils {

    /**
     * 尝试解析int
     * @param keyStr
     * @return true:解析成功，false:解析失败
     */
    public static boolean tryParseInt(String keyStr) {
        try {
            // The parsed value is discarded and only the exception matters, so null, "" or a value
            // outside the int range all give false.
            Integer.parseInt(keyStr);
        } catch (NumberFormatException ex) {
            return false;
        }
        return true;
    }

    /**
     * 判断字符串是不是为空
     * @param str
     * @return true:不为空，false:为空
     */
    public static boolean stringNotEmpty(String str){
        return str != null && str.length() > 0;
    }
}
