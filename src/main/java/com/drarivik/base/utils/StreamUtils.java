/*
 * Drains an input stream into memory through one 8 KB buffer; the other readers all go through
 * toByteArray, so the stream is closed there whether the read ends or throws.
 */
package com.drarivik.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads whole streams and files; each call closes the stream it is given. */
public class StreamUtils {

    /**
     * Copies chunk by chunk until read returns -1 at end of stream; a 20000-byte stream takes
     * three reads (8192, 8192, 3616) and yields one 20000-byte array.
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static byte[] readFully(InputStream in) throws IOException {
        return toByteArray(in);
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        return toByteArray(in);
    }

    /**
     * If the file cannot be opened, FileInputStream throws before any stream exists to close.
     */
    public static String readFile(File file) throws IOException {
        return new String(toByteArray(new FileInputStream(file)), "UTF-8");
    }

    /** The stream's text as UTF-8, or null when it cannot be read. */
    public static String readStream(InputStream in) {
        try {
            return new String(toByteArray(in), "UTF-8");
        } catch (IOException e) {
            Logger.warn("StreamUtils", "readStream failed", e);
            return null;
        }
    }
}
