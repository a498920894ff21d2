/*
 * Checks that CrashKeyGenerator keys a crash by its exception type and its frames, ignoring line
 * numbers and the message text. One key is compared against three variants: a new line and
 * message, another method, and another exception type.
 */
package com.drarivik.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CrashKeyGeneratorTest {
    /**
     * Two frames: an app frame whose line and method vary, above a fixed framework frame.
     */
    private static StackTraceElement[] frames(int line, String method) {
        return new StackTraceElement[] {
                new StackTraceElement("com.drarivik.browser.BrowserEngine", method, "BrowserEngine.java", line),
                new StackTraceElement("android.os.Handler", "dispatchMessage", "Handler.java", 99) };
    }

    @Test
    public void sameCrashKeepsItsKeyAcrossLineChangesOtherCrashesDiffer() {
        CrashKeyGenerator gen = CrashKeyGenerator.getInstance();
        String key = gen.generateKey(new NullPointerException(), frames(10, "start"));
        assertEquals(key, gen.generateKey(new NullPointerException("other text"), frames(42, "start")));
        // Only the method name differs, and that alone must give a new key.
        assertNotEquals(key, gen.generateKey(new NullPointerException(), frames(10, "stop")));
        // Same frames with a different exception type must give a new key.
        assertNotEquals(key, gen.generateKey(new IllegalStateException(), frames(10, "start")));
    }
}
