package cacheconfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Which file extensions the WebView resource cache keeps: the default lists, then the ones added
 * here. Extensions are kept lower-case, trimmed and without a leading dot.
 */
public final class CacheExtensionConfig {
    public static final Set<String> DEFAULT_CACHE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "html", "htm", "js", "ico", "css", "png", "jpg", "jpeg", "gif", "bmp", "ttf", "woff",
            "woff2", "otf", "eot", "svg", "xml", "swf", "txt", "text", "conf"));
    public static final Set<String> DEFAULT_NO_CACHE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "mp3", "ogg", "avi", "wmv", "flv", "rmvb", "3gp"));

    public final Set<String> cacheExtensions = new HashSet<>();
    public final Set<String> noCacheExtensions = new HashSet<>();

    /** Caches the extension from now on, as ".PNG " or "png". */
    public CacheExtensionConfig addExtension(String extension) {
        String normalized = extension.replace(".", "").toLowerCase().trim();
        cacheExtensions.add(normalized);
        noCacheExtensions.remove(normalized);
        return this;
    }
}
