package app.geometry;

import app.cache.MemoryCache;
import app.resources.ImageResource;

/**
 * Caché compartida de hasta 20 recursos indexados por una clave de texto.
 */
public final class ResourceCache {
    /**
     * One shared instance, so all callers share the same entries.
     */
    public static final ResourceCache instance = new ResourceCache();

    public final MemoryCache<String, ImageResource> cache = new MemoryCache<>(20);
}
