/*
 * Memoizes values per string key: getOrCreate runs the creator only for an absent key and returns
 * the value held in its stored CacheEntry.
 */
package app.core.util;

import java.util.HashMap;
import java.util.concurrent.Callable;

import app.common.cache.Cacheable;
import app.common.cache.CacheEntry;

public class LazyCache<T extends Cacheable> {
    public HashMap<String, CacheEntry<T>> cache;

    public LazyCache() {
        this.cache = new HashMap<>();
    }

    public T getOrCreate(String key, Callable<T> creator)
            throws Exception {
        // If creator.call() throws, nothing is stored and the exception propagates, so a later
        // call retries the creator.
        if (!cache.containsKey(key)) {
            cache.put(key, CacheEntry.of(creator.call()));
        }
        return cache.get(key).getValue();
    }
}
