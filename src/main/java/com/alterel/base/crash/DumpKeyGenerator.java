package com.alterel.base.crash;

import java.util.zip.CRC32;

/**
 * The dump key names a kind of crash: the CRC32, as an unsigned decimal, of the class names and
 * stack frames along the cause chain. The same crash at the same place gets the same key; the
 * message is left out, as it often holds values that change from run to run.
 */
class DumpKeyGenerator {
    static String getDumpKey(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        for (Throwable t = ex; t != null; t = t.getCause()) {
            sb.append(t.getClass().getName()).append('\n');
            for (StackTraceElement e : t.getStackTrace()) {
                sb.append(e.toString()).append('\n');
            }
        }
        CRC32 crc32 = new CRC32();
        crc32.update(sb.toString().getBytes());
        return Long.toString(crc32.getValue());
    }
}
