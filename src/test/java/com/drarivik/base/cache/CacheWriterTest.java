/*
 * Checks that the cache's disk copy outlives its in-memory singleton. Each test writes through
 * CacheWriter.getInstance(), then calls restart() to throw the singleton away so the next instance
 * holds only what was written to disk. Values put with a final true are expected to stay in memory
 * only, and to drop any disk copy the key already had.
 */
package com.drarivik.base.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drarivik.base.utils.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheWriterTest {

    @Before
    public void setUp() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    /** A new CacheWriter, as after a restart: only the disk copy is left. */
    private static CacheWriter restart() throws Exception {
        // The static instance field is cleared by reflection, so the getInstance call below must
        // build a new object, which can only get values back from disk.
        Field f = CacheWriter.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return CacheWriter.getInstance();
    }

    @Test
    public void persistedValuesSurviveARestartAndMemoryOnlyOnesDoNot() throws Exception {
        CacheWriter cache = CacheWriter.getInstance();
        // A final false keeps the value on disk as well as in memory; the list is expected back
        // whole after the restart.
        cache.put("ttg_items", new ArrayList<String>(Arrays.asList("a", "b")), false);
        cache.write("weather_101", "sunny".getBytes("UTF-8"), false);
        // A final true keeps the value in memory only, so after the restart both contains and get
        // must miss it.
        cache.put("icon", new Object(), true);

        CacheWriter fresh = restart();
        assertEquals(Arrays.asList("a", "b"), fresh.get("ttg_items"));
        assertArrayEquals("sunny".getBytes("UTF-8"), fresh.getBytes("weather_101"));
        assertFalse(fresh.contains("icon"));
        assertNull(fresh.get("icon"));
    }

    @Test
    public void memoryOnlyPutReplacesAnEarlierDiskCopy() throws Exception {
        CacheWriter cache = CacheWriter.getInstance();
        // The two-argument put is expected to persist, as the restart check on the next line
        // shows.
        cache.put("bo_f", "push");
        assertTrue(restart().contains("bo_f"));
        // A memory-only put over a key that already has a disk copy must delete that copy, or get
        // after the next restart would still return "push".
        CacheWriter.getInstance().put("bo_f", "other", true);
        assertNull(restart().get("bo_f"));
    }
}
