/*
 * Thin wrappers that run Base64Codec over a whole byte array in memory. They turn the codec's
 * IOException into an unchecked RuntimeException.
 */
package com.drarivik.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base64 工具类
 */
public class Base64Utils {

    /**
     * 对byte数组进行Base64编码
     * 
     * @param b byte array
     * @return base64 string
     */
    public static String encode(byte[] b) {
        // A null array fails at b.length. An empty array writes nothing and gives an empty string.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Base64Codec codec = new Base64Codec();
        try {
            codec.encodeBytes(b, 0, b.length, bos);
        } catch (IOException e) {
            throw new RuntimeException("exception encoding base64 string: " + e);
        }
        // toString uses the default charset, which reads the all-ASCII encoded bytes unchanged.
        return bos.toString();
    }

    /**
     * 解码Base64数据
     * 
     * @param data base64 encoded bytes
     * @return decoded bytes
     */
    public static byte[] decode(byte[] data) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        Base64Codec codec = new Base64Codec();
        try {
            // Input needs at least four non-whitespace characters. Shorter input throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            codec.decodeBytes(data, 0, data.length, bout);
        } catch (IOException e) {
            throw new RuntimeException("exception decoding base64 string: " + e);
        }
        return bout.toByteArray();
    }
}
