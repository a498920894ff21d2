/*
 * Reads a whole asset file into a String using the given charset. It returns null when the file
 * cannot be opened or read, or when the charset is unsupported.
 */
package com.drarivik.base.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class AssetsReader {

    public static String readAssetFile(Context context, String file, String charset) {
        StringBuilder sb = new StringBuilder();
        // Text is copied in 512-char chunks until read returns -1 at end of stream.
        char[] buffer = new char[512];
        BufferedReader br = null;
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open(file);
            br = new BufferedReader(new InputStreamReader(in, charset));
            int len = -1;
            while ((len = br.read(buffer)) > 0) {
                sb.append(buffer, 0, len);
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            Logger.error("AssetsUtil", "Unsupported encoding: " + charset);
        } catch (IOException e) {
            Logger.error("AssetsUtil", "Fail to read assets file: " + file);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on success as well as failure, after the return value is built. Both streams
            // are closed, and a close failure is only logged.
            try {
                if (null != in) {
                    in.close();
                }
                if (null != br) {
                    br.close();
                }
            } catch (IOException e) {
                Logger.error("AssetsUtil", "Fail to close IO stream, " + e.getMessage());
            }
        }
        // Reached only after a caught exception, so callers must treat null as a read failure.
        return null;
    }
}
