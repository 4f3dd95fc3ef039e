/*
 * Serializes each value with Java object streams into a file named by its key, under the
 * cache_manager folder. put overwrites, get reads back or returns null, and remove deletes.
 */
package com.syledor.tapatalkpro.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable values in files under the app's cache folder, one file a key.
 */
public class CacheManager {
    private File folder;

    private CacheManager(Context context) {
        folder = new File(context.getCacheDir(), "cache_manager");
        // Runs on every getInstance call; it has no effect when the folder already exists.
        folder.mkdirs();
    }

    /**
     * A new instance is returned each time, but all instances share the same folder, so they see
     * the same entries.
     */
    public static CacheManager getInstance(Context context) {
        return new CacheManager(context);
    }

    public void put(String key, Serializable value) throws IOException {
        // The key is used as the file name, so a second put with the same key replaces the first
        // value.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, key)))) {
            out.writeObject(value);
        }
    }

    /**
     * Returns null for a missing key or a file that can't be read.
     */
    public Object get(String key) {
        File file = new File(folder, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            // Read and class errors are printed and returned as null, the same answer as for a
            // missing key.
            e.printStackTrace();
            return null;
        }
    }

    public void remove(String key) {
        new File(folder, key).delete();
    }
}
