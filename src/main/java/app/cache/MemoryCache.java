package app.cache;

import android.util.LruCache;

/**
 * A memory cache of at most maxSize entries that drops the least recently used first.
 */
public class MemoryCache<K, V> extends LruCache<K, V> {
    public MemoryCache(int maxSize) {
        super(maxSize);
    }
}
