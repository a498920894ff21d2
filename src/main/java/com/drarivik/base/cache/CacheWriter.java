/*
 * Two-level cache: a process-wide map checked first, and one file per key named by the key's MD5.
 * put always updates the map, then writes or removes the file. get falls back to the file and
 * copies what it reads into the map, so later reads are served from memory. Map access is locked,
 * but file reads and writes happen outside the lock.
 */
package com.drarivik.base.cache;

import com.drarivik.base.BaseManager;
import com.drarivik.base.hash.HashUtils;
import com.drarivik.base.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A key/value cache kept in memory and, for Serializable values, on disk under the app's cache
 * directory (kcache/), so values outlive the process. put(key, value, true) keeps a value in
 * memory only (bitmaps); read/write are the same calls as get/put.
 */
public class CacheWriter {
    private static final String TAG = "CacheWriter";
    private static CacheWriter instance;
    private final Map<String, Object> memory = new HashMap<String, Object>();

    public static synchronized CacheWriter getInstance() {
        if (instance == null) {
            instance = new CacheWriter();
        }
        return instance;
    }

    private File fileOf(String key) {
        // Needs BaseManager's context to be set. mkdirs runs on every call and does nothing once
        // the directory exists.
        File dir = new File(BaseManager.getAppContext().getCacheDir(), "kcache");
        dir.mkdirs();
        // Hashing turns any key into a fixed 32-character file name, so keys with slashes or other
        // odd characters still map to one file.
        return new File(dir, HashUtils.md5(key));
    }

    public void put(String key, Object value) {
        put(key, value, false);
    }

    public void put(String key, Object value, boolean memoryOnly) {
        synchronized (memory) {
            memory.put(key, value);
        }
        File f = fileOf(key);
        // Removing the old file here stops a later process from reading back an older value that
        // disk still held for this key.
        if (memoryOnly || !(value instanceof Serializable)) {
            f.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(f)))) {
            out.writeObject(value);
        } catch (Exception e) {
            Logger.warn(TAG, "write " + key + " failed", e);
            // A write that failed partway leaves a file that could not be read back, so it is
            // deleted.
            f.delete();
        }
    }

    public void write(String key, Object value, boolean memoryOnly) {
        put(key, value, memoryOnly);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        synchronized (memory) {
            // containsKey, rather than a null check, means a key stored with a null value returns
            // null without reading the disk.
            if (memory.containsKey(key)) {
                return (T) memory.get(key);
            }
        }
        File f = fileOf(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(f)))) {
            Object value = in.readObject();
            synchronized (memory) {
                memory.put(key, value);
            }
            return (T) value;
        } catch (Exception e) {
            Logger.warn(TAG, "read " + key + " failed", e);
            // The unreadable file is left in place, so each later get tries it again and returns
            // null again.
            return null;
        }
    }

    public <T> T read(String key) {
        return get(key);
    }

    public byte[] getBytes(Object key) {
        // Non-String keys are turned into text first; for example, 42 looks up "42". A value that
        // is not a byte array gives null.
        Object value = get(String.valueOf(key));
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public boolean contains(String key) {
        synchronized (memory) {
            if (memory.containsKey(key)) {
                return true;
            }
        }
        // True for a file that exists even if it cannot be deserialized, so get may still return
        // null after this returns true.
        return fileOf(key).exists();
    }
}
